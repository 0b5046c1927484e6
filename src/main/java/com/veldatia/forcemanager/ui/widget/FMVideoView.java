/*
 * A VideoView that keeps a target video size and sizes itself to that aspect ratio within the
 * space its parent offers. Every constructor seeds the size from the default display.
 * changeVideoSize replaces the size, resizes the surface and requests a new layout pass, so
 * onMeasure applies the new ratio.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.VideoView;

public class FMVideoView extends VideoView {
    private int mVideoWidth;
    private int mVideoHeight;

    public enum DisplayMode {
        ORIGINAL, FULL_SCREEN, ZOOM
    }

    public FMVideoView(Context context) {
        super(context);
        setVideoDefaultSize(context);
    }

    public FMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVideoDefaultSize(context);
    }

    public FMVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVideoDefaultSize(context);
    }

    private void setVideoDefaultSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        mVideoWidth = display.getWidth();
        mVideoHeight = display.getHeight() - 40;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the parent's limit for exact or at-most specs, and falls back to
        // the stored video size only when the spec is unspecified.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        // When either stored dimension is zero or negative, the spec sizes are used unchanged.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // Compares the two ratios by cross-multiplying instead of dividing. Example: a
            // 1080x1880 video in a 1080x1000 box gives 1,080,000 < 2,030,400. The width then
            // shrinks to 1000*1080/1880 = 574 with integer division.
            if (mVideoWidth * height > width * mVideoHeight) {
                height = width * mVideoHeight / mVideoWidth;
            } else if (mVideoWidth * height < width * mVideoHeight) {
                width = height * mVideoWidth / mVideoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 修改视频大小
     * @param width 宽
     * @param height 高
     */
    public void changeVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        // The surface buffer takes the new size. requestLayout reruns onMeasure with the new
        // ratio, and invalidate redraws.
        getHolder().setFixedSize(mVideoWidth, mVideoHeight);
        this.requestLayout();
        this.invalidate();
    }
}
