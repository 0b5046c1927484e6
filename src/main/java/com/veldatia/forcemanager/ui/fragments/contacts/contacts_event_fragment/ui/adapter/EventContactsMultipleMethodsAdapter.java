/*
 * Lists the contact methods of one entity, each with a checkbox, and tracks which method strings
 * are picked. The constructor copies the starting selection and setData fills the rows. bindData
 * checks each box whose string is in the selection, clicks add or remove that string, and
 * getSelected returns the result.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.databinding.UiWidgetEmailSelectionBinding;
import com.veldatia.forcemanager.model.ContactingField;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class EventContactsMultipleMethodsAdapter extends RecyclerView.Adapter<EventContactsMultipleMethodsAdapter.ViewHolder> {

    private List<ContactingField> contactMethods;

    /**
     * Selected method strings, matched by equals against each row's text.
     */
    private ArrayList<String> selectedMethods;

    /**
     * Keeps its own copy, so toggling rows leaves the list passed in untouched; a null argument
     * fails in addAll.
     */
    public EventContactsMultipleMethodsAdapter(ArrayList<String> selectedMethods) {
        this.selectedMethods = new ArrayList<>();
        this.selectedMethods.addAll(selectedMethods);
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

        UiWidgetEmailSelectionBinding viewHolder = UiWidgetEmailSelectionBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false
        );
        return new ViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        final ContactingField item = contactMethods.get(position);
        // Each row is bound with the string from getMContacting, which is both the text shown and
        // the key for the selection.
        holder.bindData(item.getMContacting());
    }

    public void setData(List<ContactingField> methods) {
        if (this.contactMethods == null) {
            this.contactMethods = new ArrayList<>();
        }
        this.contactMethods.clear();
        this.contactMethods.addAll(methods);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contactMethods == null ? 0 : contactMethods.size();
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getSelected() {
        return selectedMethods;
    }

    public ContactingField getItem(int id) {
        return contactMethods.get(id);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomTextView mContactEmail;
        AppCompatCheckBox mCheckbox;

        /**
         * String bound to this row, used on click so the holder does not need its adapter
         * position.
         */
        private String email;

        ViewHolder(@NotNull UiWidgetEmailSelectionBinding binding) {
            super(binding.getRoot());

            mCheckbox = binding.cbEmailSelected;
            mContactEmail = binding.tvContactEmail;

            binding.getRoot().setOnClickListener(this);
        }

        void bindData(String contactMethod) {
            email = contactMethod;
            mContactEmail.setText(contactMethod);

            mCheckbox.setChecked(selectedMethods.contains(contactMethod));
        }

        @Override
        public void onClick(View view) {
            // Toggle the box, then make the list match it; the contains check keeps each string in
            // the list at most once.
            mCheckbox.setChecked(!mCheckbox.isChecked());
            if (this.mCheckbox.isChecked()) {
                if (!selectedMethods.contains(email)) {
                    selectedMethods.add(email);
                }
            } else {
                selectedMethods.remove(email);
            }
        }
    }
}
