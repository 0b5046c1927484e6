/*
 * Shows a list of suggestion strings, one per row, and reports the text of a tapped row to an
 * optional listener. The adapter itself is the click handler attached to every row in
 * onCreateViewHolder. onClick reads the row's text view back instead of looking up a position, so
 * the reported value is whatever text the row currently shows.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;

import java.util.List;

public class DanaSuggestionsCursorAdapter extends RecyclerView.Adapter<DanaSuggestionsCursorAdapter.DanaSuggestionsViewHolder> implements View.OnClickListener{

    public class DanaSuggestionsViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public DanaSuggestionsViewHolder(View view) {
            super(view);
            // The text view id comes from the butterknife R class imported here, while the layout
            // comes from the app's R, so the lookup finds the view only if the row layout uses
            // that same id.
            name = view.findViewById(R.id.text);
        }
    }

    private java.util.List<String> suggestionsList;
    private Context context;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String text);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // Taps made before a listener is set are ignored.
        if (onItemClickListener != null) {
            TextView text = view.findViewById(R.id.text);
            onItemClickListener.onItemClick(text.getText().toString());
        }
    }

    /**
     * The list is stored as given; binding and getItemCount read it directly.
     */
    public DanaSuggestionsCursorAdapter(List<String> suggestionsList, Context context) {
        this.suggestionsList = suggestionsList;
        this.context = context;
    }

    @Override
    public DanaSuggestionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(com.veldatia.forcemanager.R.layout.row_dana_suggestions, parent, false);

        itemView.setOnClickListener(this);

        return new DanaSuggestionsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DanaSuggestionsViewHolder holder, int position) {
        String suggestion = suggestionsList.get(position);
        holder.name.setText(suggestion);
    }

    @Override
    public int getItemCount() {
        return suggestionsList.size();
    }
}
