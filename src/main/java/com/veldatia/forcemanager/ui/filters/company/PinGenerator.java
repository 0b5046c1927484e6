/*
 * Renders map pin bitmaps from one inflated pin layout that is never attached to a window. Style
 * setters change that shared view and persist between calls, so setStyle or setColor must come
 * before makeIcon. makeIcon measures the layout at its natural size, lays it out and draws it into
 * a new transparent ARGB_8888 bitmap. getDrawable wraps that bitmap for use as a drawable.
 */
package com.veldatia.forcemanager.ui.filters.company;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.veldatia.forcemanager.R;

public class PinGenerator {

    private final Context mContext;

    private LruCache<Integer, BitmapDescriptor> cache = new LruCache<>(128);

    private PinDrawable mBackground;

    private ViewGroup mContainer;

    private TextView mTextView;

    private final View mContainerBackground;
    /**
     * Values accepted by setStyle to pick the pin colour.
     */
    public static final int ACCOUNT = 0;
    public static final int FOLDERS = 1;
    public static final int USER = 2;
    public static final int AGENDA = 3;
    private FrameLayout shadow;

    public PinGenerator(Context context) {
        this.mContext = context;
        mBackground = new PinDrawable(context.getResources());
        // Inflated with no parent, so root layout params from the XML are not applied, and it is
        // sized only by the measuring in makeIcon.
        mContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pin_map_widget, null);
        mTextView = (TextView) mContainer.findViewById(R.id.text);
        mContainerBackground = mContainer.findViewById(R.id.container);
        this.shadow = (FrameLayout) mContainer.findViewById(R.id.shadow);
    }

    /**
     * The text stays on the view, so later calls to makeIcon() without text reuse it.
     */
    public Bitmap makeIcon(String text) {
        if (mTextView != null) {
            mTextView.setText(text);
        }

        return makeIcon();
    }

    public Bitmap makeIcon() {

        // An UNSPECIFIED spec of size 0 lets the container take its wrap-content size in both
        // directions.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        mContainer.measure(measureSpec, measureSpec);

        int measuredWidth = mContainer.getMeasuredWidth();
        int measuredHeight = mContainer.getMeasuredHeight();

        // Layout must follow measure and come before draw; without it the children have no
        // positions and nothing is drawn where expected.
        mContainer.layout(0, 0, measuredWidth, measuredHeight);

        // Allocates a new bitmap on every call. A measured width or height of 0 would make
        // createBitmap throw IllegalArgumentException.
        Bitmap r = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        // Clears the bitmap to transparent, so everything outside the pin shape shows the map
        // through.
        r.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(r);
        mContainer.draw(canvas);
        return r;

    }

    public void setTextAppearance(int variant) {
        if (mTextView != null) {
            mTextView.setTextAppearance(variant);
        }
    }

    /**
     * Recolours the same PinDrawable and reapplies it so the container padding is refreshed from
     * it.
     */
    public void setColor(int color) {
        mBackground.setColor(color);
        setBackground(mBackground);
    }

    /**
     * The argument is used as a background resource id for the shadow frame, and mBackground is
     * then reapplied.
     */
    public void setShadowDrawable(int color) {
        this.shadow.setBackgroundResource(color);
        setBackground(mBackground);
    }

    /**
     * The container padding is copied from the drawable's own padding so the text sits inside the
     * pin shape; a null drawable resets the padding to zero.
     */
    public void setBackground(Drawable drawable) {
        mContainerBackground.setBackgroundDrawable(drawable);
        if (drawable != null) {
            Rect rect = new Rect();
            drawable.getPadding(rect);
            mContainer.setPadding(rect.left, rect.top, rect.right, rect.bottom);
        } else {
            mContainer.setPadding(0, 0, 0, 0);
        }
    }

    public Drawable getDrawable(Resources res, String text) {
        Bitmap make = makeIcon(text);
        return new BitmapDrawable(res, make);
    }

    /**
     * The shadow resource is the same in every branch and only the colour differs; a position
     * outside the four constants leaves the previous style in place.
     */
    public void setStyle(Context context, int position) {
        if (position == ACCOUNT) {
            setColor(ContextCompat.getColor(context, R.color.info_500));
            setShadowDrawable(R.drawable.map_pin_shadow_x);
        }else if (position == FOLDERS) {
            setColor(ContextCompat.getColor(context, R.color.positiveCustom_200));
            setShadowDrawable(R.drawable.map_pin_shadow_x);
        }else if (position == USER) {
            setColor(ContextCompat.getColor(context, R.color.purple_500));
            setShadowDrawable(R.drawable.map_pin_shadow_x);
        }else if (position == AGENDA) {
            setColor(ContextCompat.getColor(context, R.color.actionMajor_500));
            setShadowDrawable(R.drawable.map_pin_shadow_x);
        }
    }

}
