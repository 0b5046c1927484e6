/*
 * A row for one signer in a signing process, showing the signer's name and a status pill. A signer
 * with a recipient URL is pending: the row shows a sign action, and a tap opens the web view
 * activity for that URL with the signer's email as "idUser". A signer with no URL and status "ok"
 * shows a sent label and the row stops responding to taps.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.sign.SignProcessResponseItem;
import com.veldatia.forcemanager.ui.FMDocuSignWebViewActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class ConfirmSignUserRowWidget extends LinearLayout implements View.OnClickListener {

    private TextView name;
    private TextView status;

    private SignProcessResponseItem signUser;

    public ConfirmSignUserRowWidget(Context context) {
        super(context);
        init();
    }

    public ConfirmSignUserRowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConfirmSignUserRowWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static ConfirmSignUserRowWidget getView(Context context) {
        return new ConfirmSignUserRowWidget(context);
    }

    private void init() {
        // Each row is clickable right after construction; setData removes the listener only for
        // completed signers.
        View view = View.inflate(getContext(), R.layout.widget_confirm_sign_user, this);
        findViews(view);
        setListener();
    }

    private void setListener() {
        setOnClickListener(this);
    }

    private void findViews(View view) {
        name = view.findViewById(R.id.name);
        status = view.findViewById(R.id.status);
    }

    /**
     * When there is no recipient URL and the status is not "ok", neither branch runs: the pill
     * keeps its layout styling and the listener set by init stays.
     */
    public void setData(SignProcessResponseItem signUserResponse) {
        signUser = signUserResponse;
        name.setText(signUserResponse.getName());
        if (!TextUtils.isEmpty(signUserResponse.getRecipientUrl())) {
            status.setBackgroundResource(R.drawable.sign_button_pending_style);
            status.setTextColor(ResourcesCompat.getColor(getResources(), R.color.actionMajor_500, null));
            status.setText(StringsManager.getString(getContext(), R.string.key_action_sign).toUpperCase());
            setListener();
        } else if (TextUtils.isEmpty(signUserResponse.getRecipientUrl()) && "ok".equalsIgnoreCase(signUserResponse.getStatusOK())) {
            status.setBackgroundResource(R.drawable.sign_button_ok_style);
            status.setTextColor(ResourcesCompat.getColor(getResources(), R.color.positive_500, null));
            status.setText(StringsManager.getString(getContext(), R.string.key_succes_sent_male).toUpperCase());
            setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Needs setData to have run and a context that is an Activity; 8001 is the request code
        // that the Activity gets back with the result.
        Intent intent = FMDocuSignWebViewActivity.getIntent(getContext(), signUser.getRecipientUrl());
        intent.putExtra("idUser", signUser.getEmail());
        ((Activity) getContext()).startActivityForResult(intent, 8001);
    }
}
