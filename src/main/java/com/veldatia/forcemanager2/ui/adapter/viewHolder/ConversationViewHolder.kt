/*
 * Binds one conversation row: title, participant count, creation time, pending-message badge,
 * message preview, activity info and icon, and the user photo. The preview highlights every
 * case-insensitive match of searchText, which the owner sets on the holder and which stays in
 * place across binds until it is reassigned. The creation time is tinted with the notification
 * colour whenever there are pending messages, and the same count drives the badge.
 */
package com.veldatia.forcemanager2.ui.adapter.viewHolder

import android.content.Context
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.ui.widget.CustomImageView
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.model.ConversationsViewModel

open class ConversationViewHolder(
    private val context: Context,
    view: View
) : BaseViewHelper<ConversationsViewModel>(view) {

    private val mUserTitle: TextView = view.findViewById(R.id.row_conversations_title_user)
    private val mCreatedTime: TextView = view.findViewById(R.id.row_conversations_created_time)
    private val mPendingMessages: TextView = view.findViewById(R.id.row_conversations_pending_messages)
    private val mMessagePreview: TextView = view.findViewById(R.id.row_conversations_message_preview)
    private val mActivityInfo: TextView = view.findViewById(R.id.row_conversations_activity_info)
    private val mActivityImage: ImageView = view.findViewById(R.id.row_conversations_activity_image)
    private val mUserImage: CustomImageView = view.findViewById(R.id.row_conversations_user_image)


    private val mParticipantsNumber: CustomTextView = view.findViewById(R.id.row_conversations_number_participants)

    /**
     * An empty value turns highlighting off, and the preview is then shown as plain text.
     */
    var searchText = ""


    /**
     * A null item leaves the views showing whatever the previous binding put in them.
     */
    override fun bindView(item: ConversationsViewModel?, prevItem: ConversationsViewModel?) {

        item?.let { conversation ->

            mUserTitle.text = conversation.rowTitle

            // The participant count is shown only for group conversations, that is, when the
            // parsed value is above one.
            if (FormatsUtils.parseInt(conversation.participantsNumber) > 1) {
                mParticipantsNumber.text = conversation.participantsNumber
                mParticipantsNumber.toVisible()
            } else {
                mParticipantsNumber.toGone()
            }


            mCreatedTime.text = conversation.date
            mCreatedTime.setTextColor(
                ContextCompat.getColor(
                    mCreatedTime.context, if (conversation.pendingMessages > 0) {
                        R.color.notification_600
                    } else {
                        R.color.text_secondary
                    }
                )
            )

            if (conversation.pendingMessages > 0) {
                mPendingMessages.text = conversation.pendingMessages.toString()
                mPendingMessages.toVisible()
            } else {
                mPendingMessages.toGone()
            }

            //Quiere analizar si existe el texto
            if (searchText.length > 0 && conversation.previewMessage.contains(searchText, ignoreCase = true)) {

                // Escaping makes characters such as "." or "(" in the search text match literally
                // rather than as regex syntax.
                val regex = Regex.escape(searchText).toRegex(RegexOption.IGNORE_CASE)
                // Only the start index of each match is kept. For searchText "ab" and preview "Abc
                // ab", the indices are 0 and 4.
                val indexS = regex.findAll(conversation.previewMessage).map { match -> match.range.first }.toList()

                val builder = SpannableString(conversation.previewMessage)
                indexS.forEach {
                    // Each span covers searchText.length characters from a match start, giving
                    // [0,2) and [4,6) in the example. A fresh BackgroundColorSpan is created per
                    // match, because one span object can mark only one range.
                    builder.setSpan(
                        BackgroundColorSpan(ContextCompat.getColor(context, R.color.focusCustom_200)),
                        it,
                        it + searchText.length,
                        0
                    )

                }
                mMessagePreview.text = builder
            } else {
                mMessagePreview.text = conversation.previewMessage
            }



            mActivityInfo.text = conversation.activityInfoString

            // An activityImageResource of -1 means the conversation has no activity icon, so the
            // image is hidden.
            if (conversation.activityImageResource != -1) {
                mActivityImage.setImageResource(conversation.activityImageResource)
                mActivityImage.toVisible()
            } else {
                mActivityImage.toGone()
            }


            setPhoto(conversation)

        }

    }

    /**
     * Open so subclasses can change how the photo is obtained; the URL is built from photoId and
     * drawn circle-cropped, with placeholder_user as the placeholder.
     */
    protected open fun setPhoto(item: ConversationsViewModel)
    {
        val url = SoapManager.getLogoPhotoURL(context, item.photoId, 12)
        mUserImage.load(url, CircleCrop(), R.drawable.placeholder_user)
    }


}
