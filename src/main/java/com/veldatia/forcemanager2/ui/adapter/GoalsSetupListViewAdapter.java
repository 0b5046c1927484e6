/*
 * Backs an editable goal list: rows can be reordered by dragging their handle, and removed with a
 * remove icon. Removing a stored goal (isNew false) records its id in goalsToDelete, and removing
 * an aggregated parent also records the ids of all its children; callers read these ids with
 * getGoalsToDelete and reset them with clearGoalsToDelete. A drag begins only through the
 * OnStartDragListener set with setmDragStartListener, while onItemMove and onItemDismiss change
 * the list in place. Goals the user did not create get view type 1 and a lock on their handle,
 * which never starts a drag.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.touchlistview.ItemTouchHelperAdapter;
import com.veldatia.forcemanager.ui.widget.touchlistview.OnStartDragListener;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.model.GoalViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoalsSetupListViewAdapter extends RecyclerView.Adapter<GoalsSetupListViewAdapter.GoalViewHolder> implements ItemTouchHelperAdapter {

    private static final String TAG = "GOAL_SETUP_ADAPTER";

    private final Context context;
    private List<GoalViewModel> goalModelList;
    private OnStartDragListener mDragStartListener;
    /**
     * Ids collected here are kept until clearGoalsToDelete is called, and a removal can add
     * several ids at once.
     */
    private List<Long> goalsToDelete = new ArrayList<>();
    
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The model list is swapped before the move is reported, so RecyclerView's view of the
        // order matches the data; returning true accepts the move.
        Collections.swap(getModels(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public void setmDragStartListener(OnStartDragListener mDragStartListener) {
        this.mDragStartListener = mDragStartListener;
    }

    @Override
    public void onItemDismiss(int position) {
        // Unlike the remove icon, a dismiss drops the row without adding its id to goalsToDelete.
        getModels().remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Once isNew is cleared, removing any of these goals with the remove icon records its id in
     * goalsToDelete.
     */
    public void syncCreatedGoals() {
        for (GoalViewModel m : goalModelList) {
            if (m.isNew) {
                m.isNew = false;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The size check keeps positions past the end of the list from reaching get(); those
        // positions, and goals the user created, get the default type 0.
        if (position < getModels().size() && !getModels().get(position).isCreatedByMe) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    public class GoalViewHolder extends RecyclerView.ViewHolder {
        private TextView value;
        private TextView type;
        private TextView frequency;
        private ImageView dragIcon;
        private ImageView image;

        public GoalViewHolder(View view) {
            super(view);
            value = view.findViewById(R.id.name);
            image = view.findViewById(R.id.image);
            dragIcon = view.findViewById(R.id.dragIcon);
            frequency = view.findViewById(R.id.frequency);
            type = view.findViewById(R.id.type);
        }
        /**
         * Returns the drag handle (dragIcon), not the image field.
         */
        public ImageView getImage(){
            return dragIcon;
        }
    }

    public GoalsSetupListViewAdapter(Context context) {
        this.context = context;
    }

    public void setGoals(List<GoalViewModel> data) {
        // The adapter keeps its own list and copies the caller's items into it, so later changes
        // to the caller's list do not reach the adapter.
        if (goalModelList == null) {
            goalModelList = new ArrayList<>();
        }
        goalModelList.clear();
        goalModelList.addAll(data);
        notifyDataSetChanged();
    }

    public void addGoal(GoalViewModel goal) {
        if (goalModelList == null) {
            goalModelList = new ArrayList<>();
        }
        goalModelList.add(goal);
        notifyDataSetChanged();
    }

    @Override
    public GoalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_list_goals_setup, parent, false);
        return new GoalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final GoalViewHolder holder, int position) {
        final GoalViewModel model = goalModelList.get(position);
        holder.value.setText(model.goalName);
        holder.frequency.setText(model.goalTimeType);
        holder.type.setText(model.goalType);
        // Both tints are built on every bind; the stronger delete tint is used only for the user's
        // own goals that are not aggregated children.
        final Drawable iconDelete = UtilsFunctions.tintDrawable(context, R.drawable.ic_remove, R.color.actionMajor_500);
        final Drawable iconDisable = UtilsFunctions.tintDrawable(context, R.drawable.ic_remove, R.color.actionMinor_500);
        holder.image.setImageDrawable(model.isCreatedByMe && !model.isAggregatedChild? iconDelete: iconDisable);
        // A click removes the goal only under that same condition and does nothing otherwise; a
        // full refresh follows, because children of an aggregated parent may go too.
        holder.image .setOnClickListener(v -> {
            if(model.isCreatedByMe && !model.isAggregatedChild) {
                if(!model.isNew){
                    goalsToDelete.add(model.getId());
                }
                removeGoalAndTheirChilds(model);
                notifyDataSetChanged();
            }
        });
        // The drag starts on ACTION_DOWN on the handle; returning false lets the touch go on to
        // other handlers.
        if(model.isCreatedByMe) {
            holder.getImage().setOnTouchListener((view, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    if (null != mDragStartListener) {
                        mDragStartListener.onStartDrag(holder);
                    }
                }
                return false;
            });
        }else {
            // Goals the user did not create show a lock on the handle, and touching it only writes
            // a debug log.
            holder.getImage().setImageDrawable(UtilsFunctions.tintDrawable(context, R.drawable.ic_lock, R.color.actionMinor_500));
            holder.getImage().setOnTouchListener((view, event) -> {
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                            // aqui indicamos que no se puede hacer reorder de este objetivo
                            DebugLog.d(TAG, "reorder of this goal is blocked");

                        }
                        return false;
                    });
        }
    }

    /**
     * The parent is removed first; its children are collected and removed after the loop, because
     * removing from goalModelList while iterating over it would throw
     * ConcurrentModificationException.
     */
    private void removeGoalAndTheirChilds(GoalViewModel model) {
        List<GoalViewModel> models = new ArrayList<>();
        goalModelList.remove(model);
        if(model.isAggregatedParent){
            for (GoalViewModel m : goalModelList) {
                // Every child id is recorded whatever its isNew flag is, unlike the parent, whose
                // id the click handler records only when it is not new.
                if(m.idParent == model.getId()) {
                    models.add(m);
                    goalsToDelete.add(m.getId());
                }
            }
            goalModelList.removeAll(models);
        }
    }

    @Override
    public int getItemCount() {
        return goalModelList != null ? goalModelList.size() : 0;
    }

    public List<GoalViewModel> getModels() {
        // When no goals are set, a fresh empty list is returned, and changes made to it are not
        // kept.
        return goalModelList == null ? new ArrayList<GoalViewModel>() : goalModelList;
    }

    public List<Long> getGoalsToDelete() {
        return goalsToDelete;
    }

    /**
     * Only the user's own goals are counted: with orders 2 and 5 among them the result is 5, and
     * with none of them it is 0.
     */
    public int getMaxOrderFromGoalsCreatedByMe() {
        int acum = 0;
        for (GoalViewModel m : getModels()) {
            if(m.isCreatedByMe && m.order > acum)
                acum = m.order;
        }
        return acum;
    }

    public void clearGoalsToDelete() {
        goalsToDelete.clear();
    }
}
