package com.veldatia.forcemanager.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Utilidad para leer y escribir en objetos tipo SharedPreferences
 */
public final class SharedPreferencesUtil {

	public enum Key {
		LAST_LOCATION, CURRENT_GEOFENCES_IDS, TRIGGERED_IDS, TOKEN, LAST_CHECKIN_CLICK_LOCATION, LAST_CHECKIN_CLICK_ACCURACY
	};

	/**
	 * Every key lives in this one private preferences file.
	 */
	private static String PREFERENCE_NAME = "NATIVE_LOCATION";

	/**
	 * Escribe un valor en un campo SharedPreferences
	 *
	 * @param context Contexto con el que se especifica el SharedPreferences
	 * @param key     Clave a la que se le pondrá el valor
	 * @param value   Valor a introducir en el campo
	 */
	public static void write(Context context, Key key, String value) {
		write(context, key.toString(), value);
	}

    /**
     * commit writes to disk synchronously before returning, unlike apply.
     */
    public static void write(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).commit();
    }

	/**
	 * Lee un valor en un campo SharedPreferences
	 *
	 * @param context Contexto con el que se especifica el SharedPreferences
	 * @param key     Clave del campo a leer
	 * @return Valor del campo (o <code>null</code> si no existe)
	 */
	public static String getValue(Context context, Key key) {
        return getValue(context, key.toString());
	}

    public static String getValue(Context context, String key) {
        return getSharedPreferences(context).getString(key, null);
    }

	/**
	 * Wipes every entry except TOKEN, which is read first and written back. If there was no token,
	 * putString with null leaves the key absent.
	 */
	public static void clear(Context context) {
		String token = getValue(context, Key.TOKEN);
		getSharedPreferences(context).edit().clear().commit();
		write(context, Key.TOKEN, token);
	}

	private static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

}
