/*
 * Abstract list adapter for picking contact methods of event participants; subclasses decide which
 * methods an item has through getAllContactMethods and getFirstContactMethod, and which text
 * stands for several. Each row shows the entity's name and image, then either a checkbox with its
 * single method or an arrow with the several-methods text. Checking a row adds or removes its
 * first method string in selectedMethods, which all rows share. Tapping a row with several methods
 * instead hands its full method list to ItemClickListener.selectMultiple. Because selections are
 * stored as strings, each bind rebuilds the checkbox state from that list.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.UiWidgetContactSelectionBinding;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.ContactingField;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public abstract class EventContactsContactMethodAdapter extends RecyclerView.Adapter<EventContactsContactMethodAdapter.ViewHolder> {

    private List<IModel> models;
    private ItemClickListener mClickListener;

    /**
     * Method strings currently chosen across all rows; holders read it on bind to set their
     * checkbox and write to it on click.
     */
    private ArrayList<String> selectedMethods;

    public EventContactsContactMethodAdapter(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
        this.selectedMethods = new ArrayList<>();
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

        UiWidgetContactSelectionBinding viewHolder = UiWidgetContactSelectionBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false
        );
        return new ViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        final IModel item = models.get(position);
        holder.bindData(item);
    }

    public void setData(List<IModel> models) {
        if (this.models == null) {
            this.models = new ArrayList<>();
        }
        this.models.clear();
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    public void addModel(IModel model) {
        if (this.models == null) {
            this.models = new ArrayList<>();
        }
        this.models.add(model);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    public IModel getItem(int id) {
        return models.get(id);
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made by the caller also change which
     * rows show as checked on the next bind.
     */
    public ArrayList<String> getSelectedMethods() {
        return selectedMethods == null ? new ArrayList<>() : selectedMethods;
    }

    /**
     * Replaces the contents of the existing list but keeps the same list object, so a list
     * obtained earlier from getSelectedMethods sees the new selection; a null argument fails in
     * addAll.
     */
    public void setSelectedMethods(ArrayList<String> methods) {
        if (selectedMethods == null) {
            selectedMethods = new ArrayList<>();
        }
        this.selectedMethods.clear();
        this.selectedMethods.addAll(methods);

        if (this.models != null) {
            notifyDataSetChanged();
        } // No notificar en caso de ser todavia nulo
    }

    /**
     * String resource shown in place of a method when an item has more than one.
     */
    @StringRes
    public abstract int getMoreThanOneResourceId();

    /**
     * Method string shown and toggled for an item with at most one method; it is also the key
     * stored in selectedMethods.
     */
    public abstract String getFirstContactMethod(IModel iModel);

    public abstract ArrayList<ContactingField> getAllContactMethods(IModel iModel);

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomImageView mContactImage;
        CustomTextView mContactName;
        CustomTextView mContactEmail;
        ImageView mArrowImage;
        AppCompatCheckBox mCheckbox;

        /**
         * Item last bound to this holder, read on click in the single-method case; hasMultiple is
         * set by showOrHideCheckbox on every bind.
         */
        private IModel model;
        private boolean hasMultiple;

        ViewHolder(@NotNull UiWidgetContactSelectionBinding binding) {
            super(binding.getRoot());
            mContactImage = binding.ivContactImage;
            mContactName = binding.tvContactName;
            mContactEmail = binding.tvContactEmail;
            mArrowImage = binding.ivArrowMultipleEmail;
            mCheckbox = binding.cbContactSelected;

            binding.getRoot().setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (hasMultiple) {
                if (mClickListener != null) {
                    // Several methods: nothing is toggled here; the item at the current position
                    // is looked up again, and all of its methods go to the listener.
                    mClickListener.selectMultiple(getAllContactMethods(getItem(getAdapterPosition())));
                }
            } else {
                String firstMethod = getFirstContactMethod(model);
                // Flip the box first, then bring the list in line with its new state; the contains
                // check stops the same string from being added twice, and remove drops one
                // occurrence.
                mCheckbox.setChecked(!mCheckbox.isChecked());
                if (this.mCheckbox.isChecked()) {
                    if (!selectedMethods.contains(firstMethod)) {
                        selectedMethods.add(firstMethod);
                    }
                } else {
                    selectedMethods.remove(firstMethod);
                }
            }
        }

        void bindData(IModel iModel) {
            model = iModel;
            // Entity types: 1 = company, 2 = contact, 12 = user
            switch (iModel.getEntityType()) {
                case 1:
                    bindCompany((Company) iModel);
                    break;
                case 2:
                    bindContact((Contacto) iModel);
                    break;
                case 12:
                    bindUser((Usuario) iModel);
                    break;
            }

            // Must run before setHasMultiple, which reads the hasMultiple field set here; in the
            // other order the row would get the text for the previously bound item. Example: two
            // methods give size 2, so hasMultiple is true, the arrow shows and the row shows the
            // more-than-one text; one or zero methods show the checkbox, checked when the first
            // method is already in selectedMethods.
            showOrHideCheckbox(getAllContactMethods(iModel).size(), getFirstContactMethod(iModel));

            setHasMultiple(hasMultiple, iModel);
        }

        private void bindCompany(Company account) {
            mContactName.setText(account.getNombre());

            String logo = account.getLogo();
            // Empty or "-1" logos use the placeholder; any other logo loads from the URL built by
            // SoapManager, cropped to a circle.
            if (TextUtils.isEmpty(logo) || logo.equals("-1")) {
                mContactImage.load(R.drawable.placeholder_account, new CircleCrop());
            } else {
                String url = SoapManager.getLogoPhotoURL(mContactImage.getContext(), logo, -1);
                mContactImage.load(url, new CircleCrop());
            }
        }

        private void bindUser(Usuario user) {
            mContactName.setText(user.getNombre());

            String fullname = UtilsFunctions.setNameIcon(user.getNombre(), user.getApellidos(), user.getFormattedFullname());

            // Same name-icon call as for contacts, but keyed by the user id as a string and with
            // the final flag true; the text uses the primary text color and the large-high size.
            UtilsFunctions.setIconOrLetters(mContactImage.getContext(),
                    String.valueOf(user.getId()),
                    mContactImage,
                    ContextCompat.getColor(mContactImage.getContext(), R.color.text_primary),
                    R.dimen.text_size_large_high,
                    fullname, true);
        }

        private void bindContact(Contacto contact) {
            mContactName.setText(contact.getNombre());

            String fullname = UtilsFunctions.setNameIcon(contact.getNombre(), contact.getApellidos(), contact.getFormattedFullname());

            UtilsFunctions.setIconOrLetters(mContactImage.getContext(),
                    contact.getLogo(),
                    mContactImage,
                    ContextCompat.getColor(mContactImage.getContext(), R.color.text_primary),
                    R.dimen.text_size_large_high,
                    fullname, false);
        }

        private void showOrHideCheckbox(int size, String firstMethod) {
            hasMultiple = size > 1;

            if (hasMultiple) {
                mCheckbox.setVisibility(View.GONE);
                mArrowImage.setVisibility(View.VISIBLE);
            } else {
                mCheckbox.setVisibility(View.VISIBLE);
                mCheckbox.setChecked(selectedMethods.contains(firstMethod));
                mArrowImage.setVisibility(View.GONE);
            }
        }

        private void setHasMultiple(boolean hasMultiple, IModel iModel) {
            if (hasMultiple) {
                // setTextKey takes the resource id supplied by the subclass; the single-method
                // case shows the method string itself.
                mContactEmail.setTextKey(getMoreThanOneResourceId());
            } else {
                mContactEmail.setText(getFirstContactMethod(iModel));
            }
        }
    }

    public interface ItemClickListener {

        void selectMultiple(ArrayList<ContactingField> contactMethods);
    }
}
