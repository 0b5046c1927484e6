/*
 * Checks where the help links lead: the help screen's options, the drawer's terms and privacy
 * rows, a section's toolbar help icon, and the satisfaction survey the drawer opens. Opening a
 * page is seen as an ACTION_VIEW intent taken from the application's started-intent queue by
 * browsed. Because getNextStartedActivity removes the intent it returns, each test first empties
 * the queue with a bare while loop. This way an intent from login or sync is never mistaken for
 * the page under test.
 */
package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldatia.forcemanager.ui.activity.HelpActivity;
import com.veldatia.forcemanager.ui.widget.HelpOptionWidget;
import com.veldatia.forcemanager.ui.widget.ForceManagerToolBar;

import io.github.jalvizo.JalviZoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's help screen opens the support page, the drawer's terms and privacy their pages, a section's help icon its
 * training; the drawer, opened from the toolbar's menu icon, offers the NPS survey until it is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /** The page the app last asked the browser to show. */
    private static String browsed(Application app) throws InterruptedException {
        // Waits, with a limit of 30, for a started intent, then removes it, checks that it is a
        // view request and returns its address.
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 30));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /**
     * Ana's help screen: Contact support, and each help option her parameters turn on, opens its page (the options' the
     * stand-in serves); the drawer's Terms and Privacy theirs.
     */
    @Test
    public void helpOpensSupportAndTermsPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // With the queue emptied just above, the next intent can only come from the drawer and
        // help screen.
        AppLauncher.openDrawer(dashboard);
        AppLauncher.find(dashboard, "Need help").performClick();
        Activity help = AppLauncher.startNext();
        assertEquals(HelpActivity.class, help.getClass());
        AppLauncher.find(help, "Contact support").performClick();
        assertEquals("https://support.example/help", browsed(app));
        List<String> opened = new ArrayList<>();
        // Only HelpOptionWidget children of the options container count, and Contact support is
        // skipped because it was checked above.
        ViewGroup options = help.findViewById(R.id.fragment_help_options_container);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (!(options.getChildAt(i) instanceof HelpOptionWidget option)) continue;
            String title = ((TextView) option.findViewById(R.id.help_option_title)).getText().toString();
            if (title.equals("Contact support")) continue;
            option.performClick();
            String page = AppLauncher.fetch(browsed(app), null);
            // The page's text between the first h1 tags follows the title, so an option titled
            // Knowledge base whose page heading is Academy is recorded as "Knowledge base:
            // Academy".
            opened.add(title + ": " + page.substring(page.indexOf("<h1>") + 4, page.indexOf("</h1>")));
        }
        // The order follows the container's children. Two options share the title Knowledge base,
        // and a List keeps both where a Set would not.
        assertEquals(List.of("Book a free session: Book a free session", "Join a webinar: Join a webinar", "Knowledge base: Academy",
                "Knowledge base: Knowledge base", "Product updates: Product updates"), opened);
        // Finishing the help screen returns to the dashboard, whose drawer is used next.
        help.finish();
        AppLauncher.openDrawer(dashboard);
        AppLauncher.find(dashboard, "Terms and conditions").performClick();
        assertEquals("https://legal.example/terms", browsed(app));
        AppLauncher.openDrawer(dashboard);
        AppLauncher.find(dashboard, "Privacy").performClick();
        assertEquals("https://legal.example/privacy", browsed(app));
    }

    @Test
    public void sectionHelpIconOpensTraining() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity dashboard = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openSection(dashboard, "Accounts");
        AppLauncher.find(dashboard, "Acme Industrial");
        while (shadowOf(app).getNextStartedActivity() != null) ;
        ForceManagerToolBar bar = dashboard.findViewById(R.id.toolbarFM);
        // The help item is shown as an action view, so the click goes to that view and not to the
        // menu item.
        bar.getToolbar().getMenu().findItem(R.id.action_help).getActionView().performClick();
        DocumentsTest.tapPopupItem("Accounts training");
        assertEquals("https://example.com/training/EN/accounts", browsed(app));
    }

    @Test
    public void drawerOffersNpsSurveyUntilAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity dashboard = DashboardTest.toDashboard("nora.blanco@example.com");
        // The drawer is opened only after Settings holds the providers info.
        assertTrue(AppLauncher.idleUntil(() -> Settings.getProvidersInfo(app) != null, 30));
        while (shadowOf(app).getNextStartedActivity() != null) ;
        AppLauncher.openDrawer(dashboard);
        // Opening the drawer starts the survey screen without any further tap.
        Activity survey = AppLauncher.next();
        assertEquals(JalviZoActivity.class, survey.getClass());
        AppLauncher.find(survey, "5").performClick();
        AppLauncher.first(survey.getWindow().getDecorView(), EditText.class).setText("Quick to use");
        AppLauncher.find(survey, "Send").performClick();
        // Send finishes the survey screen; the test waits for that before going back.
        assertTrue(AppLauncher.idleUntil(survey::isFinishing, 10));
        AppLauncher.resume(dashboard);
        // The drawer is closed first, so the next openDrawer is a fresh opening.
        AppLauncher.drawer(dashboard, false);
        AppLauncher.openDrawer(dashboard);
        // No screen starts within a limit of 5, so once answered the survey is not offered again.
        assertFalse(AppLauncher.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5));
    }
}
