/*
 * Builds the list of password rules from a JSON policy object in one static call. Minimum and
 * maximum length rules are always added first. Digit, lowercase, special and uppercase rules
 * follow, each only when its require flag is true, in that order. Each rule carries a count, a
 * label key and a regex read from the JSON. Null input or a JSON error leaves the result with
 * whatever was added before the failure, and the call is timed with Benchmark.
 */
package com.veldatia.forcemanager.client.parsers;

import android.util.Log;

import com.veldatia.forcemanager.model.PasswordSecurityPolicy;
import com.veldatia.forcemanager.utils.Benchmark;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPoliciesParser {

    /**
     * Filled only by getPolicies, and never null after that call.
     */
    public ArrayList<PasswordSecurityPolicy> policies;
    public boolean EOF_Reached = false;
    public int totalRows = -1;

    /**
     * Missing numeric keys read as 0 and missing regex keys as an empty string through optInt and
     * optString. For example, minlength 8, maxlength 20, requiredigits true with digitsminnumber 2
     * and the other flags false gives MINCHARS 8, MAXCHARS 20 and DIGITS 2 with the plural label.
     */
    public static GetPoliciesParser getPolicies(String jsonPolicies) {
        Benchmark.Start("GetPoliciesParser");
        GetPoliciesParser sync = new GetPoliciesParser();

        ArrayList<PasswordSecurityPolicy> policies = new ArrayList<>();

        if (jsonPolicies != null) {
            try {
                // A count of exactly 1 picks the singular label key. For example, digitsminnumber
                // 1 gives label_minimum_numbers_password_policy_one. In regexSpecial, each "&amp"
                // is replaced with "&" before use.
                JSONObject jsonObject = new JSONObject(jsonPolicies);

                // Agregar Longitud Minima
                policies.add(new PasswordSecurityPolicy(PasswordSecurityPolicy.policyType.MINCHARS,
                        jsonObject.optInt("minlength"), "label_minimum_characters_password_policy",jsonObject.optString("regexMin")));
                // Agregar Longitud Maxima
                policies.add(new PasswordSecurityPolicy(PasswordSecurityPolicy.policyType.MAXCHARS,
                        jsonObject.optInt("maxlength"), "label_maximum_characters_password_policy",jsonObject.optString("regexMax")));
                // Verificar y agregar Numeros
                if (jsonObject.getBoolean("requiredigits"))
                    policies.add(new PasswordSecurityPolicy(
                            PasswordSecurityPolicy.policyType.DIGITS, jsonObject
                            .optInt("digitsminnumber"), jsonObject
                            .optInt("digitsminnumber") == 1
                            ? "label_minimum_numbers_password_policy_one"
                            : "label_minimum_numbers_password_policy",jsonObject.optString("regexDigits")));
                // Verificar y agregar Minusculas
                if (jsonObject.getBoolean("requirelowercaseletters"))
                    policies.add(new PasswordSecurityPolicy(
                            PasswordSecurityPolicy.policyType.LOWERCASE,
                            jsonObject.optInt("lowercaselettersminnumber"),
                            jsonObject.optInt("lowercaselettersminnumber") == 1
                                    ? "label_minimum_lowercase_characters_password_policy_one"
                                    : "label_minimum_lowercase_characters_password_policy",jsonObject.optString("regexLowerCase")));
                // Verificar y agregar Caracteres especiales
                if (jsonObject.getBoolean("requirespecialletters"))
                    policies.add(new PasswordSecurityPolicy(
                            PasswordSecurityPolicy.policyType.SPECIAL,
                            jsonObject.optInt("speciallettersminnumber"),
                            jsonObject.optInt("speciallettersminnumber") == 1
                                    ? "label_minimum_special_characters_password_policy_one"
                                    : "label_minimum_special_characters_password_policy",jsonObject.optString("regexSpecial").replaceAll("&amp","&")));
                // Verificar y agregar Mayusculas
                if (jsonObject.getBoolean("requireuppercaseletters"))
                    policies.add(new PasswordSecurityPolicy(
                            PasswordSecurityPolicy.policyType.UPPERCASE,
                            jsonObject.optInt("uppercaselettersminnumber"),
                            jsonObject.optInt("uppercaselettersminnumber") == 1
                                    ? "label_minimum_uppercase_characters_password_policy_one"
                                    : "label_minimum_uppercase_characters_password_policy",jsonObject.optString("regexUpperCase")));
            } catch (JSONException e) {
                // getBoolean throws when a require flag is missing, so a missing flag ends parsing
                // here with the earlier rules kept.
                e.printStackTrace();
            }
        } else {
            // Null input skips parsing and returns an empty list.
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        // Assigned after the try, so a partial list from a failed parse is still returned.
        sync.policies = policies;
        Benchmark.StopAndLog("GetPoliciesParser");
        return sync;
    }

}
