/*
 * Holds one user's weekly activity figures and turns them into chart rows. Each metric is stored
 * as a this-week and a last-week string. parseFromFile strips an optional {"GetUserStatistics":
 * ...} wrapper and lets Gson fill the public fields by name. The getters replace null or empty
 * values with "0". getStatistics converts the strings to floats with convertToInt and builds an
 * ordered list of UserStatistics rows, leaving out most metrics whose two weeks are equal; each
 * row's format and base types decide how getMax scales it.
 */
package com.veldatia.forcemanager.model.DTO;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.UserStatisticsRowWidget;
import com.veldatia.forcemanager.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class GetUserStatistics {

    /**
     * Gson fills these public fields by their exact names, so renaming one stops that JSON value
     * from being read.
     */
    public String ScoreActiviyThisWeek;
    public String ScoreActiviyLastWeek;
    public String CheckinsThisWeek;
    public String CheckinsLastWeek;
    public String VisitsThisWeek;
    public String VisitsLastWeek;
    public String AccountsThisWeek;
    public String AccountsLastWeek;
    public String ActiveOppThisWeek;
    public String ActiveOppLastWeek;
    public String WonOppThisWeek;
    public String WonOppLastWeek;
    public String LostOppThisWeek;
    public String LostOppLastWeek;
    public String PhoneCallsThisWeek;
    public String PhoneCallsLastWeek;
    public String EmailsThisWeek;
    public String EmailsLastWeek;

    /**
     * Returns null when the input is empty or when anything in the try block throws; failures are
     * logged, never rethrown, so callers must check for null. The parameter holds the JSON text to
     * parse despite its name.
     */
    public static GetUserStatistics parseFromFile(String errors) {
        GetUserStatistics request = null;
        String TAG_ = "NewUserParser";

        try {
            // The cut assumes the wrapper starts the trimmed text and its closing brace is the
            // last character, so {"GetUserStatistics":{"VisitsThisWeek":"3"}} becomes
            // {"VisitsThisWeek":"3"}.
            if (errors.trim().indexOf("{\"GetUserStatistics\":") != -1) {
                // Si llega el json envuelto en GetUserStatistics eliminamos los
                // caracteres añadidos
                errors = errors.trim().substring("{\"GetUserStatistics\":".length(), errors.trim().length() - 1);
            }

            // Json con Gson
            if (!TextUtils.isEmpty(errors)) {
                Gson gson = new Gson();
                request = gson.fromJson(errors, GetUserStatistics.class);
            }


            // Reached with empty text only after the Gson step was skipped; the throw sends
            // control to the catch so the empty input is logged and request stays null.
            if (errors.length() == 0) {
                throw new Exception("parse error");
            }
        } catch (Exception e) {

            // Logs the exception message, then the text as it stood after any wrapper was removed.
            DebugLog.e(TAG_, "Error: " + e.getMessage());
            DebugLog.e(TAG_, errors);
        }

        return request;
    }

    /**
     * Each getter passes its field through converToString, so a missing or empty value reads as
     * "0" and never as null; the setters store values unchanged.
     */
    public String getScoreActivityThisWeek() {
        return converToString(ScoreActiviyThisWeek);
    }

    public void setScoreActivityThisWeek(String scoreActiviyThisWeek) {
        ScoreActiviyThisWeek = scoreActiviyThisWeek;
    }

    public String getScoreActivityLastWeek() {
        return converToString(ScoreActiviyLastWeek);
    }

    public void setScoreActivityLastWeek(String scoreActiviyLastWeek) {
        ScoreActiviyLastWeek = scoreActiviyLastWeek;
    }

    public String getCheckinsThisWeek() {
        return converToString(CheckinsThisWeek);
    }

    public void setCheckinsThisWeek(String checkinsThisWeek) {
        CheckinsThisWeek = checkinsThisWeek;
    }

    public String getCheckinsLastWeek() {
        return converToString(CheckinsLastWeek);
    }

    public void setCheckinsLastWeek(String checkinsLastWeek) {
        CheckinsLastWeek = checkinsLastWeek;
    }

    public String getVisitsThisWeek() {
        return converToString(VisitsThisWeek);
    }

    public void setVisitsThisWeek(String visitsThisWeek) {
        VisitsThisWeek = visitsThisWeek;
    }

    public String getVisitsLastWeek() {
        return converToString(VisitsLastWeek);
    }

    public void setVisitsLastWeek(String visitsLastWeek) {
        VisitsLastWeek = visitsLastWeek;
    }

    public String getAccountsThisWeek() {
        return converToString(AccountsThisWeek);
    }

    public void setAccountsThisWeek(String accountsThisWeek) {
        AccountsThisWeek = accountsThisWeek;
    }

    public String getAccountsLastWeek() {
        return converToString(AccountsLastWeek);
    }

    public void setAccountsLastWeek(String accountsLastWeek) {
        AccountsLastWeek = accountsLastWeek;
    }

    public String getActiveOppThisWeek() {
        return converToString(ActiveOppThisWeek);
    }

    public void setActiveOppThisWeek(String activeOppThisWeek) {
        ActiveOppThisWeek = activeOppThisWeek;
    }

    public String getActiveOppLastWeek() {
        return converToString(ActiveOppLastWeek);
    }

    public void setActiveOppLastWeek(String activeOppLastWeek) {
        ActiveOppLastWeek = activeOppLastWeek;
    }

    public String getWonOppThisWeek() {
        return converToString(WonOppThisWeek);
    }

    public void setWonOppThisWeek(String wonOppThisWeek) {
        WonOppThisWeek = wonOppThisWeek;
    }

    public String getWonOppLastWeek() {
        return converToString(WonOppLastWeek);
    }

    public void setWonOppLastWeek(String wonOppLastWeek) {
        WonOppLastWeek = wonOppLastWeek;
    }

    public String getLostOppThisWeek() {
        return converToString(LostOppThisWeek);
    }

    public void setLostOppThisWeek(String lostOppThisWeek) {
        LostOppThisWeek = lostOppThisWeek;
    }

    public String getLostOppLastWeek() {
        return converToString(LostOppLastWeek);
    }

    public void setLostOppLastWeek(String lostOppLastWeek) {
        LostOppLastWeek = lostOppLastWeek;
    }

    public String getPhoneCallsThisWeek() {
        return converToString(PhoneCallsThisWeek);
    }

    public void setPhoneCallsThisWeek(String phoneCallsThisWeek) {
        PhoneCallsThisWeek = phoneCallsThisWeek;
    }

    public String getPhoneCallsLastWeek() {
        return converToString(PhoneCallsLastWeek);
    }

    public void setPhoneCallsLastWeek(String phoneCallsLastWeek) {
        PhoneCallsLastWeek = phoneCallsLastWeek;
    }

    public String getEmailsThisWeek() {
        return converToString(EmailsThisWeek);
    }

    public void setEmailsThisWeek(String emailsThisWeek) {
        EmailsThisWeek = emailsThisWeek;
    }

    public String getEmailsLastWeek() {
        return converToString(EmailsLastWeek);
    }

    public void setEmailsLastWeek(String emailsLastWeek) {
        EmailsLastWeek = emailsLastWeek;
    }

    /**
     * Null and empty both map to "0"; anything else, including whitespace or non-numeric text, is
     * returned as is.
     */
    private String converToString(String str){
        if(str==null || str.length()==0)
            return "0";
        return str;
    }

    /**
     * Returns a float despite its name. It keeps at most two digits after the first comma, then
     * turns every comma into a dot before parsing. For "7,456" the comma is at 1 and the end index
     * 4 is below the length 5, so it becomes "7,45" and then 7.45; "7,4" is left whole and gives
     * 7.4. Text without a comma is parsed as is, and non-numeric text makes Float.parseFloat throw
     * NumberFormatException out to the caller.
     */
    private float convertToInt(String value){
        if(value==null || value.length() == 0)
            return 0;

        int index = value.indexOf(",");
        if(index!=-1) {
            index = index + 3;
            if(index < value.length())
                value = value.substring(0,index);
        }

        value = value.replace(",",".");
        float v = Float.parseFloat(value);

        return v;
    }

    /**
     * Builds the rows in a fixed order: score, then either check-ins or visits plus accounts, then
     * opportunities, won, lost, calls and emails. Each value is converted again for every
     * comparison and row. Every title comes from StringsManager with the application context, so
     * that context must be available when this runs.
     */
    public List<UserStatistics> getStatistics(){
        List<UserStatistics> list = new ArrayList<UserStatistics>();
        // add score ... 10
        list.add(new UserStatistics(StringsManager.getString(App.getAppContext(), R.string.key_label_main_status_score),convertToInt(ScoreActiviyThisWeek),convertToInt(ScoreActiviyLastWeek), UserStatisticsRowWidget.BASE_TYPE.BASE_10));

        // add checkin
        if(convertToInt(CheckinsThisWeek)!= convertToInt(CheckinsLastWeek) || convertToInt(CheckinsLastWeek)!= 0)
            list.add(new UserStatistics(StringsManager.getString(App.getAppContext(), R.string.key_action_checkin),convertToInt(CheckinsThisWeek),convertToInt(CheckinsLastWeek)));
        else{
            // Reached only when both weeks of check-ins are equal and last week's is 0, e.g. 0 and
            // 0. Visits then take the row under the same check-in title, shown only if they
            // changed or last week's is non-zero.
            if(convertToInt(VisitsThisWeek)!= convertToInt(VisitsLastWeek) || convertToInt(VisitsLastWeek)!= 0)
                list.add(new UserStatistics(StringsManager.getString(App.getAppContext(), R.string.key_action_checkin),convertToInt(VisitsThisWeek),convertToInt(VisitsLastWeek)));

            // Accounts appear only on this path, that is when the check-in row was left out, and
            // then always, even at 0 and 0.
            list.add(new UserStatistics(StringsManager.getString(App.getAppContext(), R.string.key_label_main_status_accounts),convertToInt(AccountsThisWeek),convertToInt(AccountsLastWeek)));
        }

        // From here on a metric is shown only when its two weeks differ after conversion: 4 and 4
        // drops the row, while 4 and 5 keeps it. The comparison is on floats already cut to two
        // decimals.
        if(convertToInt(ActiveOppThisWeek)!= convertToInt(ActiveOppLastWeek))
            list.add(new UserStatistics(StringsManager.getString(App.getAppContext(), R.string.key_title_opportunities),convertToInt(ActiveOppThisWeek),convertToInt(ActiveOppLastWeek)));

        if(convertToInt(WonOppThisWeek)!= convertToInt(WonOppLastWeek))
            list.add(new UserStatistics(StringsManager.getString(App.getAppContext(), R.string.key_label_main_status_won),convertToInt(WonOppThisWeek),convertToInt(WonOppLastWeek)));

        if(convertToInt(LostOppThisWeek)!= convertToInt(LostOppLastWeek))
            list.add(new UserStatistics(StringsManager.getString(App.getAppContext(), R.string.key_label_main_status_lost),convertToInt(LostOppThisWeek),convertToInt(LostOppLastWeek)));

        // Calls are the one row given the TIME format; every other row uses DECIMAL.
        if(convertToInt(PhoneCallsThisWeek)!= convertToInt(PhoneCallsLastWeek))
            list.add(new UserStatistics(StringsManager.getString(App.getAppContext(), R.string.key_label_main_status_calls),convertToInt(PhoneCallsThisWeek),convertToInt(PhoneCallsLastWeek), UserStatisticsRowWidget.FORMAT_TYPE.TIME));

        if(convertToInt(EmailsThisWeek)!= convertToInt(EmailsLastWeek))
            list.add(new UserStatistics(StringsManager.getString(App.getAppContext(), R.string.key_label_main_status_emails),convertToInt(EmailsThisWeek),convertToInt(EmailsLastWeek)));

        return list;
    }


    /**
     * Inner class, so each instance is tied to the GetUserStatistics that created it in
     * getStatistics. The colour fields start at 0 and change only through their setters.
     */
    public class UserStatistics{
        String title;
        String thisWeekS;
        String lastWeekS;
        float thisWeek;
        float lastWeek;
        int colorThis;
        int colorLast;

        private UserStatisticsRowWidget.FORMAT_TYPE formatType;
        private UserStatisticsRowWidget.BASE_TYPE baseType;

        /**
         * Of the three constructors, this one fixes the format to DECIMAL, the next fixes the base
         * to DEFAULT, and the last fixes both.
         */
        public UserStatistics(String title, float thisWeek, float lastWeek, UserStatisticsRowWidget.BASE_TYPE baseType) {
            this.title = title;
            this.thisWeek = thisWeek;
            this.lastWeek = lastWeek;
            this.formatType = UserStatisticsRowWidget.FORMAT_TYPE.DECIMAL;
            this.baseType = baseType;
        }

        public UserStatistics(String title, float thisWeek, float lastWeek, UserStatisticsRowWidget.FORMAT_TYPE formatType) {
            this.title = title;
            this.thisWeek = thisWeek;
            this.lastWeek = lastWeek;
            this.formatType = formatType;
            this.baseType = UserStatisticsRowWidget.BASE_TYPE.DEFAULT;
        }

        public UserStatistics(String title, float thisWeek, float lastWeek) {
            this.title = title;
            this.thisWeek = thisWeek;
            this.lastWeek = lastWeek;
            this.formatType = UserStatisticsRowWidget.FORMAT_TYPE.DECIMAL;
            this.baseType = UserStatisticsRowWidget.BASE_TYPE.DEFAULT;
        }

        /**
         * The cast drops the fraction toward zero, so 7.45 shows as "7" and 9.99 as "9".
         */
        public String getThisWeekS() {
            return String.valueOf((int) thisWeek);
        }

        public String getLastWeekS() {
            return String.valueOf((int) lastWeek);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public float getThisWeek() {
            return thisWeek;
        }

        /**
         * Takes an int, which widens to the float field, so a fractional value cannot be set this
         * way.
         */
        public void setThisWeek(int thisWeek) {
            this.thisWeek = thisWeek;
        }

        public float getLastWeek() {
            return lastWeek;
        }

        public void setLastWeek(int lastWeek) {
            this.lastWeek = lastWeek;
        }

        public int getColorThis() {
            return colorThis;
        }

        public void setColorThis(int colorThis) {
            this.colorThis = colorThis;
        }

        public int getColorLast() {
            return colorLast;
        }

        public void setColorLast(int colorLast) {
            this.colorLast = colorLast;
        }

        /**
         * Gives the top of the row's scale. BASE_10 rows always use 10, whatever their values;
         * others use the larger of the two weeks, e.g. 3 and 5 give 5, and equal values give that
         * value.
         */
        public float getMax(){
            if(baseType== UserStatisticsRowWidget.BASE_TYPE.BASE_10)
                return 10;

            return (thisWeek>lastWeek)? thisWeek: lastWeek;
        }

        public UserStatisticsRowWidget.FORMAT_TYPE getFormatType() {
            return formatType;
        }
    }

}
