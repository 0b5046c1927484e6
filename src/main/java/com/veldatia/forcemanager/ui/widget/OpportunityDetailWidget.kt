/*
 * Shows the details of an Expediente inside a DetailWidget whose views come from a generated view
 * binding. The binding is inflated first, then bindView caches four sub-views in lateinit fields,
 * configViews applies config-driven visibility, and setData fills every section. setData hands
 * work to private helpers for status details, sale date, responsibles, related companies and
 * value-list fields, and each wraps its values in a mediator before passing them to its view. The
 * sale-date helper also counts calendar days to the expected sale to choose the expiry badge text
 * and colours. bindView must run before setData, since setData reads the lateinit fields.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.WidgetDetailOpportunityBinding
import com.veldatia.forcemanager.managers.FirebaseTraceManager
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.managers.FormatManager
import com.veldatia.forcemanager.model.Expediente
import com.veldatia.forcemanager.model.ValueListEntry
import com.veldatia.forcemanager.model.ValueListTable
import com.veldatia.forcemanager.model.ValuesListManager
import com.veldatia.forcemanager.model.interfaces.IGoldenMinute
import com.veldatia.forcemanager.model.interfaces.IMetadataInfo
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.UISearcheableMediator
import com.veldatia.forcemanager.ui.details.specifics.UINotesVerticalTextValue
import com.veldatia.forcemanager.ui.details.specifics.UISalesDateTextValue
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleByConfigViewImpl
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleViewByConfig
import com.veldatia.forcemanager.ui.details.widgets.UITextMultipleValues
import com.veldatia.forcemanager.ui.details.widgets.UITextValue
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

import java.util.Calendar

import org.joda.time.DateTime
import org.joda.time.Days

/**
 * Detail view for one Expediente; everything it shows is rebuilt on each setData call, with no
 * data kept between calls.
 */
class OpportunityDetailWidget : DetailWidget<Expediente, WidgetDetailOpportunityBinding> {

    companion object {
        private const val DAY_IN_MILLIS = 86_400_000
    }

    @AutoVisibleViewByConfig("idsucursal")
    lateinit var mEnvironment: UITextValue

    @AutoVisibleViewByConfig("observaciones")
    lateinit var mNotes: UINotesVerticalTextValue

    @AutoVisibleViewByConfig("idcomercial")
    lateinit var mResponsible: UITextMultipleValues<IdValueMediator>

    @AutoVisibleViewByConfig("dtprevfechaventa")
    lateinit var mSellDate: UISalesDateTextValue

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Passing true attaches the inflated layout to this widget as its parent, so the root of the
     * returned binding must not be added again.
     */
    override fun createViewBinding(inflater: LayoutInflater): WidgetDetailOpportunityBinding {
        return WidgetDetailOpportunityBinding.inflate(inflater, this, true)
    }

    /**
     * The lateinit fields are assigned here; reading any of them before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun bindView() {
        mSellDate = binding.widgetDetailOpportunitySellDate
        // The generic argument is erased at runtime, so this cast only checks that the view is a
        // UITextMultipleValues, not its mediator type.
        mResponsible = binding.widgetDetailOpportunityResponsible as UITextMultipleValues<IdValueMediator>
        mNotes = binding.widgetDetailOpportunityNotes
        mEnvironment = binding.widgetDetailOpportunityEnvironment
        super.bindView()
    }

    override fun configViews() {
        super.configViews()

        AutoVisibleByConfigViewImpl.processViewType(
            this,
            3
        )
    }

    /**
     * A null value hides the whole layout; otherwise each section is filled in turn. The trace is
     * stopped on both paths, so start and stop stay paired unless a call in between throws.
     */
    override fun setData(value: Expediente?) {
        FirebaseTraceManager.startTrace("${ForceManagerEntityManager.getB4EntityName(3)}DetailUI")

        if (value == null) {
            binding.widgetDetailOpportunityLayout.toGone()
        } else {

            val opportunity: Expediente = value

            val binding = this.binding

            // The Dana widget is shown only when this permission is on; the cast throws
            // ClassCastException if the Expediente does not implement IGoldenMinute.
            if (Settings.getConfigPermissionValue(context, "danaActivated")) {
                binding.danaWidget.setData(
                    3,
                    opportunity as IGoldenMinute
                )

                binding.danaWidget.toVisible()
            } else {
                binding.danaWidget.toGone()
            }

            //Configuramos todos los otros campos por orden establecido.
            val entityMediator = EntityMediator(opportunity as IModel)

            binding.widgetDetailOpportunityRelevantFields.setData(entityMediator)

            configStatusDetails(opportunity.idEstado)
            setSellDate(opportunity)
            setResponsible(opportunity)

            // Invited users arrive as two concatenated strings, one of ids and one of names, which
            // the widget pairs into its own data before it is set.
            val invitedUsers = binding.widgetDetailOpportunityInvitedUsers
                .getDataFromConcatenatedStrings(
                    opportunity.idInvitedUsers,
                    opportunity.invitedUsers
                )
            binding.widgetDetailOpportunityInvitedUsers.setData(invitedUsers)

            setRelatedCompanies(opportunity)

            val opportunityMapWidget = binding.widgetDetailOpportunityMap
            // With geolocation not allowed the map is hidden rather than filled.
            val allowGeolocation = Settings.getAllowOpportunityGeolocation(opportunityMapWidget.context)
            if (allowGeolocation) {
                opportunityMapWidget.setMapWithVisibilities(EntityMediator(opportunity), true, true)
            } else {
                opportunityMapWidget.toGone()
            }


            mNotes.setData(StringMediator(opportunity.observaciones))

            // A null environment is passed as "-1", and the empty text keeps the field's own
            // label.
            configureValueList(
                "tblSucursales",
                mEnvironment,
                opportunity.environment ?: "-1",
                ""
            )

            // The pipeline permission and both label keys go to StringsManager to get the label
            // text for the type field.
            configureValueList(
                "tblTiposExpediente",
                binding.widgetDetailOpportunityType,
                opportunity.tipoExpediente,
                StringsManager.getStringByPermission(context,
                    Settings.getAllowOpportunityPipeline(context),
                    R.string.key_label_opportunity_pipeline, R.string.key_label_opportunity_type)
            )

            binding.widgetDetailOpportunityExtraFields.setData(EntityMediator(opportunity as IModel))
            binding.uiMetadataFields.setData(EntityMediator<IMetadataInfo?>(opportunity))
        }

        FirebaseTraceManager.stopTrace("${ForceManagerEntityManager.getB4EntityName(3)}DetailUI")
    }


    /**
     * Nothing changes in the status-details view when the lookup reports failure. On success the
     * entry is force-unwrapped, so a success with a null entry throws a NullPointerException.
     */
    private fun configStatusDetails(idStateOpportunity: Int) {
        ValuesListManager.getValueListEntry(
            context, "tblEstadoExpediente",
            idStateOpportunity
        ) { success: Boolean, value: ValueListEntry? ->
            if (success) {
                if (!value!!.statusDetails.isNullOrEmpty()) {
                    binding.widgetDetailOpportunityStatusDetails.setData(StringMediator(value.statusDetails))
                    binding.widgetDetailOpportunityStatusDetails.toVisible()
                } else {
                    binding.widgetDetailOpportunityStatusDetails.toGone()
                }
            }
        }
    }

    /**
     * Loads the named value list and, when it holds values, shows the field with the given value.
     * When the list is empty the field's visibility and data are left as they were. An empty text
     * keeps the label the field already has.
     */
    private fun configureValueList(
        valueListName: String,
        field: UITextValue,
        value: String,
        text: String
    ) {
        val valuesListManager = ValuesListManager.getInstance(context)
        val valueListTable: ValueListTable = valuesListManager.load(valueListName, false)

        if (valueListTable.getValues().isNotEmpty()) {
            if (valueListTable.getValues().isNotEmpty()) {
                field.toVisible()
                field.setData(StringMediator(value))
                if (text.isNotEmpty()) {
                    field.setText(text)
                }
            } else {
                field.toGone()
            }
        }
    }


    /**
     * Each of the three company slots gets the name and id taken from its own matching pair of
     * fields on the Expediente.
     */
    private fun setRelatedCompanies(opportunity: Expediente) {
        binding.widgetDetailOpportunityCompany.setData(
            UISearcheableMediator(
                "",
                opportunity.empresa1,
                1,
                opportunity.idEmpresa
            )
        )
        binding.widgetDetailOpportunityCompanyMiddleman.setData(
            UISearcheableMediator(
                "",
                opportunity.empresa2,
                1,
                opportunity.idEmpresa2
            )
        )
        binding.widgetDetailOpportunityCompanyOther.setData(
            UISearcheableMediator(
                "",
                opportunity.empresa3,
                1,
                opportunity.idEmpresa3
            )
        )
    }

    /**
     * The displayed sale date comes from the first source available: the long timestamp when it is
     * neither null nor -1, then the dtprevfechaventa string when it is non-empty, and otherwise
     * "-".
     */
    private fun setSellDate(opportunity: Expediente) {

        val selectedDateAsCalendar = Calendar.getInstance()
        // Stays -1 when no date exists; the day count below then falls far in the past and lands
        // in the "<= -100" case, but the field is hidden at the end anyway.
        var dateSelected = -1L

        val timeMillisFromOpportunity = opportunity.longPrevFechaVenta
        val sellDate =
            if (timeMillisFromOpportunity == null || timeMillisFromOpportunity == -1L) {
                if (opportunity.dtprevfechaventa == null || opportunity.dtprevfechaventa.isEmpty()) {
                    "-"
                } else {
                    dateSelected = FormatManager.getDateInCalendarValue(
                        context,
                        opportunity.dtprevfechaventa
                    ).timeInMillis
                    FormatManager.getDateFormatted(
                        context,
                        opportunity.dtprevfechaventa,
                        2,
                        -1
                    )
                }
            } else {
                dateSelected = timeMillisFromOpportunity
                FormatManager.getDateFormatted(context, timeMillisFromOpportunity, 2, -1)
            }

        mSellDate.setData(StringMediator(sellDate))
        // This receives the raw long, so it gets -1 when the date came only from the string.
        mSellDate.setDateValue(opportunity.longPrevFechaVenta ?: -1L)
        // The creation date is filled here as well, from the creation timestamp in the same
        // format.
        binding.widgetDetailOpportunityCreationDate.setData(
            StringMediator(
                FormatManager.getDateFormatted(
                    context,
                    opportunity.getFcreadoLong(),
                    2,
                    -1
                )
            )
        )

        selectedDateAsCalendar.timeInMillis = dateSelected

        // Both ends are truncated to the start of the day, so this counts calendar days. A sale at
        // 23:00 today checked at 09:00 gives 0; a sale three days ahead gives 3.
        val daysBetween = Days.daysBetween(
            DateTime.now().withTimeAtStartOfDay(),
            DateTime(selectedDateAsCalendar.timeInMillis).withTimeAtStartOfDay()
        ).days

        // Dates more than 7 days ahead show no badge. Anything else is labelled, and the expired
        // style stays unless the else branch below changes it.
        if (daysBetween <= 7) {
            val errorMessage: String
            var lineAndCircleDrawable = R.drawable.background_folder_expired
            var circleColor = R.color.negative_500

            when {
                // For example, a date five days back gives -5, which shows the plural expired text
                // with "5". A date 100 or more days back uses the generic expired placeholder
                // instead of a count.
                daysBetween < -1 && daysBetween > -100 -> errorMessage =
                    StringsManager.getString(
                        mSellDate.context,
                        R.string.key_label_expired_opportunity_plural,
                        Math.abs(daysBetween).toString()
                    )
                daysBetween <= -100 -> errorMessage =
                    StringsManager.getString(
                        mSellDate.context,
                        R.string.key_placeholder_expired_female
                    )
                daysBetween == -1 -> errorMessage =
                    StringsManager.getString(
                        mSellDate.context,
                        R.string.key_label_expired_opportunity_yesterday
                    )
                daysBetween == 0 -> errorMessage =
                    StringsManager.getString(
                        mSellDate.context,
                        R.string.key_label_opportunity_expires_today
                    )
                else -> {
                    lineAndCircleDrawable = R.drawable.background_folder_no_expired
                    circleColor = R.color.caution_500

                    errorMessage = if (daysBetween == 1) {
                        StringsManager.getString(
                            mSellDate.context,
                            R.string.key_label_opportunity_expires_tomorrow
                        )
                    } else {
                        StringsManager.getString(
                            mSellDate.context,
                            R.string.key_label_opportunity_expires_in_plural,
                            daysBetween.toString()
                        )
                    }
                }
            }

            mSellDate.setExpiredStyle(lineAndCircleDrawable, circleColor)
            mSellDate.expired.text = errorMessage
            mSellDate.expired.toVisible()
        } else {
            mSellDate.expired.toGone()
        }

        // An end state hides the badge whatever the day count, so this check has to come after the
        // badge is set.
        if (opportunity.isEndState()) {
            mSellDate.expired.toGone()
        }

        // Runs last, so a missing date hides the whole field even when a badge was set up above.
        if ("-" == sellDate) {
            mSellDate.toGone()
        }
    }

    private fun setResponsible(opportunity: Expediente) {
        // Because && binds tighter than ||, this reads: a main user is set, or the
        // extra-responsibles id string is non-null and non-empty.
        if (opportunity.idUsuario != -1L || opportunity.idResponsables != null && opportunity.idResponsables.isNotEmpty()) {
            val valuesFromResponsible =
                UtilsFunctions.getStringArrayListFromConcatenatedString(
                    opportunity.idResponsables,
                    ";"
                )
            // The main user, when set, is prepended at index 0 in both lists, so id i still pairs
            // with name i. The two concatenated strings must list the same people in the same order.
            if (opportunity.idUsuario != -1L) {
                valuesFromResponsible.add(0, opportunity.idUsuario.toString())
            }

            val namesResponsible =
                UtilsFunctions.getStringArrayListFromConcatenatedString(
                    opportunity.responsablesExtra,
                    ";"
                )
            if (opportunity.idUsuario != -1L) {
                namesResponsible.add(0, opportunity.responsable)
            }

            // The widget pairs ids and names by position, so both lists need the same length and
            // order.
            val responsibles =
                mResponsible.getDataFromArrays(valuesFromResponsible, namesResponsible)
            mResponsible.setData(responsibles)
        } else {
            // With no main user and no extra ids, the responsible field is hidden and keeps no
            // data from this Expediente.
            mResponsible.toGone()
        }
    }
}
