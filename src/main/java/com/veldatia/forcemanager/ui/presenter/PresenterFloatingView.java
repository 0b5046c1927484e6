/*
 * Drives a floating view shown for an incoming phone number. getInfo reads the number from the
 * intent and stops early if it is missing or disabled. Otherwise it shows a loading placeholder
 * and looks the number up locally, falling back to an asynchronous server request when nothing
 * local is found. The lookup result, the matched entity type, the unknown flag and the
 * callback-cancel flag are fields shared across calls, so getInfo must run before
 * handlePostCallActions or openReport. Those two read infoResult and currentEntityType to choose
 * the action views or the entity for the post-call report.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.ResultPhoneInfo;
import com.veldatia.forcemanager.managers.InfoContactManager;
import com.veldatia.forcemanager.model.NumberInfo;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.QueryParameters;
import com.veldatia.forcemanager.model.cache.cursor.NumberInfoCursorHelper;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.activity.CompanyDetailActivity;
import com.veldatia.forcemanager.ui.activity.ContactDetailActivity2;
import com.veldatia.forcemanager.ui.crud.activities.PostCallReportActivity;
import com.veldatia.forcemanager.ui.presenter.interfaces.FloatingCallViewServiceView;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.UtilsFunctions;

public class PresenterFloatingView {

    public enum Type {
        CONTACT, USER, COMPANY
    }

    private boolean isUnknown;
    private String number;
    private static final String TAG = "FLOATING_CALL_VIEW";
    private FloatingCallViewServiceView view;
    /**
     * Shared sentinel of -1, used both for "no entity type matched" and for a missing idEntity
     * extra.
     */
    private static final int EMPTY = -1;
    private static final String INCOMING_NUMBER = "incomingNumber";
    private int currentEntityType = -1;
    private ResultPhoneInfo infoResult;
    /**
     * Starts true so that no server callback is applied until getInfo arms it. It is set back to
     * true by a local hit or by clear().
     */
    private boolean cancelCallback = true;
    private boolean isDisabledNumber;

    public PresenterFloatingView(FloatingCallViewServiceView view) {
        this.view = view;
    }

    public void openReport(Context context) {
        // A report opens only when the setting allows it, an entity type was matched, and that
        // entity has an id other than -1. In any other case the view just switches to its
        // hidden-actions state.
        if (Settings.getReportCallAllowed(context) && (currentEntityType != EMPTY) && (getEntityId() != -1)) {
            view.close();
            DebugLog.d(TAG, "----> openReport -getEntityId- " + getEntityId() + "-currentEntityType-" + currentEntityType);
            Intent intent = new Intent(context, PostCallReportActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required by Android when starting an activity from a
            // context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("currentEntityId", getEntityId());
            intent.putExtra("currentEntityType", currentEntityType);
            context.startActivity(intent);
        } else {
            view.setUpHideActionsViews();
        }
    }

    public boolean checkNumberDisabled(Context context) {
        DebugLog.d(TAG, "----> checkNumberDisabled --Checking--" + number);
        // Stores the result in isDisabledNumber as well as returning it.
        isDisabledNumber = InfoContactManager.getInstance().checkNumberDisabled(context, number);
        DebugLog.d(TAG, "----> checkNumberDisabled ----" + number + "----" + isDisabledNumber);
        return isDisabledNumber;
    }

    public void changeNumberDisableState(Context context, boolean block) {
        // Only numbers that matched no contact, company or user are blocked or unblocked here.
        if (isUnknown) {
            DebugLog.d(TAG, "----> changeNumberDisableState --Checking--" + block + "---" + number);
            // 42: numbers entity type
            QueryParameters queryParams = new QueryParameters(42);
            queryParams.setSelection("phoneNumber=?");
            queryParams.setSelectionArgs(new String[]{number});
            queryParams.setProjection(NumberInfoCursorHelper.getCursorHelper(42).getProjection());
            // Looks for an existing numbers record with this phone number. If one exists, only its
            // disabled flag is updated. If none exists, a new record is created with CRUD status
            // 1, but only when the number is non-empty.
            NumberInfo numberInfo = (NumberInfo) EntitiesCache.getByParams(context, queryParams);
            if (numberInfo != null) {
                DebugLog.d(TAG, "----> SavingEntity  ");
                numberInfo.setToDisabled(block ? 1 : 0);
                EntitiesCache.save(context, numberInfo);
            } else if (!(TextUtils.isEmpty(number))) {
                DebugLog.d(TAG, "----> CreatingEntity  ");
                NumberInfo newNumberInfo = new NumberInfo();
                newNumberInfo.setPhoneNumber(number);
                newNumberInfo.setCRUDStatus(1);
                newNumberInfo.setToDisabled(block ? 1 : 0);
                EntitiesCache.createEntity(context, newNumberInfo);
            }
        }
    }

    public void openContactDetail(Intent intent, Context context) {
        // A missing idEntity extra yields the -1 default and nothing is opened. The same id is
        // passed for both arguments of newInstance.
        long id = intent.getLongExtra("idEntity", EMPTY);
        if (id != EMPTY) {
            Intent contactDetailIntent = ContactDetailActivity2.newInstance(context, id, id);
            contactDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(contactDetailIntent);
        }
    }

    public void openCompanyDetail(Intent intent, Context context) {
        long id = intent.getLongExtra("idEntity", EMPTY);
        if (id != EMPTY) {
            Intent contactDetailIntent = CompanyDetailActivity.newInstance(context, id, id);
            contactDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(contactDetailIntent);
        }
    }

    public boolean getInfo(Intent intent, Context context) {
        // Reset before any early return, so a match from a previous call does not leave the
        // presenter looking known.
        isUnknown = true;
        //Checking information to continue
        if (intent == null || intent.getBooleanExtra(Intent.ACTION_BOOT_COMPLETED, false)) {
            view.hideLoading();
            return false;
        }
        DebugLog.d(TAG, "----> GettingInfo ----");
        number = intent.getStringExtra(INCOMING_NUMBER);
        if (TextUtils.isEmpty(number)) {
            view.hide();
            return false;
        }
        // The disabled check only runs when at least one numbers record is cached. With an empty
        // cache, every number passes through to the lookup.
        if (checkIsCached(context) && checkNumberDisabled(context)) {
            view.hide();
            return false;
        }
        // Shows the bare number and a loading state before the lookup, so the view has something
        // to show while waiting.
        presetUnknownState(context);
        DebugLog.d(TAG, "----> getInfo-number" + number);
        infoResult = InfoContactManager.getInstance().getInfo(context, number);
        // Must run before getContactInfo, because that method reads currentEntityType through
        // getEntityId to set the sql id.
        setUpCurrentEntityType();
        if (infoResult.isEmpty()) {
            DebugLog.d(TAG, "---->DataFrom Server");
            // Arms the server callback. A local hit below disarms it, so a slower response from an
            // earlier request is dropped.
            cancelCallback = false;
            InfoContactManager.getInstance().
                    requestContactInfo(context, number, getCallback(context));
        } else {
            DebugLog.d(TAG, "---->DataFrom Local");
            cancelCallback = true;
            ContactInfo contactInfo = getContactInfo(context, infoResult);
            view.setData(context, contactInfo);
        }
        return true;
    }

    /**
     * True when the numbers cache holds any record at all, whatever its phone number.
     */
    private boolean checkIsCached(Context context) {
        return !(EntitiesCache.getObjects(context,
                new QueryParameters(42)).isEmpty());
    }

    private void presetUnknownState(Context context) {
        currentEntityType = EMPTY;
        // With a null result none of the match predicates hold, so the info carries only the
        // number and an sql id of -1.
        ContactInfo contactInfo = getContactInfo(context, null);
        view.setData(context, contactInfo);
        view.showLoading();
    }

    private Callback.SuccessObjectException<ResultPhoneInfo> getCallback(Context context) {
        // Captures the number at request time. A response is applied only if the callback is still
        // armed and the current number is unchanged. For example, after clear() sets number to "",
        // a late response for "600111222" is logged and discarded.
        final String requestNumber = number;
        return (success, infoResult, exception) -> {
            if (!cancelCallback && TextUtils.equals(requestNumber, number)) {
                // The server result is written to the local cache before the fields and the view
                // are refreshed.
                InfoContactManager.getInstance().updateEntitiesLocally(context, infoResult, number);
                this.infoResult = infoResult;
                setUpCurrentEntityType();
                ContactInfo contactInfo = getContactInfo(context, infoResult);
                view.setData(context, contactInfo);
            } else {
                DebugLog.d(TAG, "----> canceledCallback");
            }
        };
    }

    /**
     * The four predicates are mutually exclusive: any user hit goes to the user branch, and the
     * other three require no users. So at most one branch fills the info. With a null or fully
     * empty result it stays as the bare number. If an exception interrupts a branch, the partly
     * filled info is still returned and isUnknown keeps its previous value.
     */
    private ContactInfo getContactInfo(Context context, ResultPhoneInfo infoResult) {
        ContactInfo contactInfo = new ContactInfo(number);
        contactInfo.setSqlId(getEntityId());
        try {
            if (contactCase(infoResult)) {
                //Name
                contactInfo.setType(Type.CONTACT);
                contactInfo.setLetters(UtilsFunctions.setNameIcon(
                        infoResult.getContacts().get(0).getFirstName(),
                        infoResult.getContacts().get(0).getLastName(), null));
                contactInfo.setLineUp((infoResult.getContacts().get(0).getFirstName() +
                        " " + infoResult.getContacts().get(0).getLastName()));
                contactInfo.setLineBottom(infoResult.getContacts().get(0).getPosition());
                //Logo
                contactInfo.setLogo(infoResult.getContacts().get(0).getLogo());
            } else if (contactAndCompanyCase(infoResult)) {
                //Name
                contactInfo.setType(Type.CONTACT);
                contactInfo.setLetters(UtilsFunctions.setNameIcon(
                        infoResult.getContacts().get(0).getFirstName(),
                        infoResult.getContacts().get(0).getLastName(), null));
                contactInfo.setLineUp((infoResult.getContacts().get(0).getFirstName() +
                        " " + infoResult.getContacts().get(0).getLastName()));
                contactInfo.setLineBottom(getBottomLineContactAndCompany(context, infoResult));
                //Logo
                contactInfo.setLogo(infoResult.getContacts().get(0).getLogo());
            } else if (companyCase(infoResult)) {
                //Name
                contactInfo.setType(Type.COMPANY);
                contactInfo.setLetters(UtilsFunctions.setNameIcon(
                        infoResult.getCompanies().get(0).getName(), null, null));
                //Logo
                contactInfo.setLogo(String.valueOf(infoResult.getCompanies().get(0).getIdLogo()));
                contactInfo.setLineUp(infoResult.getCompanies().get(0).getName());
                contactInfo.setLineBottom(getBottomLineCompany(infoResult));
                contactInfo.setLineBottom2(getBottomLineCompany2(infoResult));
            } else if (userCase(infoResult)) {
                contactInfo.setType(Type.USER);
                contactInfo.setId(String.valueOf(infoResult.getUsers().get(0).getId()));
                contactInfo.setLineUp(infoResult.getUsers().get(0).getFirstName() +
                        " " + infoResult.getUsers().get(0).getLastName());
                contactInfo.setLetters(UtilsFunctions.setNameIcon(
                        infoResult.getUsers().get(0).getFirstName(),
                        infoResult.getUsers().get(0).getLastName(), null));
            }
            // isUnknown takes whatever ContactInfo reports for the fields just set.
            isUnknown = contactInfo.isUnknown();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contactInfo;
    }

    /**
     * With both a position and a company name, the two are combined through the localized job
     * label. With only one, that one is used alone, and with neither the result is "".
     */
    private String getBottomLineContactAndCompany(Context context, ResultPhoneInfo infoResult) {
        String bottomInfo = "";
        if (!(TextUtils.isEmpty(infoResult.getContacts().get(0).getPosition())) &&
                !(TextUtils.isEmpty(infoResult.getCompanies().get(0).getName()))) {
            bottomInfo = String.format(StringsManager.getString(context,
                    R.string.key_label_contact_job, infoResult.getContacts().get(0).getPosition(),
                    infoResult.getCompanies().get(0).getName()));
        } else if (!(TextUtils.isEmpty(infoResult.getContacts().get(0).getPosition()))) {
            bottomInfo = infoResult.getContacts().get(0).getPosition();
        } else if (!(TextUtils.isEmpty(infoResult.getCompanies().get(0).getName()))) {
            bottomInfo = infoResult.getCompanies().get(0).getName();
        }
        return bottomInfo;
    }

    private String getBottomLineCompany(ResultPhoneInfo infoResult) {
        return infoResult.getCompanies().get(0).getState();
    }

    /**
     * Prefers the company type text. When that is empty it falls back to the type code, except
     * that a code equal to "1" gives "". For example, type "3" gives "3" and type "1" gives "".
     */
    private String getBottomLineCompany2(ResultPhoneInfo infoResult) {
        String bottomInfo = infoResult.getCompanies().get(0).getCompanyType();
        final String type = infoResult.getCompanies().get(0).getType();
        if (TextUtils.isEmpty(bottomInfo)) {
            if (String.valueOf(1).equalsIgnoreCase(type)) {
                bottomInfo = "";
            } else {
                bottomInfo = type;
            }
        }
        return bottomInfo;
    }

    private boolean contactAndCompanyCase(ResultPhoneInfo infoResult) {
        return infoResult != null && !(infoResult.getContacts().isEmpty()) &&
                !(infoResult.getCompanies().isEmpty()) && (infoResult.getUsers().isEmpty());
    }

    private boolean contactCase(ResultPhoneInfo infoResult) {
        return infoResult != null && !(infoResult.getContacts().isEmpty()) &&
                (infoResult.getCompanies().isEmpty()) && (infoResult.getUsers().isEmpty());
    }

    private boolean userCase(ResultPhoneInfo infoResult) {
        return infoResult != null && !(infoResult.getUsers().isEmpty());
    }

    private boolean companyCase(ResultPhoneInfo infoResult) {
        return infoResult != null && (infoResult.getContacts().isEmpty()) &&
                !(infoResult.getCompanies().isEmpty()) && (infoResult.getUsers().isEmpty());
    }

    /**
     * A number that has become disabled clears state, which also cancels any pending server
     * callback, and hides the view. Otherwise the entity type is recomputed and the unknown state
     * is checked before the match cases. So a result that ContactInfo judged unknown shows the
     * unknown actions even if a case matches.
     */
    public void handlePostCallActions(Context context) {
        if (!checkNumberDisabled(context)) {
            view.hideLoading();
            setUpCurrentEntityType();
            if (isUnknown) {
                view.setUpUnknown(infoResult);
            } else if (contactCase(infoResult)) {
                view.setUpContactActionsViews(infoResult);
            } else if (contactAndCompanyCase(infoResult)) {
                view.setUpContactAndCompanyActionsViews(infoResult);
            } else if (companyCase(infoResult)) {
                view.setUpCompanyActionsViews(infoResult);
            } else if (userCase(infoResult)) {
                view.setUpUserActionsViews(infoResult);
            } else {
                view.setUpHideActionsViews();
            }
        } else {
            clear();
            view.hide();
        }
    }

    // Entity types: 2 contacts, 1 companies, 12 users
    public void setUpCurrentEntityType() {
        // A contact with a company still counts as a contact, so both contact cases map to 2.
        if (contactCase(infoResult)) {
            currentEntityType = 2;
        } else if (contactAndCompanyCase(infoResult)) {
            currentEntityType = 2;
        } else if (companyCase(infoResult)) {
            currentEntityType = 1;
        } else if (userCase(infoResult)) {
            currentEntityType = 12;
        } else {
            currentEntityType = EMPTY;
        }
    }

    /**
     * Reads the id of the first element of the list that matches the current type. Any unmatched
     * type gives -1.
     */
    private long getEntityId() {
        switch (currentEntityType) {
            case 2:
                return infoResult.getContacts().get(0).getId();
            case 1:
                return infoResult.getCompanies().get(0).getId();
            case 12:
                return infoResult.getUsers().get(0).getId();
            default:
                return -1;
        }
    }

    public void clear() {
        // The empty number also makes the number check in a pending callback fail.
        this.number = "";
        this.cancelCallback = true;
    }

    public String getNumber() {
        return number;
    }
}
