/*
 * Shows a rating dialog and reports its outcome. Intent extras give the widget configuration and
 * the user's identity, and `setupViews` styles the views from that widget. Picking a rating
 * reveals the feedback input. Submit builds a `PromotionSectionHandler`, may start the Play in-app
 * review, then shows a promotion or thank-you section. Every exit goes through `finishApp`, which
 * sends one `FeedbackRequest` with a state and finishes, unless the thank-you auto-finish is
 * already pending.
 */
package io.github.jalvizo;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import io.github.jalvizo.ratingbar.ProperRatingBar;
import io.github.jalvizo.ratingbar.RatingListener;
import io.github.jalvizo.reqests.FeedbackRequest;
import io.github.jalvizo.reqests.WidgetInfoResponse;
import io.github.jalvizo.reqests.base.RequestExecutor;

import java.util.HashMap;

public class JalviZoActivity extends AppCompatActivity {

    /**
     * Bundle keys for the rating and the feedback text across activity recreation.
     */
    private static final String FEEDBACK_KEY = "FEEDBACK_KEY";
    private static final String RATING_KEY = "RATING_KEY";

    /**
     * Assigned in the instance initializer from `RequestExecutorProvider`, so it exists before
     * `onCreate`, and even an early ERROR can be sent.
     */
    private final RequestExecutor requestExecutor;

    private TextView textLeft;
    private TextView textRight;
    private EditText editText;
    private TextView tvPowerBy;
    private ProperRatingBar upperRatingBar;
    private LinearLayout feedbackSector;
    private RelativeLayout  ratingSector;
    private LinearLayout thankSector;
    private Button submit;
    private TextView textThanks;
    private TextView textPromotion;
    private Button promotionLink;
    private LinearLayout promotionSector;
    private ImageView promotionExitBtn;

    /**
     * Stays null when the intent has no extras. `setupViews` then throws on
     * `widget.showPoweredBy`, and `onCreate` turns that into an ERROR finish.
     */
    private WidgetInfoResponse widget;
    private String writeKey;
    private String userId;
    private HashMap<String, Object> traits;
    /**
     * True while the thank-you section's delayed finish is queued; while it is true `finishApp`
     * does nothing, so back or dismiss cannot send a second request.
     */
    private boolean isFinishAppPosted = false;
    /**
     * Created only in `showInAppReview` on submit; `showFinalSection` reads it, so it must run
     * after that call.
     */
    private PromotionSectionHandler promotionHandler = null;

    {
        requestExecutor = RequestExecutorProvider.requestExecutor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedbeack_dialog_layout);
        // Extras come first because `setupViews` reads `widget`, and `findViews` must fill the
        // fields that `setupViews` uses.
        try {
            setupExtras();
            findViews();
            setupViews();
        } catch (Exception e) {
            Log.e("JalviZo", "", e);
            // `sendFeedback` copes with null views and widget, so this works even when setup
            // failed partway.
            finishApp(FeedbackRequest.State.ERROR);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state){
        state.putInt(RATING_KEY, upperRatingBar.getRating());
        state.putString(FEEDBACK_KEY, editText.getText().toString());
        super.onSaveInstanceState(state);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the saved rating, where 0 means none was picked.
        upperRatingBar.setRating(savedInstanceState.getInt(RATING_KEY));
        editText.setText("");
        editText.append(savedInstanceState.getString(FEEDBACK_KEY));
        // A non-zero rating means the user had already rated before recreation, so the feedback
        // input is shown again.
        if (upperRatingBar.getRating() != 0){
            showInput();
        }

    }

    @Override
    public void onPause() {
        // disable animation for JalviZoActivity
        super.onPause();
        // Passing 0 for both animations suppresses the transition when the activity leaves the
        // foreground.
        overridePendingTransition(0, 0);
    }

    private void setupExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            widget = (WidgetInfoResponse) bundle.get("widget");
            writeKey = (String) bundle.getString("writeKey");
            userId = (String) bundle.getString("userId");
            // Unchecked cast of the serialized traits map; it is null if the extra is absent.
            traits = (HashMap<String, Object>) bundle.getSerializable("traits");
        }
    }

    private void findViews() {
        textLeft = findViewById(R.id.text_unlikely);
        textRight = findViewById(R.id.text_likely);
        editText = findViewById(R.id.feedback);
        tvPowerBy = findViewById(R.id.ahrefJalviZo);
        upperRatingBar = findViewById(R.id.upperRatingBar);
        feedbackSector = findViewById(R.id.feedbackSector);
        ratingSector = findViewById(R.id.ratingSector);
        thankSector = findViewById(R.id.thankSector);
        submit = findViewById(R.id.buttonSubmit);
        textThanks = findViewById(R.id.text_thanks);
        textPromotion = findViewById(R.id.promotionText);
        promotionLink = findViewById(R.id.promotionButton);
        promotionSector = findViewById(R.id.promotionSector);
        promotionExitBtn = findViewById(R.id.promotionExitButton);
    }

    private void setupViews() {

        editText.setBackgroundResource(R.drawable.border_edit_text);

        // Each rating pick calls `showInput`, so changing the rating again posts another
        // focus-and-keyboard request.
        upperRatingBar.setListener(new RatingListener() {
            @Override
            public void onRatePicked(ProperRatingBar properRatingBar) {
                showInput();
            }
        });



        findViewById(R.id.buttonClear).setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        KeyboardHandler.hideKeyboard(editText);
                        // The clear button reports DISMISSED with whatever rating and text exist
                        // now.
                        finishApp(FeedbackRequest.State.DISMISSED);
                    }
                }
        );

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardHandler.hideKeyboard(editText);
                // Must run before `showFinalSection`, since it creates the `promotionHandler` that
                // the final section reads. The section is then shown 10 ms later on this thread's
                // looper.
                showInAppReview();
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        showFinalSection();
                    }
                }, 10 );

            }
        });

        setupVisibility(this.widget);
        setupTexts(this.widget);
        setupColors(this.widget);
        PoweredByInitiator.initPowerBy(tvPowerBy, widget);
    }

    private void showFinalSection() {
        // The handler, built from the widget and the submitted rating, decides between the
        // promotion section and the thank-you section.
        if (promotionHandler.shouldShowPromotionSection()) {
            initPromotionSection();
            showPromotionSector();
        } else {
            showThank();
        }
    }

    private void initPromotionSection() {
        textPromotion.setText(promotionHandler.getThanksText());
        promotionLink.setText(promotionHandler.getBtnText());

        promotionLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the promotion link; an empty link falls back to the thank-you section.
                launchNonGooglePlayPromotionLink(promotionHandler.getLink());
            }
        });

        promotionExitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the pending flag so that `finishApp` is sure to send SUCCESS and close.
                isFinishAppPosted = false;
                finishApp(FeedbackRequest.State.SUCCESS);
            }
        });
    }

    private void launchNonGooglePlayPromotionLink(String link) {
        // `TextUtils.isEmpty` covers both null and "". The else branch shows the thank-you screen,
        // which auto-closes after 2 s.
        if (!TextUtils.isEmpty(link)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            startActivity(intent);
            // SUCCESS is sent right after the viewer is launched, and the dialog closes behind it.
            finishApp(FeedbackRequest.State.SUCCESS);
        } else {
           showThank();
        }
    }


    private void showPromotionSector() {
        // Leaves only the promotion section visible.
        this.ratingSector.setVisibility(View.GONE);
        this.feedbackSector.setVisibility(View.GONE);
        thankSector.setVisibility(View.GONE);
        promotionSector.setVisibility(View.VISIBLE);
    }

    private void showInput() {
        // Hides the scale's end labels while the input is open.
        this.textLeft.setVisibility(View.GONE);
        this.textRight.setVisibility(View.GONE);
        this.feedbackSector.setVisibility(View.VISIBLE);
        // delayed so the soft keyboard opens once the input is shown
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        editText.requestFocus();
                        KeyboardHandler.showKeyboard(editText);
                    }
                }
                , 500
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    private void setupVisibility(WidgetInfoResponse widget) {
        if (widget.showPoweredBy) {
            tvPowerBy.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, so the label keeps its layout space.
            tvPowerBy.setVisibility(View.INVISIBLE);
        }

        if (widget.showNumbers) {
            upperRatingBar.showNumbers();
        } else{
            upperRatingBar.hideNumbers();
        }
    }

    private void setupColors(WidgetInfoResponse widget) {
        // Derives the bullet, label and text-box colors from the widget.
        ColorHandler c = new ColorHandler(widget);


        findViewById(R.id.container_view).setBackgroundColor(Utils.parseColor(widget.backgroundColor));
        ((TextView)findViewById(R.id.text_rating_question)).setTextColor(Utils.parseColor(widget.foregroundColor));
        ((TextView)findViewById(R.id.text_follow_up)).setTextColor(Utils.parseColor(widget.foregroundColor));

        ViewCompat.setBackgroundTintList(submit, ColorStateList.valueOf(Utils.parseColor(widget.primaryColor)));
        ViewCompat.setBackgroundTintList(promotionLink, ColorStateList.valueOf(Utils.parseColor(widget.primaryColor)));

        upperRatingBar.setCustomTextSelectedColor(c.getBulletSelectedColor());
        upperRatingBar.setSymbolicTickNumberColor(c.getBulletTextColor());
        upperRatingBar.setSymbolicTickNumberSelectedColor(c.getBulletSelectedTextColor());
        upperRatingBar.setCustomTextNormalColor(c.getBulletColor());

((TextView)findViewById(R.id.text_likely) ).setTextColor(c.getLikelyTextColor());
        ((TextView)findViewById(R.id.text_unlikely) ).setTextColor(c.getLikelyTextColor());

        // Assumes the background set earlier in `setupViews` is a `StateListDrawable`. Its first
        // child, cast to `GradientDrawable`, gets a 3 px stroke in the primary color.
        StateListDrawable stateListDrawable = (StateListDrawable) editText.getBackground();
        DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState) stateListDrawable.getConstantState();
        if (drawableContainerState != null) {
            Drawable[] children = drawableContainerState.getChildren();
            GradientDrawable gradientDrawableChecked = (GradientDrawable) children[0];
            gradientDrawableChecked.setStroke(3, Utils.parseColor(widget.primaryColor));
        }

        editText.setTextColor(c.getTextInsideTextBoxColor());
        // Reflection-based cursor tint; it silently does nothing where the fields are not found.
        Utils.setCursorDrawableColor(editText, c.getTextInsideTextBoxColor());
        // Button text uses the background color, set against the primary-color tint applied above.
        submit.setTextColor(Utils.parseColor(widget.backgroundColor));
        promotionLink.setTextColor(Utils.parseColor(widget.backgroundColor));
        textThanks.setTextColor(
                Utils.parseColor(widget.foregroundColor));
        textPromotion.setTextColor(
                Utils.parseColor(widget.foregroundColor));
    }


    private void setupTexts(WidgetInfoResponse widget) {
        // With no service name, the generic question is shown. Otherwise the `HOW_LIKELY` template
        // gets the name through `String.format`.
        if (TextUtils.isEmpty(widget.serviceName))
            ((TextView)findViewById(R.id.text_rating_question)).setText(widget.translation.HOW_LIKELY_US);
        else
        ((TextView)findViewById(R.id.text_rating_question))
                .setText(String.format(widget.translation.HOW_LIKELY,widget.serviceName));
        ((TextView)findViewById(R.id.text_likely)).setText(widget.translation.LIKELY);
        ((TextView)findViewById(R.id.text_unlikely)).setText(widget.translation.UNLIKELY);
        ((TextView)findViewById(R.id.text_follow_up)).setText(widget.translation.FOLLOWUP);
        submit.setText(widget.translation.SUBMIT);
        textThanks.setText(widget.translation.THANKS);
        // While a finger is down on the feedback field, the parent may not intercept touches, so
        // the field can scroll its own text. ACTION_UP gives control back. Returning false lets
        // the `EditText` handle the event as usual.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.feedback) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
    }

    private void showThank() {
        this.ratingSector.setVisibility(View.GONE);
        this.feedbackSector.setVisibility(View.GONE);
        promotionSector.setVisibility(View.GONE);
        thankSector.setVisibility(View.VISIBLE);

        // `postDelayed` returns true when the runnable is queued, which blocks `finishApp` for
        // 2000 ms. The runnable clears the flag first, so its own `finishApp` call goes through
        // with SUCCESS.
        isFinishAppPosted = thankSector.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFinishAppPosted = false;
                finishApp(FeedbackRequest.State.SUCCESS);
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        // Back reports DISMISSED, but it is ignored while the thank-you auto-finish is pending.
        finishApp(FeedbackRequest.State.DISMISSED);
    }

    private void finishApp(FeedbackRequest.State state) {
        // Guards against a second request and finish while the delayed finish is queued.
        if (isFinishAppPosted == false) {
            sendFeedback(state);
            this.finish();
        }
    }

    private void showInAppReview() {
        // Rebuilt on each submit from the current rating, which the handler uses to decide the
        // review and promotion paths.
        promotionHandler = new PromotionSectionHandler(widget, upperRatingBar.getRating());
        if (promotionHandler.isInAppReviewRequested()) {
            // init Review flow
            ReviewManager manager = ReviewManagerFactory.create(this);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            // The request completes asynchronously; the review flow launches only on success, and
            // a failure is ignored.
            request.addOnCompleteListener( task -> {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    manager.launchReviewFlow(this, reviewInfo);
                }
            });
        }
    }

    /**
     * Sends the rating and text as they are at this moment. A DISMISSED or ERROR state may
     * therefore carry an empty text or a zero rating, as does an ERROR sent before setup found the
     * views or read the widget.
     */
    private void sendFeedback(FeedbackRequest.State state) {
        String feedback = editText == null ? "" : editText.getText().toString();
        int upperRating = upperRatingBar == null ? 0 : upperRatingBar.getRating();

        String campaign = widget == null ? "" : widget.campaign;

        // `writeKey`, `userId` and `traits` stay null when the intent carried no extras.
        FeedbackRequest request = new FeedbackRequest(upperRating, feedback, writeKey, campaign,
                userId, traits, state);
        requestExecutor.executeRequest(request);
    }
}
