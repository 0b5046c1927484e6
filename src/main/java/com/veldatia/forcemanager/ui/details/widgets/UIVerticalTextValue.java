/*
 * Shows a label above a multi-line value, with a divider and an arrow that opens the full value in
 * ExtendedCommentActivity. Layout attributes set the label, the divider visibility and a line
 * limit. setData then fills the value and hides the view for null or hidden-worthy text. After
 * layout, a posted check compares the real line count with maxLines to decide whether to clamp the
 * text and show the arrow. The arrow and the value itself both lead to onArrowClick.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.UiVerticalTextValueBinding;
import com.veldatia.forcemanager.ui.activity.ExtendedCommentActivity;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

public class UIVerticalTextValue extends BaseDetailView<StringMediator, UiVerticalTextValueBinding> {

    /**
     * When true, values longer than maxLines are clamped and the arrow is shown.
     */
    private boolean allowEllipsize;
    private int maxLines;
    /**
     * Used as the default limit both in getView and when the maxLines attribute is missing or not
     * positive.
     */
    private static final int MAX_LINES_DETAIL = 5;

    public UIVerticalTextValue(Context context) {
        super(context);
    }

    public UIVerticalTextValue(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIVerticalTextValue(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected UiVerticalTextValueBinding createViewBinding(LayoutInflater layoutInflater) {
        return UiVerticalTextValueBinding.inflate(layoutInflater, this, true);
    }

    @Override
    protected void configViews() {
        super.configViews();

        binding.uiVerticalTextValueArrowRight.setOnClickListener(v -> onArrowClick());

        // Tapping the value text opens the same full-screen view as the arrow, so a clamped value
        // can always be expanded.
        binding.valueVertical.setOnClickListener(v -> onArrowClick());

    }

    public void onArrowClick() {
        // Passes the value text and the label text as they currently appear on screen, so a
        // clamped value is still passed in full.
        Intent intent = ExtendedCommentActivity.newInstance(getContext(), binding.valueVertical.getText().toString(),
                binding.text.getText().toString());
        final Context context = getContext();
        // Without an Activity context, nothing is started and the tap does nothing.
        if (context instanceof Activity){
            ((Activity)context).startActivity(intent);
            FMExtensionsKt.slideInFromBottom((Activity) context);
            UtilsFunctions.hideKeyboard((Activity) context);
        }
    }

    @Override
    protected int[] getServerFieldStyleable() {
        return R.styleable.uiVerticalTextValue;
    }

    /**
     * Not used by createViewBinding, which inflates through the generated binding.
     */
    public int getLayout() {
        return R.layout.ui_vertical_text_value;
    }

    @Override
    protected int getServerFieldStyleableKey() {
        return 5;
    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * setMaxLines and setAllowEllipsize run after setData but still take effect, because the
     * posted line-count check reads both fields when it runs, not when it is posted.
     */
    public static UIVerticalTextValue getView(Context context, String text, String value, boolean avoidHiddingOnEmpty) {
        UIVerticalTextValue result = new UIVerticalTextValue(context);
        // Set before setData, which is where visibility is decided.
        result.avoidHidingOnEmpty(avoidHiddingOnEmpty);
        result.setData(new StringMediator(value));
        result.setText(text);
        result.setMaxLines(MAX_LINES_DETAIL);
        result.setAllowEllipsize(true);
        return result;
    }

    public void setText(String text) {
        binding.text.setText(text);
    }

    @Override
    protected void setAttrs(AttributeSet attrs) {
        super.setAttrs(attrs);
        if (attrs != null) {
            Context context = getContext();
            // Unlike UITitle, no default style attribute is passed here.
            TypedArray a = context.obtainStyledAttributes(attrs, getServerFieldStyleable(),0, 0);
            try {
                final String serverFieldName = a.getString(3);
                if (shouldHideView(serverFieldName)) {
                    // Only the label is hidden. The value and the divider stay under setData's
                    // control.
                    binding.text.setVisibility(GONE);
                }
                else
                    binding.text.setText(StringsManager.getString(getContext(), serverFieldName));

                // The integer is applied directly as a View visibility constant, and VISIBLE is
                // used when the attribute is absent.
                final int divider = a.getInt(1, View.VISIBLE);
                binding.divider.setVisibility(divider);

                // A value of 0 or less, or a missing value, turns clamping off. For example, 3
                // allows ellipsizing at 3 lines, while -1 leaves the limit at 5 with clamping
                // disabled.
                int maxLines = a.getInt(4, -1);
                if(maxLines > 0){
                    allowEllipsize = true;
                    this.maxLines = maxLines;
                }
                else{
                    this.maxLines = MAX_LINES_DETAIL;
                    allowEllipsize = false;
                }
            }
            catch (Exception e) {
                // Any attribute read error is logged. The fields set before the failure keep their
                // values.
                e.printStackTrace();
            }
            finally {
                // Runs whether or not the reads succeeded, so the TypedArray is always released.
                a.recycle();
            }
        }
    }

    @Override
    public void setData(StringMediator data) {
        if(data != null) {
            String text = data.getText();
            // Empty text hides the view; non-empty text shows it again.
            if(shouldHideView(text))
                setVisibility(GONE);
            else{
                setVisibility(VISIBLE);
                // Turn escaped "\n" sequences into real line breaks
                if(text != null){
                    text = text.replace("\\n", "\n");
                }
                binding.valueVertical.setText(text);
            }
        }
        else
            setVisibility(GONE);
        // Posting waits until after layout, so getLineCount reflects the measured text. It runs
        // even when the view was hidden. For example, with maxLines 5, an 8-line value is cut to 5
        // lines and the arrow is shown. A 3-line value gets unlimited lines and the arrow is
        // hidden.
        binding.valueVertical.post(() -> {
            if(allowEllipsize  && binding.valueVertical.getLineCount() > maxLines){
                binding.valueVertical.setMaxLines(maxLines);
                binding.uiVerticalTextValueArrowRight.setVisibility(VISIBLE);
            }
            else{
                // Resetting to unlimited undoes a clamp from an earlier, longer value when the
                // view is reused.
                binding.valueVertical.setMaxLines(Integer.MAX_VALUE);
                binding.uiVerticalTextValueArrowRight.setVisibility(GONE);
            }

        });
    }

    public void setAllowEllipsize(boolean allowEllipsize) {
        this.allowEllipsize = allowEllipsize;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }
}
