/*
 * Stores the player web view in the activity's field and clears it on unbind, which may run only
 * once.
 */
package com.veldatia.forcemanager.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    private VideoPlayerActivity target;

    /**
     * Needs the content view to be set so the decor view contains the web view.
     */
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.video_player_webview, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        VideoPlayerActivity target = this.target;
        // A repeated unbind throws instead of clearing the field twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
