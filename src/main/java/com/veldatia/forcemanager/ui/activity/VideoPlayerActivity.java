/*
 * Plays a video by loading the URL from the VIDEO_URL extra into a WebView from the view binding.
 * When no URL is given, the activity closes at once.
 */
package com.veldatia.forcemanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.forcemanager.databinding.ActivityVideoPlayerBinding;

public class VideoPlayerActivity extends AppCompatActivity {
    android.webkit.WebView mWebView;

    public static final String VIDEO_URL = "VIDEO_URL";

    /**
     * The URL is stored under VIDEO_URL, and onCreate reads it back with getStringExtra.
     */
    public static Intent newInstance(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(VIDEO_URL, videoUrl);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityVideoPlayerBinding binding = ActivityVideoPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String videoUrl = getIntent().getStringExtra(VIDEO_URL);
        if (videoUrl != null) {
            // The page is loaded into the binding's WebView; the mWebView field is not used for
            // this.
            binding.videoPlayerWebview.loadUrl(videoUrl);
        } else {
            // The activity finishes inside onCreate only when no URL was given.
            finish();
        }
    }
}
