/*
 * Shows the top header of a contact detail screen. bindView points the base header's title,
 * subtitle, logo and read-only slots at this binding's views before the base binding runs, and
 * setModel fills them from the contact.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.databinding.WidgetTopDetailBinding
import com.veldatia.forcemanager.model.Contacto

class ContactTopInfoDetailWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
	TopInfoDetailWidget<Contacto, WidgetTopDetailBinding>(context, attrs, defStyleAttr) {
	
	override fun createViewBinding(inflater: LayoutInflater) = WidgetTopDetailBinding.inflate(inflater, this, false)
	
	override fun bindView() {
		this.content = binding.widgetTopDetailContent
		this.contentBack = binding.widgetTopDetailInfoLayout
		this.titleView = binding.widgetTopDetailTitle
		this.subTextView = binding.widgetTopDetailSubtitle
		this.logoView = binding.widgetTopDetailProfileImage
		this.readOnlyView = binding.widgetTopDetailReadonly
		super.bindView()
	}
	
	/**
	 * Unlike the company header, this reloads the logo on every call and uses the formatted full
	 * name as title and the contact type as subtitle.
	 */
	override fun setModel(model: Contacto) {
		setReadOnly(model.isReadOnly)
		this.setLogo(model.getLogo())
		this.setTitle(model.getFormattedFullname())
		this.setSubText(model.tipoContacto)
	}
}
