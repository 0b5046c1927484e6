/*
 * Wraps a CustomRichEditor in a vertical layout with a formatting toolbar. The constructor wires
 * each toolbar button to one editor command. The text color and background color buttons each flip
 * a local flag and apply one of two fixed colors. Image insertion is left to the host through a
 * Runnable set with setPickPhotoListener. getData and setData move the editor's HTML in and out.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.veldatia.forcemanager.databinding.RichTextEditorBinding;

/**
 * HTML editor with a formatting toolbar (bold, lists, alignment, colors, links, images...).
 */
public class RichTextEditor extends LinearLayout {

    /**
     * Public so hosts can call editor methods such as insertImage directly.
     */
    public CustomRichEditor mEditor;
    public ScrollView mScrollView;
    private Runnable pickPhotoListener;
    /**
     * These toggle states are kept by this widget and not read back from the editor, so they flip
     * on each tap wherever the cursor is. Both start false, so the first tap applies the color and
     * the second restores the plain one.
     */
    private boolean textColored;
    private boolean backgroundColored;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        RichTextEditorBinding binding = RichTextEditorBinding.inflate(LayoutInflater.from(context), this, true);
        mEditor = binding.editor;
        mScrollView = binding.editorScrollView;
        binding.actionUndo.setOnClickListener(v -> mEditor.undo());
        binding.actionRedo.setOnClickListener(v -> mEditor.redo());
        binding.actionBold.setOnClickListener(v -> mEditor.setBold());
        binding.actionItalic.setOnClickListener(v -> mEditor.setItalic());
        binding.actionUnderline.setOnClickListener(v -> mEditor.setUnderline());
        binding.actionStrikethrough.setOnClickListener(v -> mEditor.setStrikeThrough());
        binding.actionSubscript.setOnClickListener(v -> mEditor.setSubscript());
        binding.actionSuperscript.setOnClickListener(v -> mEditor.setSuperscript());
        binding.actionIndent.setOnClickListener(v -> mEditor.setIndent());
        binding.actionOutdent.setOnClickListener(v -> mEditor.setOutdent());
        binding.actionAlignLeft.setOnClickListener(v -> mEditor.setAlignLeft());
        binding.actionAlignCenter.setOnClickListener(v -> mEditor.setAlignCenter());
        binding.actionAlignRight.setOnClickListener(v -> mEditor.setAlignRight());
        binding.actionInsertBullets.setOnClickListener(v -> mEditor.setBullets());
        binding.actionInsertNumbers.setOnClickListener(v -> mEditor.setNumbers());
        // focusEditor is handed to the popup as its callback, so the popup can return focus to the
        // text.
        binding.actionIncreaseFont.setOnClickListener(v -> mEditor.showNumerableBarPopup(v, mEditor::focusEditor));
        binding.actionInsertLink.setOnClickListener(v -> mEditor.showInsertLinkDialog());
        binding.actionTxtColor.setOnClickListener(v -> {
            // The first tap sets red, the second black, and the third red again.
            textColored = !textColored;
            mEditor.setTextColor(textColored ? Color.RED : Color.BLACK);
        });
        binding.actionBgColor.setOnClickListener(v -> {
            // Alternates a yellow highlight and a transparent one in the same way.
            backgroundColored = !backgroundColored;
            mEditor.setTextBackgroundColor(backgroundColored ? Color.YELLOW : Color.TRANSPARENT);
        });
        binding.actionInsertImage.setOnClickListener(v -> {
            // With no listener set, the image button does nothing.
            if (pickPhotoListener != null) {
                pickPhotoListener.run();
            }
        });
    }

    /**
     * Run when the user asks to insert an image; the host picks it and calls mEditor.insertImage.
     */
    public void setPickPhotoListener(Runnable listener) {
        this.pickPhotoListener = listener;
    }

    /**
     * A null HTML value from the editor is returned as an empty string, so callers never get null.
     */
    public String getData() {
        String html = mEditor.getHtml();
        return html == null ? "" : html;
    }

    public void setData(String html) {
        mEditor.setHtml(html);
    }

    /**
     * Gives the focus back to the text after returning from another screen.
     */
    public void onActivityResult(int resultCode, Intent data) {
        // Any other result code, such as a cancel, leaves focus where it is; data is not read.
        if (resultCode == Activity.RESULT_OK) {
            mEditor.focusEditor();
        }
    }
}
