/*
 * List screen for calendar entries whose add button opens a dialog offering an appointment and a
 * task. Each choice runs a Runnable that builds a breadcrumb from the current filter, a "typeId"
 * value and the current entity, then starts creation through MenuDataFactory.crudCreate.
 */
package com.veldatia.forcemanager.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2;
import com.veldatia.forcemanager.ui.fragments.calendar.CalendarListFragment;
import com.veldatia.forcemanager.ui.menu.MenuDataFactory;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

public class CalendarListActivity extends BaseListFragmentActivityContainer2 {

	/**
	 * Same as createTarea except for the "typeId" value it puts: "2" here, "1" there.
	 */
	Runnable createEvent = new Runnable() {
		
		@Override
		public void run() {
            EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
            entityBreadCrumb.addFilter(getFilter());
            entityBreadCrumb.put("typeId", String.valueOf("2"));
            entityBreadCrumb.setCurrentEntity(getCurrentEntity());

			MenuDataFactory
					.crudCreate(getCurrentEntity(), CalendarListActivity.this,
							entityBreadCrumb)
					.run();
		}
	};

	/**
	 * Passed to the dialog right after createEvent; builds the same breadcrumb, but with "typeId"
	 * set to "1".
	 */
	Runnable createTarea = new Runnable() {
		
		@Override
		public void run() {
            EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
            entityBreadCrumb.addFilter(getFilter());
            entityBreadCrumb.put("typeId", String.valueOf("1"));
            entityBreadCrumb.setCurrentEntity(getCurrentEntity());

			MenuDataFactory
					.crudCreate(getCurrentEntity(), CalendarListActivity.this,
							entityBreadCrumb)
					.run();
		}
	};

	/**
	 * Used both as the breadcrumb's current entity and as the type passed to crudCreate.
	 */
	@Override
	protected int getCurrentEntity() {
		return 16;
	}

	@Override
	protected Fragment getFragment() {
        // Built from the same filter that the create runnables copy into their breadcrumbs.
        return CalendarListFragment.newInstanceWithToolbar(getFilter());
	}
	
	@Override
	public void onClick(View v) {
		
		// Only the add button is intercepted; every other click goes to the superclass.
		if (addButton.getId() == v.getId()) {
		    // The appointment and task labels come before the two runnables in the arguments, with
		    // createEvent first and createTarea second.
		    DialogManager.createDialog(this, "", StringsManager
						.getString(this, R.string.key_label_add_question),
						true, StringsManager.getString(this,
								R.string.key_action_appointment),
						StringsManager.getString(this,
								R.string.key_action_task), "", createEvent,
						createTarea, null, null, -1, null, null, null).show();
		} else {
			super.onClick(v);
		}
	}

}
