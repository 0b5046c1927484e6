/*
 * Builds one signer row of a signature form. It inflates its layout and labels the fields. setData
 * then shows only the inputs and signing modes that the signature properties allow for the signer
 * at a given index. The spinner choice is kept in a field so a later setData reselects it. getData
 * validates the visible inputs in a fixed order and returns either a SignItem with the typed
 * values, chosen mode and signer placement, or one flagged with the first error message.
 */
package com.veldatia.forcemanager.ui.widget.sign;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.soap.SoapGetOfertaSignature;
import com.veldatia.forcemanager.model.sign.SignItem;
import com.veldatia.forcemanager.model.sign.SignItemPropertiesResponse;
import com.veldatia.forcemanager.model.sign.SignItemSignersResponse;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.TextboxHint;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SignEntityWidget extends LinearLayout implements
        AdapterView.OnItemSelectedListener {

    private Spinner spinner;
    private CustomTextView typeHelper;
    private CustomTextView nameHelper;
    private CustomTextView lastNameHelper;
    private CustomTextView phoneHelper;
    private CustomTextView emailHelper;
    private TextboxHint name;
    private TextboxHint lastName;
    private TextboxHint email;
    private TextboxHint phone;
    private UITitle titleSignature;

    private final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
            + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    /**
     * Phone check: a + or 00 prefix, one to three digits, an optional space or hyphen, then
     * exactly ten digits. For example, +34 6001234567 and 0034-6001234567 match, while a number
     * without the prefix does not.
     */
    private final String PHONE_PATTERN = "^((\\+|00)(\\d{1,3})[\\s-]?)(\\d{10})$";

    /**
     * Index last chosen in the type spinner. It starts at the first entry, is written by
     * onItemSelected, and is reapplied by setData after the adapter is replaced.
     */
    private int spinnerSelected = 0;
    /**
     * Signer entry picked in setData; getData copies its tag, coordinates and page into the
     * result, so setData must run before a successful getData.
     */
    private SignItemSignersResponse signItemSigners;

    public SignEntityWidget(Context context) {
        super(context);
        init(context);
    }

    public SignEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SignEntityWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SignEntityWidget(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The layout is inflated and attached first because findViews looks up its children.
     * configViews and setListener use the fields findViews fills, which fixes this order.
     */
    private void init(Context context) {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) context.getSystemService(infService);
        li.inflate(R.layout.widget_sign_entity, this, true);
        findViews();
        configViews();
        setListener();
    }

    private void findViews() {
        spinner = (Spinner) findViewById(R.id.type);
        typeHelper = (CustomTextView) findViewById(R.id.type_helper);
        name = (TextboxHint) findViewById(R.id.edit_name);
        nameHelper = (CustomTextView) findViewById(R.id.name_helper);
        lastName = (TextboxHint) findViewById(R.id.edit_last_name);
        lastNameHelper = (CustomTextView) findViewById(R.id.edit_last_name_helper);
        email = (TextboxHint) findViewById(R.id.edit_email);
        emailHelper = (CustomTextView) findViewById(R.id.email_helper);
        phone = (TextboxHint) findViewById(R.id.edit_phone);
        phoneHelper = (CustomTextView) findViewById(R.id.phone_helper);
        titleSignature = (UITitle) findViewById(R.id.title_signature);
    }

    /**
     * Required fields get a trailing " *" on their helper label, and formValid puts that same
     * label text into its validation message.
     */
    private void configViews() {
        typeHelper.setText(StringsManager.getString(getContext(),
                R.string.key_label_type));
        nameHelper.setText(StringsManager.getString(getContext(),
                R.string.key_label_firstname)+" *");
        lastNameHelper.setText(StringsManager.getString(getContext(),
                R.string.key_label_surname)+" *");
        emailHelper.setText(StringsManager.getString(getContext(),
                R.string.key_label_add_user_add_form_title_email)+" *");
        phoneHelper.setText(StringsManager.getString(getContext(),
                R.string.key_label_phone_number_small)+" *");
        name.setHint(StringsManager.getString(getContext(),
                R.string.key_label_firstname));
        lastName.setHint(StringsManager.getString(getContext(),
                R.string.key_label_surname));
        email.setHint(StringsManager.getString(getContext(),
                R.string.key_label_add_user_add_form_title_email));
        phone.setHint("+00 000 000 000");
    }

    private void setListener() {
        spinner.setOnItemSelectedListener(this);
    }

    /**
     * Binds the row to the signer at position in the properties' signer list, which must hold an
     * entry there. The title, spinner entries and input visibility are all rebuilt on each call,
     * so it can be called again on a widget already on screen.
     */
    public void setData(final SignItemPropertiesResponse fragment,
                        final int position) {

        this.signItemSigners=fragment.getSignersInfo().get(position);



        // TITULO DE LA FILA
        if(fragment.isShowName()){
            titleSignature.setData(new StringMediator(signItemSigners.getDescription()));
        }else{
            // Without a name, the title is looked up by a key built from the 1-based index; for
            // example, position 0 gives the key "label_signature 1".
            titleSignature.setData(new StringMediator(StringsManager.getString(
                    getContext() , "label_signature "+ (position+1) )));
        }

        // TIPOS
        List<String> data = new ArrayList<>();
        // Entries are added in iframe-then-email order. With both modes allowed, index 0 is the
        // web view signature and 1 the email one; with neither, the spinner has no entries.
        if(fragment.getSignType().contains(SoapGetOfertaSignature.MODE.iframe.name()))
            data.add(StringsManager.getString(getContext(), R.string.key_label_webview_signature));
        if(fragment.getSignType().contains(SoapGetOfertaSignature.MODE.email.name()))
            data.add(StringsManager.getString(getContext(), R.string.key_label_email_signature));

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, data);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);
        // Reapplies the earlier choice to the fresh adapter; the stored index refers to the entry
        // order built above.
        spinner.setSelection(spinnerSelected);

        // NOMBRE
        if(fragment.isShowName()){
            name.setVisibility(VISIBLE);
        }else{
            name.setVisibility(GONE);
        }
        // LAST NAME
        if(fragment.isShowLastname()){
            lastName.setVisibility(VISIBLE);
        }else{
            lastName.setVisibility(GONE);
        }
        // EMAIL
        if(fragment.isEmail()){
            email.setVisibility(VISIBLE);
            emailHelper.setVisibility(VISIBLE);
        }else{
            email.setVisibility(GONE);
            emailHelper.setVisibility(GONE);
        }
        // PHONE
        if(fragment.isPhone()){
            phone.setVisibility(VISIBLE);
            phoneHelper.setVisibility(VISIBLE);
        }else{
            phone.setVisibility(GONE);
            phoneHelper.setVisibility(GONE);
        }
    }

    /**
     * Prefill setters only write text and do not change visibility. Validation skips a hidden
     * input, but getData still reads its text.
     */
    public void setNameText(String text){
        name.setText(text);
    }

    public void setLastNameText(String text){
        lastName.setText(text);
    }

    public void setEmailText(String text){
        email.setText(text);
    }

    public void setPhoneText(String text){
        phone.setText(text);
    }

    /**
     * Returns a SignItem in every case, so callers tell success from failure by its error flag or
     * error text rather than by null.
     */
    public SignItem getData(){

        SignItem data = new SignItem();
        // formValid gives null when every check passes. TextUtils.isEmpty treats null as empty,
        // which leads to the success branch.
        data.setErrorText(formValid());

        if(TextUtils.isEmpty(data.getErrorText())){
            data.setName(name.getText().toString());
            data.setLastname(lastName.getText().toString());
            data.setEmail(email.getText().toString());
            data.setPhone(phone.getText().toString());
            // The selected email entry maps to email; anything else maps to iframe.
            data.setSignType(!StringsManager.getString(getContext(),
                    R.string.key_label_email_signature).equals(spinner.getSelectedItem())
                    ? SoapGetOfertaSignature.MODE.iframe.name() :
                    SoapGetOfertaSignature.MODE.email.name());

            // DATOS DEL FRAGMENT
            data.setTag(signItemSigners.getTag());
            data.setxPosition(signItemSigners.getxPosition());
            data.setyPosition(signItemSigners.getyPosition());
            data.setSignaturePage(signItemSigners.getSignaturePage());

        }else{
            // On failure, only the error text and flag are set; no form values or signer placement
            // are copied.
            data.setHasError(true);
        }

        return data;
    }

    /**
     * Checks the visible inputs in the order first name, last name, email, phone, and stops at the
     * first failure. It returns one message built from key_error_validation_format and that
     * field's helper label. Hidden inputs are skipped, and null means every visible input passed.
     */
    private String formValid(){
       String error = null;

        // Name fields only need to be non-empty. Email and phone fail when empty or when their
        // pattern rejects the value.
        if(name.getVisibility() == VISIBLE
                && TextUtils.isEmpty(name.getText().toString())){
            error = StringsManager.getString(getContext(),
                    R.string.key_error_validation_format , nameHelper.getText());
        }else if(lastName.getVisibility() == VISIBLE
                && TextUtils.isEmpty(lastName.getText().toString())){
            error = StringsManager.getString(getContext(),
                    R.string.key_error_validation_format , lastNameHelper.getText());
        }else if(email.getVisibility() == VISIBLE
                && (TextUtils.isEmpty(email.getText().toString()) ||
                    !Pattern.compile(EMAIL_PATTERN).matcher(email.getText().toString()).matches())  ){
            error = StringsManager.getString(getContext(),
                    R.string.key_error_validation_format , emailHelper.getText());
        }else if(phone.getVisibility() == VISIBLE
                && ( TextUtils.isEmpty(phone.getText().toString()) ||
                     !Pattern.compile(PHONE_PATTERN).matcher(phone.getText().toString()).matches() ) ){
            error = StringsManager.getString(getContext(),
                    R.string.key_error_validation_format , phoneHelper.getText());
        }

        return error;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Remembers the chosen index so the next setData call can reselect it.
        spinnerSelected = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
