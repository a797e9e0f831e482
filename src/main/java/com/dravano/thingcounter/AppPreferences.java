/*
 * Wraps the app's default shared preferences so callers can store and read the selected counter
 * id, an edit-mode flag and any boolean by key. One editor is created in the constructor and
 * reused for every write, and each setter commits synchronously.
 */
package com.dravano.thingcounter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public AppPreferences(Context context){
        prefs= PreferenceManager.getDefaultSharedPreferences(context);
        editor=prefs.edit();
    }

    public void setCounterId(int id){
        editor.putInt("com.dravano.thingcounter_counter_id",id).commit();
    }

    public void setBoolean(String key, boolean value){
        editor.putBoolean(key, value).commit();
    }

    public void setEditMode(boolean editMode) {
        setBoolean("com.dravano.thingcounter_edit_mode",editMode);
    }

    public boolean isEditMode() {
        return getBoolean("com.dravano.thingcounter_edit_mode");
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key,false);
    }

    public int getCounterId(){
        // Returns -1 when no counter id has been stored yet.
        return prefs.getInt("com.dravano.thingcounter_counter_id",-1);
    }

}
