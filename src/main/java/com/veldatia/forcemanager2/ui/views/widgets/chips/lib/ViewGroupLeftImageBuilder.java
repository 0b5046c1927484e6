/*
 * Wraps each given ViewGroup in an inflated layout that shows an image on its left, keeping the
 * view's position among its siblings. The with* setters fill the builder and return it for
 * chaining. apply then walks the views in order, and convertArray moves each one into the inflated
 * container and inserts the wrapper where the view used to be. Index i of the icon and tint arrays
 * belongs to the view at index i.
 */
package com.veldatia.forcemanager2.ui.views.widgets.chips.lib;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;

public class ViewGroupLeftImageBuilder {

    /**
     * Icon or tint values at or below this sentinel are skipped, so no image or tint is set.
     */
    public static final int NONE = -1;
    private int layout = R.layout.left_image_wrapper;
    private ViewGroup[] view = null;
    private int[] leftIcon = null;
    private Context context;
    private int[] colorTintLeftIcon = null;
    private int leftImageId = R.id.left_image_wrapper_container_left_img;
    private int imgWrapperId = R.id.left_image_wrapper_container;

    /**
     * Not reset between views: once a tint is read, it carries over to later views whose index
     * lies past the end of the tint array. With tints {A} and three views, all three images get A.
     */
    private int colorHolder = NONE;

    /***
     * Convierte el view en diferentes views dentro del container con la imagen newParent
     */
    private void convertArray(int position) {
        try {

            // The view must already have a parent. A null parent throws here before anything is
            // removed, and the exception is printed.
            ViewGroup parent = (ViewGroup) view[position].getParent();
            // Captured before removal so the wrapper can take the same slot among the siblings.
            int indiceOriginal = parent.indexOfChild(view[position]);
            parent.removeView(view[position]);

            // Istancio una nueva imagen:
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with the parent but attachToRoot false gives the wrapper layout params
            // from that parent without adding it yet.
            View newParent = inflater.inflate(layout, parent, false);
            ImageView imageView = newParent.findViewById(leftImageId);
            // leftIcon must have at least as many entries as there are views.
            int leftImgId = leftIcon[position];
            if (leftImgId > NONE)
                imageView.setImageResource(leftImgId);

            if ((colorTintLeftIcon != null) && (position <= colorTintLeftIcon.length - 1)) {
                colorHolder = colorTintLeftIcon[position];
            }
            if (colorHolder > NONE)
                imageView.setColorFilter(ContextCompat.getColor(context, colorHolder), PorterDuff.Mode.MULTIPLY);

            ViewGroup container = newParent.findViewById(imgWrapperId);

            // The view can be added only because it was removed from its old parent above; the
            // wrapper is inserted afterwards.
            container.addView(view[position]);
            parent.addView(newParent, indiceOriginal);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public ViewGroupLeftImageBuilder() {

    }

    public void apply() {
        try {

            // Itero sobre la cantidad de elemntos del view
            for (int i = 0; i < view.length; i++) {
                // Each view is handled on its own: a failure is printed inside convertArray and
                // the loop goes on. If withView was never called, the null array throws here, the
                // exception is printed and nothing changes.
                convertArray(i);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ViewGroupLeftImageBuilder withView(ViewGroup... view) {
        this.view = view;
        return this;
    }

    public ViewGroupLeftImageBuilder withLayout(int layout) {
        this.layout = layout;
        return this;
    }

    public ViewGroupLeftImageBuilder withLeftIcon(int... leftIcon) {
        this.leftIcon = leftIcon;
        return this;
    }

    public ViewGroupLeftImageBuilder withLeftImgId(@IdRes int leftImageId) {
        this.leftImageId = leftImageId;
        return this;
    }

    public ViewGroupLeftImageBuilder withImgWrapperId(@IdRes int imgWrapperId) {
        this.imgWrapperId = imgWrapperId;
        return this;
    }

    public ViewGroupLeftImageBuilder withContext(Context context) {
        this.context = context;
        return this;
    }

    public static ViewGroupLeftImageBuilder newInstance() {
        return new ViewGroupLeftImageBuilder();
    }

    public ViewGroupLeftImageBuilder withLeftIconTintColorRsc(@ColorRes int... colorResource) {
        this.colorTintLeftIcon = colorResource;
        return this;
    }

}
