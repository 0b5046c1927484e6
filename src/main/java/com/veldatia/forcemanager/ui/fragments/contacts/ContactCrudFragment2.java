/*
 * Drives the contact create and edit form, which can be seeded from record ids, a vCard model or a
 * scanned-card Contacto, each delivered as fragment arguments by its own factory. onCreate unpacks
 * the vCard and the scanned contact and adopts the scanned contact's company. getBaseCrudFragment
 * then pushes whichever source is present into the form widget, preferring the vCard. Photo
 * picking, agenda import and extra data reach the widget only after getBaseCrudFragment has
 * assigned it, so calls made earlier do nothing.
 */
package com.veldatia.forcemanager.ui.fragments.contacts;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.PhotoPickerManager;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.VCardModel;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.crud.views_widget.ContactCrudEntityWidget;
import com.veldatia.forcemanager.ui.fragments.BaseCrudFragment2;

import java.util.ArrayList;

public class ContactCrudFragment2 extends BaseCrudFragment2 implements PhotoPickerManager.PhotoPickerListener {

    /**
     * Argument keys read back in onCreate: ARG_VCARD holds a Parcelable model and
     * ARG_CONTACT_VCARD a Serializable Contacto.
     */
    protected static final String ARG_VCARD = "ARG_VCARD";
    protected static final String ARG_CONTACT_VCARD = "ARG_CONTACT_VCARD";

    private VCardModel vCardModel;

    private ContactCrudEntityWidget contactCrudEntityWidget;

    /**
     * Set only by setContact, and only when the widget already exists.
     */
    private Contacto contactFromAgenda;
    private Contacto contactFromScanCard;

    private PhotoPickerManager photoPickerManager;

    public ContactCrudFragment2() {
    }


    public static ContactCrudFragment2 newInstance(final long id, final long sqlId) {
        ContactCrudFragment2 fragment = newInstance();
        Bundle args = new Bundle();
        args.putLong("ARG_ID", id);
        args.putLong("ARG_SQLID", sqlId);
        fragment.setArguments(args);
        return fragment;
    }


    public static ContactCrudFragment2 newInstance(VCardModel model) {
        ContactCrudFragment2 fragment = newInstance();
        Bundle args = new Bundle();
        args.putParcelable(ARG_VCARD, model);
        fragment.setArguments(args);
        return fragment;
    }


    public static ContactCrudFragment2 newInstance(Contacto contacto) {
        ContactCrudFragment2 fragment = newInstance();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CONTACT_VCARD, contacto);
        fragment.setArguments(args);
        return fragment;
    }

    public static ContactCrudFragment2 newInstance() {
        return new ContactCrudFragment2();
    }


    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            vCardModel = getArguments().getParcelable(ARG_VCARD);
            contactFromScanCard = (Contacto) getArguments().getSerializable(ARG_CONTACT_VCARD);
            // -1 means no company. A scanned contact with company id 7 presets companyId to 7,
            // which fillDefaultViewValues later passes to the widget. getIdEmpresa must be
            // non-null here, or the longValue call throws.
            if (contactFromScanCard != null && contactFromScanCard.getIdEmpresa().longValue() != -1L){
                companyId=contactFromScanCard.getIdEmpresa();
            }
        }
        // The picker is bound to the activity's result registry under this class's name and
        // reports back through onPhotosSelected.
        photoPickerManager = new PhotoPickerManager(requireContext(), requireActivity().getActivityResultRegistry(), this, getClass().getName());
    }

    @Override protected void fillDefaultViewValues() {
        super.fillDefaultViewValues();
        // companyName is inherited, and only a real company id, not -1, is pushed into the form.
        if (companyId!=-1L) {
            ((ContactCrudEntityWidget) baseCrudEntityWidget).setCompanyId(companyId, companyName);
        }
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pick-photo handler is attached only if getBaseCrudFragment has already assigned the
        // widget by this point; otherwise the button gets no listener.
        setPhotoPickerListener();
    }


    @Nullable @Override protected String getLimitKey() {
        // Uses entity code 2, the same code the contacts list fragment reports as its entity type.
        return ForceManagerEntityManager.getLimitKeyByEntity(2);
    }

    @Override protected boolean isLimitViewEntityEnabled() {
        return true;
    }

    @Override protected BaseCrudEntityWidget2 getBaseCrudFragment() {
        contactCrudEntityWidget = ((ContactCrudEntityWidget) content.findViewById(R.id.crud_widget));
        // When both arguments are present, the vCard wins over the scanned contact. The widget
        // null check covers only the scanned-contact branch.
        if (vCardModel != null) {
            contactCrudEntityWidget.setVcard(vCardModel);
        } else if ((contactFromScanCard != null) && (contactCrudEntityWidget != null)) {
            contactCrudEntityWidget.setContactFromScanCard(contactFromScanCard);
        }
        return contactCrudEntityWidget;
    }

    /**
     * Calls made before the widget is known are dropped completely, and the contact is not even
     * stored.
     */
    public void setContact(Contacto contact) {
        if (contactCrudEntityWidget != null) {
            this.contactFromAgenda = contact;
            contactCrudEntityWidget.setContactFromImport(contactFromAgenda);
        }
    }


    @Override public void onPhotosSelected(ArrayList<Uri> selectedImages) {
        if (contactCrudEntityWidget != null) {
            contactCrudEntityWidget.setSelectedImages(selectedImages);
        }
    }

    private void setPhotoPickerListener() {
        if (contactCrudEntityWidget != null) {
            contactCrudEntityWidget.setOnPickPhotoClickListener((v) -> photoPickerManager.pickPhoto(v));
        }
    }


    /**
     * Forwards the text unchanged to the widget; it is ignored until the widget has been assigned.
     */
    public void setDanaData(String data) {
        if (contactCrudEntityWidget != null) {
            contactCrudEntityWidget.setDataDataFromCrud(data);
        }
    }


    @Override protected int getLayout() {
        return R.layout.fragment_crud_contact;
    }
}
