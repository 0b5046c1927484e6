/*
 * Row widget that shows a document upload with a label, an icon, a progress bar and a cancel
 * button, built on a BaseWidget view binding. Callers show it with setDocumentUploadWidgetVisible
 * and feed it setProgress values. setDocumentUploadWidgetInvisible then shows an optional toast,
 * resets the bar, hides the row and reports completion. Taps on the cancel icon go to the
 * ICancelUpload registered through setCancelCallback.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.RowUploadDocInfoBinding;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ToastUtils;

public class DocumentUploadRowWidget extends BaseWidget<RowUploadDocInfoBinding> {

    ICancelUpload cancelCallback;

    public DocumentUploadRowWidget(Context context) {
        super(context);
    }

    public DocumentUploadRowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DocumentUploadRowWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RowUploadDocInfoBinding createViewBinding(LayoutInflater inflater) {
        return RowUploadDocInfoBinding.inflate(inflater, this, true);
    }

    public static View getView(Context context, ViewGroup parent) {
        return new DocumentUploadRowWidget(context);
    }

    @Override
    protected void configViews() {
        super.configViews();

        // The lambda calls onCancelUpload at tap time, so a callback set later through
        // setCancelCallback is still used.
        binding.ivCancelDocUpload.setOnClickListener(
                v-> this.onCancelUpload()
        );
    }

    public void setText(String text) {
        binding.textTop.setText(text);
    }

    public void setIcon(int icon) {
        binding.icon.setImageDrawable(ContextCompat.getDrawable(getContext(), icon));
    }

    public void setProgress(int value, int max) {
        binding.progressBar.setProgress(value);
    }

    public void setDocumentUploadWidgetInvisible(
            Callback.Success onCompletion,
            String informativeMessage,
            boolean informativeMessageShowOnFailure
    ) {
        // When the flag is false the caller's message is replaced by the upload-success string.
        // When it is true the caller's text is kept, and an empty or null text shows no toast.
        if (!informativeMessageShowOnFailure) {
            informativeMessage = StringsManager.getString(getContext(), R.string.key_message_upload_file_successfull);
        }

        if (!TextUtils.isEmpty(informativeMessage)) {
            // The cast requires the widget's context to be an Activity; any other context throws
            // ClassCastException here.
            ToastUtils.showErrorInfo((Activity) getContext(), informativeMessage);
        }

        binding.progressBar.setProgress(0);
        this.setVisibility(GONE);

        // The callback always receives true, after the bar is reset to 0 and the row is hidden;
        // onCompletion must not be null.
        onCompletion.completion(true);
    }

    public void setCancelCallback(ICancelUpload cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void onCancelUpload() {
        if (cancelCallback != null) {
            cancelCallback.onCancelUpload();
        } else {
            ToastUtils.makeTextAndShowShortSafeDebug(getContext(), this.getClass().getSimpleName() + "ICancelUpload is null");
        }
    }

    public void setDocumentUploadWidgetVisible() {
        this.setVisibility(VISIBLE);
        // bringToFront raises the row above its siblings in the parent's drawing order so it is
        // not covered.
        this.bringToFront();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean hasPermission() {
        return true;
    }


    public interface ICancelUpload {

        void onCancelUpload();

    }
}
