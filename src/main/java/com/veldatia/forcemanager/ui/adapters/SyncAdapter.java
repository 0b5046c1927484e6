/*
 * Renders one list row per GroupSyncItem, showing its name, completion text, five item counts and
 * a status icon. It reuses rows through a ViewHolder cached in the view tag. It also listens for
 * expand and collapse events from the slide-expandable list and rotates a row indicator to match.
 * setData swaps in a copy of a new list and redraws. The constructor instead keeps the caller's
 * list directly.
 */
package com.veldatia.forcemanager.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.GroupSyncItem;
import com.veldatia.forcemanager.model.cache.tables.ListOfValues;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.expandablelistview.AbstractSlideExpandableListAdapter;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.ArrayList;
import java.util.List;

public class SyncAdapter extends BaseAdapter implements AbstractSlideExpandableListAdapter.OnItemExpandCollapseListener {
    /**
     * This is the rotation duration in milliseconds, as passed to Animation.setDuration.
     */
    public static final long TIME = 250l;
    private List<GroupSyncItem> data;
    private LayoutInflater inflater = null;
    private Context context;

    /**
     * Caches the row's views so that recycled rows skip repeated findViewById calls.
     */
    static class ViewHolder {
        TextView groupTitle;
        TextView groupPercent;
        TextView childTotalServer;
        TextView childTotalLocal;
        TextView childLocalChange;
        TextView childLocalCreate;
        TextView childPendingDownload;
        ImageView imgStatus;
        TextView childTotalServerTitle;
        TextView childTotalLocalTitle;
        TextView childLocalChangeTitle;
        TextView childLocalCreateTitle;
        TextView childPendingDownloadTitle;

    }

    public SyncAdapter(Context context, List<GroupSyncItem> data) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the list has no recycled view to offer.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.row_sync, null);
            holder = new ViewHolder();
            holder.groupTitle = (TextView) convertView.findViewById(R.id.textview_sync_group_title);
            holder.groupPercent = (TextView) convertView.findViewById(R.id.textview_sync_group_per_cent);
            holder.childTotalServer = (TextView) convertView.findViewById(R.id.textview_in_server);
            holder.childTotalLocal = (TextView) convertView.findViewById(R.id.textview_in_local);
            holder.childLocalChange = (TextView) convertView.findViewById(R.id.textview_pending_to_change);
            holder.childLocalCreate = (TextView) convertView.findViewById(R.id.textview_pending_to_create);
            holder.childPendingDownload = (TextView) convertView.findViewById(R.id.textview_pending_to_download);
            holder.imgStatus = (ImageView) convertView.findViewById(R.id.imageview_sync_state);

            holder.childTotalServerTitle = (TextView) convertView.findViewById(R.id.textview_in_server_title);
            holder.childTotalLocalTitle = (TextView) convertView.findViewById(R.id.textview_in_local_title);
            holder.childLocalChangeTitle = (TextView) convertView.findViewById(R.id.textview_pending_to_change_title);
            holder.childLocalCreateTitle = (TextView) convertView.findViewById(R.id.textview_pending_to_create_title);
            holder.childPendingDownloadTitle = (TextView) convertView.findViewById(R.id.textview_pending_to_download_title);


            // The title labels do not depend on the item, so they are set once per inflated row,
            // using the application context.
            holder.childTotalServerTitle.setText(StringsManager.getString(App.getAppContext(), R.string.key_label_sync_server));
            holder.childTotalLocalTitle.setText(StringsManager.getString(App.getAppContext(), R.string.key_label_sync_local));
            holder.childLocalChangeTitle.setText(StringsManager.getString(App.getAppContext(), R.string.key_label_sync_pending_change));
            holder.childLocalCreateTitle.setText(StringsManager.getString(App.getAppContext(), R.string.key_label_sync_pending_create));
            holder.childPendingDownloadTitle.setText(StringsManager.getString(App.getAppContext(), R.string.key_label_sync_pending_download));

            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag set at inflation.
            holder = (ViewHolder) convertView.getTag();
        }

        GroupSyncItem item = this.data.get(position);
        // The list-of-values group is shown under a localized plural label instead of its raw
        // name.
        if (item.getName().equals(ListOfValues.getInstance().getName())) {
            holder.groupTitle.setText(StringsManager.getString(this.context, R.string.key_label_singlevaluelist_plural));
        } else {
            holder.groupTitle.setText(item.getName());
        }
        holder.groupPercent.setText(item.getCompleted());
        // Appending an empty string turns each count into text, so setText never receives a number
        // that it could read as a resource id.
        holder.childTotalLocal.setText(item.getItemsInLocal() + "");
        holder.childTotalServer.setText(item.getItemsInServer() + "");
        holder.childLocalChange.setText(item.getItemsInLocalChanges() + "");
        holder.childLocalCreate.setText(item.getItemsInLocalCreate() + "");
        holder.childPendingDownload.setText(item.getItemsPendingDownload() + "");


        // Here a list-of-values group with fewer server items than local items counts as in sync.
        // For example, server 3 and local 5 give a green check, and both count fields show 5.
        // Other groups are green only when isSync() is true, and red otherwise.
        if (item.getName().equals(ListOfValues.getInstance().getName()) && item.getItemsInServer() < item.getItemsInLocal()) {
            holder.imgStatus.setImageDrawable(UtilsFunctions.tintDrawable(context,R.drawable.ic_checked, R.color.green_500));
            holder.childTotalLocal.setText(item.getItemsInLocal() + "");
            holder.childTotalServer.setText(item.getItemsInLocal() + "");
        } else if (item.isSync()) {


            holder.imgStatus.setImageDrawable(UtilsFunctions.tintDrawable(context,R.drawable.ic_checked, R.color.green_500));
        } else {
            holder.imgStatus.setImageDrawable(UtilsFunctions.tintDrawable(context,R.drawable.ic_error, R.color.red_500));
        }

        return convertView;
    }

    @Override
    public void onExpand(View nestedContainer, int position) {
        // The indicator is searched in the container's parent row. Rows without it are left
        // unanimated.
        View indicator = ((ViewGroup) nestedContainer.getParent()).findViewById(R.id.loyalty_instructions_indicator);
        if (indicator != null) {
            indicator.startAnimation(new IndicatorAnimation(true));
        }
    }

    @Override
    public void onCollapse(View nestedContainer, int position) {
        View indicator = ((ViewGroup) nestedContainer.getParent()).findViewById(R.id.loyalty_instructions_indicator);
        if (indicator != null) {
            indicator.startAnimation(new IndicatorAnimation(false));
        }
    }

    /**
     * Rotates the view about its own centre, from 0 to 180 degrees on expand and from 180 to 0 on
     * collapse. setFillAfter keeps the final angle after the animation ends.
     */
    private class IndicatorAnimation extends RotateAnimation {
        private static final float DOWN = 180f;
        private static final float UP = 0;

        public IndicatorAnimation(boolean isExpand) {
            super(isExpand ? UP : DOWN, isExpand ? DOWN : UP, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            setFillAfter(true);
            setDuration(TIME);
        }
    }

    public void setData(List<GroupSyncItem> list) {
        // The list is copied, so later edits to the caller's list do not reach the adapter until
        // setData is called again.
        this.data = new ArrayList<>(list);
        notifyDataSetChanged();
    }

}
