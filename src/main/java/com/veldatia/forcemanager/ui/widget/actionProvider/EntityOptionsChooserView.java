/*
 * Shows an overflow button that opens a modal list popup of IMenuData entries and hands the picked
 * entry to a listener. The inner adapter holds the entry list, and a data-set observer on it
 * enables the button only while the list is non-empty. The popup is created lazily and anchored to
 * this view. Its width is the widest row, capped at mListPopupMaxWidth. While it is shown, a
 * global layout listener follows the view's visibility, and the ActionProvider, if set, hears
 * subUiVisibilityChanged(true) on show and false on dismiss.
 */
package com.veldatia.forcemanager.ui.widget.actionProvider;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;
import androidx.core.view.ActionProvider;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.menu.MenuManager.IMenuData;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.CustomImageView;

import java.util.ArrayList;
import java.util.List;

public class EntityOptionsChooserView extends ViewGroup {

    /**
     * Set through setProvider and may stay null; every use is null-checked.
     */
    ActionProvider mProvider;

    private final int mInitialActivityCount;

    /**
     * Set on attach and cleared on detach; showPopup refuses to open the popup while this is
     * false.
     */
    private boolean mIsAttachedToWindow;

    /**
     * Width cap for the popup content: the larger of half the screen width and
     * config_prefDialogWidth. For example, a 1080 px wide screen gives 540 unless the dimension is
     * larger.
     */
    private int mListPopupMaxWidth;

    /**
     * The single inflated child; onMeasure and onLayout size this view entirely from it.
     */
    private LinearLayout mActivityChooserContent;

    private EntityOptionsChooserViewAdapter mAdapter;

    /**
     * One instance serves as the button's click listener and as the popup's item-click and dismiss
     * listener.
     */
    private Callbacks mCallbacks;

    /**
     * Null until first use; always reach it through getListPopupWindow, which creates it.
     */
    private ListPopupWindow mListPopupWindow;

    private FrameLayout mExpandActivityOverflowButton;

    private ImageView mExpandActivityOverflowButtonImage;

    /**
     * May be null; item clicks still dismiss the popup without it.
     */
    private OnEntityOptionsChooserViewListener onEntityOptionsChooserViewListener;

    public interface OnEntityOptionsChooserViewListener {
        boolean onEntityOptionsChooserViewSelected(IMenuData menuData);
    }

    /**
     * Backs the popup list with one row per model entry. When mShowFooterView is set, the last
     * position is drawn as a footer row instead.
     */
    private class EntityOptionsChooserViewAdapter extends BaseAdapter {
        public static final int MAX_ACTIVITY_COUNT_UNLIMITED = Integer.MAX_VALUE;
        private static final int ITEM_VIEW_TYPE_ACTIVITY = 0;
        private static final int ITEM_VIEW_TYPE_FOOTER = 1;
        private static final int ITEM_VIEW_TYPE_COUNT = 3;

        /**
         * Starts as an empty list, and setModel ignores null, so this is never null.
         */
        private List<IMenuData> mDataModel = new ArrayList<>();
        public static final int MAX_ACTIVITY_COUNT_DEFAULT = 4;
        private int mMaxActivityCount = MAX_ACTIVITY_COUNT_DEFAULT;

        private boolean mShowFooterView;

        /**
         * Keeps the caller's list reference rather than a copy, so later changes to that list show
         * up here. Notifying observers also refreshes the button's enabled state.
         */
        public void setModel(List<IMenuData> dataModel) {
            if (dataModel != null) {
                this.mDataModel = dataModel;
                notifyDataSetChanged();
            }
        }

        public List<IMenuData> getDataModel() {
            return mDataModel;
        }

        @Override
        public int getItemViewType(int position) {
            // With the footer on, the last index is the footer; with 5 entries, position 4 is the
            // footer and positions 0 to 3 are entries.
            if (mShowFooterView && position == getCount() - 1) {
                return ITEM_VIEW_TYPE_FOOTER;
            }
            return ITEM_VIEW_TYPE_ACTIVITY;
        }

        @Override
        public int getViewTypeCount() {
            return ITEM_VIEW_TYPE_COUNT;
        }

        @Override
        public int getCount() {
            return mDataModel.size();
        }

        @Override
        public Object getItem(int position) {
            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                case ITEM_VIEW_TYPE_ACTIVITY:
                    return mDataModel.get(position);
                case ITEM_VIEW_TYPE_FOOTER:
                    // The footer row has no backing item.
                    return null;
                default:
                    throw new IllegalArgumentException();
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                case ITEM_VIEW_TYPE_FOOTER:
                    // A recycled view is reused only if it was marked earlier by setting its id to
                    // the footer type. Otherwise a new row is inflated, marked, and given the
                    // localized "see all" title.
                    if (convertView == null || convertView.getId() != ITEM_VIEW_TYPE_FOOTER) {
                        convertView = LayoutInflater.from(getContext()).inflate(
                                R.layout.entity_options_chooser_view_list_item, parent, false);
                        convertView.setId(ITEM_VIEW_TYPE_FOOTER);
                        TextView titleView = (TextView) convertView.findViewById(R.id.title);
                        titleView.setText(
                                StringsManager.getString(getContext(), R.string.key_abc_activity_chooser_view_see_all));
                    }
                    return convertView;
                case ITEM_VIEW_TYPE_ACTIVITY:
                    // A recycled view is reused only when its id is R.id.list_item; otherwise a
                    // fresh row is inflated.
                    if (convertView == null || convertView.getId() != R.id.list_item) {
                        convertView = LayoutInflater.from(getContext()).inflate(
                                R.layout.entity_options_chooser_view_list_item, parent, false);
                    }
                    IMenuData menuData = mDataModel.get(position);
                    CustomImageView customImageView = (CustomImageView) convertView.findViewById(R.id.icon);
                    // The local drawable is set first. A non-empty icon URL is then also passed to
                    // CustomImageView.load with ic_image_placeholder.
                    customImageView.setImageDrawable(menuData.getIcon());
                    TextView textView = (TextView) convertView.findViewById(R.id.title);
                    textView.setText(menuData.getText());
                    if (!TextUtils.isEmpty(menuData.getIconUrl())) {
                        customImageView.load(menuData.getIconUrl(), null, R.drawable.ic_image_placeholder);
                    }
                    return convertView;

                default:
                    throw new IllegalArgumentException();
            }
        }

        /**
         * Measures every row with unspecified specs and returns the widest measured width, or 0
         * for an empty list. mMaxActivityCount is raised to unlimited for the loop and restored
         * afterwards.
         */
        public int measureContentWidth() {
            final int oldMaxActivityCount = mMaxActivityCount;
            mMaxActivityCount = MAX_ACTIVITY_COUNT_UNLIMITED;

            int contentWidth = 0;
            int itemCount = getCount();
            final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            final int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            View itemView = null;
            for (int i = 0; i < itemCount; i++) {
                // Passing the previous row back as convertView lets getView reuse one view for the
                // whole loop. The parent is null because no real list exists at this point.
                itemView = getView(i, itemView, null);
                itemView.measure(widthMeasureSpec, heightMeasureSpec);
                contentWidth = Math.max(contentWidth, itemView.getMeasuredWidth());
            }

            mMaxActivityCount = oldMaxActivityCount;

            return contentWidth;
        }

        public void setMaxActivityCount(int maxActivityCount) {
            // Observers are notified only on a real change, and each notification runs
            // updateAppearance.
            if (mMaxActivityCount != maxActivityCount) {
                mMaxActivityCount = maxActivityCount;
                notifyDataSetChanged();
            }
        }

        public void setShowFooterView(boolean showFooterView) {
            // Only showPopupUnchecked calls this, always with false, so the popup never shows a
            // footer.
            if (mShowFooterView != showFooterView) {
                mShowFooterView = showFooterView;
                notifyDataSetChanged();
            }
        }

    }

    public EntityOptionsChooserView(Context context) {
        this(context, null);
    }

    public EntityOptionsChooserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EntityOptionsChooserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mInitialActivityCount = EntityOptionsChooserViewAdapter.MAX_ACTIVITY_COUNT_DEFAULT;

        configView(context, attrs, defStyle, 0);
    }

    private void configView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        // Styled attributes are obtained and recycled straight away; no value is read from them.
        TypedArray attributesArray =
                context.obtainStyledAttributes(attrs, R.styleable.ActivityChooserView, defStyle, defStyleRes);
        attributesArray.recycle();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this view as root and attachToRoot true makes the findViewById calls
        // below find the children.
        inflater.inflate(R.layout.entity_options_chooser_view, this, true);

        mCallbacks = new Callbacks();

        mActivityChooserContent = (LinearLayout) findViewById(R.id.activity_chooser_view_content);

        final FrameLayout expandActivityOverflowButton =
                (FrameLayout) findViewById(R.id.expand_activities_button);
        expandActivityOverflowButton.setOnClickListener(mCallbacks);
        mExpandActivityOverflowButton = expandActivityOverflowButton;

        ImageView image = (ImageView) expandActivityOverflowButton.findViewById(R.id.image);
        image.setImageResource(R.drawable.ic_more_vert);
        mExpandActivityOverflowButtonImage = image;

        mAdapter = new EntityOptionsChooserViewAdapter();
        // Every notifyDataSetChanged from the adapter re-runs updateAppearance, keeping the button
        // state in step with the model.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateAppearance();
            }
        });

        final Resources resources = context.getResources();
        mListPopupMaxWidth = Math.max(resources.getDisplayMetrics().widthPixels / 2,
                resources.getDimensionPixelSize(R.dimen.config_prefDialogWidth));
    }

    /**
     * A null list leaves the current model in place. If the popup is open, it is closed and
     * reopened so its width is measured again for the new entries.
     */
    public void setActivityChooserModel(List<IMenuData> dataModel) {
        mAdapter.setModel(dataModel);

        if (isShowingPopup()) {
            dismissPopup();
            showPopup();
        }
    }

    public void setExpandActivityOverflowButtonDrawable(Drawable drawable) {
        mExpandActivityOverflowButtonImage.setImageDrawable(drawable);
    }

    public void setProvider(ActionProvider actionProvider) {
        mProvider = actionProvider;
    }

    /**
     * Returns false when the popup is already showing or the view is detached. Otherwise it opens
     * the popup with the default count and returns true.
     */
    public boolean showPopup() {
        if (isShowingPopup() || !mIsAttachedToWindow) {
            return false;
        }

        showPopupUnchecked(EntityOptionsChooserViewAdapter.MAX_ACTIVITY_COUNT_DEFAULT);

        return true;
    }

    private void showPopupUnchecked(int maxActivityCount) {
        if (mAdapter.getDataModel() == null) {
            throw new IllegalStateException("No data model. Did you call #setDataModel?");
        }

        // While the popup is up, this listener dismisses it once the view is no longer shown and
        // re-shows it otherwise. Any dismissal of the popup and onDetachedFromWindow remove it.
        getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        // Footer and count are reset before measuring, so the width reflects exactly the rows
        // about to be shown.
        mAdapter.setShowFooterView(false);
        mAdapter.setMaxActivityCount(maxActivityCount);

        ListPopupWindow popupWindow = getListPopupWindow();
        if (!popupWindow.isShowing()) {
            // For example, a widest row of 700 px with a 540 px cap gives a content width of 540.
            final int contentWidth = Math.min(mAdapter.measureContentWidth(), mListPopupMaxWidth);
            popupWindow.setContentWidth(contentWidth);
            popupWindow.show();
            if (mProvider != null) {
                mProvider.subUiVisibilityChanged(true);
            }
        }
    }

    /**
     * Dismisses the popup and removes the layout listener only if the popup is showing. It returns
     * true in every case.
     */
    public boolean dismissPopup() {
        if (isShowingPopup()) {
            getListPopupWindow().dismiss();
            ViewTreeObserver viewTreeObserver = getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            }
        }
        return true;
    }

    public boolean isShowingPopup() {
        return getListPopupWindow().isShowing();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        mIsAttachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The removal is guarded by isAlive because ViewTreeObserver throws IllegalStateException
        // when used after it has died.
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            }
        }

        if (isShowingPopup()) {
            dismissPopup();
        }

        // Cleared last, so showPopup keeps returning false until the view is attached again.
        mIsAttachedToWindow = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = mActivityChooserContent;

        measureChild(child, widthMeasureSpec, heightMeasureSpec);
        // This view takes exactly the measured size of its content child.
        setMeasuredDimension(child.getMeasuredWidth(), child.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The child fills this view's full bounds, given in local coordinates.
        mActivityChooserContent.layout(0, 0, r - l, b - t);

        if (!isShowingPopup()) {
            dismissPopup();
        }
    }

    private class Callbacks implements AdapterView.OnItemClickListener, View.OnClickListener,
            PopupWindow.OnDismissListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes straight into the model; this works because the footer is
            // always turned off when the popup opens.
            IMenuData menuData = mAdapter.getDataModel().get(position);

            if (onEntityOptionsChooserViewListener != null) {
                onEntityOptionsChooserViewListener.onEntityOptionsChooserViewSelected(menuData);
            }

            dismissPopup();
        }

        @Override
        public void onClick(View view) {
            // Skips showPopup's attached check. If the popup is already open, show() is skipped
            // but the listener registration and adapter settings still run.
            showPopupUnchecked(EntityOptionsChooserViewAdapter.MAX_ACTIVITY_COUNT_DEFAULT);
        }

        @Override
        public void onDismiss() {
            // Runs on every dismissal, including outside touches on the modal popup, so listener
            // cleanup and the provider notification happen on all paths.
            ViewTreeObserver viewTreeObserver = getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            }
            if (mProvider != null) {
                mProvider.subUiVisibilityChanged(false);
            }
        }
    }

    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Acts only while the popup is open. It dismisses the popup once this view or
                    // an ancestor stops being shown. Otherwise show() on the open popup updates it
                    // in place to follow the anchor.
                    if (isShowingPopup()) {
                        if (!isShown()) {
                            getListPopupWindow().dismiss();
                        } else {
                            getListPopupWindow().show();
                            if (mProvider != null) {
                                mProvider.subUiVisibilityChanged(true);
                            }
                        }
                    }
                }
            };

    public void setOnEntityOptionsChooserViewListener(OnEntityOptionsChooserViewListener listener) {
        onEntityOptionsChooserViewListener = listener;
    }

    private ListPopupWindow getListPopupWindow() {
        // Created once, modal, anchored to this view, and wired to mCallbacks for item clicks and
        // dismissal.
        if (mListPopupWindow == null) {
            mListPopupWindow = new ListPopupWindow(getContext());
            mListPopupWindow.setAdapter(mAdapter);
            mListPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.context_menu_background));
            mListPopupWindow.setAnchorView(EntityOptionsChooserView.this);
            mListPopupWindow.setModal(true);
            mListPopupWindow.setOnItemClickListener(mCallbacks);
            mListPopupWindow.setOnDismissListener(mCallbacks);
        }
        return mListPopupWindow;
    }

    private void updateAppearance() {
        // Zero entries disable the button, and one or more enable it.
        if (mAdapter.getCount() > 0) {
            mExpandActivityOverflowButton.setEnabled(true);
        } else {
            mExpandActivityOverflowButton.setEnabled(false);
        }
    }
}
