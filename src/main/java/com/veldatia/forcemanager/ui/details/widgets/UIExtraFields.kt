/*
 * Renders an entity's extra-field stats as labelled value rows grouped into expandable sections.
 * setData clears the container and hides the view when there is no mediator or no stats. Otherwise
 * setExtraFields filters the model's stats against the entity type's extra-field definitions into
 * mExtraFields, and addExtraFieldsInView builds one row per stat and groups the rows. entityType
 * must be set before setExtraFields, because it selects the definitions map. Subclasses change
 * which values show, the group titles and the relevant-field mode through shouldShowValues,
 * getTabName and allowRelevantFields.
 */
package com.veldatia.forcemanager.ui.details.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.UiExtrafieldsBinding
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.model.ExtraFieldEntry
import com.veldatia.forcemanager.model.FieldEntry
import com.veldatia.forcemanager.model.Stat
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone

open class UIExtraFields @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseDetailView<EntityMediator<*>, UiExtrafieldsBinding>(context, attrs) {

    /**
     * Filtered stats from the last setData; setExtraFields and reset clear it before reuse.
     */
    private val mExtraFields = arrayListOf<Stat?>()
    /**
     * Stays -1 until setData receives a model with stats.
     */
    private var entityType: Int = -1


    override fun createViewBinding(inflater: LayoutInflater): UiExtrafieldsBinding =
        UiExtrafieldsBinding.inflate(inflater, this, true)

    override  fun setData(value: EntityMediator<*>?) {
        // Runs before the null check, so a hidden view never keeps rows from a previous entity.
        container.removeAllViews()

        val model = value?.model
        if (value == null || model?.stats.isNullOrEmpty()) {
            toGone()
            return
        }
        visibility = View.VISIBLE
        // The early return above covers both a null model and null stats, so the assertion holds
        // here.
        val model1 = model!!
        entityType = model1.entityType

        setExtraFields(model1)
        // An empty default title makes getTabName fall back to a built-in label for stats whose
        // tab id is -1.
        addExtraFieldsInView(mExtraFields, "")
    }

    // Consecutive stats sharing a tab id are placed in the same expandable group
    protected fun addExtraFieldsInView(
        stats: ArrayList<Stat?>,
        defaultTitle: String
    ) {
        // A group is added to the container only when a new group starts or the loop ends. For
        // example, tab ids 3, 3, 5 give two groups, 3, 5, 3 give three, and with
        // allowRelevantFields true every row joins the first group.
        var uiExpandableGroup: UIExpandableGroup? = null
        var tabIdAssins = -1
        for (stat in stats) {
            // A skipped stat leaves the open group in place, so the stats on either side of it can
            // still share a group.
            if (stat == null || !shouldShowValues(stat.value)) continue
            val unit = getViewFromStat(stat)

            val tempTabId = stat.tabId
            val canAddInExpandableGroup =
                uiExpandableGroup != null && (tempTabId == tabIdAssins || allowRelevantFields())
            if (!canAddInExpandableGroup) {
                if (uiExpandableGroup != null) {
                    container.addView(uiExpandableGroup)
                }
                tabIdAssins = tempTabId!!
                val tabName = getTabName(defaultTitle, tabIdAssins, stat)
                uiExpandableGroup = UIExpandableGroup.getView(context, tabName,  true)
            }
            uiExpandableGroup?.addView(unit)
        }
        if (uiExpandableGroup != null) {
            container.addView(uiExpandableGroup)
        }
    }

    protected open fun getTabName(defaultTitle: String, currentTabId: Int, stat : Stat): String {
        // Tab id -1 means no tab: the title is defaultTitle, or if that is empty, the more-details
        // label for custom stats and the statistics label for others.
        return if (currentTabId == -1) {
            defaultTitle.ifEmpty {
                context.getString(
                    if (stat.isCustom) R.string.key_action_more_details
                    else R.string.key_label_statistics
                )
            }
        } else {
            stat.tabName
        }
    }

    /**
     * Picks the widget first by whether the stat links to another entity type (entityTypeOf not
     * -1), then by dataType, where 10 is handled as a multiple-value list. Every row gets the
     * stat's field name as its server field.
     */
    private fun getViewFromStat(stat: Stat): View {
        val fieldName = stat.fieldName
        val description = stat.description

        val unit: Any = when {
            stat.entityTypeOf != -1 -> {
                if (stat.dataType == 10){
                    UITextMultipleValues.getView(
                        this.context, stat.id,
                        stat.value, stat.entityTypeOf, description
                    )
                } else {
                    UIEntityValue.getView(
                        context, description,
                        stat.getValue(context), stat.entityTypeOf,
                        FormatsUtils.parseLong(stat.id)
                    )
                }
            }

            else -> {
                val value = stat.getValue(context)
                when (stat.dataType) {
                    10 -> {
                        UIVerticalTextValue.getView(
                            context,
                            description,
                            stat.multiListValueString,
                            true
                        )
                    }

                    0 -> {
                        // A value under 50 characters that isUtilsFunctions.isClickable rejects
                        // goes into an inline row with hyperlinks off. A 60-character value, or a
                        // clickable one, goes to the vertical layout instead.
                        if (value.length < 50 && !UtilsFunctions.isClickable(value)) {
                            UITextValue.getUiTextValueView(context, description, value, true).apply {
                                setHyperLinkEnabled(false)
                            }
                        } else {
                            UIVerticalTextValue.getView(
                                context,
                                description,
                                value,
                                true
                            )
                        }
                    }

                    // Data types 1 to 6 always use the inline row, whatever the value's length.
                    1,
                    2,
                    3,
                    4,
                    5,
                    6 -> {
                        UITextValue.getUiTextValueView(context, description, value,  true)
                    }

                    else -> {
                        UIVerticalTextValue.getView(
                            context,
                            description,
                            value,
                            true
                        )
                    }
                }

            }
        }
        (unit as BaseDetailView<*, *>).setServerField(fieldName)
        return unit
    }

    /**
     * Rejects null, empty and blank values. Trimming on <= ' ' also removes control characters, so
     * a value made only of tabs is hidden.
     */
    protected open fun shouldShowValues(value: String?): Boolean =
        value != null && !TextUtils.isEmpty(value) && value.trim { it <= ' ' }.isNotEmpty()

    private fun getHyperLinkEnabled(s: Stat) = s.dataType == 10

    /**
     * Keeps a stat only if a definition exists for its field name and the definition's relevant
     * flag matches allowRelevantFields. Custom stats also copy their related entity type, parent
     * ids and data type from the definition.
     */
    private fun setExtraFields(model: IModel) {
        val filterByType = model.filterByType
        val extraFieldsHashMap = Settings.getExtraFieldsByEntityHashMap(
            context,
            ForceManagerEntityManager.getCrudString(entityType)
        )

        mExtraFields.clear()
        for (stat in model.stats) {
            val extraField = extraFieldsHashMap[stat.fieldName] ?: continue
            if (!relevantFieldCondition(extraField)) continue

            // Mutates the model's own Stat objects, so the currency symbol stays on them after
            // this call.
            stat.setCurrency(model.getSymbolCurrency(context))
            if (stat.isCustom) {
                stat.entityTypeOf = extraField.relatedEntityType
                stat.strEntityTypeId = extraField.dynamismParentIds
                stat.setDataTypeFromText(extraField.getmDataType().name)

                // A dependent custom field is kept only when filterByType holds a value for its
                // parent name and that value shares an id with the ids that make the field
                // visible.
                if (!stat.strEntityTypeId.isNullOrEmpty() && stat.strEntityTypeId != "-1") {
                    if (filterByType[extraField.dynamismParentName] == null) continue
                    if (!isExtraFieldIdDependencyMatching(filterByType, extraField)) continue
                }
                // Custom stats are de-duplicated by Stat equality, while non-custom stats are
                // always added.
                if (!mExtraFields.contains(stat)) mExtraFields.add(stat)
            } else {
                mExtraFields.add(stat)
            }
        }

    }

    /**
     * With the default false, only non-relevant fields pass; a subclass returning true keeps only
     * relevant ones.
     */
    private fun relevantFieldCondition(fieldEntry: FieldEntry): Boolean =
        fieldEntry.isRelevant == allowRelevantFields()

    /**
     * Splits the parent's filter value on UtilsFunctions.SEPARATOR and checks it against the
     * visible ids. For example, visible ids {4, 7} and a parent value splitting into 7 and 9
     * overlap on 7, so the field shows.
     */
    private fun isExtraFieldIdDependencyMatching(
        filterByType: Map<String, String>,
        extraField: ExtraFieldEntry
    ) : Boolean {

        // A definition with no parent ids never matches.
        return if (!extraField.dynamismParentIds.isNullOrEmpty()) {
            val idsThatMakeFieldVisible = extraField.idsThatMakeFieldVisible
            val parEntityIdsString = UtilsFunctions.getStringArrayValue(
                filterByType[extraField.dynamismParentName],
                UtilsFunctions.SEPARATOR
            )
            idsThatMakeFieldVisible.intersect(parEntityIdsString.toList().toSet()).isNotEmpty()
        } else {
            false
        }
    }

    protected open fun allowRelevantFields() = false

    override fun  initPresenter() {}

    /**
     * Affects only the expandable groups already in the container, so it has effect only after
     * setData has built them.
     */
    fun setEnabledCollapsing(isEnabled: Boolean) {
        val childrenCount = container.childCount
        for (index in 0 until childrenCount) {
            val group = container.getChildAt(index)
            if (group !is UIExpandableGroup) continue
            group.setEnabledCollapsing(isEnabled)
        }
    }

    /**
     * Does not change visibility.
     */
    fun reset() {
        container.removeAllViews()
        mExtraFields.clear()
    }

    protected val container: LinearLayout get() = binding.extrafieldsContainer

    /**
     * Always true, so the view never hides itself on permission grounds.
     */
    override fun hasPermission(): Boolean = true

}
