package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.ui.activity.ActivityDetailActivity2;
import com.veldatia.forcemanager.ui.activity.dana.DanaActivityEmailActivity;
import com.veldatia.forcemanager.ui.activity.dana.DanaChatActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.dana.CopilotGoldenMinuteCardWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.function.Predicate;

/**
 * Job J32, for a user with the assistant: the copilot card of a company opens the chat behind the disclaimer, whose
 * summary and answers stream from the copilot service with the company's own data; once the summary is kept, the card's
 * summary chips ask the chat for theirs. Job J33: the copilot card of an
 * e-mail activity opens the activity e-mail screen, whose text streams from the copilot service, built from the e-mail.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantChatTest {

    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    private static boolean shows(Activity activity, Predicate<String> text) {
        return AppLauncher.visibleTexts(activity).stream().anyMatch(text);
    }

    @Test
    public void copilotCardOpensTheChatWhichAnswersFromTheCompanyDataAndItsChipsAsk() throws Exception {
        Activity company = DanaCreationTest.companyFromDashboard("Acme Industrial");
        AppLauncher.find(company, "Summary by the assistant");
        ArrayList<View> subtitles = new ArrayList<>();
        company.getWindow().getDecorView().findViewsWithText(subtitles, "Summary by the assistant", View.FIND_VIEWS_WITH_TEXT);
        View card = subtitles.get(0);
        while (!(card instanceof CopilotGoldenMinuteCardWidget)) card = (View) card.getParent();
        card.findViewById(R.id.widget_dana_card_button).performClick();
        Activity chat = DanaCreationTest.nextPastDisclaimer();
        assertEquals(DanaChatActivity.class, chat.getClass());
        assertTrue(AppLauncher.idleUntil(() -> shows(chat, t -> t.contains("Acme Industrial") && t.contains("Technical follow-up.")
                && t.contains("Plant tour and requirements review.")), 30));

        TextView question = chat.findViewById(R.id.widget_dana_edit_text);
        assertTrue(AppLauncher.idleUntil(question::isEnabled, 10));
        question.setText("Who did I last call there?");
        chat.findViewById(R.id.widget_send_container).performClick();
        assertTrue(AppLauncher.idleUntil(() -> shows(chat, t -> t.contains("Who did I last call there?") && t.contains("You asked")), 30));

        // the chat closed (and left, as a phone pauses it) keeps the summary; the company's card then offers the
        // summary chips: Activities summary asks the chat for it
        assertTrue(AppLauncher.idleUntil(question::isEnabled, 10));
        chat.findViewById(R.id.fragment_chat_dana_close).performClick();
        assertTrue(chat.isFinishing());
        ReflectionHelpers.callInstanceMethod(Activity.class, chat, "performPause");
        company.finish();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        Activity again = DanaCreationTest.companyFromList("Acme Industrial");
        AppLauncher.find(again, StringsManager.getString(again, R.string.key_label_copilot_cta_activities_summary)).performClick();
        Activity asked = DanaCreationTest.nextPastDisclaimer();
        assertEquals(DanaChatActivity.class, asked.getClass());
        String prompt = StringsManager.getString(asked, R.string.key_label_copilot_cta_activities_summary_internal_prompt);
        assertTrue(AppLauncher.idleUntil(() -> shows(asked, t -> t.contains("You asked: " + prompt) && t.contains("Acme Industrial")), 30));
    }

    /**
     * J33: an e-mail of the user's in Activities (the oldest, at the list's end) opens its detail, whose copilot card opens
     * the activity e-mail screen; its first option, a reply draft, streams from the copilot service, written from the
     * e-mail's body, and the e-mail button is then offered.
     */
    @Test
    public void emailActivityCardWritesAReplyFromTheEmail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity dash = DashboardTest.toDashboard(DanaCreationTest.USER);
        AppLauncher.openSection(dash, "Activities");
        assertTrue(AppLauncher.visibleTexts(dash).toString(), AppLauncher.idleUntil(() -> {
            RecyclerView list = dash.findViewById(R.id.widget_list_animate_recycler_view);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return AppLauncher.visibleTexts(dash).contains("Delivery schedule");
        }, 30));
        while (shadowOf(app).getNextStartedActivity() != null) ;
        AppLauncher.clickable(dash, "Delivery schedule").performClick();
        Activity detail = AppLauncher.next();
        assertEquals(ActivityDetailActivity2.class, detail.getClass());
        View root = detail.getWindow().getDecorView();
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.first(root, CopilotGoldenMinuteCardWidget.class) != null
                && AppLauncher.first(root, CopilotGoldenMinuteCardWidget.class).isShown(), 30));
        AppLauncher.first(root, CopilotGoldenMinuteCardWidget.class).findViewById(R.id.widget_dana_root).performClick();
        Activity email = DanaCreationTest.nextPastDisclaimer();
        assertEquals(DanaActivityEmailActivity.class, email.getClass());

        TextView text = email.findViewById(R.id.textSummary);
        assertTrue(AppLauncher.idleUntil(() -> text.getText().toString().startsWith("Hello")
                && text.getText().toString().contains("Hi Pablo, the first delivery leaves on Monday. The second one follows two weeks later."), 30));
        assertTrue(AppLauncher.idleUntil(email.findViewById(R.id.btnEmail)::isEnabled, 30));
    }
}
