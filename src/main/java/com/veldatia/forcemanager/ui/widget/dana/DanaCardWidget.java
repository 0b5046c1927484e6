/*
 * A card widget that offers a chat summary for a company, or an email action for an activity,
 * chosen by an entity code. Callers fill it through setData or setEntity, which re-run
 * configWidget. For a company, configWidget shows either a start button or the stored summary with
 * an optional expiry date and refresh icon. Taps on the card, the send icon and the summary button
 * lead to onClickCompany or onClickActivityEmail, which start the chat or email activity. Voice
 * input goes out through the launcher from setActivityResultListener, and onActivityResult writes
 * the result into the edit text.
 */
package com.veldatia.forcemanager.ui.widget.dana;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.dana.DanaChatMessage;
import com.veldatia.forcemanager.ui.activity.dana.DanaActivityEmailActivity;
import com.veldatia.forcemanager.ui.activity.dana.DanaChatActivity;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.managers.DanaManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DanaCardWidget extends BaseWidget {

    @BindView(R.id.widget_dana_root)
    ConstraintLayout root;
    @BindView(R.id.widget_dana_card_subtitle)
    CustomTextView danaEmailSubtitle;
    @BindView(R.id.widget_dana_card_button)
    CustomButton startSummaryButton;
    @BindView(R.id.widget_dana_card_date)
    CustomTextView danaExpirationDate;
    @BindView(R.id.widget_dana_card_action)
    ImageView danaActionIcon;
    @BindView(R.id.widget_dana_edit_text)
    CustomEditTextView sendText;
    @BindView(R.id.send_icon)
    CustomImageView sendIcon;
    @BindView(R.id.dana_chat_view)
    ConstraintLayout chatView;
    /**
     * Stays -1 until set. That value matches neither switch case, so configWidget and
     * onClickWidget then do nothing.
     */
    private int entity = -1;
    /**
     * The record id sent to the chat activity. Ids of 1000000000 or more get a toast in
     * onClickCompany instead.
     */
    long entityId = -1;
    private String body;
    private String emailTo;
    private String summary;
    /**
     * Held in seconds: every use multiplies it by 1000 to get milliseconds.
     */
    private Long summaryTimestamp;
    /**
     * Set by setActivityResultListener. onCognitiveClicked launches speech recognition through it.
     */
    private ActivityResultLauncher<Intent> speechListener = null;

    public DanaCardWidget(Context context) {
        super(context);
    }

    public DanaCardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanaCardWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * configWidget runs before setData, so entityId and summary still hold their defaults at this
     * point.
     */
    public DanaCardWidget(Context context, int entity) {
        super(context);
        this.entity = entity;
        configWidget();
    }

    @Override
    public int getLayout() {
        return R.layout.widget_dana_card;
    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    @Override
    public void initPresenter() {
        // The send arrow is recoloured on every edit, so it shows grey when the field is empty and
        // orange when it has text.
        sendText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                int color = s.toString().isEmpty() ? R.color.neutral_700 : R.color.orange_500;
                Drawable d = UtilsFunctions.colorDrawable(getContext(), R.drawable.ic_arrow_upward, color);
                sendIcon.setImageDrawable(d);
            }
        });
    }

    /**
     * Only entity codes 1 and 5 change the view. Code 5 just hides the start-summary button, and
     * any other code leaves the layout untouched.
     */
    private void configWidget() {
        // 1: company, 5: activity
        switch (entity) {
            case 1:
                configCompanyView();
                break;
            case 5:
                startSummaryButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Three cases are handled: nothing stored and no summary shows the start button and returns
     * early. A summary with no stored messages seeds a one-message conversation. Stored messages
     * without a summary reuse the first message body as the summary.
     */
    private void configCompanyView() {
        long timestamp;
        List<DanaChatMessage> messageList = Settings.getDanaChatMessages(getContext(), "accounts", entityId);

        // A null summary counts as empty here, so it needs no separate case.
        if (messageList.isEmpty() &&  (summary == null || summary.isEmpty())) {
            startSummaryButton.setVisibility(View.VISIBLE);
            danaEmailSubtitle.setTextKey(R.string.key_label_info_danaai_summary);
            return;
        } else if (summary != null && !summary.isEmpty()) {
            // The summary is saved as the first chat message, with its timestamp turned from
            // seconds to milliseconds. The next call then finds a non-empty list.
            if (messageList.isEmpty()) {
                DanaChatMessage messageDana = new DanaChatMessage(summary, true, summaryTimestamp * 1000, null, true);
                Settings.setChatDanaMessages(getContext(), ForceManagerEntityManager.getB4EntityName(entity), entityId, Lists.newArrayList(messageDana));
            }
        } else {
            summary = messageList.get(0).getMessageBody();
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout while chatView is
        // shown.
        startSummaryButton.setVisibility(View.INVISIBLE);
        chatView.setVisibility(View.VISIBLE);

        // The first stored message's date takes priority. Otherwise the summary timestamp is used,
        // converted to milliseconds.
        if (!messageList.isEmpty())
            timestamp = messageList.get(0).getMessageDate();
        else
            timestamp = summaryTimestamp * 1000;
        // Once expired, the date is shown as dd/MM/yyyy in the default locale, and the action icon
        // becomes a refresh that starts a new conversation.
        if (isSummaryExpired(timestamp)) {
            Date fecha = new Date(timestamp);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            String fechaFormateada = dateFormat.format(fecha);
            danaExpirationDate.setText(fechaFormateada);
            danaExpirationDate.setVisibility(View.VISIBLE);
            danaActionIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_refresh, null));
            danaActionIcon.setOnClickListener(v -> {
                TrackerGlobalManager.trackEvent(getContext(),
                        TrackedIdEventsManager.getDanaAssistantEvent("accounts", TrackerMixPanelManager.FB_FUNCTIONALITY.ACCOUNT_SUMMARY_DANA.getTrackingName()), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
                // The stored conversation is cleared before the chat opens, so the chat does not
                // reuse the old messages.
                Settings.removeDanaConversation(getContext(), "accounts", entityId);
                onClickCompany("");
            });
        } else {
            // When the summary is not expired, both the date and the action icon are hidden.
            danaExpirationDate.setVisibility(View.GONE);
            danaActionIcon.setVisibility(View.GONE);
        }

        formatTextFullTag(summary);
    }

    /**
     * The summary text is parsed as legacy-mode HTML. The result then passes through DanaManager's
     * link and markdown steps before it is shown.
     */
    private void formatTextFullTag(String text) {
        Spanned content = SpannableStringBuilder.valueOf("");

        // Crear el SpannableString con el formato HTML
        content = Html.fromHtml(text , Html.FROM_HTML_MODE_LEGACY);

        content = DanaManager.checkLinkEntity(getContext(), (Spanned) content);
        content = DanaManager.checkMarkdown((Spanned) content);
        danaEmailSubtitle.setText(content);
    }

    /**
     * Expiry works in whole elapsed hours. For example, 90 minutes ago gives 5,400,000 / 3,600,000
     * = 1, so it is expired. 59 minutes gives 0, so it is not.
     */
    private Boolean isSummaryExpired(Long date) {
        Long actualDate = (System.currentTimeMillis() - date);
        // A timestamp in the future gives a negative difference and is treated as not expired.
        if (actualDate < 0) return false;
        Long timeExpired = actualDate / (1000 * 60 * 60);
        return timeExpired >= 1;
    }

    /**
     * Card taps open the company chat with no message for code 1, or the email screen for code 5.
     * Other codes ignore the tap.
     */
    @OnClick(R.id.widget_dana_root)
    public void onClickWidget() {
        switch (entity) {
            case 1:
                onClickCompany("");
                break;
            case 5:
                onClickActivityEmail();
                break;
        }
    }

    @OnClick(R.id.send_icon)
    public void onSendMessage() {
        // Empty input returns early, so no chat is opened with a blank message.
        if (sendText.getText() == null || sendText.getText().toString().isEmpty()) return;
        String message = sendText.getText().toString();
        onClickCompany(message);
        // The field is cleared only when onClickCompany opened the chat. For ids at or above
        // 1000000000 it showed a toast instead, so the typed text is kept.
        if (entityId < 1000000000)
            sendText.setText("");
    }

    @OnClick(R.id.dana_microphone_icon)
    public void onCognitiveClicked() {
        try {
            // Free-form recognition in the default locale. The result comes back through
            // onActivityResult.
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toString());
            intent.putExtra("requestCode", 2008);
            // Any exception raised here, including one from the launcher, is caught and its stack
            // trace printed.
            speechListener.launch(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, final Intent data) {
        super.onActivityResult(requestCode, data);
        String strSpeech2Text = "";
        // Only the top recognition result is used, and only if it is non-empty. requestCode is not
        // checked.
        if (data.getExtras() != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (result != null && !result.isEmpty()) {
                strSpeech2Text = result.get(0);
                if (!TextUtils.isEmpty(strSpeech2Text))
                    sendText.setText(strSpeech2Text);
            }
        }
    }

    /**
     * Logs the account summary event, then opens the company chat with no message.
     */
    @OnClick(R.id.widget_dana_card_button)
    public void onClickNewSummary() {
        TrackerGlobalManager.trackEvent(getContext(),
                TrackedIdEventsManager.getDanaAssistantEvent("accounts", TrackerMixPanelManager.FB_FUNCTIONALITY.ACCOUNT_SUMMARY_DANA.getTrackingName()), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        onClickCompany("");
    }

    /**
     * Logs the activities event, then opens the email screen built from body and emailTo, which
     * must be set beforehand through the setters.
     */
    public void onClickActivityEmail() {
        TrackerGlobalManager.trackEvent(getContext(),
                TrackedIdEventsManager.getDanaAssistantEvent("activities", TrackerMixPanelManager.FB_FUNCTIONALITY.GPT_EXECUTIVE_SUMMARY.getTrackingName()), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        IntentManager.startDanaActivityWithDisclaimerIfNeeded(getContext(),
                DanaActivityEmailActivity.newInstance(getContext(), getBody(), getEmailTo()));
    }

    public void onClickCompany(String message) {
        // Ids at or above this bound show a toast rather than opening the chat.
        if (entityId >= 1000000000) {
            ToastUtils.makeTextAndShowShort(getContext(), StringsManager.getString(R.string.key_label_dana_alert_registry_not_synced_yet));
        } else {
            Intent intent = new Intent(getContext(), DanaChatActivity.class);
            intent.putExtra("entityId", entityId);
            // The message extra is added only when non-empty, so card taps open the chat without a
            // message to send.
            if (!message.isEmpty())
                intent.putExtra("danaChatSendMessage", message);
            IntentManager.startDanaActivityWithDisclaimerIfNeeded(getContext(), intent);
        }
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getEmailTo() {
        return emailTo;
    }

    public void setEmailTo(String emailTo) {
        this.emailTo = emailTo;
    }

    public int getEntity() {
        return entity;
    }

    /**
     * Changing the code re-runs configWidget at once, with the current entityId and summary.
     */
    public void setEntity(int entity) {
        this.entity = entity;
        configWidget();
    }

    /**
     * All three company fields are copied before configWidget runs, because configCompanyView
     * reads them.
     */
    public void setData(int entity, Company company) {
        this.entity = entity;
        this.entityId = company.getId();
        this.summary = company.getGoldenMinuteSummary();
        this.summaryTimestamp = company.getGoldenMinuteTimestamp();
        configWidget();
    }

    public void setRecordedText(String text) {
        sendText.setText(text);
    }

    /**
     * Must be called before the microphone is tapped for speech input to launch.
     */
    public void setActivityResultListener(ActivityResultLauncher<Intent> resultLauncher) {
        speechListener = resultLauncher;
    }
}
