/*
 * Collects the third signup step: the user's role, phone, industry and number of sales reps, or,
 * when the industry chosen is the 5500 entry, an email address sent as a notification request
 * instead. The host behind IFragmentInfo drives the step through SignupActions: onButtonClick
 * validates the fields and fills the SignupModel, storeData saves the current input into static
 * fields, onStart restores it, and clearStoredData resets it. Choosing an industry in the spinner
 * switches between the standard layout and the 5500 layout and also toggles the host's next
 * button. The 5500 path posts the request through the REST API and reports the result with a
 * dialog or a toast.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.AppDialogs;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.model.IntercomNotification;
import com.veldatia.forcemanager.model.SignupModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.tour.ui.adapters.HintAdapter;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.fragments.signup_login.v2.interfaces.IFragmentInfo;
import com.veldatia.forcemanager.ui.interfaces.SignupActions;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.EditTextValidationView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.rest.API;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;

public class SignupStepThreeFragment extends Fragment implements SignupActions, View.OnFocusChangeListener {
    private View rootView;
    private CustomTextView textview2, industryTitle, numSalesRepsTitle, roleTextView;
    private EditTextValidationView phoneEditTextView, roleEditTextView, emailEditTextView;
    private IFragmentInfo iViewsPosition;
    private int textPosition = 0;
    private Spinner spinnerIndustry, salesSpinner;
    private View lastFocusedView;
    /**
     * Each list holds the id/value pairs behind a spinner in the same order as the adapter's
     * strings. A spinner position is therefore used directly as an index into these lists, with
     * the placeholder kept as the last entry.
     */
    private ArrayList<IdValueMediator> industriesList, salesReps;
    /**
     * Static fields are shared by every instance of this fragment, so entered values outlive a
     * recreated fragment until clearStoredData runs. A position of -1 means nothing is stored.
     */
    private static String role, phone;
    private static int industryPosition = -1, salesRepsPosition = -1;
    private LinearLayout mStandardLayout, mFm5500Layout;
    private ImageView infoIcon;
    private Button btnSendEmail;
    private ProgressBar progressBar;
    /**
     * Kept so onDestroyView can dispose of a pending request before its callbacks reach views that
     * are gone.
     */
    private Disposable intercomDisposable;

    public static SignupStepThreeFragment newInstance(IFragmentInfo iViewsPosition) {
        return new SignupStepThreeFragment(iViewsPosition);
    }

    /**
     * With this constructor iViewsPosition stays null, so sending the email goes straight to the
     * error toast, and focus scrolling and next-button toggling are skipped.
     */
    public SignupStepThreeFragment() {
    }

    public SignupStepThreeFragment(IFragmentInfo iViewsPosition) {
        this.iViewsPosition = iViewsPosition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sign_up_step_three, null);
        findViews(rootView);
        configViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (intercomDisposable != null) {
            intercomDisposable.dispose();
        }
        super.onDestroyView();
    }

    private void configViews() {
        textview2.setText(getString(R.string.label_enterYourPhoneNumber));
        industryTitle.setText(getString(R.string.label_industry) + "*");
        numSalesRepsTitle.setText(getString(R.string.label_number_sales_reps) + "*");
        roleTextView.setText(getString(R.string.label_question_your_role));
        roleEditTextView.getEdittext().setMaxChars(100);
        infoIcon.setImageDrawable(UtilsFunctions.tintDrawable(getContext(), R.drawable.ic_info_outline, R.color.neutral_base));
        btnSendEmail.setOnClickListener(v -> {
            sendIntercomNotification();
        });


        ArrayAdapter<String> adapter2 = new HintAdapter(getActivity(), R.layout.spinner_item_forcemanager,
                initializeIndustries());
        adapter2.setDropDownViewResource(R.layout.spinner_dropdown_forcemanager);
        spinnerIndustry.setAdapter(adapter2);
        // Selects the position equal to the adapter count, which validateLoginInputs treats as "no
        // choice made". The placeholder is the last entry that initializeIndustries adds.
        spinnerIndustry.setSelection(adapter2.getCount());
        spinnerIndustry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Fires for the initial placeholder selection as well. The placeholder is not the
                // 5500 label, so the standard layout is set up then.
                if(isForceManager5500(String.valueOf(parent.getItemAtPosition(position)))){
                    configForceManager5500();
                } else {
                    configStandardLayout();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> adapterRep = new HintAdapter(getActivity(), R.layout.spinner_item_forcemanager,
                initializeSalesReps());
        adapterRep.setDropDownViewResource(R.layout.spinner_dropdown_forcemanager);
        salesSpinner.setAdapter(adapterRep);
        // Starts on the placeholder position, as the industry spinner does.
        salesSpinner.setSelection(adapterRep.getCount());
    }

    private void sendIntercomNotification() {
        // A failed email check returns before the loader appears, leaving the error text under the
        // field as the only feedback.
        if (!validateEmail5500Input()) {
            return;
        }

        if (iViewsPosition != null) {
            // The loader replaces the send button until a dialog or toast path calls
            // setLoading(false). This stops a second tap while a request is pending.
            setLoading(true);
            if (API.initFmAPI(getContext())) {
                IntercomNotification requestBody = new IntercomNotification(
                        iViewsPosition.getCompany(),
                        iViewsPosition.getUserName(),
                        emailEditTextView.getText()
                );
                // The call runs on the IO scheduler and its result is delivered on the main
                // thread, so the dialogs and views can be touched from the callbacks.
                intercomDisposable = API.getFmApi()
                        .sendIntercomNotification(
                                Settings.getAPITokenPlusBearer(getContext()),
                                requestBody
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // A response only counts as success when it carries a non-empty id; an
                            // empty id is treated like a network failure.
                            if (!TextUtils.isEmpty(response.getId())) {
                                showSuccessNotificationDialog();
                            } else {
                                showErrorNotificationDialog();
                            }
                        }, throwable -> {
                            showErrorNotificationDialog();
                        });
            } else {
                showErrorNotificationDialog();
            }
        } else {
            showErrorNotificationDialog();
        }
    }

    private void showSuccessNotificationDialog() {
        setLoading(false);
        // Once the dialog is confirmed, the host is told the notification went out, so it can move
        // on from this step.
        AppDialogs.confirmDialog(getContext(), getString(R.string.success_email_5500), getString(R.string.succes_ok), "", confirmed -> {
            if (iViewsPosition != null) {
                iViewsPosition.onIntercomNotificationSent();
            }
        });
    }

    private void showErrorNotificationDialog() {
        setLoading(false);
        ToastUtils.makeTextAndShowLong(getContext(), R.string.error_email_5500);
    }

    private void setLoading(boolean isLoading) {
        if(isLoading) {
            progressBar.setVisibility(View.VISIBLE);
            btnSendEmail.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            btnSendEmail.setVisibility(View.VISIBLE);
        }
    }

    private boolean isForceManager5500(String selectedItem) {
        // Matches on the displayed text, ignoring case, rather than on the "0000" id of the entry.
        return selectedItem != null && selectedItem.equalsIgnoreCase(getString(R.string.label_fm_5500));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restores the values saved by storeData every time the fragment starts, overwriting what
        // the views currently show.
        if(role != null && !TextUtils.isEmpty(role)){
            roleEditTextView.setText(role);
        }
        if(phone != null && !TextUtils.isEmpty(phone)){
            phoneEditTextView.setText(phone);
        }
        // Re-selecting a stored industry position fires onItemSelected again, so the 5500 layout
        // comes back if it was chosen before.
        if(spinnerIndustry != null && industryPosition != -1){
            spinnerIndustry.setSelection(industryPosition);
        }
        if(salesSpinner != null && salesRepsPosition != -1){
            salesSpinner.setSelection(salesRepsPosition);
        }
    }

    private void findViews(View rootView) {
        textview2 = (CustomTextView) rootView.findViewById(R.id.textview_signup_step_three_two);
        industryTitle = (CustomTextView) rootView.findViewById(R.id.textview_signup_step_three_industry);
        numSalesRepsTitle = (CustomTextView) rootView.findViewById(R.id.textview_signup_step_three_sales);
        roleTextView = (CustomTextView) rootView.findViewById(R.id.textview_role);
        phoneEditTextView = (EditTextValidationView) rootView.findViewById(R.id.edittext_phone);
        roleEditTextView = (EditTextValidationView) rootView.findViewById(R.id.edittext_role);
        spinnerIndustry = (Spinner) rootView.findViewById(R.id.spinner_industry);
        salesSpinner = (Spinner) rootView.findViewById(R.id.spinner_sales);

        mStandardLayout = rootView.findViewById(R.id.fragment_sign_up_step_three_standard_layout_container);
        mFm5500Layout = rootView.findViewById(R.id.fragment_sign_up_step_three_5500_layout_container);
        infoIcon = rootView.findViewById(R.id.fragment_sign_up_step_three_info_icon);
        emailEditTextView = rootView.findViewById(R.id.fragment_sign_up_step_three_email);
        btnSendEmail = rootView.findViewById(R.id.fragment_sign_up_step_three_email_button);
        progressBar = rootView.findViewById(R.id.fragment_sign_up_step_three_loader);
    }


    // Returns "1" when a required field is missing or the check fails, an empty string otherwise
    private String validateLoginInputs() {
        roleEditTextView.setErrorTextVisibility(View.INVISIBLE);
        String errorMsg = "1";
        try {

             // Checks run in order and stop at the first failure. For example, a visible empty
             // role leaves errorMsg as "1" without looking at the spinners.
             if (roleEditTextView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(roleEditTextView.getText())) {
                roleEditTextView.setErrorTextVisibility(View.VISIBLE);
            } else if (!(spinnerIndustry.getVisibility() == View.VISIBLE && spinnerIndustry.getSelectedItemPosition() == spinnerIndustry.getCount())
                     && !(salesSpinner.getVisibility() == View.VISIBLE && salesSpinner.getSelectedItemPosition() == salesSpinner.getCount())) {
                errorMsg = "";
            }

        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
        }
        return errorMsg;
    }

    private boolean validateEmail5500Input() {
        // Hides any earlier error first, so a now-valid address shows no stale message.
        emailEditTextView.setErrorTextVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(emailEditTextView.getText())) {
            emailEditTextView.setErrorText(emailEditTextView.getHint()
                    + ": "
                    + this.getResources().getString(R.string.error_generic_required));
            emailEditTextView.setErrorTextVisibility(View.VISIBLE);
            return false;
        } else if (!UtilsFunctions.isValidEmail(emailEditTextView.getText().trim())) {
            emailEditTextView.setErrorText(emailEditTextView.getHint()
                    + ": "
                    + this.getResources().getString(R.string.error_invalid_email_format));
            emailEditTextView.setErrorTextVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    @Override
    public void onButtonClick(SignupModel signupModel, Callback.SuccessObject<SignupModel> callback) {
        // The error is cleared first, so a model reused after a failed attempt does not keep the
        // old "1".
        signupModel.setError("");
        String errorMsg = validateLoginInputs();
        if (TextUtils.isEmpty(errorMsg)) {
            signupModel.setRole(roleEditTextView.getText());

            //phone number
            signupModel.setPhone(phoneEditTextView.getText());
            // The industry id comes from industriesList, indexed by the same position as the
            // sorted adapter strings.
            signupModel.setIndustry(industriesList.get(spinnerIndustry.getSelectedItemPosition()).getId());
            // For sales reps the display value is sent, not the id. For example, position 2 sets
            // "5-10", not "2".
            signupModel.setComercials(salesReps.get(salesSpinner.getSelectedItemPosition()).getValue());
            // Latitude and longitude are only set when a last known location exists; otherwise the
            // model keeps whatever it held.
            Location lastKnownLocation = LocationManager.getLastKnownLocation(getContext());
            if (lastKnownLocation != null) {
                signupModel.setLat(String.valueOf(lastKnownLocation.getLatitude()));
                signupModel.setLon(String.valueOf(lastKnownLocation.getLongitude()));
            }
        } else {
            ToastUtils.showErrorInfo(getActivity(), R.string.label_error_required_fields);
            signupModel.setError(errorMsg);
        }
        // The callback always receives true, even when validation fails. The caller must read
        // getError() on the model to tell the two cases apart.
        callback.completion(true, signupModel);
    }

    @Override
    public void storeData() {
       // Role and phone are only stored when non-empty, so clearing a field keeps the earlier
       // stored text. Spinner positions are always stored, including the placeholder position.
       if(this.roleEditTextView != null && !TextUtils.isEmpty(this.roleEditTextView.getText())){
           role = this.roleEditTextView.getText();
       }
       if(this.phoneEditTextView != null && !TextUtils.isEmpty(this.phoneEditTextView.getText())){
           phone = this.phoneEditTextView.getText();
       }
       if(this.spinnerIndustry != null){
           industryPosition = this.spinnerIndustry.getSelectedItemPosition();
       }
       if(this.salesSpinner != null){
           salesRepsPosition = this.salesSpinner.getSelectedItemPosition();
       }
    }

    @Override
    public void clearStoredData() {
        role = null;
        phone = null;
        industryPosition = -1;
        salesRepsPosition = -1;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(iViewsPosition != null) {
            // Only the phone field asks the host to scroll it into view. The offset is
            // textPosition multiplied by getConstant's 0 or 1.
            if(v.getId() ==  phoneEditTextView.getId()){
                iViewsPosition.scrollViewInCenter(phoneEditTextView, textPosition * getConstant(phoneEditTextView));
            }
            // The last focused view is only recorded when a host is present, which getConstant
            // depends on.
            lastFocusedView = v;
        }
    }

    private int getConstant(View v){
        int constant = 0;
        try {
            // Returns 1 only when both this view and the last focused view are the phone field. On
            // the first focus lastFocusedView is null, so the exception is caught and the result
            // stays 0.
            if(v.getId() ==  phoneEditTextView.getId() && lastFocusedView.getId() ==  phoneEditTextView.getId()){
                constant = 1;
            }
        } catch (Exception e){
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
        }
        return constant;
    }

    private ArrayList<String> initializeIndustries() {
        industriesList = new ArrayList<>();
        industriesList.add(new IdValueMediator("0006", getString(R.string.label_construction)));
        industriesList.add(new IdValueMediator("0007", getString(R.string.label_medical_devices)));
        industriesList.add(new IdValueMediator("0008", getString(R.string.label_insurance_carrier)));
        industriesList.add(new IdValueMediator("0009", getString(R.string.label_insurance_broker)));
        industriesList.add(new IdValueMediator("0010", getString(R.string.label_cosmetics)));
        industriesList.add(new IdValueMediator("0011", getString(R.string.label_other)));
        industriesList.add(new IdValueMediator("0000", getString(R.string.label_fm_5500)));

        // Sorting the pairs before the display strings are built keeps indices aligned. For
        // example, if the 5500 label sorts first, position 0 yields id "0000".
        Collections.sort(industriesList, (s1, s2) -> s1.getValue().compareToIgnoreCase(s2.getValue()));

        ArrayList<String> values = new ArrayList<>();

        for (IdValueMediator industry : industriesList) {
            values.add(industry.getValue());
        }
        String nonSelectedValue = getString(R.string.placeholder_industry);
        // The placeholder is appended after sorting so it always stays last, at the position the
        // spinner starts on.
        industriesList.add(new IdValueMediator("0012", nonSelectedValue));
        values.add(nonSelectedValue);


        return values;
    }

    private ArrayList<String> initializeSalesReps() {
        salesReps = new ArrayList<>();
        // Kept in insertion order, with no sorting. The placeholder added below lands at index 6,
        // just after ">100".
        salesReps.add(new IdValueMediator("1", "1 (Freelance)"));
        salesReps.add(new IdValueMediator("2", "2-4"));
        salesReps.add(new IdValueMediator("3", "5-10"));
        salesReps.add(new IdValueMediator("4", "11-50"));
        salesReps.add(new IdValueMediator("5", "51-99"));
        salesReps.add(new IdValueMediator("6", ">100"));

        ArrayList<String> values = new ArrayList<>();

        for (IdValueMediator reps : salesReps) {
            values.add(reps.getValue());
        }
        String nonSelectedValue = getString(R.string.placeholder_question_number_sales_reps);
        salesReps.add(new IdValueMediator("0", nonSelectedValue));
        values.add(nonSelectedValue);
        return values;
    }

    private void configForceManager5500() {
        mStandardLayout.setVisibility(View.GONE);
        mFm5500Layout.setVisibility(View.VISIBLE);
        if(iViewsPosition != null){
            // The 5500 path ends with the email button, not the host's next button. The email
            // field is prefilled with the address the host already holds.
            iViewsPosition.setNextButtonVisibility(false);
            emailEditTextView.setText(iViewsPosition.getEmail());
        }
    }

    private void configStandardLayout() {
        mStandardLayout.setVisibility(View.VISIBLE);
        mFm5500Layout.setVisibility(View.GONE);
        if(iViewsPosition != null){
            // Restores the host's next button that the 5500 layout hid.
            iViewsPosition.setNextButtonVisibility(true);
        }
    }
}
