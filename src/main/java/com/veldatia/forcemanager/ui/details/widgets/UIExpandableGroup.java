/*
 * A collapsible section for detail screens: a title bar with an arrow, plus a container for the
 * section's child views. addView sends every child except the binding's root into that container.
 * Children declared in XML or added in code therefore collapse and expand together. setOpen and
 * setClosed swap the arrow icon, show or hide the children and record the state in
 * currentVisibility. The title's click listener reads that flag to toggle the section. When an
 * IExpandableSignature is set, opening by a click reports the group's top position to it.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.UiTitleExpandableBinding;
import com.veldatia.forcemanager.ui.crud.interfaces.IExpandableSignature;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

public class UIExpandableGroup extends BaseDetailView<IMediator, UiTitleExpandableBinding> {
    /**
     * Optional callback that is told when the user opens the group; while null, nothing is
     * reported.
     */
    private IExpandableSignature iExpandableSignature;
    /**
     * Arrow drawable last applied by setOpen or setClosed.
     */
    private Drawable activeRsc;
    /**
     * True while open. It starts true and changes only in setAllChildrenVisibility.
     */
    private boolean currentVisibility = true;

    public UIExpandableGroup(Context context) {
        super(context);

    }

    public UIExpandableGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttrs(attrs, 0);
    }


    public UIExpandableGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAttrs(attrs, defStyle);
    }

    @Override
    protected UiTitleExpandableBinding createViewBinding(LayoutInflater layoutInflater) {
        // The root is not attached here; addView lets the binding root through as a direct child,
        // while every other view goes into the container.
        return UiTitleExpandableBinding.inflate(layoutInflater, this, false);
    }

    public void setiExpandableSignature(IExpandableSignature iExpandableSignature) {
        this.iExpandableSignature = iExpandableSignature;
    }

    @Override
    protected int[] getServerFieldStyleable() {
        return R.styleable.uiExpandable;
    }


    @Override
    protected int getServerFieldStyleableKey() {
        return 5;
    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    /**
     * The title goes through StringsManager. With isExpanded false, neither setOpen nor setClosed
     * is called: the arrow and children stay as the layout left them, and currentVisibility is
     * still true.
     */
    public static UIExpandableGroup getView(Context context, String title, boolean isExpanded) {
        UIExpandableGroup uiText = new UIExpandableGroup(context);
        uiText.setTitle(context, title);
        if (isExpanded) {
            uiText.setOpen();
        }
        return uiText;
    }

    @Override
    public void addView(View child) {
        // Before binding exists, any child passed in is dropped.
        if (binding != null && child == binding.getRoot()) {
            super.addView(child);
        } else if (binding != null) {
            binding.views.addView(child);
        }
    }

    /**
     * Adds straight into the container, without the root check in addView.
     */
    public void addChildView(View view) {
        if (binding != null) {
            binding.views.addView(view);
        }
    }

    private void setAttrs(AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, getServerFieldStyleable(), defStyle, 0);

            try {
                // Index 4 holds the title as a string key.
                String text = a.getString(4);
                if (!TextUtils.isEmpty(text)) {
                    setTitle(getContext(), text);
                }
                // The small-title flag applies only if the title already holds text here. It is
                // read after the attribute title above is set.
                boolean isSmallTitle = a.getBoolean(6, false);
                if (isSmallTitle && !TextUtils.isEmpty(binding.uiExpandableTitle.getText().getText())) {
                    binding.uiExpandableTitle.getText().setAllCaps(false);
                }
                // Defaults to grey_100 when the attribute is absent. An explicit color of 0 (fully
                // transparent) leaves the title's background unchanged.
                int depthColor = a.getColor(1, ContextCompat.getColor(getContext(), R.color.grey_100));
                if (depthColor != 0) {
                    binding.uiExpandableTitle.setBackgroundColor(depthColor);
                }
                // The default of 1 opens the group; any other value closes it, which also hides
                // the children added so far.
                int expandable = a.getInt(0, 1);
                if (expandable == 1) {
                    setOpen();
                } else {
                    setClosed();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    protected void configViews() {
        super.configViews();
        // Clicking an open group closes it. Clicking a closed group opens it and, if a callback is
        // set, passes getTop(), the group's top edge within its parent.
        binding.uiExpandableTitle.setOnClickListener(view -> {
            if (currentVisibility) {
                setClosed();
            } else {
                setOpen();
                if (iExpandableSignature != null) {
                    int scrollY = getTop();
                    iExpandableSignature.onClickExpandable(scrollY);
                }
            }

        });
    }

    public UITitle getTitle() {
        return binding.uiExpandableTitle;
    }

    public void setTitle(Context context, String text) {
        binding.uiExpandableTitle.getText().setText(StringsManager.getString(context, text));
    }

    public void setValueText(String value) {
        binding.value.setText(value);
        binding.value.setVisibility(View.VISIBLE);
    }

    public void setOpen() {
        // The upward arrow marks the open state; it is tinted grey_700 before it is shown, and the
        // same applies to the downward arrow in setClosed.
        Drawable res = ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_less);
        this.activeRsc = res;
        FMExtensionsKt.tint(res, getContext(), R.color.grey_700);
        binding.arrowExpandable.setImageDrawable(res);
        setAllChildrenVisibility(true);
    }

    public void setClosed() {
        Drawable res = ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more);
        this.activeRsc = res;
        FMExtensionsKt.tint(res, getContext(), R.color.grey_700);
        binding.arrowExpandable.setImageDrawable(res);
        setAllChildrenVisibility(false);
    }

    private void setAllChildrenVisibility(boolean expand) {
        // Starts at index 1 to skip the first direct child, so the title bar stays visible; any
        // further direct children follow the state.
        for (int i = 1; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (expand) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        if (expand) {
            binding.views.setVisibility(View.VISIBLE);
        } else {
            binding.views.setVisibility(View.GONE);
        }
        currentVisibility = expand;
    }

    /**
     * Passing true only shows the arrow; the click listener itself is set in configViews.
     */
    public void setEnabledCollapsing(boolean enabledCollapsing) {
        if (enabledCollapsing) {
            binding.arrowExpandable.setVisibility(View.VISIBLE);
        } else {
            binding.uiExpandableTitle.setOnClickListener(null);
            binding.arrowExpandable.setVisibility(View.GONE);
        }
    }

    @Override
    public void initPresenter() {
        // no presenter
    }
}
