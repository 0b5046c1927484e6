/*
 * A collapsible form section, built from the widget_crud_section layout. onFinishInflate binds the
 * title, arrow and content container. addView puts children into the content container and tracks
 * any BaseCrudView among them. Tapping the title flips the collapse flag, swaps the arrow and
 * animates the content. checkVisibleViewsAndHideSectionIfNeeded hides the section when none of its
 * tracked fields is visible, and opens it otherwise.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.animation.AnimationUtils;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;

import java.util.ArrayList;
import java.util.List;

public class CrudSectionView extends LinearLayout implements View.OnClickListener {

    private RelativeLayout titleLayout;
    private List<Integer> values = new ArrayList<>();
    private UITitle title;
    private LinearLayout content;
    private ImageView arrow;
    /**
     * Starts false, so a new section is expanded. onClick and openSection keep this flag and the
     * arrow icon in step.
     */
    private boolean collapse = false;
    private List<BaseCrudView> baseCrudViews = new ArrayList<>();

    public CrudSectionView(Context context) {
        super(context);
    }

    public CrudSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrudSectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleLayout = (RelativeLayout) findViewById(R.id.relative_title);
        title = (UITitle) findViewById(R.id.label);
        content = (LinearLayout) findViewById(R.id.linearlayout_container);
        arrow = (ImageView) findViewById(R.id.arrow_section);

        // Collapsing is enabled by default. setCollapseEnabled can later detach this listener.
        title.setOnClickListener(this);
    }

    /**
     * backgroundColor is a color resource id, not a color value. It colors the inflated root,
     * which is not attached to root. The section returned is the view with id widget_crud_section
     * inside it.
     */
    public static CrudSectionView getView(LayoutInflater inflater, ViewGroup root, int backgroundColor){
        View view = inflater.inflate(R.layout.widget_crud_section, root, false);
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), backgroundColor));
        return (CrudSectionView) view.findViewById(R.id.widget_crud_section);
    }

    /**
     * data must be an Integer; any other type or null fails at the cast.
     */
    public void addValue(Object data){
        values.add((int)data);
    }
    public void setLabel(String label) {
        this.title.setData(new StringMediator(label));
    }

    public int getViewCount(){
        return content.getChildCount();
    }

    public boolean isCollapse() {
        return collapse;
    }

    /**
     * Only this one-argument overload puts children in the content container. Other addView
     * overloads still add straight to this LinearLayout and do not track fields.
     */
    @Override
    public void addView(View child) {
        content.addView(child);

        if(child instanceof BaseCrudView){
            baseCrudViews.add((BaseCrudView) child);
        }
    }

    @Override
    public void onClick(View v) {
        collapse = !collapse;
        if(collapse)  {
              arrow.setImageResource(R.drawable.ic_expand_more);
              AnimationUtils.collapse(content);
        }
        else {
              arrow.setImageResource(R.drawable.ic_expand_less);
              AnimationUtils.expand(content);
        }

    }

    /**
     * Unlike onClick, this only ever expands. An already open section is left alone, so it is not
     * animated twice.
     */
    public void openSection(){
         if(isCollapse()) {
                    collapse = !collapse;
                    arrow.setImageResource(R.drawable.ic_expand_less);
                    AnimationUtils.expand(content);
         }
    }

    public List<BaseCrudView> getViews(){
        return baseCrudViews;
    }

    /**
     * Returns 0 until the section has been laid out.
     */
    public int getTitleLayoutHeight(){
            return titleLayout.getHeight();
    }

    /**
     * A section with no tracked fields counts as having none visible, so it is hidden. A visible
     * section is also forced open.
     */
    public void checkVisibleViewsAndHideSectionIfNeeded(){
        boolean hasVisibleViews = false;

        for(BaseCrudView view:baseCrudViews){
            if(view.getVisibility() == VISIBLE){
                hasVisibleViews = true;
                break;
            }
        }

        setVisibility(hasVisibleViews ? VISIBLE : GONE);
        if(hasVisibleViews)
            openSection();
    }

    @Override
    public String toString() {
        return "CrudSectionView{" +
                "values=" + values +
                ", title=" + title +
                ", baseCrudViews=" + baseCrudViews +
                '}';
    }

    public List<Integer> getValues() {
        return values;
    }

    /**
     * Disabling collapse hides the arrow and the tap handling but does not expand a section that
     * is already collapsed.
     */
    public void setCollapseEnabled(boolean enabled) {
        if (enabled) {
            arrow.setVisibility(View.VISIBLE);
            title.setOnClickListener(this);
        }
        else {
            arrow.setVisibility(View.GONE);
            title.setOnClickListener(null);
        }
    }
}
