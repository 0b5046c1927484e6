/*
 * Binds activity rows in a RecyclerView list. The adapter inflates one row layout per holder, and
 * each ViewHolder looks up its child views once and then, in bindView, fills them from an
 * ActivitiesViewModel together with the item above it. Binding sets the texts and a campaign tag,
 * an unread badge, a conversations shortcut, an attachments or video note, email tracking counters
 * and status, the row icon, the sync and read-only markers, and a section header. Holders are
 * recycled, so each optional view is set to visible on one branch and hidden on the other, and no
 * state from an earlier row survives. The email panel and the attachments note are never shown
 * together, and the email panel takes priority.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.ActivityEmailTracking;
import com.veldatia.forcemanager.ui.activity.ActivityDetailActivity2;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.BaseViewHelper;
import com.veldatia.forcemanager2.ui.model.ActivitiesViewModel;

public class ActivitiesCursorAdapter2 extends BaseIModelAdapter<ActivitiesViewModel> {

    public ActivitiesCursorAdapter2(Context context) {
        super(context);
        init();
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {

        // Passes attachToRoot as false because RecyclerView adds the row to the parent itself.
        // Passing the parent still lets the row's layout params resolve against it.
        View view = mInflater.inflate(com.veldatia.forcemanager.R.layout.row_gestiones, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected int getEntityModel() {
        return 5;
    }


    /**
     * Finds each child view once in the constructor and reuses those references on every bindView,
     * so rebinding a recycled row needs no view lookups.
     */
    public class ViewHolder extends BaseViewHelper<ActivitiesViewModel> {

        public LinearLayout layoutRowIcon;
        public TextView textTop;
        public TextView textTopRight;
        public TextView textMedium;
        public TextView textBottom;
        public TextView textMediumRight;
        public TextView textBottomRight;
        public CustomImageView imgIco;
        public ImageView imgIcoSync;
        public TextView sectionText;
        public View sectionView;

        public ImageView mImageViewReadOnly;

        public LinearLayout timelineMessagesLayout;
        public CustomTextView timelineMessagesText;

        public LinearLayout additionalInfoLayout;
        public LinearLayout emailInfoLayout;
        public CustomTextView additionalInfoText;
        public ImageView additionalInfoIcon;
        public ImageView emailStatusIcon;
        public ImageView emailInfoSeenIcon;
        public CustomTextView emailInfoSeenText;
        public ImageView emailInfoClickedIcon;
        public CustomTextView emailInfoClickedText;

        public ViewHolder(View itemView) {
            super(itemView);

            layoutRowIcon = itemView.findViewById(R.id.ll_row_icon);
            imgIco = itemView.findViewById(R.id.row_activities_icon);
            imgIcoSync = itemView.findViewById(R.id.icon_no_sync);
            textTop = itemView.findViewById(R.id.textTop);
            textTopRight = itemView.findViewById(R.id.textTopRight);

            textMedium = itemView.findViewById(R.id.textMedium);
            textBottom = itemView.findViewById(R.id.textBottom);

            textMediumRight = itemView.findViewById(R.id.textMediumRight);
            textBottomRight = itemView.findViewById(R.id.textBottomRight);

            sectionView = itemView.findViewById(R.id.row_separator);
            sectionText = itemView.findViewById(R.id.separatorText);

            mImageViewReadOnly = itemView.findViewById(R.id.imageview_row_empresa_read_only);

            timelineMessagesLayout = itemView.findViewById(R.id.row_gestiones_timeline_messages_layout);
            timelineMessagesText = itemView.findViewById(R.id.row_gestiones_timeline_messages_text);
            additionalInfoLayout = itemView.findViewById(R.id.row_gestiones_additional_info);
            emailInfoLayout = itemView.findViewById(R.id.row_gestiones_email_info);
            additionalInfoText = itemView.findViewById(R.id.row_gestiones_additional_info_text);
            additionalInfoIcon = itemView.findViewById(R.id.row_gestiones_additional_info_icon);
            emailStatusIcon = itemView.findViewById(R.id.row_gestiones_email_status);
            emailInfoSeenIcon = itemView.findViewById(R.id.row_gestiones_email_info_seen_icon);
            emailInfoSeenText = itemView.findViewById(R.id.row_gestiones_email_info_seen_text);
            emailInfoClickedIcon = itemView.findViewById(R.id.row_gestiones_email_info_clicked_icon);
            emailInfoClickedText = itemView.findViewById(R.id.row_gestiones_email_info_clicked_text);

        }

        /**
         * previousItem is the row above, or null for the first row. It is used only to decide
         * whether a section header is drawn.
         */
        @Override
        public void bindView(ActivitiesViewModel item, ActivitiesViewModel previousItem) {
            textTop.setText(item.titulo);

            textMedium.setText(item.descripcion);

            textBottom.setText(item.bottom);
            textTopRight.setText(item.topRight);
            // The campaign tag replaces the bottomRight text. The else branch restores the plain
            // style and clears the background because a recycled holder may still carry the tag
            // look.
            if (item.hasCampaigns()) {
                textBottomRight.setTextAppearance(R.style.listview_textview_tag);
                textBottomRight.setText(StringsManager.getString(context, R.string.key_label_campaigns_campaign_detail));
                textBottomRight.setBackgroundResource(R.drawable.background_tag);
            } else {
                textBottomRight.setTextAppearance(R.style.listview_textview_type_3);
                textBottomRight.setBackgroundResource(0);
                textBottomRight.setText(item.bottomRight);
            }
            textMediumRight.setText(item.mediumRight);

            // The badge shows only a positive count. For example, 3 shows "3", while 0 or a
            // negative count hides the badge.
            if (item.unreadTimelineMessages > 0) {
                timelineMessagesText.setText(String.valueOf(item.unreadTimelineMessages));
                timelineMessagesText.setVisibility(View.VISIBLE);
            } else {
                timelineMessagesText.setVisibility(View.GONE);
            }

            // The conversations shortcut needs both the conversationsInActivities setting and at
            // least one timeline message. The unread badge inside it was decided separately above.
            boolean showTimelineMessages = Settings.getParameterBoolean(context, "conversationsInActivities") && item.timelineMessages > 0;
            timelineMessagesLayout.setVisibility(showTimelineMessages ? View.VISIBLE : View.GONE);

            // Opens the activity detail on its conversations page
            timelineMessagesLayout.setOnClickListener(v -> {
                Intent i = ActivityDetailActivity2.newInstance(context, item.getId(), item.getSqlId(), item.tipoGestionSFM.getId(), "-1", "", 1);
                context.startActivity(i);

                // The cast requires the adapter's context to be an Activity; any other Context
                // throws ClassCastException when the row is tapped.
                FMExtensionsKt.pushFromRight((Activity) context);
            });

            // Remembers whether attachments or video apply, so the final visibility decision after
            // the email block can restore the note.
            boolean shouldShowAdditionalInfo = false;
            boolean hasVideoRecorded = item.hasVideoRecorded;
            boolean hasAttachments = item.numAttachments > 0;
            if (hasVideoRecorded || hasAttachments) {
                int layoutAlignment;
                // Both alignment rules are removed before one is added because recycled params
                // keep the rule from a previous row. With the conversations shortcut shown the
                // note aligns to the start edge; otherwise it aligns to the right.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) additionalInfoLayout.getLayoutParams();
                if (showTimelineMessages){
                    layoutAlignment = RelativeLayout.ALIGN_PARENT_START;
                } else {
                    layoutAlignment = RelativeLayout.ALIGN_PARENT_RIGHT;
                }
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(layoutAlignment);
                additionalInfoLayout.setLayoutParams(layoutParams);
                shouldShowAdditionalInfo = true;

                additionalInfoLayout.setVisibility(View.VISIBLE);
                // Icon and label both favour attachments over video. With 2 attachments and a
                // video, the row shows the attachment icon and the plural label with "2". With 0
                // attachments and a video, it shows the play icon and the video label.
                Drawable drawable = UtilsFunctions.tintDrawable(context, getAdditionalInfoDrawable(item), R.color.actionMinor_500);
                additionalInfoIcon.setImageDrawable(drawable);
                additionalInfoText.setTextKey(getAdditionalInfoTextKey(item), String.valueOf(item.numAttachments));
            } else {
                additionalInfoLayout.setVisibility(View.GONE);
            }

            // Email info applies only to email activities that have a tracking record; every other
            // case hides the panel.
            if (item.tipoGestionSFM == Activities.ACTIVITY_TYPE.EMAIL) {
                if (item.tracking != null) {
                    // Counters and tints are filled when either tracking flag is on. An icon gets
                    // the enabled colour only when its count is above zero, so 2 opens and 0
                    // clicks tint the seen icon active and the clicked icon disabled.
                    if (item.tracking.getEmailOpenedTrackingEnabled() || item.tracking.getLinksOpenedTrackingEnabled() ){
                        emailInfoLayout.setVisibility(View.VISIBLE);

                        int colorTrackingDisabled = ResourcesCompat.getColor(context.getResources(), R.color.text_disabled, null);
                        int colorTrackingEnabled = ResourcesCompat.getColor(context.getResources(), R.color.actionMinor_500, null);
                        if (item.tracking.getEmailOpened() > 0 ){
                            emailInfoSeenIcon.setColorFilter(colorTrackingEnabled);
                        } else {
                            emailInfoSeenIcon.setColorFilter(colorTrackingDisabled);
                        }
                        if (item.tracking.getLinksOpened() > 0 ){
                            emailInfoClickedIcon.setColorFilter(colorTrackingEnabled);
                        } else {
                            emailInfoClickedIcon.setColorFilter(colorTrackingDisabled);
                        }

                        emailInfoSeenText.setText(String.valueOf(item.tracking.getEmailOpened()));
                        emailInfoClickedText.setText(String.valueOf(item.tracking.getLinksOpened()));
                    } else {
                        // With both flags off, the counters are still written and both icons
                        // greyed, so the panel is consistent if the status check below shows it
                        // anyway.
                        emailInfoLayout.setVisibility(View.GONE);
                        int colorTrackingDisabled = ResourcesCompat.getColor(context.getResources(), R.color.text_disabled, null);
                        emailInfoSeenIcon.setColorFilter(colorTrackingDisabled);
                        emailInfoClickedIcon.setColorFilter(colorTrackingDisabled);
                        emailInfoSeenText.setText(String.valueOf(item.tracking.getEmailOpened()));
                        emailInfoClickedText.setText(String.valueOf(item.tracking.getLinksOpened()));
                    }

                    // When fromInt returns null, the status icon is hidden instead of being given
                    // a drawable.
                    ActivityEmailTracking.EmailStatus emailStatus = ActivityEmailTracking.EmailStatus.fromInt(item.tracking.getEmailStatus());
                    if (emailStatus != null){
                        int iconResId = 0;
                        switch (emailStatus) {
                            case SENT:
                                iconResId = R.drawable.ic_track_email_send;
                                break;
                            case PENDING:
                                iconResId = R.drawable.ic_track_email_pending;
                                break;
                            case ERROR:
                                iconResId = R.drawable.ic_track_email_sending_error;
                                break;
                        }

                        emailStatusIcon.setImageResource(iconResId);
                        emailStatusIcon.setVisibility(View.VISIBLE);
                    } else {
                        emailStatusIcon.setVisibility(View.GONE);
                    }


                    // This has the final say and overrides the visibility set above. The panel
                    // hides only when neither flag is on and there is no status, so an email with
                    // a status but no tracking still shows the panel, with greyed counters.
                    if (!item.tracking.getEmailOpenedTrackingEnabled() && !item.tracking.getLinksOpenedTrackingEnabled() && emailStatus == null) {
                        emailInfoLayout.setVisibility(View.GONE);
                    } else {
                        emailInfoLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    emailInfoLayout.setVisibility(View.GONE);
                }
            } else {
                emailInfoLayout.setVisibility(View.GONE);
            }

            // The email panel and the attachments note exclude each other. A visible email panel
            // always hides the note; otherwise the note follows shouldShowAdditionalInfo.
            if (emailInfoLayout.getVisibility() == View.GONE) {
                if (shouldShowAdditionalInfo){
                    additionalInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    additionalInfoLayout.setVisibility(View.GONE);
                }
            } else {
                additionalInfoLayout.setVisibility(View.GONE);
            }

            // A workflow activity with an image URL loads a remote icon. The view is first sized
            // to the intrinsic size of the tinted ic_activities drawable so the loaded image takes
            // the local icon's dimensions, and ic_activities_generic is passed to load.
            if (item.getActivityWorkflow() != null && !TextUtils.isEmpty(item.imageUrl)) {
                Drawable tintIcon = UtilsFunctions.tintDrawable(context, R.drawable.ic_activities, R.color.actionMinor_500);

                imgIco.getLayoutParams().height = tintIcon.getIntrinsicHeight();
                imgIco.getLayoutParams().width = tintIcon.getIntrinsicWidth();

                imgIco.load(item.imageUrl, null, R.drawable.ic_activities_generic);
                imgIco.setVisibility(View.VISIBLE);
            } else if (item.image >= 0) {
                imgIco.setImageResource(item.image);
                imgIco.setVisibility(View.VISIBLE);
            } else {
                imgIco.setVisibility(View.INVISIBLE);
            }

            // The sync icon is shown only while isSync is true.
            int sync = (item.isSync) ? View.VISIBLE : View.GONE;
            imgIcoSync.setVisibility(sync);

            if (item.isReadOnly) {
                mImageViewReadOnly.setVisibility(View.VISIBLE);
            } else {
                mImageViewReadOnly.setVisibility(View.GONE);
            }

            // The header text comes straight from item.header; showSection decides whether it
            // appears.
            if (showSection(item, previousItem)) {
                sectionView.setVisibility(View.VISIBLE);
                sectionText.setText(sectionName(item));
            } else {
                sectionView.setVisibility(View.GONE);
            }
        }

        /**
         * Attachments take precedence. A count of 1 gives the singular key, 2 or more gives the
         * plural key, and 0 falls back to the video label, which bindView only reaches when a
         * video was recorded.
         */
        private int getAdditionalInfoTextKey(ActivitiesViewModel item) {
            int textKey;
            if (item.numAttachments > 0) {
                if (item.numAttachments == 1) {
                    textKey = R.string.key_label_billboard_attached_singular;
                } else {
                    textKey = R.string.key_label_attachments_multiple;
                }
            } else {
                textKey = R.string.key_label_video_recording;
            }
            return textKey;
        }

        /**
         * Uses the same precedence as the label: the attachment icon for one or more attachments,
         * otherwise the play icon for the video.
         */
        private int getAdditionalInfoDrawable(ActivitiesViewModel item) {
            int resId;
            if (item.numAttachments > 0) {
                resId = R.drawable.ic_attachment;
            } else {
                resId = R.drawable.ic_play_circle_outline;
            }
            return resId;
        }

        private String sectionName(ActivitiesViewModel item) {
            return item.header;
        }

        /**
         * The first row, with no previous item, always starts a section. Later rows start one only
         * when the header differs ignoring case, so "Today" after "today" gets no new header.
         * item.header must be non-null whenever previousItem is given.
         */
        private boolean showSection(ActivitiesViewModel item, ActivitiesViewModel previousItem) {
            if (previousItem != null) {
                return !item.header.equalsIgnoreCase(previousItem.header);
            }
            return true;
        }

    }


}
