/*
 * Checkbox list adapter for phone number strings that works like the multiple email adapter. It
 * reuses the email selection row binding, so its holder fields keep email names while holding
 * numbers. Ticked numbers live in selectedPhones, which is seeded from a copy of the constructor
 * argument and updated by row taps. getSelectedPhones hands out that live list. setData must run
 * before getItem, since the number list is null until then.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_send_multiple_phone.ui.adapter;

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

public class EventContactsMultiplePhoneAdapter extends RecyclerView.Adapter<EventContactsMultiplePhoneAdapter.ViewHolder> {
    /**
     * Stays null until setData, which getItemCount reports as zero.
     */
    private List<String> phones;
    private ArrayList<String> selectedPhones = new ArrayList<>();

    public EventContactsMultiplePhoneAdapter(ArrayList<String> selectedPhones) {
        // Own copy, so the caller's list is left untouched by later taps.
        this.selectedPhones.addAll(selectedPhones);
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
        holder.bindData(this.phones.get(position));
    }

    public void setData(List<String> phones) {
        if(this.phones == null) {
            this.phones = new ArrayList<>();
        }
        // Cleared and refilled in place, then the whole list is redrawn because no per-item change
        // is worked out.
        this.phones.clear();
        this.phones.addAll(phones);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.phones == null ? 0 : this.phones.size();
    }

    public ArrayList<String> getSelectedPhones() {
        return selectedPhones;
    }

    public String getItem(int position) {
        return this.phones.get(position);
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
            // Set from the selection on each bind, since holders are recycled between positions.
            this.mCheckbox.setChecked(selectedPhones.contains(email));
        }

        @Override
        public void onClick(View v) {
            // performClick toggles the box first, so the branches below read the new state.
            // Checked adds the number unless it is already present; unchecked removes it.
            this.mCheckbox.performClick();
            if(mCheckbox.isChecked() && !selectedPhones.contains(this.email)) {
                selectedPhones.add(this.email);
            } else if(!mCheckbox.isChecked()) {
                selectedPhones.remove(this.email);
            }
        }
    }
}
