/*
 * Describes one password rule: a rule type, a numeric limit, a string key for its message and a
 * regex. It also holds a state int that starts at 0 and is read and written only by callers.
 * getTextKey looks up the message through StringsManager and fills its placeholder with the
 * number.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;

import com.veldatia.forcemanager.ui.strings.StringsManager;

public class PasswordSecurityPolicy {

    public enum policyType {
        UPPERCASE,
        LOWERCASE,
        SPECIAL,
        DIGITS,
        MINCHARS,
        MAXCHARS
    }

    private String textKey;
    private String regex;
    private policyType type;
    private int state;
    private int number;

    public PasswordSecurityPolicy(PasswordSecurityPolicy.policyType type,int number, String textKey, String regex) {
        this.textKey = textKey;
        this.regex = regex;
        this.type = type;
        this.state = 0;
        this.number = number;
    }


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Every "{0}" is replaced; for example, number 8 turns "at least {0}" into "at least 8".
     */
    public String getTextKey(Context context) {
        return StringsManager.getString(context, textKey).replace("{0}", String.valueOf(number));
    }

    public void setTextKey(String textKey) {
        this.textKey = textKey;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public policyType getType() {
        return type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
