/*
 * Widget that assigns a phone number to one of a contact's two numbers. setDataModel builds an
 * ordered map with the landline in slot 0 and the mobile in slot 2, showing the label text where a
 * number is empty. The base widget's callbacks then write this.phone into the contact, matching
 * either that label or the old number. getModel returns the same contact, now changed.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.ui.details.objectsMediators.MapMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.util.LinkedHashMap;

public class ContactAssociatePhoneCrudEntityWidget extends AbstractAssociatePhoneCrudEntityWidget<Contacto> {

    /**
     * Set only by setDataModel, and every callback dereferences it, so setDataModel must run
     * first.
     */
    private Contacto contact;

    public ContactAssociatePhoneCrudEntityWidget(Context context) {
        super(context);
    }

    public ContactAssociatePhoneCrudEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactAssociatePhoneCrudEntityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empty numbers appear as their label, so a hint equal to the phone label means the landline
     * slot was empty and is filled.
     */
    @Override
    protected void setPhoneNumberHint(String phoneHint) {
        if (phoneHint.equals(StringsManager.getString(getContext(), R.string.key_label_phone))) {
            contact.setTel(this.phone);
        } else if (phoneHint.equals(StringsManager.getString(getContext(), R.string.key_label_cellular))) {
            contact.setMovil(this.phone);
        }
    }

    /**
     * If the old number equals both fields, only the landline is replaced, because it is checked
     * first.
     */
    @Override
    protected void setPhoneNumberNumber(String oldNumber) {
        if (oldNumber.equals(contact.getTel())) {
            contact.setTel(this.phone);
        } else if (oldNumber.equals(contact.getMovil())) {
            contact.setMovil(this.phone);
        }
    }

    @Override
    protected boolean needOverrideNumber(String oldNumber) {
        return oldNumber.equals(contact.getTel()) || oldNumber.equals(contact.getMovil());
    }

    @Override
    public void setDataModel(Contacto model) {
        contact = model;
        // LinkedHashMap keeps insertion order, so the landline is listed before the mobile.
        phoneList = new LinkedHashMap<>();
        String tel = TextUtils.isEmpty(model.getTel()) ? StringsManager.getString(getContext(), R.string.key_label_phone) : model.getTel();
        String movil = TextUtils.isEmpty(model.getMovil()) ? StringsManager.getString(getContext(), R.string.key_label_cellular) : model.getMovil();
        phoneList.put(0, tel);
        phoneList.put(2, movil);
        MapMediator mapMediator = new MapMediator<>();
        mapMediator.setList(phoneList);
        associate.setData(mapMediator);
    }

    @Override
    protected void setDataWithEmptyObject() {
    }

    @Override
    public Contacto getModel(boolean checkRequiredFields) throws ValueCrudException {
        return contact;
    }

    @Override
    public int getEntityType() {
        return 2;
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_crud_call_associate;
    }

}
