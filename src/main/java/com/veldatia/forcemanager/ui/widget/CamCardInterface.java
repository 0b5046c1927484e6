/*
 * Callback for a CamCardWidget's outcome: a recognised vCard or an error, each passed along with
 * the widget that produced it.
 */
package com.veldatia.forcemanager.ui.widget;

import com.veldatia.forcemanager.model.VCardModel;

public interface CamCardInterface {
	void setVcard(CamCardWidget widget, VCardModel result);
	void showError(CamCardWidget widget, Exception e);
	void setCamCardWidget(CamCardWidget widget);
	
}
