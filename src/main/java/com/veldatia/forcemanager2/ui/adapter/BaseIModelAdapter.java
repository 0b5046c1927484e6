/*
 * Base for adapters that show ViewModel rows with one header row at position 0, the models after
 * it, and an optional progress footer last. Subclasses build item holders that extend
 * BaseViewHelper. Callers use setCursor to replace the models or addNewItems to append to them;
 * both pass the list to HeaderRecyclerViewAdapter.setItems and refresh. Binding maps adapter
 * position p to model p-1 and also passes the model before it. getItemCount, getModel and binding
 * all count the header as a row.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.BaseViewHelper;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.DragableViewHolder;
import com.veldatia.forcemanager2.ui.model.ViewModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIModelAdapter<T extends ViewModel> extends HeaderRecyclerViewAdapter<DragableViewHolder, T, Integer> {
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected AdapterThreadExecutor processingService = new AdapterThreadExecutor();
    protected LayoutInflater mInflater;
    protected String mOrderType;
    /**
     * Only closed here, in close().
     */
    protected Cursor cursor;
    private View footerProgressLayout;
    private ArrayList<T> models = new ArrayList<>();
    protected Context context;
    protected String mSearchText = "";
    public int currentEntityType;

    public BaseIModelAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }


    public BaseIModelAdapter(Context context, int currentEntity) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.currentEntityType = currentEntity;
    }


    /**
     * Subclass constructors call this so the footer row is shown from the start.
     */
    protected void init() {
        super.showFooter();
    }


    /**
     * Copies the list, so later changes by the caller do not affect the rows; null gives an empty
     * list. The cast is unchecked, so elements are not checked to be T here.
     */
    public void setCursor(List<ViewModel> value) {
        if (value != null) {
            models = new ArrayList<>((List<T>) value);
        } else {
            models = new ArrayList<>();
        }
        setItems(models);
        notifyDataSetChanged();
    }


    /**
     * Appends to the current list and passes the same list to setItems again. A null argument
     * throws NullPointerException in addAll.
     */
    public void addNewItems(List<ViewModel> value) {
        if (models != null) {
            models.addAll((List<T>) value);
        } else {
            models = new ArrayList<>();
        }
        setItems(models);
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place without calling setItems.
     */
    public void resetAdapter() {
        models.clear();
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView, so rows already laid out stay until the next refresh.
     */
    public void close() {
        if (models != null) {
            models.clear();
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public ArrayList<T> getModels() {
        return models == null ? new ArrayList<>() : models;
    }

    @Override
    public int getItemCount() {
        // The header always counts as one row and the footer adds one more. For example, 3 models
        // with the footer give 5 rows: header 0, models 1 to 3, footer 4.
        int headerAndFooter = hasFooter() ? 2 : 1;
        return getItemCountWithoutHeaderAndFooter() + headerAndFooter;
    }

    public int getItemCountWithoutHeaderAndFooter() {
        return models != null ? models.size() : 0;
    }

    public T getModel(int position) {
        try {
            // With 3 models and the footer shown, position 4 is the footer and returns null.
            // Position 0 is the header, whose index -1 also returns null. Position 2 returns
            // models.get(1). An out-of-range position throws inside the try, prints its stack
            // trace and returns null.
            if (hasFooter() && (position == models.size() + 1)) {
                return null;
            }
            int currentModelIndex = position - 1;
            if (currentModelIndex >= 0) {
                return models.get(currentModelIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected int getEntityModel() {
        return currentEntityType;
    }


    @Override
    protected DragableViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // Keeps the footer view so showFooter and hideFooter can toggle it. Only the most recently
        // created footer is tracked.
        footerProgressLayout = getLayoutInflater(parent).inflate(R.layout.listfooter, parent, false);
        return new FooterViewHolder(footerProgressLayout);
    }

    @Override
    protected void onBindFooterViewHolder(DragableViewHolder holder, int position) {
    }

    @Override
    protected void onBindHeaderViewHolder(DragableViewHolder holder, int position) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        int fontMetrics = 1;
        // Gives the header a width of 1 and a height of headerExtraHeightWithFilter plus 1.
        LinearLayout.LayoutParams extraHeight = new LinearLayout.LayoutParams(fontMetrics, headerExtraHeightWithFilter + fontMetrics);
        headerViewHolder.parent.setLayoutParams(extraHeight);
        headerViewHolder.parent.requestLayout();
    }

    @Override
    protected void onBindItemViewHolder(DragableViewHolder holder, int position) {
        // Position p binds getItem(p-1) with getItem(p-2) as its previous model, so the first
        // model, at position 1, gets a null previous model. Any exception from bindView is only
        // logged, and the row keeps its old content.
        T prevModel = position > 1 ? getItem(position - 2) : null;
        T model = getItem(position - 1);
        try {
            ((BaseViewHelper<T>) holder)
                    .bindView(model, prevModel);
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
        }
    }

    private LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }


    public boolean isShowFooter() {
        return hasFooter();
    }

    @Override
    public void showFooter() {
        super.showFooter();
        if (footerProgressLayout != null) {
            footerProgressLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideFooter() {
        super.hideFooter();
        if (footerProgressLayout != null) {
            footerProgressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected DragableViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater(parent).inflate(R.layout.empty_header_view, parent, false);
        return new HeaderViewHolder(view);
    }


    public void setOrderType(String colName) {
        mOrderType = colName;
        // Refreshes all rows so they rebind with the new order column. setSearchText below does
        // not refresh.
        notifyDataSetChanged();
    }

    public void setSearchText(String mSearchText) {
        this.mSearchText = mSearchText;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes whenever rows before it are
        // inserted or removed.
        return position;
    }
}
