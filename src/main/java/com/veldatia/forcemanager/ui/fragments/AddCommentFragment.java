/*
 * Screen for editing a comment's text, which can be typed or dictated, and returning it to the
 * calling activity. The text, the maximum length and a view id come from the arguments set by
 * newInstance. A Save menu item sends the text and view id back as RESULT_OK and finishes the
 * activity. The home button finishes at once when the text is empty and asks for confirmation
 * otherwise. Speech results arrive in onActivityResultReceived and are spliced in at the cursor,
 * while the IMaximumCharacters callbacks show or hide the remaining-characters label.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.FragmentAddCommentBinding;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.ui.interfaces.IMaximumCharacters;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;
import java.util.Locale;

public class AddCommentFragment extends BaseFragment implements IMaximumCharacters {
    public FragmentAddCommentBinding binding;
    public CustomEditTextView tvCommentText;

    /**
     * Launches free-form speech recognition in the device locale; the result comes back through
     * onActivityResultReceived under the VOICE_RECOGNITION key. Any exception is printed and
     * swallowed.
     */
    public void startVoiceRecognizer() {
        try {
            Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
            ActivityResultContractManager.Companion.startVoiceRecognition(getActivity(), voiceIntent, 2008);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the Save item never appears.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAddCommentBinding.inflate(inflater, container, false);
        tvCommentText = binding.tvCommentText;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (tvCommentText != null) {
            tvCommentText.requestFocus();

            // getArguments() must be non-null, so the fragment has to be created through
            // newInstance. The default -1, or any value of zero or less, leaves the length
            // unlimited.
            int maxChars = getArguments().getInt(ARG_MAX_CHARS, -1);
            tvCommentText.setiMaximumCharacters(this);
            if (maxChars > 0)
                tvCommentText.setMaxChars(maxChars);

            // Bundle.getString with a default also returns "" when null was stored, which keeps
            // text.length() in updateCommentText from failing.
            String initialText = getArguments().getString(ARG_COMMENT_TEXT, "");
            updateCommentText(initialText);
        }
        binding.fabSpeak.setOnClickListener(view1 -> startVoiceRecognizer());
    }

    /**
     * Puts the cursor at the end of the new text.
     */
    private void updateCommentText(String text) {
        tvCommentText.setText(text);
        tvCommentText.setSelection(text.length());
    }

    /**
     * Also used as the extra key for the text returned to the caller.
     */
    public static final String ARG_COMMENT_TEXT = "ARG_COMMENT_TEXT";
    private static final String ARG_VIEW_ID = "ARG_VIEW_ID";
    private static final String ARG_MAX_CHARS = "ARG_MAX_CHARS";

    /**
     * viewId is returned unchanged in the result so the caller can tell which field the text
     * belongs to.
     */
    public static AddCommentFragment newInstance(int viewId, String commentTextParam, int maxChars) {
        AddCommentFragment fragment = new AddCommentFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_VIEW_ID, viewId);
        args.putString(ARG_COMMENT_TEXT, commentTextParam);
        args.putInt(ARG_MAX_CHARS, maxChars);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, @NonNull MenuInflater inflater) {
        // A single always-visible Save action; its click saves and finishes, and the event counts
        // as consumed.
        MenuItem menuItem = menu.add(StringsManager.getString(getContext(), R.string.key_action_save));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setOnMenuItemClickListener(item -> {
            saveText();
            return true;
        });
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Returns false after handling home, so the event is reported as not consumed.
        if (item.getItemId() == android.R.id.home) {
            if (TextUtils.isEmpty(binding.tvCommentText.getText().toString())) {
                getActivity().finish();
            } else {
                DialogManager.createDialog(getContext(), "", StringsManager.getString(getContext(), R.string.key_confirm_cancel), true, StringsManager.getString(getContext(), R.string.key_succes_ok), StringsManager.getString(getContext(), R.string.key_action_cancel), "", () -> {
                    getActivity().finish();
                }, null, null, null, -1, null, null, null).show();
            }
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    private void saveText() {
        Intent data = new Intent();
        data.putExtra(ARG_COMMENT_TEXT, binding.tvCommentText.getText().toString());
        // The view id falls back to -1 if it is missing from the arguments.
        data.putExtra(ARG_VIEW_ID, getArguments().getInt(ARG_VIEW_ID, -1));
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onActivityResultReceived(ActivityResultContractManager.ActivityResultKey key, ActivityResult result) {
        super.onActivityResultReceived(key, result);
        // A result with no data intent, such as a cancelled dictation, is ignored without a
        // message.
        if (result.getData() == null) {
            return;
        }

        if (key == ActivityResultContractManager.ActivityResultKey.VOICE_RECOGNITION) {
            ArrayList<String> recognizedVoices = result.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            // A missing or empty result list shows a generic error toast instead.
            if (recognizedVoices != null && !recognizedVoices.isEmpty()) {
                String recognizedVoice = recognizedVoices.get(0);
                if (!TextUtils.isEmpty(recognizedVoice)) {
                    String oldDescription = binding.tvCommentText.getText().toString();
                    // The capitalised form is used only when the box is empty; otherwise the raw
                    // phrase replaces the selected range.
                    String newDescription = FMExtensionsKt.capitalizeFirst(recognizedVoice);
                    if (!TextUtils.isEmpty(oldDescription)) {
                        int initCursor = binding.tvCommentText.getSelectionStart();
                        int cursor = binding.tvCommentText.getSelectionEnd();

                        // No space is added: with "hello world", the cursor at 6 and the phrase
                        // "big", the text becomes "hello bigworld".
                        newDescription = oldDescription.substring(0, initCursor) + recognizedVoice + oldDescription.substring(cursor, oldDescription.length());

                        // Only text inserted at the very start gets its first letter capitalised.
                        if (initCursor == 0) {
                            newDescription = FMExtensionsKt.capitalizeFirst(newDescription);
                        }
                    }
                    updateCommentText(newDescription);
                }
            } else ToastUtils.makeText(getContext(), getResources().getString(R.string.error_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showMaximumCharactersLabel(String remainingCharacters) {
        this.binding.maxChars.setText(remainingCharacters);
        this.binding.maxChars.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMaximumCharactersLabel() {
        this.binding.maxChars.setVisibility(View.GONE);

    }
}
