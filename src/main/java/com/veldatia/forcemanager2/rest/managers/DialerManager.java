/*
 * Decides when the app should ask the server for its external app descriptions, fetches them over
 * the REST API and stores them in Settings. getExternalAppInfos first calls
 * isNeededToAskForExternalApps, which checks each stored app with allPermissionsAndParametersOK
 * and then a 24-hour interval since the last ask. The ask time is recorded before fetching and
 * cleared again if the request fails. Requests run on an IO thread, deliver on the main thread,
 * and are tracked in a CompositeDisposable that disposeAll cancels.
 */
package com.veldatia.forcemanager2.rest.managers;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.rest.FmApi;
import com.veldatia.forcemanager2.rest.response.dialer.ExternalAppInfo;
import com.veldatia.forcemanager2.rest.response.dialer.ExternalAppPermission;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Hours;

public class DialerManager {

    /**
     * Receiver class name that ExternalAppsManager pairs with the caller package when it sends
     * explicit broadcasts.
     */
    public static final String DIALER_CUSTOM_ACTIONS_RECEIVER = "com.veldatia.forcemanager.callerid.receivers.CustomActionsReceiver";

    /**
     * Compared against whole hours elapsed since the last ask, so 23h59m still counts as 23.
     */
    private static final int MIN_HOURS_TO_ASK_FOR_EXTERNAL_APPS = 24;
    private static final boolean IS_MOCKED = false;
    private static boolean isMock;
    /**
     * Created lazily and recreated after disposal; see getCompositeDisposable.
     */
    private CompositeDisposable mCompositeDisposable;

    private FmApi fmApi;
    public DialerManager(FmApi fmApi) {
        this.fmApi = fmApi;
    }

    /**
     * When no fetch is due, the callback is answered at once; otherwise it runs once, from either
     * the server result or the error.
     */
    public void getExternalAppInfos(final Context context, final Callback.SuccessObject<List<ExternalAppInfo>> callback) {
        if (isNeededToAskForExternalApps(context)) {
            // Guardamos el instante de tiempo en el que se procede a pedir las apps externas:
            Settings.setLastTimestampExternalAppsDialogWasDisplayed(context, DateTime.now().getMillis());
            if (IS_MOCKED) {
                getExternalAppInfosFromMock(context, callback);
            } else {
                getExternalAppInfosFromServer(context, callback);
            }
        } else {
            // Not due yet: report false with an empty list, leaving the stored timestamp
            // untouched.
            callback.completion(false, new ArrayList<>());
        }
    }

    /**
     * True when a mandatory app passes its checks, when no ask was ever recorded (-1), or when at
     * least 24 hours have passed since the last one; an empty stored list falls straight through
     * to the time check.
     */
    public boolean isNeededToAskForExternalApps(Context context) {
        boolean activate = false;
        List<ExternalAppInfo> appsInUserSettings = Settings.getExternalAppInfos(context);
        // Analizamos:
        // 1. Si alguna app no tiene sus permisos y parámetros ok, no se pregunta; si alguna
        // es obligatoria, se fuerza a mostrar la actividad ExternalAppsActivity
        // 2. Que la cantidad de horas que haya transcurrido desde el último "ask" haya alcanzado el mínimo establecido.
        for (ExternalAppInfo appInfo : appsInUserSettings) {
            // Any app reached before a mandatory one that fails its checks vetoes asking outright,
            // even if the interval has elapsed.
            if (!allPermissionsAndParametersOK(context, appInfo)) {
                return false;
            } else if (appInfo.ismMandatory()) {
                activate = true;
                // The loop stops at the first passing mandatory app, so apps listed after it are
                // not checked.
                break;
            }
        }

        if (!activate) {
            long lastTimestampExternalAppsDialogWasDisplayed = Settings.getLastTimestampExternalAppsDialogWasDisplayed(context);
            if (lastTimestampExternalAppsDialogWasDisplayed == -1) {
                // La primera vez que se analiza, se retorna TRUE para invocar a la actividad en cuestión,
                // pero sin forzar la acción de crear una app obligatoria:
                activate = true;
            } else {
                DateTime lastDate = new DateTime(lastTimestampExternalAppsDialogWasDisplayed);
                // Example: last ask at 09:00 yesterday and now 08:30 gives 23 hours, so false; at
                // 09:00 it gives 24, so true.
                Hours hours = Hours.hoursBetween(lastDate, DateTime.now());
                activate = hours.getHours() >= MIN_HOURS_TO_ASK_FOR_EXTERNAL_APPS;
            }
        }

        return activate;
    }

    /**
     * Null permissions give false, while an empty permission list leaves result true and moves on
     * to parameters. Each stored value is read with the expected value as default, so a setting
     * that was never stored counts as matching.
     */
    public boolean allPermissionsAndParametersOK(Context context, ExternalAppInfo appInfo) {
        boolean result = false;
        if (appInfo.getmPermissions() != null) {
            result = true;
            // Analizamos permisos:
            for (ExternalAppPermission permission : appInfo.getmPermissions()) {
                if (permission.ismValue() != Settings.getPermissionValue(context, permission.getmName(), permission.ismValue())) {
                    result = false;
                    break;
                } else {
                    result = true;
                }
            }

            // Parameters are checked only when every permission matched.
            if (result) {
                // Analizamos parámetros:
                for (ExternalAppPermission parameter : appInfo.getmParameters()) {
                    if (parameter.ismValue() != Settings.getParameterBoolean(context, parameter.getmName(), parameter.ismValue())) {
                        result = false;
                        break;
                    } else {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reads the bundled raw JSON, parses it with Gson into the list, stores it and reports
     * success, the same way the server path does.
     */
    private void getExternalAppInfosFromMock(Context context, Callback.SuccessObject<List<ExternalAppInfo>> callback) {
        String jsonFromResource = UtilsFunctions.getJsonFromResource(context, R.raw.external_apps_info_mock);
        Gson gson = new Gson();
        Type type = new TypeToken<List<ExternalAppInfo>>() {}.getType();
        List<ExternalAppInfo> response = gson.fromJson(jsonFromResource, type);

        saveExternalAppInfos(context, response);
        callback.completion(true, response);
    }

    private void saveExternalAppInfos(Context context, List<ExternalAppInfo> response) {
        Settings.setExternalAppInfos(context, response);
    }

    /**
     * Posts a debug toast, then subscribes to the REST call; its Disposable goes into the
     * composite so disposeAll can cancel it before the callback fires.
     */
    private void getExternalAppInfosFromServer(final Context context, final Callback.SuccessObject<List<ExternalAppInfo>> callback) {
        ToastUtils.makeTextAndShowLongSafeDebug(context, "Asking external aps from server");
        getCompositeDisposable().add(fmApi.getExternalAppsInfo(Settings.getAPITokenPlusBearer(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<ExternalAppInfo>>() {
                    // Runs on the main thread because of observeOn; the list is persisted before
                    // the caller is told.
                    @Override
                    public void onNext(List<ExternalAppInfo> response) {
                        saveExternalAppInfos(context, response);
                        callback.completion(true, response);
                    }

                    // Resetting to -1 makes the next isNeededToAskForExternalApps treat this as a
                    // first ask, undoing the timestamp set in getExternalAppInfos.
                    @Override
                    public void onError(Throwable e) {
                        Settings.setLastTimestampExternalAppsDialogWasDisplayed(context, -1);
                        callback.completion(false, new ArrayList<>());
                    }

                    // The callback is driven only by onNext and onError, so a stream that
                    // completes without items never notifies the caller.
                    @Override
                    public void onComplete() { }
                }));
    }

    /**
     * A disposed CompositeDisposable disposes anything added later at once, so a fresh one is made
     * after disposeAll.
     */
    private CompositeDisposable getCompositeDisposable(){
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()){
            mCompositeDisposable = new CompositeDisposable();
        }
        return mCompositeDisposable;
    }

    /**
     * Cancels every pending request so their callbacks do not run; later requests get a new
     * composite.
     */
    public void disposeAll() {
        getCompositeDisposable().dispose();
    }
}
