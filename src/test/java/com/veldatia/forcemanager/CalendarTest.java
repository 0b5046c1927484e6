package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veldatia.forcemanager.features.calendar_rsvp.view.activities.AttendeesDetailListActivity;
import com.veldatia.forcemanager.features.calendar_rsvp.view.widgets.AttendeeWidgetDetail;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.ui.activity.CalendarDetailActivity;
import com.veldatia.forcemanager.ui.activity.CalendarShowRouteActivity;
import com.veldatia.forcemanager.ui.activity.EventContactsActivity;
import com.veldatia.forcemanager.ui.crud.activities.AgendaCrudActivity;
import com.veldatia.forcemanager.ui.widget.calendar.DayRouteButton;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.agenda.AgendaMagicCard;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets.MagicDashboardAgendaGoalWidget;
import com.veldatia.forcemanager2.soap.parser.EventsJsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/** The seed's events from the dashboard's agenda card and the calendar; each login in a sandbox of its own (@Config). */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    private static <T extends View> List<T> all(View view, Class<T> cls, List<T> out) {
        if (cls.isInstance(view)) out.add(cls.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), cls, out);
        return out;
    }

    private static Activity next(Class<?> expected, String text) throws Exception {
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30));
        Activity a = AppLauncher.startNext();
        assertEquals(expected, a.getClass());
        assertTrue(text, AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(a).contains(text), 30));
        return a;
    }

    /** The dashboard's agenda card opens the contacts of its event. */
    @Test
    @Config(instrumentedPackages = "own.sandbox.j30")
    public void agendaCardOpensEventContacts() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        View decor = dashboard.getWindow().getDecorView();
        MagicDashboardAgendaGoalWidget agendaGoals = all(decor, MagicDashboardAgendaGoalWidget.class, new ArrayList<>()).get(0);
        // The card reads the local events, which the sync after login may still be writing: refresh until they are there.
        boolean shown = false;
        for (int i = 0; i < 6 && !shown; i++) {
            agendaGoals.setData(false);
            shown = AppLauncher.idleUntil(() -> all(decor, AgendaMagicCard.class, new ArrayList<>()).stream().anyMatch(c -> c.getAgenda() != null), 10);
        }
        assertTrue(shown);
        AgendaMagicCard card = all(decor, AgendaMagicCard.class, new ArrayList<>()).get(0);
        card.onContactClicked();
        next(EventContactsActivity.class, card.getAgenda().getEmpresa());
    }

    /** Drawer Agenda lists today's event; it opens the event's detail, and the day route opens the route; the new event form's date row reads Date. */
    @Test
    public void calendarShowsEventDetailAndRoute() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openSection(dashboard, "Agenda");
        // the agenda's snackbar offers the e-mail and calendar sync in a sentence
        assertTrue(AppLauncher.idleUntil(() -> dashboard.findViewById(com.google.android.material.R.id.snackbar_text) != null, 20));
        assertEquals("Sync your e-mail and calendar to see them here.", ((TextView) dashboard.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        AppLauncher.find(dashboard, "Demo at Acme").performClick();
        next(CalendarDetailActivity.class, "Demo at Acme");
        // The route leaves out the events already begun: it is of the day of Ana's next event, 602 (half an hour ahead, so
        // tomorrow late in the evening), picked in the week's strip.
        assertTrue(AppLauncher.idleUntil(() -> EntitiesCache.getById(dashboard, 16, 602) != null, 30));
        LocalDate day = Instant.ofEpochMilli(((Agenda) EntitiesCache.getById(dashboard, 16, 602)).getStartDateTimestamp()).atZone(ZoneId.systemDefault()).toLocalDate();
        View strip = dashboard.findViewById(R.id.week_calendar_view);
        String date = String.format("%02d", day.getDayOfMonth());
        ArrayList<View> cells = new ArrayList<>();
        strip.findViewsWithText(cells, date, View.FIND_VIEWS_WITH_TEXT);
        if (cells.isEmpty()) {
            // the next week's day: the strip swiped to the left
            long t = SystemClock.uptimeMillis();
            float y = strip.getHeight() / 2f, w = strip.getWidth();
            strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
            for (int i = 1; i <= 8; i++) strip.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, w * (0.9f - 0.1f * i), y, 0));
            strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
            assertTrue(AppLauncher.idleUntil(() -> { strip.findViewsWithText(cells, date, View.FIND_VIEWS_WITH_TEXT); return !cells.isEmpty(); }, 10));
        }
        View cell = cells.get(0);
        while (!cell.isClickable()) cell = (View) cell.getParent();
        cell.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        all(dashboard.getWindow().getDecorView(), DayRouteButton.class, new ArrayList<>()).get(0).findViewById(R.id.day_route).performClick();
        next(CalendarShowRouteActivity.class, "Day route");
        // the Agenda's new event form: its date row has its title
        Activity form = TasksTest.newEventForm(dashboard);
        assertEquals("Date", ((TextView) form.findViewById(R.id.date_ini).findViewById(R.id.title)).getText().toString());
    }

    /** The event detail's attendees open the attendee list. */
    @Test
    @Config(instrumentedPackages = "own.sandbox.j15")
    public void eventDetailOpensAttendees() throws Exception {
        Activity detail = demoAtAcmeDetail();
        AttendeeWidgetDetail attendees = all(detail.getWindow().getDecorView(), AttendeeWidgetDetail.class, new ArrayList<>()).get(0);
        AppLauncher.idleUntil(() -> !attendees.getMList().isEmpty(), 30);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        attendees.onChipItemClicked();
        next(AttendeesDetailListActivity.class, "Marta López");
    }

    /** Ana's Agenda, the seed event Demo at Acme tapped: its detail. */
    private static Activity demoAtAcmeDetail() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openSection(dashboard, "Agenda");
        AppLauncher.find(dashboard, "Demo at Acme").performClick();
        return next(CalendarDetailActivity.class, "Demo at Acme");
    }

    /** A seed event's Edit, in its Agenda row's menu (long press), opens its form with the reminder the stand-in gives it. */
    @Test
    @Config(instrumentedPackages = "own.sandbox.j14r")
    public void seedEventEditFormShowsItsReminder() throws Exception {
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openSection(dashboard, "Agenda");
        AppLauncher.find(dashboard, "Demo at Acme").performLongClick();
        assertTrue("no row menu", ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        ListView menu = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Edit", String.valueOf(menu.getAdapter().getItem(0)));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        menu.performItemClick(null, 0, menu.getAdapter().getItemId(0));
        TextView reminder = AppLauncher.next().findViewById(R.id.reminder).findViewById(R.id.editText);
        assertTrue(reminder.getText().toString(), AppLauncher.idleUntil(() -> "30 min Before".contentEquals(reminder.getText()), 20));
    }

    /** The Edit icon in an event detail's toolbar opens the event's form, filled with its subject. */
    @Test
    @Config(instrumentedPackages = "own.sandbox.j14e")
    public void eventDetailEditOpensItsForm() throws Exception {
        Activity detail = demoAtAcmeDetail();
        android.view.Menu toolbar = ((androidx.appcompat.widget.Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
        assertTrue(AppLauncher.idleUntil(() -> toolbar.findItem(R.id.action_edit) != null && toolbar.findItem(R.id.action_edit).isVisible(), 20));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        toolbar.performIdentifierAction(R.id.action_edit, 0);
        TextView subject = next(AgendaCrudActivity.class, "Demo at Acme").findViewById(R.id.asunto).findViewById(R.id.editText);
        assertEquals("Demo at Acme", subject.getText().toString());
    }

    /**
     * The agenda's events answer (GetEvents, gzip in base64 as the stand-in sends it) is read whole: the second call's
     * "í" has its two bytes on both sides of the 1,000th byte, and both calls read Ana García.
     */
    @Test
    public void eventsAnswerKeepsAccentAcrossThousandthByte() throws Exception {
        String head = "{\"Result\":[{\"id\":701,\"Asunto\":\"Phone call Cedar Foods\",\"idUsuario\":1,\"usuarioNombre\":\"Ana García\",\"Observaciones\":\"";
        String upToAccent = "\"},{\"id\":702,\"Asunto\":\"Phone call Delta Software\",\"idUsuario\":1,\"usuarioNombre\":\"Ana Garc";
        String padding = " ".repeat(999 - (head + upToAccent).getBytes(StandardCharsets.UTF_8).length);
        String json = head + padding + upToAccent + "ía\"}],\"EOF\":\"1\",\"TotalRows\":2}";
        assertEquals((byte) 0xC3, json.getBytes(StandardCharsets.UTF_8)[999]);
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
            gz.write(json.getBytes(StandardCharsets.UTF_8));
        }
        String answer = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><GetEventsResponse><GetEventsResult>" + Base64.getEncoder().encodeToString(zipped.toByteArray())
                + "</GetEventsResult></GetEventsResponse></soap:Body></soap:Envelope>";
        List<String> owners = new ArrayList<>();
        for (Object event : new EventsJsonParser(RuntimeEnvironment.getApplication(), "GetEvents")
                .parse(new ByteArrayInputStream(answer.getBytes(StandardCharsets.UTF_8))).getItems()) {
            owners.add(((Agenda) event).getUsuarioNombre());
        }
        assertEquals(List.of("Ana García", "Ana García"), owners);
    }
}
