/*
 * Loads the training cards from a raw JSON resource, caches them in one static list, and records
 * in Settings which cards the user has completed. getTrainingData fills the cache on the
 * single-thread processingService and answers through the main-thread handler, while getTraining
 * can fill it synchronously. Both guard the list with the TrainingManager class lock. parseJson
 * turns each JSON entry into a Training with localized texts, a locale-filled link, and an icon
 * and tracking name chosen by id. Completion state is kept separately as a list of id strings.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.Training;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainingManager {

    public static ExecutorService processingService = Executors.newSingleThreadExecutor();
    private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared cache: null before the first load; clear empties it but keeps the object.
     */
    private static ArrayList<Training> trainingArrayList = null;

    public static void getTrainingData(final Context context, final Callback.SuccessObjectException completion) {

        processingService.execute(new Runnable() {
            @Override
            public void run() {
                // Locks the same class monitor as the static synchronized getTraining, so the two
                // never load the list at the same time.
                synchronized (TrainingManager.class) {
                if (trainingArrayList == null) {
                    // The list becomes non-null before parsing, so once this branch has run, later
                    // calls take the cached branch below instead of re-reading the resource.
                    trainingArrayList = new ArrayList<>();
                    String str = UtilsFunctions.getJsonFromResource(context, R.raw.training_config);
                    if (!TextUtils.isEmpty(str)) {
                        trainingArrayList = parseJson(context, str);
                        if (trainingArrayList == null || trainingArrayList.isEmpty()) {
                            // An empty parse result is reported as failure, though the empty list
                            // is still passed along.
                            Callback.handleCallback(mainThreadHandler, completion, false, trainingArrayList, new Exception(StringsManager.getString(context, R.string.key_error_notresultfound)));
                        } else {
                            Callback.handleCallback(mainThreadHandler, completion, true, trainingArrayList, null);
                        }
                    } else {
                        Callback.handleCallback(mainThreadHandler, completion, false, trainingArrayList, new Exception(StringsManager.getString(context, R.string.key_error_notresultfound)));
                    }
                } else {
                    Callback.handleCallback(mainThreadHandler, completion, true, trainingArrayList, null);
                }
                }
            }
        });

    }

    /**
     * Negative ids return a fresh empty Training. Otherwise the list is loaded if null or empty
     * and then searched, which yields null for an id with no entry, e.g. 7 when the file lists
     * only 0, 1 and 2. If the resource text is empty, the fresh Training is returned.
     */
    public static synchronized Training getTraining(Context context, int id) {
        Training training = new Training();
        if (id >= 0) {
            if (trainingArrayList == null || trainingArrayList.isEmpty()) {
                trainingArrayList = new ArrayList<>();
                String str = UtilsFunctions.getJsonFromResource(context, R.raw.training_config);
                if (!TextUtils.isEmpty(str)) {
                    trainingArrayList = parseJson(context, str);
                    training = findTraining(id);
                }
            } else {
                training = findTraining(id);
            }
        }
        return training;
    }

    /**
     * Linear scan that returns the first entry with the id; the list must be non-null when this is
     * called.
     */
    private static Training findTraining(int id) {
        for (Training training : trainingArrayList) {
            if (training.getId() == id) {
                return training;
            }
        }
        return null;
    }

    /**
     * Empties the list in place: getTraining reloads on an empty list, but getTrainingData treats
     * it as already loaded and returns it as success.
     */
    public static void clear() {
        if (trainingArrayList != null && !trainingArrayList.isEmpty()) {
            trainingArrayList.clear();
        }
    }

    /**
     * Appends without checking for duplicates; isTrainingDoneIt only tests membership, so a
     * repeated id does no harm there.
     */
    public static void setTrainigAsDone(Context context, int id) {
        ArrayList<String> trainingDoneItemsList = Settings.getTrainingList(context);
        trainingDoneItemsList.add(String.valueOf(id));
        Settings.setTrainingList(context, trainingDoneItemsList);
    }

    public static boolean isTrainingDoneIt(Context context, int id) {
        ArrayList<String> trainingList = Settings.getTrainingList(context);

        if (trainingList.contains(String.valueOf(id))) {
            return true;
        }

        return false;
    }


    /**
     * Never returns null: any exception, such as a missing "training" array or a non-numeric id,
     * ends the loop, and the entries parsed before it are returned.
     */
    private static ArrayList<Training> parseJson(Context context, String jsonStr) {
        ArrayList<Training> trainingList = new ArrayList<>();
        String userLanguage = Settings.getUserLanguage(context);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObject.getJSONArray("training");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject trainingObject = jsonArray.getJSONObject(i);
                Training training = new Training();
                // org.json's getString also accepts a numeric JSON id, converting it to text
                // before Integer.valueOf parses it.
                training.setId(Integer.valueOf(trainingObject.getString("id")));
                training.setTitle(StringsManager.getString(context, trainingObject.optString("title_card")));
                training.setDescription(StringsManager.getString(context, trainingObject.optString("description_card")));
                training.setAction(StringsManager.getString(context, trainingObject.optString("action_card")));
                // Each "{locale}" in the link becomes the user's language in upper case, e.g. "es"
                // gives "ES".
                training.setLink(trainingObject.getString("link").replace("{locale}", userLanguage.toUpperCase()));
                // Icon and track both derive from the parsed id, so id 3 gets ic_play_opportunity
                // and "Opportunities".
                training.setIcon(getIcon(training.getId()));
                training.setTitleList(StringsManager.getString(context, trainingObject.optString("title_list")));
                training.setDescriptionList(StringsManager.getString(context, trainingObject.optString("desc_list")));
                training.setTrack(getTrack(training.getId()));

                trainingList.add(training);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return trainingList;
    }


    /**
     * Any id outside the nine listed cases returns -1 instead of a drawable.
     */
    private static int getIcon(int id) {
        int icon = -1;
        switch (id) {
            case 0:
                return R.drawable.play_dashboard;
            case 1:
                return R.drawable.ic_play_account;
            case 2:
                return R.drawable.ic_play_contact;
            case 3:
                return R.drawable.ic_play_opportunity;
            case 16:
                return R.drawable.ic_play_calendar;
            case 160:
                return R.drawable.ic_play_task;
            case 11:
                return R.drawable.ic_play_docs;
            case 5:
                return R.drawable.ic_play_activities;
            case 21:
                return R.drawable.ic_play_fast_checkin;
        }

        return icon;
    }

    /**
     * Uses the same nine ids as getIcon; any other id yields an empty string.
     */
    private static String getTrack(int id) {
        switch (id) {
            case 0:
                return "Dashboard";
            case 1:
                return "Accounts";
            case 2:
                return "Contacts";
            case 3:
                return "Opportunities";
            case 16:
                return "Calendar";
            case 160:
                return "Tasks";
            case 11:
                return "Documents";
            case 5:
                return "Activity";
            case 21:
                return "fastCheckIn";
        }

        return "";
    }

}
