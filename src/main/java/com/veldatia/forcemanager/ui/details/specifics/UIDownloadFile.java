/*
 * Displays a document's description, formatted size and file name. It inflates its own layout and
 * pushes each value into a child widget as a string mediator. The three children are looked up
 * once, when the view is built, so setData relies on the layout containing those ids.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.IDetailBase;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;

public class UIDownloadFile extends LinearLayout implements IDetailBase {
    private UITextValue file;
    private UITextValue size;
    private UITitle title;

    public UIDownloadFile(Context context) {
        super(context);
        init(context);
    }

    public UIDownloadFile(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UIDownloadFile(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so the children are found before setData can run. Inflating
     * with attach set to true adds the layout directly under this view.
     */
    protected void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ui_download_file, this, true);
        findViews();
    }

    private void findViews() {
        // findViewById returns null for an absent id, and that would only fail later, when setData
        // uses the field.
        title = (UITitle) findViewById(R.id.title);
        size = (UITextValue) findViewById(R.id.size);
        file = (UITextValue) findViewById(R.id.file);
    }

    @Override
    public void setData(IMediator data) {
        // Null data only hides the view. Non-null data makes it visible again.
        if (data != null) {
            setVisibility(VISIBLE);
            // The caller must pass an EntityMediator holding a DocumentEntry. Any other mediator
            // type throws ClassCastException here, and a wrong model type throws when it is read
            // on the next line.
            EntityMediator<DocumentEntry> dataMediator = (EntityMediator<DocumentEntry>) data;
            DocumentEntry documentEntry = dataMediator.getModel();

            title.setData(new StringMediator(documentEntry.getDesc()));
            size.setData(new StringMediator(documentEntry.getFormattedSize()));
            file.setData(new StringMediator(documentEntry.getFilename()));
        } else {
            setVisibility(GONE);
        }
    }
}
