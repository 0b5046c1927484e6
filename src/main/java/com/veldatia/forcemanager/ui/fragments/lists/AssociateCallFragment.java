/*
 * Shows the call-association widget for a phone number that is not yet known. The number is held
 * in a field and handed to the UICallAssociate view only when onCreateView inflates
 * fragment_associate_call. For the widget to receive it, setUnknownPhoneCallNumber must run before
 * the view is created.
 */
package com.veldatia.forcemanager.ui.fragments.lists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.specifics.UICallAssociate;

public class AssociateCallFragment extends Fragment{

    private UICallAssociate associateCall;
    /**
     * Defaults to an empty string, so the widget gets a non-null value even if no number was set.
     */
    private String unkownPhoneNumber = "";

    public static AssociateCallFragment newInstance() {
        Bundle args = new Bundle();
        AssociateCallFragment fragment = new AssociateCallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public AssociateCallFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle){
        View view = inflater.inflate(R.layout.fragment_associate_call, container,false);
        associateCall = view.findViewById(R.id.associate_call);
        // This is the only place the stored number reaches the widget, so later setter calls do
        // not update a view that already exists.
        associateCall.setUnknownPhoneCallNumber(unkownPhoneNumber);
        return view;
    }

    /**
     * Only stores the value; it does not touch any existing widget.
     */
    public void setUnknownPhoneCallNumber(String unknownPhoneCallNumber) {
        this.unkownPhoneNumber = unknownPhoneCallNumber;
    }
}
