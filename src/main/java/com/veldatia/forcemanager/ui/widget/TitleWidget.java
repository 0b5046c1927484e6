/*
 * Section title view whose text reaches its inner TextView in either order: if setData runs before
 * onFinishInflate binds the view, the text is kept in a field and applied there; otherwise setData
 * writes it directly.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldatia.forcemanager.R;

/**
 * Titulo de las secciones mediante un Layout:
 * @link widget_title
 *
 */
public class TitleWidget extends FrameLayout {

    private String text;
    private TextView name;

    public TitleWidget(final Context context) {
        super(context);
    }

    public TitleWidget(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleWidget(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inflates widget_title without attaching it to parent, takes the view with id widget_title
     * from that tree and sets its text; the cast requires that view to be a TitleWidget.
     */
    public static TitleWidget getView(final LayoutInflater inflater, final ViewGroup parent,
                                      final String text) {
        final TitleWidget view = (TitleWidget) inflater.inflate(R.layout.widget_title, parent, false)
                .findViewById(R.id.widget_title);
        view.setData(text);
        return view;
    }

    /**
     * name is null until onFinishInflate has run, so the text is stored first and written only if
     * the view already exists.
     */
    private void setData(final String text) {
        this.text = text;

        if (name != null) {
            name.setText(text);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        name = (TextView) findViewById(R.id.widget_title_text);

        if (text != null) {
            name.setText(text);
        }
    }
}
