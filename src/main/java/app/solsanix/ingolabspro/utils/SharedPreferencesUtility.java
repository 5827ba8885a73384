/*
 * Reads and writes app settings and session values in one private SharedPreferences file named
 * after the package. Each setter opens a fresh editor, writes or removes one key, and commits
 * synchronously, so the change is on disk when the call returns. Each getter returns a fixed
 * default when its key was never written: false, an empty string, a colour, or the texts "false",
 * "off" or "null". With a null context the constructor leaves both fields null, and any later
 * method call then throws NullPointerException.
 */
package app.solsanix.ingolabspro.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtility {
    /**
     * Every getter and setter in this class goes through this one instance.
     */
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor sharedPreferencesEditor;

    public SharedPreferencesUtility(Context context) {
        if (context != null) {
            // Both fields use the same file name, so they refer to the same preferences file.
            sharedPreferencesEditor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
            sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
    }


    public void ClearPrefrenceKey(String key) {
        // Removing a key that is not present changes nothing; commit's boolean result is
        // discarded.
        sharedPreferences.edit().remove(key).commit();
    }

    public void ClearPreferences() {
        // Wipes every key in the file at once, including the login state, tokens, theme colours,
        // timer flags and theft settings.
        sharedPreferences.edit().clear().commit();
    }

    /**
     * True for any stored value, even one equal to a getter's default, so this tells "never
     * written" apart from "written with the default".
     */
    public boolean CheckPreferences(String key) {
        return sharedPreferences.contains(key);
    }

    public void setLogedin(boolean logedin) {
        sharedPreferences.edit().putBoolean("logedin", logedin).commit();
    }

    public boolean getLogedin() {
       // Defaults to false, so a fresh install counts as logged out until setLogedin(true) is
       // called.
       return sharedPreferences.getBoolean("logedin", false);
    }

    public String getLoginType() {
        return sharedPreferences.getString("login_type","");
    }
    public void setLoginType(String login_type) {
        sharedPreferences.edit().putString("login_type", login_type).commit();
    }
    public String getthemecolor() {
        // The light and dark theme getters fall back to the same colour string until either one is
        // set.
        return sharedPreferences.getString("theme_color","#00668f");
    }
    public void setthemecolor(String color) {
        sharedPreferences.edit().putString("theme_color",color).commit();
    }
    public String getdarkthemecolor() {
        return sharedPreferences.getString("theme_dcolor","#00668f");
    }
    public void setdarkthemecolor(String dcolor) {
        sharedPreferences.edit().putString("theme_dcolor",dcolor).commit();
    }
    public String getUserId() {
        return sharedPreferences.getString("UserId","");
    }
    public void setUserId(String userId) {
        sharedPreferences.edit().putString("UserId", userId).commit();
    }
    public String gettoken() {
        return sharedPreferences.getString("token","");
    }
    public void settoken(String token) {
        sharedPreferences.edit().putString("token", token).commit();
    }
    public String getUsername() {
        return sharedPreferences.getString("username","");
    }
    public void setUsername(String username) {
        sharedPreferences.edit().putString("username", username).commit();
    }
    public String getEmail() {
        return sharedPreferences.getString("email","");
    }
    public void setEmail(String email) {
        sharedPreferences.edit().putString("email", email).commit();
    }
    public String getActive() {
        return sharedPreferences.getString("active","");
    }
    public void setActive(String active) {
        sharedPreferences.edit().putString("active", active).commit();
    }
    public String getFCMtoken() {
        return sharedPreferences.getString("FCMtoken","");
    }
    public void setFCMtoken(String FCMtoken) {
        sharedPreferences.edit().putString("FCMtoken", FCMtoken).commit();
    }
    public String getvehicletimerpref() {
        // Timer flags are strings whose default is the text "false", not a boolean; storing a
        // boolean under the same key would make getString throw ClassCastException.
        return sharedPreferences.getString("timer1","false");
    }
    public void setvehicletimerpref(String stop_handler) {
        sharedPreferences.edit().putString("timer1", stop_handler).commit();
    }
    public String getvehicletimerpref2() {
        return sharedPreferences.getString("timer2","false");
    }
    public void setvehicletimerpref2(String stop_handler) {
        sharedPreferences.edit().putString("timer2", stop_handler).commit();
    }
    public String getvehicletimerpref3() {
        return sharedPreferences.getString("timer3","false");
    }
    public void setvehicletimerpref3(String stop_handler) {
        sharedPreferences.edit().putString("timer3", stop_handler).commit();
    }
    public String getvehicletimerpref4() {
        return sharedPreferences.getString("timer4","false");
    }
    public void setvehicletimerpref4(String stop_handler) {
        sharedPreferences.edit().putString("timer4", stop_handler).commit();
    }
    public String getvehicletimerpref5() {
        return sharedPreferences.getString("timer5","false");
    }
    public void setvehicletimerpref5(String stop_handler) {
        sharedPreferences.edit().putString("timer5", stop_handler).commit();
    }
    /**
     * Theft slots map to keys in reverse order: slot 5 uses OBJECT_ID_19, then 4 uses 17, 3 uses
     * 15, 2 uses 13, and 1 uses 11. Each defaults to "off".
     */
    public String getObjecttheft5() {
        return sharedPreferences.getString("OBJECT_ID_19","off");
    }
    public void setObjecttheft5(String theft_object) {
        sharedPreferences.edit().putString("OBJECT_ID_19", theft_object).commit();
    }
    public String getObjecttheft4() {
        return sharedPreferences.getString("OBJECT_ID_17","off");
    }
    public void setObjecttheft4(String theft_object) {
        sharedPreferences.edit().putString("OBJECT_ID_17", theft_object).commit();
    }
    public String getObjecttheft3() {
        return sharedPreferences.getString("OBJECT_ID_15","off");
    }
    public void setObjecttheft3(String theft_object) {
        sharedPreferences.edit().putString("OBJECT_ID_15", theft_object).commit();
    }
    public String getObjecttheft2() {
        return sharedPreferences.getString("OBJECT_ID_13","off");
    }
    public void setObjecttheft2(String theft_object) {
        sharedPreferences.edit().putString("OBJECT_ID_13", theft_object).commit();
    }
    public String getObjecttheft1() {
        return sharedPreferences.getString("OBJECT_ID_11","off");
    }
    public void setObjecttheft1(String theft_object) {
        sharedPreferences.edit().putString("OBJECT_ID_11", theft_object).commit();
    }
    public String getObjecttheft1imei() {
        // The default is the four-letter text "null", not a Java null, so a check for a missing
        // value must compare against that string.
        return sharedPreferences.getString("theft1imei","null");
    }
    public void setObjecttheft1imei(String theft_object) {
        sharedPreferences.edit().putString("theft1imei", theft_object).commit();
    }
    public String getObjecttheft2imei() {
        return sharedPreferences.getString("theft2imei","null");
    }
    public void setObjecttheft2imei(String theft_object) {
        sharedPreferences.edit().putString("theft2imei", theft_object).commit();
    }
    public String getObjecttheft3imei() {
        return sharedPreferences.getString("theft3imei","null");
    }
    public void setObjecttheft3imei(String theft_object) {
        sharedPreferences.edit().putString("theft3imei", theft_object).commit();
    }
    public String getObjecttheft4imei() {
        return sharedPreferences.getString("theft4imei","null");
    }
    public void setObjecttheft4imei(String theft_object) {
        sharedPreferences.edit().putString("theft4imei", theft_object).commit();
    }
    public String getObjecttheft5imei() {
        return sharedPreferences.getString("theft5imei","null");
    }
    public void setObjecttheft5imei(String theft_object) {
        sharedPreferences.edit().putString("theft5imei", theft_object).commit();
    }
    public String getLoginUseranme() {
        // The same "null" text default applies when no login username was saved.
        return sharedPreferences.getString("login_username","null");
    }
    public void setLoginUseranme(String username) {
        sharedPreferences.edit().putString("login_username", username).commit();
    }
    public String getLoginPassword() {
        // Because the setter below only removes this key, the result is the text "null" unless the
        // key holds a value.
        return sharedPreferences.getString("password","null");
    }
    // The password is not kept in the preferences; one stored before is removed.
    public void setLoginPassword(String password) {
        sharedPreferences.edit().remove("password").commit();
    }
    public String gethandlerstop1() {
        // Handler stop flags default to the text "null", while the timer flags above default to
        // "false", so the two groups need different checks for "never set".
        return sharedPreferences.getString("handler1","null");
    }
    public void sethandlerstop1(String handler1) {
        sharedPreferences.edit().putString("handler1", handler1).commit();
    }
    public String gethandlerstop2() {
        return sharedPreferences.getString("handler2","null");
    }
    public void sethandlerstop2(String handler2) {
        sharedPreferences.edit().putString("handler2", handler2).commit();
    }
    public String gethandlerstop3() {
        return sharedPreferences.getString("handler3","null");
    }
    public void sethandlerstop3(String handler3) {
        sharedPreferences.edit().putString("handler3", handler3).commit();
    }
    public String gethandlerstop4() {
        return sharedPreferences.getString("handler4","null");
    }
    public void sethandlerstop4(String handler4) {
        sharedPreferences.edit().putString("handler4", handler4).commit();
    }
    public String gethandlerstop5() {
        return sharedPreferences.getString("handler5","null");
    }
    public void sethandlerstop5(String handler5) {
        sharedPreferences.edit().putString("handler5", handler5).commit();
    }

}
