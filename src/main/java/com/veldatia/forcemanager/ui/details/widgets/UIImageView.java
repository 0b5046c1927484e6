/*
 * Shows an image decoded from the byte array held by an ImageViewMediator. It hides itself when
 * the mediator is null or the bytes do not decode to a bitmap.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.veldatia.forcemanager.databinding.UiImageviewBinding;
import com.veldatia.forcemanager.ui.details.objectsMediators.ImageViewMediator;

public class UIImageView extends BaseDetailView<ImageViewMediator, UiImageviewBinding> {

    public UIImageView(Context context) {
        super(context);
    }

    public UIImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected UiImageviewBinding createViewBinding(LayoutInflater layoutInflater) {
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        return UiImageviewBinding.inflate(layoutInflater, this, true);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    @Override
    public void setData(@Nullable ImageViewMediator imageViewMediator) {
        if(imageViewMediator != null){
            BitmapFactory.Options options = new BitmapFactory.Options();
            // decodeByteArray returns null for bytes it cannot decode, which hides the view.
            // A later call with a decodable image sets it back to VISIBLE.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageViewMediator.getImageByteArray(),
                    0, (imageViewMediator.getImageByteArray().length),options);
            if(bitmap != null){
                binding.imageView.setImageBitmap(bitmap);
                this.setVisibility(View.VISIBLE);
            }else {
                this.setVisibility(View.GONE);
            }
        }else {
            // A null mediator hides the view.
            this.setVisibility(View.GONE);
        }
    }

}
