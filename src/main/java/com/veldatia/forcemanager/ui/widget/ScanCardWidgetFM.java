/*
 * A text view used as a button to scan a business card. Construction creates a CamGenericPresenter
 * that uses this widget as both its view and its business callback, and sets the widget as its own
 * click listener. A click logs an analytics event, runs an optional runnable, and asks the
 * presenter to recognize the card using the activity given by setActivity. Presenter results come
 * back through the progress, error and contact callbacks, which update the text and enabled state
 * or pass the results to the IScanCardFMInterface.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.CrashImpl;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.VCardModel;
import com.veldatia.forcemanager.ui.activity.BaseDetailActivity2;
import com.veldatia.forcemanager.ui.fragments.interfaces.IScanCardBusinessView;
import com.veldatia.forcemanager.ui.presenter.CamGenericPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.CamCardView;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.DebugLog;

public class ScanCardWidgetFM extends CustomTextView implements CamCardView, View.OnClickListener, IScanCardBusinessView {


    private CamGenericPresenter camCardPresenter;
    private Context context;
    private IScanCardFMInterface camCardInterface;
    private Activity activity;
    private Runnable camCardRunnable;
    private OnClickListener clickListener;

    public ScanCardWidgetFM(Context context) {
        super(context);
        inflateView(context);
    }

    public ScanCardWidgetFM(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public ScanCardWidgetFM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    /**
     * Registers itself as click listener; calling setOnClickListener from outside replaces it and
     * stops the scan flow.
     */
    private void inflateView(Context context) {
        this.context = context;
        setPresenter(getContext());
        setOnClickListener(this);
    }

    /**
     * Points both presenter callbacks at this widget; calling it again replaces the presenter.
     */
    public void setPresenter(Context context) {
        camCardPresenter = new CamGenericPresenter(context);
        camCardPresenter.setIScanCardBusiness(this);
        camCardPresenter.setView(this);
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    @Override
    public void showProgress() {
        // Disabled while uploading so repeated clicks don't start another scan.
        this.setText(StringsManager.getString(context, R.string.key_wait_uploading_photo));
        setEnabled(false);
    }

    @Override
    public void hideProgress() {
        this.setText(StringsManager.getString(context, R.string.key_action_scanBusinessCard));
        setEnabled(true);
    }

    @Override
    public void showError(Exception ex) {
        // If setting the text fails, the original exception's message is logged instead. Both the
        // host callback and crash logging happen only when an interface is set.
        try{
            this.setText(StringsManager.getString(context, R.string.key_error_uploading_photo));
        }catch (Exception e){
            DebugLog.e(TAG, ex.getMessage());
        }
        if(camCardInterface != null) {
            camCardInterface.showError(this, ex);
            CrashImpl.logException(new Exception("CAMCARD - showError "+ex.getMessage()));
        }
    }

    @Override
    public void setAvailable(boolean available) {
        setEnabled(available);
    }

    public void setCamCardInterface(IScanCardFMInterface entryView) {
        this.camCardInterface = entryView;
    }

    // region implements View.OnClickListener{

    @Override
    public void onClick(View view) {

        // Defaults to "dashboard"; inside a BaseDetailActivity2 the tag comes from the current
        // entity type.
        String analiticIdTag = "dashboard";
        if (activity instanceof BaseDetailActivity2){
            analiticIdTag = TrackerMixPanelManager.getAnalyticsIdFromEntityType(((BaseDetailActivity2)activity).getCurrentEntityType()); //si tenemos el entityType
        }
        TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.getScanClickedEvent(analiticIdTag) , TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);

        // Runs before recognition starts.
        if (camCardRunnable != null) {
            camCardRunnable.run();
        }
        camCardPresenter.recognize(activity);
        if (clickListener != null){
            clickListener.onClick(view);
        }
    }

    /**
     * The host must forward the scan result string here for the presenter to finish.
     */
    public void onActivityResult(String extra_data_result) {
        camCardPresenter.onActivityResult(extra_data_result);

    }

    public void setCamCardRunnable(Runnable camCardRunnable) {
        this.camCardRunnable = camCardRunnable;
    }

    @Override
    public void setContact(Contacto contact) {
        // Does nothing when no interface is set.
        if (camCardInterface != null) {
            camCardInterface.setContact(this, contact);
        }
    }

    /**
     * Ignores the vCard; contact data reaches the host only through setContact and
     * setContactFromCard.
     */
    @Override
    public void setVcard(VCardModel vCardModel) {

    }

    @Override
    public void onError(Exception exception) {
        // Unlike setContact, this and setContactFromCard need camCardInterface set first, or they
        // throw NullPointerException.
        camCardInterface.showError(this, exception);
    }

    @Override
    public void setContactFromCard(Contacto contact) {
        camCardInterface.setContact(this, contact);
    }
}
