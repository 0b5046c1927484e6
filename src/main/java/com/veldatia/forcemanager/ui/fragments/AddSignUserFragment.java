/*
 * Hosts an AddSignUserWidget for entering or editing a signer. newInstance packs an optional
 * SignUser and a SignItemPropertiesResponse into the arguments, and onCreate unpacks them.
 * onCreateView inflates the layout and passes both objects, along with the IAddDocuSignUser
 * callback, to the widget. getData reads the edited signer back from the widget.
 * setIAddDocuSignUser must be called before onCreateView, because setConfigData passes the field's
 * value at that moment.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.SignUser;
import com.veldatia.forcemanager.model.sign.SignItemPropertiesResponse;
import com.veldatia.forcemanager.ui.crud.interfaces.IAddDocuSignUser;
import com.veldatia.forcemanager.ui.widget.AddSignUserWidget;

public class AddSignUserFragment extends BaseFragment {

    private static final String SIGN_USER = "signUser";
    private static final String SIGN_ITEM_PROPERTIES_RESPONSE_KEY = "signItemPropertiesResponse";

    private AddSignUserWidget addSignUserWidget;
    private SignUser signUser;
    private IAddDocuSignUser iAddDocuSignUser;
    private SignItemPropertiesResponse signItemPropertiesResponse;

    public AddSignUserFragment() {
        // Default Constructor
    }


    public static Fragment newInstance(SignUser signUser, SignItemPropertiesResponse signItemPropertiesResponse) {
        final Bundle args = new Bundle();
        // A null signUser is left out, so onCreate reads null for it.
        if (signUser != null)
            args.putParcelable(SIGN_USER, signUser);
        args.putParcelable(SIGN_ITEM_PROPERTIES_RESPONSE_KEY, signItemPropertiesResponse);
        final AddSignUserFragment addSignUserFragment = new AddSignUserFragment();
        addSignUserFragment.setArguments(args);
        return addSignUserFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Fields stay null if the fragment was created without arguments.
            signUser = getArguments().getParcelable(SIGN_USER);
            signItemPropertiesResponse = getArguments().getParcelable(SIGN_ITEM_PROPERTIES_RESPONSE_KEY);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters are not taken from the
        // container.
        View view = inflater.inflate(R.layout.fragment_add_sign_user, null);
        findView(view);
        setConfigData();
        return view;
    }

    protected void findView(View view) {
        // The widget is only available after onCreateView, so getData and setConfigData need that
        // call first.
        addSignUserWidget = view.findViewById(R.id.widget_detail);
    }

    public void setConfigData() {
        addSignUserWidget.setConfigData(signUser, signItemPropertiesResponse);
        addSignUserWidget.setIAddDocuSignUser(iAddDocuSignUser);
    }

    /**
     * Throws ValueCrudException when the widget rejects its current input.
     */
    public SignUser getData() throws ValueCrudException {
        return addSignUserWidget.getData();
    }

    /**
     * Setting this after the view is created updates only the field, not the widget.
     */
    public void setIAddDocuSignUser(IAddDocuSignUser iAddDocuSignUser) {
        this.iAddDocuSignUser = iAddDocuSignUser;
    }
}
