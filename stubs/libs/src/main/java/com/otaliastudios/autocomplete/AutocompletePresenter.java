// Stand-in for otaliastudios Autocomplete's AutocompletePresenter (com.otaliastudios.autocomplete): the popup's content for a query.
package com.otaliastudios.autocomplete;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class AutocompletePresenter<T> {

    public static class PopupDimensions {
        public int width = ViewGroup.LayoutParams.MATCH_PARENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /** 0: no limit. */
        public int maxHeight;
    }

    interface ClickHandler {
        void onItemClicked(Object item);
    }

    final Context context;
    ClickHandler clickHandler;

    public AutocompletePresenter(Context context) {
        this.context = context;
    }

    protected abstract View getView();

    /** Returns true when there is something to show for the query. */
    protected abstract boolean onQuery(CharSequence query);

    public PopupDimensions getPopupDimensions() {
        return new PopupDimensions();
    }

    /** Hands the clicked item to the AutocompleteCallback, as it is given. */
    protected void dispatchClick(Object item) {
        if (clickHandler != null) {
            clickHandler.onItemClicked(item);
        }
    }
}
