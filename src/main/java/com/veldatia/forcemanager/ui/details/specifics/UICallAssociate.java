/*
 * Shows two buttons that link a phone call to a company or a contact by opening a list-selection
 * screen for a result. setData decides visibility from a permission check and stores the call's
 * activity model. The click handlers then pass that model's phone number to the selection screen.
 * When no model is stored, they pass the number set through setUnknownPhoneCallNumber instead.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import butterknife.OnClick;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.UiCallAssociateBinding;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator;
import com.veldatia.forcemanager.ui.details.widgets.BaseDetailView;

public class UICallAssociate extends BaseDetailView<EntityMediator<Activities>, UiCallAssociateBinding> {
    private Activities activities;
    /**
     * Fallback number sent when no activity model has been stored; it starts empty.
     */
    private String unknownPhoneCallNumber = "";

    public UICallAssociate(Context context) {
        super(context);
    }

    public UICallAssociate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UICallAssociate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @OnClick(R.id.button_empresa)
    public void onClickCompany() {
        openPhoneCallContactAddActivity(1);
    }

    @OnClick(R.id.button_contacto)
    public void onClickContact() {
        openPhoneCallContactAddActivity(2);
    }

    /**
     * Builds the selection intent for the given list type, adds the phone number and the
     * ONLY_MODIFY_PHONE flag, and starts it with request code 1000 so the host activity can match
     * the reply. Nothing is started when the view's context is not an Activity.
     */
    private void openPhoneCallContactAddActivity(int listType) {
        Intent intent = IntentManager.intentListSelectItem(listType);

        intent.putExtra("PHONE_NUMBER", activities != null ? activities.getPhoneCall_Numero() : unknownPhoneCallNumber);
        intent.putExtra("ONLY_MODIFY_PHONE", true);

        if(getContext() instanceof Activity) {
            ((Activity) getContext()).startActivityForResult(intent, 1000);
        }
    }

    @Override
    protected UiCallAssociateBinding createViewBinding(LayoutInflater layoutInflater) {
        return UiCallAssociateBinding.inflate(layoutInflater, this, true);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    @Override
    public void setData(EntityMediator<Activities> data) {
        // Permission is checked before data, so without it the view stays hidden whatever the
        // data. With permission, null data hides the view right after it was made visible, and any
        // model stored earlier is kept.
        if(PermissionsManager.getAssociateCall(getContext())) {
            setVisibility(VISIBLE);
            if (data != null) {
                activities = data.getModel();
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    public int getLayout() {
        return R.layout.ui_call_associate;
    }

    public void setUnknownPhoneCallNumber(String unknownPhoneCallNumber) {
        this.unknownPhoneCallNumber = unknownPhoneCallNumber;
    }
}
