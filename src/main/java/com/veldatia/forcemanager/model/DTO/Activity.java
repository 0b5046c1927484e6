/*
 * Builds an Activities model from one activity JSON object. The fields cover phone calls, e-mails,
 * video calls and check-ins. Scalar keys are copied with opt* getters, and most "_timestamp"
 * values are multiplied by 1000. Nested arrays become recipient, account, contact and user lists,
 * some through Gson, and id/description pairs come from Entity's parseIdDescription. The caller's
 * map of activity types supplies the image URL, and the Copilot flag controls the UUID and the
 * stats parser.
 */
package com.veldatia.forcemanager.model.DTO;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.RelatedEntity;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity extends Entity {

    /**
     * mapGestionTypes must be non-null, because it is read near the end to pick the image URL. A
     * null jsonObject returns an empty Activities.
     */
    public static Activities getActivities(JSONObject jsonObject, HashMap<Integer, String> mapGestionTypes, boolean isCopilot)
            throws JSONException {
        Activities activity = new Activities();
        if (jsonObject != null) {
            activity.setId(jsonObject.optLong("id"));
            // TipoGestionSFM fills both the SFM and the server type. The server type is later the
            // lookup key into mapGestionTypes.
            activity.setTipoGestionSFM(jsonObject.optInt("TipoGestionSFM"));
            activity.setTipoGestionServer(jsonObject.optInt("TipoGestionSFM"));
            activity.setSearchString(jsonObject.optString("strSearchField"));

            // The creator id is set only when UserCreado is present and non-empty; otherwise the
            // model keeps its default.
            if (jsonObject.has("UserCreado") && !TextUtils.isEmpty(jsonObject.optString("UserCreado"))) {
                activity.setUserCreado(jsonObject.optLong("UserCreado"));
            }

            activity.setUserContacts(jsonObject.optString("contactIdList"));
            activity.setUserContactsName(jsonObject.optString("contactList"));
            activity.setUserModificado(jsonObject.optString("UserModificado"));
            activity.setFcreado(jsonObject.optString("fCreado"));
            // The stored value is the JSON number times 1000, so 90 becomes 90000. A missing key
            // stays 0. The other "_timestamp" setters that multiply by 1000 behave the same way.
            activity.setFcreado_timestamp(jsonObject.optLong("fCreado_timestamp") * 1000L);
            activity.setFModificado(jsonObject.optString("fModificado"));
            activity.setFmodificado_timestamp(jsonObject.optLong("fModificado_timestamp") * 1000L);
            activity.setIdUsuarioBandeja(jsonObject.optString("idUsuarioBandeja"));
            activity.setUsrCreadorName(jsonObject.optString("usrCreadorName"));
            activity.setActivityOwner(jsonObject.optString("activityOwner"));
            activity.setVideoCallStart(jsonObject.optString("VideoCall_TimeStart"));
            // Unlike the other timestamps, the video-call start and end values are stored exactly
            // as read, without the factor of 1000.
            activity.setVideoCallStartTimestamp(jsonObject.optLong("VideoCall_TimeStart_timestamp"));
            activity.setVideoCallEnd(jsonObject.optString("VideoCall_TimeEnd"));
            activity.setVideoCallEndTimestamp(jsonObject.optLong("VideoCall_TimeEnd_timestamp"));
            activity.setVideoCallDuration(jsonObject.optString("VideoCall_Duration"));
            activity.setVideoCallProviderId(jsonObject.optString("VideoCall_ProviderId"));
            activity.setVideoCallProvider(jsonObject.optString("VideoCall_Provider"));
            activity.setVideoCallId(jsonObject.optString("VideoCall_VideoCallId"));
            activity.setWhatsappMessage(jsonObject.optString("whatsappMessage"));
            activity.setVideoCallParticipants(jsonObject.optString("VideoCall_Participants"));
            activity.setRecordingUrl(jsonObject.optString("recordingUrl"));
            activity.setPhoneCall_DuracionSeg(jsonObject.optString("PhoneCall_DuracionSeg"));
            activity.setPhoneCall_TimeStart(jsonObject.optString("PhoneCall_TimeStart"));
            activity.setPhoneCall_timeStart_timestamp(jsonObject.optLong("PhoneCall_TimeStart_timestamp") * 1000L);
            activity.setPhoneCall_TimeEnd(jsonObject.optString("PhoneCall_TimeEnd"));
            activity.setPhoneCall_timeEnd_timestamp(jsonObject.optLong("PhoneCall_TimeEnd_timestamp") * 1000L);
            activity.setPhoneCall_Tipo(jsonObject.optInt("PhoneCall_Tipo"));
            activity.setPhoneCall_TipoTerminal(jsonObject.optString("PhoneCall_TipoTerminal"));
            activity.setPhoneCall_TapiTerminal(jsonObject.optString("PhoneCall_TapiTerminal"));
            activity.setPhoneCall_Numero(jsonObject.optString("PhoneCall_Numero"));
            activity.setPhoneCall_NumeroDesc(jsonObject.optString("PhoneCall_NumeroDesc"));
            activity.setPhoneCall_Comments(jsonObject.optString("PhoneCall_Comments"));
            activity.setEmailFrom(jsonObject.optString("Email_EmailFrom"));
            activity.setEmailTo(jsonObject.optString("Email_EmailTo"));
            activity.setEmail_Subject(jsonObject.optString("Email_Subject"));
            activity.setEmail_Body(jsonObject.optString("Email_Body"));
            activity.setEmail_Tipo(jsonObject.optInt("Email_Tipo"));
            activity.setEmail_SentDate(jsonObject.optString("Email_SentDate"));
            activity.setEmail_sendDate_timestamp(jsonObject.optLong("Email_SentDate_timestamp") * 1000L);
            activity.setEmail_ReceivedDate(jsonObject.optString("Email_ReceivedDate"));
            activity.setEmail_receivedDate_timestamp(jsonObject.optLong("Email_ReceivedDate_timestamp") * 1000L);
            activity.setEmail_ActionDate(jsonObject.optString("Email_ActionDate"));
            activity.setEmail_actionDate_timestamp(jsonObject.optLong("Email_ActionDate_timestamp") * 1000L);
            activity.setGestiones_Texto(UtilsFunctions.getFieldStr("", jsonObject, "Gestiones_Texto", "comment"));

            // An e-mail's recipients, under the names the activity's XML and its cached form give them...
            JSONArray jsonRecipients = jsonObject.optJSONArray("Recipients");
            // Recipients is set only when the key holds an array. Each element must be an object,
            // or getJSONObject throws JSONException and the whole parse fails.
            if (jsonRecipients != null) {
                ArrayList<RelatedEntity.Recipient> recipients = new ArrayList<>();
                for (int j = 0; j < jsonRecipients.length(); j++) {
                    JSONObject item = jsonRecipients.getJSONObject(j);
                    RelatedEntity.Recipient recipient = new RelatedEntity.Recipient();
                    recipient.setId(item.optLong("Id"));
                    recipient.setName(item.optString("Name"));
                    recipient.setSurname(item.optString("Surname"));
                    recipient.setEmail(item.optString("Email"));
                    recipient.setAccountId(item.optLong("AccountId"));
                    recipient.setAccount(item.optString("Account"));
                    // RecipientType comes from the integer value, and a missing key passes 0 to
                    // fromValue.
                    recipient.setRecipientType(RelatedEntity.RecipientType.Companion.fromValue(item.optInt("RecipientType")));
                    recipients.add(recipient);
                }
                activity.setEmailRecipients(recipients);
            }
            // ...and the accounts, contacts and users among them.
            Gson gson = new Gson();
            if (jsonObject.optJSONArray("Accounts") != null) {
                activity.setEmailAccounts(gson.fromJson(jsonObject.optJSONArray("Accounts").toString(), new TypeToken<ArrayList<RelatedEntity.Account>>() {}.getType()));
            }
            if (jsonObject.optJSONArray("Contacts") != null) {
                activity.setEmailContacts(gson.fromJson(jsonObject.optJSONArray("Contacts").toString(), new TypeToken<ArrayList<RelatedEntity.Contact>>() {}.getType()));
            }
            if (jsonObject.optJSONArray("Users") != null) {
                activity.setEmailUsers(gson.fromJson(jsonObject.optJSONArray("Users").toString(), new TypeToken<ArrayList<RelatedEntity.User>>() {}.getType()));
            }

            Pair<Integer, String> dataGestionTipoGestion = parseIdDescription(jsonObject, "typeId", "Gestiones_IDTipoGestion",
                    "Gestiones_TipoGestion");
            activity.setGestiones_IDTipoGestion(dataGestionTipoGestion.getFirst());
            activity.setGestiones_TipoGestion(dataGestionTipoGestion.getSecond());
            activity.setGestiones_FechaGestion(jsonObject.optString("Gestiones_FechaGestion"));
            activity.setGestiones_FechaFestion_timestamp(jsonObject.optLong("Gestiones_FechaGestion_timestamp") * 1000L);
            activity.setGestiones_HoraGestion(jsonObject.optString("Gestiones_HoraGestion"));

            // A nested "location" object takes precedence over the flat Gestiones_Lat and
            // Gestiones_Lon keys. Missing coordinates default to 0.0. If "location" exists but is
            // not an object, getJSONObject throws JSONException.
            if (!jsonObject.has("location")) {
                activity.setGestiones_Lat(jsonObject.optDouble("Gestiones_Lat", 0.0));
                activity.setGestiones_Lon(jsonObject.optDouble("Gestiones_Lon", 0.0));
            } else {
                JSONObject jsonCheckinLocation = jsonObject.getJSONObject("location");
                activity.setGestiones_Lat(jsonCheckinLocation.optDouble("latitude", 0.0));
                activity.setGestiones_Lon(jsonCheckinLocation.optDouble("longitude", 0.0));
            }

            activity.setGestiones_ELon(jsonObject.optString("Gestiones_ELon"));
            activity.setGestiones_ELat(jsonObject.optString("Gestiones_ELat"));
            activity.setGestiones_OLon(jsonObject.optString("Gestiones_OLon"));
            activity.setGestiones_OLat(jsonObject.optString("Gestiones_OLat"));
            // optString returns "" for a missing key, so toLowerCase is never called on null.
            activity.setGestiones_GeoCoded(jsonObject.optString("Gestiones_GeoCoded").toLowerCase());
            // String flags go through getBooleanJson, so "1" also counts as true. The same applies
            // to report phone call, read-only and out-of-range below.
            activity.setGestiones_IsCheckin(getBooleanJson(jsonObject.optString("Gestiones_IsCheckin")));
            activity.setGestiones_GeoAccuracy(jsonObject.optInt("Gestiones_GeoAccuracy"));
            activity.setIdEnvironment(jsonObject.optInt("idSucursal"));
            activity.setEnvironment(jsonObject.optString("Sucursal"));

            // The pair's Integer id is widened to long for the company id, and the same is done
            // for the opportunity id further down.
            Pair<Integer, String> dataIdEnterprise = parseIdDescription(jsonObject, "accountId", "idEmpresa", "Empresa");
            activity.setIdEmpresa(dataIdEnterprise.getFirst().longValue());
            activity.setEmpresa(dataIdEnterprise.getSecond());

            if (jsonObject.has("idContacto") && !TextUtils.isEmpty(jsonObject.optString("idContacto"))) {
                activity.setIdContacto(jsonObject.optLong("idContacto"));
            }

            activity.setContactoNombre(jsonObject.optString("ContactoNombre"));

            // contactId is read only when it is a non-empty array. Each element must have string
            // "id" and "description" entries, or getString throws JSONException. A present but
            // non-array value sets nothing.
            if (jsonObject.has("contactId")) {
                ArrayList<IdValueMediator> mediators = new ArrayList<>();
                JSONArray jsonArraySubObjects = jsonObject.optJSONArray("contactId");
                if (jsonArraySubObjects != null && jsonArraySubObjects.length() > 0) {
                    for (int j = 0; j < jsonArraySubObjects.length(); j++) {
                        JSONObject subItem = jsonArraySubObjects.getJSONObject(j);
                        mediators.add(new IdValueMediator(subItem.getString("id"), subItem.getString("description")));
                    }
                    activity.setContactsFromListToString(mediators);
                }
            }

            if (jsonObject.has("idUsuario") && !TextUtils.isEmpty(jsonObject.optString("idUsuario"))) {
                activity.setIdUsuario(jsonObject.optLong("idUsuario"));
            }

            activity.setUsuarioNombre(jsonObject.optString("UsuarioNombre"));

            Pair<Integer, String> dataIdExpediente = parseIdDescription(jsonObject, "opportunityId", "idExpediente", "Expediente");
            activity.setIdExpediente(dataIdExpediente.getFirst().longValue());
            activity.setExpediente(dataIdExpediente.getSecond());
            activity.setIdTipoCheckin(jsonObject.optString("idTipoCheckin"));
            activity.setContactoCargo(jsonObject.optString("ContactoCargo"));
            activity.setAttachmentNames(jsonObject.optString("attachmentName"));
            activity.setAttachmentSizes(jsonObject.optString("attachmentSize"));
            activity.setAttachmentProviderIds(jsonObject.optString("attachmentProviderId"));
            activity.setCheckinMinutes(jsonObject.optString("checkinMinutes"));
            activity.setFollowingItem(jsonObject.optString("followingItem"));
            // This overwrites the PhoneCall_Tipo value read earlier, because the later call wins.
            // When PhoneCall_CallType is absent, optInt writes 0 over it.
            activity.setPhoneCall_Tipo(jsonObject.optInt("PhoneCall_CallType"));
            activity.setSymbolCurrency(jsonObject.optString("symbolCurrency"));

            // Copilot payloads never set the UUID, even when device_guid is present.
            if (!isCopilot && jsonObject.has("device_guid")) {
                activity.setUUID(jsonObject.optString("device_guid"));
            }

            activity.setOrderDateColumn(jsonObject.optString("OrderDateColumn"));
            activity.setOrderDateColumn_timestamp(jsonObject.optLong("OrderDateColumn_timestamp") * 1000L);
            activity.setOrderStringColumn(jsonObject.optString("OrderStringColumn"));
            activity.setOrderDistanceColumn(jsonObject.optString("OrderDistanceColumn"));
            activity.setGestiones_blnIsReportPhoneCall(getBooleanJson(jsonObject.optString("Gestiones_blnIsFromPhoneCall")));
            activity.setReadOnly(getBooleanJson(jsonObject.optString("blnReadOnly")));
            activity.setTimeZone(jsonObject.optString("timeZone"));
            activity.setOutOfRange(getBooleanJson(jsonObject.optString("outOfRangeCheckin")));
            activity.setTimeLineMessagesCount(jsonObject.optInt("timeLineMessages", 0));
            activity.setTimelineUnreadMessages(jsonObject.optInt("timeLineUnreadMessages", 0));
            activity.setDistanceCheckin(jsonObject.optString("distanceCheckin"));

            // The lookup uses the server type set earlier from TipoGestionSFM. A type missing from
            // the map leaves the image URL null.
            activity.setImageUrl(mapGestionTypes.get(activity.getTipoGestionServer()));

            activity.setExtId(jsonObject.optString("extid"));
            activity.setIndex1(jsonObject.optString("index1"));
            activity.setIndex2(jsonObject.optString("index2"));
            activity.setIndex3(jsonObject.optString("index3"));
            activity.setCustomSubject(jsonObject.optString("custom_subject"));
            activity.setCustomBody(jsonObject.optString("custom_body"));
            activity.setIntSecurityLevel(jsonObject.optInt("intSecurityLevel"));
            activity.setImportDate(jsonObject.optString("ImportDate"));
            activity.setAudit(parseAudit(jsonObject));

            // Stats are set only when the payload has "extraFields"; otherwise the model keeps its
            // default stats.
            if (jsonObject.has("extraFields")) {
                activity.setStats(isCopilot ? parseExtraFieldsCopilot(jsonObject) : getStats(jsonObject));
            }

        }
        return activity;
    }

    /**
     * Treats "true" in any case and "1" as true. "yes", "0", "" and null all give false.
     */
    @SuppressWarnings("ConstantConditions")
    private static boolean getBooleanJson(String value) {
        if(TextUtils.isEmpty(value))
            return false;
        return "true".equalsIgnoreCase(value)
                || "1".equalsIgnoreCase(value);
    }
}
