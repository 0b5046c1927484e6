/*
 * Lists images grouped by date: each ImageViewModel row shows its formatted date and a grid of its
 * images through a new AttachImageAdapter. The adapter keeps every holder it creates, and each
 * holder records the model it last bound. This lets showImageProgress find the row bound to
 * today's model and show a progress cell in its grid. When no such row exists, it adds a today
 * item holding one placeholder attachment instead.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.AttachmentImage;
import com.veldatia.forcemanager.ui.adapters.AttachImageAdapter;
import com.veldatia.forcemanager.ui.widget.ExpandableHeightGridView;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.BaseViewHelper;
import com.veldatia.forcemanager2.ui.model.ImageViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImagesCursorAdapter extends BaseIModelAdapter<ImageViewModel> {

    /**
     * Every holder created is added here and none is ever removed; the list is used only to find
     * which holder is bound to a model.
     */
    private List<ImageViewHolder> holders = new ArrayList<ImageViewHolder>();

    public ImagesCursorAdapter(Context context) {
        super(context);
        init();
    }

    @Override
    public ImageViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_images, parent, false);
        ImageViewHolder viewHolder = new ImageViewHolder(view);
        holders.add(viewHolder);
        return viewHolder;
    }

    public class ImageViewHolder extends BaseViewHelper<ImageViewModel> {

        public TextView dateText;
        private AttachImageAdapter mPhotosAdapter = null;
        private ImageViewModel boundModel = null;
        public ExpandableHeightGridView imagesList;

        public ImageViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.imagesDate);
            imagesList = itemView.findViewById(R.id.imagesList);
        }

        @Override
        public void bindView(ImageViewModel data, ImageViewModel oldModel) {
            // Any other holder still pointing at this model is cleared first, so at most one
            // holder claims a given model (compared by identity).
            for (ImageViewHolder h : holders) {
                if (h.boundModel == data) h.boundModel = null;
            }
            boundModel = data;
            // The date is written as the full weekday name, a two-digit day, the full month name
            // and a four-digit year, in the default locale.
            SimpleDateFormat dateReset = new SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.getDefault());
            String text = dateReset.format(data.textDate);
            dateText.setText(text);
            // A new adapter is made on every bind, so the grid never keeps the images of the item
            // this holder showed before.
            mPhotosAdapter = new AttachImageAdapter(context);
            imagesList.setAdapter(mPhotosAdapter);
            // An empty image list shows a progress cell in the grid rather than an empty one.
            if (data.imagesList.isEmpty()) {
                mPhotosAdapter.showImageProgress();
            }
            imagesList.setExpanded(true);
            mPhotosAdapter.setData(data.imagesList);
        }
    }

    @Override
    protected int getEntityModel() {
        return 11;
    }


    public void showImageProgress() {
        ImageViewHolder holder = getLastHolder();
        // A bound row for today gets the progress cell in place; otherwise a new item dated now is
        // added.
        if (holder != null) {
            holder.mPhotosAdapter.showImageProgress();
        } else {
            // The single empty AttachmentImage keeps the new item's image list non-empty, and the
            // current date lets getLastHolder find it once a holder is bound to it.
            ImageViewModel iModel = new ImageViewModel(new Date(), Collections.singletonList(new AttachmentImage()));
            addNewItems(Collections.singletonList(iModel));
        }
    }

    /**
     * Finds the holder currently bound to the last model dated today, and the result is null if
     * none is dated today or no holder is bound to it.
     */
    private ImageViewHolder getLastHolder() {
        ImageViewHolder holder = null;
        ImageViewModel todayModel = null;
        for (ImageViewModel m : getModels()) {
            // When several models are dated today, the last one in list order is the one picked.
            if (isToday(m.textDate))
                todayModel = m;
        }
        if (todayModel != null) {
            for (ImageViewHolder h : holders) {
                if (h.boundModel == todayModel)
                    holder = h;
            }
        }
        return holder;
    }

    /**
     * Only the year, month and day are compared, in the default calendar and time zone, so two
     * times on the same day, such as 08:00 and 23:59, count as today.
     */
    public static boolean isToday(Date date) {
        Calendar today = Calendar.getInstance();
        Calendar itemDate = Calendar.getInstance();
        itemDate.setTime(date);
        return today.get(Calendar.YEAR) == itemDate.get(Calendar.YEAR) &&
                today.get(Calendar.MONTH) == itemDate.get(Calendar.MONTH) &&
                today.get(Calendar.DAY_OF_MONTH) == itemDate.get(Calendar.DAY_OF_MONTH);
    }
}
