/*
 * Renders the header of an activity's detail screen: a type icon, the avatar for userCreado, a
 * title and up to three label-value subtitles. setModel drives it by calling one private setter
 * per line. Each subtitle writes its label first, then either appends a colored value span or
 * hides the view when there is no value. The third line reflects the email tracking status and
 * maps each known status to its own text and color.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.WidgetTopDetailActivity2Binding
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.ActivityEmailTracking
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.kotlin_extensions.capitalizeFirst
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

class ActivityTopInfoDetailWidget@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): BaseTopInfoDetail<Activities, WidgetTopDetailActivity2Binding>(
    context,
    attrs,
    defStyleAttr
    ) {

    /**
     * inflate does not attach the root here, unlike ActivityDetailWidget, which passes true.
     */
    override fun createViewBinding(inflater: LayoutInflater) =
        WidgetTopDetailActivity2Binding.inflate(inflater, this, false)

    /**
     * Gone rather than invisible, so a hidden contentBack also frees its layout space.
     */
    fun showContent(show: Boolean) {
        if (show) contentBack.toVisible() else contentBack.toGone()
    }

    override fun setModel(model: Activities) {
        binding.widgetTopDetailActivityTypeImage.load(model.getImageDesc())

        // userCreado is converted to a string because the photo URL is built from a string id.
        setUserImage(model.userCreado.toString())
        setTitle(model)
        setFirstSubtitle(model)
        setSecondSubtitle(model)
        setThirdSubtitle(model)
    }

    private fun setTitle(activity: Activities) {
        binding.widgetTopDetailActivityTitle.apply {
            // The owner is plain text; the action follows after a space and only that suffix is
            // colored text_secondary. For example, owner O and action X read "O X", with " X"
            // colored.
            text = activity.activityOwner

            append(
                SpannableString(
                    " ${activity.detailTitleAction}"
                ).apply {
                    setSpan(
                        ForegroundColorSpan(context.getColor(R.color.text_secondary)),
                        0,
                        this.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            )
        }
    }

    private fun setFirstSubtitle(activity: Activities) {
        binding.widgetTopDetailActivitySubtitle.apply {
            // The label is written before the value check, so it is already set when the view is
            // then hidden.
            text = (activity.detailFirstSubtitleText + ": ").capitalizeFirst()

            val firstSpannableText = activity.detailFirstSubtitleValue
            // A null or empty value hides the whole line, label included.
            if (firstSpannableText.isNullOrEmpty()) {
                this.toGone()
            } else {
                append(
                    SpannableString(
                        firstSpannableText
                    ).apply {
                        setSpan(
                            ForegroundColorSpan(context.getColor(R.color.text_primary)),
                            0,
                            this.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                )
            }
        }
    }

    /**
     * Follows the same pattern as setFirstSubtitle, using the second label and value pair.
     */
    private fun setSecondSubtitle(activity: Activities) {
        binding.widgetTopDetailActivitySubtitle2.apply {
            text = (activity.detailSecondSubtitleText + ": ").capitalizeFirst()

            val secondSpannableValue = activity.detailSecondSubtitleValue
            if (secondSpannableValue.isNullOrEmpty()) {
                this.toGone()
            } else {
                append(
                    SpannableString(
                        secondSpannableValue
                    ).apply {
                        setSpan(
                            ForegroundColorSpan(context.getColor(R.color.text_primary)),
                            0,
                            this.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                )
            }
        }
    }

    private fun setThirdSubtitle(activity: Activities) {
        binding.widgetTopDetailActivitySubtitle3.apply {
            // The label is set before the tracking check, so a missing emailTracking hides the
            // line after the label has been written.
            text = StringsManager.getString(R.string.key_label_email_status).capitalizeFirst() + ": "

            val emailTracking = activity.emailTracking
            if (emailTracking == null) {
                this.toGone()
                return
            }
            // -1 means that no status text was chosen; it stays -1 when fromInt returns null, and
            // the check below then hides the line.
            var string = -1
            var colorRes = R.color.text_primary
            // Pending, error and sent map to caution_500, negative_500 and positive_500;
            // text_primary is only the initial value and is never used for display, because every
            // case that sets a string also sets a color.
            when (ActivityEmailTracking.EmailStatus.fromInt(emailTracking.emailStatus)) {
                ActivityEmailTracking.EmailStatus.PENDING -> {
                    string = R.string.key_label_email_status_pending
                    colorRes = R.color.caution_500
                }

                ActivityEmailTracking.EmailStatus.ERROR -> {
                    string = R.string.key_label_email_status_error
                    colorRes = R.color.negative_500
                }

                ActivityEmailTracking.EmailStatus.SENT -> {
                    string = R.string.key_label_email_status_success
                    colorRes = R.color.positive_500
                }

                null -> {}
            }

            if (string == -1) {
                this.toGone()
            } else {
                // Only the status word carries the status color; the label before it keeps the
                // view's own text color.
                append(
                    SpannableString(
                        StringsManager.getString(string)
                    ).apply {
                        setSpan(
                            ForegroundColorSpan(context.getColor(colorRes)),
                            0,
                            this.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                )
            }
        }
    }

    /**
     * Requests the photo URL for the user id from SoapManager with a circular crop and passes
     * placeholder_user as the drawable for the load.
     */
    private fun setUserImage(userId: String) {
        binding.widgetTopDetailActivityUserImage.load(
            SoapManager.getLogoPhotoURL(
                context,
                userId,
                12
            ),
            CircleCrop(),
            R.drawable.placeholder_user
        )
    }

}
