/*
 * Shows a searchable list of additional filter fields in a RecyclerView. The adapter keeps the
 * full list and a filtered list. setAdditionalFilterItems resets both, the Filter from getFilter
 * narrows the filtered list by text, and binding and item counting read only the filtered list.
 * Each row shows its section name when it differs from the row above, shows a plus or check icon
 * depending on whether the field has values, and reports taps through AdditionalFiltersListener
 * with the field's server name.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.BaseAdditionalFilterItemWidget;

import java.util.ArrayList;
import java.util.List;

public class AdditionalFiltersAdapter extends RecyclerView.Adapter<AdditionalFiltersAdapter.AdditionalFilterViewHolder> implements Filterable {

    private final Context context;
    /**
     * The full, unfiltered list. getFilterItemWidgets creates it lazily, and only
     * setAdditionalFilterItems changes its contents.
     */
    private List<BaseAdditionalFilterItemWidget> mFilterItemWidgets;
    /**
     * The rows actually displayed. After an empty query, publishResults points this at the same
     * list object as mFilterItemWidgets, not a copy.
     */
    private List<BaseAdditionalFilterItemWidget> mFilterItemWidgetsFiltered;
    private AdditionalFiltersListener onAdditionalFilterClickedListener;

    public AdditionalFiltersAdapter(Context context, AdditionalFiltersListener listener) {
        this.context = context;
        this.onAdditionalFilterClickedListener = listener;
    }

    /**
     * Copies the given items into both lists, dropping any earlier filter result, then redraws
     * everything. The caller's list reference itself is not stored.
     */
    public void setAdditionalFilterItems(List<BaseAdditionalFilterItemWidget> additionalFilterItems) {
        List<BaseAdditionalFilterItemWidget> filterItemWidgets = getFilterItemWidgets();
        filterItemWidgets.clear();
        filterItemWidgets.addAll(additionalFilterItems);

        List<BaseAdditionalFilterItemWidget> filterItemWidgetsFiltered = getFilterItemWidgetsFiltered();
        filterItemWidgetsFiltered.clear();
        filterItemWidgetsFiltered.addAll(additionalFilterItems);

        notifyDataSetChanged();
    }

    @Override
    public AdditionalFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.filter_extra_filter_field_item, parent, false);
        return new AdditionalFilterViewHolder(view);
    }

    /**
     * position indexes the filtered list, which matches what getItemCount reports.
     */
    @Override
    public void onBindViewHolder(AdditionalFilterViewHolder holder, int position) {
        holder.bindView(mFilterItemWidgetsFiltered.get(position));
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on every call. Per android.widget.Filter, performFiltering runs on
        // a worker thread and publishResults runs on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String filterString = charSequence.toString();
                List<BaseAdditionalFilterItemWidget> resultList;
                // An empty query restores the full list. Otherwise each widget decides for itself
                // through matchesText, and the original order is kept.
                if (filterString.isEmpty()) {
                    resultList = getFilterItemWidgets();
                } else {

                    List<BaseAdditionalFilterItemWidget> filteredList = new ArrayList<>();
                    for (BaseAdditionalFilterItemWidget filterItem : getFilterItemWidgets()) {
                        if (filterItem.matchesText(filterString)) {
                            filteredList.add(filterItem);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because both branches of performFiltering produce ArrayList
                // instances.
                mFilterItemWidgetsFiltered = (ArrayList<BaseAdditionalFilterItemWidget>) filterResults.values;
                if (onAdditionalFilterClickedListener != null) {
                    // Tells the listener whether the latest filtering left no rows, before the
                    // list redraws.
                    onAdditionalFilterClickedListener.onAdditionalFiltersChanged(mFilterItemWidgetsFiltered.isEmpty());
                }
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return getFilterItemWidgetsFiltered().size();
    }

    private List<BaseAdditionalFilterItemWidget> getFilterItemWidgets() {
        if (mFilterItemWidgets == null) {
            mFilterItemWidgets = new ArrayList<>();
        }
        return mFilterItemWidgets;
    }

    private List<BaseAdditionalFilterItemWidget> getFilterItemWidgetsFiltered() {
        if (mFilterItemWidgetsFiltered == null) {
            mFilterItemWidgetsFiltered = new ArrayList<>();
        }
        return mFilterItemWidgetsFiltered;
    }

    public class AdditionalFilterViewHolder extends RecyclerView.ViewHolder {

        private ViewGroup mAdditionalFilterRootView;
        private TextView mAdditionalFilterTitle;
        private UITitle mAdditionalFilterSectionName;
        private TextView mAdditionalFilterValues;
        private ImageView mAdditionalFilterStateIcon;

        AdditionalFilterViewHolder(View itemView) {
            super(itemView);

            mAdditionalFilterRootView = itemView.findViewById(R.id.filter_field_item_root_view);
            mAdditionalFilterTitle = itemView.findViewById(R.id.field_item_title);
            mAdditionalFilterSectionName = itemView.findViewById(R.id.field_section_name);
            mAdditionalFilterValues = itemView.findViewById(R.id.field_item_values);
            mAdditionalFilterStateIcon = itemView.findViewById(R.id.field_item_state_icon);
        }


        public void bindView(BaseAdditionalFilterItemWidget itemWidget) {

            mAdditionalFilterTitle.setText(itemWidget.getTitle());

            String values = itemWidget.getValues();

            if (mustAddSectionName(itemWidget)) {
                mAdditionalFilterSectionName.setVisibility(View.VISIBLE);
                mAdditionalFilterSectionName.setData(new StringMediator(itemWidget.getSectionName()));
            } else {
                mAdditionalFilterSectionName.setVisibility(View.GONE);
            }

            Drawable drawableCheck = UtilsFunctions.tintDrawable(context, R.drawable.ic_check, R.color.actionMinor_500);
            Drawable drawablePlus = UtilsFunctions.tintDrawable(context, R.drawable.ic_plus, R.color.actionMajor_500);
            // A null values string gets the plus icon and any non-null string gets the check icon.
            // The values line below is hidden for both null and empty strings.
            mAdditionalFilterStateIcon.setImageDrawable(values == null ? drawablePlus : drawableCheck);

            if (TextUtils.isEmpty(values)) {
                mAdditionalFilterValues.setVisibility(View.GONE);
            } else {
                mAdditionalFilterValues.setVisibility(View.VISIBLE);
                mAdditionalFilterValues.setText(values);
            }

            // The listener is replaced on each bind, so a recycled row reports the widget it
            // currently shows. The section title's listener is cleared explicitly.
            mAdditionalFilterRootView.setOnClickListener(v ->
                    onIconClicked(itemWidget)
            );

            mAdditionalFilterSectionName.setOnClickListener(null);
        }

        /**
         * Compares with the previous row of the filtered list, so headers follow filtering. If a
         * query removes a section's first field, the next visible field of that section shows the
         * header. Position 0 always shows it.
         */
        private boolean mustAddSectionName(BaseAdditionalFilterItemWidget itemWidget) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == 0) {
                return true;
            } else {
                return !(mFilterItemWidgetsFiltered.get(adapterPosition - 1).getSectionName().equals(itemWidget.getSectionName()));
            }
        }


        private void onIconClicked(BaseAdditionalFilterItemWidget itemWidget) {
            if (onAdditionalFilterClickedListener != null) {
                // Only the server field name is passed on, and a tap does nothing when no listener
                // was given.
                onAdditionalFilterClickedListener.onAdditionalFilterClicked(itemWidget.getServerFieldName());
            }
        }

    }

    /**
     * onAdditionalFilterClicked receives the tapped field's server name.
     * onAdditionalFiltersChanged receives true when the latest filtering left no rows.
     */
    public interface AdditionalFiltersListener {
        void onAdditionalFilterClicked(String serverFieldName);

        void onAdditionalFiltersChanged(boolean empty);
    }
}
