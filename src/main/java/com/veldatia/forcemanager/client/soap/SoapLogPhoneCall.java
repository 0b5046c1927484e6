/*
 * Sends a phone call record to the server through the LogPhoneCall action, uncompressed.
 * setPhoneCall must supply the call before the request is built, and setEntityAndEntityId can link
 * it to a company or an opportunity. Both execute and executeAsync first require stealth mode off
 * and the LogPhoneCalls permission on; otherwise they skip the network call.
 */
package com.veldatia.forcemanager.client.soap;

import android.content.Context;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.PhoneCall;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SoapLogPhoneCall extends SoapMethod<String> {

/**
 * -1 means no link and is sent as is, as is opportunityId's -1.
 */
private long companyId=-1;
private long opportunityId=-1;
private PhoneCall phoneCall;
	private Double lon;
	private Double lat;

	//este idEntity es pra de donde viene | tipos que pueden ser a y b (1=empresa y 3=expedientes)
public void setEntityAndEntityId(long entityId, int idEntity){
	// An entityId of -1, or an idEntity other than 1 or 3, leaves both ids unchanged. A second
	// call with the other type sets the other id, so both can end up set.
	if (entityId!=-1){
		switch (idEntity) {
			case 1:
				companyId=entityId;
				break;

			case 3:
				opportunityId=entityId;
				break;

		}
	}
}

    @Override
    public String getSoapAction() {
        return "LogPhoneCall";
    }

    @Override
    public String getSoapFile() {
        return "soap_envelope_log_phonecall.xml";
    }



	@Override
	public void fillSoapParameters () {

		super.fillSoapParameters();
		// phoneCall must be set first, because every value below reads from it.
		soapParameters.put("durationSeconds", String.valueOf(phoneCall.getDuration()));
		String initialTimeStart = phoneCall.getStartFormatted();
		// The start and end strings are converted from the UtilsFunctions.dd_MM_yyyy_HH_mm_ss
		// pattern to yyyy_MM_ddTHH_mm_ss before sending.
		String newTimeStart = FMExtensionsKt.toAnotherDateFormat(initialTimeStart, UtilsFunctions.dd_MM_yyyy_HH_mm_ss, UtilsFunctions.yyyy_MM_ddTHH_mm_ss, false, true);
		soapParameters.put("startFormatted", newTimeStart);
		String initialTimeEnd = phoneCall.getEndFormatted();
		String newTimeEnd = FMExtensionsKt.toAnotherDateFormat(initialTimeEnd, UtilsFunctions.dd_MM_yyyy_HH_mm_ss, UtilsFunctions.yyyy_MM_ddTHH_mm_ss, false, true);
		soapParameters.put("endFormatted", newTimeEnd);
		soapParameters.put("callType", String.valueOf(phoneCall.getCallType()));
		soapParameters.put("deviceType", String.valueOf(phoneCall.getTerminalType()));
		soapParameters.put("number", phoneCall.getNumber());
		soapParameters.put("numberDesc", phoneCall.getEncode());
		soapParameters.put("idEmpresaFromDevice", ""+companyId);
		soapParameters.put("idExpedienteFromDevice", ""+opportunityId);
		// The dates are flagged as UTC and sent together with the device's zone offset and its
		// default time zone id.
		soapParameters.put(USE_UTC_DATES_KEY, "true");
		soapParameters.put(UTC_OFFSET_KEY, UtilsFunctions.getDefaultZoneOffset());
		TimeZone tz = TimeZone.getDefault();
		soapParameters.put(TIMEZONE_KEY, tz.getID());
		soapParameters.put("log", getLog());

	}

	private String getLog() {
		// Joins the call's id and its local database id into the trace string sent as the log
		// parameter.
		return "Hashcode: " + phoneCall.getId() + " // databaseID: " + phoneCall.getSqlId() ;
	}

	@Override
	public String execute (WebServiceStatus error, Context context) {
		// When logging is not allowed, no request is made and the string "error" is returned.
		if(canLogPhoneCall(context)) {
			return super.execute(error, context);
		} else {
			return "error";
		}
	}



	private boolean canLogPhoneCall(Context context) {
		return !Settings.getStealthMode(context) && Settings.getPermissionValue(context, "LogPhoneCalls");
	}

	@Override
	public Future executeAsync (Context ctx, Callback.SuccessObject succcessListener) {
		if(canLogPhoneCall(this.ctx)) {
			return super.executeAsync(ctx, succcessListener);
		} else {
			// When logging is not allowed, an empty task runs on a one-off single-thread executor,
			// which is then shut down. Callers still get a Future that completes, with no request
			// made and no listener called.
			ExecutorService executor = Executors.newSingleThreadExecutor();
			Future<?> future = executor.submit(() -> { });
			executor.shutdown();
			return future;
		}
	}

	@Override
    public Boolean useCompression() { return false; }

    @Override
    public String onError(WebServiceStatus error) {
        super.onError(error);
        return (error == null) ? "Not available at this moment" : error.errorMessage;
    }

    @Override
    public String onSuccess(WebServiceStatus error) {
        if (embeddedXML != null) {
            // A reply starting with "ok" is reduced to "ok", and any other reply is returned
            // whole. A null reply gives a descriptive string rather than null.
            return embeddedXML.startsWith("ok") ? "ok" : embeddedXML;
        } else {
            return "embeddedXML = null";
        }
    }

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	public void setPhoneCall(PhoneCall phoneCall) {
		this.phoneCall =phoneCall;
	}
}
