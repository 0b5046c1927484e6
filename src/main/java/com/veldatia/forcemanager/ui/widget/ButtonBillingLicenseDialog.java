/*
 * Dialog that loads billing info when created and, on OK, asks the presenter to upgrade the
 * account plan. It then reports the outcome to an optional listener. State moves INIT →
 * BILLING_INFO_PURCHASE in configViews, → PURCHASE on OK, and → FINISH from setUpgradeAccountPlan
 * or → ERROR from showError. The presenter calls back through the view-presenter methods to switch
 * between the loading panel and the info text with buttons. The cancel button, back press, dismiss
 * and cancel all end in notifyEvent, which turns the current state into a success, error or cancel
 * callback.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.BillingInfo;
import com.veldatia.forcemanager.ui.presenter.LongTailUserLicensePresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.LongTailUserLicenceViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class ButtonBillingLicenseDialog extends Dialog implements View.OnClickListener,
		LongTailUserLicenceViewPresenter, DialogInterface.OnCancelListener {

	enum STATE {
		INIT, BILLING_INFO_PURCHASE, PURCHASE, FINISH, CANCEL, ERROR
	}

	private TextView txtInfo;
	private Button btnCancel;
	private Button btnOk;
	private View panelLoading;
	private TextView txtLoading;

	private BillingInfo result;
	/**
	 * Starts at INIT. notifyEvent treats every state other than FINISH or ERROR as a cancel.
	 */
	private STATE state = STATE.INIT;
	private LongTailUserLicensePresenter longTailUserLicencePresenter;
	private ButtonBillingLicenseDialogListener buttonBillingLicenseDialogListener;
	/**
	 * Holds the exception from showError so notifyEvent can pass it to onBillingLicenseError.
	 */
	private Exception ex;

	public interface ButtonBillingLicenseDialogListener {

		void onBillingLicenseSucces();

		void onBillingLicenseCancel();

		void onBillingLicenseError(Exception ex);

	}

	public ButtonBillingLicenseDialog(Context context) {
		super(context);
	}

	public ButtonBillingLicenseDialog(Context context, int theme) {
		super(context, theme);
	}

	protected ButtonBillingLicenseDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature is requested before setContentView, which Android requires for
		// window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_billing);
		findViews();
		// Listeners and views are ready before configViews starts the presenter request, because
		// the presenter may call back into txtInfo and the loading panel.
		setListener();
		configViews();
	}

	private void findViews() {
		txtInfo = (TextView) findViewById(android.R.id.text1);
		btnCancel = (Button) findViewById(R.id.btn_no);
		btnOk = (Button) findViewById(R.id.btn_yes);

		panelLoading = findViewById(R.id.layout_loading);
		txtLoading = (TextView) findViewById(R.id.errorText);
	}

	private void setListener() {
		btnCancel.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		setOnCancelListener(this);
	}

	private void configViews() {
		longTailUserLicencePresenter = new LongTailUserLicensePresenter(getContext(), this);
		// The billing info arrives later through setRecurlyBillingInfo, which stores it in result
		// for the upgrade call.
		longTailUserLicencePresenter.getRecurlyBillingInfoLicence();
		state = STATE.BILLING_INFO_PURCHASE;
	}

	@Override
	public void onClick(View v) {
		if (btnCancel.getId() == v.getId()) {
			dismiss();
		} else if (btnOk.getId() == v.getId()) {

			// Before FINISH, OK starts the upgrade with the stored result, which is still null if
			// the billing info has not arrived. After FINISH, OK only closes the dialog.
			if (state != STATE.FINISH) {
				longTailUserLicencePresenter.upgradeAccountPlan(result, 1);
				state = STATE.PURCHASE;
			} else {
				dismiss();
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		notifyEvent();
	}

	@Override
	public void showProgress() {
		panelLoading.setVisibility(View.VISIBLE);
		txtLoading.setText(StringsManager.getString(getContext(), R.string.key_wait_loading));
		btnCancel.setVisibility(View.GONE);
		btnOk.setVisibility(View.GONE);
		txtInfo.setVisibility(View.GONE);
	}

	@Override
	public void hideProgress() {
		panelLoading.setVisibility(View.GONE);
		btnCancel.setVisibility(View.VISIBLE);
		btnOk.setVisibility(View.VISIBLE);
		txtInfo.setVisibility(View.VISIBLE);
	}

	@Override
	public void showError(Exception ex) {
		// The loading panel is reused to show the error message, with the buttons and info text
		// hidden.
		panelLoading.setVisibility(View.VISIBLE);
		btnCancel.setVisibility(View.GONE);
		btnOk.setVisibility(View.GONE);
		txtInfo.setVisibility(View.GONE);

		txtLoading.setText(ex.getMessage());
		state = STATE.ERROR;
		this.ex = ex;
	}

	@Override
	public void setRecurlyBillingInfo(BillingInfo result) {
		this.result = result;
		txtInfo.setText(StringsManager.getString(getContext(), R.string.key_label_add_user_warning_licencias_add));
	}

	@Override
	public void setUpgradeAccountPlan(boolean isSuccess) {
		// Switches to FINISH and hides cancel, so OK is the only button left and it now closes the
		// dialog.
		txtInfo.setText(StringsManager.getString(getContext(), R.string.key_label_add_user_warning_licencias_OK));
		btnCancel.setVisibility(View.GONE);
		state = STATE.FINISH;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		notifyEvent();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		notifyEvent();
	}

	/**
	 * FINISH maps to success and ERROR to error. Any other state is first set to CANCEL and then
	 * reported as a cancel. Every callback is skipped when no listener is set.
	 */
	private void notifyEvent() {
		if (state == STATE.FINISH) {
			if (buttonBillingLicenseDialogListener != null) {
				buttonBillingLicenseDialogListener.onBillingLicenseSucces();
			}
		} else if (state == STATE.ERROR) {
			if (buttonBillingLicenseDialogListener != null) {
				buttonBillingLicenseDialogListener.onBillingLicenseError(ex);
			}
		} else {
			state = STATE.CANCEL;
			if (buttonBillingLicenseDialogListener != null) {
				buttonBillingLicenseDialogListener.onBillingLicenseCancel();
			}
		}
	}

	public void setButtonBillingLicenseDialogListener(ButtonBillingLicenseDialogListener buttonBillingLicenseDialogListener) {
		this.buttonBillingLicenseDialogListener = buttonBillingLicenseDialogListener;
	}
}
