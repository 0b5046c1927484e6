/*
 * Dialog that captures a drawn signature and hands it on as Base64 text. Setup removes the title,
 * sets the layout, finds the views, localizes the button labels and wires the clicks. Accept
 * encodes the signature view's bytes and passes them to the ISignature receiver, and Cancel
 * dismisses the dialog.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.ISignature;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ToastUtils;

public class SignatureDialog extends Dialog
        implements View.OnClickListener {

    private ISignature iSignature;
    private String backgroundColor;

    private CrudSignatureView crudSignatureView;
    private Button buttonCancel;
    private Button buttonAccept;

    public SignatureDialog(Context context) {
        super(context);
        init();
    }

    public SignatureDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected SignatureDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {

        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_signature);

        findViews();
        configViews();
        setListeners();

    }

    public void setISignature(ISignature iSignature) {
        this.iSignature = iSignature;
    }

    private void setListeners() {
        buttonAccept.setOnClickListener(this);
        buttonCancel.setOnClickListener(this);
    }

    private void configViews() {

        buttonAccept.setText(StringsManager.getString(getContext(),
                R.string.key_label_accept));

        buttonCancel.setText(StringsManager.getString(getContext(),
                R.string.key_action_cancel));
    }

    private void findViews() {

        crudSignatureView = (CrudSignatureView) findViewById(R.id.signature);
        buttonCancel = (Button) findViewById(R.id.button_cancel);
        buttonAccept = (Button) findViewById(R.id.button_accept);
    }

    @Override
    public void onClick(View view) {

        // With no receiver set, Accept does nothing and the dialog stays open.
        if (view.getId() == buttonAccept.getId()) {

            try {

                if (iSignature != null) {

                    // NO_WRAP yields one line without line breaks. The dialog closes only after
                    // saveSignature returns without throwing.
                    iSignature.saveSignature(Base64.encodeToString(
                            crudSignatureView.getData().getByteArray(), Base64.NO_WRAP));

                    dismiss();
                }

            } catch (Exception e) {

                // The exception message is treated as a string key and shown as a localized toast;
                // the dialog stays open.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showInfo(getContext(),
                            StringsManager.getString(getContext(), e.getMessage()));
                }

                e.printStackTrace();
            }
        } else if (view.getId() == buttonCancel.getId()) {
            dismiss();
        }

    }

    public void setBackgroundColor(int color) {
        // Does nothing if the signature view was not found in the layout.
        if (crudSignatureView != null) {
            crudSignatureView.setBackgroundSignature(color);
        }
    }
}
