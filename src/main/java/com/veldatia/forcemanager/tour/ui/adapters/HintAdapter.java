package com.veldatia.forcemanager.tour.ui.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter whose last item is a hint: it is left out of the list (getCount) but can be
 * selected with setSelection(getCount()), and then shows in the hint color.
 */
public class HintAdapter extends ArrayAdapter<String> {

    public HintAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        return count > 0 ? count - 1 : count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getTag() == null) {
                text.setTag(text.getTextColors());
            }
            text.setTextColor(position == getCount() ? text.getHintTextColors() : (ColorStateList) text.getTag());
        }
        return view;
    }
}
