/*
 * Wraps the private "User_Details" preferences: the constructor opens the file and one editor, the
 * setters write through that editor and commit at once, and the getters read the file directly, so
 * values stored here are what MainActivity finds at the next launch.
 */
package com.branebex.gesincidentesarruda;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the registration and the terms acceptance in the "User_Details" preferences, the file that
 * UserSettings reads and writes.
 */
public class Loading {

    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;

    public Loading(Context context) {
        sharedPref = context.getSharedPreferences("User_Details", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
    }

    /**
     * Stores the registered user under the keys that UserSettings.changeSettings writes.
     */
    public void setFirst(String name, String email, String phone, String address, long idAddress) {
        editor.putString("name", name);
        editor.putString("email", email);
        editor.putString("phone", phone);
        editor.putString("address", address);
        editor.putLong("id_address", idAddress);
        editor.commit();
    }

    public void setTermsPrivacy(boolean accepted) {
        editor.putBoolean("terms_privacy", accepted);
        editor.commit();
    }

    /**
     * Registration counts as done once a name key exists, even an empty name; the other fields are
     * not checked.
     */
    public boolean hasUser() {
        return sharedPref.contains("name");
    }

    public boolean getTermsPrivacy() {
        return sharedPref.getBoolean("terms_privacy", false);
    }

    public String getAddress() {
        return sharedPref.getString("address", null);
    }
}
