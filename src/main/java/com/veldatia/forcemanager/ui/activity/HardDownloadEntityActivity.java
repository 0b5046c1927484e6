/*
 * Runs a download through a bound HardSyncService and shows its progress. onStart asks for
 * write-storage permission, and a grant binds the service. On connection the activity registers
 * itself as the listener and starts init("productos"). The service then reports the size,
 * progress, completion or an error through the callbacks. Retry restarts the process. Back or
 * close asks for confirmation before force-closing the service and finishing, and onStop unbinds.
 */
package com.veldatia.forcemanager.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.parser.EntitySnapshotParser;
import com.veldatia.forcemanager.service.HardSyncService;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

public class HardDownloadEntityActivity extends BaseActionBarFragmentActivity implements EntitySnapshotParser.IHardSynServiceListener, View.OnClickListener {

    /**
     * Returns an Intent for starting this activity, not an instance of it.
     */
    public static Intent getInstance(Context context) {
        return new Intent(context, HardDownloadEntityActivity.class);
    }

    HardSyncService mService;
    /**
     * Set from bindService's return value and again on connection. It guards unbindService in
     * onStop.
     */
    boolean mBound = false;
    private Toolbar toolbar;
    private RatingBar progressBar;
    private TextView textState;
    private TextView textPercentage;
    private Button btnRetry;
    private TextView textInfo;
    private ImageView btnClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hard_download_entity);

        findViews();
        configViews();
        setListener();

    }

    private void findViews() {
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        // A RatingBar serves as the progress display. Its maximum is set to 100 in onInit, so
        // progress is in percent.
        this.progressBar = (RatingBar) this.findViewById(R.id.progressbar);
        this.textState = (TextView) this.findViewById(R.id.text);
        this.textPercentage = (TextView) this.findViewById(R.id.text2);
        this.btnRetry = (Button)this.findViewById(R.id.button);
        this.textInfo = (TextView)this.findViewById(R.id.text3);
        this.btnClose = (ImageView) this.findViewById(R.id.imagebutton_close);
    }
    protected void configViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        textInfo.setText(StringsManager.getString(this, R.string.key_label_updating_forcemanager));
        btnRetry.setText(StringsManager.getString(this, R.string.key_action_download_retry));
    }


    private void setListener() {
        this.btnRetry.setOnClickListener(this);
        this.btnClose.setOnClickListener(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The permission request runs on every start, so binding is redone after each onStop
        // unbind.
        requestWriteStoragePermission();
    }

    @Override
    protected void onWriteStoragePermissionGranted() {
        Intent intent = new Intent(this, HardSyncService.class);
        intent.setPackage(getPackageName());
        // BIND_AUTO_CREATE starts the service if it is not running. The download begins only in
        // onServiceConnected, not here.
        mBound = bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onWriteStoragePermissionDenied() {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unbinding only after a successful bind avoids the IllegalArgumentException that
        // unbindService throws for an unregistered connection.
        if (mBound) {
            unbindService(mConnection);
            mBound = false;
        }
    }

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Bound to HardSyncService: cast the IBinder to get the service instance
            HardSyncService.LocalBinder binder = (HardSyncService.LocalBinder) service;
            // The cast assumes the service runs in this process and returns its LocalBinder.
            mService = binder.getService();
            mBound = true;

            initProcess();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // The binding stays registered until onStop unbinds it.
        }
    };

    /**
     * Runs on first connection and again on each retry. Any exception from registering the
     * listener or from init is shown through onError, which brings back the retry button.
     */
    private void initProcess() {
        try {
            mService.setIHardSynServiceListener(this);
            mService.init("productos");

            textState.setText(StringsManager.getString(this, R.string.key_wait_downloading));
            textInfo.setText(StringsManager.getString(this, R.string.key_label_updating_forcemanager));

            btnRetry.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
            onError(ex);
        }

    }

    /**
     * The highest percentage shown so far. Only a larger value updates the bar, so progress never
     * moves backwards on screen.
     */
    int progIni = 0;

    @Override
    public void onProgress(long totalProgress) {
        long prog;

        // A report of zero is counted as one byte.
        if (totalProgress == 0) {
            prog = 1;
        } else {
            prog = totalProgress;
        }

        int pr;
        // The percentage uses integer division. With size 2,000,000 and progress 500,000, the
        // result is 50,000,000 / 2,000,000 = 25, shown as "25 %".
        pr = (int) ((prog * 100) / size);
        if (pr > progIni) {
            progIni = pr;
            progressBar.setProgress(progIni);
            textPercentage.setText(progIni + " %");
        }
    }

    /**
     * A size of 1 marks "not initialised yet". It also keeps the divisor non-zero for progress
     * that arrives before onInit.
     */
    long size = 1;

    @Override
    public void onInit(long sizeBytes) {
        // Only the first size report is taken, while size still holds its initial 1. Later calls
        // are ignored.
        if (size == 1) {
            size = sizeBytes;
            progressBar.setMax(100);

            textState.setText(StringsManager.getString(this, R.string.key_wait_loading_entities));
            textPercentage.setText("0 %");
        }

    }

    @Override
    public void onFinish() {

        // The bar is filled and "100 %" shown just before the activity closes.
        progressBar.setProgress(progressBar.getMax());
        textPercentage.setText("100 %");

        finish();
    }

    @Override
    public void onError(Exception ex) {
        // Shows a generic error as the state and the exception's message as the info text, then
        // reveals the retry button.
        textState.setText(StringsManager.getString(HardDownloadEntityActivity.this, R.string.key_error_unexpected));
        textInfo.setText(ex.getMessage());
        btnRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The close icon goes through the same confirmation as the back key.
        if(v.getId() == btnRetry.getId()){
            initProcess();
        }
        else if(v.getId() == btnClose.getId()){
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        DialogManager.createDialog(HardDownloadEntityActivity.this, "",
                StringsManager.getString(HardDownloadEntityActivity.this, R.string.key_confirm_cancel),
                true,
                StringsManager.getString(HardDownloadEntityActivity.this, R.string.key_succes_ok),
                StringsManager.getString(HardDownloadEntityActivity.this, R.string.key_action_cancel),
                "",
                () -> {
                    // mService is null if the service never connected, so there is nothing to
                    // close.
                    if (mService != null) {
                        mService.forceClose();
                    }
                    finish();
                }, null, null, null, -1, null, null, null).show();

    }

    /**
     * Every way out, including completion, permission denial and cancellation, finishes through
     * here and so gets the pushFromLeft transition.
     */
    @Override
    public void finish() {
        super.finish();
        FMExtensionsKt.pushFromLeft(this);
    }
}
