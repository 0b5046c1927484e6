/*
 * Shows a company card together with a list of comments: after inflating the layout, onCreate
 * passes MockManager.companyViewModel to the CompanyCardWidget and
 * MockManager.commentsListViewModel to the CommentsListCardWidget.
 */
package com.veldatia.forcemanager.viewmodule.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldatia.forcemanager.viewmodule.MockManager
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.widgets.CommentsListCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.CompanyCardWidget

class CompanyCommentsActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.company_comments_activity)

		findViewById<CompanyCardWidget>(R.id.companyCard).setData(MockManager.companyViewModel)
		// The company card takes the same model as in CompanyActivity, while the comments list is
		// set by this separate call.
		findViewById<CommentsListCardWidget>(R.id.commentsListCard).setData(MockManager.commentsListViewModel)
	}
}
