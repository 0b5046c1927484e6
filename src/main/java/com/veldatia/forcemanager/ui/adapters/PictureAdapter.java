/*
 * Fills a grid with square thumbnails from a list of picture results, loading each image from its
 * logo URL. addData appends a batch of results and resetData empties the list, and both refresh
 * the grid.
 */
package com.veldatia.forcemanager.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.DTO.BingPictureJson;
import com.veldatia.forcemanager.ui.widget.CustomImageView;

import java.util.List;

public class PictureAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list is kept by reference, so addData and resetData change it too.
     */
    private List<BingPictureJson.PictureBing> pictureBings;


    public PictureAdapter(Context context, List<BingPictureJson.PictureBing> pictureBingArrayList) {
        this.mContext = context;
        this.pictureBings = pictureBingArrayList;
    }

    @Override
    public int getCount() {
        return pictureBings.size();
    }

    @Override
    public Object getItem(int position) {
        return pictureBings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomImageView i;
        if (convertView == null) {
            i = new CustomImageView(mContext);
            // Each side is 85 dp scaled by screen density, for example 170 px at a density of 2.0.
            i.setLayoutParams(new AbsListView.LayoutParams((int) (85 * mContext.getResources().getDisplayMetrics().density), (int) (85 * mContext.getResources().getDisplayMetrics().density)));
            i.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            // A recycled view keeps its size and crop settings; only the image is reloaded below.
            i = (CustomImageView) convertView;
        }
        i.load(pictureBings.get(position).logo, null, R.drawable.ic_image_placeholder);
        return i;
    }

    public void addData(BingPictureJson bingPictureJson) {
        pictureBings.addAll(bingPictureJson.images);
        notifyDataSetChanged();
    }

    public void resetData() {
        pictureBings.clear();
        notifyDataSetChanged();
    }
}
