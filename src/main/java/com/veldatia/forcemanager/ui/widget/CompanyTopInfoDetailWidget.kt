/*
 * Shows the top header of a company detail screen by pointing the base header's title, subtitle,
 * logo and read-only slots at this binding's views and driving an embedded status widget.
 * configViews arms a one-shot flag, so only the first setModel after it loads the logo. Every
 * setModel call then hands the company to the status widget and recomputes its read-only state.
 * Activity results and the hosting activity are forwarded to that same status widget.
 */
package com.veldatia.forcemanager.ui.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.WidgetCompanyTopDetailBinding
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.model.Company
import com.veldatia.forcemanager.utils.kotlin_extensions.toInvisible

class CompanyTopInfoDetailWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
	TopInfoDetailWidget<Company, WidgetCompanyTopDetailBinding>(context, attrs, defStyleAttr) {
	
	/**
	 * Starts false, so a setModel call made before configViews sets no logo.
	 */
	private var isFirstTime: Boolean = false
	override fun createViewBinding(inflater: LayoutInflater) =
		WidgetCompanyTopDetailBinding.inflate(inflater, this, false)
	
	/**
	 * The view slots are filled before super.bindView() so that the base implementation runs with
	 * them assigned.
	 */
	override fun bindView() {
		this.content = binding.widgetTopDetailContent
		this.contentBack = binding.widgetTopDetailInfoLayout
		this.titleView = binding.widgetTopDetailTitle
		this.subTextView = binding.widgetTopDetailSubtitle
		this.logoView = binding.widgetTopDetailProfileImage
		this.readOnlyView = binding.widgetTopDetailReadonly
		super.bindView()
	}
	
	override fun configViews() {
		super.configViews()
		isFirstTime = true
	}
	
	override fun setModel(model: Company) {
		// The logo is only loaded on the first bind after the views are configured
		if (isFirstTime) {
			this.setLogo(model.getLogo())
			this.isFirstTime = false
		}
		
		Settings.getStandardField(context, ForceManagerEntityManager.getCrudString(1), "idestadoempresa")
		
		binding.widgetTopDetailStatus.toInvisible()
		
		binding.widgetTopDetailStatus.setModel(model)
		// The status widget is read-only when either the company or the widget's own configuration
		// says so.
		binding.widgetTopDetailStatus.setReadOnly(model.isReadOnly || binding.widgetTopDetailStatus.isReadOnlyByConfig)
	}
	
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		binding.widgetTopDetailStatus.onActivityResult(requestCode, resultCode, data)
	}

	fun setActivityContext(activityContext: Activity?) {
		binding.widgetTopDetailStatus.setActivityContext(activityContext)
	}
}
