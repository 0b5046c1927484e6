/*
 * Notes field that shows either an add-comment label or the ellipsized note text, switching
 * between them as the trimmed text becomes empty or non-empty. Tapping the label or the text opens
 * AddCommentActivity through the host's activity result manager, passing the view id, the current
 * text and the character limit. The edited comment comes back in onActivityResult, is matched to
 * this view by id, trimmed and set. The read-only and required flags decide whether taps open the
 * editor, and clearing the value asks for confirmation first.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider;
import com.veldatia.forcemanager.managers.IActivityResultHandler;
import com.veldatia.forcemanager.ui.activity.AddCommentActivity;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.EllipsizingTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

public class CrudNotesTextView extends CrudTextView {
    private UITitle notesTitle;
    private EllipsizingTextView editText;
    private CustomTextView addCommentText;

    BroadcastReceiver broadcastReceiver;

    public CrudNotesTextView(Context context) {
        super(context);
    }

    public CrudNotesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrudNotesTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findViews() {
        super.findViews();
        notesTitle = findViewById(R.id.top);
        editText = findViewById(R.id.editText);
        addCommentText = findViewById(R.id.tv_add_comment);
        setReadOnly(false);
    }

    private void addComment() {
        // The view id travels with the request so that onActivityResult can tell which notes field
        // the result belongs to.
        Intent i = AddCommentActivity.newInstance(getContext(), getId(), editText.getFullText(), getMaxCharacters());
        // Nothing is launched unless the host activity is a result handler and also a manager
        // provider that returns a manager. The slide-in animation and keyboard hiding run only
        // after a launch.
        if (fragmentActivity != null && fragmentActivity instanceof IActivityResultHandler) {
            IActivityResultHandler activityResultHandler = (IActivityResultHandler) fragmentActivity;
            if (activityResultHandler instanceof ActivityResultManagerProvider) {
                ActivityResultContractManager activityResultContractManager = ((ActivityResultManagerProvider) activityResultHandler).getActivityResultManager();
                if (activityResultContractManager != null) {
                    activityResultContractManager.launchIntent(ActivityResultContractManager.ActivityResultKey.CRUD_ACTION,i);
                    FMExtensionsKt.slideInFromBottom(fragmentActivity);
                    UtilsFunctions.hideKeyboard(fragmentActivity);
                }
            }
        }
    }

    @Override
    protected void setAttrs(Context context, AttributeSet attrs, int defStyle) {
        super.setAttrs(context, attrs, defStyle);
        // The title is hidden when there is no title text, and otherwise shown with that text.
        if (notesTitle != null && TextUtils.isEmpty(titleText)) {
            notesTitle.setVisibility(View.GONE);
        } else {
            notesTitle.setVisibility(View.VISIBLE);
            notesTitle.setData(new StringMediator(titleText));
        }
        editText.addTextChangedListener(this);
        // Sets a high line limit here; setMaxCharacters later lowers it to 5, so the order of
        // these calls decides the final limit.
        editText.setMaxLines(1000);
        setEnableVoice(false);
    }

    @Override
    public void onActivityResult(int requestCode, String requestKey, @Nullable Intent data) {
        if (data != null) {
            Bundle b = data.getExtras();
            if (b != null && !b.isEmpty()) {
                // -1 marks a missing id. The id check keeps a result meant for another notes field
                // on the same screen from being applied here.
                int id = data.getIntExtra("ARG_VIEW_ID", -1);
                if (id != -1 && isSameView(id)) {
                    // A missing comment becomes the empty string.
                    String text = b.getString("ARG_COMMENT_TEXT", "");
                    editText.setText(text.trim());
                    requestFocus();
                }
            }
        }
    }

    private boolean isSameView(int id) {
        return id == getId();
    }

    @Override
    protected void setParticularReadOnly(boolean readOnly) {
        super.setParticularReadOnly(readOnly);
        // Read-only but required with empty text still attaches listeners, so the value can be
        // filled in. Read-only and not required removes them, and any editable state attaches
        // them. Read-only, required and already filled matches no branch, so whatever listeners
        // were set stay in place.
        if (this.readOnly && required && TextUtils.isEmpty(editText.getText())) {
            addListeners();
        } else if (readOnly && !required) {
            removeListeners();
        } else if (!this.readOnly && required) {
            addListeners();
        } else if (!this.readOnly) {
            addListeners();
        }
    }

    private void addListeners() {
        editText.setOnClickListener(v -> addComment());
        addCommentText.setOnClickListener(v -> addComment());
    }

    private void removeListeners() {
        editText.setOnClickListener(null);
        addCommentText.setOnClickListener(null);
    }

    public void setTitleVisibility(int visibility) {
        notesTitle.setVisibility(visibility);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        super.onTextChanged(charSequence, i, i1, i2);
        // Text made only of whitespace counts as empty and brings the label back.
        showButtonOrText(!TextUtils.isEmpty(charSequence.toString().trim()));
    }

    private void showButtonOrText(boolean show) {
        if (show) {
            // INVISIBLE rather than GONE keeps the hidden view's space in the layout, so swapping
            // the two does not change the row's size.
            addCommentText.setVisibility(View.INVISIBLE);
            editText.setVisibility(View.VISIBLE);
            setDefaultStyle();
        } else {
            addCommentText.setVisibility(View.VISIBLE);
            editText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (broadcastReceiver != null) {
            getContext().unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void clearValue() {
        // Base clearing is passed as the accept action, so the value is cleared only after the
        // user confirms.
        DialogManager.createDialog(getContext(),
                "",
                StringsManager.getString(getContext(), R.string.key_confirm_delete_sure),
                true,
                StringsManager.getString(getContext(), R.string.key_label_accept),
                StringsManager.getString(getContext(), R.string.key_action_cancel),
                "",
                () -> super.clearValue(),null,null,null,-1,null,null,null).show();
    }

    @Override
    public void setMaxCharacters(int maxCharacters) {
        super.setMaxCharacters(maxCharacters);
        // Caps the display at five lines, replacing the 1000-line limit set in setAttrs.
        editText.setMaxLines(5);
    }

    @Override
    protected String getValue() {
        // The text is trimmed only when UtilsFunctions.isClickable accepts it; otherwise it is
        // returned as it is.
        return UtilsFunctions.isClickable(editText.getFullText()) ? editText.getFullText().trim() : editText.getFullText();
    }

    public void setAddCommentText(int key) {
        addCommentText.setTextKey(key);
    }

    @Override
    protected int getLayout() {
        return R.layout.crud_notes;
    }
}
