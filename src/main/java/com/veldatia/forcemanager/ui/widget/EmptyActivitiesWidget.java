/*
 * Empty-state row for activity lists. It shows a help text and, when a company or file id is set
 * and the user may create activities, a button that opens the create screen linked to those ids.
 * getView inflates the row's layout and returns the inner widget. Text, button visibility and the
 * click listener are set up in onFinishInflate.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class EmptyActivitiesWidget extends EmptyEntitiesWidget implements View.OnClickListener  {

	private TextView title;
	private Button btnContactos;
	/**
	 * -1 means not linked. Any value at or below zero counts as absent in onFinishInflate.
	 */
	private Long idCompany = -1L;
	private Long idExpediente = -1L;
	
	public EmptyActivitiesWidget(Context context) {
		super(context);
	}
	
	public EmptyActivitiesWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public EmptyActivitiesWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public static EmptyActivitiesWidget getView(LayoutInflater inflater, ViewGroup parent) {
		 // The inflated root is not attached to parent. The returned widget is the descendant with
		 // this id, not the root.
		 return (EmptyActivitiesWidget) inflater.inflate(R.layout.widget_last_info_activities_no_result,  parent, false).findViewById(R.id.widget_no_result_row);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		title = (TextView) findViewById(R.id.widget_no_result_row_text);
		btnContactos = (Button) findViewById(R.id.widget_no_result_row_button);
		
		title.setText(StringsManager.getString(App.getAppContext(), R.string.key_helptext_empty_activity));
		
		// The button is shown only when at least one id is positive. For example, idCompany -1
		// with idExpediente 0 hides it.
		if (idCompany <= 0 && idExpediente<=0) {	
			btnContactos.setVisibility(View.GONE);
		} else {	
			btnContactos.setOnClickListener(this);
			btnContactos.setText(StringsManager.getString(App.getAppContext(), R.string.key_action_add_activity));
		}
		
		// 5: activity entity type
		if (!PermissionsManager.createEntity( getContext() , 5)){
			// Applied after the id check, so a missing create permission hides the button even
			// when ids are set.
			btnContactos.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		
		// Permission is checked again at click time before the create screen is opened.
		if (PermissionsManager.createEntity( getContext() , 5)){
		
			// entity types: 5 activity, 1 company, 3 file
			EntityBreadCrumb entityBreadCrumbs = new EntityBreadCrumb();
			entityBreadCrumbs.setCurrentEntity(5);
			// Both ids go into the breadcrumb, including a -1 left at its default.
			entityBreadCrumbs.put(1, idCompany);
			entityBreadCrumbs.put(3, idExpediente);
			Intent intent = IntentManager.intentCrud_Create(entityBreadCrumbs);
			// The cast requires this widget's context to be an Activity.
			IntentManager.startActivityCrud( (Activity)getContext() , intent );
		}
	}
	
	public void setIdCompany(Long idCompany){
		this.idCompany = idCompany;
	}
	
	public void setIdExpediente(Long idExpediente){
		this.idExpediente = idExpediente;
	}
}
