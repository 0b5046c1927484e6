/*
 * Shows a list of related entities as rows in a detail screen, or, past five items, as a count
 * chip that opens a full list screen. Data comes in as a ListMediator, either directly or built
 * from parallel ";"-separated id and name strings. setData picks one of three outcomes: hide the
 * widget, show the chip, or add one row per item. Rows are added either straight from each item's
 * label or, for some entity types, after an entity lookup that adds the row in its callback. The
 * entity type and the agenda-permission flag are kept as state and read when rows are built and
 * when the list screen opens.
 */
package com.veldatia.forcemanager.ui.details.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.base.view.adapter.rows.interfaces.RelatedEntityInterface
import com.veldatia.forcemanager.databinding.UiTextMultipleValuesBinding
import com.veldatia.forcemanager.managers.CalendarManager
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.ui.activity.IdValueListActivity
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator
import com.veldatia.forcemanager.ui.details.specifics.UIEntityRowWidget
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import java.util.Locale

class UITextMultipleValues<T : RelatedEntityInterface> :
    BaseDetailView<ListMediator<T>, UiTextMultipleValuesBinding> {

    companion object {
        /**
         * Lists longer than this are shown only as a count chip; lists of this size or fewer are
         * drawn as rows.
         */
        const val ROWS_MAX_LIMIT = 5

        @JvmStatic
        fun getView(
            context: Context,
            ids: String?,
            values: String?,
            entityTypeOf: Int,
            titleText: String?
        ): UITextMultipleValues<IdValueMediator> =
            UITextMultipleValues<IdValueMediator>(context).apply {
                // The entity type has to be set before setData, because building rows reads
                // mEntityType to pick between lookup and direct rows.
                setEntityType(entityTypeOf)
                title.text = titleText
                // When ids is null or empty, the helper returns null and hides the view, so
                // setData(null) hides it again.
                setData(getDataFromConcatenatedStrings(ids, values))
            }

    }


    lateinit var title: CustomTextView

    /**
     * -1 means no entity type is set. showValues only does lookups when the type is above 0, so
     * with -1 every row is built from its label.
     */
    private var mEntityType: Int = -1
    private var listValues: ArrayList<T> = ArrayList()

    /**
     * When true, whether each row can open its detail is checked through CalendarManager for that
     * row's id; otherwise every row allows access.
     */
    private var checkAgendaViewPermission: Boolean = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setAttrs(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setAttrs(attrs, defStyleAttr)
    }

    /**
     * Passes the whole stored list, not just the rows on screen, along with the current title
     * text, entity type and permission flag.
     */
    fun openValuesScreen() {
        context.startActivity(
            IdValueListActivity.newInstance(
                context,
                listValues,
                binding.titleTextValue.text.toString(),
                mEntityType,
                checkAgendaViewPermission
            )
        )
    }

    private fun setAttrs(attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs != null) {
            val a =
                context.obtainStyledAttributes(attrs, serverFieldStyleable, defStyleAttr, 0)
            try {
                a.getString(R.styleable.uiTextMultipleValues_uiTextMultipleValuesTitle).let {
                    // The attribute value is used as a key for StringsManager, not as the display
                    // text itself.
                    if (!it.isNullOrEmpty()) binding.titleTextValue.text =
                        StringsManager.getString(context, it)
                }
                // The default 0 is View.VISIBLE, so the divider shows unless the attribute says
                // otherwise.
                a.getInt(R.styleable.uiTextMultipleValues_uiTextMultipleValuesDividerVisibility, 0)
                    .let { binding.divider.visibility = it }
                a.getInt(R.styleable.uiTextMultipleValues_uitextViewEntityType, -1)
                    .let { if (it != -1) setEntityType(it) }
                checkAgendaViewPermission =
                    a.getBoolean(R.styleable.uiTextMultipleValues_uiTextMultipleValuesForceAgenda, false)
            } catch (error: Exception) {
                DebugLog.e(javaClass.simpleName, error.message)
            } finally {
                // Runs on both success and error, so the typed array is always released.
                a.recycle()
            }
        }
    }

    override fun initPresenter() {}
    override fun configViews() {
        super.configViews()

        // The chip is only visible in the more-than-five case, so this is how the full list is
        // reached.
        binding.uiTextMultipleValuesUsersChip.setOnClickListener {
            openValuesScreen()
        }
    }

    fun setEntityType(entityType: Int) {
        this.mEntityType = entityType
    }

    override fun getServerFieldStyleable(): IntArray = R.styleable.uiTextMultipleValues

    override fun hasPermission(): Boolean = true

    override fun getServerFieldStyleableKey(): Int = 5

    override fun createViewBinding(inflater: LayoutInflater): UiTextMultipleValuesBinding =
        UiTextMultipleValuesBinding.inflate(inflater, this, true)

    override fun bindView() {
        // title is lateinit, so reading it before this assignment throws. The factory reads it
        // only after construction has finished.
        title = binding.titleTextValue
        super.bindView()
    }

    override fun setData(value: ListMediator<T>?) {
        super.setData(value)
        binding.container.removeAllViews()
        value?.let {
            // The list is cast to ArrayList, so a list of another implementation fails here. The
            // stored list is later handed to the list screen.
            listValues = it.list as ArrayList<T>

            if (listValues.isEmpty()) visibility = View.GONE
            else if (listValues.size > ROWS_MAX_LIMIT) prepareToOpenNewActivity(listValues)
            else {
                // Old rows were already cleared above, so each setData call rebuilds the rows from
                // scratch.
                showValues(listValues)
                binding.container.toVisible()
                binding.uiTextMultipleValuesUsersChip.toGone()
            }
        } ?: toGone()
    }

    private fun prepareToOpenNewActivity(listValues: ArrayList<T>) {
        binding.uiTextMultipleValuesUsersLabel.text =
            "${listValues.size} ${
                StringsManager.getString(
                    context,
                    ForceManagerEntityManager.getCrudTranslationString(context, mEntityType)
                ).lowercase(Locale.ROOT)
            }"

        manageVisibility(true)
    }

    private fun showValues(listValues: ArrayList<T>) {
        for (itemIdValueSet in listValues) {
            // Rows without a label, or of types other than 12 and 2, are loaded from the entity itself
            if (mEntityType > 0 && (itemIdValueSet.label.isEmpty() || !(mEntityType == 12 || mEntityType == 2))) {
                // The row is added only if the lookup callback reports success with a result; a
                // failed lookup adds no row for that item.
                getEntityById(itemIdValueSet.idStr)
            } else setRowData(itemIdValueSet.idStr.trim(), itemIdValueSet.label.trim())
        }
        manageVisibility(false)
    }

    private fun manageVisibility(moreThanMaxUsers: Boolean) {
        // Makes the widget visible first, so one hidden by an earlier empty or null setData shows
        // again.
        toVisible()

        if (moreThanMaxUsers) {
            binding.container.toGone()
            binding.uiTextMultipleValuesUsersChip.toVisible()
        } else {
            binding.container.toVisible()
            binding.uiTextMultipleValuesUsersChip.toGone()
        }
    }

    private fun setRowData(id: String, value: String) {
        val container = binding.container
        val rowView = UIEntityRowWidget.getView(context)
        // The padding values are pixels; only the bottom gets 10, to space out stacked rows.
        rowView.setPadding(0, 0, 0, 10)
        rowView.setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
        // An id that does not parse becomes -1. If no filter is set, the current entity id and
        // type become -1.
        rowView.setData(
            FormatsUtils.parseLong(id, -1L),
            value,
            mEntityType,
            filter?.currentEntityID ?: -1L,
            filter?.currentEntityType ?: -1
        )
        rowView.setAccessToDetail(
            if (checkAgendaViewPermission)
                CalendarManager.hasVisibilityFromUser(rowView.context, id)
            else true
        )
        rowView.setEntityType(mEntityType)
        container.addView(rowView)
    }

    private fun getEntityById(id: String) {
        EntitiesManager.getInstance()
            .getModelById(context, mEntityType, id) { success, result, _ ->
                if (success && result != null)
                    setRowData(result.id.toString(), result.desc)
            }
    }

    fun getDataFromConcatenatedStrings(
        idValues: String?,
        nameValues: String?
    ): ListMediator<IdValueMediator>? {
        // Both strings are split on ";" and paired by position.
        return if (!TextUtils.isEmpty(idValues)) {
            val idArray = UtilsFunctions.getStringArrayValue(idValues, ";")
            val valueArray = UtilsFunctions.getStringArrayValue(nameValues, ";")
            // Example: ids "1;2;3" with names "A;B" give two pairs, (1,A) and (2,B), because the
            // shorter array sets the count.
            getDataFromArrays(ArrayList(idArray.toList()), ArrayList(valueArray.toList()))
        } else {
            toGone()
            null
        }
    }

    fun getDataFromArrays(
        ids: ArrayList<String>,
        names: ArrayList<String>
    ): ListMediator<IdValueMediator>? {
        // A single "-1" id means no values. The caller's lists are cleared in place and the view
        // is hidden.
        return if (ids.size == 1 && "-1" == ids[0]) {
            ids.clear()
            names.clear()
            toGone()
            null
        } else {
            val sizeToCount = Math.min(ids.size, names.size)
            val list = ArrayList<IdValueMediator>()
            for (i in 0 until sizeToCount)
                list.add(IdValueMediator(ids[i], names[i]))

            // Building a non-empty result also makes the widget visible as a side effect, even
            // before setData runs.
            toVisible()

            ListMediator(list)
        }
    }
}
