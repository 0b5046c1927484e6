/*
 * Renders a titled, vertical list of address rows, one per AddressViewModel, and works with a
 * UIChoiceSelector that is told to reconfigure after each rebuild of the rows. init inflates the
 * layout, caches the child views, hides the title and then applies an optional XML title. setData
 * rebuilds the rows, marking as selected the one whose id matches idAddressSelected, and can
 * append a spacer at the end. Both setSelector and setIdAddressSelected must be called before
 * setData, because setData reads both.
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

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.interfaces.IChoiceSelector;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.StringsUtils;
import com.veldatia.forcemanager2.ui.model.AddressViewModel;

import java.util.List;

public class UIMultipleAddressWidget extends LinearLayout implements IChoiceSelector {
    protected UIChoiceSelector<AddressViewModel> selector;
    /**
     * Container of UIAddressItem views
     **/
    protected ViewGroup itemsContainer;
    private UITitle title;
    /**
     * When true, setData appends a blank spacer after the last address row.
     */
    private boolean hasGap = true;

    /**
     * Id compared against each item's getId() in setData; it is read only while the rows are
     * built, so changing it later has no effect until the next setData.
     */
    protected Long idAddressSelected;

    public UIMultipleAddressWidget(Context context) {
        super(context);
        init(context, null, 0);
    }

    public UIMultipleAddressWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public UIMultipleAddressWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    protected void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.ui_multiple_address, this, true);
        // findViews must run before configViews and setAttrs, because both dereference the title
        // field it assigns.
        findViews();
        configViews();
        setAttrs(attrs, context, defStyle);
    }

    private void setAttrs(AttributeSet attrs, Context context, int defStyle) {
        if (attrs != null) {
            // Index 5 of the uiTextValue styleable holds a string key, which is resolved through
            // StringsManager and then capitalized; failures are only printed, and the array is
            // always recycled.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.uiTextValue, defStyle, 0);
            try {
                String title = typedArray.getString(5);
                if (!TextUtils.isEmpty(title)) {
                    this.title.setData(new StringMediator(StringsUtils.capitalize(StringsManager.getString(context, title))));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                typedArray.recycle();
            }
        }
    }

    protected void findViews() {
        itemsContainer = findViewById(R.id.itemsContainer);
        title = findViewById(R.id.title_multiple_address);
    }

    private void configViews() {
        title.setVisibility(View.GONE);
    }

    public void setData(List<AddressViewModel> list) {
        // A null or empty list takes the else branch, which hides the title and clears the rows,
        // the same as clean().
        if (list != null && !list.isEmpty()) {
            itemsContainer.removeAllViews();
            title.setVisibility(View.VISIBLE);
            for (AddressViewModel item : list) {
                // Inflated with a null parent, so each row gets its layout params from
                // itemsContainer when it is added.
                UIAddressItem ui = (UIAddressItem) LayoutInflater.from(getContext()).inflate(R.layout.ui_address_item_widget, null);
                ui.setData(item);
                // The model itself is stored as the row's tag, so code holding only the view can
                // get back to its AddressViewModel.
                ui.setTag(item);
                ui.setSelected(idAddressSelected != null && idAddressSelected.equals(item.getId()));
                itemsContainer.addView(ui);
            }
            if (hasGap) {
                View v = new View(getContext());
                // The height is 200 in raw pixels, not dp, so the spacer looks shorter on denser
                // screens.
                v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                itemsContainer.addView(v);
            }
            // Dereferenced without a null check: setSelector must be called before any non-empty
            // setData.
            selector.configAfterViewChanges();
        } else {
            findViewById(R.id.title_multiple_address).setVisibility(GONE);
            itemsContainer.removeAllViews();
        }
    }

    public void setHasGap(boolean hasGap) {
        this.hasGap = hasGap;
    }

    @Override
    public void setSelector(UIChoiceSelector selector) {
        this.selector = selector;
    }

    @Override
    public UIChoiceSelector getSelector() {
        return this.selector;
    }

    public void clean() {
        findViewById(R.id.title_multiple_address).setVisibility(GONE);
        itemsContainer.removeAllViews();
    }

    public void setIdAddressSelected(Long idAddressSelected) {
        this.idAddressSelected = idAddressSelected;
    }

}
