/*
 * Shows filter widgets as RecyclerView rows, placing each widget inside its row's container, and
 * lets the user reorder rows by dragging or remove them. setAdditionalFiltersList copies the given
 * widgets into the adapter's own list, and every later change (move, dismiss, confirmed delete)
 * edits that same list. setEditMode switches all rows between showing the widget's own buttons and
 * showing the delete and drag icons. A touch on a drag icon is passed to the OnStartDragListener,
 * and a confirmed delete is also reported through IAdditionalFilterActions.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.fragments.interfaces.IAdditionalFilterActions;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.touchlistview.ItemTouchHelperAdapter;
import com.veldatia.forcemanager.ui.widget.touchlistview.OnStartDragListener;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.BaseItemFilterWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdditionalFiltersViewAdapter extends RecyclerView.Adapter<AdditionalFiltersViewAdapter.AdditionalFilterDragViewHolder>
        implements ItemTouchHelperAdapter {
    private final Context context;
    private List<BaseItemFilterWidget> additionalFiltersList;
    /**
     * Rows start in normal mode, with the widget's own buttons shown and the drag and delete icons
     * hidden.
     */
    private boolean isEditMode = false;
    private OnStartDragListener mDragStartListener;
    private IAdditionalFilterActions iAdditionalFilterActions;

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Positions must be valid indices of the list set through setAdditionalFiltersList. Before
        // any list is set, getItems returns a new empty list, so the swap would throw
        // IndexOutOfBoundsException.
        Collections.swap(getItems(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Same precondition as onItemMove: the list must have been set and the position must be
        // inside it.
        getItems().remove(position);
        notifyItemRemoved(position);
    }


    public AdditionalFiltersViewAdapter(Context context) {
        this.context = context;
    }


    public void setmDragStartListener(OnStartDragListener mDragStartListener) {
        this.mDragStartListener = mDragStartListener;
    }

    public void setiAdditionalFilterActions(IAdditionalFilterActions iAdditionalFilterActions) {
        this.iAdditionalFilterActions = iAdditionalFilterActions;
    }

    @Override
    public AdditionalFilterDragViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_additional_filters_adapter, parent, false);
        return new AdditionalFilterDragViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdditionalFilterDragViewHolder holder, int position) {
        holder.bindView(additionalFiltersList.get(position));
    }

    @Override
    public int getItemCount() {
        // Until setAdditionalFiltersList is first called the list is null, so the RecyclerView
        // shows zero rows.
        return additionalFiltersList != null ? additionalFiltersList.size() : 0;
    }

    public List<BaseItemFilterWidget> getItems() {
        // Returns the adapter's live list, so callers that change it change the rows. The empty
        // fallback is not stored, so changes made to it are lost.
        return additionalFiltersList == null ? new ArrayList<>() : additionalFiltersList;
    }


    /**
     * Copies the elements instead of keeping the caller's list, so later changes to the argument
     * do not reach the adapter. A null argument throws NullPointerException in addAll.
     */
    public void setAdditionalFiltersList(final List<BaseItemFilterWidget> additionalFiltersList) {
        if (this.additionalFiltersList == null) {
            this.additionalFiltersList = new ArrayList<>();
        }
        this.additionalFiltersList.clear();
        this.additionalFiltersList.addAll(additionalFiltersList);
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row, because bindView reads isEditMode to choose which buttons and icons to
     * show.
     */
    public void setEditMode(boolean editMode) {
        this.isEditMode = editMode;
        notifyDataSetChanged();
    }

    public class AdditionalFilterDragViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private ImageView dragIcon, deleteButton;

        public AdditionalFilterDragViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.row_additional_filters_adapter_container);
            deleteButton = view.findViewById(R.id.row_additional_filters_adapter_remove);
            dragIcon = view.findViewById(R.id.row_additional_filters_adapter_drag);
        }

        public void bindView(final BaseItemFilterWidget widget) {
            if (isEditMode) {
                widget.showButtons(false);
                deleteButton.setVisibility(View.VISIBLE);
                dragIcon.setVisibility(View.VISIBLE);
            } else {
                widget.showButtons(true);
                deleteButton.setVisibility(View.GONE);
                dragIcon.setVisibility(View.GONE);
            }

            // A View can have only one parent, and the widget may still be attached to the
            // container of another row. Detaching it first keeps addView from throwing
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) widget.getParent();
            if (parent != null) {
                parent.removeView(widget);
            }
            // Clears any widget left in this recycled row's container.
            container.removeAllViews();
            container.addView(widget);
            dragIcon.setOnTouchListener((view, event) -> {
                // Action 0 is MotionEvent.ACTION_DOWN, so the drag starts as soon as the icon is
                // pressed. Returning false leaves the touch unconsumed for other handlers.
                if (event.getActionMasked() == 0 && mDragStartListener != null) {
                    mDragStartListener.onStartDrag(this);
                }
                return false;
            });

            deleteButton.setOnClickListener(view -> {
                DialogManager.createDialog(context, "", StringsManager.getString(context, R.string.key_confirm_delete), true,
                        StringsManager.getString(context, R.string.key_succes_ok),
                        StringsManager.getString(context, R.string.key_action_cancel), "", () -> {
                            // Runs only when the user confirms. It removes the widget by equals
                            // from the list, reports the widget to the actions listener, then
                            // rebinds all rows. The listener must be set before a delete is
                            // confirmed.
                            additionalFiltersList.remove(widget);
                            iAdditionalFilterActions.removeAdditionalFilter(widget);
                            notifyDataSetChanged();
                        }, null, null, null, -1,
                        null, null, null).show();
                // Runs as soon as the dialog is shown, not on confirmation. The cast requires the
                // adapter to have been built with an Activity context.
                UtilsFunctions.hideKeyboard((Activity) context);
            });
        }
    }
}
