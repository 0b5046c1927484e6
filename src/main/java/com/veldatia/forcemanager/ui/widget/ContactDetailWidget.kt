/*
 * Fills the contact detail view from a Contacto, or hides the whole layout when it is given null.
 * Each field widget receives its value wrapped in a mediator, and phone, mobile and email also get
 * the contact's entity type and id. The address block appears only when the address permission
 * allows it, and setAddress builds it from up to three parts. The whole fill is timed by a trace
 * that is started and stopped under the same name.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.databinding.WidgetDetailContactBinding
import com.veldatia.forcemanager.managers.FirebaseTraceManager
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.model.Contacto
import com.veldatia.forcemanager.model.interfaces.IMetadataInfo
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.UISearcheableMediator
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

class ContactDetailWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : DetailWidget<Contacto, WidgetDetailContactBinding>(context, attrs, defStyleAttr) {
	override fun createViewBinding(inflater: LayoutInflater): WidgetDetailContactBinding = WidgetDetailContactBinding.inflate(inflater, this, true)
	
	override fun setData(model: Contacto?) {
		FirebaseTraceManager.startTrace(ForceManagerEntityManager.getB4EntityName(2) + "DetailUI")
		// A null model only hides the layout, because no child widget's setData is called.
		if (model == null) {
			binding.widgetDetailContactLayout.toGone()
		} else {
			binding.widgetDetailContactLayout.toVisible()
			binding.widgetDetailContactRelevantFields.setData(EntityMediator(model))
			binding.widgetDetailContactEnvironment.setData(StringMediator(model.environment))
			binding.widgetDetailContactCompany.setData(UISearcheableMediator("", model.empresa, 1, model.idEmpresa))
			
			binding.widgetDetailContactPhone.setEntityType(model.entityType)
			binding.widgetDetailContactPhone.setEntityId(model.id)
			binding.widgetDetailContactPhone.setData(StringMediator(model.tel))
			
			binding.widgetDetailContactMobile.setEntityType(model.entityType)
			binding.widgetDetailContactMobile.setEntityId(model.id)
			binding.widgetDetailContactMobile.setData(StringMediator(model.movil))
			
			binding.widgetDetailContactEmail.setData(StringMediator(model.getFormattedEmails()))
			binding.widgetDetailContactEmail.setEntityId(model.id)
			binding.widgetDetailContactEmail.setEntityType(model.entityType)
			
			binding.widgetDetailContactCargo.setData(StringMediator(model.tipoContacto))
			// Gender is hidden when its code is "-1", compared ignoring case; otherwise its
			// description is shown.
			if (!("-1").equals(model.genero, true)) {
				binding.widgetDetailContactGenre.setData(StringMediator(model.generoDesc))
			} else {
				binding.widgetDetailContactGenre.toGone()
			}
			
			if (PermissionsManager.getAllowContactsAddress(context)) {
				setAddress(model)
			} else {
				// Without the permission, setAddress is not called and both the title and the
				// address text are hidden.
				binding.widgetDetailContactAddressTitle.toGone()
				binding.widgetDetailContactAddress.toGone()
			}
			
			binding.widgetDetailContactLinkedin.setData(StringMediator(model.linkedin))
			
			binding.widgetDetailContactSkype.setData(StringMediator(model.skype))
			
			binding.widgetDetailContactNotes.setData(StringMediator(model.observaciones))
			
			
			// Extra fields and photos share one mediator, while the metadata widget gets its own,
			// typed as IMetadataInfo?.
			val entityMediator = EntityMediator(model)
			binding.widgetDetailContactExtraFields.setData(entityMediator)
			binding.widgetDetailContactPhotos.setData(entityMediator)
			binding.uiMetadataFields.setData(EntityMediator<IMetadataInfo?>(model))
		}
		FirebaseTraceManager.stopTrace(ForceManagerEntityManager.getB4EntityName(2) + "DetailUI")
	}
	
	/**
	 * Joins the street part, the formatted address and the country, each followed by a newline and
	 * skipped when null or empty. For example, direccionPart "Main St", an empty formatted address
	 * and country "Spain" give "Main St\nSpain\n".
	 */
	private fun setAddress(contact: Contacto) {
		val direccion = (if (contact.direccionPart.isNullOrEmpty()) {
			""
		} else {
			contact.direccionPart + "\n"
		}) + (if (contact.getFormattedAddress().isNullOrEmpty()) {
			""
		} else {
			contact.getFormattedAddress() + "\n"
		}) + (if (contact.getCountry().isNullOrEmpty()) {
			""
		} else {
			contact.getCountry() + "\n"
		})
		
		// The text is set even when it is empty; only the title's visibility depends on whether
		// any part was present.
		binding.widgetDetailContactAddress.setData(StringMediator(direccion))
		if (direccion.isNotEmpty()) {
			binding.widgetDetailContactAddressTitle.toVisible()
		} else {
			binding.widgetDetailContactAddressTitle.toGone()
		}
		
	}
}
