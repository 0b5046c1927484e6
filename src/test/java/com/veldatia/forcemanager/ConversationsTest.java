/*
 * Exercises two dashboard paths under Robolectric. One opens the Activities section's
 * conversations tab and checks that a server message is shown. The other follows an agenda card's
 * contacts to the screen that picks among a contact's email addresses. Private helpers poll the
 * visible texts, find the clickable ancestor of a text, collect views of a class from a tree, and
 * force a layout on a RecyclerView so that its rows are created and their texts become visible.
 */
package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.ui.activity.EventContactsActivity;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.ui.EventContactsMethodsActivity;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.ui.EventContactsMultipleMethodsActivity;
import com.veldatia.forcemanager.ui.fragments.lists.ConversationsListFragment;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.agenda.AgendaMagicCard;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets.MagicDashboardAgendaGoalWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The conversations tab of the Activities section and an event's contact methods. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /**
     * Polls, with a limit of 20, for any visible text containing the string; returns whether one
     * appeared in time.
     */
    private static boolean shows(Activity activity, String text) throws Exception {
        return AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(activity).stream().anyMatch(t -> t.contains(text)), 20);
    }

    /**
     * Takes the last view whose text contains the string and climbs to its nearest clickable
     * ancestor; with no match, get throws an index exception.
     */
    private static View find(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        View view = views.get(views.size() - 1);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        return view;
    }

    /**
     * Walks the tree depth-first, parent before children, appending each instance of cls to out
     * and returning it.
     */
    private static <T extends View> List<T> all(View view, Class<T> cls, List<T> out) {
        if (cls.isInstance(view)) out.add(cls.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), cls, out);
        return out;
    }

    /**
     * Measures and lays out the list at exactly 1080 by 1920 pixels so that it can create and bind
     * its rows.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The Activities section's "My conversations" tab lists the server's conversation. */
    @Test
    public void activitiesConversationsTabListsConversation() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.openDrawer(dash);
        assertTrue(shows(dash, "Activities"));
        find(dash.findViewById(R.id.menu_dashboard_list_view), "Activities").performClick();
        assertTrue(shows(dash, "My conversations"));
        find(dash.getWindow().getDecorView(), "My conversations").performClick();
        // A condition that is never true makes idleUntil simply idle for its full limit of 3,
        // giving the tab time to load.
        AppLauncher.idleUntil(() -> false, 3);
        // The tab's fragment is found by type; get throws if it was not added.
        Fragment tab = ((FragmentActivity) dash).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConversationsListFragment).findFirst().get();
        layout(tab.requireView().findViewById(R.id.widget_list_animate_recycler_view));
        assertTrue(shows(dash, "Sending the renewal draft today."));
    }

    /** Agenda card contacts, send email, a contact with two addresses opens the address picker. */
    @Test
    public void agendaCardContactsOpenMultipleEmailPicker() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        View decor = dash.getWindow().getDecorView();
        // Takes the first agenda widget in the tree. setData(false) is then retried up to six
        // times, each try waiting with a limit of 10, until some agenda card has an agenda.
        MagicDashboardAgendaGoalWidget agenda = all(decor, MagicDashboardAgendaGoalWidget.class, new ArrayList<>()).get(0);
        boolean shown = false;
        for (int i = 0; i < 6 && !shown; i++) {
            agenda.setData(false);
            shown = AppLauncher.idleUntil(() -> all(decor, AgendaMagicCard.class, new ArrayList<>()).stream().anyMatch(c -> c.getAgenda() != null), 10);
        }
        assertTrue(shown);
        // Clicks the contacts of the first card, which is expected to open EventContactsActivity.
        all(decor, AgendaMagicCard.class, new ArrayList<>()).get(0).onContactClicked();
        Activity contacts = AppLauncher.startNext();
        assertEquals(EventContactsActivity.class, contacts.getClass());
        RecyclerView people = contacts.findViewById(R.id.recycler_contacts);
        // Waits for more than one contact, then lays out the list so their names are shown.
        AppLauncher.idleUntil(() -> people.getAdapter().getItemCount() > 1, 20);
        layout(people);
        assertTrue(shows(contacts, "Jorge"));
        contacts.findViewById(R.id.tv_send_email).performClick();
        Activity methods = AppLauncher.startNext();
        assertEquals(EventContactsMethodsActivity.class, methods.getClass());
        assertTrue(shows(methods, "Jorge"));
        RecyclerView list = methods.findViewById(R.id.recycler_contacts);
        layout(list);
        // The first row of the methods list is the contact with several addresses; the picker must
        // then show one of those addresses.
        list.getChildAt(0).performClick();
        Activity multiple = AppLauncher.startNext();
        assertEquals(EventContactsMultipleMethodsActivity.class, multiple.getClass());
        assertTrue(shows(multiple, "jruiz.sales@acme.example"));
    }
}
