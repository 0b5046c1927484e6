/*
 * Shows a RecyclerView list of companies, contacts and users tied to an event, and reports which
 * phone and email to use when a row is tapped. setData or addModel fill the adapter's own list and
 * redraw the whole view, and onBindViewHolder hands each item to the ViewHolder, which picks a
 * bind method by entity type. On a click the holder uses the cached entity with the same type and
 * id when the cache has one. It reads that entity's phone and email and passes them, with the id
 * and type, to the ItemClickListener given to the constructor.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.WidgetContactLayoutBinding;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.ContactingField;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IContactable;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class EventContactsAdapter extends RecyclerView.Adapter<EventContactsAdapter.ViewHolder> {

    /**
     * Created lazily by setData or addModel, so it stays null until one of them runs; getItem and
     * getContactables need one of those calls first.
     */
    private List<IModel> models;
    private ItemClickListener mClickListener;

    public EventContactsAdapter(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        WidgetContactLayoutBinding viewHolder = WidgetContactLayoutBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false
        );
        return new ViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final IModel item = models.get(position);
        holder.bindData(item);
    }

    /**
     * Copies the given elements into the adapter's own list instead of keeping the caller's list,
     * so later changes to that list are not shown until setData runs again; a null argument fails
     * in addAll.
     */
    public void setData(List<IModel> models) {
        if (this.models == null) {
            this.models = new ArrayList<>();
        }
        this.models.clear();
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Appends one item and then redraws the whole list, not just the new row.
     */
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
     * Keeps only the items that implement IContactable, in their original order; an adapter with
     * no IContactable items gives an empty list.
     */
    public ArrayList<IContactable> getContactables() {
        ArrayList<IContactable> contactables = new ArrayList<>();
        for (IModel item : models) {
            if (item instanceof IContactable) {
                contactables.add((IContactable) item);
            }
        }
        return contactables;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomImageView mContactImage;
        CustomTextView mContactName;
        CustomTextView mContactRole;

        ViewHolder(@NotNull WidgetContactLayoutBinding binding) {
            super(binding.getRoot());
            mContactImage = binding.ivContactImage;
            mContactName = binding.tvContactName;
            mContactRole = binding.tvContactRole;

            binding.getRoot().setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Start as empty fields so that an entity type outside the switch still reaches the
            // listener with non-null phone and email objects.
            ContactingField phoneMethod = new ContactingField();
            ContactingField emailMethod = new ContactingField();

            IModel model = models.get(getAdapterPosition());
            // Prefers the cached entity with the same type and id over the listed item when the
            // cache holds one; otherwise the listed item is used as is.
            IModel modelCompleted = EntitiesCache.getById(view.getContext(), model.getEntityType(), model.getId());
            if (modelCompleted != null) {
                model = modelCompleted;
            }

            // Entity types: 1 = company, 2 = contact, 12 = user
            switch (model.getEntityType()) {
                case 1:
                    Company company = (Company) model;
                    phoneMethod = company.getFirstPhone();
                    emailMethod = company.getFirstEmail();
                    break;
                case 2:
                    Contacto contact = (Contacto) model;
                    phoneMethod = contact.getTelephoneOrMobile();
                    emailMethod = contact.getFirstEmail();
                    break;
                case 12:
                    Usuario user = (Usuario) model;
                    phoneMethod = user.getFirstPhone();
                    emailMethod = user.getFirstEmail();
                    break;
            }

            // With no listener the phone and email worked out above are discarded, and the click
            // has no effect.
            if (mClickListener != null) {
                mClickListener.onItemClick(phoneMethod, emailMethod, model.getId(), model.getEntityType());
            }
        }

        void bindData(IModel iModel) {
            // Reset to visible on every bind because bindContact hides the role and holders are
            // recycled; without this, a company or user row that reuses a contact's holder would
            // lose its role text.
            mContactRole.setVisibility(View.VISIBLE);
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
        }

        private void bindCompany(Company account) {
            mContactName.setText(account.getNombre());

            String logo = account.getLogo();
            // An empty logo or the literal "-1" gets the placeholder drawable; any other value is
            // turned into a URL by SoapManager. Both are cropped to a circle.
            if (TextUtils.isEmpty(logo) || logo.equals("-1")) {
                mContactImage.load(R.drawable.placeholder_account, new CircleCrop());
            } else {
                String url = SoapManager.getLogoPhotoURL(mContactImage.getContext(), logo, -1);
                mContactImage.load(url, new CircleCrop());
            }

            mContactRole.setText(account.getEnvironment());
        }

        private void bindUser(Usuario user) {
            mContactName.setText(user.getNombre());
            mContactRole.setText(user.getUserType());

            // The name from setNameIcon goes to setIconOrLetters with a white color and the 24
            // text size; users pass their numeric id as a string where contacts pass their logo,
            // and the final flag is true here but false for contacts.
            String fullname = UtilsFunctions.setNameIcon(user.getNombre(), user.getApellidos(), user.getFormattedFullname());

            UtilsFunctions.setIconOrLetters(mContactImage.getContext(),
                    String.valueOf(user.getId()),
                    mContactImage,
                    ContextCompat.getColor(mContactImage.getContext(), R.color.primary_white),
                    R.dimen.text_size_24,
                    fullname, true);
        }

        private void bindContact(Contacto contact) {
            mContactName.setText(contact.getNombre());
            // Contacts show no role; INVISIBLE keeps the view's space, so contact rows keep the
            // same layout as rows that have a role.
            mContactRole.setVisibility(View.INVISIBLE);

            String fullname = UtilsFunctions.setNameIcon(contact.getNombre(), contact.getApellidos(), contact.getFormattedFullname());

            UtilsFunctions.setIconOrLetters(mContactImage.getContext(),
                    contact.getLogo(),
                    mContactImage,
                    ContextCompat.getColor(mContactImage.getContext(), R.color.primary_white),
                    R.dimen.text_size_24,
                    fullname, false);
        }
    }

    public interface ItemClickListener {

        /**
         * Called once per click with the chosen phone and email fields, the entity id and its type
         * code.
         */
        void onItemClick(ContactingField phoneMethod, ContactingField emailMethod, long idEntity, int entityType);
    }
}
