/*
 * First login step. It takes the email and, on a valid page, sends it to
 * LoginPageEmailVerificationPresenter. On success it stores the email, authentication type, auth
 * URL and easter egg value in the page data holder, then moves to the next page. On phones, a
 * global layout listener on the content view shrinks and moves the logo whenever the content
 * height falls below the largest height seen, such as when the keyboard opens. The listener is
 * attached in configViews and onResume and removed in onPause.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.ui.easterEgg.EasterEgg;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.LoginStepsFragment;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.pages.LoginPageEmailVerification;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.presenters.LoginPageEmailVerificationPresenter;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.presenters.LoginPageEmailVerificationPresenterView;
import com.veldatia.forcemanager.ui.steps.PageBaseFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.EditTextValidationView;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.BackgroundLineChange;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.ViewGroupLeftImageBuilder;

public class LoginPageEmailVerificationFragment extends PageBaseFragment<LoginPageEmailVerification> implements LoginPageEmailVerificationPresenterView {

    private EditTextValidationView email;
    private LoginPageEmailVerificationPresenter pageOnePresenter;
    private EasterEgg easterEgg;

    private ViewGroup easterEggContainer;
    private View content;

    private ImageView logo, logoSmall;

    private ViewTreeObserver.OnGlobalLayoutListener globalListener;
    /**
     * Largest content height seen so far; it stays 0 until the first layout with a positive
     * height.
     */
    private int maxHeight = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter reports back to this fragment through onEmailProcessedOK,
        // onEmailProcessedKO and onNoConnection.
        pageOnePresenter = new LoginPageEmailVerificationPresenter(this);
        easterEgg = new EasterEgg(getActivity());
    }

    protected void findViews(View view) {
        email = (EditTextValidationView) view.findViewById(R.id.fragment_2_steps_page_email_verification_edit_email);
        easterEggContainer = (ViewGroup) view.findViewById(R.id.easter_egg_container);

        content = view.findViewById(R.id.content);
        logo = (ImageView) view.findViewById(R.id.imageview_logo);
        logoSmall = (ImageView) view.findViewById(R.id.imageview_logo_small);
    }

    protected void configViews(Bundle savedInstanceState) {
        super.configViews(savedInstanceState);
        // The email icon is applied to the parent ViewGroup of the email field.
        ViewGroupLeftImageBuilder.newInstance().withContext(getContext()).withView((ViewGroup) email.getParent()).withLeftIcon(R.drawable.ic_email).withLeftIconTintColorRsc(R.color.neutral_600).apply();

        email.getEdittext().setOnEditorActionListener(this);
        email.getEdittext().setOnEmptyTextListener(this);
        email.setErrorText2(StringsManager.getString(getContext(), R.string.key_label_username));
        // The field is cleared, then filled with the trimmed saved username if there is one;
        // otherwise it stays empty.
        email.clearText();

        String username = Settings.getUserName(getActivity());
        if (!TextUtils.isEmpty(username)) {
            email.setText(username.trim());
        }

        logoSmall.setVisibility(View.GONE);
        BackgroundLineChange.applyLineLogic(email);

        easterEgg.config(easterEggContainer);
        UtilsFunctions.showKeyboard(getContext(), email, true);

        globalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: the first layout at 1200 sets maxHeight to 1200. The keyboard shrinks
                // content to 700, maxHeight stays 1200, so the logo shrinks. Back at 1200, the
                // logo is restored. A taller layout, such as 1300, raises maxHeight.
                if ((maxHeight == 0 && content.getHeight() > 0) || content.getHeight() >= maxHeight) {
                    maxHeight = content.getHeight();
                }
                if (maxHeight > content.getHeight()) {
                    shouldHideLogo(true);
                } else {
                    shouldHideLogo(false);
                }
                globalListener = this;
            }
        };
        // Called after globalListener is assigned, because attaching needs a non-null listener.
        addUpOnGlobalChangeListener();

    }

    /**
     * true shrinks and moves the logo; false restores it.
     */
    private void shouldHideLogo(boolean show) {
        animateLogo(logo, show);

    }

    private void animateLogo(ImageView logo, boolean show) {
        if (show) {
            // Over 200 ms the logo moves up 90 px and left by 75 dp, scales to half size and fades
            // to 0.8 alpha.
            logo.animate().setDuration(200)
                    .translationY(-90)
                    .translationX(-UtilsFunctions.dpToPx(75))
                    .scaleX(0.5f)
                    .scaleY(0.5f)
                    .alpha(0.8f)
                    .start();

        } else {
            // Returns the logo to its resting position, size and opacity.
            logo.animate().setDuration(200)
                    .translationY(0)
                    .translationX(0)
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .start();

        }
    }

    @Override
    protected boolean isValidPage() {
        // The only check is that the email is not empty; its format is not checked.
        return !TextUtils.isEmpty(email.getText());
    }

    /**
     * Ejemplo de uso del page validator funciona para todas las clases que
     * heredan de este
     */
    protected void onValidPage() {
        // The loading dialog stays up until the presenter calls back through success, failure or
        // no connection, each of which hides it.
        showLoadingDialog();
        // The easter egg value is saved before the email request is sent.
        easterEgg.saveEasterEgg();
        pageOnePresenter.processEmail(email.getText());
    }

    @Override
    public void onStop() {
        super.onStop();
        BackgroundLineChange.releaseMemory(email);
    }

    @Override
    protected void onInvalidPage() {
        email.setErrorTextVisibility(View.VISIBLE);
    }

    @Override
    public void onEmailProcessedOK(int authenticationType, String authUrl) {
        hideLoading();
        // These values go under the LoginStepsFragment keys before changeNextPage, so they are
        // stored when the next page is shown.
        page.getDataHolder().put(LoginStepsFragment.EMAIL_BREAD_CRUMB, email.getText());
        page.getDataHolder().put(LoginStepsFragment.AUTH_TYPE_BREAD_CRUMB, authenticationType);
        page.getDataHolder().put(LoginStepsFragment.AUTH_URL_BREAD_CRUMB, authUrl);
        page.getDataHolder().put(LoginStepsFragment.EASTER_EGG_VALUE_BREAD_CRUMB, easterEgg.getValue());
        changeNextPage();
    }

    @Override
    public void onEmailProcessedKO(Exception ex) {
        hideLoading();
        ToastUtils.showInfo(getActivity(), ex.getMessage());
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onNoConnection() {
        hideLoading();
        ToastUtils.showInfo(getActivity(), R.string.key_warning_data_service_required);
    }

    @Override
    public void onPageShown() {
        // Each time the page is shown, the email is filled again from the data holder.
        email.setText(page.getDataHolder().getString(LoginStepsFragment.EMAIL_BREAD_CRUMB));
        email.requestFocus();
        UtilsFunctions.showKeyboard(getActivity(), email.getEdittext(), true);
        page.getControllerListener().onRightButtonEnabled(TextUtils.isEmpty(email.getText()));
        page.getControllerListener().showRightButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        addUpOnGlobalChangeListener();
    }

    private void addUpOnGlobalChangeListener() {

        // Removing first means repeated calls from configViews and onResume never register the
        // listener twice. On tablets the listener is never attached.
        removeOnGlobalChangeListener();
        if (globalListener != null && content != null && !getResources().getBoolean(R.bool.isTablet)) {
            content.getViewTreeObserver().addOnGlobalLayoutListener(globalListener);
        }
    }

    @Override
    public void onPause() {
        // Pausing resets the easter egg counter and detaches the layout listener.
        easterEgg.resetCounter();
        removeOnGlobalChangeListener();
        super.onPause();
    }

    private void removeOnGlobalChangeListener() {
        if (globalListener != null && content != null) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener(globalListener);
        }
    }

    /**
     * Creates the fragment and attaches the page whose data holder and controller listener it
     * uses.
     */
    public static LoginPageEmailVerificationFragment getInstance(LoginPageEmailVerification pageOneLoginNewDesign) {
        LoginPageEmailVerificationFragment frag = new LoginPageEmailVerificationFragment();
        frag.setPage(pageOneLoginNewDesign);
        return frag;
    }

    @Override
    protected int getViewRsc() {
        return R.layout.fragment_2_steps_page_email_verification;
    }
}
