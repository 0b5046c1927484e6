/*
 * Builds the display fields for a company list row from a Company: a composed address, a type
 * label, tinted action icons, an email fallback, a win/lost icon and colour, and header keys for
 * grouping by letter, date, creation date and distance. The constructor first refills the static
 * names array with distance bucket labels, metric or imperial per Settings. It then calls
 * parseDistance to turn the company's distance into an index into that array for headerDistance.
 * The names array is shared by all instances, and each new instance overwrites it.
 */
package com.veldatia.forcemanager2.ui.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.CompanyRelation;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DateUtils;
import com.veldatia.forcemanager.utils.StringsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

public class CompanyViewModel extends ViewModel<Company> {

	public String distance, nombre, type, calification, address, responsable, logo, email;
	public Drawable calendarIco, locateIco, followIco, iconCampaign;
	public CompanyRelation relation;
	public int iconState;

	public String headerAlpha, headerCreatedDate;
	public String headerDistance;
	public String headerDate;
	static String [] names;

	public int statusColor = android.R.color.transparent;

	public CompanyViewModel(Context context, Company company){
		super(company);
		address = "";
		calification = "";
		// Indexes 0 to 6 are the distance bucket labels returned by parseDistance, and index 7 is
		// the no-location placeholder it returns for an empty distance.
		names = new String[]{
				StringsManager.getString(context,!Settings.getIsImperial(context)?R.string.key_common_distance1:R.string.key_common_distance1_mi),
				StringsManager.getString(context,!Settings.getIsImperial(context)?R.string.key_common_distance2:R.string.key_common_distance2_mi),
				StringsManager.getString(context,!Settings.getIsImperial(context)?R.string.key_common_distance3:R.string.key_common_distance3_mi),
				StringsManager.getString(context,!Settings.getIsImperial(context)?R.string.key_common_distance4:R.string.key_common_distance4_mi),
				StringsManager.getString(context,!Settings.getIsImperial(context)?R.string.key_common_distance5:R.string.key_common_distance5_mi),
				StringsManager.getString(context,!Settings.getIsImperial(context)?R.string.key_common_distance6:R.string.key_common_distance6_mi),
				StringsManager.getString(context,!Settings.getIsImperial(context)?R.string.key_common_distance7:R.string.key_common_distance7_mi),
				StringsManager.getString(context, R.string.key_placeholder_without_location)
		};
		// Parts are joined as Direccion, " - " plus Poblacion, then Provincia in parentheses. For
		// example, "A", "B" and "C" give "A - B (C)". With only Provincia "C", the result is "
		// (C)". Poblacion is dropped when Direccion is empty.
		if (!TextUtils.isEmpty(company.getDireccion())){
			address = company.getDireccion();
			if (!TextUtils.isEmpty(company.getPoblacion()))
				address += " - "+company.getPoblacion();
		}
		if(company.getProvincia() != null && !"".equals(company.getProvincia())) {
			address = address.concat(" (")
					.concat(company.getProvincia())
					.concat(")");
		}

		// A dash stands in when no address part was present, before capitalization.
		if (TextUtils.isEmpty(address))
			address = "-";
		address = StringsUtils.capitalize(address);
		nombre = company.getNombre();
		calification = company.getCalificacion();
		responsable = company.getResponsable();
		logo = company.getLogo();
		// Keeps both the formatted distance text for display and the unformatted value in
		// distanceRaw.
		distance = UtilsFunctions.setDistance(context, company.getDistancia(context));
		distanceRaw = company.getDistancia(context);
		// With EstadoEmpresa "S" and TipoEmpresa "T", the label is "S - T". Without an estado, it
		// is just "T".
		if (TextUtils.isEmpty(company.getEstadoEmpresa()))
			type = company.getTipoEmpresa();
		else
			type = company.getEstadoEmpresa()+" - "+company.getTipoEmpresa();
		// Each icon uses the accent colour when its condition holds (an agenda event exists, a
		// check-in was today, the company is followed), and grey_200 otherwise.
		calendarIco = UtilsFunctions.tintDrawable(context, R.drawable.ic_calendar, TextUtils.isEmpty(company.getAgendaInfoEvent()) ? R.color.grey_200 : R.color.actionMajor_500);
		locateIco = UtilsFunctions.tintDrawable(context, R.drawable.ic_location_on, FMExtensionsKt.isToday(company.getLastChekinUserInMillis()) ? R.color.actionMajor_500 : R.color.grey_200);
		followIco = UtilsFunctions.tintDrawable(context, R.drawable.ic_flag, company.isFollowed() ?  R.color.actionMajor_500 : R.color.grey_200);
		// The campaign icon is built only when the campaigns setting is on. It is accent-coloured
		// with active campaigns and grey without them. It is left null when the setting is off.
		if(Settings.getAllowCampaignsTempEfficient(context)) {
			if (company.hasActiveCampaigns()) {
				iconCampaign = UtilsFunctions.tintDrawable(context, R.drawable.ic_campaigns, R.color.actionMajor_500);
			} else {
				iconCampaign = UtilsFunctions.tintDrawable(context, R.drawable.ic_campaigns, R.color.grey_200);
			}
		} else {
			iconCampaign = null;
		}
		if (TextUtils.isEmpty(company.getEmail()))
			email = StringsManager.getString(context, R.string.key_dialog_no_email);
		else email = company.getEmail();

		// Win is checked before lost. The value -1 means neither, so there is no state icon
		// resource.
		if(company.isWin()) {
			iconState = R.drawable.ic_thumb_up;
		} else if (company.isLost()) {
			iconState = R.drawable.ic_thumb_down;
		} else {
			iconState = -1;
		}

		// Header key for alphabetical grouping: the first character of Nombre, upper-cased.
		headerAlpha = company.getNombre().substring(0,1).toUpperCase();
		headerDate = DateUtils.getDateAsStringHeaderFormat(context, company.getDateForList());
		headerCreatedDate = DateUtils.getDateAsStringHeaderFormat(context, company.getCreateDateForList());
		// In imperial mode the distance is converted first, so the parseDistance thresholds apply
		// to the converted value. The label then comes from the _mi strings chosen above.
		if (Settings.getIsImperial(context)){
			int i = parseDistance(UtilsFunctions.getImperialParsedDistance(company.getDistancia(context)));
			headerDistance = names[i].toUpperCase();
		} else {
			int i = parseDistance(company.getDistancia(context));
			headerDistance = names[i].toUpperCase();
		}
		// relation stays null when the company has none.
		if (company.getRelation()!=null)
			relation = company.getRelation();

		// Lost is checked before win here, the reverse of iconState. With neither flag set, the
		// colour stays transparent.
		if(company.isLost()) {
			statusColor = R.color.negative_500;
		} else if(company.isWin()) {
			statusColor = R.color.positive_500;
		}
	}

	/**
	 * Maps a distance string to a names index by upper-exclusive thresholds 0.5, 1, 2, 5, 10 and
	 * 50. Commas become dots, so "1,5" parses as 1.5 and gives 2. A value of 0.5 gives 1, and 50
	 * or more gives 6. A null or empty string gives 7, the no-location label.
	 */
	protected int parseDistance(String distance) {
		if (TextUtils.isEmpty(distance)){
			return 7;
		}
		Double dis = Double.valueOf(distance.replaceAll(",","."));
		if (dis <0.5) {
			return 0;
		} else if (dis<1) {
			return 1;
		} else if (dis<2) {
			return 2;
		} else if (dis<5) {
			return 3;
		} else if (dis<10) {
			return 4;
		} else if (dis<50) {
			return 5;
		} else{
			return 6;
		}
	}

	@Override
	public Integer getEntityType() {
		return 1;
	}
}
