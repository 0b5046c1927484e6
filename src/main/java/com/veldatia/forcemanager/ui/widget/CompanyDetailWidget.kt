/*
 * Shows a company's detail screen inside a custom widget: setData fills each child view of the
 * inflated binding from a Company and hides the whole layout when the model is null. Campaign,
 * responsible and pager-card sections are built by private helpers that choose what to show from
 * the model's fields and from permission and settings lookups. The widget also listens to its own
 * pager adapter: it opens agenda screens from the events card, and it grows or shrinks the pager
 * when the warning card expands or collapses. For that, it measures a hidden text view once and
 * keeps the heights in fields between calls.
 */
package com.veldatia.forcemanager.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.WidgetDetailCompanyBinding
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.managers.FirebaseTraceManager
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.managers.FormatManager
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.model.AlertWarning
import com.veldatia.forcemanager.model.Company
import com.veldatia.forcemanager.model.EntityDetailCard
import com.veldatia.forcemanager.model.NextEvents
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.details.widgets.UITextValueBase
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toInvisible
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.adapter.CardsEntityDetailPagerAdapter

import org.koin.core.component.KoinComponent

class CompanyDetailWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DetailWidget<Company, WidgetDetailCompanyBinding>(context, attrs, defStyleAttr), IAgendaWidget, IWarningWidget,
    KoinComponent {
    /**
     * Inflates with attachToParent set to true, so the layout's root becomes a child of this
     * widget.
     */
    override fun createViewBinding(inflater: LayoutInflater): WidgetDetailCompanyBinding {
        return WidgetDetailCompanyBinding.inflate(inflater, this, true)
    }

    private var mCompany: Company? = null
    /**
     * Must be assigned before setData gets a non-null model, because the phone widgets read it
     * there; otherwise the lateinit access throws.
     */
    lateinit var filter: EntityBreadCrumb

    private var mAdapter: CardsEntityDetailPagerAdapter? = null

    private var isExpanded = false
    /**
     * -1 means the warning text has not been measured yet; onExpandWarning takes the
     * layout-listener branch until the listener sets this field.
     */
    private var mExpandedHeight = -1
    private var mCollapsedHeight = 0
    private var mChangedHeight = 0


    /**
     * Starts and stops a trace named from entity type 1 around the whole bind, so the null path is
     * traced too.
     */
    override fun setData(model: Company?) {
        FirebaseTraceManager.startTrace(ForceManagerEntityManager.getB4EntityName(1) + "DetailUI")
        if (model == null) {
            binding.widgetDetailCompanyLayout.toGone()
        } else {
            binding.widgetDetailCompanyLayout.toVisible()
            //dana
            if (Settings.getConfigPermissionValue(context, "danaActivated")) {
                binding.danaWidget.setData(1, model)
                binding.danaWidget.toVisible()
            } else {
                binding.danaWidget.toGone()
            }

            mCompany = model
            // Fills the hidden aux view with the warning text; onExpandWarning later measures this
            // view to size the expanded warning card.
            binding.widgetDetailCompanyDescriptionAux.text = model.textWarning

            //Relevant Fields
            binding.widgetDetailCompanyRelevantFields.setData(EntityMediator(model))

            //Environment
            binding.widgetDetailCompanyEnvironment.setData(StringMediator(model.environment))

            //Phone
            binding.widgetDetailCompanyPhone.run {
                // Each phone-type widget gets the entity type and id before setData, alongside the
                // breadcrumb filter.
                entityType = model.entityType
                entityId = model.id
                setData(StringMediator(model.tel))
                setFilterData(filter)
            }

            //Phone 2
            binding.widgetDetailCompanyPhone2.run {
                entityType = model.entityType
                entityId = model.id
                setData(StringMediator(model.tel2))
                setFilterData(filter)
            }

            //Mobile
            binding.widgetDetailCompanyMobile.run {
                entityType = model.entityType
                entityId = model.id
                setData(StringMediator(model.movil))
                setFilterData(filter)
            }

            setUpCampaign(model)

            //FAX
            binding.widgetDetailCompanyFax.run {
                if (Settings.getParameterBoolean(context, "ShowFAX")) {
                    this.toVisible()
                    setData(StringMediator(model.fax))
                } else {
                    this.toGone()
                }
            }

            //Maps
            binding.widgetDetailCompanyMap.setMapWithVisibilities(EntityMediator(model), true, true)

            //CIF
            binding.widgetDetailCompanyCif.setData(StringMediator(model.cif))

            //Web
            binding.widgetDetailCompanyWeb.setData(StringMediator(model.webpage))

            //Mail
            binding.widgetDetailCompanyEmail.run {
                setData(StringMediator(model.formattedEmails))
                entityId = model.id
                entityType = model.entityType
            }

            //Responsible
            setResponsible(model)

            //Notes
            binding.widgetDetailCompanyNotes.setData(StringMediator(model.observaciones))

            //Extra fields
            binding.widgetDetailCompanyExtraFields.setData(EntityMediator(model))

            //Calendar | Warning
            configCards(model)

            //Metadata info
            binding.uiMetadataFields.setData(EntityMediator(model))

        }
        FirebaseTraceManager.stopTrace(ForceManagerEntityManager.getB4EntityName(1) + "DetailUI")

    }

    private fun setUpCampaign(company: Company) {
        val uncompletedCampaignsCount = getUncompletedCampaignsCount(company)

        // Cases are checked in order. One campaign whose completed field is 0 shows its title.
        // Otherwise, exactly one valid campaign shows its name, and more than one shows only the
        // count: three valid campaigns give "3". With none, the string is empty and the row is
        // hidden.
        val dataBind = when {
            hasOneCompleted(company) -> company.campaigns[0].title
            uncompletedCampaignsCount == 1 -> getFirstUncompletedCampaignName(company)
            uncompletedCampaignsCount > 1 -> "$uncompletedCampaignsCount"
            else -> ""
        }
        binding.widgetDetailCompanyCampaign.apply {
            if (!dataBind.isNullOrEmpty()) {
                toVisible()
                forceLinkType = UITextValueBase.FORCED_LINK_TYPE.NOT_FORCED
                setData(StringMediator(dataBind))
                setCampaigns(company.campaigns)
            } else {
                toGone()
            }
        }
    }

    private fun hasOneCompleted(company: Company) = company.campaigns.size == 1 && company.campaigns[0].completed == 0

    /**
     * Counts campaigns passing isValidCampaign; an empty campaign list gives 0.
     */
    private fun getUncompletedCampaignsCount(company: Company) = company.campaigns.filter { campaign -> campaign.isValidCampaign() }.size

    /**
     * Returns the title of the first valid campaign, or an empty string if none is valid.
     */
    private fun getFirstUncompletedCampaignName(company: Company): String {
        company.campaigns.forEach { campaign ->
            if (campaign.isValidCampaign()) return campaign.title
        }
        return ""
    }

    private fun configCards(company: Company) {
        binding.widgetDetailCompanyViewpager.setWarningWidget(this)
        val list = ArrayList<EntityDetailCard>()
        // The warning card is added before the calendar card, so it is the first pager page
        // whenever both are present.
        if (PermissionsManager.getAllowWarningsCompanies(context) && company.idWarning != -1L && company.isActiveWarning()) {
            list += company.textWarning.let { AlertWarning(it) }
        }
        // The calendar card is added whenever the permission is on, even if the company's agenda
        // fields are empty.
        if (Settings.getPermissionValue(context, "Calendar")) {
            list += company.let {
                NextEvents(
                    it.agendaInfoEvent,
                    it.agendaInfoEventResponsable,
                    FormatManager.getDateFormatted(context, it.agendaInfoEventDate, 2, 3),
                    it.agendaInfoEventAsunto
                )
            }
        }
        if (list.isNotEmpty()) {
            // The adapter reports card events back to this widget as both the agenda and the
            // warning listener, and it is kept in mAdapter so expand and collapse can refresh or
            // reach the warning card.
            mAdapter = CardsEntityDetailPagerAdapter(context, list).apply {
                setListenerAgendaWidget(this@CompanyDetailWidget)
                setListenerWarningWidget(this@CompanyDetailWidget)
            }
            binding.widgetDetailCompanyViewpager.viewPager.adapter = mAdapter
            binding.widgetDetailCompanyViewpager.viewPager.toVisible()
            binding.widgetDetailCompanyViewpager.toVisible()
        } else {
            binding.widgetDetailCompanyViewpager.toGone()
        }
    }

    /**
     * Builds two parallel lists from the five responsible slots so each name stays at the same
     * index as its id. For example, ids 12, 0, 7, 0, 0 give ids ["12","7"] with the first and
     * third names.
     */
    private fun setResponsible(company: Company) {
        val responsibles = ArrayList<String>()
        val ids = ArrayList<String>()

        addResponsibleIfExist(responsibles, ids, company.responsable, company.idResponsable)
        addResponsibleIfExist(responsibles, ids, company.responsable2, company.idresponsable2)
        addResponsibleIfExist(responsibles, ids, company.responsable3, company.idresponsable3)
        addResponsibleIfExist(responsibles, ids, company.responsable4, company.idresponsable4)
        addResponsibleIfExist(responsibles, ids, company.responsable5, company.idresponsable5)

        val responsibleData = binding.widgetDetailCompanyResponsible.getDataFromArrays(ids, responsibles)
        binding.widgetDetailCompanyResponsible.setData(responsibleData)
    }

    private fun addResponsibleIfExist(responsibles: ArrayList<String>, ids: ArrayList<String>, name: String, id: Long) {
        // Slots with a zero or negative id are skipped, and their names are dropped with them.
        if (id > 0) {
            responsibles.add(name)
            ids.add(id.toString())
        }
    }

    override fun onClickAddEventTask() {
        // Only runs when the widget's context is an Activity, since the bottom sheet needs one;
        // otherwise the click does nothing.
        if (context is Activity) {
            val activity = context as Activity
            val company = this.mCompany

            // The breadcrumb carries the company under entity key 1 with its environment, and sets
            // entity 16 with id -1 as current. If mCompany is still null, only the current entity
            // is set.
            val entityBreadCrumb = EntityBreadCrumb().apply {
                company?.let {
                    this.put(1, it.id)
                    this.environmentId = company.idEnvironment
                }

                this.setCurrentEntity(16, -1L)
            }

            BottomSheetDialogManager.showAgendaCreationOptions(
                activity,
                entityBreadCrumb
            )
        }
    }

    override fun onClickShowEvents() {
        val company = this.mCompany

        if (company != null) {
            // The event id is stored as a string and parsed to a Long for the breadcrumb.
            val id = FormatsUtils.parseLong(company.agendaInfoEventId)
            val sQLId = company.agendaInfoEventSQLId
            context.startActivity(
                EntitiesManager.getInstance().getIntentDetail(
                    context,
                    EntityBreadCrumb().apply {
                        // The SQL id is set only when non-empty; otherwise the breadcrumb keeps
                        // whatever currentSqlId defaults to.
                        if (sQLId.isNotEmpty()) this.currentSqlId = sQLId
                        this.setCurrentEntity(16, id)
                    }
                )
            )
        }
    }

    /**
     * Restores the pager height saved by the last expand and scrolls this widget back to the top;
     * it does nothing if the pager is not expanded.
     */
    override fun onCollapseWarning() {
        if (isExpanded) {
            binding.widgetDetailCompanyViewpager
                .setLayoutParams(LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mCollapsedHeight))
            isExpanded = !isExpanded
            scrollTo(0, 0)
        }
    }

    /**
     * The pager grows by the difference between the full warning text height and the card's
     * current height. For example, with a pager of 300, aux text of 500 and a card height of 200,
     * the pager becomes 300 + 300 = 600.
     */
    override fun onExpandWarning(height: Int, width: Int, text: String) {
        if (!isExpanded) {
            if (mExpandedHeight != -1) {
                // Reuses the aux view's height from the earlier measurement instead of waiting for
                // a new layout.
                mCollapsedHeight = binding.widgetDetailCompanyViewpager.getLayoutParams().height
                mChangedHeight = binding.widgetDetailCompanyDescriptionAux.height - height
                binding.widgetDetailCompanyViewpager.setLayoutParams(
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        mCollapsedHeight + mChangedHeight
                    )
                )
                isExpanded = !isExpanded
                mAdapter?.notifyDataSetChanged()
            } else {
                // First expansion: the height is computed only after the aux view has been laid
                // out at the card's width, so the work runs in a one-shot layout listener.
                binding.widgetDetailCompanyDescriptionAux
                    .addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                            oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {

                            mCollapsedHeight = binding.widgetDetailCompanyViewpager.getLayoutParams().height
                            mChangedHeight = binding.widgetDetailCompanyDescriptionAux.height - height
                            binding.widgetDetailCompanyViewpager.setLayoutParams(
                                LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    mCollapsedHeight + mChangedHeight
                                )
                            )
                            isExpanded = !isExpanded
                            // The listener removes itself so later layouts don't grow the pager
                            // again. It then records the measured height, which ends this branch
                            // for future calls, and removes the aux view from the pager container.
                            binding.widgetDetailCompanyDescriptionAux.removeOnLayoutChangeListener(this)
                            mExpandedHeight = binding.widgetDetailCompanyDescriptionAux.height
                            binding.widgetDetailCompanyViewpager
                                .removeView(binding.widgetDetailCompanyDescriptionAux)
                            mAdapter?.notifyDataSetChanged()
                        }
                    })
                // Invisible rather than gone, so the view still takes part in layout and gets a
                // real height.
                binding.widgetDetailCompanyDescriptionAux.toInvisible()
                // Setting the card's width makes the text wrap as it does in the card, and
                // reassigning layoutParams requests the layout that fires the listener.
                binding.widgetDetailCompanyDescriptionAux.layoutParams.also { params ->
                    params.width = width
                    binding.widgetDetailCompanyDescriptionAux.layoutParams = params
                }

            }
        }
    }

    /**
     * Forwards the collapse to the adapter's warning card only while expanded and once an adapter
     * exists.
     */
    override fun collapseCard() {
        if (mAdapter != null && isExpanded) {
            mAdapter?.getWarningCard()?.collapseCard()
        }
    }

    companion object {
        private const val UNCOMPLETED = 0
    }


}
