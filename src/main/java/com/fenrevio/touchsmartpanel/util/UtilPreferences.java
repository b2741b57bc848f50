/*
 * Stores the panel configuration as one JSON string in private shared preferences and reads it
 * back with the shared Gson. Both methods use the same name for the preferences file and for the
 * key. A missing or unreadable entry never reaches the caller as null or as an exception.
 */
package com.fenrevio.touchsmartpanel.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenrevio.touchsmartpanel.LoggerUtil;
import com.fenrevio.touchsmartpanel.model.ConfiguracaoSmartPanel;

public class UtilPreferences {

    private static final String CONFIGURACOES = "configuracoes";

    public static ConfiguracaoSmartPanel getConfiguracoes(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(CONFIGURACOES, Context.MODE_PRIVATE);
        String config = preferences.getString(CONFIGURACOES, null);
        // Nothing saved yet, so a default configuration is returned.
        if (config == null) {
            return new ConfiguracaoSmartPanel();
        } else {
            try {
                return UtilGson.defGson().fromJson(config, ConfiguracaoSmartPanel.class);
            } catch (Exception e) {
                LoggerUtil.logError(UtilPreferences.class, "", e);
                return new ConfiguracaoSmartPanel();
            }
        }
    }

    public static void saveConfiguracoes(Activity activity, ConfiguracaoSmartPanel config) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(CONFIGURACOES, Context.MODE_PRIVATE).edit();
        editor.putString(CONFIGURACOES, UtilGson.defGson().toJson(config));
        // commit writes to storage synchronously before returning.
        editor.commit();
    }
}
