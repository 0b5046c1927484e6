// Stand-in for otaliastudios Autocomplete (com.otaliastudios.autocomplete): shows the presenter's popup under an EditText while a query is typed.
package com.otaliastudios.autocomplete;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class Autocomplete<T> implements TextWatcher {

    private final EditText source;
    private final CharPolicy policy;
    private final AutocompletePresenter<T> presenter;
    private final AutocompleteCallback<T> callback;
    private final Drawable background;
    private PopupWindow popup;
    private AutocompletePresenter.PopupDimensions dimensions;
    private int triggerAt = -1;

    private Autocomplete(Builder<T> builder) {
        source = builder.source;
        policy = builder.policy;
        presenter = builder.presenter;
        callback = builder.callback;
        background = builder.background;
        presenter.clickHandler = this::onItemClicked;
        source.addTextChangedListener(this);
    }

    public static <T> Builder<T> on(EditText source) {
        return new Builder<>(source);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (policy.isTriggeredBy(s, start, count)) {
            triggerAt = start;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        CharSequence query = null;
        if (triggerAt >= 0) {
            int cursor = source.getSelectionEnd() >= 0 ? source.getSelectionEnd() : s.length();
            query = policy.query(s, triggerAt, cursor);
        }
        if (query == null) {
            triggerAt = -1;
            dismiss();
        } else if (presenter.onQuery(query)) {
            show();
        } else {
            dismiss();
        }
    }

    @SuppressWarnings("unchecked")
    private void onItemClicked(Object item) {
        triggerAt = -1;
        if (callback != null && callback.onPopupItemClicked(source.getText(), (T) item)) {
            dismiss();
        }
    }

    private void show() {
        if (popup == null) {
            FrameLayout frame = new FrameLayout(source.getContext()) {
                @Override
                protected void onMeasure(int widthSpec, int heightSpec) {
                    int max = dimensions.maxHeight;
                    int size = View.MeasureSpec.getSize(heightSpec);
                    if (max > 0 && (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.UNSPECIFIED || size > max)) {
                        heightSpec = View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST);
                    }
                    super.onMeasure(widthSpec, heightSpec);
                }
            };
            frame.addView(presenter.getView());
            popup = new PopupWindow(frame);
            popup.setBackgroundDrawable(background);
            popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popup.setOutsideTouchable(true);
            popup.setOnDismissListener(() -> {
                if (callback != null) {
                    callback.onPopupVisibilityChanged(false);
                }
            });
        }
        if (popup.isShowing()) {
            return;
        }
        dimensions = presenter.getPopupDimensions();
        popup.setWidth(dimensions.width == ViewGroup.LayoutParams.MATCH_PARENT ? source.getWidth() : dimensions.width);
        popup.setHeight(dimensions.height);
        popup.showAsDropDown(source);
        if (callback != null) {
            callback.onPopupVisibilityChanged(true);
        }
    }

    private void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public static class Builder<T> {

        private final EditText source;
        private CharPolicy policy;
        private AutocompletePresenter<T> presenter;
        private AutocompleteCallback<T> callback;
        private Drawable background;

        private Builder(EditText source) {
            this.source = source;
        }

        public Builder<T> with(CharPolicy policy) {
            this.policy = policy;
            return this;
        }

        public Builder<T> with(AutocompletePresenter<T> presenter) {
            this.presenter = presenter;
            return this;
        }

        public Builder<T> with(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder<T> with(AutocompleteCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Checks nothing and sets no defaults: the library's build throws without a presenter and
         * falls back to a simple policy without one, while here a missing presenter fails in the
         * constructor and a missing policy on the first text change, each with a
         * NullPointerException.
         */
        public Autocomplete<T> build() {
            return new Autocomplete<>(this);
        }
    }
}
