/*
 * These Robolectric tests drive the app's own activities: a user signs in through
 * DashboardTest.toDashboard, opens a conversation from the conversation list in the Activities
 * section, then either sends messages or opens the participant list. Both tests start from
 * openConversation, which returns the started timeline activity once its first messages are
 * showing. Each test is wrapped by AppLauncher.startTest in start and AppLauncher.endTest in stop.
 * Lists are laid out by hand before their texts are read, and every check on them polls through
 * AppLauncher.idleUntil. The unread test switches users partway through by deleting preferences
 * and calling startTest again, then hands a push message straight to the Firebase messaging
 * service.
 */
package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.veldatia.forcemanager.push.FMFirebaseMessagingService;
import com.veldatia.forcemanager.ui.activity.TimelineMessagesActivity;
import com.veldatia.forcemanager.ui.activity.TimelineParticipantsListActivity;
import com.veldatia.forcemanager.ui.fragments.lists.ConversationsListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The messages of an activity's conversation, sent by one user and counted unread for another. */
@RunWith(RobolectricTestRunner.class)
public class TimelineMessagesTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /**
     * Measures and lays out the list at exactly 1080 by 1920 px. A RecyclerView creates and binds
     * its rows during layout, so until this pass runs, visibleTexts and findViewsWithText can find
     * no rows.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Polls with idleUntil, limit 20, and lays the list out again on each try. It returns true as
     * soon as any visible text of the activity contains the given text, so a partial match counts.
     */
    private static boolean shows(Activity activity, RecyclerView list, String text) throws InterruptedException {
        return AppLauncher.idleUntil(() -> {
            layout(list);
            return AppLauncher.visibleTexts(activity).stream().anyMatch(t -> t.contains(text));
        }, 20);
    }

    /** Luis's conversation, opened from My conversations, once it shows its messages. */
    private static Activity openConversation() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.openSection(dash, "Activities");
        AppLauncher.find(dash, "My conversations").performClick();
        // The condition is always false, so this call only waits; its result is ignored.
        AppLauncher.idleUntil(() -> false, 3);
        // Optional.get throws NoSuchElementException if no ConversationsListFragment is attached,
        // and the test fails here.
        Fragment tab = ((FragmentActivity) dash).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConversationsListFragment).findFirst().get();
        RecyclerView conversations = tab.requireView().findViewById(R.id.widget_list_animate_recycler_view);
        assertTrue(shows(dash, conversations, "Sending the renewal draft today."));
        while (shadowOf(dash.getApplication()).getNextStartedActivity() != null) ;
        // The loop above discards started intents that were already recorded, so the peek only
        // sees an activity started by this click. The click is repeated until such an activity
        // appears or the limit runs out.
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.clickable(dash, "Sending the renewal draft today.").performClick()
                && shadowOf(dash.getApplication()).peekNextStartedActivity() != null, 20));
        Activity timeline = AppLauncher.startNext();
        assertEquals(TimelineMessagesActivity.class, timeline.getClass());
        RecyclerView messages = timeline.findViewById(R.id.recyclerview);
        assertTrue(shows(timeline, messages, "Can you share the renewal terms?"));
        return timeline;
    }

    /** Luis opens the conversation from My conversations and sends a message mentioning Ana; Ana's unread count then holds it. */
    @Test
    public void sentMessageShowsAndCountsUnreadForAnotherUser() throws Exception {
        Activity timeline = openConversation();
        RecyclerView messages = timeline.findViewById(R.id.recyclerview);
        // the message input gets room on screen, below the conversation
        assertTrue(timeline.findViewById(R.id.widget_activity_timeline_send_message_edittext).getGlobalVisibleRect(new Rect()));

        // an empty message, spaces alone, is not sent
        int before = messages.getAdapter().getItemCount();
        ((EditText) timeline.findViewById(R.id.widget_activity_timeline_send_message_edittext)).setText("    ");
        timeline.findViewById(R.id.widget_activity_timeline_send_message_button).performClick();
        AppLauncher.idleUntil(() -> false, 2);
        // The row count must match the count taken before the click: text made only of spaces adds
        // no row.
        assertEquals(before, messages.getAdapter().getItemCount());
        ((EditText) timeline.findViewById(R.id.widget_activity_timeline_send_message_edittext)).setText("Terms attached, @Ana García");
        timeline.findViewById(R.id.widget_activity_timeline_send_message_button).performClick();
        // the sent message is a row of the list (the input is cleared)
        assertTrue(AppLauncher.idleUntil(() -> {
            layout(messages);
            ArrayList<View> rows = new ArrayList<>();
            // findViewsWithText with FIND_VIEWS_WITH_TEXT matches a case-insensitive substring of
            // each view's text, so the leading words find the whole message row once it has been
            // laid out.
            messages.findViewsWithText(rows, "Terms attached", View.FIND_VIEWS_WITH_TEXT);
            return !rows.isEmpty();
        }, 20));

        // Ana, on her own phone
        Settings.deleteAllPreferences(timeline);
        // The first user's preferences were deleted above; startTest then runs again and leftover
        // started intents are drained, so the next dashboard is reached as the mentioned user.
        AppLauncher.startTest();
        while (shadowOf(timeline.getApplication()).getNextStartedActivity() != null) ;
        Activity ana = DashboardTest.toDashboard("ana.garcia@example.com");
        // the mention reaches Ana's device as a push naming the message; the app fetches her unread count
        Robolectric.setupService(FMFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("robolectric@fcm.googleapis.com")
                .addData("idUser", String.valueOf(Settings.getUserId(ana))).addData("idMessage", "1").addData("entity", "activities")
                .addData("entityId", "503").addData("title", "Luis Martín mentioned you").build());
        // Luis's reply of the day before and the new message
        AppLauncher.idleUntil(() -> Settings.getUnreadTimelineMessages(ana) == 2, 20);
        // The wait above ignores its own result, so this assert is what fails the test, showing
        // the actual count, if it never reached 2.
        assertEquals(2, Settings.getUnreadTimelineMessages(ana));
    }

    /** The conversation's participants, the phone turned, still show the same people. */
    @Test
    public void participantsKeepShowingWhenThePhoneTurns() throws Exception {
        AppLauncher.restartStandIn();
        Activity timeline = openConversation();
        while (shadowOf(timeline.getApplication()).getNextStartedActivity() != null) ;
        timeline.findViewById(R.id.ui_text_multiple_values_users_chip).performClick();
        // Clicking the chip only records an intent. buildActivity with that intent and setup()
        // create, start and resume the participants activity so its list can be checked.
        ActivityController<TimelineParticipantsListActivity> list = Robolectric.buildActivity(TimelineParticipantsListActivity.class,
                shadowOf(timeline.getApplication()).getNextStartedActivity()).setup();
        assertTrue(shows(list.get(), list.get().findViewById(R.id.participantsRecyclerView), "Ana García"));
        // The texts are captured before the turn so they can be compared afterwards as a List,
        // which checks order as well as content.
        List<String> shown = AppLauncher.visibleTexts(list.get().findViewById(R.id.fragment_container));
        Configuration turned = new Configuration(list.get().getResources().getConfiguration());
        // The copied configuration keeps every other field, so orientation is the only change.
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange recreates the activity unless it handles orientation changes itself,
        // so list.get() is called again afterwards rather than kept from before.
        list.configurationChange(turned);
        assertTrue(shows(list.get(), list.get().findViewById(R.id.participantsRecyclerView), "Ana García"));
        assertEquals(shown, AppLauncher.visibleTexts(list.get().findViewById(R.id.fragment_container)));
    }
}
