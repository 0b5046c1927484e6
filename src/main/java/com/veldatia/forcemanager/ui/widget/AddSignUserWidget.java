/*
 * Form for one signer of a signature request: name, email, phone and signature type, plus a delete
 * button. The two attribute constructors inflate the layout, bind the views, hide phone and wire
 * the listeners. setConfigData then shows or requires each field according to the
 * SignItemPropertiesResponse and pre-fills it from an existing SignUser. getData writes the fields
 * back into that SignUser, or into a new one, checking the email. Tapping the type field opens a
 * picker built from the configured comma list, and any other click confirms deletion and reports
 * the id to the IAddDocuSignUser.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.SignUser;
import com.veldatia.forcemanager.model.sign.SignItemPropertiesResponse;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudButton;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.interfaces.IAddDocuSignUser;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

public class AddSignUserWidget extends LinearLayout implements View.OnClickListener{

    private CrudTextView name;
    private CrudTextView email;
    private CrudTextView phone;
    private CrudTextView signatureType;
    private CrudTextView signaturePosition;
    private CrudButton buttonDelete;
    private UITitle signatureTypeTitle;

    private SignUser signUser;
    private SignItemPropertiesResponse signItemPropertiesResponse;
    private IAddDocuSignUser iAddDocuSignUser;

    public AddSignUserWidget(Context context) {
        // Unlike the other two constructors this one does not call inflateView, so no child view
        // is bound.
        super(context);
    }

    public AddSignUserWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public AddSignUserWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    /**
     * The order matters: views exist only after inflate, findViews must fill the fields before
     * configViews and setListener touch them.
     */
    protected void inflateView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        inflater.inflate(R.layout.widget_add_sign_user, this, true);

        findViews();
        configViews();
        setListener();
    }


    /**
     * Making the inner EditText non-focusable stops it from taking text input, so a tap on it acts
     * as a click. Both the wrapper and the EditText send that click to onClick, which tells them
     * apart from the delete button by id.
     */
    private void setListener() {
        signatureType.setOnClickListener(this);
        signatureType.getEditText().setFocusable(false);
        signatureType.getEditText().setFocusableInTouchMode(false);
        signatureType.getEditText().setOnClickListener(this);
        buttonDelete.setListener(this);
    }

    private void configViews() {
        // Phone starts hidden; only setConfigData makes it visible, and only when isPhone is true.
        phone.setVisibility(View.GONE);
    }

    protected void findViews() {
        name                  = findViewById(R.id.name);
        email                 = findViewById(R.id.email);
        phone                 = findViewById(R.id.phone);
        signatureType         = findViewById(R.id.signatureType);
        signaturePosition     = findViewById(R.id.signaturePosition);
        buttonDelete          = findViewById(R.id.button_delete);
        signatureTypeTitle    = findViewById(R.id.signatureTypeTitle);
    }

    /**
     * Requires a non-null signItemPropertiesResponse. Name and email are each made required when
     * enabled and hidden otherwise, and phone is shown and required only when enabled. Signature
     * type is required, and made visible with its title, only in multiple-signer mode. The
     * position field is never required. A null signUser means a new signer: nothing is pre-filled
     * and the delete button keeps its layout visibility.
     */
    public void setConfigData (SignUser signUser, SignItemPropertiesResponse signItemPropertiesResponse){
        this.signUser                   = signUser;
        this.signItemPropertiesResponse = signItemPropertiesResponse;
        if(signItemPropertiesResponse.isShowName()){
            name.setRequired(true);
        }else{
            name.setVisibility(View.GONE);
        }
        if(signItemPropertiesResponse.isEmail()){
            email.setRequired(true);
        }else{
            email.setVisibility(View.GONE);
        }
        if (signItemPropertiesResponse.isPhone()){
            phone.setRequired(true);
            phone.setVisibility(View.VISIBLE);
        }else {
            phone.setVisibility(View.GONE);
        }
        if (signItemPropertiesResponse.isMultipleSignersModes()){
            signatureType.setRequired(true);
        }
        signaturePosition.setRequired(false);
        if (signUser != null){
            // isCanDelete returns a number; any value above 0 shows the delete button.
            if(signUser.isCanDelete() > 0){
                buttonDelete.setVisibility(View.VISIBLE);
            }
            name.setData(new StringMediator(signUser.getName()));
            email.setData(new StringMediator(signUser.getEmail()));
            phone.setData(new StringMediator(signUser.getPhone()));
            signatureType.setData(new StringMediator(signUser.getSignatureType()));
        }
        if (signItemPropertiesResponse.isMultipleSignersModes()){
            signatureTypeTitle.setVisibility(View.VISIBLE);
            signatureType.setVisibility(View.VISIBLE);
        }
    }

    public SignUser getData() throws ValueCrudException {
        if (signUser == null){
            signUser = new SignUser();
            signUser.setId(System.currentTimeMillis());
        }
        signUser.setCanDelete(1);
        signUser.setName(name.getData().getText());
        signUser.setEmail(email.getData().getText().trim());
        // The email is validated only while its field is visible. Any exception raised by
        // throwException becomes a ValueCrudException carrying the invalid-format message, this
        // widget, and its top offset.
        if(email.getVisibility() != View.GONE && !UtilsFunctions.isValidEmail(email.getData().getText().trim())) {
            try {
                email.throwException();

            } catch (Exception e) {
                throw new ValueCrudException(this, StringsManager.getString(getContext(), R.string.key_error_invalid_email_format), getTop());
            }
        }
        signUser.setPhone(phone.getData().getText());
        // An empty type leaves the signer's previous type untouched. Otherwise the text is
        // compared, ignoring case, with the localized email label: a match stores the EMAIL
        // ordinal, and any other text, such as the webview label, stores the IFRAME ordinal.
        if(!TextUtils.isEmpty(signatureType.getData().getText())) {
            signUser.setSignatureType(signatureType.getData().getText());
            if (StringsManager.getString(getContext(), R.string.key_label_email_signature).equalsIgnoreCase(signatureType.getData().getText())){
                signUser.setSignatureTypeId(SignUser.SIGNATURE_TYPE.EMAIL.ordinal());
            }else{
                signUser.setSignatureTypeId(SignUser.SIGNATURE_TYPE.IFRAME.ordinal());
            }
        }
        return signUser;
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the type field or its EditText is treated as the delete button.
        if(signatureType.getId() == v.getId() || signatureType.getEditText().getId() == v.getId()){
            // The context is cast to Activity, so this widget must live in an Activity context.
            UtilsFunctions.hideKeyboard((Activity) getContext());
            // The array is captured for the item callback, and the dialog gets a second array
            // built the same way from the same config. Index which therefore picks the same label
            // the user saw.
            final String[] signTypesList = getSingTypesList();
            Dialog dialog = DialogManager.createDialog(getContext(), "", "", true, "", "", "", null, null, null, null, -1, null, getSingTypesList(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            signatureType.setData(new StringMediator(signTypesList[which]));
                        }
                    });
            dialog.show();
        }else {
            showDeleteConfirmDialog();
        }
    }

    private void showDeleteConfirmDialog(){

        // Only the yes action runs the lambda, and if no IAddDocuSignUser has been set, confirming
        // does nothing.
        Dialog dialog = DialogManager.createDialog(getContext(), "", StringsManager.getString(getContext(), R.string.key_confirm_delete), false, StringsManager.getString(getContext(), R.string.key_common_yes), StringsManager.getString(getContext(), R.string.key_common_no), "", () -> {
            if(iAddDocuSignUser != null){
                iAddDocuSignUser.deleteUser(signUser.getId());
            }
        }, null, null, null, -1, null, null, null);
        dialog.show();
    }

    /**
     * The configured comma list is split and each token is mapped through getLiteral, so
     * "email,iframe" becomes the email and webview labels. Tokens are not trimmed: in "email,
     * iframe" the second token " iframe" stays as raw text. Any exception, such as a null list, is
     * printed and yields an empty array.
     */
    private String[] getSingTypesList() {
        try {
            String[] types = signItemPropertiesResponse.getSignType().split(",");
            for (int i = 0; i < types.length; i++){
                types[i] = getLiteral(types[i]);
            }
            return types;
        }catch (Exception e){
            e.printStackTrace();
        }
        return new String[0];
    }

    /**
     * Matching ignores case, and unknown types are returned unchanged so they still appear in the
     * picker.
     */
    private String getLiteral(String type){
        if(type.equalsIgnoreCase("email")){
            return StringsManager.getString(getContext(), R.string.key_label_email_signature);
        }else if (type.equalsIgnoreCase("iframe")){
            return StringsManager.getString(getContext(), R.string.key_label_webview_signature);
        }
        return type;
    }

    /**
     * Optional listener that receives the id of a signer whose deletion was confirmed.
     */
    public void setIAddDocuSignUser(IAddDocuSignUser iAddDocuSignUser) {
        this.iAddDocuSignUser = iAddDocuSignUser;
    }
}
