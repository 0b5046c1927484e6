// Stand-in for otaliastudios Autocomplete's RecyclerViewPresenter (com.otaliastudios.autocomplete): popup content in a vertical RecyclerView.
package com.otaliastudios.autocomplete;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewPresenter<T> extends AutocompletePresenter<T> {

    private RecyclerView recyclerView;

    public RecyclerViewPresenter(Context context) {
        super(context);
    }

    protected abstract RecyclerView.Adapter<?> instantiateAdapter();

    @Override
    protected View getView() {
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
            // Fixed in this stub; the library takes the layout manager from an overridable
            // instantiateLayoutManager().
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(instantiateAdapter());
        }
        return recyclerView;
    }
}
