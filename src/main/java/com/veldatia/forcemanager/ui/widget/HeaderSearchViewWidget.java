/*
 * A search header with a clearable text field and an optional filter button. It forwards search
 * start, query, finish and clear events to an IAdapterSearchListener, and filter clicks to an
 * IAdapterFilterListener. init inflates the layout, finds the views and wires the editor, clear
 * and click listeners. The focus listener is only attached after setFocusListener, and the filter
 * button only works after showFilterButton, so callers choose these behaviours.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.ClearableEditText;
import com.veldatia.forcemanager2.ui.adapter.interfaces.IAdapterFilterListener;
import com.veldatia.forcemanager2.ui.adapter.interfaces.IAdapterSearchListener;

public class HeaderSearchViewWidget extends LinearLayout implements TextView.OnEditorActionListener,
        ClearableEditText.IClearEditText, View.OnFocusChangeListener, View.OnClickListener {

    private ClearableEditText clearableEditText;
    private ImageButton filter;
    private IAdapterSearchListener adapterSearchListener;
    protected IAdapterFilterListener iAdapterFilterListener;

    public HeaderSearchViewWidget(Context context) {
        super(context);
        init(context);
    }

    public HeaderSearchViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderSearchViewWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Returns a new widget built from the context; it is not added to vgContainer.
     */
    public static View getView(Context context, ViewGroup vgContainer) {
        return new HeaderSearchViewWidget(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.list_search_header, this, true);
        findViews();
        setListener();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Clears focus once inflation from XML finishes, so the search field does not start
        // focused.
        clearFocus();
    }

    private void findViews() {
        clearableEditText = findViewById(R.id.search_expanded_edit_text);
        clearableEditText.clearableImage(ContextCompat.getDrawable(getContext(), R.drawable.ic_close));
        filter = findViewById(R.id.filter);
    }

    private void setListener() {
        clearableEditText.setOnEditorActionListener(this);
        clearableEditText.setiClearEditText(this);
        // A tap on the field also counts as starting a search; see onClick.
        clearableEditText.setOnClickListener(this);

    }

    /**
     * Until this is called, the filter button keeps its layout visibility and does not route
     * clicks to onClick.
     */
    public void showFilterButton() {
        filter.setVisibility(View.VISIBLE);
        filter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == clearableEditText.getId()) {
            if (adapterSearchListener != null) {
                adapterSearchListener.onItemStartSearched();
            }
            clearableEditText.requestFocus();
        } else if (v.getId() == filter.getId()) {
            // Inside an Activity the filter button takes focus, which pulls focus off the search
            // field; when setFocusListener is active, that ends the search through onFocusChange.
            if (getContext() instanceof Activity) {
                filter.setFocusableInTouchMode(true);
                filter.requestFocus();
            }
            if (iAdapterFilterListener != null) {
                iAdapterFilterListener.onClickFilter();
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The accent tint is applied on every focus change. On losing focus, a listener that is
        // present swaps it for transparent, so with no listener the tint stays.
        clearableEditText.getBackground().setColorFilter(ContextCompat.getColor(getContext(),
                R.color.actionMajor_500), PorterDuff.Mode.SRC_ATOP);
        // The search-start event only fires while the widget is shown, so focus gained by a hidden
        // header is not reported.
        if (adapterSearchListener != null && hasFocus && isShown()) {
            adapterSearchListener.onItemStartSearched();
        }
        if (adapterSearchListener != null && !hasFocus) {
            adapterSearchListener.onItemFinishSearched();

            clearableEditText.getBackground().setColorFilter(ContextCompat.getColor(getContext(),
                    android.R.color.transparent), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void addClearButton() {
        clearableEditText.addClearButton();
    }

    @Override
    public void removeClearButton() {
        clearableEditText.removeClearButton();
    }

    @Override
    public void clearText() {
        // Nothing happens without a listener; with one, the empty query is reported first and then
        // the field is emptied.
        if (adapterSearchListener != null) {
            adapterSearchListener.onItemSearched("");
            clearableEditText.setText("");
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            // the user is done typing.

            if (adapterSearchListener != null) {
                // Search and Done both submit the current text, or an empty string. Clearing focus
                // afterwards ends the search through onFocusChange. Returning false lets the
                // default editor action run as well.
                adapterSearchListener.onItemSearched(!TextUtils.isEmpty(v.getText().toString()) ? v.getText().toString() : "");
                clearableEditText.clearFocus();
            }

        }
        return false;
    }

    public void setAdapterSearchListener(IAdapterSearchListener adapterSearchListener) {
        this.adapterSearchListener = adapterSearchListener;
    }

    public void setiAdapterFilterListener(IAdapterFilterListener iAdapterFilterListener) {
        this.iAdapterFilterListener = iAdapterFilterListener;
    }

    public void setHint(String text) {
        clearableEditText.setHint(text);
    }

    /**
     * Opt-in: without this call, focus changes are not reported and the field is not tinted.
     */
    public void setFocusListener() {
        clearableEditText.setOnFocusChangeListener(this);
    }
}
