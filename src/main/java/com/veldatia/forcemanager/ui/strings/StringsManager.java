/*
 * Resolves display strings by key from a static cache that is seeded from Settings, with a server
 * fetch and then the app's own string resources as fallbacks. getString fills mStrings through
 * init when it is empty and returns a cached value if there is one. Otherwise, a key that passes
 * isValidKey starts a background download of that key, and the lookup falls back to the string
 * resource with that name. Bulk downloads fetch a JSON map, run each value through normalizeString
 * and merge it into mStrings; saveStrings writes the cache back to Settings. The synchronized
 * methods and the merge block all lock on the class, so they share one lock over mStrings.
 */
package com.veldatia.forcemanager.ui.strings;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.CrashImpl;
import com.veldatia.forcemanager.managers.SoapManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringsManager {

    /**
     * Path of the strings service on its host (the "stringsDomainName" API setting); query parameters
     * from getParameters are appended after the "?".
     */
    private static final String PATH_STRINGS = "/api/queries/commons/literalValues/literalValueObject?";
    /**
     * Cache of key to display text, shared process-wide. It is null until the first init, and
     * entries keep insertion order.
     */
    public static LinkedHashMap<String, String> mStrings;
    private static final String VERSION_STRING_KEY_DATE = "2018-01-30";
    private static final String PLACEHOLDER = "{POSITION}";
    private static final String POSITION = "POSITION";

    /**
     * Reloads from Settings only when the cache is null or empty. If the stored set is empty,
     * every call reads Settings again. The null-context fallback changes only this method's own
     * parameter.
     */
    private static synchronized void init(Context context) {
        if (context == null) {
            context = App.getAppContext();
        }
        if (mStrings == null || mStrings.isEmpty()) {
            mStrings = new LinkedHashMap<>();
            mStrings.putAll(Settings.getImplementationStrings(context));
            Log.d("StringsManager", "Initiating --->" + mStrings.size());
        }
    }

    public static String getInAppString(Context context, int id) {
        if (context == null) {
            context = App.getAppContext();
        }
        return context.getString(id);
    }

    public static String getString(int key) {
        return getString(App.getAppContext(), key);
    }

    public static String getString(String key) {
        return getString(App.getAppContext(), key);
    }

    /**
     * Turns the resource id into its text in the current locale, then uses that text, not the
     * resource name, as the cache key.
     */
    public static String getString(Context context, int key) {
       return getString(context, getInAppString(context, key));
    }

    /**
     * Lookup order: cache, then a download for valid keys, then a resource named like the key. Any
     * exception returns the key itself.
     */
    public static synchronized String getString(Context context, String key) {
        try {
            init(context);

            if(mStrings.containsKey(key)) {
                return mStrings.get(key);
            }
            Log.d("StringsManager", "Doesn't contains the key --->" + key);
            // init's fallback changed only its own copy of context, so a null context is resolved
            // again here before it is used.
            if (context == null) {
                context = App.getAppContext();
            }
            if (isValidKey(key)) {
                downloadStringsFromServerJson(context, key);
            } else {
                handleInvalidKey(key);
                return getKeyValueResource(context, key);
            }
            // The download above runs on a new thread. This check finds the key only if that
            // thread has already merged its result; otherwise the resource fallback answers.
            if(mStrings.containsKey(key)) {
                return mStrings.get(key);
            } else {
                return getKeyValueResource(context, key);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return key;
        }
    }

    /**
     * A null key gives "". getIdentifier returns 0 when there is no string resource with that
     * name, so the key itself comes back. A found resource is normalized like server values.
     */
    private static String getKeyValueResource(Context fContext, String key) {
        if(key == null){
            return "";
        }
        int taskIdentifier = fContext.getResources().getIdentifier(key, "string", fContext.getPackageName());
        if (taskIdentifier > 0) {
            return normalizeString(getInAppString(fContext, taskIdentifier));
        } else {
            return key;
        }
    }

    private static void handleInvalidKey(String key) {
        Log.e("StringsManager", "InvalidKey for --->" + key);
    }

    /**
     * Runs the single-key download on a new thread and does not observe its result. The merge into
     * mStrings happens inside the called method.
     */
    private static void downloadStringsFromServerJson(final Context context, final String key) {
        Observable.fromCallable(new Callable<HashMap<String, String>>() {
            @Override
            public HashMap<String, String> call() throws Exception {
                return downloadStringsFromServerJson(context, true, key, false);
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();
    }

    /**
     * Set while a bulk download runs, so a second call to downloadStringsFromServerJsonAsync
     * during that time does nothing. It is cleared once the callable finishes.
     */
    private static boolean isRunningServiceLiteral=false;
    public static void downloadStringsFromServerJsonAsync(final Context context) {
        if(isRunningServiceLiteral==false) {
            isRunningServiceLiteral = true;
            Log.d("StringsManager", "Executing-downloadStringsFromServerJsonAsync-start");
            Observable.fromCallable(new Callable<String>() {
                @Override
                public String call() {
                    Log.d("StringsManager", "Executing-start");
                    downloadStringsFromServerJson(context, true, false);
                    isRunningServiceLiteral = false;
                    return "";
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    /**
     * Downloads only while the Settings flag asks for it, and returns the whole cache rather than
     * just the new entries.
     */
    public static Map<String, String> downloadStringsFromServerJson(Context context, boolean forceDownload, boolean useCache) {
        if (Settings.shouldDownloadLiterals(context)) {
            init(context);
            // The private download returns only the newly downloaded entries. So the flag is
            // cleared only when some entries arrived.
            HashMap<String, String> prevSaved = downloadStringsFromServerJson(context, forceDownload, null, useCache);
            if (!prevSaved.isEmpty()) {
                Settings.setShouldDownloadLiterals(context, false);
                Log.d("StringsManager", "Rdy mainStrings --->");
            }
        } else {
            Log.d("StringsManager", "shouldn't Download Literals");
        }
        return mStrings;
    }

    /**
     * Downloaded values are normalized and merged into the cache, overwriting equal keys. A
     * not-logged-in user, an empty reply or an exception leaves the cache as it was. Only the
     * newly downloaded entries are returned.
     */
    private static HashMap<String, String> downloadStringsFromServerJson(Context context, boolean forceDownload, String key, boolean useCache) {
        HashMap<String, String> newlyDownloadedStrings = new HashMap<>();
        try {
            // The URL is protocol, then the configured host, then PATH_STRINGS and the query. With
            // a non-empty key, the key and a date parameter are added.
            String param = Settings.protocol + "://" + Settings.getApiConfigurationParam(context, "stringsDomainName", "strings-service.example") + PATH_STRINGS + (!TextUtils.isEmpty(key)? getParameters(context, key) : getParameters(context));
            // Checked after the URL is built. A user who is not logged in gets an empty map, and
            // no request is sent.
            if (!Settings.getLogged(context)) {
                Log.e("StringsManager", "Need to be logged to request this Literal --->" + key);
                return newlyDownloadedStrings;
            }
            String result = SoapManager.getStrings(context, param, useCache);
            if (!TextUtils.isEmpty(result)) {
                // Gson reads the reply as a flat JSON object of string to string, and every value
                // is then normalized.
                newlyDownloadedStrings = normalizeMap(new Gson().fromJson(result, getType()));
                if (newlyDownloadedStrings.isEmpty() && !TextUtils.isEmpty(key) && isValidKey(key)) {
                    handleEmptyResultForKey(key);
                }
            }
            Log.d("StringsManager", "Adding --->" + newlyDownloadedStrings.size());
            // Merges under the class lock, the same lock the synchronized static methods hold, so
            // readers see no half-merged map.
            synchronized (StringsManager.class) {
                mStrings.putAll(newlyDownloadedStrings);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("literales", "---> error con los literales");
            CrashImpl.logException(new Exception("Literal download error: " + e.getMessage()));
        }
        return newlyDownloadedStrings;
    }

    /**
     * The anonymous TypeToken subclass captures the generic HashMap<String, String> type that Gson
     * needs.
     */
    private static Type getType() {
        Type receivedListType = new TypeToken<HashMap<String, String>>() {
        }.getType();
        return receivedListType;
    }

    private static void handleEmptyResultForKey(String key) {
        Log.e("StringsManager", "EmptyResult for --->" + key);
    }

    /**
     * A key is valid when it starts with a lowercase letter and has two or more segments of
     * lowercase letters or digits (the classes also admit "|"). The segments are joined all by "_"
     * or all by ".". Examples: "key_label_accept" and "menu.title" pass, while "label" (one
     * segment), "Label_x" and "a_b.c" fail.
     */
    private static boolean isValidKey(String key) {
        if (key == null) {
            return false;
        } else {
            Pattern pattern1 = Pattern.compile("[a-z]");
            Pattern pattern2 = Pattern.compile("^[a-z|0-9]+(char_replace[a-z|0-9]+){1,}$".replaceAll("char_replace", "_"));
            Pattern pattern3 = Pattern.compile("^[a-z|0-9]+(char_replace[a-z|0-9]+){1,}$".replaceAll("char_replace", "\\\\."));
            Matcher matcher1 = pattern1.matcher(key);
            Matcher matcher2 = pattern2.matcher(key);
            Matcher matcher3 = pattern3.matcher(key);
            boolean result1 = matcher1.lookingAt();
            boolean result2 = matcher2.lookingAt();
            boolean result3 = matcher3.lookingAt();

            return result1 && (result2 || result3);
        }
    }

    /**
     * Builds a new map with the same keys and normalized values; the input map is left unchanged.
     */
    public static HashMap<String, String> normalizeMap(HashMap<String, String> prevMap) {
        HashMap<String, String> currentPairs = new HashMap<>();
        for (Map.Entry<String, String> pairs : prevMap.entrySet()) {
            currentPairs.put(pairs.getKey(), normalizeString(pairs.getValue()));
        }
        return currentPairs;
    }

    private static String getParameters(Context context) {
        return getParameters(context, null);
    }

    /**
     * Parameter order is implementationCode, language, platform and v, then the optional key and
     * date.
     */
    private static String getParameters(Context context, String key) {
        String language = "language=" + Settings.getLocaleFromLanguage(context).getLanguage();
        String implementationCode = "implementationCode=" + Settings.getUserImplementationId(context);
        String platform = "platform=2";
        String version = "v=" + "4.5.2";

        return implementationCode + "&" + language + "&" + platform + "&" + version + getKeyParam(key);
    }

    private static String getKeyParam(String key) {
        if (key != null) {
            return "&" + "key=" + key + "&" + "date=" + VERSION_STRING_KEY_DATE;
        }
        return "";
    }

    /**
     *
     * @return a list with the keys from all the strings on the strings.xml file
     */
    public static ArrayList<String> getStringsFromStringsXML() {
        // Reflection over the generated R.string class; each public field name is a string
        // resource name.
        Field[] fields = R.string.class.getFields();
        ArrayList<String> stringFields = new ArrayList<>();
        for (int count = 0; count < fields.length; count++){
            stringFields.add(fields[count].getName());

        }
        return stringFields;
    }

    /**
     * Method to normalize strings to the app: turns format markers into numbered placeholders.
     */
    public static String normalizeString(String string) {
        // A null or empty value becomes a visible marker text.
        if (TextUtils.isEmpty(string)) {
            return "-Empty From Server-";
        }
        // Only "%1$s" is turned into "%@". Other positional markers such as "%2$s" stay as they
        // are.
        string = string.replace("%1$s", "%@");
        if (string.contains("%@")) {
            // The number of split pieces sets how many "%@" markers are numbered, in order.
            // Example: "Hi %1$s and %@" becomes "Hi %@ and %@", which splits into 2 pieces and
            // ends as "Hi {0} and {1}".
            List<String> parameters = Arrays.asList(string.split("%@"));
            for (int i = 0; i < parameters.size(); i++) {
                string = string.replaceFirst("%@", "{" + i + "}");
            }
        }
        return string;
    }

    public static synchronized void saveStrings(Context context) {
        init(context);
        Log.d("StringsManager", "SavingStrings for --->" + mStrings.size());
        Settings.setImplementationStrings(context, mStrings);
    }


    /**
     * Fills the "{i}" placeholders that normalizeString produces with the matching argument.
     * Example: "{0} of {1}" with "3" and "5" gives "3 of 5".
     */
    public static String getString(Context context, int key, CharSequence... arguments) {
        String prevString = StringsManager.getString(context, key);
        for (int i = 0; i < arguments.length; i++) {
            prevString = prevString.replace(getPlaceholder(i), arguments[i]);
        }
        return prevString;
    }

    /**
     * Ej: This methods allows us to replace the {POSITION} field from strings to other String value.
     */
    private static String getPlaceholder(int i) {
        // For i = 2 this gives "{2}".
        return PLACEHOLDER.replace(POSITION, String.valueOf(i));
    }

    public static String getStringByPermission(Context context, boolean permission, int keyIfTrue, int keyIfFalse) {
        int key = permission ? keyIfTrue : keyIfFalse;
        return getString(context, key);
    }

    /**
     * Scanner states for removeComments. The "noNewLineYet" state lets a block comment keep only
     * its first line break.
     */
    enum State {outsideComment, insideLineComment, insideblockComment, insideblockComment_noNewLineYet, insideString}
    public static String removeComments(String code) {
        State state = State.outsideComment;
        StringBuilder filteredCode = new StringBuilder();
        Scanner s = new Scanner(code);
        s.useDelimiter("");
        while (s.hasNext()) {
            String c = s.next();
            switch (state) {
                case outsideComment:
                    // A "/" followed by any other character is copied along with that character,
                    // so "a/b" stays unchanged.
                    if (c.equals("/") && s.hasNext()) {
                        String cNext = s.next();
                        if (cNext.equals("/"))  { state = State.insideLineComment; }
                        else if (cNext.equals("*")) { state = State.insideblockComment_noNewLineYet; }
                        else filteredCode.append(c).append(cNext);
                    }
                    else {
                        filteredCode.append(c);
                        if (c.equals("\"")) { state = State.insideString; }
                    }
                    break;
                case insideLineComment:
                    if (c.equals("\n")) {
                        state = State.outsideComment;
                        filteredCode.append("\n");
                    }
                    break;
                case insideblockComment_noNewLineYet:
                    if (c.equals("\n")) {
                        filteredCode.append("\n");
                        state = State.insideblockComment;
                    }
                case insideblockComment:
                    // A "*" directly followed by "/" ends the comment.
                    while (c.equals("*") && s.hasNext()) {
                        String cNext = s.next();
                        if (cNext.equals("/")) { state = State.outsideComment; break; }
                        c = cNext;
                    }
                    break;
                case insideString:
                    filteredCode.append(c);
                    if (c.equals("\"")) { state = State.outsideComment; }
                    else if (c.equals("\\") && s.hasNext()){
                        // Copies the escaped character directly, so \" does not end the string.
                        filteredCode.append(s.next());
                    }
                    break;
            }
        }
        s.close();
        return filteredCode.toString();
    }
}
