/*
 * Runs the welcome screen: a pager of intro cards, then either a multi-step sign-up wizard or a
 * route into login, and finally hands the new session to the next screen. Views are looked up once
 * in onCreate. onStart rebuilds the pagers, presenters and listeners every time the activity
 * becomes visible, and onPause stores each step's form data and the current step so the rebuilt
 * wizard reopens where it was. The next button drives the wizard: each SignupActions step fills
 * the shared SignupModel through a callback, and the last step submits it through SignupPresenter.
 * Presenter callbacks then route to the contract, sync, trial or dashboard screens, while results
 * under LOGIN_CODE go through the token presenter and back into doForceManagerLogin.
 */
package com.veldatia.forcemanager.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.veldatia.forcemanager.AppDialogs;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ContractsManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.SignupModel;
import com.veldatia.forcemanager.ui.ContractWebActivity;
import com.veldatia.forcemanager.ui.FakeDataTrialActivity;
import com.veldatia.forcemanager.ui.adapters.ListFragmentAdapter;
import com.veldatia.forcemanager.ui.adapters.OnBoardAdapter;
import com.veldatia.forcemanager.ui.animation.FadePageTransformer;
import com.veldatia.forcemanager.ui.fragments.signup_login.SignupStepConfigureAccountFragmentV2;
import com.veldatia.forcemanager.ui.fragments.signup_login.SignupStepFourFragment;
import com.veldatia.forcemanager.ui.fragments.signup_login.SignupStepThreeFragment;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.presenters.LoginPageFMLoginPresenter;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.presenters.LoginPageFMLoginPresenterView;
import com.veldatia.forcemanager.ui.fragments.signup_login.v2.SignupStepOneFragmentV2;
import com.veldatia.forcemanager.ui.fragments.signup_login.v2.SignupStepTwoFragmentV2;
import com.veldatia.forcemanager.ui.fragments.signup_login.v2.interfaces.IActivityInfo;
import com.veldatia.forcemanager.ui.fragments.signup_login.v2.interfaces.IFragmentInfo;
import com.veldatia.forcemanager.ui.interfaces.SignupActions;
import com.veldatia.forcemanager.ui.presenter.BaseLoginPresenter;
import com.veldatia.forcemanager.ui.presenter.SignupPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.LoginViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CirclePageIndicator;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.NonSwipeableViewPager;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.rest.request.SignUpData;
import com.veldatia.share.fmsyncmanager.activity.FMAccountAuthenticatorActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WelcomeForceManagerActivityCards extends FMAccountAuthenticatorActivity implements View.OnClickListener,
        LoginViewPresenter, ViewPager.OnPageChangeListener, IFragmentInfo, LoginPageFMLoginPresenterView {

    public static final String LONG_TAIL_USERNAME = "longtailuser";
    public static final String LONG_TAIL_PASSWORD = "<LONG_TAIL_PASSWORD>";
    /**
     * Request code matched in onActivityResult; results that arrive under any other code are
     * ignored there.
     */
    private static final int LOGIN_CODE = 1;

    /**
     * Card data for the intro pager, cleared and refilled by configCardsPager so repeated onStart
     * calls never duplicate cards.
     */
    private final List<OnBoardAdapter.OnBoardingDetail> boardingDetails = new ArrayList<>();
    private OnBoardAdapter cardsPagerAdapter;
    private ViewPager2 cardsViewPager;
    private CirclePageIndicator cardsCirclePageIndicator;
    private View layoutForms;
    private CustomButton signUpButton;
    private CustomButton buttonNext;
    private CustomButton closeButton;
    protected CustomButton loginButton;
    private SignupPresenter signupPresenter;
    private BaseLoginPresenter baseLoginPresenter;
    private MaterialDialog dialogLoading;
    private Dialog progressDialogStillSignUp;
    private NonSwipeableViewPager signUpViewPager;
    /**
     * The sign-up pager's own layout params, saved when the pager is stretched to full size for
     * step four and put back on a later advance to another page; null until step four has been
     * reached once.
     */
    private LinearLayout.LayoutParams signUpPagerParamsBackUp = null;
    private View signUpContent;
    private TextView titleText;
    private View loginContent;
    private SignupModel signupModel;
    private LoginPageFMLoginPresenter loginTokenPresenter;

    /**
     * Backing list for ListFragmentAdapter; its order is the wizard order: 0 step one, 1 step two,
     * 2 configure account, 3 step three, 4 step four.
     */
    private final List<Fragment> signUpList = new ArrayList<>();
    private ListFragmentAdapter signUpPagerAdapter;
    /**
     * Page that configSignUpPager opens on; starts at 1, and saveSignUpData overwrites it on every
     * pause so a rebuilt pager resumes on the same step.
     */
    private int currentItemSignUp = 1;
    private ScrollView scrollviewSignUp;
    /**
     * When true, animationFinished goes straight to the dashboard instead of waiting on the
     * sign-up result.
     */
    private boolean okForLogin;
    /**
     * Cleared before each sign-up request and set by showError, so animationFinished can tell a
     * failed sign-up from one still running.
     */
    private boolean errorOnLogin;

    /**
     * Step-four fragment seen through IActivityInfo, used by resetSignUpView to reset it after an
     * error; replaced each time configSignUpPager builds new fragments.
     */
    private IActivityInfo iActivityInfo;

    /**
     * Only looks up views here; everything that needs presenters or adapters waits for onStart,
     * which runs after this method.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_cards);
        UtilsFunctions.changeStatusBarColor(this, R.color.neutral_900);
        hideKeyboard();
        findViews();

        titleText.setText(getString(R.string.title_signup));
        //Si no se cierra sesión los loguea automáticamente
        if (!Settings.getUserName(this).equals("")) actionLogin();
    }

    /**
     * Rebuilds pagers, presenters and listeners on every start; configData must run before
     * baseLoginPresenter.onStart because it creates that presenter.
     */
    @Override
    protected void onStart() {
        super.onStart();
        configView();
        configData();
        setListener();
        baseLoginPresenter.onStart(this);
    }

    /**
     * With the form layer hidden, the layer is shown again and default back handling runs, which
     * leaves the screen; with it visible, back only hides the layer and restores the light wizard
     * styling through resetViews.
     */
    @Override
    public void onBackPressed() {
        if (!(layoutForms.getVisibility() == View.VISIBLE)) {
            showLayoutForm();
            super.onBackPressed();
        } else {
            layoutForms.setVisibility(View.GONE);
            resetViews();
        }
    }

    /**
     * Storing form data and the current step here lets the fresh fragments created by the next
     * onStart pick the user's input back up.
     */
    @Override
    protected void onPause() {
        super.onPause();
        baseLoginPresenter.onPause(this);
        hideKeyboard();
        saveSignUpData();
    }

    private void showLayoutForm() {
        layoutForms.setVisibility(View.VISIBLE);
    }

    private void findViews() {
        cardsViewPager = findViewById(R.id.pager_cards);
        cardsCirclePageIndicator = findViewById(R.id.number_indicator_spinner_content_cards);
        signUpViewPager = findViewById(R.id.pager);
        signUpButton = findViewById(R.id.button_register);
        signUpContent = findViewById(R.id.layout_signup_content);
        closeButton = findViewById(R.id.imagebutton_close);
        buttonNext = findViewById(R.id.button_next_step);
        scrollviewSignUp = findViewById(R.id.scrollview_signup);
        loginContent = findViewById(R.id.fl_activity_container);
        loginButton = findViewById(R.id.button_login);
        layoutForms = findViewById(R.id.layout_forms);
        titleText = findViewById(R.id.title_toolbar);
    }

    /**
     * Keeps only the language of the default locale, so en_GB becomes en, and pushes it into the
     * base resources so strings resolve by language alone.
     */
    private void configView() {
        Locale locale = new Locale(Locale.getDefault().getLanguage());
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, null);

        // Dialog shown by animationFinished while the sign-up result has not yet arrived, and
        // dismissed on success or error.
        progressDialogStillSignUp = AppDialogs.factory(10, this);
        configCardsPager();
        configSignUpPager();
        UtilsFunctions.tintButtonDrawables(buttonNext, R.color.orange_500);
        buttonNext.setTextKey(R.string.action_next);
        signUpButton.setTextKey(R.string.action_create_trial);
        loginButton.setTextKey(R.string.action_signin);
        closeButton.setCompoundDrawablesWithIntrinsicBounds(UtilsFunctions.tintDrawable(getContext(),
                R.drawable.ic_close, R.color.orange_500), null, null, null);
    }

    /**
     * Builds the card list and binds it to the ViewPager2 through the indicator, which starts on
     * page 0.
     */
    private void configCardsPager() {
        boardingDetails.clear();
        // Unlike the five image slides that follow, the first card passes -1 for its image, the
        // same string for both texts, and true as its last argument.
        boardingDetails.add(new OnBoardAdapter.OnBoardingDetail(-1,
                getString(R.string.helptext_crm_performance),
                getString(R.string.helptext_crm_performance), true));
        boardingDetails.add(new OnBoardAdapter.OnBoardingDetail(R.drawable.ic_images_intro_slides_1,
                getString(R.string.label_introslide_love_field_sales),
                getString(R.string.label_introslide_love_field_sales_body), false));
        boardingDetails.add(new OnBoardAdapter.OnBoardingDetail(R.drawable.ic_images_intro_slides_2,
                getString(R.string.label_introslide_better_together),
                getString(R.string.label_introslide_better_together_body), false));
        boardingDetails.add(new OnBoardAdapter.OnBoardingDetail(R.drawable.ic_images_intro_slides_3,
                getString(R.string.label_introslide_better_decisions),
                getString(R.string.label_introslide_better_decisions_body), false));
        boardingDetails.add(new OnBoardAdapter.OnBoardingDetail(R.drawable.ic_images_intro_slides_4,
                getString(R.string.label_introslide_real_time_insight),
                getString(R.string.label_introslide_real_time_insight_body), false));
        boardingDetails.add(new OnBoardAdapter.OnBoardingDetail(R.drawable.ic_images_intro_slides_5,
                getString(R.string.label_introslide_more_efficiency),
                getString(R.string.label_introslide_more_efficiency_body), false));
        cardsPagerAdapter = new OnBoardAdapter(this, boardingDetails);
        cardsViewPager.setAdapter(cardsPagerAdapter);
        cardsCirclePageIndicator.setViewPager2(cardsViewPager);
        cardsCirclePageIndicator.setCurrentItem(0);
    }

    /**
     * Creates a new instance of every step fragment on each call, so earlier instances and their
     * state are replaced.
     */
    private void configSignUpPager() {
        SignupStepTwoFragmentV2 signupStepTwoFragmentV2 = SignupStepTwoFragmentV2.newInstance(this);
        SignupStepConfigureAccountFragmentV2 signupStepConfigureAccountFragmentV2 = SignupStepConfigureAccountFragmentV2.newInstance();
        SignupStepThreeFragment signupStepThreeFragment = SignupStepThreeFragment.newInstance(this);
        SignupStepFourFragment signupStepFourFragment = SignupStepFourFragment.newInstance(this);
        iActivityInfo = signupStepFourFragment;
        signUpList.clear();
        // The adapter is made over the still-empty list, and the list is filled afterwards; the
        // second notifyDataSetChanged makes the pager see all five pages.
        signUpPagerAdapter = new ListFragmentAdapter(getSupportFragmentManager(), signUpList);
        signUpPagerAdapter.notifyDataSetChanged();
        signUpList.add(SignupStepOneFragmentV2.newInstance());
        signUpList.add(signupStepTwoFragmentV2);
        signUpList.add(signupStepConfigureAccountFragmentV2);
        signUpList.add(signupStepThreeFragment);
        signUpList.add(signupStepFourFragment);
        signUpViewPager.setAdapter(signUpPagerAdapter);
        signUpPagerAdapter.notifyDataSetChanged();
        // A limit of 4 keeps the current page plus four others alive, which covers all five steps,
        // so no step's form is destroyed while paging.
        signUpViewPager.setOffscreenPageLimit(4);
        // Reopens the step saved by saveSignUpData, or page 1 on first start.
        signUpViewPager.setCurrentItem(currentItemSignUp);
        signUpViewPager.setPageTransformer(false, new FadePageTransformer());
    }

    /**
     * Both login presenters are recreated on each onStart; signupPresenter is started here,
     * baseLoginPresenter at the end of onStart.
     */
    private void configData() {
        signupPresenter = new SignupPresenter(this, this);
        baseLoginPresenter = new BaseLoginPresenter(this, this);
        signupPresenter.onStart(this);
        loginTokenPresenter = new LoginPageFMLoginPresenter(this);
    }

    /**
     * Page events from the indicator come back through the onPage callbacks below and are
     * forwarded to the card adapter.
     */
    private void setListener() {
        signUpButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        cardsCirclePageIndicator.setOnPageChangeListener(this);
        buttonNext.setOnClickListener(this);
        // Resize mode lets the sign-up scroll view shrink above the keyboard so lower fields can
        // be scrolled into view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_login:
                actionLogin();
                break;
            // Starting a sign-up wipes stored step data and always begins at page 0, showing the
            // sign-up content in place of the login content.
            case R.id.button_register:
                clearStoredDataInSignUp();
                signUpViewPager.setCurrentItem(0);
                buttonNext.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                signUpContent.setVisibility(View.VISIBLE);
                loginContent.setVisibility(View.GONE);
                showLayoutForm();
                break;
            case R.id.button_next_step:
                nextButtonClicked();
                break;
            case R.id.imagebutton_close:
                closeButtonClick();
                break;
        }
    }

    /**
     * Acts as a back arrow inside the wizard. For example, on page 2 the previous page is step
     * two, so the close button stays visible and the pager moves to page 1. On page 0, or when the
     * login content is showing, it closes the form layer through onBackPressed instead.
     */
    private void closeButtonClick() {
        buttonNext.setVisibility(View.VISIBLE);
        if (signUpContent.getVisibility() == View.VISIBLE && signUpViewPager.getCurrentItem() > 0) {
            if (signUpViewPager.getCurrentItem() < signUpViewPager.getAdapter().getCount())
                buttonNext.setTextKey(R.string.action_next);
            // Returning to step one puts the close icon back in place of the back arrow.
            if (signUpPagerAdapter.getItem(signUpViewPager.getCurrentItem() - 1) instanceof SignupStepOneFragmentV2) {
                closeButton.setCompoundDrawablesWithIntrinsicBounds(UtilsFunctions.tintDrawable(getContext(),
                        R.drawable.ic_close, R.color.orange_500), null, null, null);
            }
            // Step three hides the close button, matching the styling nextButtonClicked gives that
            // step.
            if (signUpPagerAdapter.getItem(signUpViewPager.getCurrentItem() - 1) instanceof SignupStepThreeFragment) {
                closeButton.setVisibility(View.GONE);
            } else {
                closeButton.setVisibility(View.VISIBLE);
            }
            signUpViewPager.setCurrentItem(signUpViewPager.getCurrentItem() - 1);
            // Scrolls the new step back to its top while keeping the horizontal offset.
            scrollviewSignUp.smoothScrollTo(scrollviewSignUp.getScrollX(), 0);
        } else {
            hideKeyboard();
            onBackPressed();
        }
    }

    /**
     * Opens the separate login screen; onCreate also calls this when a user name is still stored.
     */
    protected void actionLogin() {
        LoginActivity.start(this);
    }

    /**
     * Undoes the orange gradient styling that nextButtonClicked applies before step three, and
     * re-enables the next button together with its listener.
     */
    public void resetViews() {
        layoutForms.setBackgroundResource(R.color.neutral_base);
        buttonNext.setTextColor(getResources().getColor(R.color.orange_500));
        titleText.setTextColor(getResources().getColor(R.color.neutral_900));
        closeButton.setCompoundDrawablesWithIntrinsicBounds(UtilsFunctions.tintDrawable(getContext(),
                R.drawable.ic_close, R.color.orange_500), null, null, null);
        closeButton.setVisibility(View.VISIBLE);
        setNextButtonVisibility(true);
        titleText.setText(getString(R.string.title_setup));
    }

    /**
     * Steps that implement SignupActions receive the shared model and a callback. Before
     * advancing, the callback checks the type of the next page to style it. A step four that does
     * not implement SignupActions submits the sign-up instead.
     */
    public void nextButtonClicked() {
        if (signUpPagerAdapter.getItem(signUpViewPager.getCurrentItem()) instanceof SignupActions) {
            // The model is created on the first advance and kept across steps; the getters below
            // return "" until then.
            if (this.signupModel == null) {
                this.signupModel = new SignupModel();
            }
            hideKeyboard();
            ((SignupActions) signUpPagerAdapter.getItem(signUpViewPager.getCurrentItem())).onButtonClick(signupModel,
                    (success, signupModel) -> {
                        // On failure, or when the model carries an error, nothing changes and the
                        // wizard stays on the current step.
                        if (success) {
                            // Posted to the layout's queue so the view changes run on the UI
                            // thread.
                            layoutForms.post(() -> {
                                if (TextUtils.isEmpty(signupModel.getError())) {
                                    // Checks the page about to be entered: step three gets a
                                    // gradient background, light text and a hidden close button.
                                    if (signUpPagerAdapter.getItem(signUpViewPager.getCurrentItem() + 1) instanceof SignupStepThreeFragment) {
                                        layoutForms.setBackgroundResource(R.drawable.gradient_orange_red_diagonal);
                                        buttonNext.setTextColor(getResources().getColor(R.color.neutral_base));
                                        closeButton.setVisibility(View.GONE);
                                        buttonNext.setVisibility(View.VISIBLE);
                                        titleText.setText(getString(R.string.title_setup));
                                        titleText.setTextColor(getResources().getColor(R.color.neutral_base));
                                    } else {
                                        closeButton.setVisibility(View.VISIBLE);
                                    }
                                    // Step two is the first page with a back arrow instead of the
                                    // close icon.
                                    if (signUpPagerAdapter.getItem(signUpViewPager.getCurrentItem() + 1) instanceof SignupStepTwoFragmentV2){
                                        closeButton.setCompoundDrawablesWithIntrinsicBounds(UtilsFunctions.tintDrawable(getContext(),
                                                R.drawable.ic_arrow_back, R.color.orange_500), null, null, null);
                                    }
                                    buttonNext.setTextKey(R.string.action_next);

                                    // The configure-account page advances by itself: 4000 ms later
                                    // nextButtonClicked runs again for that page. Navigation and
                                    // the title are hidden during the wait so the user can't move
                                    // away. For example, success on page 1 shows page 2, and four
                                    // seconds later page 2's own action runs.
                                    if (signUpPagerAdapter.getItem(signUpViewPager.getCurrentItem() + 1) instanceof SignupStepConfigureAccountFragmentV2) {
                                        new Handler().postDelayed(this::nextButtonClicked, 4000);
                                        buttonNext.setVisibility(View.GONE);
                                        closeButton.setVisibility(View.GONE);
                                        titleText.setVisibility(View.GONE);
                                    } else {
                                        titleText.setVisibility(View.VISIBLE);
                                    }

                                    // The advance happens only after styling, because every check
                                    // above uses the index of the next page.
                                    signUpViewPager.setCurrentItem(signUpViewPager.getCurrentItem() + 1);

                                    // Now on step four: the pager is stretched to fill its parent
                                    // after saving its old params, and the next button is hidden.
                                    if (signUpPagerAdapter.getItem(signUpViewPager.getCurrentItem()) instanceof SignupStepFourFragment) {
                                        closeButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_arrow_back),
                                                null, null, null);
                                        //cambiar parametres del pager
                                        signUpPagerParamsBackUp = (LinearLayout.LayoutParams) signUpViewPager.getLayoutParams();
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.MATCH_PARENT);
                                        signUpViewPager.setLayoutParams(params);
                                        buttonNext.setVisibility(View.GONE);
                                    } else {
                                        // Any other page gets the saved params back, if step four
                                        // has stretched the pager before.
                                        if (signUpPagerParamsBackUp != null) {
                                            //Resetear parametres del pager
                                            signUpViewPager.setLayoutParams(signUpPagerParamsBackUp);
                                        }
                                    }
                                }
                            });
                        }

                    });
        } else if (signUpPagerAdapter.getItem(signUpViewPager.getCurrentItem()) instanceof SignupStepFourFragment) {
            // Cleared so that animationFinished waits for this request's outcome rather than an
            // earlier error.
            errorOnLogin = false;
            // Only the newsletter value is converted: exactly "yes" gives true, and anything else,
            // null included, gives false. The literal and -1 arguments are passed as they stand.
            signupPresenter.signup(new SignUpData(signupModel.getCompany(), "", signupModel.getLastname(),
                    signupModel.getName(), signupModel.getEmail(), signupModel.getCountry(), signupModel.getPhone(),
                    signupModel.getPassword(), signupModel.getLanguage(this), null, signupModel.getComercials(),
                    "yes".equals(signupModel.getNewsLetters()), true, true, false, signupModel.getRole(),
                    signupModel.getIndustry(), "smbtrial", -1, -1, -1));
            // Stored step data is cleared as soon as the request is sent, before any result comes
            // back.
            clearStoredDataInSignUp();
        }
    }

    /**
     * Does nothing before configSignUpPager has created the adapter; otherwise it asks every
     * SignupActions step to drop its stored input.
     */
    private void clearStoredDataInSignUp() {
        if (signUpPagerAdapter != null) {
            for (int i = 0; i < signUpPagerAdapter.getCount(); i++) {
                Fragment fragment = signUpPagerAdapter.getItem(i);
                if (fragment instanceof SignupActions) {
                    ((SignupActions) fragment).clearStoredData();
                }
            }
        }
    }

    /**
     * Stores every SignupActions step's input, then records the current page so configSignUpPager
     * can reopen it.
     */
    private void saveSignUpData() {
        if (signUpPagerAdapter != null) {
            for (int i = 0; i < signUpPagerAdapter.getCount(); i++) {
                Fragment fragment = signUpPagerAdapter.getItem(i);
                if (fragment instanceof SignupActions) {
                    ((SignupActions) fragment).storeData();
                }
            }
        }

        if (signUpViewPager != null) {
            currentItemSignUp = signUpViewPager.getCurrentItem();
        }
    }

    /**
     * The message is not read. Any open loading dialog is dismissed first so only one stays
     * referenced, and the new one can be cancelled by the user.
     */
    @Override
    public void showProgress(String message) {
        if (dialogLoading != null) dialogLoading.dismiss();
        dialogLoading = (MaterialDialog) AppDialogs.factory(10, WelcomeForceManagerActivityCards.this);
        dialogLoading.setCancelable(true);
        AppDialogs.setMaterialBuilderDefaults(dialogLoading.getBuilder(), WelcomeForceManagerActivityCards.this);
        dialogLoading.show();
    }

    @Override
    public void hideProgress() {
        // The dialog is dismissed. Calling this before showProgress does
        // nothing.
        if (dialogLoading != null) dialogLoading.dismiss();
    }

    /**
     * Flags the error for animationFinished, resets the final step right away, and shows the
     * exception message.
     */
    @Override
    public void showError(Exception exception) {
        errorOnLogin = true;
        resetSignUpView();
        ToastUtils.showErrorInfo(this, exception.getMessage());
    }

    /**
     * Routes in priority order: an unsigned contract comes first and clears the logged flag;
     * otherwise hard sync opens the sync screen; otherwise the trial data screen opens.
     */
    @Override
    public void loginSuccessful() {
        UtilsFunctions.hideKeyboard(this);
        if (ContractsManager.needToSignContract(this)) {
            Settings.setLogged(this, false);
            Intent i = new Intent(this, ContractWebActivity.class);
            // New-task plus clear-task starts the target in a fresh task with the old activities
            // removed; this activity then also finishes with RESULT_OK.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        } else if (PermissionsManager.getHardSyncAllowed(this)) {
            Intent i = new Intent(this, SyncActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        } else {
            FakeDataTrialActivity.start(this);
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Sets the hidden state for later window focus, and only when a view has focus asks the input
     * manager to hide the keyboard for this window, using the scroll view's token.
     */
    private void hideKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(scrollviewSignUp.getWindowToken(), 0);
        }
    }

    /**
     * The three page callbacks forward the indicator's events to the card adapter unchanged.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        cardsPagerAdapter.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        cardsPagerAdapter.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        cardsPagerAdapter.onPageScrollStateChanged(state);
    }

    /**
     * Scrolls the sign-up form by y pixels relative to its current position.
     */
    @Override
    public void scrollViewInCenter(View viewToFocus, int y) {
        scrollviewSignUp.smoothScrollBy(0, y);
    }

    /**
     * A step reports its start button here, and the close button and title are hidden for the rest
     * of that flow.
     */
    @Override
    public void isStartButtonClicked() {
        closeButton.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
    }

    /**
     * Three outcomes: login already cleared goes to the dashboard; a recorded error dismisses the
     * waiting dialog and resets the step; otherwise the result is still pending and the waiting
     * dialog is shown.
     */
    @Override
    public void animationFinished() {
        if (okForLogin) {
            doLoginAction();
        } else if (errorOnLogin) {
            progressDialogStillSignUp.dismiss();
            resetSignUpView();
        } else {
            progressDialogStillSignUp.show();
        }
    }

    /**
     * INVISIBLE keeps the button's space so the layout doesn't shift, and the listener is removed
     * so the hidden button can't fire.
     */
    @Override
    public void setNextButtonVisibility(boolean visible) {
        if (visible) {
            buttonNext.setVisibility(View.VISIBLE);
            buttonNext.setOnClickListener(this);
        } else {
            buttonNext.setVisibility(View.INVISIBLE);
            buttonNext.setOnClickListener(null);
        }
    }

    public void onLoginProcessedOK(String error) {
    }

    /**
     * The three getters return "" until the first advance has created the model.
     */
    @Override
    public String getEmail() {
        return signupModel != null ? signupModel.getEmail() : "";
    }

    @Override
    public String getUserName() {
        return signupModel != null ? signupModel.getFullName() : "";
    }

    @Override
    public String getCompany() {
        return signupModel != null ? signupModel.getCompany() : "";
    }

    @Override
    public void intercomNotificationSentSuccessfully() {
    }

    /**
     * After this notification the stored data is wiped, the form layer is closed, and the wizard
     * is rebuilt with fresh fragments, opening on currentItemSignUp.
     */
    @Override
    public void onIntercomNotificationSent() {
        clearStoredDataInSignUp();
        onBackPressed();
        configSignUpPager();
    }

    /**
     * Acts only once configSignUpPager has set iActivityInfo; it dismisses the waiting dialog and
     * restores the close button and title before the step resets itself.
     */
    private void resetSignUpView() {
        if (iActivityInfo != null) {
            progressDialogStillSignUp.dismiss();
            closeButton.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            iActivityInfo.resetView();
        }
    }

    /**
     * Leaves the welcome screen for the dashboard and finishes, so back does not return here.
     */
    private void doLoginAction() {
        progressDialogStillSignUp.dismiss();
        IntentManager.openDashboard(this);
        finish();
    }

    /**
     * Results without data are ignored, even when cancelled. On OK, the user key, an empty second
     * argument, the auth type and the token go to the token presenter; authType must be a decimal
     * string, or Integer.parseInt throws.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        switch (requestCode) {
            case LOGIN_CODE:
                if (resultCode == RESULT_OK) {
                    showProgress("");
                    loginTokenPresenter.processLogin(data.getStringExtra("LoginUserKey"),
                            "", Integer.parseInt(data.getStringExtra("authType")),
                            data.getStringExtra("LoginTokenKey"));
                } else {
                    // On any other result the loading dialog closes, and a short error toast
                    // appears only when noErrorKey is true.
                    hideProgress();
                    if (data.getBooleanExtra("noErrorKey", false)) {
                        ToastUtils.makeTextAndShowShort(getContext(), StringsManager.getString(getContext(),
                                R.string.key_error_login));
                    }
                }
                break;
        }
    }

    @Override
    public void onNoConnection() {
        hideProgress();
    }

    @Override
    public void onLoginProcessedKO(String error) {
        hideProgress();
    }

    /**
     * The token stands in as the password argument of the base login.
     */
    @Override
    public void doForceManagerLogin(String loginUser, String token) {
        doLogin(loginUser, token);
    }

    private void doLogin(String username, String password) {
        hideKeyboard();
        baseLoginPresenter.doLogin(username, password);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
