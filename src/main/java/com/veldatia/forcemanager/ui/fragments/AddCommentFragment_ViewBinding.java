/*
 * Binds a comment fragment's editable text and character-count label from the fragment's root
 * view. It also wires the speak button so that a tap starts voice recognition through the
 * fragment. unbind clears both fields and detaches the button's listener, and a second call
 * throws.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class AddCommentFragment_ViewBinding implements Unbinder {
    private AddCommentFragment target;
    private View viewFabSpeak;

    public AddCommentFragment_ViewBinding(final AddCommentFragment target, View source) {
        this.target = target;

        View view;
        target.mCommentText = Utils.findRequiredViewAsType(source, R.id.tv_comment_text, "field 'mCommentText'", CustomEditTextView.class);
        target.maxChars = Utils.findRequiredViewAsType(source, R.id.maxChars, "field 'maxChars'", CustomTextView.class);
        // This id is bound only for its click method and has no field, so the view is kept in
        // viewFabSpeak for unbind to reach it.
        view = Utils.findRequiredView(source, R.id.fab_speak, "method 'startVoiceRecognizer'");
        viewFabSpeak = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startVoiceRecognizer();
            }
        });
    }

    @Override
    public void unbind() {
        AddCommentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommentText = null;
        target.maxChars = null;

        // Listeners are removed after the fields are cleared, and viewFabSpeak is the only
        // remaining path to the button.
        viewFabSpeak.setOnClickListener(null);
        viewFabSpeak = null;
    }
}
