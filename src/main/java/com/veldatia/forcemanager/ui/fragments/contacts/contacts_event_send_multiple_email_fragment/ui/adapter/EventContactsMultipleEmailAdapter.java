/*
 * RecyclerView adapter that lists email strings, one checkbox row each, and keeps the set the user
 * has ticked. The selection starts as a copy of the constructor's list, changes only on row taps,
 * and is read back with getSelectedEmails. setData must come before getItem is used, because the
 * row list stays null until then.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_send_multiple_email_fragment.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.databinding.UiWidgetEmailSelectionBinding;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class EventContactsMultipleEmailAdapter extends RecyclerView.Adapter<EventContactsMultipleEmailAdapter.ViewHolder> {
    /**
     * Null until the first setData; getItemCount treats that as zero rows.
     */
    private List<String> emails;
    private ArrayList<String> selectedEmails = new ArrayList<>();

    public EventContactsMultipleEmailAdapter(ArrayList<String> selectedEmails) {
        // Copied, so taps never change the list the caller passed in.
        this.selectedEmails.addAll(selectedEmails);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        UiWidgetEmailSelectionBinding binding = UiWidgetEmailSelectionBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindData(this.emails.get(position));
    }

    public void setData(List<String> emails) {
        if(this.emails == null) {
            this.emails = new ArrayList<>();
        }
        this.emails.clear();
        this.emails.addAll(emails);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.emails == null ? 0 : this.emails.size();
    }

    /**
     * Returns the live list, so what the caller holds keeps changing with later taps.
     */
    public ArrayList<String> getSelectedEmails() {
        return selectedEmails;
    }

    public String getItem(int position) {
        return this.emails.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatCheckBox mCheckbox;
        CustomTextView mContactEmail;

        private String email;

        ViewHolder(UiWidgetEmailSelectionBinding binding) {
            super(binding.getRoot());
            mCheckbox = binding.cbEmailSelected;
            mContactEmail = binding.tvContactEmail;
            binding.getRoot().setOnClickListener(this);
        }

        void bindData(String email) {
            this.email = email;
            this.mContactEmail.setText(email);
            // Recomputed on every bind because a recycled holder would otherwise keep the tick
            // from the row it showed before.
            this.mCheckbox.setChecked(selectedEmails.contains(email));
        }

        @Override
        public void onClick(View v) {
            // A tap anywhere on the row flips the checkbox, and the selection is then synced to
            // its new state. With selection [a] and a tap on row a, the box clears and a is
            // removed. A second tap checks it and adds a once, since the contains test stops a
            // duplicate.
            this.mCheckbox.performClick();
            if(mCheckbox.isChecked() && !selectedEmails.contains(this.email)) {
                selectedEmails.add(this.email);
            } else if(!mCheckbox.isChecked()) {
                selectedEmails.remove(this.email);
            }
        }
    }
}
