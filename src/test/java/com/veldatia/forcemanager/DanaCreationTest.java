package com.veldatia.forcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.ui.activity.dana.DanaVoiceActivity;
import com.veldatia.forcemanager.ui.crud.activities.AgendaCrudActivity;
import com.veldatia.forcemanager.ui.fragments.DanaVoiceFragment;
import com.veldatia.forcemanager.ui.widget.dana.SendDanaVoiceWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

/** Job J33: the dashboard's voice creation (disclaimer, speech, text analyzer, prefilled event form) and the Dana voice screen. */
@RunWith(RobolectricTestRunner.class)
public class DanaCreationTest {
    @Before
    public void start() throws Exception {
        AppLauncher.startTest();
    }

    @After
    public void stop() {
        AppLauncher.endTest();
    }

    private static Intent started() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(AppLauncher.idleUntil(() -> app.peekNextStartedActivity() != null
                && (!String.valueOf(app.peekNextStartedActivity().getAction()).endsWith("REQUEST_PERMISSIONS") || app.getNextStartedActivity() == null), 20));
        return app.peekNextStartedActivity();
    }

    @Test
    public void voiceCreationPrefillsEventAndOpensDanaVoice() throws Exception {
        Activity dash = DashboardTest.toDashboard("ana.garcia@example.com");
        dash.findViewById(R.id.button_action_floating_add).findViewById(R.id.fab_expanded_option2).performClick();
        started();
        Activity welcome = AppLauncher.startNext();
        welcome.findViewById(R.id.understoodButton).performClick();
        assertTrue(AppLauncher.idleUntil(welcome::isFinishing, 20));
        shadowOf(dash).receiveResult(welcome.getIntent(), Activity.RESULT_OK, shadowOf(welcome).getResultIntent());
        Intent speech = started();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ArrayList<String> said = new ArrayList<>(List.of("Meeting with Acme at 10:30"));
        shadowOf(dash).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, said));
        started();
        Activity form = AppLauncher.startNext();
        assertEquals(AgendaCrudActivity.class, form.getClass());
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(form).containsAll(List.of(said.get(0), "10:30")), 5));

        IntentManager.startDanaActivityWithDisclaimerIfNeeded(dash, DanaVoiceActivity.newInstance(dash, null));
        started();
        FragmentActivity voice = (FragmentActivity) AppLauncher.startNext();
        assertEquals(DanaVoiceActivity.class, voice.getClass());
        DanaVoiceFragment fragment = (DanaVoiceFragment) voice.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(voice.findViewById(R.id.send_dana_voice_widget) instanceof SendDanaVoiceWidget);
        assertTrue(AppLauncher.visibleTexts(voice).contains("Dana crud placeholder guide\n"));
        assertTrue(AppLauncher.idleUntil(() -> fragment.getCurrentConversationId() != null, 10));
    }
}
