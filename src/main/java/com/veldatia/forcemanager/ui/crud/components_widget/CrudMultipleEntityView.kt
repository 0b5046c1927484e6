/*
 * A form field that holds a list of entities of one type as id/value pairs and shows each pair as
 * a row widget inside an auto-fit container. A selection can arrive as parallel ";"-separated id
 * and label strings, as one default id looked up asynchronously, or as a ListMediator; every path
 * ends in setSelectedChipValues, which stores the list and rebuilds the rows. Tapping the field
 * opens a multi-select list screen through the host activity's result manager and sends it the
 * current selection. onActivityResult reads the returned selection back, and getData and
 * getInitData wrap the stored list for the caller.
 */
package com.veldatia.forcemanager.ui.crud.components_widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.managers.IActivityResultHandler
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.model.Contacto
import com.veldatia.forcemanager.model.MultiSelectEntity
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator
import com.veldatia.forcemanager.ui.details.specifics.UIEntityRowWidget
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.CapitalizedMarqueeEditTextView
import com.veldatia.forcemanager.ui.widget.custom.AutoFitLinearLayout
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.pushFromRight
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

class CrudMultipleEntityView : BaseCrudView<ListMediator<IdValueMediator>>, View.OnClickListener {
    lateinit var mHintView: CapitalizedMarqueeEditTextView
    lateinit var mArrow: ImageView
    lateinit var mContainer: AutoFitLinearLayout

    /**
     * Replaced by whatever list setSelectedChipValues receives, so it is the caller's list object
     * rather than a copy. clearValue empties it in place.
     */
    private var selectedEntities: ArrayList<IdValueMediator> = ArrayList()
    /**
     * When true, generateFilter adds "keepListFilter" = 1 to the filter sent to the selection
     * screen.
     */
    var keepFilter: Boolean = false

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }

    override fun getLayout(): Int {
        return R.layout.crud_multi_entity_view
    }

    /**
     * Assigns the lateinit views and inherited view fields that setListener, setAttrs and the rest
     * of the class use. Reading a lateinit field before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun findViews() {
        mHintView = findViewById(R.id.crud_multi_entity_view_hint)
        titleView = findViewById(R.id.crud_multi_entity_view_title)
        mArrow = findViewById(R.id.crud_multi_entity_view_arrow_right)
        dividerView = findViewById(R.id.crud_multi_entity_view_divider)
        mContainer = findViewById(R.id.crud_multi_entity_view_container)
        readOnlyView = findViewById(R.id.crud_multi_entity_view_readonly)
    }

    override fun setListener() {
        mArrow.setOnClickListener(this)
        mContainer.setOnClickListener(this)
        mHintView.setOnClickListener(this)
    }

    override fun setAttrs(context: Context, attrs: AttributeSet?, defStyle: Int) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.crudEntity, defStyle, 0)
            var serverField: String? = null
            // A missing server_field aborts construction here, outside the try, so the catch below
            // cannot swallow it. Failures on later attributes are only logged.
            if (!a.hasValue(R.styleable.crudEntity_server_field)) {
                logAttrMissing("crudEntity_server_field")
                throw RuntimeException("crudEntity_server_field")
            }
            try {
                val localTitle = a.getString(R.styleable.crudEntity_localTitle)
                if (!localTitle.isNullOrEmpty()) {
                    titleText = StringsManager.getString(context, localTitle)
                    titleView.text = titleText
                }
                serverField = a.getString(R.styleable.crudEntity_server_field)
                if (!serverField.isNullOrEmpty()) {
                    setServerField(serverField)
                }
                val copilotId = a.getString(R.styleable.crudEntity_copilotId)
                if (!copilotId.isNullOrEmpty()) {
                    setCopilotId(copilotId)
                }
                // A value of 8 hides the divider and 0 shows it. Any other value, including the -1
                // used when the attribute is absent, leaves the layout's own visibility.
                when (a.getInt(R.styleable.crudEntity_divider, -1)) {
                    8 -> dividerView.toGone()
                    0 -> dividerView.toVisible()
                }
                setRequired(a.getBoolean(R.styleable.crudEntity_required, false))
                entityType = a.getInt(R.styleable.crudEntity_entityType, -1)
                // A positive entityType with an empty server_field replaces any localTitle set
                // above with the entity label.
                if (entityType > 0 && serverField.isNullOrEmpty()) {
                    titleText = ForceManagerEntityManager.getEntityLabel(this.context, entityType)
                    titleView.text = titleText
                }
                relatedEntityType = a.getInt(R.styleable.crudEntity_relatedEntityType, -1)

            } catch (e: Exception) {
                DebugLog.e(this.javaClass.simpleName, e.message)
            } finally {
                a.recycle()
            }
        }
    }

    override fun clearValue() {
        selectedEntities.clear()
        mHintView.visibility = View.VISIBLE
        setSelectedChipValues(selectedEntities)
    }

    override fun setParticularDefaultValue(defaultValue: String) {
        // The default is treated as a single numeric id, and only a parsed value above zero
        // triggers a lookup. The model arrives in the callback, and setData then replaces the
        // selection with that one entry. A failed lookup leaves the field unchanged. Contacto
        // models use formattedFullname as their label.
        if (!defaultValue.isNullOrEmpty() && FormatsUtils.parseLong(defaultValue) > 0) {
            val strId = defaultValue.toString()
            EntitiesManager.getInstance().getModelById(context, entityType, strId) { success, model, error ->
                if (success && model != null) {
                    val desc: String = if (model is Contacto) {
                        model.formattedFullname
                    } else {
                        model.desc
                    }
                    val id = model.id.toString()
                    setData(id, desc)
                }
            }
        }
    }


    /**
     * Read-only mode disables the container and the hint and swaps the arrow for readOnlyView.
     * onClick also checks readOnly on its own.
     */
    override fun setParticularReadOnly(readOnly: Boolean) {
        mContainer.isEnabled = !readOnly
        mHintView.isEnabled = !readOnly
        if (!readOnly) {
            readOnlyView.toGone()
            mArrow.toVisible()
        } else {
            readOnlyView.toVisible()
            mArrow.toGone()
        }
    }

    /**
     * Splits both strings on ";" and pairs them by index. For example, "12;34" with "Acme;Beta"
     * gives (12, Acme) and (34, Beta). If there are fewer labels than ids, the indexing throws and
     * the error is logged. The list is assigned to listMediator only after the loop, so the
     * partial pairs are dropped.
     */
    override fun setData(strIds: String, strValues: String) {
        val listMediator = ListMediator<IdValueMediator>()
        try {
            val selectedIdValueList = ArrayList<IdValueMediator>()
            val ids = UtilsFunctions.getStringArrayValue(strIds, ";")
            val listValues = UtilsFunctions.getStringArrayValue(strValues, ";")

            for (i in ids.indices) {
                // Trims ids only, removing characters at or below space; labels are kept as they
                // are.
                val id = ids[i].trim { it <= ' ' }
                val value = listValues[i]
                selectedIdValueList.add(IdValueMediator(id, value))
            }
            // Only the first entry is checked, so a "-1" id in any other position stays in the
            // list.
            listMediator.list = selectedIdValueList
            // Filter out the null record (id "-1")
            listMediator.list?.takeIf { it.isNotEmpty() }?.takeIf { "-1".equals(it[0].id,true) }?.apply { this.removeAt(0) }
        } catch (e: Exception) {
            DebugLog.e(this.javaClass.simpleName, e.message)
        }

        setData(listMediator)
    }


    /**
     * A null mediator or a null list leaves the view unchanged. An empty list shows the hint,
     * while a non-empty one makes it INVISIBLE, so it still takes up its space.
     */
    override fun setData(value: ListMediator<IdValueMediator>?) {
        if (value != null) {
            value.list?.let {
                mHintView.visibility = if (it.isEmpty()) View.VISIBLE else View.INVISIBLE
                setSelectedChipValues(it)
            }
        }
    }


    /**
     * Rebuilds every row on each call: the old row views are removed and one new UIEntityRowWidget
     * is created per pair, with its id parsed to a Long and the current entityType.
     */
    private fun setSelectedChipValues(selectedEntities: ArrayList<IdValueMediator>) {
        this.selectedEntities = selectedEntities
        mContainer.removeAllViews()
        val list = ArrayList<View?>()
        selectedEntities.forEach {
            val uiEntityRow = UIEntityRowWidget.getView(context)
            uiEntityRow.setData(FormatsUtils.parseLong(it.id), it.value, entityType, -1L, -1)
            list.add(uiEntityRow)
        }
        mContainer.addViews(list)
    }

    /**
     * A mandatory error is raised only when the field is required and nothing is selected.
     */
    override fun hasMandatoryException(): Boolean {
        return required && isEmpty()
    }

    override fun isEmpty(): Boolean {
        return selectedEntities.isEmpty()
    }

    /**
     * Conditions are checked against the stored list only when the caller asks for it. getInitData
     * never checks them.
     */
    @Throws(ValueCrudException::class)
    override fun getData(checkConditions: Boolean): ListMediator<IdValueMediator> {
        if (checkConditions) {
            checkConditions(selectedEntities)
        }
        return ListMediator(selectedEntities)
    }

    @Throws(ValueCrudException::class)
    override fun getInitData(): ListMediator<IdValueMediator> {
        return ListMediator(selectedEntities)
    }

    /**
     * The arrow, the container and the hint all share this handler.
     */
    override fun onClick(v: View) {
        if (!readOnly) {
            selectEntity()
        }
    }

    private fun selectEntity() {
        try {
            val intent = IntentManager.intentListMultiSelectItem(entityType, generateFilter())
            val selectedEntities = getSelectedEntities()
            // The selection goes out under the same "list" key that onActivityResult reads back.
            intent.putParcelableArrayListExtra("list", selectedEntities)
            // A context that is not an Activity throws ClassCastException here, which the catch
            // below logs.
            val activity = context as Activity
            //CONTRACT MANAGER
            if (activity is IActivityResultHandler) {
                val router = (activity as IActivityResultHandler)
                // The screen is launched only when the activity implements both interfaces and has
                // a non-null result manager. Otherwise the tap does nothing.
                if (router is ActivityResultManagerProvider) {
                    router.activityResultManager?.let { resultManager ->
                        intent.putExtra("arg_request_code", requestCode())
                        resultManager.launchIntent(ActivityResultContractManager.ActivityResultKey.CRUD_ACTION, intent)
                        activity.pushFromRight()
                    }
                }
            }
        } catch (e: Exception) {
            DebugLog.e(this.javaClass.simpleName, e.message)
        }
    }

    private fun getSelectedEntities(): ArrayList<MultiSelectEntity> {
        val list = ArrayList<MultiSelectEntity>()
        selectedEntities.forEach { idValue ->
            list.add(MultiSelectEntity(idValue))
        }
        return list
    }


    /**
     * Built fresh on every tap, so a change to keepFilter or to the related entity type takes
     * effect on the next selection.
     */
    private fun generateFilter(): EntityBreadCrumb {
        val filter = EntityBreadCrumb()
        filter.put(EntityBreadCrumb.SELECT_ITEM, 1)
        filter.put("relateEntityVisibility", getRelatedEntityType())
        if (keepFilter) filter.put("keepListFilter", 1)
        return filter
    }

    /**
     * A matching result with a "list" extra replaces the whole selection, so an empty returned
     * list clears it and shows the hint. Null data or a missing extra leaves the selection as it
     * was.
     */
    override fun onActivityResult(resultCode: Int, key: String, data: Intent?) {
        super.onActivityResult(resultCode, key, data)
        if (resultCode == requestCode()) {
            data?.let {
                it.getParcelableArrayListExtra<MultiSelectEntity>("list")?.let { entities ->
                    val selectedIdValue = ArrayList<IdValueMediator>()
                    entities.forEach {
                        selectedIdValue.add(it.idValueMediator)
                    }
                    setData(ListMediator(selectedIdValue))
                }
            }
        }
    }

    override fun getNeedMandatoryReadonlyFieldsCustomConfig(): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun getView(context: Context, entityType: Int): CrudMultipleEntityView {
            return CrudMultipleEntityView(context).apply {
                this.entityType = entityType
            }
        }
    }
}
