/*
 * Binds a list of Drilldown records to rows, each with an icon, four formatted text fields and a
 * date section header. A header is shown only when a row's section differs from the row above it.
 * setData copies the given records into the adapter's own list and redraws all rows. getItem lets
 * the host read the record at a clicked position, and row taps reach the ItemClickListener through
 * ViewHolder.onClick with the adapter position.
 */
package com.veldatia.forcemanager.ui.fragments.goals.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.RowGoalDrilldownBinding;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.model.goals.Drilldown;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public class GoalDrilldownDataAdapter extends RecyclerView.Adapter<GoalDrilldownDataAdapter.ViewHolder> {

    /**
     * Null until the first setData call; getItemCount reports 0 until then.
     */
    private List<Drilldown> items;
    private Context context;
    private ItemClickListener mClickListener;

    public GoalDrilldownDataAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.mClickListener = listener;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowGoalDrilldownBinding binding = RowGoalDrilldownBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    // binds the data to the Views in each row to be shown.
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(items.get(position));
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * do not reach the rows; a null argument throws at addAll.
     */
    public void setData(List<Drilldown> items){
        if (this.items == null)
            this.items = new ArrayList<>();
        this.items.clear();
        this.items.addAll(items);
        // A full refresh is used because each header depends on the row before it, so one change
        // can alter headers further down.
        notifyDataSetChanged();
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public Drilldown getItem(int id){
        // Throws for a position outside the list, and with a NullPointerException if setData has
        // never been called.
        return items.get(id);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomTextView mField1;
        CustomTextView mField2;
        CustomTextView mField3;
        CustomTextView mField4;
        ImageView mIcon;
        ViewGroup mDrilldownBody;
        CustomTextView mDrilldownHeader;

        ViewHolder(RowGoalDrilldownBinding vdb) {
            super(vdb.getRoot());
            mDrilldownBody = vdb.vgDrilldownBody;
            mIcon = vdb.ivIcon;
            mField1 = vdb.tvGoalDrilldownField1;
            mField2 = vdb.tvGoalDrilldownField2;
            mField3 = vdb.tvGoalDrilldownField3;
            mField4 = vdb.tvGoalDrilldownField4;
            mDrilldownHeader = vdb.tvDrilldownHeader;
            vdb.getRoot().setOnClickListener(this);
        }

        void bindData(Drilldown item){

            // Holders are reused, so the icon is cleared first; otherwise a row without an icon
            // would show the previous row's image. Rows of object type "4" and rows whose drawable
            // id is -1 get no icon.
            mIcon.setImageDrawable(null);
            if (!item.getObjectTypeId().equals("4")) {
                int drawable = item.getDrawableId();
                if (drawable != -1){
                    mIcon.setImageResource(drawable);
                }
            }

            List<Drilldown.DrilldownField> fieldList = item.getDrilldownFields();
            // Each record must carry at least four fields, in display order; fewer throw
            // IndexOutOfBoundsException.
            bindField(fieldList.get(0), mField1);
            bindField(fieldList.get(1), mField2);
            bindField(fieldList.get(2), mField3);
            bindField(fieldList.get(3), mField4);

            // The date string is parsed with the YYYY_MM_DD_hh_mm_ss pattern, and -1L is given as
            // the fallback value.
            Long millis = FMExtensionsKt.toMillis(item.getStringDate(), UtilsFunctions.YYYY_MM_DD_hh_mm_ss, -1L,false);
            int section = UtilsFunctions.getSection(millis);

            // The first row always shows its header. Any other row shows one only when its section
            // differs from the previous row's; for example, if rows 3 and 4 share a section, row
            // 4's header is hidden. Visibility is set in every branch because holders are reused.
            if (getAdapterPosition() == 0){
                mDrilldownHeader.setTextKey(section);
                mDrilldownHeader.setVisibility(View.VISIBLE);
            } else {

                // Only neighbouring rows are compared, so rows of the same section that are not
                // next to each other each get a header.
                Drilldown prevItem = getItem(getAdapterPosition() - 1);
                Long prevMillis = FMExtensionsKt.toMillis(prevItem.getStringDate(), UtilsFunctions.YYYY_MM_DD_hh_mm_ss, -1L,false);
                int prevSection = UtilsFunctions.getSection(prevMillis);

                if (section != prevSection) {
                    mDrilldownHeader.setVisibility(View.VISIBLE);
                    mDrilldownHeader.setTextKey(section);
                } else {
                    mDrilldownHeader.setVisibility(View.GONE);
                }
            }
        }

        private void bindField(Drilldown.DrilldownField field, CustomTextView textView){
            String value = field.getValue();
            // "dateTime" values are reformatted from YYYY_MM_DD_hh_mm_ss to dd_MM_yyyy_HH_mm,
            // "currency" values are formatted with the user's currency symbol, and any other type
            // is shown unchanged. A null type throws at the switch.
            switch (field.getType()){
                case "dateTime":
                    value = FMExtensionsKt.toAnotherDateFormat(field.getValue(), UtilsFunctions.YYYY_MM_DD_hh_mm_ss, UtilsFunctions.dd_MM_yyyy_HH_mm,false, false);
                    break;
                case "currency":
                    value = FormatTo4DigitsManager.getCurrencyStringByUserLocale(Settings.getCurrencySymbol(context), field.getValue(), true);
                    break;
            }
            textView.setText(value);
        }

        @Override
        public void onClick(View view) {
            // Passes the holder's current adapter position, not the position it was bound at;
            // nothing happens when no listener is set.
            if (mClickListener != null) mClickListener.onItemClick(getAdapterPosition());
        }
    }

    // implemented by the host to respond to row clicks
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
