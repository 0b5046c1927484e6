/*
 * Lists attached documents in a RecyclerView, showing each one's name, size, icon and a spinner
 * while it downloads. The adapter is itself the click listener for every row's root view and
 * passes the clicked view to OnItemClickListener. The document list is kept by reference, so rows
 * reflect changes the caller makes to it once the RecyclerView is notified.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager2.ui.model.AttachedDocumentViewModel;

import java.util.List;

public class AttachedDocsCursorAdapter extends RecyclerView.Adapter<AttachedDocsCursorAdapter.AttachedDocsViewHolder> implements View.OnClickListener {
    private List<AttachedDocumentViewModel> docsList;
    private AttachedDocsCursorAdapter.OnItemClickListener onItemClickListener;
    private ProgressBar progressBar;
    private Context context;

    public void setOnItemClickListener(AttachedDocsCursorAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the clicked row view, not a position or a model.
     */
    public interface OnItemClickListener {
        void onItemClick(View v);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no listener is set.
        if (onItemClickListener != null)
            onItemClickListener.onItemClick(v);
    }

    public AttachedDocsCursorAdapter(List<AttachedDocumentViewModel> atList, Context contextR) {
        this.context = contextR;
        // The list is not copied. A null list makes getItemCount throw.
        this.docsList = atList;

    }

    @Override
    public AttachedDocsCursorAdapter.AttachedDocsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_attached_docs, parent, false);
        // All rows share this one listener, so clicks are told apart only by the view passed on.
        v.setOnClickListener(this);
        return new AttachedDocsCursorAdapter.AttachedDocsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AttachedDocsCursorAdapter.AttachedDocsViewHolder holder, int position) {
        AttachedDocumentViewModel attachedDocumentViewModel = docsList.get(position);
        holder.name.setText(attachedDocumentViewModel.textTop);
        holder.docSize.setText(attachedDocumentViewModel.docSize);
        holder.image.setImageResource(attachedDocumentViewModel.imgIco);
        // INVISIBLE rather than GONE keeps the spinner's space, so the row does not change size
        // when a download starts or ends.
        holder.progressBar2.setVisibility(attachedDocumentViewModel.isDownloading() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return docsList.size();
    }

    public class AttachedDocsViewHolder extends RecyclerView.ViewHolder {
        public TextView name, docSize;
        public ImageView image;
        private final ProgressBar progressBar2;

        public AttachedDocsViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.nameDoc);
            docSize = itemView.findViewById(R.id.docSize);
            image = itemView.findViewById(R.id.icon);
            progressBar2 = itemView.findViewById(R.id.progressBar2);
            // Tints the spinner once per holder with the actionMajor_500 colour. SRC_IN keeps the
            // drawable's shape and replaces its colour.
            progressBar2.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.actionMajor_500), PorterDuff.Mode.SRC_IN);
        }
    }

}
