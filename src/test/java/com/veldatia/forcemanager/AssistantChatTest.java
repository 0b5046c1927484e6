package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.veldatia.forcemanager.ui.activity.dana.DanaChatActivity;
import com.veldatia.forcemanager.ui.widget.dana.CopilotGoldenMinuteCardWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.function.Predicate;

/**
 * Job J32, for a user with the assistant: the copilot card of a company opens the chat behind the disclaimer, whose
 * summary and answers stream from the copilot service with the company's own data.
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
    public void copilotCardOpensTheChatWhichAnswersFromTheCompanyData() throws Exception {
        Activity company = DanaCreationTest.companyFromDashboard("Acme Industrial");
        AppLauncher.find(company, "Info danaai summary");
        ArrayList<View> subtitles = new ArrayList<>();
        company.getWindow().getDecorView().findViewsWithText(subtitles, "Info danaai summary", View.FIND_VIEWS_WITH_TEXT);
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
    }
}
