/*
 * Static helpers that store four on/off settings in the default shared preferences, each under its
 * own fixed key, through one generic put and one generic get. Every call looks the preferences up
 * again from the given context, so nothing is cached between calls.
 */
package com.dravano.thingcounter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingsPrefs {

    /**
     * commit() writes synchronously on the calling thread, and its success result is ignored.
     */
    public static void putBoolean(Context context, String key, boolean value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor=prefs.edit();
        editor.putBoolean(key,value);
        editor.commit();
    }

    public static void setScreenOn(Context context, boolean value){
        putBoolean(context, "com.dravano.thingcounter_screen_on",value);
    }

    /**
     * Returns false for any key that has never been written.
     */
    public static boolean getBoolean(Context context, String key){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key,false);
    }

    public static boolean isScreenOn(Context context){
        return getBoolean(context,"com.dravano.thingcounter_screen_on");
    }

    public static void setSound(Context context, boolean value){
        putBoolean(context, "com.dravano.thingcounter_sound",value);
    }

    public static boolean isSound(Context context){
        return getBoolean(context,"com.dravano.thingcounter_sound");
    }

    public static void setVibration(Context context, boolean value){
        putBoolean(context, "com.dravano.thingcounter_vibration",value);
    }

    public static boolean isVolumeButtons(Context context){
        return getBoolean(context,"com.dravano.thingcounter_volume_buttons");
    }

    public static void setVolumeButtons(Context context, boolean value){
        putBoolean(context, "com.dravano.thingcounter_volume_buttons",value);
    }

    public static boolean isVibration(Context context){
        return getBoolean(context,"com.dravano.thingcounter_vibration");
    }

}
