/*
 * Chip that also carries an id and entity type so FMChipViewAdapter can load an avatar or draw
 * initials for it.
 */
package com.veldatia.forcemanager2.ui.views.widgets.chips;

import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

public class ChipItemWithImage extends ChipItem implements Chip {

    private String userId;
    private int entityType;

    /**
     * mType is taken as given; only IMAGE (1) or IMAGE_CLOSE (2) make the adapter's image path
     * run.
     */
    public ChipItemWithImage(String name,String id, int entityType, int mType){
        super(name);
        this.mType = mType;
        this.userId = id;
        this.entityType = entityType;
    }

    /**
     * This form always produces an IMAGE chip, laid out without a close control.
     */
    public ChipItemWithImage(String name, String id, int entityType) {
        super(name);
        this.mType = CHIP_TYPE.IMAGE.ordinal();
        this.userId = id;
        this.entityType = entityType;
    }

    @Override
    public String getText(){
        return mName;
    }

    public String getUserId() {
        return userId;
    }
    public int getEntityType() {
        return entityType;
    }


}
