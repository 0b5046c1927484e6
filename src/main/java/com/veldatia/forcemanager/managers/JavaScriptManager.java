package com.veldatia.forcemanager.managers;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/**
 * Runs the JavaScript of a custom validation. The script sees the field value as the global
 * "value"; if it evaluates to a function, that function is called with the value. The result, as
 * text, is the error message: "" (or null/undefined) means the value is valid.
 */
public class JavaScriptManager {

    private JavaScriptManager() {
    }

    public static String runScript(String script, Object value) {
        org.mozilla.javascript.Context rhino = org.mozilla.javascript.Context.enter();
        try {
            rhino.setOptimizationLevel(-1);
            Scriptable scope = rhino.initSafeStandardObjects();
            Object jsValue = org.mozilla.javascript.Context.javaToJS(value, scope);
            ScriptableObject.putProperty(scope, "value", jsValue);
            Object result = rhino.evaluateString(scope, script, "customValidation", 1, null);
            if (result instanceof Function) {
                result = ((Function) result).call(rhino, scope, scope, new Object[]{jsValue});
            }
            if (result == null || result instanceof Undefined) {
                return "";
            }
            return org.mozilla.javascript.Context.toString(result);
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }
}
