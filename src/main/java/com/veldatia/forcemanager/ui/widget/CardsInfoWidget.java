/*
 * Base for an info card with a title, a description, a close icon and an action link, all inflated
 * from one shared layout. Every constructor runs initView, which inflates into this LinearLayout
 * and then calls findViews, configView, setListener and setAttrs in that order. These subclass
 * hooks run inside the superclass constructor, before the subclass's own field initialisers.
 * Clicks on close and on action are routed to the abstract onCloseClick and onActionClick.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.forcemanager.R;

public abstract class CardsInfoWidget extends LinearLayout implements View.OnClickListener{

    protected ImageView close;
    protected TextView action;
    protected TextView description;
    protected TextView title;

    public CardsInfoWidget(Context context) {
        super(context);
        // -1 marks that no default style attribute was given, and it is passed on to setAttrs as
        // is.
        initView(context, null, -1);
    }

    public CardsInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, -1);
    }

    public CardsInfoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public CardsInfoWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // initView receives defStyleAttr only, so defStyleRes reaches just the LinearLayout
        // constructor.
        initView(context, attrs, defStyleAttr);
    }

    protected void initView(Context context, AttributeSet attrs, int defStyleAttr){
        // attachToRoot is true, so the inflated views become children of this widget and findViews
        // can find them on this.
        LayoutInflater.from(context).inflate(R.layout.widget_training, this, true);
        findViews();
        configView();
        setListener();
        setAttrs(context, attrs, defStyleAttr);
    }

    protected void findViews() {
        close = (ImageView) findViewById(R.id.close);
        title = (TextView) findViewById(R.id.title);
        description = (TextView) findViewById(R.id.descripcion);
        action = (TextView) findViewById(R.id.tutoriales);
    }

    protected void setListener() {
        close.setOnClickListener(this);
        action.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Clicks from any other view are ignored.
        if(view.getId() == close.getId()){
            onCloseClick(view);
        }else if( view.getId() == action.getId() ){
            onActionClick(view);
        }
    }

    public void setTitle(String text){
        title.setText(text);
    }

    public void setDescription(String text){
        description.setText(text);
    }

    protected abstract void configView();
    protected abstract void onCloseClick(View view);
    protected abstract void onActionClick(View view);
    protected abstract void setAttrs(Context context, AttributeSet attrs, int defStyleAttr);

}
