/*
 * Connects the login-or-signup screen's views and click handlers to its activity, and later
 * disconnects them. The constructor looks up the pager, page indicator and signup button under a
 * root view and stores them in the activity's fields, failing if any is missing or has the wrong
 * type. It then attaches debounced click listeners that call the activity's signup and login
 * handlers. It keeps both clickable views so that unbind can detach their listeners; unbind may
 * run only once.
 */
package com.veldatia.forcemanager.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CirclePageIndicator;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;

public class LoginOrSignupActivity_ViewBinding implements Unbinder {
    private LoginOrSignupActivity target;

    /**
     * Kept so unbind can remove the listeners set in the constructor. The login button has no
     * activity field, so this is the only reference to it.
     */
    private View signupButtonView;
    private View loginButtonView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set before this runs.
     */
    public LoginOrSignupActivity_ViewBinding(LoginOrSignupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginOrSignupActivity_ViewBinding(final LoginOrSignupActivity target, View source) {
        this.target = target;

        target.cardsViewPager = Utils.findRequiredViewAsType(source, R.id.activity_login_or_signup_viewpager, "field 'cardsViewPager'", ViewPager.class);
        target.cardsCirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.activity_login_or_signup_page_indicator, "field 'cardsCirclePageIndicator'", CirclePageIndicator.class);
        View view;
        view = Utils.findRequiredView(source, R.id.activity_login_or_signup_trial_button, "field 'signupButton' and method 'onSignupButtonClicked'");
        target.signupButton = Utils.castView(view, R.id.activity_login_or_signup_trial_button, "field 'signupButton'", CustomButton.class);
        signupButtonView = view;
        // ButterKnife's debouncing listener ignores rapid repeat taps, so a quick double tap
        // reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignupButtonClicked();
            }
        });
        // This lookup only attaches a listener, so the error text names just the method and no
        // field.
        view = Utils.findRequiredView(source, R.id.activity_login_or_signup_login_button, "method 'onLoginButtonClicked'");
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LoginOrSignupActivity target = this.target;
        // A second call fails here rather than touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardsViewPager = null;
        target.cardsCirclePageIndicator = null;
        target.signupButton = null;

        // Clearing the listeners drops the anonymous listeners' hold on the activity through
        // target.
        signupButtonView.setOnClickListener(null);
        signupButtonView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
    }
}
