/*
 * Shows a list of ValueList entries as selectable rows, optionally with nested children drawn
 * inside each parent row, and groups the rows under section titles. The constructor sorts the list
 * once, either by order for expandable lists or by recent index and then open/closed state, and
 * counts up to three recent entries. onBindViewHolder then uses that count and the sorted order in
 * configureSection to decide where the recents, open/closed or generic titles go. Checked and open
 * state live on the ValueList objects themselves, so row clicks, selectOrClearAll and
 * hasAtLeastOneChecked all read and write the same shared items, and notifyDataSetChanged redraws
 * from them. Clicks are forwarded to an optional OnItemClickListener.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.WorkflowManager;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CrudValueListViewAdapter extends RecyclerView.Adapter<CrudValueListViewAdapter.MyViewHolder> {
    private Context context;
    private List<ValueList> items;
    private String tableName;

    private boolean isExpandable;
    private boolean isMultiChoice;

    /**
     * Number of recent entries found in the sorted list, capped at 3; configureSection treats this
     * position as the first row after the recents block.
     */
    private int countRecents;
    /**
     * True when the initial list holds at least 8 entries; it is fixed at construction, so
     * setValueList does not change it.
     */
    private boolean recentsAvailable;
    private OnItemClickListener clickListener;

    public CrudValueListViewAdapter(Context context, String tableName, final List<ValueList> items, boolean isMultiChoice, final boolean isExpandable) {
        this.context = context;
        this.tableName = tableName;
        // A null list becomes an empty one; a non-null list is kept by reference and sorted in
        // place below, so the caller sees the new order.
        this.items = items == null ? new ArrayList<>() : items;
        this.recentsAvailable = this.items.size() >= 8;
        final boolean mustShowRecentsSection = mustShowRecentsSection();
        // Expandable lists sort only by getOrder. Otherwise, when the recents section is shown,
        // the entry with the higher recent index comes first (indices 2 and 5 put the 5 first);
        // ties, and every comparison when recents are hidden, fall back to ascending open/closed
        // state. The lambda uses the isExpandable parameter because the field is assigned only
        // after sorting.
        Collections.sort(this.items, (vl1, vl2) -> {
            if (isExpandable) {
                return Integer.compare(vl1.getOrder(), vl2.getOrder());
            }
            int recent1 = vl1.getRecentValueListIndex(context, tableName);
            int recent2 = vl2.getRecentValueListIndex(context, tableName);
            return mustShowRecentsSection && (recent1 != recent2) ?
                    (recent2 < recent1 ? -1 : 1) : compareOpenClosedStates(tableName, vl1, vl2);
        });
        // Counted after sorting so the count lines up with the rows the sort placed first.
        this.countRecents = getRecentCount(this.items);
        this.isMultiChoice = isMultiChoice;
        this.isExpandable = isExpandable;
    }

    /**
     * Recents get their own section only with at least 8 entries and no workflow enabled; the
     * workflow check runs on every call, so the result can change between binds.
     */
    private boolean mustShowRecentsSection() {
        return recentsAvailable && !WorkflowManager.isWorkflowEnabled(context);
    }

    /**
     * Ascending by getOpenOrClosedState; it is protected so a subclass can change the secondary
     * order used by the constructor's sort.
     */
    protected int compareOpenClosedStates(String tableName, ValueList o1, ValueList o2) {
        return Integer.compare(o1.getOpenOrClosedState(tableName), o2.getOpenOrClosedState(tableName));
    }

    private boolean isCompanyStateTable() {
        return isTable("tblEstadosEmpresa");
    }

    private boolean isOpportunityStateTable() {
        return isTable("tblEstadoExpediente");
    }

    /**
     * Null-safe match against the table name passed to the constructor.
     */
    private boolean isTable(String tableName) {
        return this.tableName != null && this.tableName.equals(tableName);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_list_value_crud, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Recycled holders may still hold child rows from another parent, so the container is
        // emptied before anything is added.
        holder.childrenContainer.removeAllViews();
        ValueList vl = items.get(position);
        // Rows of the opportunity state table are always forced open, which makes
        // showChildrenIfNeeded list their children.
        if (isOpportunityStateTable()) {
            vl.setOpen(true);
        }
        String text = vl.getDescription();
        holder.mExpandableArrow.setVisibility(vl.isParent() && vl.hasChildren() ? View.VISIBLE : View.GONE);
        if (!vl.isParent()) {
            holder.value.setTextColor(ContextCompat.getColor(context, vl.getColorRes(tableName)));
            holder.value.setText(text);
        } else {
            // A parent shows how many children are checked, for example "Region (2)" with two
            // checked children and plain "Region" with none; when every child is checked, the
            // parent itself is marked checked.
            int checked = 0;
            for (ValueList child : vl.getChildren()) {
                if (child.isChecked()) {
                    checked++;
                }
            }
            holder.value.setText(text + (checked > 0 ? " (" + checked + ")" : ""));
            holder.mExpandableArrow.setImageResource(vl.isOpen() ? R.drawable.ic_expand_less : R.drawable.ic_expand_more);
            if (vl.isAllChildrenChecked()) {
                vl.setChecked(true);
            }
        }

        if (isMultiChoice) {
            //Indicates that the current element has selected
            Drawable checkDrawable = items.get(position).isChecked()
                    ? UtilsFunctions.tintDrawable(context, R.drawable.ic_check_box, R.color.actionMajor_500)
                    : ContextCompat.getDrawable(context, R.drawable.ic_check_box_outline_blank);
            holder.image.setImageDrawable(checkDrawable);
            if (holder.image.getVisibility() == View.GONE) {
                holder.image.setVisibility(View.VISIBLE);
            }
        }

        configureSection(holder, position);

        if (isExpandable) {
            if (vl.isParent() && vl.hasChildren()) {
                showChildrenIfNeeded(holder, vl);
            }
            // Without a listener, the click handler left on a recycled holder is cleared so the
            // row does nothing.
            if (hasItemCickLister()) {
                holder.rootView.setOnClickListener(v ->
                        clickListener.onParentClicked(holder.getAdapterPosition(), vl.getId()));
            } else {
                holder.rootView.setOnClickListener(null);
            }
            // Toggling a parent's box copies the new state to all its children, opening the parent
            // when checked and closing it when cleared; the full rebind then redraws counts,
            // checkboxes and child rows.
            holder.image.setOnClickListener(view -> {
                boolean checked = !vl.isChecked();
                vl.setChecked(checked);
                if (vl.isParent()) {
                    for (ValueList child : vl.getChildren()) {
                        child.setChecked(checked);
                    }
                    vl.setOpen(checked);
                }
                notifyDataSetChanged();
                if (hasItemCickLister()) {
                    clickListener.onImageClicked();
                }
            });
        }
    }

    /**
     * Both header views are hidden first because holders are reused; a title is then shown only
     * where a section starts. Position 0, and position countRecents when recents are shown, are
     * section starts: with countRecents 3, row 0 can get the recents title and row 3 the following
     * title. Any other row gets a title only through setOpenClosedSection, when its section
     * differs from the row above.
     */
    private void configureSection(MyViewHolder holder, int position) {
        holder.sectionView.setVisibility(View.GONE);
        holder.lineHeader.setVisibility(View.GONE);
        boolean haveWorkflowApplied = WorkflowManager.isWorkflowEnabled(context);
        boolean isFirst = position == 0;
        ValueList previous = null;
        ValueList currentItem = items.get(position);
        if (!isFirst) {
            previous = items.get(position - 1);
        }

        if (isFirst || (mustShowRecentsSection() && position == countRecents)) {
            if (!haveWorkflowApplied && recentsAvailable && currentItem.isRecent(context, tableName)) {
                showCurrentSectionTitle(holder, R.string.key_label_recents);
            } else {
                if (mustShowOpenClosedSections()) {
                    setOpenClosedSection(holder, currentItem, previous);
                } else {
                    holder.sectionView.setVisibility(View.VISIBLE);
                    holder.setSectionTitle(R.string.key_title_list_of_values);
                    // The divider line separates this title from the rows above it, so the first
                    // row has none.
                    if (position > 0) {
                        holder.lineHeader.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            setOpenClosedSection(holder, currentItem, previous);
        }
    }

    /**
     * Open/closed sections are used only for the company and opportunity state tables, and only
     * when some entry, or a child of an entry, has getOpenOrClosedState equal to 1. The inner
     * break leaves only the child loop, but the result is already true.
     */
    private boolean mustShowOpenClosedSections() {
        if (isCompanyStateTable() || isOpportunityStateTable()) {
            boolean abiertosEnc = false;
            for (ValueList vl : items) {
                if (1 == vl.getOpenOrClosedState(tableName)) {
                    abiertosEnc = true;
                    break;
                }
                if (vl.hasChildren()) {
                    for (ValueList subVl : vl.getChildren()) {
                        if (1 == subVl.getOpenOrClosedState(tableName)) {
                            abiertosEnc = true;
                            break;
                        }
                    }
                }
            }
            return abiertosEnc;
        }
        return false;
    }

    /**
     * Titles are compared as string resource ids. With recents shown, a non-recent row gets its
     * open/closed title when it is the first row, follows a recent row, or has a different id than
     * the row above; recent rows never get one here. Without recents, the title appears on the
     * first row and at each change of id.
     */
    private void setOpenClosedSection(MyViewHolder holder, ValueList currentItem, ValueList previous) {
        int currentSectionTitle = currentItem.getOpenClosedString(tableName);
        boolean isPrevDiff = previous != null && previous.getOpenClosedString(tableName) != currentSectionTitle;
        boolean showTitle = previous == null || isPrevDiff;

        boolean mustShowRecentsSection = mustShowRecentsSection();
        boolean isRecent = currentItem.isRecent(context, tableName);
        boolean isPrevRecent = previous != null && previous.isRecent(context, tableName);

        if (mustShowRecentsSection) {
            if ((!isRecent && (isPrevDiff || isPrevRecent)) || (previous == null && !isRecent)) {
                showCurrentSectionTitle(holder, currentSectionTitle);
            }
        } else {
            if (showTitle) {
                showCurrentSectionTitle(holder, currentSectionTitle);
            }
        }
    }

    private void showCurrentSectionTitle(MyViewHolder holder, int currentSectionTitle) {
        holder.sectionView.setVisibility(View.VISIBLE);
        holder.setSectionTitle(currentSectionTitle);
    }

    /**
     * The indeterminate box replaces the drawable set in the multi-choice branch when only some
     * children are checked and the parent is not. Child rows are created anew on each bind and
     * tagged with the holder's adapter position at that moment.
     */
    private void showChildrenIfNeeded(MyViewHolder holder, ValueList vl) {
        if (!vl.isChecked()
                && !vl.isAllChildrenChecked()
                && vl.getCheckedChildren() > 0) {
            holder.image.setImageDrawable(UtilsFunctions.tintDrawable(context, R.drawable.ic_indeterminate_check_box, R.color.actionMajor_500));
        }
        if (vl.isOpen()) {
            holder.childrenContainer.setVisibility(View.VISIBLE);
            int parentPosition = holder.getAdapterPosition();
            for (ValueList child : vl.getChildren()) {
                addChild(holder.childrenContainer, child, parentPosition, vl);
            }
        } else {
            // A closed parent keeps no child rows.
            holder.childrenContainer.removeAllViews();
            holder.childrenContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Children reuse the parent row layout, inflated into the parent's container, and their
     * checked box uses the minor accent tint instead of the major one.
     */
    private void addChild(ViewGroup container, final ValueList vl, final int parentPosition, final ValueList parentVl) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_list_value_crud, container, false);
        TextView text = view.findViewById(R.id.text);
        int textColor = ContextCompat.getColor(context, vl.getColorRes(tableName));
        text.setTextColor(textColor);
        ImageView image = view.findViewById(R.id.image);
        text.setText(vl.getDescription());
        image.setImageDrawable(vl.isChecked() ?
                UtilsFunctions.tintDrawable(context, R.drawable.ic_check_box, R.color.actionMinor_400) :
                ContextCompat.getDrawable(context, R.drawable.ic_check_box_outline_blank));
        if (image.getVisibility() == View.GONE) {
            image.setVisibility(View.VISIBLE);
        }
        if (hasItemCickLister()) {
            // Unchecking a child first clears a checked parent, since the parent can no longer
            // have every child checked; the child's state is toggled before the listener hears
            // about it. This method does not rebind, so any redraw is left to the listener.
            view.setOnClickListener(v -> {
                if (vl.isChecked() && parentVl.isChecked()) {
                    parentVl.setChecked(false);
                }
                vl.setChecked(!vl.isChecked());
                clickListener.onChildClicked(parentPosition, vl.getId(), parentVl);
            });
        } else {
            // Without a listener, child rows get no click handler; only a short debug toast
            // reports it.
            ToastUtils.makeTextAndShowShortSafeDebug(context, "IsExpandable but there is not clickListener set");
        }
        container.addView(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns an empty list if items was set to null through setValueList.
     */
    public List<ValueList> getValueList() {
        return items == null ? new ArrayList<>() : items;
    }

    /**
     * Replaces the list as given; unlike the constructor, it neither sorts nor recounts recents,
     * so countRecents and recentsAvailable keep their earlier values.
     */
    public void setValueList(List<ValueList> valueList) {
        this.items = valueList;
        notifyDataSetChanged();
    }

    /**
     * Sets every top-level entry to status; for expandable lists each parent's children follow,
     * and the parent opens when selecting and closes when clearing.
     */
    public void selectOrClearAll(boolean status) {
        for (ValueList vl : getValueList()) {
            vl.setChecked(status);
            if (isExpandable && vl.isParent()) {
                for (ValueList child : vl.getChildren()) {
                    child.setChecked(status);
                }
                vl.setOpen(status);
            }
        }
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ViewGroup rootView;
        private TextView value;
        private ImageView image;
        private UITitle sectionView;
        private View lineHeader;

        private ViewGroup childrenContainer;
        private ImageView mExpandableArrow;

        MyViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.vg_rootView);
            value = view.findViewById(R.id.text);
            image = view.findViewById(R.id.image);
            sectionView = view.findViewById(R.id.row_separator);
            lineHeader = view.findViewById(R.id.lineHeader);

            childrenContainer = view.findViewById(R.id.vg_children_container);
            mExpandableArrow = view.findViewById(R.id.iv_expandable_arrow);
        }

        void setSectionTitle(int header) {
            sectionView.setData(getHeaderTitle(header));
        }

        /**
         * Resolves the key through StringsManager and upper-cases it before handing it to the
         * title widget.
         */
        private StringMediator getHeaderTitle(int keyTitle) {
            String stringRoundText = StringsManager.getString(context, keyTitle).toUpperCase();
            return new StringMediator(stringRoundText);
        }
    }

    /**
     * Stops counting at 3, so a list with five recent entries yields 3.
     */
    private int getRecentCount(List<ValueList> entities) {
        int countRecents = 0;
        for (ValueList entity : entities) {
            if (entity.isRecent(context, tableName)) {
                countRecents++;
                if (countRecents == 3) {
                    break;
                }
            }
        }
        return countRecents;
    }

    /**
     * Child entries are examined only for expandable lists, which matches where child checkboxes
     * are drawn.
     */
    public boolean hasAtLeastOneChecked() {
        for (ValueList vl : getValueList()) {
            if (vl.isChecked()) {
                return true;
            }
            if (isExpandable && vl.isParent()) {
                for (ValueList child : vl.getChildren()) {
                    if (child.isChecked()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Rebinds all rows so that rows already on screen attach the new listener.
     */
    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
        notifyDataSetChanged();
    }

    private boolean hasItemCickLister() {
        return clickListener != null;
    }

    /**
     * parentPosition is the holder's adapter position captured when the row was bound; id is the
     * clicked entry's id.
     */
    public interface OnItemClickListener {
        void onParentClicked(int parentPosition, int id);
        void onChildClicked(int parentPosition, int id, ValueList parentVl);
        void onImageClicked();
    }
}
