package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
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
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.function.Predicate;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * For a user with the assistant: the copilot card of a company opens the chat behind the disclaimer, whose
 * summary and answers stream from the copilot service with the company's own data, each shown whole and once; once the
 * summary is kept, the card's summary chips ask the chat for theirs; an answer links the company on the name it shows. The copilot card of an
 * e-mail activity opens the activity e-mail screen, whose text streams from the copilot service, built from the e-mail;
 * a chat opened after that screen starts with its own summary alone and answers.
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

    /** The streamed text the chat shows, whole, its lines as drawn: the question asked, if any, the company, its last activities, each once. */
    private static String answer(String question, String company, String... activities) {
        return (question.isEmpty() ? "" : "You asked: " + question + "\n") + company + "\nLast activities:\n" + String.join("\n", activities);
    }

    /** An activity's line: its date, days from today, at the time, its type and text. */
    private static String line(int days, String time, String type, String text) {
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " " + time + ":00 " + type + ": " + text;
    }

    private static String shown(Activity activity, String part) {
        return AppLauncher.visibleTexts(activity).stream().filter(t -> t.contains(part)).findFirst().orElse("").replaceAll("\\s*\\n\\s*", "\n").trim();
    }

    /** The company's copilot card tapped: the chat, past the disclaimer. */
    private static Activity chatFromCard(Activity company) throws Exception {
        AppLauncher.find(company, "Summary by the assistant");
        ArrayList<View> subtitles = new ArrayList<>();
        company.getWindow().getDecorView().findViewsWithText(subtitles, "Summary by the assistant", View.FIND_VIEWS_WITH_TEXT);
        View card = subtitles.get(0);
        while (!(card instanceof CopilotGoldenMinuteCardWidget)) card = (View) card.getParent();
        card.findViewById(R.id.widget_dana_card_button).performClick();
        return DanaCreationTest.nextPastDisclaimer();
    }

    @Test
    public void copilotCardOpensTheChatWhichAnswersFromTheCompanyDataAndItsChipsAsk() throws Exception {
        Activity company = DanaCreationTest.companyFromDashboard("Acme Industrial");
        Activity chat = chatFromCard(company);
        assertEquals(DanaChatActivity.class, chat.getClass());
        assertTrue(AppLauncher.idleUntil(() -> shows(chat, t -> t.contains("Acme Industrial") && t.contains("Technical follow-up.")
                && t.contains("Plant tour and requirements review.")), 30));

        TextView question = chat.findViewById(R.id.widget_dana_edit_text);
        assertTrue(AppLauncher.idleUntil(question::isEnabled, 10));
        String[] acme = {line(0, "09:45", "Phone call", "Technical follow-up."),
                line(-3, "10:30", "Visit", "Plant tour and requirements review."),
                line(-9, "10:00", "Visit", "Showroom visit.")};
        assertEquals(answer("", "Acme Industrial", acme), shown(chat, "Technical follow-up."));
        question.setText("Who did I last call there?");
        chat.findViewById(R.id.widget_send_container).performClick();
        assertTrue(AppLauncher.idleUntil(() -> shows(chat, t -> t.contains("Who did I last call there?") && t.contains("You asked")), 30));
        assertTrue(AppLauncher.idleUntil(question::isEnabled, 10));
        assertEquals(answer("Who did I last call there?", "Acme Industrial", acme), shown(chat, "You asked"));
        // the question is drawn inside the user's message bubble (its lines container)
        ArrayList<View> answers = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(answers, "You asked", View.FIND_VIEWS_WITH_TEXT);
        View list = answers.get(0);
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        ((RecyclerView) list).scrollToPosition(1);
        assertTrue(AppLauncher.idleUntil(() -> {
            ArrayList<View> texts = new ArrayList<>();
            chat.getWindow().getDecorView().findViewsWithText(texts, "Who did I last call there?", View.FIND_VIEWS_WITH_TEXT);
            android.graphics.Rect text = new android.graphics.Rect(), bubble = new android.graphics.Rect();
            return texts.stream().anyMatch(body -> "Who did I last call there?".equals(((TextView) body).getText().toString())
                    && ((View) body.getParent()).getId() == R.id.widget_standard_lines_container
                    && body.getGlobalVisibleRect(text) && ((View) body.getParent()).getGlobalVisibleRect(bubble) && bubble.contains(text));
        }, 10));

        // the chat closed (and left, as a phone pauses it) keeps the summary; the company's card then offers the
        // summary chips: Activities summary asks the chat for it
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
        // its answer ends before the test does: the assistant's manager, shared by the class's tests, keeps its observers
        TextView askedQuestion = asked.findViewById(R.id.widget_dana_edit_text);
        assertTrue(AppLauncher.idleUntil(askedQuestion::isEnabled, 30));
    }

    /** A question naming the company: the answer's link to the company sits on the name the answer shows, not on the one asked. */
    @Test
    public void answerLinksTheCompanyOnItsOwnNameNotTheOneAsked() throws Exception {
        Activity chat = chatFromCard(DanaCreationTest.companyFromDashboard("Acme Industrial"));
        TextView question = chat.findViewById(R.id.widget_dana_edit_text);
        assertTrue(AppLauncher.idleUntil(() -> shows(chat, t -> t.contains("Technical follow-up.")) && question.isEnabled(), 30));
        question.setText("How is Acme Industrial doing?");
        chat.findViewById(R.id.widget_send_container).performClick();
        assertTrue(AppLauncher.idleUntil(() -> shows(chat, t -> t.contains("You asked")) && question.isEnabled(), 30));
        ArrayList<View> answers = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(answers, "You asked", View.FIND_VIEWS_WITH_TEXT);
        Spanned answer = (Spanned) ((TextView) answers.get(0)).getText();
        List<String> links = Arrays.stream(answer.getSpans(0, answer.length(), ClickableSpan.class))
                .map(link -> answer.subSequence(answer.getSpanStart(link), answer.getSpanEnd(link)) + " at " + answer.getSpanStart(link)).collect(Collectors.toList());
        assertEquals(List.of("Acme Industrial at " + answer.toString().indexOf("Acme Industrial", answer.toString().indexOf("doing?"))), links);
    }

    /**
     * An e-mail of the user's in Activities (the oldest, at the list's end) opens its detail, whose copilot card opens
     * the activity e-mail screen; its first option, a reply draft, streams from the copilot service, written from the
     * e-mail's body, and the e-mail button is then offered. Back from that screen, a company's chat starts with that
     * company's summary, not the draft, and answers the question asked.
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
        assertEquals("Hello,\nHi Pablo, the first delivery leaves on Monday. The second one follows two weeks later.\nBest regards\n",
                text.getText().toString());
        // the draft has the screen below the options, the error view (its texts and retry button) hidden with it
        assertTrue(text.getGlobalVisibleRect(new android.graphics.Rect()) && !email.findViewById(R.id.emptyErrorTitle).isShown());

        // back from the screen, as the phone ends it, then a company's chat: it starts with that company's summary alone
        // and answers the question asked
        email.onBackPressed();
        ReflectionHelpers.callInstanceMethod(Activity.class, email, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, email, "performDestroy");
        detail.finish();
        AppLauncher.resume(dash);
        AppLauncher.openSection(dash, "Accounts");
        while (shadowOf(app).getNextStartedActivity() != null) ;
        AppLauncher.find(dash, "Blue Harbor Logistics").performClick();
        Activity chat = chatFromCard(AppLauncher.next());
        TextView question = chat.findViewById(R.id.widget_dana_edit_text);
        assertTrue(AppLauncher.idleUntil(() -> shows(chat, t -> t.contains("Intro call, sent brochure.")) && question.isEnabled(), 30));
        String[] blueHarbor = {line(-2, "16:00", "Phone call", "Intro call, sent brochure."), line(-4, "11:00", "Visit", "Quarterly stock review.")};
        assertEquals(answer("", "Blue Harbor Logistics", blueHarbor), shown(chat, "Intro call, sent brochure."));
        assertFalse(shows(chat, t -> t.contains("Hi Pablo")));
        question.setText("Who is my contact there?");
        chat.findViewById(R.id.widget_send_container).performClick();
        assertTrue(AppLauncher.idleUntil(() -> shows(chat, t -> t.contains("You asked")) && question.isEnabled(), 30));
        assertEquals(answer("Who is my contact there?", "Blue Harbor Logistics", blueHarbor), shown(chat, "You asked"));
    }
}
