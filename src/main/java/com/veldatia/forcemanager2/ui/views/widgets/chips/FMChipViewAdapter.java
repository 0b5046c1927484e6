/*
 * Maps each chip's type code to a layout and background colour and fills image chips with either a
 * remote avatar or a round initials badge. getChip results are cast to ChipItem, so every chip
 * handed to this adapter must be a ChipItem, and image-type chips must be ChipItemWithImage.
 * onLayout decides by entity type whether to call prepareChipView, which falls back to
 * setTextInImage when there is no usable id or Glide context.
 */
package com.veldatia.forcemanager2.ui.views.widgets.chips;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.ChipViewAdapter;

public class FMChipViewAdapter extends ChipViewAdapter {

    public FMChipViewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes(int position) {
        ChipItem chip = (ChipItem) getChip(position);
        switch (chip.getType()){
            // Case 1 is IMAGE and case 2 is IMAGE_CLOSE; TEXT (0) and VALUE_LIST (3) fall through
            // to the close layout.
            case 1:
                return R.layout.chip_image;
            case 2:
                return R.layout.chip_image_close;
            default:
                return R.layout.chip_close;
        }
    }

    @Override
    public int getBackgroundColor(int position) {
        ChipItem chip = (ChipItem) getChip(position);
        switch (chip.getType()){
            // Every non-zero type code gets the accent colour; only TEXT (0) is white.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return getColor(R.color.actionMajor_500);
            default:
                return getColor(R.color.primary_white);
        }
    }

    @Override
    public int getBackgroundRes(int position) {
        return 0;
    }

    @Override
    public int getBackgroundColorSelected(int position) {
        return 0;
    }


    @Override
    public void onLayout(View chipView, int position) {
        ChipItem chip = (ChipItem) getChip(position);
        // Only IMAGE and IMAGE_CLOSE chips get an icon; the cast below fails if such a chip is not
        // a ChipItemWithImage.
        if (chipView != null && chip != null && (chip.getType() == ChipItem.CHIP_TYPE.IMAGE.ordinal() || chip.getType() == ChipItem.CHIP_TYPE.IMAGE_CLOSE.ordinal())) {
            ChipItemWithImage imageChip = (ChipItemWithImage) chip;
            // Entity types 2 and 12 use the user placeholder, 1 the account placeholder, 3 always
            // shows initials; any other entity type leaves the layout's default image.
            if (imageChip.getEntityType() == 2) {
                this.prepareChipView(chipView,imageChip,R.drawable.placeholder_user);
            } else if (imageChip.getEntityType() == 1) {
                this.prepareChipView(chipView,imageChip,R.drawable.placeholder_account);
            } else if (imageChip.getEntityType() == 3) {
                this.setTextInImage(chipView,imageChip);
            } else if(imageChip.getEntityType() == 12){
                this.prepareChipView(chipView,imageChip,R.drawable.placeholder_user);
            }
        }
    }

    private void prepareChipView(View chipView, ChipItemWithImage chip, int id){
        // An id that parses to 0 or less skips the network load and shows initials instead.
        int userIdImage = FormatsUtils.parseInt(chip.getUserId());
        //Si tiene id, cargamos con Glide
        if (userIdImage > 0 && FMExtensionsKt.isValidGlideContext(App.getAppContext())) {
            String imagePath = SoapManager.getLogoPhotoURL(getContext(), chip.getUserId(), chip.getEntityType());
            CustomImageView chipIcon = chipView.findViewById(R.id.image);
            // The placeholder resource passed in is shown while loading and on failure, and the
            // image is cropped to a circle.
            chipIcon.load(imagePath,new CircleCrop(),id);
        }
        else {
            this.setTextInImage(chipView,chip);
        }
    }

    private void setTextInImage(View chipView, ChipItemWithImage chip){
        try {
            Context context = getContext();
            int textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_medium);
            String initialsText = chip.getText();
            // Keeps the first two characters, e.g. "maria" becomes "MA" after toUpperCase; a
            // one-character name is used whole.
            if (!TextUtils.isEmpty(chip.getText()) && chip.getText().length() > 1) {
                initialsText = chip.getText().substring(0, 2);
            }
            TextDrawable drawableIcon = TextDrawable.builder().beginConfig()
                    .textColor(Color.WHITE)
                    .fontSize(textSize)
                    .toUpperCase()
                    .endConfig().buildRound(initialsText, getColor(R.color.info_500));
            ImageView chipIcon = chipView.findViewById(R.id.image);
            chipIcon.setImageDrawable(drawableIcon);
        } catch (Exception e) {
            // Any failure, such as a missing image view in the layout, is only logged and leaves
            // the chip without an icon.
            DebugLog.e("FMChipViewAdapter", e.getMessage());
        }
    }

}
