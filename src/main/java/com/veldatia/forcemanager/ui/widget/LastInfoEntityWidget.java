/*
 * Abstract base for widgets that list the latest records of one entity type. Subclasses supply the
 * title key, the row count and the entity type. bindView copies the binding's views into fields,
 * and configViews then sets the title from them. initPresenter only constructs the cursor
 * presenter. Loading starts later in setData(boolean), which sets offline mode, applies the filter
 * and calls onCreate. showError swaps the content for an error-connection view. showEmptyValues
 * clears the content and hides the see-all link.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.databinding.WidgetLastInfoEntityBinding;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.presenter.ListEntitiesListCursorPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.EntitiesListViewPresenter;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager2.ui.model.ViewModel;

import java.util.List;

public abstract class LastInfoEntityWidget<T extends ViewModel> extends BaseWidget<WidgetLastInfoEntityBinding> implements EntitiesListViewPresenter<T> {

    /**
     * Stays null when the context is not a FragmentActivity; setData and onDestroy check for that.
     */
    protected ListEntitiesListCursorPresenter entitiesListPresenter;
    protected CustomTextView mWidgetTitle;
    protected LinearLayout content;
    protected TextView txtMessage;
    protected EntityBreadCrumb filter;
    /**
     * Package-private and used without null checks in showSeeAllButton and showEmptyValues, so
     * bindView must run before either.
     */
    CustomTextView mSeeAllText;

    public LastInfoEntityWidget(Context context) {
        super(context);
    }

    public LastInfoEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInfoEntityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract int getTitle();

    /**
     * Used as both the third and the fifth argument of the presenter constructor.
     */
    public abstract int getRowsCount();

    @Override
    protected void bindView() {
        mWidgetTitle = binding.widgetLastInfoEntityTitle;
        content = binding.widgetLastInfoEntityContent;
        txtMessage = binding.widgetLastInfoEntityMessage;
        mSeeAllText = binding.widgetLastInfoSeeAllText;
        super.bindView();
    }

    @Override
    protected void configViews() {
        super.configViews();
        // getTitle returns a key handed to setTextKey, not literal text.
        mWidgetTitle.setTextKey(getTitle());
    }

    @Override
    public void initPresenter() {
        final Context context = getContext();
        if (context instanceof FragmentActivity) {
            // Only builds the presenter; nothing loads until setData(boolean) is called.
            entitiesListPresenter = new ListEntitiesListCursorPresenter<>(
                    ((FragmentActivity) context),
                    this,
                    getRowsCount(),
                    getCursorLoaderId(),
                    getRowsCount()
            );
        }
    }

    @Override
    protected WidgetLastInfoEntityBinding createViewBinding(LayoutInflater inflater) {
        return WidgetLastInfoEntityBinding.inflate(inflater, this, true);
    }

    /**
     * The offline flag is set before init and onCreate so the first load uses it. The message is
     * hidden even when no presenter exists.
     */
    public void setData(boolean isOffline) {
        if (entitiesListPresenter != null) {
            entitiesListPresenter.setOffline(isOffline);
            entitiesListPresenter.init(getFilter());
            entitiesListPresenter.onCreate();
        }
        txtMessage.setVisibility(View.GONE);

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showEmptyValuesWhileRefreshing() {
    }

    @Override
    public void showError(Exception e) {
        // Old rows are removed and the error view is added inside content, which is forced visible
        // so the error shows.
        content.removeAllViews();
        content.setVisibility(View.VISIBLE);
        txtMessage.setVisibility(View.GONE);
        ErrorConnectionWidget errorConnectionWidget = ErrorConnectionWidget.getView(LayoutInflater.from(getContext()), content);
        content.addView(errorConnectionWidget);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showNoThereAreMoreValues() {
    }

    @Override
    public void showThereAreMoreValues() {
    }


    protected int getCursorLoaderId() {
        return ForceManagerEntityManager.getCursorLoaderId(getCurrentEntityType());
    }


    public void onDestroy() {
        if (entitiesListPresenter != null) {
            entitiesListPresenter.onDestroy();
        }
    }

    @Override
    public void setServerData(List<T> serverData) {

    }

    @Override
    public void setTotalRows(int totalRows) {

    }

    @Override
    public void setNoConnectionVisibility(boolean isVisible, int mNumRequest) {

    }

    public void showSeeAllButton(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden link takes no space.
        mSeeAllText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptyValues() {
        // Content stays visible but empty, and the see-all link is hidden because there is nothing
        // more to see.
        content.removeAllViews();
        content.setVisibility(View.VISIBLE);
        mSeeAllText.setVisibility(View.GONE);
    }
}
