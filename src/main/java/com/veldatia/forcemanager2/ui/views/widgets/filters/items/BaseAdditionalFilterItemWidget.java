/*
 * Holds the display data of one additional filter field: its title, values, section name, server
 * field name and data type. It also binds the item layout's title, values, state icon and section
 * views. initPresenter does nothing and hasPermission returns true. matchesText lets a search
 * narrow a list of these items by title or section name.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.FilterExtraFilterFieldItemBinding;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class BaseAdditionalFilterItemWidget extends BaseWidget<FilterExtraFilterFieldItemBinding> {

    public CustomTextView mFieldTitle;
    public CustomTextView mFieldValues;
    public ImageView mFieldStateIcon;
    public UITitle mFieldSectionName;

    /**
     * Plain values set by the owner of the item; this class never copies them into the bound
     * views.
     */
    private String mValues;
    private String mTitle;
    private String mSectionName;
    private String mServerFieldName;
    private FieldEntry.DataType mDataType;

    public BaseAdditionalFilterItemWidget(Context context) {
        super(context);
    }

    public BaseAdditionalFilterItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdditionalFilterItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    @Override
    protected void bindView() {
        // Assigned before super.bindView so the fields are set before the base class continues.
        mFieldTitle = binding.fieldItemTitle;
        mFieldValues = binding.fieldItemValues;
        mFieldStateIcon = binding.fieldItemStateIcon;
        mFieldSectionName = binding.fieldSectionName;
        super.bindView();
    }

    @Override
    protected FilterExtraFilterFieldItemBinding createViewBinding(LayoutInflater inflater) {
        return FilterExtraFilterFieldItemBinding.inflate(inflater, this, true);
    }

    public String getValues() {
        return mValues;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setValues(String values) {
        this.mValues = values;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getSectionName() {
       // A null or empty section name falls back to the localized more-details string, so callers
       // and matchesText always get some section text.
       if (TextUtils.isEmpty(this.mSectionName)) {
           return StringsManager.getString(getContext(), R.string.key_action_more_details);
       }
       return mSectionName;
    }

    public void setSectionName(String mSectionName) {
        this.mSectionName = mSectionName;
    }

    public String getServerFieldName() {
        return mServerFieldName;
    }

    public void setServerFieldName(String mServerFieldName) {
        this.mServerFieldName = mServerFieldName;
    }

    public FieldEntry.DataType getDataType() {
        return mDataType;
    }

    public void setDataType(FieldEntry.DataType mDataType) {
        this.mDataType = mDataType;
    }

    public boolean matchesText(String searchText) {
        if (searchText == null) {
            return false;
        }
        // Both sides are lowercased, so matching ignores case: searching "name" matches the title
        // "Customer Name". A null search returns false instead of matching.
        searchText = searchText.toLowerCase();
        return getTitle().toLowerCase().contains(searchText) || getSectionName().toLowerCase().contains(searchText);
    }
}
