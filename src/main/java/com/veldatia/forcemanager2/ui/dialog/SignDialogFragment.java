/*
 * A dialog that collects a signer's first name, surname, email and phone for the Oferta passed in
 * its arguments, then asks a presenter to start a signature in iframe or email mode. On creation
 * it builds the form and asks a BaseEntityPresenter to load the offer's contact, or its company if
 * there is no contact. setData then prefills the fields from that entity. Accept runs formValid:
 * the first failing rule is shown as an error dialog, otherwise sendOferta passes the field values
 * to SignEntitiesPresenter. That presenter's callbacks toggle the loading view and, on success,
 * close this dialog and show a confirmation.
 */
package com.veldatia.forcemanager2.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.soap.SoapGetOfertaSignatureOld;
import com.veldatia.forcemanager.exceptions.EmptyValueException;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.Oferta;
import com.veldatia.forcemanager.model.sign.SignItemPropertiesResponse;
import com.veldatia.forcemanager.model.sign.SignProcessResponse;
import com.veldatia.forcemanager.ui.presenter.BaseEntityPresenter;
import com.veldatia.forcemanager.ui.presenter.SignEntitiesPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.BaseEntityViewPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.SignEntitiesViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.TextboxHint;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SignDialogFragment extends DialogFragment implements View.OnClickListener, SignEntitiesViewPresenter, AdapterView.OnItemSelectedListener, BaseEntityViewPresenter {

    /**
     * Bundle key under which newInstance stores the Oferta parcelable and onCreateView reads it
     * back.
     */
    public static final String ARG_ID = "ARG_ID";
    private final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    /**
     * Requires a + or 00 prefix, a 1 to 3 digit country code, at most one space or hyphen, then
     * exactly ten digits. For example "+34 6001234567" matches, while "+34 600 123 4567" fails
     * because spaces between the digits are not allowed.
     */
    private final String PHONE_PATTERN = "^((\\+|00)(\\d{1,3})[\\s-]?)(\\d{10})$";
    private Spinner spinner;
    private CustomTextView typeHelper;
    private Button buttonCancel;
    private Button button;
    private View contentForm;
    private View contentLoading;
    /**
     * The Oferta read from the arguments in onCreateView. It is null until then, and searchData
     * and sendOferta depend on it.
     */
    private Oferta idOferta;
    private TextboxHint name;
    private CustomTextView nameHelper;
    private TextboxHint lastName;
    private CustomTextView lastNameHelper;
    private TextboxHint email;
    private CustomTextView emailHelper;
    private TextboxHint phone;
    private CustomTextView phoneHelper;
    private SignEntitiesPresenter signOfertaPresenter;
    private BaseEntityPresenter baseEntityPresenter;
    /**
     * Spinner position, read only in sendOferta: 0 selects iframe mode and any other value selects
     * email. It starts at 0, so the first option is preselected.
     */
    private int spinnerSelected = 0;

    /**
     * The offer travels as a parcelable in the arguments, so it is available again when the
     * framework recreates the fragment.
     */
    public static SignDialogFragment newInstance(Oferta idOferta) {
        SignDialogFragment frag = new SignDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ID, idOferta);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    /**
     * Chooses the entity whose details prefill the form. The contact wins over the company, and -1
     * means that id is absent. If both ids are -1 no request is made and the fields stay empty.
     */
    private void searchData() {
        baseEntityPresenter = new BaseEntityPresenter(getActivity(), this);
        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
        if (!(idOferta.getIdContacto() == -1)) {
            // Entity code 2 is sent together with the contact id.
            entityBreadCrumb.setCurrentEntity(Integer.valueOf(2));
            entityBreadCrumb.put("currentEntityId", String.valueOf(idOferta.getIdContacto()));
            baseEntityPresenter.getEntity(entityBreadCrumb);
        } else if (!(idOferta.getIdEmpresa() == -1)) {
            // Entity code 1 is sent together with the company id.
            entityBreadCrumb.setCurrentEntity(Integer.valueOf(1));
            entityBreadCrumb.put("currentEntityId", String.valueOf(idOferta.getIdEmpresa()));
            baseEntityPresenter.getEntity(entityBreadCrumb);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_dialog, null);
        // Order matters: findViews must fill the fields before configViews uses them, and idOferta
        // must be read before searchData dereferences it.
        findViews(view);
        configViews();
        idOferta = getArguments().getParcelable(ARG_ID);
        signOfertaPresenter = new SignEntitiesPresenter(getActivity(), this);
        searchData();
        return view;
    }

    private void configViews() {
        typeHelper.setText(StringsManager.getString(getActivity(), R.string.key_label_type));
        // The " *" suffix is part of the helper text, so it also appears in the validation
        // messages that formValid builds from these labels.
        nameHelper.setText(StringsManager.getString(getActivity(), R.string.key_label_firstname) + " *");
        lastNameHelper.setText(StringsManager.getString(getActivity(), R.string.key_label_surname) + " *");
        emailHelper.setText(StringsManager.getString(getActivity(), R.string.key_label_add_user_add_form_title_email) + " *");
        phoneHelper.setText(StringsManager.getString(getActivity(), R.string.key_label_phone_number_small) + " *");
        button.setText(StringsManager.getString(getActivity(), R.string.key_label_accept));
        buttonCancel.setText(StringsManager.getString(getActivity(), R.string.key_action_cancel));
        name.setHint(StringsManager.getString(getActivity(), R.string.key_label_firstname));
        lastName.setHint(StringsManager.getString(getActivity(), R.string.key_label_surname));
        email.setHint(StringsManager.getString(getActivity(), R.string.key_label_add_user_add_form_title_email));
        phone.setHint("+00 000 000 000");
        button.setOnClickListener(this);
        buttonCancel.setOnClickListener(this);
        spinner.setOnItemSelectedListener(this);

        // The order of the options fixes the mapping used by sendOferta: index 0 (webview
        // signature) becomes iframe mode and index 1 (email signature) becomes email mode.
        List<String> categories = new ArrayList<String>();
        categories.add(StringsManager.getString(getActivity(), R.string.key_label_webview_signature));
        categories.add(StringsManager.getString(getActivity(), R.string.key_label_email_signature));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(spinnerSelected);
    }

    private void findViews(View view) {
        spinner = view.findViewById(R.id.type);
        typeHelper = view.findViewById(R.id.type_helper);
        // Cancel is bound to button1 and accept to button2. onClick tells them apart by comparing
        // view ids.
        buttonCancel = view.findViewById(android.R.id.button1);
        button = view.findViewById(android.R.id.button2);
        name = view.findViewById(R.id.edit_name);
        nameHelper = view.findViewById(R.id.name_helper);
        lastName = view.findViewById(R.id.edit_last_name);
        lastNameHelper = view.findViewById(R.id.edit_last_name_helper);
        email = view.findViewById(R.id.edit_email);
        emailHelper = view.findViewById(R.id.email_helper);
        phone = view.findViewById(R.id.edit_phone);
        phoneHelper = view.findViewById(R.id.phone_helper);
        contentForm = view.findViewById(R.id.layout_form);
        contentLoading = view.findViewById(R.id.layout_loading);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == button.getId()) {
            // A null or empty result means every check passed.
            String message = formValid();
            if (TextUtils.isEmpty(message)) {
                sendOferta();
            } else {
                // Wrapping the message in EmptyValueException makes showError display this text
                // instead of the generic loading error.
                showError(new EmptyValueException(message));
            }
        } else if (buttonCancel.getId() == v.getId()) {
            dismiss();
        }
    }


    /**
     * Checks name, surname, email and phone in that order. It returns a formatted message naming
     * the first failing field by its helper label, or null when all pass. The patterns are
     * compiled anew on each call.
     */
    private String formValid() {

        if (TextUtils.isEmpty(name.getText().toString())) {
            return StringsManager.getString(getActivity(), R.string.key_error_validation_format, nameHelper.getText());
        }
        if (TextUtils.isEmpty(lastName.getText().toString())) {
            return StringsManager.getString(getActivity(), R.string.key_error_validation_format, lastNameHelper.getText());
        }
        if (TextUtils.isEmpty(email.getText().toString()) || !Pattern.compile(EMAIL_PATTERN).matcher(email.getText().toString()).matches()) {
            return StringsManager.getString(getActivity(), R.string.key_error_validation_format, emailHelper.getText());
        }
        if (TextUtils.isEmpty(phone.getText().toString()) || !Pattern.compile(PHONE_PATTERN).matcher(phone.getText().toString()).matches()) {
            return StringsManager.getString(getActivity(), R.string.key_error_validation_format, phoneHelper.getText());
        }
        return null;
    }

    /**
     * Receives the entity loaded by baseEntityPresenter. A Company supplies only phone and email,
     * so name and surname are set to empty. Any other model type sets all four fields to empty.
     */
    @Override
    public void setData(IModel model) {
        String nombre = "";
        String apellidos = "";
        String correo = "";
        String telefono = "";
        if (model instanceof Company) {
            Company company = (Company) model;
            telefono = company.getTel();
            correo = company.getEmail();
        } else if (model instanceof Contacto) {
            Contacto contacto = (Contacto) model;
            nombre = contacto.getNombre();
            apellidos = contacto.getApellidos();
            telefono = contacto.getTel();
            correo = contacto.getEmail();
        }
        name.setText(nombre);
        lastName.setText(apellidos);
        email.setText(correo);
        phone.setText(telefono);
    }

    @Override
    public boolean hasPermission(IModel model) {
        // Reports every model as permitted.
        return true;
    }

    @Override
    public void showProgress() {
        // INVISIBLE keeps the form's layout space while loading. The loading view is set to GONE
        // when hidden, so it then takes no space.
        contentForm.setVisibility(View.INVISIBLE);
        contentLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        contentForm.setVisibility(View.VISIBLE);
        contentLoading.setVisibility(View.GONE);
    }

    @Override
    public void permissionDenied(IModel model) {

    }

    public void notifyChangeObject(IModel model) {

    }

    @Override
    public void objectDelete(IModel object) {

    }

    @Override
    public void showError(Exception exp) {
        String msg;
        if (exp instanceof EmptyValueException) {
            msg = exp.getMessage();
        } else {
            msg = StringsManager.getString(getActivity(), R.string.key_error_loading).replace("*", "");
        }
        DialogManager.createDialog(getContext(), "", msg == null ? "" : msg, true,
                StringsManager.getString(getContext(), R.string.key_label_accept),
                "", "", null, null, null, null, -1, null, null, null).show();
    }

    @Override
    public void showEmptyValues() {

    }

    @Override
    public void showEmptyValuesWhileRefreshing() {

    }

    @Override
    public void showMessage(final String message) {
    }

    @Override
    public void showSuccess() {
        // The form is dismissed first, then a separate success dialog is shown.
        dismiss();
        DialogManager.createDialog(getContext(), "", StringsManager.getString(getContext(), R.string.key_succes_action_ok), true,
                StringsManager.getString(getContext(), R.string.key_label_accept),
                "", "", null, null, null, null, -1, null, null, null).show();
    }

    @Override
    public void showSignProgressInfo() {
    }

    @Override
    public void hideSignProgressInfo() {
    }

    @Override
    public void signConfigReceived(SignItemPropertiesResponse signItemPropertiesResponse) {
    }

    @Override
    public void signConfigErrorReceived(String errorMessage) {
    }

    @Override
    public void signProcessReceived(SignProcessResponse signProcessResponse) {
    }

    @Override
    public void signProcessErrorReceived(String errorMessage) {
    }

    private void sendOferta() {
        // Position 0 maps to iframe and any other position to email, matching the option order set
        // in configViews.
        SoapGetOfertaSignatureOld.MODE mode = spinnerSelected == 0 ? SoapGetOfertaSignatureOld.MODE.iframe
                : SoapGetOfertaSignatureOld.MODE.email;
        // The offer id is sent as a string. Note the argument order: phone comes before email,
        // unlike their order on the form.
        signOfertaPresenter.signOferta(mode, String.valueOf(idOferta.getId()),
                name.getText().toString(), lastName.getText().toString(),
                phone.getText().toString(), email.getText().toString());
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is only stored here; nothing is sent until accept is pressed.
        spinnerSelected = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
