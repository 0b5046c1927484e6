/*
 * Loads entities from the local cache or the server, opens their detail screens, starts the
 * create, clone, share and delete flows, and downloads and opens documents. Background work is
 * posted to one shared single-thread executor, so jobs run one at a time in the order they were
 * submitted. Results come back through a Handler bound to the thread that loaded the class.
 * Lookups try the cache first; on a miss they send a GEtEntityByIdClient request and then read the
 * row from the cache again. The singleton's running flag is set by getOpenDetailIntent and cleared
 * by openDetail, and guarded lookups return no intent while it is set.
 */
package com.veldatia.forcemanager.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.BaseClient;
import com.veldatia.forcemanager.client.GetDocumentPublicToken;
import com.veldatia.forcemanager.client.GetReportCrystal2Client;
import com.veldatia.forcemanager.client.rest.GetReportParametersFM3;
import com.veldatia.forcemanager.client.specifics.CrudResult;
import com.veldatia.forcemanager.client.specifics.GEtEntityByIdClient;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.exceptions.NetworkException;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.TrackedIdEvent;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.BaseLocationModel;
import com.veldatia.forcemanager.model.CheckinInfo;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.DTO.GeolocalizedEntitiesResult;
import com.veldatia.forcemanager.model.DTO.Geolocalizedentities;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.Relation;
import com.veldatia.forcemanager.model.Report;
import com.veldatia.forcemanager.model.ReportParamFM3;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.QueryParameters;
import com.veldatia.forcemanager.model.cache.tables.Relations;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.activity.ActivityDetailActivity2;
import com.veldatia.forcemanager.ui.activity.BaseDetailActivity2;
import com.veldatia.forcemanager.ui.activity.CalendarDetailActivity;
import com.veldatia.forcemanager.ui.activity.CompanyDetailActivity;
import com.veldatia.forcemanager.ui.activity.ContactDetailActivity2;
import com.veldatia.forcemanager.ui.activity.FolderDetailActivity2;
import com.veldatia.forcemanager.ui.activity.ProductDetailActivity;
import com.veldatia.forcemanager.ui.activity.SalesOrderDetailSingleActivity;
import com.veldatia.forcemanager.ui.activity.ShareEntityActivity;
import com.veldatia.forcemanager.ui.activity.UserDetailActivity2;
import com.veldatia.forcemanager.ui.crud.activities.AddressCrudActivity;
import com.veldatia.forcemanager.ui.crud.entityForms.EntityFormsCrudActivity;
import com.veldatia.forcemanager.ui.interfaces.DocumentListener;
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager;
import com.veldatia.forcemanager.ui.menu.MenuDataFactory;
import com.veldatia.forcemanager.ui.presenter.BasePresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.Connectivity;
import com.veldatia.forcemanager.utils.FileUtils;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class EntitiesManager {
	/**
	 * Created on the first getInstance call and reused after that; it holds the running flag and
	 * the lazy DocumentsManager.
	 */
	private static EntitiesManager me;
	/**
	 * Shared by every method here. Because it has a single thread, a queued task that calls
	 * another method of this class only queues a new task, which runs after the current one ends.
	 */
	public static ExecutorService processingService = Executors.newSingleThreadExecutor();
	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that first
	 * loads this class. Every callback in this class is delivered through it.
	 */
	public static Handler mainThreadHandler = new Handler();
	/**
	 * Guard for getOpenDetailIntent. While it is true, any call with checkRunning set returns null
	 * instead of an intent.
	 */
	public boolean running = false;

	/**
	 * Resolved through Koin only on the first getValue call, which happens in
	 * downloadDocumentProcess when a download actually starts.
	 */
	private Lazy<DocumentsManager> documentsManagerLazy = KoinJavaComponent.inject(DocumentsManager.class);


	public static EntitiesManager getInstance() {
		if (me == null){
			me = new EntitiesManager();
		}
		return me;
	}

	/**
	 * Stores the file name on the activity's intent, then reloads the entity by type and id (cache
	 * first, then server). From the reloaded model it builds a subject and sends one email to all
	 * addresses. If the lookup fails, no email is sent and the caller is not told.
	 */
	public static void sendEmail(Activity activity, List<String> emails, String fileName, IModel entity) {
		// Written before the asynchronous lookup, so the activity's intent already carries the
		// file name when the email screen is opened.
		activity.getIntent().putExtra("extraInfo", fileName);
		EntitiesManager.getInstance().getModelById(activity, entity.getEntityType(), String.valueOf(entity.getId()), (success, model, ex) -> {
			if (success) {
				// The subject always starts with " - " and the translated entity label. Only
				// DocumentEntry, Expediente and Activities get extra detail after a colon.
				String subject = " - " + ForceManagerEntityManager.getCrudTranslationString(activity, model.getEntityType());
				if(model instanceof DocumentEntry){
					subject += ": "+model.getDesc();
				} else if(model instanceof Expediente){
					subject += ": "+((Expediente)model).getReferencia();
				} else if(model instanceof Activities){
					subject += ": "+((Activities)model).getEmpresa()+" ("+((Activities)model).getGestiones_TipoGestion()+") | "+((Activities)model).getFecha();
				}
				// Joins the addresses with commas and no spaces; for example ["a", "b"] gives
				// "a,b". An empty list gives an empty string.
				String emailsStr = "";
				for (String email : emails){
					if(!TextUtils.isEmpty(emailsStr)){
						emailsStr += ",";
					}
					emailsStr += email;
				}
				UtilsFunctions.sendEmail(activity, emailsStr, fileName, subject, -1, R.string.key_helptext_email_html_body);
			}
		});
	}

	/**
	 * Sends the given XML as an update for an entity that already has a server id, on the shared
	 * executor. The callback gets success = !isError() along with the CrudResult, or false and
	 * null when there is no result or no id.
	 */
	public static void updateObjectWithXML(Context context, String entityXML, IModel entity, Callback.SuccessObject<CrudResult> onFinish) {

		processingService.execute( () ->{
			// An id of -1 means the entity has no server copy to update, so failure is reported
			// without sending a request.
			if(entity.getId() != -1){

				String entityType = ForceManagerEntityManager.getCrudString(entity.getEntityType());

				WebServiceStatus status = new WebServiceStatus();
				CrudResult crudResult = SoapManager.CRUD_updateEntity(context, entityType, entity.getId(), entityXML, true,status);
				if(crudResult != null){
					Callback.handleCallback(mainThreadHandler, onFinish, !crudResult.isError(), crudResult);
				} else {
					Callback.handleCallback(mainThreadHandler, onFinish, false, null);
				}
			} else {
				Callback.handleCallback(mainThreadHandler, onFinish, false, null);
			}
		});
	}


	/**
	 * Copies the device's last known position into the model. It then pushes the position to the
	 * server only when the model is an update. The callback gets false when there is no location
	 * or no model.
	 */
	public static void updateModelLocation(Context context, BaseLocationModel model, Callback.Success onFinish) {
		processingService.execute(() -> {
			boolean updateSuccess = false;
			Location lastKnownLocation = LocationManager.getLastKnownLocation(context);
			if (lastKnownLocation != null && model != null) {
				double latitude = lastKnownLocation.getLatitude();
				double longitude = lastKnownLocation.getLongitude();
				model.setLat(latitude);
				model.setLon(longitude);
				float accuracy = lastKnownLocation.getAccuracy();
				// The float accuracy is cut down to an int, so 12.9 is stored as 12. The server
				// calls below still get the full float.
				model.setAccuracy((int) accuracy);
				if (model.isUpdate()){
					// The CRUD status is set before the cache write, so the cached row is saved
					// with status 1 even if the server call that follows fails.
					model.setCRUDStatus(1);
					EntitiesCache.createEntity(context, model, true);

					WebServiceStatus status = new WebServiceStatus();
					long id = model.getId();
					// These are two separate type checks. A model that is neither Company nor
					// Expediente is cached but leaves updateSuccess false.
					if (model instanceof Company) {
						updateSuccess = SoapManager.soapUpdateEmpresaGeoPos(id, latitude, longitude, accuracy).execute(status, context);
					}
					if (model instanceof Expediente) {
						updateSuccess = SoapManager.soapUpdateOpportunityGeoPos(id, latitude, longitude, accuracy).execute(status, context);
					}
					// The geolocate analytics event is tracked only after the server accepted the
					// new position.
					if (updateSuccess){
						int entityType = model.getEntityType();
						String analyticsId = TrackerMixPanelManager.getAnalyticsIdFromEntityType(entityType);
						TrackedIdEvent actionName = TrackedIdEventsManager.getTrackGeolocateClickEvent(analyticsId);
						TrackerGlobalManager.trackEvent(context, actionName, TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);

					}
				} else {
					// When the model is not an update, only the fields in memory change. Nothing
					// is cached or sent, and success is reported.
					updateSuccess = true;
				}
			}
			Callback.handleCallback(mainThreadHandler, onFinish, updateSuccess);
		});
	}

	/**
	 * Fetches the entity described by the filter through GEtEntityByIdClient, which runs on the
	 * presenter executors rather than processingService.
	 */
	public void getModelServer(Context context, EntityBreadCrumb filter, Callback.SuccessObjectException<IModel> onFinish){
		GEtEntityByIdClient getEntityById = new GEtEntityByIdClient(context, BasePresenter.threadExecutor, BasePresenter.mainThread);
		getEntityById.setFilter(filter);
		getEntityById.setListener(new BaseClient.BaseClientListener() {
			@Override
			public void initClient(BaseClient baseClient) {
			}

			@Override
			public void progressClient(BaseClient baseClient, int progress, int total) {
			}

			@Override
			public void successClient(BaseClient baseClient, Object result) {
				// The object returned by the client is not used. The entity is read again from the
				// cache by type and server id, and success is true only if that row exists.
				IModel entityResult = EntitiesCache.getByServerId(context, filter.getCurrentEntityType(), String.valueOf(filter.getCurrentEntityID()));
				Callback.handleCallback(mainThreadHandler, onFinish, entityResult != null,entityResult, null);
			}

			@Override
			public void errorClient(BaseClient baseClient, Exception ex) {
				Callback.handleCallback(mainThreadHandler, onFinish, false,null, ex);
			}
		});
		getEntityById.execute();
	}

	/**
	 * Looks the entity up in the cache by local sql id on the shared executor. On a miss it falls
	 * back to getModelById with the same filter, which queues another task behind this one.
	 */
	public void getModelBySqlId(Context context, EntityBreadCrumb filter, Callback.SuccessObjectException<IModel> onFinish) {
		processingService.execute(() -> {
			IModel entityResult = EntitiesCache.getById(context, filter.getCurrentEntityType(), String.valueOf(filter.getCurrentSqlId()));
			if (entityResult == null) {
				getModelById(context, filter, onFinish);
				return;
			} else {
				// On a hit the callback still gets a non-null Exception with an empty message, so
				// callers have to check the success flag, not the exception.
				Callback.handleCallback(mainThreadHandler, onFinish, true, entityResult, new Exception(""));
			}
		});
	}

	public void getModelById(Context context, EntityBreadCrumb filter, Callback.SuccessObjectException<IModel> onFinish) {
		processingService.execute(() -> {

			IModel entityResult;
			// Type 4 uses the folder-aware cache lookup. Every other type uses the plain server-id
			// lookup; both filter by the breadcrumb's typeId.
			if(filter.getCurrentEntityType() == 4){
				entityResult = EntitiesCache.getByServerIdFolder(context, filter.getCurrentEntityType(), String.valueOf(filter.getCurrentEntityID()), filter.getString("typeId"));
			} else {
				entityResult = EntitiesCache.getByServerId(context, filter.getCurrentEntityType(), String.valueOf(filter.getCurrentEntityID()), filter.getString("typeId"));
			}
			if (entityResult == null) {
				getModelServer(context, filter, onFinish);
				return;
			} else {
				Callback.handleCallback(mainThreadHandler, onFinish, true, entityResult, new Exception(""));
			}
		});
	}

	/**
	 * Same cache-then-server flow as getModelById. The cache step, however, matches on both
	 * serverId and accountId through getModelBySync.
	 */
	public void getModelBy(Context context, EntityBreadCrumb filter, Callback.SuccessObjectException<IModel> onFinish) {
		processingService.execute(() -> {
			IModel entityResult = getModelBySync(context,filter);
			if (entityResult == null) {
				getModelServer(context, filter, onFinish);
				return;
			} else {
				Callback.handleCallback(mainThreadHandler, onFinish, true, entityResult, new Exception(""));
			}
		});
	}

	/**
	 * Runs the query on the calling thread and makes no network call. It returns null when no row
	 * matches both serverId and accountId.
	 */
	public IModel getModelBySync(Context context, EntityBreadCrumb filter){
		QueryParameters params = new QueryParameters(filter.getCurrentEntityType());
		params.setSelection("serverId=? AND accountId=?");
		params.setSelectionArgs(new String[]{String.valueOf(filter.getCurrentEntityID()),String.valueOf(filter.getString(1))});
		return EntitiesCache.getByParams(context, params);
	}

	public void getModelById(Context context, int entityType, String entityID, Callback.SuccessObjectException<IModel> onFinish){
		// Passes a fresh breadcrumb, which the full overload fills in before any server fallback.
		getModelById(context,entityType, entityID, new EntityBreadCrumb(), onFinish);
	}

	/**
	 * Uses getModel, which can also resolve offset local ids. The server is queried only when the
	 * id is neither empty nor "-1".
	 */
	public void getModelById(Context context, int entityType, String entityID, EntityBreadCrumb filter, Callback.SuccessObjectException<IModel> onFinish) {

		processingService.execute(() -> {
			IModel entityResult = getModel(context, entityType, entityID);

			if (entityResult == null && !"-1".equalsIgnoreCase(entityID) && !TextUtils.isEmpty(entityID)) {
				// The breadcrumb is changed in place so getModelServer and its cache re-read use
				// this type and id.
				filter.setCurrentEntity(entityType);
				filter.put("currentEntityId", entityID);
				getModelServer(context, filter, onFinish);
				return;
			} else {
				// This branch also covers ids that are empty or "-1" and not in the cache. For
				// example, id "-1" with no cached row gives false, null and an empty exception.
				Callback.handleCallback(mainThreadHandler, onFinish, entityResult != null, entityResult, new Exception(""));
			}
		});
	}

	/**
	 * Tries the id as a server id first. If that fails, ids at or above the offset are turned into
	 * local sql ids and looked up again. Returns null when neither lookup finds a row.
	 */
	private IModel getModel(Context context, int entityType, String entityID) {
		IModel entityResult = EntitiesCache.getByServerId(context, entityType, entityID);
		if (entityResult == null){
			try {
				// If parsing throws, the exception is printed below and the method returns the
				// null result.
				int entityIDInt = FormatsUtils.parseInt(entityID);
				// Ids from this offset upwards are local sql ids
				if (entityIDInt >= 1000000000) {
					// For example, "1000000042" becomes sql id "42". Smaller ids such as "42" are
					// not looked up a second time.
					entityID = String.valueOf(entityIDInt - 1000000000);
					entityResult = EntitiesCache.getById(context, entityType, entityID);
				}
			} catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return entityResult;
	}

	public void shareEntity(Activity activity, int entityType,long entityServerId, long entitySqlId ){
		// Both ids are forwarded, so the share screen can find the entity whether or not it has a
		// server copy yet.
		Intent intent = ShareEntityActivity.newInstance(activity,entityType,entityServerId, entitySqlId);
		activity.startActivity(intent);
	}

	/**
	 * When the network speed is positive, shows a warning dialog with an estimated download time
	 * and hands it the download action. Otherwise the download runs at once on the calling thread.
	 */
	public void downloadDocumentEntity(Activity activity, DocumentEntry entity, ProgressBar progressBar, DocumentListener listener, int viewPosition){
		int kbSpeed = Connectivity.getNetworkSpeed(activity);
		if(kbSpeed>0){
			// The estimate is size divided by speed, in the units those two calls return. For
			// example, 300000 over 1000 gives 300 seconds, which shows as "5".
			double totalTimeSec = entity.getSize()/kbSpeed;
			// Math.round gives whole seconds, and TimeUnit.toMinutes truncates them. An estimate
			// of 59 seconds therefore shows as "0".
			String tmpText = String.valueOf(TimeUnit.SECONDS.toMinutes(Math.round(totalTimeSec)));
			String dialogTextTmp = StringsManager.getString(activity, R.string.key_warning_time_download);
			dialogTextTmp = dialogTextTmp.replace("{0}", tmpText);

			// The download runnable is built here and passed to the dialog next to the download
			// and cancel labels, so it does not run until the dialog calls it.
			DialogManager.createDialog(activity, StringsManager.getString(activity, R.string.key_title_low_connection), dialogTextTmp, false, StringsManager.getString(activity, R.string.key_action_download), StringsManager.getString(activity, R.string.key_action_cancel), "", downloadDocumentProcess(activity, entity, progressBar, listener, viewPosition), null, null, null, -1, null,null,null).show();
		} else {
			Runnable downloadDocumentProcess = downloadDocumentProcess(activity, entity, progressBar, listener, viewPosition);
			downloadDocumentProcess.run();
		}
	}

	/**
	 * Builds the download step. A file already on disk is opened directly; otherwise the file is
	 * fetched through DocumentsManager and opened once it arrives. The listener and the progress
	 * bar may both be null.
	 */
	private Runnable downloadDocumentProcess(Context context, DocumentEntry entity, ProgressBar progressBar, DocumentListener listener, int viewPosition){
		return () ->{
			if(entity.existsDocumentPath()){
				openDocumentFromInternalDir(context, entity);
			} else {
				if(listener!=null){
					listener.onDocumentStarted(entity, viewPosition);
				}
				String tmpFolderPath = entity.getDocumentParentFolderPath();
				// The document's parent folder is deleted before the download, so no earlier file
				// remains next to the new one.
				FileUtils.deleteFolderRecursively(new File(tmpFolderPath));
				// The listener's finish call and hiding the bar happen whether the download
				// succeeded or failed. A failure shows a server-connection dialog instead of
				// opening the file.
				documentsManagerLazy.getValue().downloadDocument(context, entity, progressBar, (success2, ex) -> {
					if(listener!=null){
						listener.onDocumentFinished(entity, viewPosition);
					}
					if(progressBar != null){
						progressBar.setVisibility(View.GONE);
					}
					if(success2){
						openDocumentFromInternalDir(context,entity);
					} else {
						DialogManager.createDialog(context, "", StringsManager.getString(context, R.string.key_error_server_connection), false, StringsManager.getString(context, R.string.key_label_accept), "", "", null, null, null, null, -1, null,null,null).show();
					}
				});
			}
		};
	}

	/**
	 * Logs the open, derives the MIME type from the file name's extension and hands the local file
	 * to FileUtils.openFile.
	 */
	public static void openDocumentFromInternalDir(Context activity, DocumentEntry entity){
		UtilsFunctions.logDocumentOpen(activity, String.valueOf(entity.getId()));

		MimeTypeMap myMime = MimeTypeMap.getSingleton();
		// The last dot-separated piece is used as the extension, so "report.final.pdf" gives
		// "pdf". A name with no dot passes the whole name. MimeTypeMap returns null for an
		// extension it does not know.
		String[] fileArr = entity.getFilename().split("\\.");
		String mimeType = myMime.getMimeTypeFromExtension(fileArr[fileArr.length - 1]);

		File tmpFile2 =  FileUtils.getFile(entity);

		FileUtils.openFile(activity, tmpFile2, mimeType);
	}

	/**
	 * Requests a rendered report for the entity and, when one comes back, emails it using the
	 * returned string as the file name.
	 */
	public void shareSalesOrder(Activity activity, final List<String> listEmails, final IModel entity, final Callback.SuccessException onFinish) {
		GetReportCrystal2Client client = new GetReportCrystal2Client(activity, BasePresenter.threadExecutor, BasePresenter.mainThread);
		client.setRequest(entity.getEntityType(), entity.getId());
		client.setListener(new BaseClient.BaseClientListener() {

			@Override
			public void successClient(BaseClient baseClient, Object data) {
				String tmpResult = (String) data;
				// A result that contains "Error" or is empty counts as failure and is reported as
				// a NetworkException with the server-connection message.
				if (!tmpResult.contains("Error") && !TextUtils.isEmpty(tmpResult)){
					// The callback is called before sendEmail starts, so callers are told of
					// success before the entity lookup for the email has run.
					Callback.handleCallback(mainThreadHandler, onFinish, true, null);
					sendEmail(activity, listEmails, tmpResult, entity);
				} else {
					Callback.handleCallback(mainThreadHandler, onFinish, false, new NetworkException(StringsManager.getString(activity, R.string.key_error_server_connection)));
				}
			}

			@Override
			public void errorClient(BaseClient baseClient, Exception ex) {
				Callback.handleCallback(mainThreadHandler, onFinish, false, ex);
			}

			@Override
			public void progressClient(BaseClient baseClient, int totalBytes, int progress) {

			}

			@Override
			public void initClient(BaseClient baseClient) {

			}

		});
		client.execute();
	}

	/**
	 * Same request, checks and email step as shareSalesOrder; the two methods have the same body.
	 */
	public void shareEntity(Activity activity, final List<String> listEmails, IModel entity, Callback.SuccessException onFinish) {
		GetReportCrystal2Client client = new GetReportCrystal2Client(activity, BasePresenter.threadExecutor, BasePresenter.mainThread);
		client.setRequest(entity.getEntityType(), entity.getId());
		client.setListener(new BaseClient.BaseClientListener() {

			@Override
			public void successClient(BaseClient baseClient, Object data) {
				String tmpResult = (String) data;
				if (!tmpResult.contains("Error") && !TextUtils.isEmpty(tmpResult)){
					Callback.handleCallback(mainThreadHandler, onFinish, true, null);
					sendEmail(activity, listEmails, tmpResult, entity);
				} else {
					Callback.handleCallback(mainThreadHandler, onFinish, false, new NetworkException(StringsManager.getString(activity, R.string.key_error_server_connection)));
				}
			}

			@Override
			public void errorClient(BaseClient baseClient, Exception ex) {
				Callback.handleCallback(mainThreadHandler, onFinish, false, ex);
			}

			@Override
			public void progressClient(BaseClient baseClient, int totalBytes, int progress) {

			}

			@Override
			public void initClient(BaseClient baseClient) {

			}

		});
		client.execute();
	}

	/**
	 * Requests a public token for a document. The callback gets true and the token, or false and
	 * an empty string, never null. The client's exception is not passed on.
	 */
	public void getSharingDocumentToken(Context activity, int documentType, long entityId, Callback.SuccessObject<String> onFinish){
		GetDocumentPublicToken client = new GetDocumentPublicToken(activity, BasePresenter.threadExecutor, BasePresenter.mainThread);
		client.setRequest(documentType, entityId);
		client.setListener(new BaseClient.BaseClientListener() {

			@Override
			public void successClient(BaseClient baseClient, Object data) {
				String tmpResult = (String) data;
				Callback.handleCallback(mainThreadHandler, onFinish, true, tmpResult);
			}

			@Override
			public void errorClient(BaseClient baseClient, Exception ex) {
				Callback.handleCallback(mainThreadHandler, onFinish, false, "");
			}

			@Override
			public void progressClient(BaseClient baseClient, int totalBytes, int progress) {

			}

			@Override
			public void initClient(BaseClient baseClient) {

			}

		});
		client.execute();
	}

	/**
	 * True only for an Activities draft that carries a check-in entity id other than -1. A draft
	 * like that is discarded without asking the user.
	 */
	private boolean mustSkipLaunchingRecoverDraftDialog(IModel draft) {
		return (draft instanceof Activities) && ((Activities) draft).getCheckinEntityId() != -1;
	}

	/**
	 * Opens creation for the type and offers to recover a saved draft first. A null draft fails
	 * the Serializable check and goes straight to a blank form.
	 */
	public void addEntity(Activity activity, int entityType, EntityBreadCrumb filter) {
		IModel draftValue = Settings.getDraft(activity, entityType);
		if (draftValue instanceof Serializable) {
			if (mustSkipLaunchingRecoverDraftDialog(draftValue)) {
				// This deletes the stored draft for type 5, not for entityType, before a blank
				// create is opened.
				Settings.deleteDraftFromEntity(activity, 5);
				addEntity(activity, entityType, filter, false);
				return;
			}

			// The first action tracks the recover event and opens the form with the draft. The
			// second deletes the type's draft and opens a blank form.
			IntentManager.launchRecoverDraftDialog(activity, () -> {
				String analyticsId = TrackerMixPanelManager.getAnalyticsIdFromEntityType(entityType);
				TrackedIdEvent actionName = TrackedIdEventsManager.getRecoverDraftEvent(analyticsId);
				TrackerGlobalManager.trackEvent(activity, actionName, TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);

				if(filter != null){
					// The flag is dropped before a recovered draft is opened, so the draft's data
					// is not replaced by that path.
					filter.remove("addContactFromAgenda");
				}
				addEntity(activity, entityType, filter, true);
			}, () -> {
						Settings.deleteDraftFromEntity(activity, entityType);
						addEntity(activity, entityType, filter, false);
					}
			);
		} else {
			addEntity(activity, entityType, filter, false);
		}
	}

	/**
	 * Picks how to start creating each entity type. Several types get dialogs, bottom sheets or
	 * dedicated screens instead of the generic MenuDataFactory runnable. A null filter is replaced
	 * with a new breadcrumb.
	 */
	public void addEntity(Activity activity, int entityType, EntityBreadCrumb filter, boolean showRecoverDraft){

		if (filter==null){
			filter = new EntityBreadCrumb();
		}
		filter.setCurrentEntity(entityType);
		if (showRecoverDraft){
			// With showRecoverDraft set, every type goes through crudCreate with the draft flag,
			// skipping all the per-type branches below.
			Runnable runnable = MenuDataFactory.crudCreate(entityType, activity, filter, true);
			if(runnable!=null){
				runnable.run();
			}
		} else {

			Runnable runnable = null;

			if (1 == entityType){
				DialogManager.createGelocationEntityDialog(activity, filter, 1, true);
			} else if (3==entityType){
				DialogManager.createGelocationEntityDialog(activity, filter, 3,
						Settings.getAllowOpportunityGeolocation(activity));
			} else if (11==entityType){

				// Type 11 needs a data connection; without one, only a toast is shown and nothing
				// is created.
				if(Util.isDataConnectionEnabled(App.getAppContext())){
					String isFromDetail = filter.getString(EntityBreadCrumb.IS_FROM_DETAIL);
					String relatedEntityType = filter.getString("relatedEntityType");
					String relatedEntityTypeActivity = String.valueOf(5);

					// Only when coming from a detail screen whose related type is "5" does the
					// document picker open directly. Every other case shows the creation options
					// sheet.
					if(Objects.equals(isFromDetail, "1") && Objects.equals(relatedEntityType, relatedEntityTypeActivity)){
						((ActivityResultManagerProvider)activity).getActivityResultManager().getLauncher(ActivityResultContractManager.ActivityResultKey.DOCUMENT_PICKER).launch(null);
						TrackerGlobalManager.trackEvent(activity, TrackedIdEventsManager.getCreateDocEvent(false), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
					}else{
						BottomSheetDialogManager.showDocumentCreationOptions(activity, filter);
					}

				}else{
					ToastUtils.makeTextAndShowLongSafe(activity, StringsManager.getString(activity, R.string.key_error_no_connection));
				}

			} else if (2==entityType){
				BottomSheetDialogManager.showContactCreationOptions(activity, filter);
            } else if (160==entityType){
				filter.put("typeId", "1");
				filter.put("orderDate", String.valueOf(System.currentTimeMillis()));
				// Type 160 is created through type 16 with typeId "1", and its orderDate is always
				// set to the current epoch milliseconds.
				runnable = MenuDataFactory.crudCreate(16, activity, filter);

			}  else if (35==entityType){
				Intent intent = new Intent(activity,EntityFormsCrudActivity.class);
				// The explicit package keeps the intent inside this app, and the filter travels as
				// the "filter" extra.
				intent.setPackage(activity.getPackageName());
				intent.putExtra("filter", filter);
				activity.startActivity(intent);

				FMExtensionsKt.slideInFromBottom(activity);
			} else if (39 == entityType) {
				Intent intent = new Intent(activity, AddressCrudActivity.class);
				intent.setPackage(activity.getPackageName());
				intent.putExtra("filter", filter);
				activity.startActivity(intent);

				FMExtensionsKt.slideInFromBottom(activity);

			}
			else if (16==entityType){
				filter.put("typeId", "2");
				// Unlike the 160 branch, type 16 keeps an orderDate that the caller already put in
				// the filter.
				if (!filter.containsKey("orderDate")) {
					filter.put("orderDate", String.valueOf(System.currentTimeMillis()));
				}
				runnable = MenuDataFactory.crudCreate(entityType, activity, filter);
            } else if (4==entityType){
				String analyticsId = TrackerMixPanelManager.getAnalyticsIdFromEntityType(entityType);
				TrackedIdEvent actionName = TrackedIdEventsManager.getTrackCreateEvent(analyticsId);
				TrackerGlobalManager.trackEvent(activity, actionName, TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);

				// For type 4 no creation screen opens. The create event is tracked, and an
				// information dialog is shown.
				DialogManager.createDialog(activity, "", StringsManager.getString(R.string.key_label_create_products_available_in_web), false, StringsManager.getString(R.string.key_label_accept), "", "", null, null, null, null, -1, null,null,null).show();
			} else {
				runnable = MenuDataFactory.crudCreate(entityType, activity, filter);
			}
			// The runnable stays null for the branches that open dialogs, sheets or screens on
			// their own, so only the crudCreate branches run one here.
			if(runnable!=null){
				runnable.run();
			}
		}
	}

	/**
	 * Only types 31 and 3 produce a runnable that starts creation prefilled from the given entity.
	 * Any other type does nothing.
	 */
	public void cloneEntity(Activity activity, int entityType, EntityBreadCrumb filter, IModel entity){
		if (filter==null){
			filter = new EntityBreadCrumb();
		}
		filter.setCurrentEntity(entityType);
		Runnable runnable = null;
		if (31 == entityType || 3 == entityType) {
			runnable = MenuDataFactory.crudCreateFromCurrent(entityType, activity, filter, entity);
		}
		if(runnable!=null){
			runnable.run();
		}
	}

	public void openDetail(Context context, int entityType, String id, Callback.Success onFinish){
		// Defaults crudType and typeId to -1.
		openDetail(context, entityType, id, -1, -1, onFinish);
	}

	public void openDetail(Context context, int entityType, String id, int crudType, int typeId, Callback.Success onFinish){
		// Defaults to no previous entity: a type of -1 and an empty id.
		openDetail(context, entityType, id, crudType, typeId, -1, "", onFinish);
	}

	/**
	 * Builds a breadcrumb from the arguments and resolves it through the guarded
	 * getOpenDetailIntent. It starts the screen with a push animation when the context is an
	 * Activity and reports whether an intent was found.
	 */
	public void openDetail(Context context, int entityType, String id, int crudType, int typeId, int previousEntityType, String previousEntityId, Callback.Success onFinish){

		EntityBreadCrumb filter = new EntityBreadCrumb();
		filter.put("currentEntityId", id);
		filter.put("currentEntityType", entityType);
		filter.put("ARG_CRUD_TYPE", crudType);
		filter.put("typeId", typeId);
		filter.put(EntityBreadCrumb.ARG_PREVIOUS_ENTITY_TYPE, previousEntityType);
		filter.put(EntityBreadCrumb.ARG_PREVIOUS_ENTITY_ID, previousEntityId);

		Intent intent = getOpenDetailIntent(context, filter, true);
		if(intent != null){

			context.startActivity(intent);
			if (context instanceof Activity){
				FMExtensionsKt.pushFromRight((Activity) context);
			}
			Callback.handleCallback(mainThreadHandler, onFinish, true);

		} else {
			Callback.handleCallback(mainThreadHandler, onFinish, false);
		}
		// Cleared after every attempt, including a failed one, so the guard set in
		// getOpenDetailIntent does not block later opens.
		running = false;
	}

	/**
	 * Resolves the local row for the breadcrumb's server id and returns the detail intent for its
	 * type. With checkRunning it returns null while another open is in progress and sets running
	 * otherwise; the caller then has to clear it.
	 */
	public Intent getOpenDetailIntent(Context context, EntityBreadCrumb filter, boolean checkRunning) {
		int currentEntityType = filter.getCurrentEntityType();
		String currentServerId = String.valueOf(filter.getCurrentEntityID());
		String currentTypeId = filter.getString("typeId");

		if (checkRunning && running){
			return null;
		}
		if (checkRunning){
			running = true;
		}
		IModel entity = EntitiesCache.getByServerId(context, currentEntityType, currentServerId, currentTypeId);
		long rowId;
		Intent intent = null;
		if (entity != null){
			// A row flagged as deleted gives no intent. The deleted-entity dialog appears only
			// when the context is an Activity that currently has window focus.
			if (entity.isDeleted() != 1){
				rowId = entity.getSqlId();
				filter.setCurrentSqlId(String.valueOf(rowId));
				intent = getIntentDetail(context, filter);
			} else {
				if (context instanceof Activity && ((Activity) context).hasWindowFocus()) {
					DialogManager.createDialog(context, "", StringsManager.getString(context, R.string.key_dialog_session_model_delete), false, StringsManager.getString(context, R.string.key_label_accept), "", "", null, null, null, null, -1, null,null,null).show();
				}
			}
		} else {
			// An entity that is not cached still gets an intent, with sql id -1 in the breadcrumb.
			rowId = -1;
			filter.setCurrentSqlId(String.valueOf(rowId));
			intent = getIntentDetail(context, filter);
		}
		return intent;
	}


	/**
	 * Maps the breadcrumb's type to its detail screen and passes both the server id and the sql
	 * id. Types not listed here return null.
	 */
	public Intent getIntentDetail(Context context, EntityBreadCrumb filter) {
		int entityType = filter.getCurrentEntityType();
		long entityId = filter.getCurrentEntityID(),
				rowId = -1;
		// An empty sql id stays -1. Any other text is parsed with Long.parseLong, which throws on
		// non-numeric input.
		if(!TextUtils.isEmpty(filter.getCurrentSqlId())){
			rowId = Long.parseLong(filter.getCurrentSqlId());
		}
		Intent intent = null;
		if (entityType == 1){
			// Type 1 gets a new breadcrumb that copies only the ids, the crud type and the
			// previous-entity fields, so other keys in the filter do not reach that screen.
			EntityBreadCrumb companyFilter = new EntityBreadCrumb();
			companyFilter.setCurrentEntityId(entityId);
			companyFilter.setCurrentSqlId(String.valueOf(rowId));

			companyFilter.setCrudActionType(filter.getInt("ARG_CRUD_TYPE"));

			companyFilter.put(EntityBreadCrumb.ARG_PREVIOUS_ENTITY_ID, filter.getString(EntityBreadCrumb.ARG_PREVIOUS_ENTITY_ID));
			companyFilter.put(EntityBreadCrumb.ARG_PREVIOUS_ENTITY_TYPE, filter.getString(EntityBreadCrumb.ARG_PREVIOUS_ENTITY_TYPE));

			intent = CompanyDetailActivity.newInstance(context, companyFilter);
		} else if(entityType == 2){
			intent = ContactDetailActivity2.newInstance(context,entityId, rowId);
		} else if(entityType == 3){
			intent = FolderDetailActivity2.newInstance(context,entityId, rowId);
		}else if(entityType == 4){
			intent = ProductDetailActivity.newInstance(context,entityId, rowId);
		}else if(entityType == 5){
			intent = ActivityDetailActivity2.newInstance(context,entityId, rowId, filter.getInt("typeId"));
		}else if(entityType == 160){
			// Types 160 and 16 open the same calendar screen; only 160 passes the extra true flag.
			intent = CalendarDetailActivity.newInstance(context,entityId, rowId, true);
		}else if(entityType == 16){
			intent = CalendarDetailActivity.newInstance(context,entityId, rowId);
		}else if(entityType == 12){
			intent = UserDetailActivity2.newInstance(context,entityId, rowId);
		}else if(entityType == 31){
			intent = SalesOrderDetailSingleActivity.newInstance(context,entityId, rowId);
		}

		return intent;
	}

	/**
	 * Links every non-deleted phone-call activity whose number equals phoneNumber to the given
	 * company or contact, saves each one, and then notifies observers of the activities table.
	 */
	public void updatePhoneCallContactCompany(Context context, IModel entity, String phoneNumber) {

		processingService.execute(() -> {
			QueryParameters params = new QueryParameters(5);

			String isDeleted = "0";
			String phoneCallType = String.valueOf(Activities.ACTIVITY_TYPE.PHONE_CALL.getId());
			String selectionArgs[] = {isDeleted, phoneCallType};
			// The limit of 100000 rows is there so the query is not capped at a smaller page size.
			params.setLimit(100000);
			params.setSelection("isDeleted = ? AND typeId = ? ");
			params.setSelectionArgs(selectionArgs);

			List<IModel> activitiesList = EntitiesCache.getObjects(context, params);
			for (IModel iItem : activitiesList) {
				Activities item = (Activities) iItem;
				// The numbers are compared as exact strings, so the same digits written with
				// spaces do not match. An entity that is neither Company nor Contacto still gets
				// matching rows saved back unchanged.
				if (item.getPhoneCall_Numero()!=null&&item.getPhoneCall_Numero().equals(phoneNumber)) {
					if (entity instanceof Company) {
						item.setEmpresa((Company) entity);
					} else if (entity instanceof Contacto) {
						item.setContacto((Contacto) entity);
					}
					EntitiesCache.createEntity(context, item, true);
				}
			}
			// Sent even when no row matched, so observers of that content URI reload every time.
			context.getContentResolver().notifyChange(com.veldatia.forcemanager.model.cache.tables.Activities.getInstance().getContentUri(), null);
		});
	}

	/**
	 * Fills in a photo for each point of type 12 by fetching the user image from the server one
	 * point at a time on the executor. Points with no photo get a tinted default icon.
	 */
	public void updateImageEntity(final Context context, final GeolocalizedEntitiesResult model, final List<Geolocalizedentities> listPoints, final Callback.SuccessObject<List<Geolocalizedentities>> onFinish){
		processingService.execute(() -> {
			if (model!=null){
				for (Geolocalizedentities point: listPoints) {
					if (point.getEntitytype()==12){
						final Bitmap photo = SoapManager.getUserImageAsBitmap(context, point.getId());
						if (photo != null){
							point.setImage(photo);
						} else {
							point.setImage(UtilsFunctions.getBitmap(context, R.drawable.ic_user_management, R.color.actionMajor_500));
						}
					}
				}
				// The points are changed in place, and the same list instance is returned. model
				// is only checked for null and is otherwise unused.
				Callback.handleCallback(mainThreadHandler, onFinish, true, listPoints);
			} else {
				Callback.handleCallback(mainThreadHandler, onFinish, false, null);
			}
		});
	}

	public void saveCacheAsync(Context context, IModel entity, Callback.Success onFinish){
		processingService.execute(() -> {
			// Success means createEntity returned a non-null value; nothing is sent to the server.
			boolean result = EntitiesCache.createEntity(context, entity, true) != null;
			Callback.handleCallback(mainThreadHandler, onFinish, result);
		});
	}


	/**
	 * Runs the parameter request synchronously on the executor. A negative ack gives false with a
	 * new empty Exception, and a thrown exception is passed to the callback.
	 */
	public void getReportParameters(Context context, Report entity, Callback.SuccessObjectException<ArrayList<ReportParamFM3>> onFinish){
		processingService.execute(() -> {
			GetReportParametersFM3 reportParameters = new GetReportParametersFM3(context, entity.isShared(), entity.getId());
			try {
				ArrayList<ReportParamFM3> result = (ArrayList<ReportParamFM3>) reportParameters.doConnection();
				if(!reportParameters.getAckResponse()){
					Callback.handleCallback(mainThreadHandler, onFinish, false, null, new Exception());
				}else{
					Callback.handleCallback(mainThreadHandler, onFinish, true, result, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Callback.handleCallback(mainThreadHandler, onFinish, false, null, e);
			}
		});
	}

	/**
	 * Tracks the deletion event and then runs the delete in an AsyncTask: a progress dialog first,
	 * the server call in the background, and the outcome handling on the UI thread. refreshList
	 * runs at the end of every outcome except a credentials error, and also after the success
	 * toast.
	 */
	public static void deleteEntity(final Activity activity, final IModel entity, final String entityType, final String crudFilter, final Runnable refreshList, final boolean finishActivity){
		if (entity != null) {
			int trackingEntityType = entity.getEntityTypeForTracking();
			String analyticsId = TrackerMixPanelManager.getAnalyticsIdFromEntityType(trackingEntityType);
			TrackedIdEvent actionName = TrackedIdEventsManager.getDeletionEvent(analyticsId);
			TrackerGlobalManager.trackEvent(activity, actionName, TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
		}
		AsyncTask<Void, Void, WebServiceStatus> deleteTask = new AsyncTask<Void, Void, WebServiceStatus>() {

			CrudResult crudResult;
			AlertDialog progressDialog;

			@Override
			protected void onPreExecute() {
				progressDialog = DialogManager.createProgressDialog(activity, StringsManager.getString(activity, R.string.key_wait_please_wait), StringsManager.getString(activity, R.string.key_wait_sending_data));
				progressDialog.show();
				// Tells a detail screen that the delete came from its own button before the
				// background call starts.
				if(activity instanceof BaseDetailActivity2){
					((BaseDetailActivity2)activity).setDeletedFromDeleteButton(true);
				}
			}

			@Override
			protected WebServiceStatus doInBackground(Void... params) {
				WebServiceStatus webServiceStatus = new WebServiceStatus();
				// Notifications are deleted through their own call. An empty response is marked
				// with the same "crudResult_null" message that onPostExecute checks.
				if(entity.getEntityType() != ForceManagerEntityManager.ID_NOTIFICATIONS) {

					crudResult = SoapManager.CRUD_deleteEntity(activity, entityType, entity.getId(), webServiceStatus, crudFilter);
					// A null CrudResult removes the row from the cache here, but onPostExecute
					// writes it back with CRUD status 2 because of the "crudResult_null" marker.
					if (crudResult == null){
						webServiceStatus.setError("crudResult_null");
						EntitiesCache.delete(activity, entity);
						if (ForceManagerEntityManager.ID_AGENDA == entity.getEntityType()){
							deleteEventInCompany(entity, activity);
						}
					} else if(crudResult.deleted > 0){
						if (ForceManagerEntityManager.ID_AGENDA == entity.getEntityType()){
							deleteEventInCompany(entity, activity);
						}
						if (ForceManagerEntityManager.ID_RELATIONS == entity.getEntityType()) {
							Relation relation = ((Relation) entity);
							Relations.getInstance().deleteRelationFromCache(activity, relation);
						}
					} else {
						// When the server deleted nothing, only relations are removed from the
						// cache; agenda rows stay as they are.
						if (ForceManagerEntityManager.ID_RELATIONS == entity.getEntityType()) {
							Relation relation = ((Relation) entity);
							Relations.getInstance().deleteRelationFromCache(activity, relation);
						}
					}
				} else {
					String response = SoapManager.deleteNotification(activity, entity.getId(), webServiceStatus);
					if(TextUtils.isEmpty(response)){
						webServiceStatus.setError("crudResult_null");
					}
				}
				return webServiceStatus;
			}

			@Override
			protected void onPostExecute(WebServiceStatus result) {
				progressDialog.dismiss();
				// The sentinel links the two phases. Only this message leads to the local CRUD
				// status 2 write; any other error shows a dialog.
				if (result.error && "crudResult_null".equals(result.errorMessage)){
					try {
						entity.setCRUDStatus(2);
						entity.Delete();
						EntitiesCache.createEntity(App.getAppContext(), entity, true);

					} catch (Exception e){
						e.printStackTrace();
					}
				} else if (result.error){
					DialogManager.createDialog(activity, "", result.errorMessage, true, StringsManager.getString(activity, R.string.key_label_accept), "", "", null, null, null, null, -1, null,null,null).show();

					// A credentials error returns before the refreshList call at the end of this
					// method.
					if (IntentManager.responseCredentialsWithError(activity, result.errorMessage)){
						return;
					}
				} else {

				    // The check-ins for the values 1 and 3 are looked up separately. Each is
				    // cleared in Settings only when the deleted entity is an activity and a
				    // check-in was found for that value.
				    CheckinInfo checkinInfo = CheckinManager.findCheckinInfoByActivityId(activity, 1, entity.getId());
					if (entity.getEntityType() == ForceManagerEntityManager.ID_ACTIVITIES && checkinInfo != null){
						Settings.setCheckinInfo(activity, null, 1);
					}

					CheckinInfo checkinInfo2 = CheckinManager.findCheckinInfoByActivityId(activity, 3, entity.getId());
					if (entity.getEntityType() == ForceManagerEntityManager.ID_ACTIVITIES && checkinInfo2 != null){
						Settings.setCheckinInfo(activity, null, 3);
					}

					String msgInfo = StringsManager.getString(activity, R.string.key_succes_changes_sent_success);
					// The "{0}" placeholder is replaced with the entity's singular label.
					msgInfo = msgInfo.replace("{0}", ForceManagerEntityManager.getEntitySingularLabel(activity, entity.getEntityType()));
					ToastUtils.showInfoAndRunnable(activity, msgInfo, new Runnable() {
						@Override
						public void run() {
							// the server took the delete: kept as deleted, nothing left pending (as the sync's own delete does)
							entity.setCRUDStatus(0);
							EntitiesCache.delete(activity, entity);

							if (refreshList != null) {
								refreshList.run();
							}
							if (finishActivity && activity != null){
								activity.finish();
							}
						}
					});

				}
				// Runs right away for all outcomes that reach this line. On success it runs again
				// inside the toast's runnable, after the cache delete.
				if (refreshList != null) {
					refreshList.run();
				}
			}
		};
		deleteTask.execute();
	}

	/**
	 * When the deleted agenda event belongs to a company, clears that company's agenda info if it
	 * holds this event's subject, then saves the company. Any exception, such as a failed cast, is
	 * printed and ignored.
	 */
	private static void deleteEventInCompany(IModel entity, Context context){
		try {
			Agenda event = (Agenda) entity;
			// An event whose company id is -1 has no company to update.
			if (event.getIdEmpresa() != -1){
				Company company = (Company) EntitiesCache.getById(context, 1, ((Agenda) entity).getIdEmpresa());
				if (company!=null){
					// The subject is wrapped in four hash marks on each side; for example "Visit"
					// becomes "####Visit####".
					String comparator = "####"+event.getAsunto()+"####";
					if (company.getAgendaInfoEvent().contains(comparator)){
						// When the marker is found, the whole agenda info string is cleared, not
						// just the marker.
						company.setAgendaInfoEvent("");
						EntitiesCache.createEntity(context, company, true);
					}
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
