/*
 * Looks up who a phone number belongs to, either from the server or from the local entities cache,
 * and keeps that cache up to date. Server requests run one at a time on the shared single-thread
 * processingService and report back through Callback.handleCallback on the main-thread handler.
 * updateEntitiesLocally takes a server answer and lets infoContactParser pick out the contact,
 * company and user. It then refetches each full entity through entitiesManager before saving it to
 * EntitiesCache. getInfo and checkNumberDisabled instead query the cache synchronously on the
 * caller's thread, and the static parser is only created inside getInstance, so getInstance must
 * have run before any parser-based method.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.specifics.ResultPhoneInfo;
import com.veldatia.forcemanager.client.specifics.info.Company;
import com.veldatia.forcemanager.client.specifics.info.Contact;
import com.veldatia.forcemanager.client.specifics.info.User;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.QueryParameters;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.parser.InfoContactParser;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InfoContactManager {
    /**
     * Single worker thread: both request methods queue their SOAP calls here, so those calls never
     * overlap and run in the order they were submitted.
     */
    public static ExecutorService processingService = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so completions reach the UI thread whichever thread submitted the
     * request.
     */
    private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private static InfoContactManager me;

    private EntitiesManager entitiesManager;

    private static InfoContactParser infoContactParser;

    /**
     * On first call this creates the instance and the static parser together; later calls return
     * the same instance.
     */
    public static InfoContactManager getInstance() {
        if (me == null) {
            me = new InfoContactManager();
            infoContactParser = new InfoContactParser();
        }
        return me;
    }

    public InfoContactManager() {
        entitiesManager = new EntitiesManager();
    }

    /**
     * num is trimmed inside the background task, so it must be non-null; a null result from
     * SoapManager becomes a failure carrying the localized loading-error message.
     */
    public void requestContactInfo(Context context, String num, final Callback.SuccessObjectException completion) {
        processingService.execute(() -> {
            final ResultPhoneInfo result = SoapManager.requestContactInfo(context, num.trim());
            if (result != null) {
                Callback.handleCallback(mainThreadHandler, completion, true, result, null);
            } else {
                Callback.handleCallback(mainThreadHandler, completion, false, null, new Exception(StringsManager.getString(context, R.string.key_error_loading)));
            }
        });
    }

    /**
     * Same pattern as requestContactInfo: any non-null InfoResult is reported as success without
     * looking at its contents.
     */
    public void requestDisabledNumberList(Context context, final Callback.SuccessObjectException completion) {

        processingService.execute(() -> {
            final InfoResult result = SoapManager.requestDisabledNumberList(context);
            if (result != null) {
                Callback.handleCallback(mainThreadHandler, completion, true, result, null);
            } else {
                Callback.handleCallback(mainThreadHandler, completion, false, null, new Exception(StringsManager.getString(context, R.string.key_error_loading)));
            }
        });
    }

    /**
     * num is handed to the parser as given, without the trim that requestContactInfo applies.
     */
    public void updateEntitiesLocally(Context context, ResultPhoneInfo info, String num) {
        Log.d(InfoContactManager.class.getSimpleName(), "updateEntitiesLocally --->");
        IModel contact = infoContactParser.getContact(info, num);
        IModel company = infoContactParser.getCompany(info, num);
        IModel user = infoContactParser.getUser(info, num);
        // Entity types: 2 = contact, 1 = company, 12 = user
        fetchEntity(contact, 2, context);
        fetchEntity(company, 1, context);
        fetchEntity(user, 12, context);
    }

    /**
     * Builds a breadcrumb for the entity type and the parsed model's id and asks the server for
     * the full record; a null model means the parser found no entity of that kind, and nothing is
     * requested.
     */
    private void fetchEntity(IModel model, int entity, Context context) {
        if (model == null) {
            return;
        }
        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
        entityBreadCrumb.setCurrentEntity(entity, model.getId());
        entitiesManager.getModelServer(context, entityBreadCrumb, (result, onSuccessObject, e) -> {
            // Only a successful, error-free, non-null result is written to EntitiesCache; anything
            // else is just logged.
            if (result && e == null && onSuccessObject != null) {
                EntitiesCache.save(context, onSuccessObject);
                Log.d(InfoContactManager.class.getSimpleName(), "Saving --->" + onSuccessObject);
            } else {
                Log.d(InfoContactManager.class.getSimpleName(), "Not Saving --->" + onSuccessObject);
            }
        });
    }

    /**
     * Builds the answer from the local cache only, with one query per entity kind over rows not
     * flagged as deleted.
     */
    public ResultPhoneInfo getInfo(Context context, String num) {
        ResultPhoneInfo resultPhoneInfo = new ResultPhoneInfo();
        resultPhoneInfo.setCompanies(getCompanies(context, num));
        resultPhoneInfo.setContacts(getContacts(context, num));
        resultPhoneInfo.setUsers(getUsers(context, num));

        return resultPhoneInfo;
    }

    private List<Company> getCompanies(Context context, String number) {
        QueryParameters params = new QueryParameters(1);
        params.setProjection(BaseCursorHelper.getCursorHelper(1).getProjection());
        // Each column is compared by equality with the number as given, so "600123123" finds a
        // company whose phone2 holds exactly that text.
        params.setSelection("isDeleted = ? AND (phone = ? OR cellPhone = ? OR phone2 = ? )");
        // isDeleted is bound as "0", which keeps rows flagged as deleted out of the result.
        params.setSelectionArgs(new String[]{String.valueOf(0), number, number, number});

        ArrayList<IModel> arrayListCompanies = EntitiesCache.getObjects(context, params);

        return infoContactParser.parseCompanies(arrayListCompanies);
    }

    private List<IModel> getPhones(Context context, String num, boolean isDisabled) {
        // Entity type 42 holds the disabled phone numbers
        QueryParameters params = new QueryParameters(42);
        params.setProjection(BaseCursorHelper.getCursorHelper(42).getProjection());
        params.setSelection("phoneNumber = ? AND isDisabled = ? ");
        // The flag is bound as the text "1" for true and "0" for false.
        params.setSelectionArgs(new String[]{num, (isDisabled ? "1" : "0")});

        return EntitiesCache.getObjects(context, params);
    }

    private List<Contact> getContacts(Context context, String number) {
        QueryParameters params = new QueryParameters(2);
        params.setProjection(BaseCursorHelper.getCursorHelper(2).getProjection());
        // Contacts use phoneOrCellPhone as their third column instead of phone2.
        params.setSelection("isDeleted = ? AND (phone = ? OR cellPhone = ? OR phoneOrCellPhone = ? )");
        params.setSelectionArgs(new String[]{String.valueOf(0), number, number, number});

        ArrayList<IModel> arrayListContacts = EntitiesCache.getObjects(context, params);

        return infoContactParser.parseContacts(arrayListContacts);
    }

    private List<User> getUsers(Context context, String number) {
        QueryParameters params = new QueryParameters(12);
        params.setProjection(BaseCursorHelper.getCursorHelper(12).getProjection());
        // Users use cellPhoneOpt as their third column.
        params.setSelection("isDeleted = ? AND (phone = ? OR cellPhone = ? OR cellPhoneOpt = ? )");
        params.setSelectionArgs(new String[]{String.valueOf(0), number, number, number});

        ArrayList<IModel> arrayListUsers = EntitiesCache.getObjects(context, params);

        return infoContactParser.parseUsers(arrayListUsers);
    }

    /**
     * True when at least one cached row has this exact number with isDisabled = 1; num is not
     * trimmed here, so it must already match the stored text.
     */
    public boolean checkNumberDisabled(Context context, String num) {
        return !getPhones(context, num, true).isEmpty();
    }

}
