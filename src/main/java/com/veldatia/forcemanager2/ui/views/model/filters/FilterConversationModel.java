/*
 * Conversation filter that reuses the activity filter's state and parcel format unchanged. It
 * reports entity type 45, and its restoreDefaultFilters only shows a message.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ToastUtils;

public class FilterConversationModel extends FilterActivityModel {
    public FilterConversationModel() {
    }

    protected FilterConversationModel(Parcel in) {
        super(in);
    }

    /**
     * Its own creator, so a filter restored from a parcel keeps this type and its entity type.
     */
    public static final Parcelable.Creator<FilterConversationModel> CREATOR = new Parcelable.Creator<FilterConversationModel>() {
        @Override
        public FilterConversationModel createFromParcel(Parcel in) {
            // Builds this subclass, so a restored filter still reports entity type 45.
            return new FilterConversationModel(in);
        }

        @Override
        public FilterConversationModel[] newArray(int size) {
            return new FilterConversationModel[size];
        }
    };

    @Override
    public void restoreDefaultFilters() {
        // Changes no filter state. It only shows a long toast with the default-fields-restored
        // message, through the safe toast helper.
        Context context = App.getAppContext();
        ToastUtils.makeTextAndShowLongSafe(context, StringsManager.getString(context, R.string.key_label_default_fields_restored));
    }

    @Override
    public int getEntityType() {
        return 45;
    }
}
