/*
 * Variant of the tab adapter that labels tabs with text from getAllTabsText instead of icons,
 * always starting from an empty breadcrumb.
 */
package com.veldatia.forcemanager2.ui.adapter.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.interfaces.IModel;

public abstract class BaseNameAdapterTabs<T extends IModel> extends BaseAdapterTabs<T> {

    public BaseNameAdapterTabs(FragmentManager fm, Context context, T model) {
        super(fm, context, model, new EntityBreadCrumb());
    }

    public abstract String[] getAllTabsText();

    @Override
    public View getTabView(int position) {
        // Replaces the icon view entirely, so no unread observer is attached. text[position]
        // requires getAllTabsText to line up with the built tabs, including the default tab at
        // index 0; a shorter array throws ArrayIndexOutOfBoundsException.
        View v = LayoutInflater.from(context).inflate(R.layout.tab_text_layout, null);
        TextView tabText = v.findViewById(R.id.tab_text_layout_text);
        String[] text = getAllTabsText();
        tabText.setText(text[position]);
        return v;
    }

}
