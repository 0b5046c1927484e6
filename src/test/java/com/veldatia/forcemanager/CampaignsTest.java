package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.ui.WelcomeCampaignDetailActivity;
import com.veldatia.forcemanager.ui.activity.CampaignDetailActivity;
import com.veldatia.forcemanager.ui.activity.CampaignQuestionAnswerCrudActivity;
import com.veldatia.forcemanager.ui.activity.CampaignsQuestionsAnswersDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** For a user with the Campaigns permission, the drawer's Campaigns lists the ongoing campaigns; a row opens its welcome page (owner) and then its detail, whose pending tab lists the campaign's accounts. */
@RunWith(RobolectricTestRunner.class)
public class CampaignsTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    @Test
    public void ongoingCampaignsListOpensDetail() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.openSection(dash, "Campaigns");
        AppLauncher.find(dash, "Renewal survey").performClick();
        assertFalse(AppLauncher.visibleTexts(dash).contains("Winter fair"));
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30));
        Activity welcome = AppLauncher.startNext();
        assertEquals(WelcomeCampaignDetailActivity.class, welcome.getClass());
        AppLauncher.find(welcome, "Ana García");
        welcome.findViewById(R.id.confirm_button).performClick();
        Activity detail = AppLauncher.startNext();
        assertEquals(CampaignDetailActivity.class, detail.getClass());
        AppLauncher.find(detail, "Renewal survey");
        // the pending tab lists the campaign's accounts
        AppLauncher.find(detail, "(2) Pending").performClick();
        AppLauncher.find(detail, "Cedar Foods");
        // the header (the campaign's progress, dates and questions) stands above the tabs, so the list scrolls to its last account
        ViewGroup pages = detail.findViewById(R.id.materialup_viewpager);
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView list = pages.getChildAt(i).findViewById(R.id.widget_list_animate_recycler_view);
            if (list != null && list.getGlobalVisibleRect(new Rect())) list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        AppLauncher.find(detail, "Delta Software");
    }

    /** The campaign's video, whose address can't be reached, ends its loading and leaves the link in place of the card. */
    @Test
    public void unreachableCampaignVideoShowsLink() throws Exception {
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.openSection(dash, "Campaigns");
        AppLauncher.find(dash, "Renewal survey").performClick();
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30));
        AppLauncher.startNext().findViewById(R.id.confirm_button).performClick();
        Activity detail = AppLauncher.startNext();
        AppLauncher.find(detail, "Renewal survey");
        View video = detail.findViewById(R.id.widget_detail_campaign_video);
        assertTrue(AppLauncher.idleUntil(() -> video.findViewById(R.id.video_info_card_widget_layout_card).getVisibility() == View.GONE, 30));
        assertEquals(View.GONE, video.findViewById(R.id.video_info_card_widget_layout_loading).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_info_card_widget_layout_url_simple_view).getVisibility());
    }

    /**
     * The campaign an activity was reported for shows on its detail with its answered count; its questions open, are
     * answered in the edit form and sent to the stand-in, and the activity's campaign then counts the answer and shows
     * it when opened again.
     */
    @Test
    public void campaignQuestionsAnsweredFromActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity dash = DashboardTest.toDashboard("luis.martin@example.com");
        AppLauncher.openSection(dash, "Activities");
        AppLauncher.find(dash, "Renewal terms discussed.").performClick();
        Activity detail = AppLauncher.next();
        assertTrue(AppLauncher.visibleTexts(detail).stream().anyMatch(text -> text.endsWith("0/1")));
        shadowOf(app).clearNextStartedActivities();
        AppLauncher.find(detail, "Renewal survey").performClick();
        Activity answers = AppLauncher.next();
        assertEquals(CampaignsQuestionsAnswersDetailActivity.class, answers.getClass());
        AppLauncher.find(answers, "Will the account renew this year?");
        shadowOf(answers).clickMenuItem(R.id.action_edit);
        Activity crud = AppLauncher.next();
        assertEquals(CampaignQuestionAnswerCrudActivity.class, crud.getClass());
        AppLauncher.first(crud.getWindow().getDecorView(), EditText.class).setText("Yes, for two years");
        shadowOf(crud).clickMenuItem(R.id.action_entity_options);
        assertTrue(AppLauncher.idleUntil(crud::isFinishing, 10));
        shadowOf(answers).receiveResult(crud.getIntent(), shadowOf(crud).getResultCode(), shadowOf(crud).getResultIntent());
        answers.finish();
        detail.finish();
        AppLauncher.resume(dash);
        shadowOf(app).clearNextStartedActivities();
        AppLauncher.find(dash, "Renewal terms discussed.").performClick();
        Activity again = AppLauncher.next();
        assertTrue(AppLauncher.visibleTexts(again).toString(), AppLauncher.visibleTexts(again).stream().anyMatch(text -> text.endsWith("1/1")));
        AppLauncher.find(again, "Renewal survey").performClick();
        AppLauncher.find(AppLauncher.next(), "Yes, for two years");
    }
}
