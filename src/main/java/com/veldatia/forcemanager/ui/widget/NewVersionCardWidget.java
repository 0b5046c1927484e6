/*
 * Shows an update card when the Play Store lists a newer version than the installed one.
 * configView fills the card texts and starts checkVersion. checkVersion reads the installed
 * versionName and versionCode and hands the name to webUpdate. webUpdate fetches the store page on
 * a shared background thread, compares the two versions and posts the result back through a
 * main-looper Handler. The result shows or hides the card only while TrainingManager has not
 * marked the current versionCode as done, which onCloseClick does on dismissal. The action button
 * opens the store listing through a market URI.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.TrainingManager;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jsoup.Jsoup;

public class NewVersionCardWidget extends CardsInfoWidget {

    public NewVersionCardWidget(Context context) {
        super(context);
        initView(context, null, -1);
    }

    public NewVersionCardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, -1);
    }

    public NewVersionCardWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public NewVersionCardWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr);
    }

    @Override
    protected void configView() {
        title.setText(StringsManager.getString(getContext(), R.string.key_dialog_update_version));
        description.setText("");
        action.setText(StringsManager.getString(getContext(), R.string.key_action_download));

        checkVersion();
    }

    /**
     * Any exception while reading package info is printed and no check starts, so visibility is
     * left as it was.
     */
    private void checkVersion() {
        try {
            String version = String.valueOf(getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName);
            final int versionCode = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;

            this.webUpdate(version, new Callback.SuccessException() {
                @Override
                public void completion(boolean success, Exception exception) {
                    // The dismissal is keyed on versionCode, the same key onCloseClick stores. A
                    // card dismissed for this build therefore ignores the result.
                    if (!TrainingManager.isTrainingDoneIt(getContext(), versionCode)) {
                        setVisibility(success ? View.VISIBLE : View.GONE);
                    }
                }
            });

        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Static and single-threaded, so checks from every instance share one worker and run one at a
     * time in submit order.
     */
    public static ExecutorService processingService = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so the completion runs on the UI thread, where setVisibility may be
     * called.
     */
    private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private void webUpdate(final String currentVersion, final Callback.SuccessException completion) {
        processingService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Store listing page for this app's own package; hl=en requests the English
                    // page.
                    String url = "https://play.google.com/store/apps/details?id=" + getContext().getPackageName() + "&hl=en";
                    // A blocking fetch with a 30000 ms (30 second) timeout, which is why it runs
                    // on processingService rather than the UI thread.
                    org.jsoup.nodes.Document doc = Jsoup.connect(url).timeout(30000)
                            .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                            .referrer("http://www.google.com")
                            .get();

                    // If no element matches, first() returns null and ownText throws; the catch
                    // below turns that into a false result.
                    String webVersion = doc.select("div[itemprop=softwareVersion]").first()
                            .ownText();

                    String[] vals1 = currentVersion.split("\\.");
                    String[] vals2 = webVersion.split("\\.");
                    boolean isVersionUpdated = false;

                    // Compares the dotted versions numerically, part by part. For example, 1.10.0
                    // against 1.9.5 stops at 10 > 9, so the store version is not newer. If the
                    // installed version is a prefix of the store version (1.2 against 1.2.1), any
                    // non-zero extra part of the store version counts as newer. A non-numeric part
                    // throws NumberFormatException, which is reported as false.
                    int i = 0;
                    // compare components numerically until one differs
                    while (i < vals1.length && i < vals2.length) {
                        if (Integer.valueOf(vals1[i]) < Integer.valueOf(vals2[i])) {
                            isVersionUpdated = true;
                            break;
                        }
                        if (Integer.valueOf(vals1[i]) > Integer.valueOf(vals2[i])) {
                            break;
                        }
                        i++;
                    }
                    // Reached only when every part of the installed version matched, so i equals
                    // the installed version's length.
                    if (i == vals1.length) {
                        for (; i < vals2.length && !isVersionUpdated; i++) {
                            isVersionUpdated = Integer.valueOf(vals2[i]) > 0;
                        }
                    }

                    // The success flag means "the store version is newer"; the exception argument
                    // is always null.
                    Callback.handleCallback(mainThreadHandler, completion, isVersionUpdated, null);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Network, parsing and number errors all report false, which hides the card
                    // unless it was dismissed for this versionCode.
                    Callback.handleCallback(mainThreadHandler, completion, false, null);
                }
            }
        });
    }

    @Override
    protected void setAttrs(Context context, AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected void onActionClick(View v) {
        // Uses the market scheme with the same package name as the page that was checked.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("market://details?id=" + getContext().getPackageName()));
        getContext().startActivity(intent);

    }

    @Override
    protected void onCloseClick(View v) {
        try {
            // Records this versionCode as done so later checks on the same build leave the card
            // alone, then hides it.
            TrainingManager.setTrainigAsDone(getContext(), getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        setVisibility(View.GONE);
    }
}
