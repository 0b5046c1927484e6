/*
 * Shows one row per signing recipient from a list passed in the fragment arguments, and tracks
 * which recipients have signed. newInstance stores the list in the arguments, onCreate reads it
 * back, and onCreateView either builds the rows through setData or finishes the host activity when
 * there is nothing to show. onActivityResult marks a recipient as signed by matching email and
 * rebuilds the rows. allSigned, hasSignedItems and getList let callers read that same list.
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
import com.veldatia.forcemanager.model.sign.SignProcessResponseItem;
import com.veldatia.forcemanager.ui.widget.ConfirmSignUserRowWidget;

import java.util.ArrayList;

public class ConfirmSignatureEntitiesListFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle key shared by newInstance and onCreate for the recipient list.
     */
    private static final String ARG_LIST = "ARG_LIST";

    private View content;
    private LinearLayout layoutSignUsers;

    /**
     * Replaced in onCreate by the list from the arguments, which can be null, so onCreateView
     * checks for null as well as for an empty list.
     */
    private ArrayList<SignProcessResponseItem> signUserArrayList = new ArrayList<>();

    public ConfirmSignatureEntitiesListFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            signUserArrayList = getArguments().getParcelableArrayList(ARG_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.fragment_confirm_signature_entities, null);

        findViews();
        // With a null or empty list the host activity is finished, and the inflated view is still
        // returned without any rows.
        if (signUserArrayList != null && signUserArrayList.size() > 0) {
            setData();
        } else {
            getActivity().finish();
        }
        return content;
    }

    private void setData() {
        // Existing rows are cleared first, so calling this again after a signature result does not
        // duplicate rows.
        layoutSignUsers.removeAllViews();
        for (SignProcessResponseItem signUser : signUserArrayList) {
            // When the first item has a non-empty recipient URL, every item is given that URL
            // before its row is built. Items keep their own URL only when the first item's URL is
            // empty.
            if (!TextUtils.isEmpty(signUserArrayList.get(0).getRecipientUrl())) {
                signUser.setRecipientUrl(signUserArrayList.get(0).getRecipientUrl());
            }
            ConfirmSignUserRowWidget row = new ConfirmSignUserRowWidget(getActivity());
            row.setData(signUser);
            layoutSignUsers.addView(row);
        }
    }

    private void findViews() {
        layoutSignUsers = (LinearLayout) content.findViewById(R.id.layout_sign_users);
    }


    public static ConfirmSignatureEntitiesListFragment newInstance(ArrayList<SignProcessResponseItem> list) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_LIST, list);
        ConfirmSignatureEntitiesListFragment fragment = new ConfirmSignatureEntitiesListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getExtras() != null) {
            // Only a result whose "signed" extra equals "1", ignoring case, changes anything. The
            // "idUser" extra is then compared with each item's email, also ignoring case.
            if ("1".equalsIgnoreCase((String) data.getExtras().get("signed"))) {
                String email = (String) data.getExtras().get("idUser");
                for (SignProcessResponseItem item : signUserArrayList) {
                    if (item.getEmail().equalsIgnoreCase(email)) {
                        // Only the first matching item is marked "ok". The rows are rebuilt once
                        // and the method returns.
                        item.setStatusOK("ok");
                        setData();
                        return;
                    }
                }
            }
        }
    }

    public ArrayList<SignProcessResponseItem> getList() {
        return signUserArrayList;
    }

    /**
     * Returns true only when every item's status is "ok", ignoring case; an empty list also gives
     * true.
     */
    public boolean allSigned() {
        for (SignProcessResponseItem item : signUserArrayList) {
            if (!"ok".equalsIgnoreCase(item.getStatusOK())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true as soon as any item has a null or empty recipient URL, and false otherwise,
     * including for an empty list.
     */
    public boolean hasSignedItems() {
        for (SignProcessResponseItem item : signUserArrayList) {
            if (TextUtils.isEmpty(item.getRecipientUrl())) {
                return true;
            }
        }
        return false;
    }
}
