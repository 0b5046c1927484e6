package com.veldatia.forcemanager.ui.widget.videoinfocard.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.VideoInfoCardWidgetLayoutBinding;
import com.veldatia.forcemanager.ui.activity.VideoPlayerActivity;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.videoinfocard.dto.DataInfoDTO;
import com.veldatia.forcemanager.ui.widget.videoinfocard.presenters.VideoInfoPresenterI;
import com.veldatia.forcemanager.ui.widget.videoinfocard.presenters.VideoInfoPresenterImpl;
import com.veldatia.forcemanager.utils.ToastUtils;

/**
 * This class redings an UI view that shows info about a video.
 * To use this view requieres of call loadUrlInfo(String url) method
 * to invoke and start the process to see teh widget the info.
 */
public class VideoInfoCardWidget extends BaseWidget<VideoInfoCardWidgetLayoutBinding> implements WidgetInfoVideoView {
    /**
     * The main presenter reference for this widget.
     */
    private VideoInfoPresenterI presenter;

    public VideoInfoCardWidget(Context context) {
        super(context);
    }

    public VideoInfoCardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoInfoCardWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * presenter is null until this runs, so loadUrlInfo and onDetachedFromWindow depend on it
     * having been called first.
     */
    @Override
    public void initPresenter(){
        presenter = new VideoInfoPresenterImpl(this);
    }



    @Override
    protected void configViews() {
        super.configViews();
        binding.videoInfoCardWidgetLayoutLoading.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.actionMajor_500), PorterDuff.Mode.SRC_IN);
        // Tapping the URL text or the card opens the player with the displayed URL text. A long
        // press on the URL text copies it.
        binding.videoInfoCardWidgetLayoutUrlSimpleView.setOnClickListener(view -> openVideoPlayerActivity());
        binding.videoInfoCardWidgetLayoutUrlSimpleView.setOnLongClickListener(view ->  onUrlLongPress());
        binding.relativeVideoInfoCardRootLayout.setOnClickListener(view -> openVideoPlayerActivity());
    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    /**
     * Starts the URL data analysis.
     * @param url URL keyword of the data.
     */
    public void loadUrlInfo(String url) {
        presenter.loadUrlInfo(url);
    }

    /**
     * Set the data of the URL processed, to show on the widget,
     * @param dto Data retrieved from the URL document
     * @param urlKeyword The URL keyword data.
     */
    @Override
    public void setData(DataInfoDTO dto, String urlKeyword) {
        binding.videoInfoCardWidgetLayoutCard.setVisibility(VISIBLE);
        binding.videoInfoCardWidgetLayoutUrlSimpleView.setText(urlKeyword);
        String title = dto.getTitle();
        binding.videoInfoCardWidgetLayoutCardTitle.setText(title);
        // The icon is set only for URLs containing "youtube". Other URLs leave the title drawables
        // unchanged.
        if(urlKeyword.contains("youtube")){
            binding.videoInfoCardWidgetLayoutCardTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_indicators_youtube_16dp),null,null,null);
        }
        binding.videoInfoCardWidgetLayoutCardDesc.setText(dto.getDescription());
    }

    @Override
    public void onError(Throwable e, String fallbackUrlText) {
        binding.videoInfoCardWidgetLayoutUrlSimpleView.setVisibility(VISIBLE);
        // Falls back to the plain URL text and hides the card with the fetched details.
        binding.videoInfoCardWidgetLayoutUrlSimpleView.setTextKey(fallbackUrlText);
        binding.videoInfoCardWidgetLayoutCard.setVisibility(GONE);
    }

    @Override
    public CustomImageView getImageView() {
        return binding.videoInfoCardWidgetLayoutCardMainImage;
    }

    @Override
    public void setInitialData(String url) {
        binding.videoInfoCardWidgetLayoutUrlSimpleView.setText(url);
    }

    @Override
    public void showLoading() {
        binding.videoInfoCardWidgetLayoutLoading.setVisibility(VISIBLE);
    }

    @Override
    public void hideLoading() {
        binding.videoInfoCardWidgetLayoutLoading.setVisibility(GONE);
    }

    @Override
    protected VideoInfoCardWidgetLayoutBinding createViewBinding(LayoutInflater inflater) {
        // The inflated layout is attached to this view.
        return VideoInfoCardWidgetLayoutBinding.inflate(inflater, this, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes an in-flight fetch so its results are not delivered to a detached view.
        presenter.endProcess();
    }

    /**
     * On this views long click event, copy the URL value to clipboard
     * @return true if the clipboard service was available
     */
    public boolean onUrlLongPress(){
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboard != null){
            // Copies the URL text currently displayed, not the fetched og:url value.
            ClipData clip = ClipData.newPlainText("video url", binding.videoInfoCardWidgetLayoutUrlSimpleView.getText().toString());
            clipboard.setPrimaryClip(clip);
            ToastUtils.makeTextAndShowShort(getContext(), R.string.key_label_copied_to_clipboard);
        }
        // Returns true to consume the long press only when the clipboard service was available.
        // Otherwise the click listener may also fire.
        return clipboard != null;
    }

    /**
     * Starts the VideoPlayerActivity.
     */
    public void openVideoPlayerActivity(){
        // The player receives the displayed URL text.
        getContext().startActivity(VideoPlayerActivity.newInstance(getContext(), binding.videoInfoCardWidgetLayoutUrlSimpleView.getText().toString()));
    }
}
