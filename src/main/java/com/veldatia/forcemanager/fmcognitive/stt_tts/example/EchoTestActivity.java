/*
 * Runs a voice echo loop: speech from the microphone is recognised by a VirtualAssistant, sent to
 * it for processing, and the response is spoken back. The assistant reports each stage through the
 * Listeners callbacks implemented here, and those callbacks update the status text, the live text
 * field and a newest-first history list. When speaking ends with non-empty text and the assistant
 * is online, listening starts again, which closes the loop. onResume starts listening once
 * RECORD_AUDIO is granted and holds a screen-bright wake lock, and onPause stops the assistant and
 * releases the lock. The history list is kept across recreation through the saved instance state.
 */
package com.veldatia.forcemanager.fmcognitive.stt_tts.example;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.fmcognitive.stt_tts.Config;
import com.veldatia.forcemanager.fmcognitive.stt_tts.R;
import com.veldatia.forcemanager.fmcognitive.stt_tts.VirtualAssistant;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Activity de prueba para TTS STT VirtualAssistant.
 * Captura el sonido del microfono, reconoce, y el mismo responde. También tiene cuadro de texto para
 * que este ingrese un texto que el mismo debe interpretar.
 */
public class EchoTestActivity extends AppCompatActivity implements VirtualAssistant.Listeners {

    private static final String TAG = EchoTestActivity.class.getSimpleName();
    /**
     * Bundle key for the history list: written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_RESULTS = "results";
    /**
     * Request code checked in onRequestPermissionsResult, so only the microphone request starts
     * listening from there.
     */
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 1;


    private Button mSpeakButton;
    private TextView mEditText;
    private TextView mStatus;
    /**
     * A new lock is created and acquired on each online onResume and released in onPause.
     */
    private PowerManager.WakeLock wakeLock;
    private RecyclerView mRecyclerView;
    private ResultAdapter mAdapter;
    /**
     * True only when there is no saved state, so onReady speaks the online or offline greeting on
     * a fresh start but not after a rotation.
     */
    private boolean firstCreation;
    private Spinner mSpinnerLanguage;
    private VirtualAssistant assistant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.echo_test_activity);

        firstCreation = savedInstanceState == null;
        // The same code is used to build the assistant and to preselect its entry in the language
        // spinner.
        String code = VirtualAssistant.getDefaultLanguageCode();
        assistant = new VirtualAssistant(this, this, code);

        // Instanciate objects of UI
        mStatus = findViewById(R.id.tvStatus);
        mEditText = findViewById(R.id.etText);
        mSpinnerLanguage = findViewById(R.id.snrLanguage);
        mRecyclerView = findViewById(R.id.rvResults);
        mSpeakButton = findViewById(R.id.btnSpeak);

        mSpeakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed text goes straight to speak and is never processed. onSpeakEnd then gets
                // non-empty text, so listening restarts after it is spoken. Empty input does
                // nothing.
                String text = mEditText.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    assistant.speak(text, true);
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Init data loader
        ArrayList<String> results = firstCreation ? null : savedInstanceState.getStringArrayList(STATE_RESULTS);
        mAdapter = new ResultAdapter(results);
        mRecyclerView.setAdapter(mAdapter);

        // Init Languages
        ArrayAdapter<String> voiceAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                Config.VOICES.keySet().toArray(new String[0]));
        voiceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerLanguage.setAdapter(voiceAdapter);
        // The selection is set before the item listener is attached below. It is matched by key,
        // so the default code has to be one of the Config.VOICES keys to be found.
        mSpinnerLanguage.setSelection(voiceAdapter.getPosition(code), false);

        mSpinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item is a Config.VOICES key, and it is passed as it is to
                // setLanguage.
                String spinnerVoiceName = (String) mSpinnerLanguage.getSelectedItem();
                assistant.setLanguage(spinnerVoiceName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onProcessStart() {
    }

    @Override
    public void onVoiceStart() {
        // The status turns green while voice is detected and goes back to black in onVoiceEnd.
        mStatus.setTextColor(Color.GREEN);
    }

    @Override
    public void onVoiceGoing(byte[] buffer) {
    }

    @Override
    public void onVoiceEnd() {
        mStatus.setTextColor(Color.BLACK);
    }

    @Override
    public void onListenPartial(String text) {
        // Partial recognition replaces the field's text, so the user sees the phrase grow as it is
        // recognised.
        mEditText.setText(text);
    }

    @Override
    public void onListenEnd(String text) {
        // An empty final result is not processed. Nothing is spoken, so onSpeakEnd never runs and
        // the loop does not restart from this point.
        if (!TextUtils.isEmpty(text)) {
            assistant.process(text);
        }
    }

    @Override
    public void onProcessEnd(Object response) {
        // The response is cast to String, so whatever the assistant returns from processing must
        // be a String.
        assistant.speak((String) response);
    }

    @Override
    public void onSpeakStart(String text) {
        mStatus.setTextColor(Color.BLACK);
        mStatus.setText(VirtualAssistant.Status.SPEAKING.toString());
        // Clears the field, puts the spoken text at the top of the history and scrolls to position
        // 0, where the newest entry sits.
        mEditText.setText(null);
        mAdapter.addResult(text);
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onSpeakEnd(String text) {
        // While offline, speaking ends the loop: the status shows Offline and listening is not
        // restarted.
        if (assistant.isOffline()) {
            mStatus.setTextColor(Color.BLACK);
            mStatus.setText("Offline");
            return;
        }

        if (!TextUtils.isEmpty(text)) {
            assistant.listen();
        }
    }

    @Override
    public void onReady() {
        // Hints are set once the assistant is ready. The greeting is spoken only on first
        // creation, and its onSpeakEnd starts the first listen when online.
        assistant.setHints(Arrays.asList("Hint!"));
        if (firstCreation) {
            if (assistant.isOffline()) {
                onOffline();
            } else {
                onOnline();
            }
        }
    }

    @Override
    public void onListenStart() {
        mStatus.setTextColor(Color.BLACK);
        mStatus.setText(VirtualAssistant.Status.LISTENING.toString());
    }

    @Override
    public void onOffline() {
        assistant.speak("I'm offline", true);
    }

    @Override
    public void onOnline() {
        assistant.speak("I'm online", true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION) {
            // An empty result array leaves listening off until the next onResume asks again.
            if (grantResults.length == 0) {
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                assistant.listen();
            } else {
                // A denied microphone permission ends the whole process.
                System.exit(0);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        // While offline, nothing is started: no permission request, no listening and no wake lock.
        if (assistant.isOffline()) {
            return;
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            // Skips the call when a session is already running, so resuming does not start a
            // second listen.
            if (!assistant.isListening()) {
                assistant.listen();
            }
        } else {
            // The answer arrives in onRequestPermissionsResult, which starts listening if the
            // permission is granted.
            ActivityCompat.requestPermissions(
                    this, new String[]{Manifest.permission.RECORD_AUDIO},
                    REQUEST_RECORD_AUDIO_PERMISSION);
        }

        PowerManager powManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on and bright while the activity is in the foreground.
        wakeLock = powManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "cognitive:wakelocktag");
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        // Stops listening and speaking so that nothing runs while the activity is not visible.
        assistant.stop();
        // The lock is not acquired when onResume returned early while offline
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        assistant.destroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mAdapter != null) {
            // Saves the adapter's live list, which is read back under the same key in onCreate.
            outState.putStringArrayList(STATE_RESULTS, mAdapter.getResults());
        }
    }

    /**
     * Holds the spoken texts newest first. The constructor copies the given list into its own and
     * ignores null.
     */
    private static class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {

        private final ArrayList<String> mResults = new ArrayList<>();

        ResultAdapter(ArrayList<String> results) {
            if (results != null) {
                mResults.addAll(results);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ViewHolder(inflater, parent);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.text.setText(mResults.get(position));
        }

        @Override
        public int getItemCount() {
            return mResults.size();
        }

        void addResult(String result) {
            // Inserting at index 0 keeps the newest text on top, and notifyItemInserted(0) updates
            // only that row.
            mResults.add(0, result);
            notifyItemInserted(0);
        }

        public ArrayList<String> getResults() {
            // Returns the internal list itself, not a copy.
            return mResults;
        }

        private static class ViewHolder extends RecyclerView.ViewHolder {

            final TextView text;

            ViewHolder(LayoutInflater inflater, ViewGroup parent) {
                // attachToRoot is false because the RecyclerView adds the row view itself.
                super(inflater.inflate(R.layout.item_result, parent, false));
                text = itemView.findViewById(R.id.text);
            }

        }

    }

}
