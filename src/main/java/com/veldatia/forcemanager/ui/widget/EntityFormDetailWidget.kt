/*
 * A detail section that shows a dynamic form. setData clears the previous rows, builds one row
 * view per element of the form's JSON detail array, and then fills the photo strip from the same
 * model. Each element's type string is mapped through the form to a title, separator, linked
 * entity, phone, email or plain text row, with its key as the label and its value as the content.
 * The form button opens the stored form read-only as entity type 35, reading the model from the
 * latest setData at click time, so a tap before any data arrives does nothing.
 */
package com.veldatia.forcemanager.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.databinding.WidgetDetailFormEntityBinding
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.model.EntityForm
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.UIButtonMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.UISearcheableMediator
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue
import com.veldatia.forcemanager.ui.details.widgets.UITextValue
import com.veldatia.forcemanager.ui.details.widgets.UITextValueBase
import com.veldatia.forcemanager.ui.details.widgets.UITitle
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import org.json.JSONArray
import org.json.JSONObject

class EntityFormDetailWidget : DetailWidget<EntityForm, WidgetDetailFormEntityBinding> {

    /**
     * Read by the form button's click handler and replaced by every non-null setData.
     */
    private var entityForm: EntityForm? = null

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun createViewBinding(inflater: LayoutInflater): WidgetDetailFormEntityBinding {
        // Because attachToRoot is true, the inflated layout becomes this widget's child.
        return WidgetDetailFormEntityBinding.inflate(inflater, this, true)
    }

    override fun configViews() {
        super.configViews()

        // The button only gets a handler when the context is an Activity, because addEntity is
        // given one.
        if (context is Activity) {
            binding.widgetDetailFormEntityButton.setData(
                UIButtonMediator {
                    entityForm?.let {
                        // Opens the form as entity type 35 in read-only mode
                        EntitiesManager.getInstance().addEntity(
                            context as Activity,
                            35,
                            EntityBreadCrumb().apply {
                                // The breadcrumb carries the form's own entity type and id, plus
                                // an isReadonly flag of "1".
                                currentEntity = it.entityType
                                put(it.entityType, it.id)
                                put("isReadonly", "1")
                            })
                    }
                }
            )
        }
    }

    override fun setData(model: EntityForm?) {
        // A null model leaves the current rows, the button state and the stored form untouched.
        if (model == null) return

        // Clearing first keeps rows from stacking when setData is called again with a new form.
        binding.widgetDetailFormEntityLayout.removeAllViews()

        entityForm = model

        val formButton = binding.widgetDetailFormEntityButton
        // The button shows when the form is in an end state or read-only and hides only when both
        // are false; for example, isEndState false with isReadOnly true shows it.
        if (!model.isEndState && !model.isReadOnly) {
            formButton.toGone()
        } else {
            formButton.toVisible()
        }

        configureDynamicFormDetail(model)
        // Images are generated on the model before the photo widget receives it.
        model.generateImages(context)
        binding.widgetDetailFormEntityPhotos.setData(EntityMediator(model))
    }

    private fun configureDynamicFormDetail(entityForm: EntityForm) {
        // detailObject holds a JSON array as a string; null or empty adds no rows.
        if (entityForm.detailObject.isNullOrEmpty()) return
        // Any exception from parsing or from building a row stops the loop and is only logged,
        // while rows added before it stay on screen.
        try {
            val detailArray =
                JSONArray(entityForm.detailObject)
            for (i in 0 until detailArray.length()) {
                val detailObject = detailArray.optJSONObject(i)
                addViewToDetail(entityForm, detailObject)
            }
        } catch (e: Exception) {
            DebugLog.e(javaClass.simpleName, e.message)
        }
    }

    private fun addViewToDetail(entityForm: EntityForm, detailObject: JSONObject) {
        // optString gives an empty string for a missing field, so an incomplete element still adds
        // a row, with blank text.
        val key = detailObject.optString("key")
        val value = detailObject.optString("value")
        val keyType = entityForm.getDetailObjectType(detailObject.optString("type"))

        // A type the form maps to none of the listed cases adds nothing.
        when (keyType) {
            EntityForm.DetailObjectType.title -> {
                binding.widgetDetailFormEntityLayout.addView(
                    UITitle(context).apply {
                        setData(
                            StringMediator(
                                detailObject.optString(
                                    "titleName"
                                )
                            )
                        )
                    }
                )
            }

            EntityForm.DetailObjectType.separator -> {
                binding.widgetDetailFormEntityLayout.addView(
                    UITitle(context).apply {
                        setComponentAsSeparator()
                    }
                )
            }

            // Entity rows also carry the linked entity's type and id, which arrive as strings and
            // are parsed.
            EntityForm.DetailObjectType.entity -> {

                binding.widgetDetailFormEntityLayout.addView(
                    UIEntityValue(context).apply {
                        setData(
                            UISearcheableMediator(
                                key,
                                value,
                                FormatsUtils.parseInt(detailObject.optString("entityType")),
                                FormatsUtils.parseLong(detailObject.optString("entityId"))
                            )
                        )
                    }
                )
            }

            // Phone and email rows differ from plain text rows only in their forceLinkType.
            EntityForm.DetailObjectType.phone -> {
                binding.widgetDetailFormEntityLayout.addView(
                    UITextValue(context).apply {
                        forceLinkType = UITextValueBase.FORCED_LINK_TYPE.PHONE
                        setText(key)
                        setData(StringMediator(value))
                    }
                )
            }

            EntityForm.DetailObjectType.email -> {
                binding.widgetDetailFormEntityLayout.addView(
                    UITextValue(context).apply {
                        forceLinkType = UITextValueBase.FORCED_LINK_TYPE.EMAIL
                        setText(key)
                        setData(StringMediator(value))
                    }
                )
            }

            EntityForm.DetailObjectType.text -> {
                binding.widgetDetailFormEntityLayout.addView(
                    UITextValue(context).apply {
                        setText(key)
                        setData(StringMediator(value))
                    }
                )
            }

            else -> {}
        }
    }
}
