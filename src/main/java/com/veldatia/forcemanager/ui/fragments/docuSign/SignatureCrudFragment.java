/*
 * Builds a form for setting up a signature request: signers prefilled from the configuration in
 * the arguments, optional CC email fields, a signature type picker, a subject and a body.
 * onCreateView runs findViews, setDefaultData, configViews and setListener in that order, because
 * every later step uses the views found first. Adding or editing a signer opens
 * AddSignUserActivity with request code 8000, and its result adds, updates or deletes entries in
 * signUserArrayList before the rows are redrawn. Request code 8100 carries a picked contact, which
 * is turned into a new signer. Host code reads the result through getList, getBody, getSubject and
 * getEmailsFromCcUsers, and validates it with hasAnySigner and hasMandatoryPending.
 */
package com.veldatia.forcemanager.ui.fragments.docuSign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.SignUser;
import com.veldatia.forcemanager.model.sign.SignItemPropertiesResponse;
import com.veldatia.forcemanager.model.sign.SignItemSignersResponse;
import com.veldatia.forcemanager.ui.activity.AddSignUserActivity;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudButton;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.SignUserRowWidget;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.ArrayList;

public class SignatureCrudFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_CONFIG = "ARG_CONFIG";

    private View content;
    private CrudButton buttonAddSignature;
    private CrudButton buttonAddCcUser;
    private LinearLayout layoutSignUsers;
    private LinearLayout layoutCcUsers;
    private CrudValueListView signatureType;
    private CrudTextView subject;
    private CrudTextView body;

    /**
     * Read from the arguments in onCreate. configViews, setDefaultData, onClick and
     * hasMandatoryPending use it without a null check, so it must be supplied through newInstance.
     */
    private SignItemPropertiesResponse signItemPropertiesResponse;

    private UITitle signTypeTitle;
    private UITitle signersTitle;


    /**
     * Signers in display order. The rows in layoutSignUsers are rebuilt from this list after each
     * change, which keeps the two in step.
     */
    private ArrayList<SignUser> signUserArrayList = new ArrayList<>();

    public SignatureCrudFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            signItemPropertiesResponse = getArguments().getParcelable(ARG_CONFIG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.fragment_signature_entities, null);
        findViews();
        setDefaultData();
        configViews();
        setListener();

        return content;
    }

    private void configViews() {
        buttonAddSignature.setText(StringsManager.getString(getActivity(), R.string.key_action_add_signer));
        buttonAddCcUser.setText(StringsManager.getString(getActivity(), R.string.key_label_signatures_add_user_cc));
        // The trailing asterisk marks signers as required, which hasAnySigner enforces.
        signersTitle.setData(new StringMediator(StringsManager.getString(getContext(), R.string.key_label_signers) + " *"));


        // The signature type picker is shown and required only when the configuration does not
        // allow multiple signer modes. Otherwise it is hidden and not required, so it does not
        // block validation.
        if (!signItemPropertiesResponse.isMultipleSignersModes()) {
            signatureType.setVisibility(View.VISIBLE);
            signTypeTitle.setVisibility(View.VISIBLE);
            signatureType.setRequired(true);
        } else {
            signatureType.setVisibility(View.GONE);
            signTypeTitle.setVisibility(View.GONE);
            signatureType.setRequired(false);
        }
    }

    private void setDefaultData() {
        if (signItemPropertiesResponse.getSignersInfo() != null && !signItemPropertiesResponse.getSignersInfo().isEmpty()) {
            for (SignItemSignersResponse signProperty : signItemPropertiesResponse.getSignersInfo()) {
                SignUser item = new SignUser();
                // Signers that come from the configuration are created with setCanDelete(0).
                item.setCanDelete(0);
                // Adding the list size keeps ids apart when several signers are created within the
                // same millisecond: at time T, three configured signers get T, T+1 and T+2.
                item.setId(System.currentTimeMillis() + signUserArrayList.size());
                item.setName(signProperty.getFullName());
                item.setEmail(signProperty.getDefaultEmail());
                item.setDescription(signProperty.getDescription());
                item.setxPosition(signProperty.getxPosition());
                item.setyPosition(signProperty.getyPosition());
                item.setSignaturePage(signProperty.getSignaturePage());
                item.setTag(signProperty.getTag());
                addSignerToView(item);
                signUserArrayList.add(item);
            }
        }
    }

    private void setListener() {
        buttonAddSignature.setListener(this);
        // Each tap on the CC button appends another empty email field, with no upper limit.
        buttonAddCcUser.setListener(view -> addCcUserToView());
        signatureType.setOnClickListener(this);
    }

    private void findViews() {
        buttonAddSignature = (CrudButton) content.findViewById(R.id.button_add_signer);
        buttonAddCcUser = (CrudButton) content.findViewById(R.id.button_add_cc_user);
        layoutSignUsers = (LinearLayout) content.findViewById(R.id.layout_sign_users);
        layoutCcUsers = (LinearLayout) content.findViewById(R.id.layout_cc_users);
        signatureType = (CrudValueListView) content.findViewById(R.id.signatureType);
        subject = (CrudTextView) content.findViewById(R.id.subject);
        body = (CrudTextView) content.findViewById(R.id.body);
        signTypeTitle = (UITitle) content.findViewById(R.id.signTypeTitle);
        signersTitle = (UITitle) content.findViewById(R.id.fragment_signature_entities_title_signers);
    }


    public static SignatureCrudFragment newInstance(SignItemPropertiesResponse item) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_CONFIG, item);
        SignatureCrudFragment fragment = new SignatureCrudFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // Only the add-signer button is acted on here. Clicks on signatureType also reach this
        // method but match no branch.
        if (buttonAddSignature.getButton().getId() == view.getId()) {
            BottomSheetDialogManager.showAddSignerOptions(getActivity(), signItemPropertiesResponse);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UtilsFunctions.hideKeyboard(getActivity());

        if (requestCode == 8000) {
            if (data != null && data.getExtras() != null) {
                // getLong returns 0 when the extra is missing, so only a positive "deleteUserId"
                // selects deletion. Otherwise the "signUser" extra is treated as an add or an
                // update.
                if (data.getExtras().getLong("deleteUserId") > 0) {
                    long idUser = data.getExtras().getLong("deleteUserId");
                    layoutSignUsers.removeAllViews();
                    // The break right after remove stops the for-each before it advances over the
                    // changed list. Only the first signer with that id is removed, and the
                    // remaining signers are then redrawn.
                    for (SignUser user : signUserArrayList) {
                        if (user.getId() == idUser) {
                            signUserArrayList.remove(user);
                            break;
                        }
                    }
                    for (SignUser user : signUserArrayList) {
                        addSignerToView(user);
                    }
                } else if (data.getExtras().getParcelable("signUser") != null) {
                    SignUser signUser = data.getExtras().getParcelable("signUser");
                    buttonAddSignature.setDefaultStyle();

                    if (signUser != null) {
                        layoutSignUsers.removeAllViews();
                        boolean exists = false;
                        // Every existing signer is redrawn. A signer whose id equals the returned
                        // signer's id takes its values through copy, so an edit updates the entry
                        // in place. If no id matches, the returned signer is appended as a new
                        // signer.
                        for (SignUser user : signUserArrayList) {
                            if (user.getId() == signUser.getId()) {
                                user.copy(signUser);
                                exists = true;
                            }
                            addSignerToView(user);
                        }
                        if (!exists) {
                            signUserArrayList.add(signUser);
                            addSignerToView(signUser);
                        }
                    }
                }
            }
        } else if (requestCode == 8100) {
            if (data != null) {
                // The picked contact's nombre and apellidos are joined with a space to form the
                // signer's name. The editor is then opened with code 8000, so the finished signer
                // comes back through the branch above.
                Contacto item = (Contacto) IntentManager.getEntityObject(getContext(), data);
                if (item != null) {
                    startActivityForResult(AddSignUserActivity.newInstance(getContext(), new SignUser(item.getNombre() + " " + item.getApellidos(), item.getEmail()), signItemPropertiesResponse),
                            8000);
                }
            }
        } else {
            // Any other request code is passed on to the signature type picker, with an empty
            // string as its second argument.
            signatureType.onActivityResult(requestCode, "", data);
        }
    }

    private void addSignerToView(SignUser item) {
        SignUserRowWidget row = new SignUserRowWidget(getActivity());
        row.setData(item);
        // Clicking a row starts the editor for that signer from the host activity with request
        // code 8000.
        row.setOnClickListener(view -> getActivity().startActivityForResult(AddSignUserActivity.newInstance(getActivity(), item, signItemPropertiesResponse),
                8000));
        layoutSignUsers.addView(row);
    }

    private void addCcUserToView() {
        CrudTextView editUser = new CrudTextView(getActivity());
        editUser.setToEmail(getActivity());
        layoutCcUsers.addView(editUser);
        editUser.requestFocus();
        UtilsFunctions.showKeyboard(getActivity(), getView());
    }

    public boolean hasAnySigner() {
        // An empty list triggers throwException on the add-signer button and returns false.
        if (signUserArrayList.isEmpty()) {
            buttonAddSignature.throwException();
            return false;
        }
        return true;
    }

    public ArrayList<SignUser> getList() {
        return signUserArrayList;
    }


    public String getBody() {
        try {
            // Any exception while reading the body gives "" instead of being thrown. getSubject
            // catches only ValueCrudException.
            return body.getData().getText();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getSubject() {
        try {
            return subject.getData().getText();
        } catch (ValueCrudException e) {
            e.printStackTrace();
            return "";
        }
    }


    public boolean hasMandatoryPending() {
        for (SignUser user : signUserArrayList) {
            // These checks are chained with else-if, so for each signer only the first missing
            // field that the configuration requires is reported: name when isShowName, email when
            // isEmail, phone when isPhone.
            if (signItemPropertiesResponse.isShowName() && TextUtils.isEmpty(user.getName())) {
                return true;
            } else if (signItemPropertiesResponse.isEmail() && TextUtils.isEmpty(user.getEmail())) {
                return true;
            } else if (signItemPropertiesResponse.isPhone() && TextUtils.isEmpty(user.getPhone())) {
                return true;
            }
            try {
                // This runs once for each signer that passes the field checks. A
                // ValueCrudException shows the error on the picker and returns true. With no
                // signers the picker is never checked and false is returned.
                signatureType.getData();
            } catch (ValueCrudException e) {
                signatureType.showError(e);
                return true;
            }
        }
        return false;
    }

    public SignItemPropertiesResponse getSignItemPropertiesResponse() {
        return signItemPropertiesResponse;
    }

    public CrudValueListView getSignatureType() {
        return signatureType;
    }

    /**
     * Collects the trimmed, non-empty texts of the CC fields in layout order.
     */
    public ArrayList<String> getEmailsFromCcUsers() {
        ArrayList<String> list = new ArrayList<>();
        if (layoutCcUsers != null) {
            for (int i = 0; i < layoutCcUsers.getChildCount(); i++) {
                String text = String.valueOf(((CrudTextView) layoutCcUsers.getChildAt(i)).getEditText().getText());
                if (!TextUtils.isEmpty(text)) {
                    // For a text that is not a valid email, the field's throwException is called.
                    // If that throws, the whole result becomes an empty list. If it returns
                    // normally, the text is still added.
                    if (!UtilsFunctions.isValidEmail(text.trim())) {
                        try {
                            ((CrudTextView) layoutCcUsers.getChildAt(i)).throwException();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return new ArrayList<>();
                        }
                    }
                    list.add(text.trim());
                }
            }
        }
        return list;
    }

}
