/*
 * Runs the last signup step: a terms text with links, a paused rocket GIF, and a start button that
 * launches a countdown and the GIF together. The connectivity receiver is registered in onResume
 * and unregistered in onPause, so it reports network changes only while the fragment is resumed. A
 * start click needs a data connection; it notifies fragmentInfo and the activity, hides the text
 * and button, and plays the GIF. When the GIF's loop ends, its listener stops it and calls
 * animationFinished. Losing the connection calls resetView, which rewinds the GIF, cancels the
 * countdown and restores the start state, and then an error dialog is shown.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.AppDialogs;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.broadcastreceiver.ConnectivityReceiver;
import com.veldatia.forcemanager.broadcastreceiver.interfaces.IConnectivity;
import com.veldatia.forcemanager.managers.SupportManager;
import com.veldatia.forcemanager.ui.activity.WelcomeForceManagerActivityCards;
import com.veldatia.forcemanager.ui.fragments.signup_login.v2.interfaces.IActivityInfo;
import com.veldatia.forcemanager.ui.fragments.signup_login.v2.interfaces.IFragmentInfo;
import com.veldatia.forcemanager.ui.widget.FlipBookView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.CountDownAnimation;
import com.veldatia.forcemanager.utils.TextViewLinkHandler;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class SignupStepFourFragment extends Fragment implements FlipBookView.OnFlipFinishedListener,
        View.OnClickListener, IConnectivity, IActivityInfo, CountDownAnimation.CountDownListener{

    /**
     * Milliseconds passed to vibrate when the countdown ends.
     */
    private static final int DURATION_AFTER_VIBRATE = 1400;
    private Button startNowButton;
    private ImageView rocketview;
    private CustomTextView infoText;
    private ConnectivityReceiver connectivityReceiver;
    private CountDownAnimation countDownTimer;
    private CustomTextView readyText;
    private GifDrawable gifDrawable;
    private AnimationListener animationListener;
    private IFragmentInfo fragmentInfo;

    public static SignupStepFourFragment newInstance(IFragmentInfo fragmentInfo) {
        return new SignupStepFourFragment(fragmentInfo);
    }

    /**
     * Used when the system recreates the fragment, in which case fragmentInfo stays unset.
     */
    public SignupStepFourFragment() {
    }

    public SignupStepFourFragment(IFragmentInfo fragmentInfo) {
        this.fragmentInfo = fragmentInfo;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up_step_four, null);
        findViews(view);
        // configViews and setListener rely on the fields that findViews assigns. setListener also
        // creates the receiver that onResume registers, and onCreateView runs before onResume.
        configViews();
        setListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        infoText.setVisibility(View.VISIBLE);
        startNowButton.setVisibility(View.VISIBLE);
        // Paired with the unregister in onPause. Unregistering a receiver that is not registered
        // throws, so the two calls must stay balanced.
        getActivity().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void configViews() {
        prepareInfoText();
        try {
            gifDrawable = new GifDrawable(getResources(), R.drawable.rocket_motion_new2);
            rocketview.setImageDrawable(gifDrawable);
            // Stopped right away so the rocket stays still until the start click plays it.
            gifDrawable.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void prepareInfoText() {
        String message = infoText.getText().toString();
        String urlCondition = "<a href=\"" + SupportManager.getUrlConditions(getActivity())
                + "\"><b>" + getString(R.string.label_general_conditions).toLowerCase() +"</b></a>";

        String urlPrivacy = "<a href=\"" + SupportManager.getUrlPrivacy(getActivity())
                + "\"><b>" + getString(R.string.label_privacy).toLowerCase() +"</b></a>";

        // The layout text carries {0} and {1} placeholders, which are replaced by bold anchor tags
        // for the conditions and privacy URLs. If a placeholder is absent, replace leaves the text
        // unchanged.
        message = message.replace("{0}", urlCondition);
        message = message.replace("{1}", urlPrivacy);

        infoText.setText(Html.fromHtml("<span>" + message + "</span>"));
        infoText.setMovementMethod(new TextViewLinkHandler() {
            @Override
            public void onLinkClick(String url) {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(url));
                startActivity(intent);
            }
        });
    }

    private void findViews(View view) {
        startNowButton = view.findViewById(R.id.button_start_now);
        rocketview = view.findViewById(R.id.imageview);
        infoText = view.findViewById(R.id.textview_info);
        readyText = view.findViewById(R.id.textview_ready_go);
    }

    private void setListener() {
        startNowButton.setOnClickListener(this);
        connectivityReceiver = new ConnectivityReceiver();
        connectivityReceiver.setIConnectivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onClick(View v) {
        // Any click that fails this test, including one made with no data connection, falls
        // through to the toast branch.
        if (startNowButton.getId() == v.getId() && Util.isDataConnectionEnabled(getActivity())) {
            fragmentInfo.isStartButtonClicked();
            if(getActivity() instanceof WelcomeForceManagerActivityCards)
                ((WelcomeForceManagerActivityCards) getActivity()).nextButtonClicked();
            infoText.setVisibility(View.INVISIBLE);
            startNowButton.setVisibility(View.INVISIBLE);
            // The countdown length is the GIF duration less five seconds, in milliseconds. An 8000
            // ms GIF gives 3000, which startCountDownTime turns into 3 seconds.
            startCountDownTime(gifDrawable.getDuration() - 5000);
            readyText.setVisibility(View.VISIBLE);
            // Removes the listener from an earlier start so that repeated starts do not stack
            // listeners and call animationFinished more than once.
            if (animationListener != null)
                gifDrawable.removeAnimationListener(animationListener);
            animationListener = loopNumber -> {
                readyText.setText(getResources().getString(R.string.helptext_ready_to_go));
                gifDrawable.stop();
                fragmentInfo.animationFinished();
            };
            gifDrawable.addAnimationListener(animationListener);
            gifDrawable.start();
        } else {
            ToastUtils.showInfo(getActivity(), R.string.warning_data_service_required);
        }
    }

    private void startCountDownTime(int duration) {
        readyText.setTextSize(26);
        // Integer division drops the remainder, so 3999 ms gives 3 and anything under 1000 gives
        // 0.
        countDownTimer = new CountDownAnimation(readyText, duration / 1000);
        countDownTimer.setCountDownListener(this);

        // Each count shrinks around its own centre while fading out. The set is built with false,
        // so each animation keeps its own interpolator.
        ScaleAnimation scale = new ScaleAnimation(1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scale);
        animationSet.addAnimation(alpha);
        countDownTimer.setAnimation(animationSet);
        countDownTimer.start();
    }

    @Override
    public void onFlipFinished() {

    }

    @Override
    public void onConnectivityChange(NetworkInfo info) {
        // The activity and detach checks come first because getString and the dialog both need an
        // attached activity.
        if (getActivity() != null && !Util.isDataConnectionEnabled(getActivity()) && !isDetached()) {
            resetView();
            AppDialogs.showDialogErrorCustomMessage(getActivity(), "", getString(R.string.error_no_connection)).show();
        }
    }

    @Override
    public void resetView() {
        // Does nothing unless the fragment is visible.
        if(isVisible()){
            gifDrawable.stop();
            // Rewinding to zero lets the next start play the rocket from its first frame.
            gifDrawable.seekTo(0);
            if(countDownTimer != null)
                countDownTimer.cancel();
            infoText.setVisibility(View.VISIBLE);
            readyText.setVisibility(View.VISIBLE);
            // Restores the normal size after the 26 used during the countdown.
            readyText.setTextSize(16);
            readyText.setText(getString(R.string.helptext_ready_to_go));
            startNowButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCountDownEnd(CountDownAnimation animation) {
        // Shown when the countdown finishes, about five seconds before the GIF's loop ends. The
        // loop-end listener then replaces it with the ready text.
        readyText.setText(getResources().getString(R.string.helptext_go).toUpperCase());
        readyText.setVisibility(View.VISIBLE);
        if(getActivity() != null){
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            if(vibrator != null)
                vibrator.vibrate(DURATION_AFTER_VIBRATE);
        }
    }
}
