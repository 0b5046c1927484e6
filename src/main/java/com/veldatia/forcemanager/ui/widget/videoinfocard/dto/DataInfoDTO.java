package com.veldatia.forcemanager.ui.widget.videoinfocard.dto;

import android.text.TextUtils;

/**
 * Title, description, link and preview image read from a video page's meta tags.
 */
public class DataInfoDTO {

    private String title;
    private String description;
    private String url;
    private String imageSourceUrl;
    private int sourceImageRsc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageSourceUrl(String imageSourceUrl) {
        this.imageSourceUrl = imageSourceUrl;
    }

    public String getImageSourceMainUrl() {
        return imageSourceUrl;
    }

    public void setSourceImageRsc(int sourceImageRsc) {
        this.sourceImageRsc = sourceImageRsc;
    }

    /** True when the page gave neither a title nor a description. */
    public boolean isEmpty() {
        return TextUtils.isEmpty(title) && TextUtils.isEmpty(description);
    }
}
