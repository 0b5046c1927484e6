/*
 * Builds and posts the app's Android notifications: agenda reminders with optional postpone and
 * route actions, a notice for a created WhatsApp activity, and general pushes shown either as a
 * chat message with the sender's picture or as expandable text. Every post goes through
 * fireNotification, which first registers the single "ForceManager" channel and then notifies. Ids
 * come from a process-wide counter unless the caller passes one. General pushes join
 * STANDARD_GROUP and are followed by a summary under id 0. Reminder and WhatsApp notifications
 * each mark themselves as summaries of REMINDER_GROUP.
 */
package com.veldatia.forcemanager.managers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.broadcastreceiver.EventsReminderBroadCastReceiver;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.ui.activity.ActivityDetailActivity2;
import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.MapUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class FMNotificationManager {

    public static final int NOTIFICATION_STANDARD_ID = 10002;
    /**
     * Group keys. STANDARD_GROUP collects general pushes under the summary from
     * getSummaryNotificationBuild. REMINDER_GROUP is set on reminder and WhatsApp notifications,
     * and each of those also declares itself the group summary.
     */
    public static final String STANDARD_GROUP = "STANDARD_GROUP";
    public static final String REMINDER_GROUP = "REMINDER_GROUP";

    /**
     * Tapping the reminder opens the item's detail screen through a breadcrumb that carries the
     * item id and its tracking entity type. Up to two actions are added, postpone and route, each
     * only when its own condition below holds.
     */
    public static void createNotificationReminderEvent(@NonNull Context context, @NonNull String sender, @NonNull String msg, int minutesPostpone, @NonNull Agenda item) {
        // One fresh id serves as the notification id and as the request code of every
        // PendingIntent here, so this reminder's intents stay separate from those of other
        // reminders.
        final int currentID = NotificationID.getID();

        int entityType = item.getEntityTypeForTracking();
        EntityBreadCrumb breadCrumb = new EntityBreadCrumb();
        breadCrumb.put("currentEntityId", item.getId() + "");
        breadCrumb.put("currentEntityType", entityType);
        PendingIntent pendingIntentDetail = PendingIntent.getActivity(context, currentID, EntitiesManager.getInstance().getOpenDetailIntent(context, breadCrumb, false), PendingIntent.FLAG_IMMUTABLE);


        final NotificationCompat.Builder buildNotification = getNewBuilder(context);
        // Auto-cancel dismisses the notification on tap. The delete intent fires its broadcast
        // when the user swipes it away.
        buildNotification
                .setSmallIcon(R.drawable.ssm_icon)
                .setColor(ContextCompat.getColor(context, R.color.actionMajor_500))
                .setGroup(REMINDER_GROUP)
                .setGroupSummary(true)
                .setContentTitle(sender)
                .setContentText(msg)
                .setTicker(sender + " " + msg)
                .setAutoCancel(true)
                .setDeleteIntent(getDeleteIntent(context))
                .setWhen(0)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setLights(ContextCompat.getColor(context, R.color.actionMajor_500), 1000, 1000)
                .setContentIntent(pendingIntentDetail);

        // The postpone action appears only if the item's warning lead time is at least the
        // postpone length. With 15 minutes of warning and a 10-minute postpone the button shows.
        // With 5 minutes of warning it does not.
        if (item.getMinutosAviso() >= minutesPostpone) {
            // The extras give EventsReminderBroadCastReceiver the notification id, the postpone
            // minutes, and the item's SQL id and entity type. FLAG_UPDATE_CURRENT replaces the
            // extras of an existing matching PendingIntent.
            PendingIntent eventsReminderPost = PendingIntent.getBroadcast(context, currentID,
                    new Intent(context, EventsReminderBroadCastReceiver.class)
                            .setAction("com.veldatia.forcemanager.broadcastreceiver.EventsReminder.postpone")
                            .putExtra("notificationID", currentID)
                            .putExtra("postpone", minutesPostpone)
                            .putExtra("id", item.getSqlId()).putExtra("entityType", item.getEntityType()),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            buildNotification.addAction(R.drawable.ic_access_time,
                    StringsManager.getString(context, R.string.key_label_post_x_min, String.valueOf(minutesPostpone)),
                    eventsReminderPost);
        }
        // The route action needs the Google Maps package installed and coordinates that
        // MapUtils.isOutOfTheMap does not reject.
        if (UtilsFunctions.isAppInstalled(context, "com.google.android.apps.maps") &&
                !MapUtils.isOutOfTheMap(item.getLat(), item.getLon())) {
            // It uses the same request code as the postpone broadcast but a different action
            // string. PendingIntent matching compares actions, so the two stay distinct, and
            // FLAG_UPDATE_CURRENT refreshes lat and lon.
            PendingIntent eventsReminderPost = PendingIntent.getBroadcast(context, currentID,
                    new Intent(context, EventsReminderBroadCastReceiver.class)
                            .setAction("com.veldatia.forcemanager.broadcastreceiver.EventsReminder.navigator")
                            .putExtra("lat", item.getLat())
                            .putExtra("lon", item.getLon()),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            buildNotification.addAction(R.drawable.ic_near_me_stroke,
                    StringsManager.getString(context, R.string.key_label_route),
                    eventsReminderPost);
        }
        fireNotification(context, currentID, buildNotification.build());
    }

    /**
     * Tapping opens ActivityDetailActivity2 for the given model and entity type, with the WhatsApp
     * activity type preselected. The localized body includes the contact name.
     */
    public static void createWhatsappActivityCreatedNotification(@NonNull Context context, @NonNull String contactName, long modelId, long entityType) {
        String sender = StringsManager.getString(context, R.string.key_label_notification_whatsapp_title),
                msg = StringsManager.getString(context, R.string.key_label_notification_whatsapp_desc, contactName);

        final int currentID = NotificationID.getID();

        Intent intent = ActivityDetailActivity2.newInstance(context, modelId, entityType, Activities.ACTIVITY_TYPE.WHATSAPP.getId());
        PendingIntent pendingIntentDetail = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        final NotificationCompat.Builder buildNotification = getNewBuilder(context);
        buildNotification
                .setSmallIcon(R.drawable.ssm_icon)
                .setColor(ContextCompat.getColor(context, R.color.actionMajor_500))
                .setGroup(REMINDER_GROUP)
                .setGroupSummary(true)
                .setContentTitle(sender)
                .setContentText(msg)
                .setTicker(sender + " " + msg)
                .setAutoCancel(true)
                .setDeleteIntent(getDeleteIntent(context))
                .setWhen(0)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setLights(ContextCompat.getColor(context, R.color.actionMajor_500), 1000, 1000)
                .setContentIntent(pendingIntentDetail);
        fireNotification(context, currentID, buildNotification.build());
    }

    /**
     * setAction replaces ACTION_CLOSE_SYSTEM_DIALOGS, so the broadcast carries only the
     * "notification_cancelled" action and no component. FLAG_CANCEL_CURRENT discards any earlier
     * PendingIntent with request code 0 and this action before creating a new one.
     */
    private static PendingIntent getDeleteIntent(@NonNull Context context) {
        Intent closeIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).setAction("notification_cancelled");
        return PendingIntent.getBroadcast(context, 0, closeIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The subject decides the text. With an empty subject, the collapsed and expanded views both
     * show msg. Otherwise the collapsed view shows the subject and the expanded view shows the
     * subject, a newline and msg. For example, subject "Order" with msg "Shipped" expands to
     * "Order\nShipped".
     */
    public static NotificationCompat.Builder getNotificationBuild(@NonNull Context context,
                                                                  @NonNull String title,
                                                                  @NonNull String subject,
                                                                  @NonNull String msg, @Nullable Intent intent) {
        final NotificationCompat.Builder buildNotification = getNewBuilder(context);
        buildNotification
                .setSmallIcon(R.drawable.ssm_icon)
                .setGroup(STANDARD_GROUP)
                .setColor(ContextCompat.getColor(context, R.color.actionMajor_500))
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(TextUtils.isEmpty(subject) ? msg : subject)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(TextUtils.isEmpty(subject) ? msg : subject + "\n" + msg));

        // The back stack is built from the manifest-declared parents of MainDashBoardActivity,
        // then the target intent with its own parents. Request code 0 with FLAG_UPDATE_CURRENT
        // reuses one PendingIntent for this stack and updates its extras.
        if (intent != null) {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(MainDashBoardActivity.class);
            stackBuilder.addNextIntentWithParentStack(intent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            buildNotification.setContentIntent(resultPendingIntent);
        }
        return buildNotification;
    }

    /**
     * Shows a single message in MessagingStyle. The sender Person is named by title, and its
     * picture is fetched for the user id found in the intent. The message is stamped with the
     * current time, and the conversation title is a localized label.
     */
    public static Notification getConversationNotificationBuild(@NonNull Context context,
                                                                @NonNull String title,
                                                                @NonNull String subject,
                                                                @NonNull String msg, @Nullable Intent intent) {


        // notifyNotification routes only non-null intents aimed at ActivityDetailActivity2 here.
        // Such an intent must carry extras holding "idUserMessage".
        String idUser = intent.getExtras().getString("idUserMessage");

        String directReplyLabel = StringsManager.getString(context, R.string.key_label_new_message_push);

        Long messageTimeStamp = (new Date()).getTime();

        // This blocks the calling thread for up to 5 seconds. A null result leaves the person
        // without an icon and the notification without a large icon.
        Bitmap userIcon = getUserCleanImage(context, idUser);

        IconCompat userIconCompat = null;


        if (userIcon != null) {
            // The image is copied into a mutable ARGB_8888 bitmap before being wrapped as the
            // person's icon.
            userIconCompat = IconCompat.createWithBitmap(userIcon.copy(Bitmap.Config.ARGB_8888, true));
        }
        Person.Builder builder = new Person.Builder()
                .setName(title);

        if (userIconCompat != null) {
            builder.setIcon(userIconCompat);
        }

        Person userSender = builder.build();

        NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle(userSender)
                .setConversationTitle(directReplyLabel)
                .addMessage(msg, messageTimeStamp, userSender);

        // The builder is created directly on the shared channel id, the same channel getNewBuilder
        // uses.
        NotificationCompat.Builder buildNotification = new NotificationCompat.Builder(context, getChannelId())
                .setColor(ContextCompat.getColor(context, R.color.actionMajor_500))
                .setSmallIcon(R.drawable.ssm_icon)
                .setStyle(messagingStyle)
                .setGroup(STANDARD_GROUP)
                .setAutoCancel(true);

        if (userIcon != null) {
            buildNotification.setLargeIcon(userIcon);
        }

        if (intent != null) {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(MainDashBoardActivity.class);
            stackBuilder.addNextIntentWithParentStack(intent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            buildNotification.setContentIntent(resultPendingIntent);
        }
        return buildNotification.build();
    }

    /**
     * Runs the SOAP image fetch on a one-off single-thread executor and blocks the caller until it
     * finishes or 5 seconds pass. shutdown lets the submitted task run while refusing new ones,
     * and awaitTermination does the waiting.
     */
    public static Bitmap getUserCleanImage(@NonNull Context context, @NonNull String idUser) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        AtomicReference<Bitmap> userImage = new AtomicReference<>();
        executor.submit(() -> {
            Bitmap result = SoapManager.getUserImageAsBitmap(context, idUser);
            userImage.set(result);
        });
        try {
            // Wait until the task is completed
            executor.shutdown();
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // On interruption, shutdownNow interrupts the fetch, and whatever has been stored so
            // far is returned.
            executor.shutdownNow();
        }

        // Returns null when the fetch returned null or had not finished within 5 seconds. A late
        // result is stored but never read.
        return userImage.get();
    }

    /**
     * Uses the same fetch and 5-second limit, but the task shuts the pool down itself after
     * storing its result. awaitTermination therefore returns as soon as that one task ends. If the
     * fetch throws, shutdown is skipped and the full 5 seconds pass. Interruption becomes a
     * RuntimeException.
     */
    public static Bitmap getUserIcon(@NonNull Context context, @NonNull String idUser) {
        final ExecutorService executorService = Executors.newFixedThreadPool(4);
        AtomicReference<Bitmap> userImage = new AtomicReference<>();
        executorService.submit(() -> {
            Bitmap result = SoapManager.getUserImageAsBitmap(context, idUser);
            userImage.set(result);
            executorService.shutdown();
        });
        try {
            executorService.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        Bitmap rawIcon = userImage.get();
        if (rawIcon == null) {
            return null;
        }

        // Copy the original bitmap and draw the app icon as a badge in its bottom-right corner.
        int width = rawIcon.getWidth();
        int height = rawIcon.getHeight();
        // A new bitmap of the photo's size is created and the photo is drawn at the origin, giving
        // an editable copy to stamp the badge on.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(rawIcon, 0, 0, null);

        Bitmap badgeBitmap = drawableToBitmap(context, R.drawable.ssm_icon);
        if (badgeBitmap != null) {
            badgeBitmap = badgeBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        // The badge's offsets anchor it to the bottom-right corner. A 96x96 photo with a 48x48
        // badge puts the badge at (48,48), covering the bottom-right quarter.
        canvas.drawBitmap(badgeBitmap,
                width - badgeBitmap.getWidth(),
                height - badgeBitmap.getHeight(),
                null);
        return bitmap;
    }

    /**
     * Rasterizes the resource at its intrinsic size by stretching its bounds over the whole
     * canvas. Returns null when ContextCompat cannot resolve the drawable.
     */
    public static Bitmap drawableToBitmap(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable != null) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }


    /**
     * The small icon comes from a bitmap of ssm_icon, copied as immutable. The builder is marked
     * as the STANDARD_GROUP summary, so the system can fold the general pushes under it.
     */
    public static NotificationCompat.Builder getSummaryNotificationBuild(@NonNull Context context) {
        final NotificationCompat.Builder buildNotification = getNewBuilder(context);
        Bitmap iconBitmap = drawableToBitmap(context, R.drawable.ssm_icon);
        if (iconBitmap != null) {
            iconBitmap = iconBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        buildNotification.setSmallIcon(IconCompat.createWithBitmap(iconBitmap))
                .setGroup(STANDARD_GROUP)
                .setGroupSummary(true)
                .setColor(ContextCompat.getColor(context, R.color.actionMajor_500))
                .setAutoCancel(true);
        return buildNotification;
    }


    /**
     * A negative notificationId draws an id from the counter; the first such call in a process
     * gets 1001. An intent aimed at ActivityDetailActivity2 gets the conversation style, and
     * anything else, including null, gets the big-text style.
     */
    public static void notifyNotification(@NonNull Context context,
                                          int notificationId,
                                          @NonNull String title,
                                          @NonNull String subject,
                                          @NonNull String msg, @Nullable Intent intent) {

        int notification = notificationId >= 0 ? notificationId : NotificationID.getID();

        Notification notificationBuilder;
        // A non-null intent passed here must have an explicit component, because its class name is
        // read to pick the style.
        if (intent != null && intent.getComponent().getClassName().equals(ActivityDetailActivity2.class.getName())) {
            notificationBuilder = getConversationNotificationBuild(context, title, subject, msg, intent);
        } else {
            notificationBuilder = getNotificationBuild(context, title, subject, msg, intent).build();
        }
        fireNotification(context, notification, notificationBuilder);
        // The summary is re-posted under fixed id 0 after every push, so it replaces the previous
        // summary instead of stacking.
        fireNotification(context, 0, getSummaryNotificationBuild(context).build());
    }

    /**
     * This overload has an empty body and no tap action, so the result is a big-text notification
     * showing only the subject.
     */
    public static void notifyNotification(@NonNull Context context,
                                          int notificationId,
                                          @NonNull String title,
                                          @NonNull String subject) {
        notifyNotification(context, notificationId, title, subject, "", null);

    }

    /**
     * A null context is ignored, so callers without a context can call this without a check.
     */
    public static void clear(@Nullable Context context, int notificationID) {
        if (context != null) {
            NotificationManagerCompat.from(context).cancel(notificationID);
        }
    }

    /**
     * The channel is created on every call. Lights and vibration apply only when the channel is
     * first created, and later calls update little beyond its name and description.
     */
    private static NotificationManager getNotificationManager(@NonNull Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        NotificationChannel notificationChannel = new NotificationChannel(getChannelId(), getChannelName(), NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription("FM Channel Notification");
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.YELLOW);
        notificationChannel.enableVibration(true);
        notificationChannel.setShowBadge(false);
        notificationManager.createNotificationChannel(notificationChannel);
        return notificationManager;
    }

    /**
     * The same string serves as channel name and channel id. Changing it creates a new channel,
     * while existing notifications and the user's settings stay with the old one.
     */
    private static String getChannelName() {
        return "ForceManager";
    }

    private static String getChannelId() {
        return getChannelName();
    }

    private static NotificationCompat.Builder getNewBuilder(@NonNull Context context) {
        return new NotificationCompat.Builder(context, getChannelId());
    }

    /**
     * Registering the channel right before notify guarantees the "ForceManager" channel exists
     * whenever a notification is posted.
     */
    private static void fireNotification(@NonNull Context context, int notificationID, @NonNull Notification notification) {
        getNotificationManager(context).notify(notificationID, notification);
    }

    /**
     * The counter is static and atomic, so ids are unique across threads within one process: 1001,
     * 1002 and so on. It restarts with the process, so ids can repeat after a restart.
     */
    private static class NotificationID {
        private final static AtomicInteger counter = new AtomicInteger();

        public static int getID() {
            return counter.incrementAndGet() + 1000;
        }
    }

}
