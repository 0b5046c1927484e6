package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.ui.activity.AddCommentActivity;
import com.veldatia.forcemanager.ui.crud.activities.ActivityCrudActivity;
import com.veldatia.forcemanager.ui.fragments.lists.CrudValueListViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Job J12: activities created from the Activities list and from a company, with a comment. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    /** The activity of the local cache whose text is the one given, once the stand-in has given it its id. */
    static Activities sent(Context context, String text) {
        return AppLauncher.sent(context, 5, (Activities activity) -> text.equals(activity.getGestiones_Texto()));
    }

    /** In the activity form: picks the first activity type (the picker then closed) and writes the comment through the comment screen. */
    static void fillTypeAndComment(Activity crud, String comment) throws Exception {
        crud.findViewById(R.id.tipoGestion).findViewById(R.id.editText).performClick();
        FragmentActivity picker = (FragmentActivity) AppLauncher.next();
        ((CrudValueListViewFragment) picker.getSupportFragmentManager().getFragments().get(0)).onClick(null, 0);
        shadowOf(crud).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The finished picker is destroyed, as on a phone (its onDestroy lets the form's lists open again).
        ReflectionHelpers.callInstanceMethod(Activity.class, picker, "performDestroy");
        crud.findViewById(R.id.comentarios).findViewById(R.id.tv_add_comment).performClick();
        Activity commentScreen = AppLauncher.next();
        assertEquals(AddCommentActivity.class, commentScreen.getClass());
        ((TextView) commentScreen.findViewById(R.id.tv_comment_text)).setText(comment);
        AppLauncher.find(commentScreen, "Save").performClick();
        assertTrue(commentScreen.isFinishing());
        shadowOf(crud).receiveResult(commentScreen.getIntent(), shadowOf(commentScreen).getResultCode(), shadowOf(commentScreen).getResultIntent());
        AppLauncher.find(crud, comment);
    }

    /** The Activities list's add button, its generic option, the form's type and comment: saved, sent and listed. */
    @Test
    public void activityCreatedFromActivitiesList() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.openSection(dash, "Activities");
        AppLauncher.find(dash, "Technical follow-up.");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        dash.findViewById(R.id.button_action_floating_add).findViewById(R.id.add_button).performClick();
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10));
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_activity_creation_option_generic).performClick();
        Activity crud = AppLauncher.next();
        assertEquals(ActivityCrudActivity.class, crud.getClass());
        fillTypeAndComment(crud, "Agreed the next steps.");
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(crud::isFinishing, 10));
        assertTrue(AppLauncher.idleUntil(() -> sent(dash, "Agreed the next steps.") != null, 30));
        AppLauncher.resume(dash);
        AppLauncher.find(dash, "Agreed the next steps.");
    }

    /** A company's Add activity: the form comes with the company; saved, sent to the stand-in with it, and shown on the company's detail. */
    @Test
    public void activityCreatedFromCompany() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        AppLauncher.find(dash, "Accounts").performClick();
        AppLauncher.find(dash, "Acme Industrial").performClick();
        Activity company = AppLauncher.next();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        AppLauncher.find(company, "Add activity").performClick();
        Activity crud = AppLauncher.next();
        assertEquals(ActivityCrudActivity.class, crud.getClass());
        assertTrue(AppLauncher.visibleTexts(crud).contains("Acme Industrial"));
        fillTypeAndComment(crud, "Visit report for Acme.");
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(crud::isFinishing, 10));
        assertTrue(AppLauncher.idleUntil(() -> sent(company, "Visit report for Acme.") != null, 30));
        assertEquals(101L, (long) sent(company, "Visit report for Acme.").getIdEmpresa());
    }
}
