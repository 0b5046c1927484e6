/*
 * Shows a billboard notice in a full-width, untitled dialog whose content is filled from a view
 * model passed to setViewModel. The accept button tells the listener and then opens the detail
 * screen for the billboard set with setEntity. The close button, and cancelling by back press,
 * show a "postponed" toast instead. setEntity must be called before the user taps a button,
 * because with no entity a click only dismisses the dialog.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.Billboard;
import com.veldatia.forcemanager.ui.activity.BillboardDetailActivity;
import com.veldatia.forcemanager.ui.autoview.AutoFillView;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.model.BillboardViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;

/**
 * Dialog already provides getContext(), which satisfies BillboardPresenter.BillboardView, so the
 * dialog can pass itself to its presenter.
 */
public class BillboardDialog extends Dialog implements View.OnClickListener, BillboardPresenter.BillboardView {

    private Button buttonCancel, buttonAccept;
    private OnBillboardDialogListener billboardDialogListener;
    private BillboardPresenter presenter;
    /**
     * Supplies the ids for the detail screen; while it is null, the button handlers are skipped.
     */
    private Billboard entity;

    public BillboardDialog(Context context) {
        super(context);
        init();
    }

    public BillboardDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected BillboardDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * requestWindowFeature must come before setContentView, or Android rejects the feature
     * request. findViews must come before configViews and setListeners, which both use the
     * buttons.
     */
    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_billboard);
        findViews();
        configViews();
        setListeners();

        // This runs only when the dialog is cancelled, for example by back press. dismiss() from
        // the buttons does not fire it, so the close button shows the same toast itself.
        setOnCancelListener(dialogInterface -> {
            ToastUtils.makeTextAndShowLongSafe(getContext(), StringsManager.getString(getContext(), R.string.key_label_billboard_notif_postponed));
        });
    }

    public void setListener(OnBillboardDialogListener billboardDialogListener) {
        this.billboardDialogListener = billboardDialogListener;
    }

    private void setListeners() {
        buttonAccept.setOnClickListener(this);
        buttonCancel.setOnClickListener(this);
    }

    private void configViews() {
        configDialogParams();

        buttonAccept.setText(StringsManager.getString(getContext(), R.string.key_action_billboard_detail));
        buttonCancel.setText(StringsManager.getString(getContext(), R.string.key_action_billboard_close));

        // Gap of 10 pixels between the tinted icon and the button text.
        buttonAccept.setCompoundDrawablePadding(10);
        buttonAccept.setCompoundDrawablesWithIntrinsicBounds(UtilsFunctions.tintDrawable(getContext(), R.drawable.ic_pageview, R.color.actionMajor_500), null, null, null);

        buttonCancel.setCompoundDrawablesWithIntrinsicBounds(UtilsFunctions.tintDrawable(getContext(), R.drawable.ic_close, R.color.actionMajor_500), null, null, null);

        presenter = new BillboardPresenter(this);
    }

    /**
     * Copying the current attributes first means only width and height change: the dialog fills
     * the screen width and is as tall as its content. Touches outside no longer cancel it, but
     * back still does.
     */
    private void configDialogParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = this.getWindow();

        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        setCanceledOnTouchOutside(false);
    }

    /**
     * The argument must be a BillboardViewModel, or the cast throws. The model is changed in
     * place: the title is replaced and the user gets the "from" prefix, so passing the same model
     * twice adds the prefix twice.
     */
    public void setViewModel(ViewModel viewModel) {

        BillboardViewModel billboardViewModel = (BillboardViewModel) viewModel;

        billboardViewModel.setTitle(StringsManager.getString(getContext(), R.string.key_label_billboard_new));
        billboardViewModel.user = StringsManager.getString(getContext(), R.string.key_label_billboard_from) + " " + billboardViewModel.user;

        // Examples: 0 attachments gives an empty text, 1 gives the singular label, and 3 gives the
        // plural template with "{0}" replaced by "3".
        if (billboardViewModel.attachments == 0) {
            billboardViewModel.attachmentsStr = "";
        } else if (billboardViewModel.attachments == 1) {
            billboardViewModel.attachmentsStr = StringsManager.getString(getContext(), R.string.key_label_billboard_attached_singular);
        } else {
            billboardViewModel.attachmentsStr = StringsManager.getString(getContext(), R.string.key_label_billboard_attached).replace("{0}", String.valueOf(billboardViewModel.attachments));
        }

        // Writes the prepared model into the views under the content container.
        AutoFillView.fillView((ViewGroup) findViewById(R.id.content), viewModel);
    }

    private void findViews() {
        buttonCancel = (Button) findViewById(R.id.button_cancel);
        buttonAccept = (Button) findViewById(R.id.button_accept);
    }

    /**
     * dismiss() at the end runs for every click, including when entity is null or the id matches
     * neither button.
     */
    @Override
    public void onClick(View v) {
        if (entity != null) {
            switch (v.getId()) {
                case R.id.button_accept:

                    // The listener is told before the detail activity starts.
                    if (billboardDialogListener != null) {
                        billboardDialogListener.onClickViewDetail();
                    }

                    // Both the server id and the local SQL id are passed, so the detail screen can
                    // find the billboard either way.
                    Intent intent = BillboardDetailActivity.newInstance(getContext(), entity.getId(), entity.getSqlId());
                    getContext().startActivity(intent);
                    break;
                case R.id.button_cancel:

                    if (billboardDialogListener != null) {
                        billboardDialogListener.onClickClose();
                    }

                    ToastUtils.makeTextAndShowLongSafe(getContext(), StringsManager.getString(getContext(), R.string.key_label_billboard_notif_postponed));
                    break;
            }
        }

        dismiss();
    }

    public void setEntity(Billboard entity) {
        this.entity = entity;
    }

    public Billboard getEntity(){
        return entity;
    }

    /**
     * Callbacks fire before the dialog's own action for that button, and only when an entity is
     * set.
     */
    public interface OnBillboardDialogListener {
        void onClickViewDetail();
        void onClickClose();
    }
}
