/*
 * Walks the user through a list of contracts one page at a time. Each contract's agreement URL is
 * shown in a WebView, and the user's accept or decline is reported through SoapManager. The list
 * is read once at creation, and the page index picks the current contract. Accepting, or declining
 * a contract that does not need acceptance, moves to the next page. Past the last page the user is
 * marked logged in and the dashboard opens. Declining a contract that needs acceptance logs the
 * user out instead.
 */
package com.veldatia.forcemanager.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.ContractWebviewBinding;
import com.veldatia.forcemanager.managers.AccountManager;
import com.veldatia.forcemanager.managers.ContractsManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.ContractFM;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.activity.BaseActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class ContractWebActivity extends BaseActivity<ContractWebviewBinding> implements View.OnClickListener {

    /**
     * Status codes passed to sendAgreement for a declined or an accepted contract.
     */
    public static final int CANCELED = 0;
    public static final int ACCEPTED = 1;

    /**
     * Zero-based index into contracts of the contract on screen; the title shows it plus one.
     */
    private int page = 0;

    private ArrayList<ContractFM> contracts = new ArrayList<>();

    protected IModel entityObject;
    private ContractFM currentContract;
    private Dialog loadingDialog;

    /**
     * Resolved by Koin only when first used, which happens in checkIfLogout.
     */
    private Lazy<AccountManager> accountManagerLazy = KoinJavaComponent.inject(AccountManager.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = ContractWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        configViews();
        configContract();
        setListeners();
    }

    private void configViews() {
        // The cast expects an ArrayList. At least one contract is expected, since configContract
        // reads index 0 straight away.
        this.contracts = (ArrayList<ContractFM>) ContractsManager.getCurrentContracts();
        binding.web.getSettings().setLoadWithOverviewMode(true);
    }

    /**
     * Refreshes the title and replaces any earlier progress dialog so only one is ever open. It
     * then loads the agreement of the contract at the page index; onPageFinished dismisses the
     * dialog again.
     */
    private void configContract() {
        configureActionBar();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = DialogManager.createProgressDialog(this, StringsManager.getString(this, R.string.key_wait_please_wait), StringsManager.getString(this, R.string.key_wait_in_progress));
        loadingDialog.show();
        this.currentContract = contracts.get(page);
        binding.web.loadUrl(currentContract.getAgreementUrl());
    }

    private void setListeners() {
        binding.accept.setOnClickListener(this);
        binding.cancel.setOnClickListener(this);
        // Links inside an agreement open in the external browser; returning true keeps the WebView
        // on the agreement itself.
        binding.web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = String.valueOf(request.getUrl());
                UtilsFunctions.openBrowser(view.getContext(), url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void handleOnBackPressed() {
        try {
            if (binding.web.canGoBack()) {
                binding.web.goBack();
            } else {
                FinishActivityWithCancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    private void FinishActivityWithCancel() {
            finish();
    }

    /**
     * With page 1 and three contracts the title reads as the contract label followed by 2/3.
     */
    private void configureActionBar() {
        String page = String.valueOf(this.page + 1);
        String contractTotal = String.valueOf(contracts.size());
        StringBuilder title = new StringBuilder()
                .append(StringsManager.getString(this, R.string.key_label_contract))
                .append(" ")
                .append(page)
                .append("/")
                .append(contractTotal);
        binding.actionBar.setTitle(title.toString());
    }

    @Override
    public void onClick(View view) {
        // Accept and cancel are told apart by comparing view IDs with the bound buttons.
        if (view.getId() == binding.accept.getId()) {
            manageAccept();
        } else if (view.getId() == binding.cancel.getId()) {
            // Reporting the decline comes first, because checkIfLogout may log out or move on to
            // the next contract.
            hasToInformCancel();
            checkIfLogout();
        }
    }

    /**
     * ACCEPTED is sent before navigating, so every accepted contract is reported, including the
     * last one.
     */
    private void manageAccept() {
        SoapManager.sendAgreement(this, "", this.currentContract.getId(), ACCEPTED);

        if (isLastContract()) {
            login();
        } else {
            page += 1;
            configContract();
        }
    }

    private void hasToInformCancel() {
        if (this.currentContract.isNeedInformOnCancel()) {
            SoapManager.sendAgreement(this, "", this.currentContract.getId(), CANCELED);
        }
    }

    /**
     * A declined contract that needs acceptance ends the session. The logged flag is cleared
     * first, and the activity closes only when logout reports success. Otherwise declining moves
     * forward exactly as accepting does.
     */
    private void checkIfLogout() {
        if (this.currentContract.isNeedAccept()) {
            Settings.setLogged(this, false);
            accountManagerLazy.getValue().logout(this, isSuccess -> {
                if (isSuccess) {
                    this.finish();
                }
            }, false);
        } else {
            if (isLastContract()) {
                login();
            } else {
                page += 1;
                configContract();
            }
        }
    }

    /**
     * True when page points at the final entry, for example page 2 of three contracts.
     */
    private boolean isLastContract() {
        return page == (contracts.size() - 1);
    }

    /**
     * Finishing after opening the dashboard removes the contract screen from the back stack.
     */
    private void login() {
        Settings.setLogged(this, true);
        IntentManager.openDashboard(this);
        finish();
    }

}
