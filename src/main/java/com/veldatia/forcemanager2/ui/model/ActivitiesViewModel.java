/*
 * Flattens an Activities model into the display strings and flags that one activity row needs,
 * computing everything once in the constructor. It formats dates for the top-right, time and day
 * labels, and builds a relative elapsed-time label. It picks the bottom line from the workflow
 * transition or from the activity type, and copies counts such as timeline messages and
 * attachments. Getters expose campaigns, workflow and subtype ids, and getDate parses the order
 * date.
 */
package com.veldatia.forcemanager2.ui.model;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.ActivityEmailTracking;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.workflow.models.ActivityWorkflow;
import com.veldatia.forcemanager.service.StringUtils;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivitiesViewModel extends ViewModel<Activities> {

	public final String titulo;
	public final String descripcion;
	public final String mediumRight;
	public final String time;
	public String day;
	public final String imageUrl;
	public final String topRight;
	public final String bottomRight;
	public final int image;
	public String bottom;
	public boolean hasLongPressOption;
	public Activities.ACTIVITY_TYPE tipoGestionSFM;
	public int unreadTimelineMessages;
	public int timelineMessages;
	public boolean hasVideoRecorded;
	public int numAttachments;
	public ActivityEmailTracking.EmailTracking tracking;
	private ActivityWorkflow activityWorkflow;
	private List<Campaign> mCampaigns;
	public int entitySubTypeServerId;
	public int entitySubTypeId;
	public String header;

	public ActivitiesViewModel(Context context, Activities activities) {
		// Passes the sql id, the id, whether the CRUD status is nonzero, and the read-only flag to
		// the ViewModel base.
		super(activities.getSqlId(), activities.getId(), activities.getCRUDStatus() != 0, activities.isReadOnly());

		long realDateTimestamp = activities.getOrderDateColumn_timestamp();
		// Stays 0 when the order timestamp is -1 or lower, so a row with no order date still gets
		// the elapsed text for zero minutes below.
		long elapsedMinutes = 0L;

		if (realDateTimestamp > -1) {
			elapsedMinutes = Util.getDiffMinutesFromNow(realDateTimestamp);
		}

		topRight = FormatManager.getDateFormatted(context, activities.getFecha_timestamp(),
				2, 3);

		activityWorkflow = activities.getmActivityWorkflow();

		if (activityWorkflow != null) {

				// bottom is assigned inside the callback given to getValueList, so it is set only
				// when that callback runs; it names the from and to values of the workflow
				// transition, looked up by their parsed ids.
				ValuesListManager.getValueList(context, activityWorkflow.getValueListTable(), false,
						(modelType, valuelist) -> {

							bottom = StringsManager.getString(context, R.string.key_label_workflow_from_to,
									valuelist.getNameById(FormatsUtils.parseInt(activityWorkflow.getFrom())),
									valuelist.getNameById(FormatsUtils.parseInt(activityWorkflow.getTo())));
						});

		} else {
			// With no workflow, the bottom line depends on the activity type: a call or video
			// duration, the email subject together with its tracking, the custom subject, or the
			// shortened comment for any other type.
			switch (activities.getTipoGestionSFM()) {
				case PHONE_CALL:
					bottom = activities.getCallDuration();
					break;
				case VIDEOGESTION:
				case VIDEOCHECKIN:
					bottom = activities.getVideoCallDurationFormatted();
					break;
				case EMAIL:
					bottom = activities.getEmail_Subject();
					tracking = activities.getEmailTracking();
					break;
				case ZENDESK:
					bottom = activities.getCustomSubject();
					break;
				case WHATSAPP:
						// Falls back from the WhatsApp message to the activity text, then to "-"
						// when both are empty.
						String commentWhatsapp = activities.getWhatsappMessage();
						if (TextUtils.isEmpty(commentWhatsapp)) {
							String commentPreview = activities.getGestiones_Texto();
							if (TextUtils.isEmpty(commentPreview)){
								bottom = "-";
							} else {
								bottom = commentPreview;
							}
						} else {
							bottom = commentWhatsapp;
						}
					break;
				default:
					bottom = activities.getGestionesCommentShorted();
					break;
			}
		}

		mCampaigns = activities.getCampaigns();
		titulo = StringUtils.formatVisualString(activities.getTitulo());
		descripcion = StringUtils.formatVisualString(activities.getDescripcion());
		mediumRight = activities.getActivityOwner();

		// A negative elapsed value leaves the bottom-right label empty.
		if (elapsedMinutes >= 0) {
			bottomRight = StringUtils.formatVisualString(Util.getElapsedMinutesToText(context, elapsedMinutes));
		} else {
			bottomRight = "";
		}
		imageUrl = activities.getImageUrl();
		image = activities.getImageDesc();
		hasLongPressOption = activities.hasLongPressOption();
		tipoGestionSFM = activities.getTipoGestionSFM();
		timelineMessages = activities.getTimeLineMessagesCount();
		unreadTimelineMessages = activities.getTimelineUnreadMessages();
		hasVideoRecorded = !TextUtils.isEmpty(activities.getRecordingUrl());
		numAttachments = activities.getAttachedDocuments().size();
		entitySubTypeServerId = activities.getActivitySubtypeServerId();
		entitySubTypeId = activities.getTypeIdForDatabase();

		// The section string for the order timestamp, in upper case; day reuses it for activities
		// ordered today.
		header = StringsManager.getString(context, UtilsFunctions.getSection(activities.getOrderDateColumn_timestamp())).toUpperCase();

		time = FormatManager.getDateFormatted(context, activities.getFecha_timestamp(),
				-1, 3);

		// day starts as the same formatted string as time and is replaced below when an order date
		// exists: by the header if that date is today, otherwise by the activity date reformatted
		// as day and month name in upper case, such as "05 MARCH" in an English locale.
		day = FormatManager.getDateFormatted(context, activities.getFecha_timestamp(),
				-1, 3);

		if (activities.getDateOrder() != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(activities.getDateOrder());

			if (FMExtensionsKt.isToday(cal.getTimeInMillis())) {
				day = header;
			} else {
				day = UtilsFunctions.formateDateFromstring(context, UtilsFunctions.yyyy_MM_ddTHH_mm_ss, true, "dd MMMM", activities.getFecha()).toUpperCase();
			}

		}
	}

	/**
	 * Starts from the current time and keeps it unless the order date text is non-empty and parses
	 * with the UtilsFunctions date-time pattern; a parse failure is logged and the current time is
	 * returned.
	 */
	public Date getDate(IModel model) {

		Activities activities = (Activities) model;

		SimpleDateFormat dateFormat = new SimpleDateFormat(UtilsFunctions.yyyy_MM_ddTHH_mm_ss);
		Date date = Calendar.getInstance().getTime();
		try {

			if (!TextUtils.isEmpty(activities.getOrderDateColumn())) {
				date = dateFormat.parse(activities.getOrderColumn());
			}

		} catch (Exception e) {
			DebugLog.e(this.getClass().getSimpleName(), "getDate -> " + e.getMessage());
		}

		return date;
	}

	@Override
	public Integer getEntityType() {
		return 5;
	}

	public boolean hasCampaigns() {
		return !getmCampaigns().isEmpty();
	}

	/**
	 * Returns a new empty list when no campaigns were set, so hasCampaigns then returns false.
	 */
	public List<Campaign> getmCampaigns() {
		return mCampaigns == null ? new ArrayList<>() : mCampaigns;
	}

	public ActivityWorkflow getActivityWorkflow() {
		return activityWorkflow;
	}

	public int getEntitySubTypeServerId() {
		return entitySubTypeServerId;
	}

	public int getEntitySubTypeId() {
		return entitySubTypeId;
	}
}
