/*
 * Fills the header of an Expediente detail screen: its reference, a rounded ratio, a formatted
 * amount, a read-only marker and a status selector. bindView copies the binding's views into the
 * lateinit fields before calling the base bindView. setModel first fills the plain views and then
 * sets up the status widget. The status widget's read-only state combines the configured standard
 * field "idestadoobra" with the model's own flag. Activity results, the activity context and the
 * last selected status are all handed through to that status widget.
 */
package com.veldatia.forcemanager.ui.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.WidgetFolderTopDetailBinding
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.model.Expediente
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleByConfigViewImpl
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleViewByConfig
import com.veldatia.forcemanager.ui.details.widgets.UIRoundedPercentage

class FolderTopInfoDetailWidget : BaseTopInfoDetail<Expediente, WidgetFolderTopDetailBinding> {

    /**
     * The annotation ties the field to the key "idestadoobra", the same key setModel uses to look
     * up the standard field that can make the selector read-only.
     */
    @AutoVisibleViewByConfig("idestadoobra")
    lateinit var crudStatusWidget: CrudOptionWidgetFolders

    @AutoVisibleViewByConfig("referencia")
    lateinit var tvName: TextView

    @AutoVisibleViewByConfig("ratio")
    lateinit var roundedPercentage: UIRoundedPercentage

    @AutoVisibleViewByConfig("dblvalor")
    lateinit var tvAmount: TextView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun createViewBinding(inflater: LayoutInflater): WidgetFolderTopDetailBinding {
        // attachToRoot is false, so the inflated root is not added to this view by the inflate
        // call.
        return WidgetFolderTopDetailBinding.inflate(inflater, this, false)
    }

    override fun bindView() {
        // The cast throws ClassCastException if the layout's status view is not a
        // CrudOptionWidgetFolders. The fields are assigned before super.bindView, so they are
        // already set when the base logic runs.
        crudStatusWidget = binding.widgetFolderTopDetailStatus as CrudOptionWidgetFolders
        tvName = binding.widgetFolderTopDetailName
        tvAmount = binding.widgetFolderTopDetailAmountText
        roundedPercentage = binding.widgetFolderTopDetailRatio
        super.bindView()
    }

    override fun configViews() {
        super.configViews()
        AutoVisibleByConfigViewImpl.processViewType(
            this,
            1,
            3
        )
    }

    /*------------ SETTERS ------------*/
    override fun setModel(model: Expediente) {
        setUpParticularElements(model)
        crudStatusWidget.visibility = VISIBLE
        // getStandardField can return null, and then setReadOnly is skipped and the widget keeps
        // its previous read-only state.
        Settings.getStandardField(
            crudStatusWidget.context,
            ForceManagerEntityManager.getCrudString(3),
            "idestadoobra"
        )?.let {
            // Read-only if either the configured field or the model is read-only.
            crudStatusWidget.setReadOnly(it.isReadOnly || model.isReadOnly)
        }
        crudStatusWidget.setModel(model)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        crudStatusWidget.onActivityResult(requestCode, resultCode, data)
    }

    private fun setUpParticularElements(entityObject: Expediente) {
        tvName.text = entityObject.getReferencia()
        tvName.isSelected = true
        // The ratio is multiplied by 10 and passed as text, e.g. 4.2 becomes 42.0 and is sent as
        // "42.0".
        val roundedPercent = (entityObject.getRatioFloat(context) * 10).toFloat()
        roundedPercentage.setData(StringMediator(roundedPercent.toString()))
        roundedPercentage.configEndState(entityObject.isEndState)
        val amountString = entityObject.getFormattedValueK(context, false)

        tvAmount.text = amountString
        // The read-only marker is collapsed with GONE rather than hidden, so it takes no space.
        binding.widgetFolderTopDetailReadonly.visibility = if (entityObject.isReadOnly) VISIBLE else GONE
    }

    fun setActivityContext(activityContext: Activity?) {
        crudStatusWidget.setActivityContext(activityContext)
    }

    /**
     * Reads and writes go straight to crudStatusWidget, so using this before bindView throws
     * UninitializedPropertyAccessException.
     */
    var lastStatusWidget: Int
        get() = crudStatusWidget.lastStatus
        set(status) {
            crudStatusWidget.lastStatus = status
        }
}
