/*
 * Copies a Contacto into display strings for a contact list row. Most text passes through
 * formatVisualString. Blank observations become "-", and an empty email is replaced by a localized
 * no-email text. It also derives a name icon, the first phone's value, and header keys for letter
 * and date grouping.
 */
package com.veldatia.forcemanager2.ui.model;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.service.StringUtils;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DateUtils;
import com.veldatia.forcemanager.utils.StringsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

public class ContactViewModel extends ViewModel<Contacto> {

	public final String fullName, tipoContacto, empresa, observaciones, logo;
	public String phone;

	public String nameIcon, email;
	public String headerAlpha, headerDate;

	public ContactViewModel(Context context, Contacto contacto){
		// The third argument is true when the CRUD status is nonzero. The fourth is the contact's
		// read-only flag.
		super(contacto.getSqlId(), contacto.getId(), contacto.getCRUDStatus() != 0, contacto.isReadOnly());
		String observations;
		if (contacto.getObservaciones()==null || contacto.getObservaciones().length()==0){
			observations = "-";
		} else {
			observations = contacto.getObservaciones();
		}
		fullName = StringUtils.formatVisualString(contacto.getFormattedFullname());
		tipoContacto = StringUtils.formatVisualString(contacto.getTipoContacto());
		// The company name is formatted first and then has the first letters of its words
		// upper-cased.
		empresa = StringsUtils.uppercaseFirstLetters(StringUtils.formatVisualString(contacto.getEmpresa()));
		observaciones = StringUtils.formatVisualString(observations);
		// nameIcon is derived from the first name, surnames and formatted full name together.
		nameIcon = UtilsFunctions.setNameIcon(contacto.getNombre(), contacto.getApellidos(), contacto.getFormattedFullname());
		logo = contacto.getLogo();
		if (TextUtils.isEmpty(contacto.getEmail()))
			email = StringsManager.getString(context, R.string.key_dialog_no_email);
		else email = contacto.getEmail();
		phone = contacto.getFirstPhone().getMContacting();

		// headerAlpha is the upper-cased first letter of the first name. It falls back to an empty
		// string when the name is null or empty.
		if (!TextUtils.isEmpty(contacto.getNombre())){
			headerAlpha = contacto.getNombre().substring(0,1).toUpperCase();
		}
		if (headerAlpha==null)
			headerAlpha = "";
		headerDate = DateUtils.getDateAsStringHeaderFormat(context, contacto.getDateForList());
	}

	@Override
	public Integer getEntityType() {
		return 2;
	}
}
