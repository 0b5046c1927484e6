/*
 * Shared base for the activity detail widgets. bindView looks up the common child views in the
 * subclass layout. setData fills those views from the Activities model and then passes the same
 * model to the subclass through setCustomData. Each subclass supplies the binding and chooses the
 * displayed timestamp through getDateValue. bindView must run before setData because date and
 * sucursal are lateinit. Each linked entity is filled only when its id is positive, and a local
 * flag records whether anything linked was shown, so the references header can be revealed.
 */
package com.veldatia.forcemanager.ui.details.specifics

import android.content.Context
import android.util.AttributeSet

import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.FormatManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.UISearcheableMediator
import com.veldatia.forcemanager.ui.details.widgets.IDetailBase
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue
import com.veldatia.forcemanager.ui.details.widgets.UITextValue
import com.veldatia.forcemanager.ui.details.widgets.UITitle
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget

abstract class UIActivityBase<B : ViewBinding> : BaseWidget<B>,
    IDetailBase<EntityMediator<Activities>> {

    /**
     * These fields are nullable because a subclass layout may omit these views. In that case
     * findViewById yields null and the matching steps in setData are skipped.
     */
    var responsible: UIEntityValue? = null
    /**
     * Must exist in every subclass layout, since setData uses it without a null check.
     */
    lateinit var date: UITextValue
    var company: UIEntityValue? = null
    var opportunity: UIEntityValue? = null
    var contact: UIEntityValue? = null
    var references: UITitle? = null
    lateinit var sucursal : UITextValue

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun bindView() {
        super.bindView()
        // Lookups run on the root of the subclass binding, so the ids for the non-null fields must
        // exist in every subclass layout.
        with(binding.root) {
            responsible = this.findViewById(R.id.ui_widget_activity_responsible)
            date = this.findViewById(R.id.ui_widget_activity_date)
            company = this.findViewById(R.id.ui_widget_activity_company)
            opportunity = this.findViewById(R.id.ui_widget_activity_opportunity)
            references = this.findViewById(R.id.ui_widget_activity_references)
            sucursal = this.findViewById(R.id.ui_widget_activity_sucursal)
            contact = this.findViewById(R.id.ui_widget_activity_contact)
        }
    }

    override fun setData(mediator: EntityMediator<Activities>?) {
        // A null mediator or a null model hides the whole widget instead of filling it. Otherwise
        // the date row is filled from the subclass timestamp.
        mediator?.model?.let { activity ->
            date.setData(
                StringMediator(
                    FormatManager.getDateFormatted(
                        context,
                        getDateValue(activity),
                        2,
                        3
                    )
                )
            )

            // Set to true by any link that is shown, including the environment. It is read only
            // when deciding whether the references header is visible.
            var hasReference = false

            // Company
            if (activity.idEmpresa > 0) {
                // An id of 0 or below counts as no link, so the row keeps its previous state. The
                // mediator receives an empty first argument, the display name, a numeric constant
                // and the id.
                company?.setData(
                    UISearcheableMediator(
                        "",
                        activity.empresa,
                        1,
                        activity.idEmpresa
                    )
                )
                hasReference = true
            }
            // Responsible
            if (activity.userCreado > 0) {
                // The creator id decides whether the responsible row is filled, but the name shown
                // is activityOwner.
                responsible?.setData(
                    UISearcheableMediator(
                        "",
                        activity.activityOwner,
                        12,
                        activity.userCreado
                    )
                )
                hasReference = true
            }
            // Opportunity
            opportunity?.let { uiOpportunity ->
                if (activity.idExpediente > 0) {
                    // Reached only when the opportunity view exists in the layout and the id is
                    // positive.
                    uiOpportunity.setData(
                        UISearcheableMediator(
                            "",
                            activity.expediente,
                            3,
                            activity.idExpediente
                        )
                    )
                    hasReference = true
                }
            }
            // Contact
            contact?.let { uiContact ->
                if (activity.idContacto > 0) {
                    uiContact.setData(
                        UISearcheableMediator(
                            "",
                            activity.contactoNombre,
                            2,
                            activity.idContacto
                        )
                    )
                    hasReference = true
                }
            }


            // A null or empty environment hides the branch row. Any other value fills the row and
            // also counts as a reference.
            if (activity.environment.isNullOrEmpty())
                sucursal.isVisible = false
            else {
                sucursal.setData(StringMediator(activity.environment))
                hasReference = true
            }

            // Only show References Widgets if has some entity related.
            references?.apply {
                // This only ever switches references on. When nothing is linked, its visibility
                // stays as the layout or an earlier bind left it.
                if (hasReference)
                    isVisible = true
            }

            // The subclass hook runs last, after every shared field is filled, and receives the
            // same non-null activity.
            setCustomData(activity)
        } ?: run {
            // Si activity es null invisible
            isVisible = false
        }
    }

    override fun initPresenter() {

    }

    override fun hasPermission(): Boolean {
        return true
    }

    /**
     * Subclasses choose which timestamp the date row shows.
     */
    abstract fun getDateValue(activity: Activities): Long
    abstract fun setCustomData(activity: Activities)
}
