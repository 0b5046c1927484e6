/*
 * Attaches the inherited phone value to one of a Company's three number slots: tel, tel2 and
 * movil. setDataModel keeps the company and gives the associate view an ordered map with keys 0, 1
 * and 2. Each entry holds the slot's current number, or that slot's label when the slot is empty.
 * The hint and number hooks write phone into the slot picked by that text, so setDataModel must
 * run first. getModel returns the same Company object, changed in place.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.ui.details.objectsMediators.MapMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.util.LinkedHashMap;

public class CompaniesAssociatePhoneCrudEntityWidget extends AbstractAssociatePhoneCrudEntityWidget<Company> {
    private Company company;

    public CompaniesAssociatePhoneCrudEntityWidget(Context context) {
        super(context);
    }

    public CompaniesAssociatePhoneCrudEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompaniesAssociatePhoneCrudEntityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void setDataWithEmptyObject() {

    }

    /**
     * An entry that shows a label stands for an empty slot, so the label picks the slot. For
     * example, if tel2 was empty, its entry shows the phone2 label and phone is stored with
     * setTel2.
     */
    @Override
    protected void setPhoneNumberHint(String phoneHint) {
        if (phoneHint.equals(StringsManager.getString(getContext(),R.string.key_label_phone))){
            company.setTel(phone);
        } else if (phoneHint.equals(StringsManager.getString(getContext(),R.string.key_label_phone2))){
            company.setTel2(phone);
        }else if (phoneHint.equals(StringsManager.getString(getContext(),R.string.key_label_phone3))) {
            company.setMovil(phone);
        }
    }

    /**
     * An entry that shows a number stands for a filled slot, which is overwritten. Slots are
     * checked in the order tel, tel2, movil, so when two slots hold the same number only the first
     * is replaced.
     */
    @Override
    protected void setPhoneNumberNumber(String phoneNumber) {
        if (phoneNumber.equals(company.getTel())){
            company.setTel(phone);
        } else if (phoneNumber.equals(company.getTel2())){
            company.setTel2(phone);
        }else if (phoneNumber.equals(company.getMovil())){
            company.setMovil(phone);
        }
    }

    @Override
    protected boolean needOverrideNumber(String phoneNumber) {
        // True when the given text equals any of the three stored numbers, meaning that choosing
        // it replaces an existing number.
        return phoneNumber.equals(company.getTel())||phoneNumber.equals(company.getTel2())||phoneNumber.equals(company.getMovil());
    }

    @Override
    public void setDataModel(Company model) {
        company = model;
        phoneList = new LinkedHashMap<>();
        // The LinkedHashMap keeps insertion order, so the entries stay in slot order. An empty or
        // null number falls back to that slot's label.
        phoneList.put(0, TextUtils.isEmpty(model.getTel())? StringsManager.getString(getContext(),R.string.key_label_phone):model.getTel());
        phoneList.put(1, TextUtils.isEmpty(model.getTel2())? StringsManager.getString(getContext(),R.string.key_label_phone2):model.getTel2());
        phoneList.put(2, TextUtils.isEmpty(model.getMovil())? StringsManager.getString(getContext(),R.string.key_label_phone3):model.getMovil());
        MapMediator mapMediator = new MapMediator();
        mapMediator.setList(phoneList);
        associate.setData(mapMediator);
    }

    @Override
    public Company getModel(boolean withErrorControl) throws ValueCrudException {
        return company;
    }

    @Override
    public int getEntityType() {
        // The same type code that CompaniesRelatedCrudEntityWidget passes to getModelById before
        // casting the result to Company.
        return 1;
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_crud_call_associate;
    }

}
