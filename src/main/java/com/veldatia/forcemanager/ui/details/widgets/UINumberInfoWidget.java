/*
 * Vertical list of phone numbers under an optional title, built by inflating a layout into itself
 * and feeding a UINumberListAdapter. Every constructor runs init, which inflates, looks up the
 * RecyclerView and title, installs the adapter with the title hidden, and then applies XML
 * attributes. That order matters, because setAttrs writes into the title that findViews located.
 * setData shows the title only when there is at least one number and clears the list otherwise.
 * Switch taps go to the listener given to setOnCheckedListener, and getData returns the number at
 * the position that listener receives.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.StringsUtils;
import com.veldatia.forcemanager2.ui.model.NumberViewModel;

import java.util.List;

public class UINumberInfoWidget extends LinearLayout {

    protected RecyclerView recyclerView;
    private UINumberListAdapter adapter;
    private UIText title;
    private boolean hasGap = true;

    public UINumberInfoWidget(Context context) {
        super(context);
        // Null attrs makes setAttrs skip attribute reading entirely.
        init(context, null, -1);
    }

    public UINumberInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public UINumberInfoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public UINumberInfoWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    public static UINumberInfoWidget getView(Context context) {
        return new UINumberInfoWidget(context);
    }

    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        String infLayout = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(infLayout);

        // attachToRoot true puts the inflated views inside this LinearLayout, so findViews can
        // locate them immediately afterwards.
        inflater.inflate(R.layout.ui_number_info_list, this, true);
        findViews();
        configViews();

        setAttrs(attrs, context, defStyleAttr);
    }

    private void setAttrs(AttributeSet attrs, Context context, int defStyleAttr) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.uiTextValue, defStyleAttr, 0);
            try {
                // The attribute value is treated as a string key, resolved through StringsManager
                // and capitalized before it becomes the title text. An empty value leaves the
                // title unset. The title stays GONE until setData receives numbers.
                String data = typedArray.getString(4);
                if(!TextUtils.isEmpty(data)) {
                    title.setData(new StringMediator(StringsUtils.capitalize(StringsManager.getString(context, data))));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                typedArray.recycle();
            }
        }
    }

    protected void findViews() {
        recyclerView = findViewById(R.id.recyclerView);
        // Disabling nested scrolling keeps the list from scrolling on its own inside a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        title = findViewById(R.id.title_number_info);

    }

    private void configViews() {
        title.setVisibility(GONE);
        adapter = new UINumberListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void setData(List<NumberViewModel> data) {
        // Null and an empty list take the same path: the title is hidden and the adapter is
        // emptied.
        if(data != null && !data.isEmpty()) {
            adapter.setData(data);
            title.setVisibility(VISIBLE);
            if (hasGap)
                new View(getContext()).setLayoutParams(new ViewGroup.LayoutParams(-1,200));

        } else {
            findViewById(R.id.title_number_info).setVisibility(GONE);
            adapter.clear();
        }
    }

    public void setHasGap(boolean hasGap) {
        this.hasGap = hasGap;
    }

    public void clean(){
        findViewById(R.id.title_number_info).setVisibility(GONE);
        adapter.clear();
    }

    public void setOnCheckedListener(InfoNumberViewHolder.OnCheckedNumberChangedListener listener) {
        adapter.setOnCheckedListener(listener);
    }

    public NumberViewModel getData(int position) {
        // Reads the adapter's live list, so a position outside the current data throws
        // IndexOutOfBoundsException.
        return adapter.getData().get(position);
    }
}
