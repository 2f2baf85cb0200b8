/*
 * Persists the login token, the chosen road, and the last account name and password in the private
 * SharedPreferences file "etc_agency_pref". The two model objects are stored as Gson JSON strings
 * under their own keys and parsed again on every read, while the account strings are stored as
 * they are. All writes use apply, which updates the in-memory copy at once and writes to disk in
 * the background.
 */
package com.melretra.motorbike.config.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.melretra.motorbike.model.RoadModel;
import com.melretra.motorbike.model.TokenModel;
import com.google.gson.Gson;

@SuppressLint("CommitPrefEdits")
public class AppPreferencesHelper implements PreferencesHelper {
    private static final String TAG = "AppPreferencesHelper";
    private static final String OLD_ACCOUNT = "OLD_ACCOUNT";
    private static final String OLD_ACCOUNT_PASS = "OLD_ACCOUNT_PASS";
    private static final String PREF_KEY_ACCESS_T = "PREF_KEY_ACCESS_T";

    private static final String PREF_KEY_ROAD_CHOICE = "PREF_KEY_ROAD_CHOICE";


    private final Context mContext;
    private final SharedPreferences mPrefs;

    public AppPreferencesHelper(Context context) {
        this.mContext = context;
        mPrefs = mContext.getSharedPreferences("etc_agency_pref", Context.MODE_PRIVATE);
    }

    @Override
    public TokenModel getTokenModel() {
        Gson gson = new Gson();
        // A new Gson instance parses the whole stored string on every call, so each read returns a
        // fresh object and not a shared cached one.
        String json = mPrefs.getString(PREF_KEY_ACCESS_T, "");
        TokenModel model = gson.fromJson(json, TokenModel.class);
        Log.i(TAG, "getTokenModel");

        return model;
    }


    @Override
    public void setTokenModel(TokenModel model) {
        // A null model writes an empty string instead of removing the key. clearTokenModel removes
        // the entry entirely, so the two calls leave different stored states.
        if (model != null) {
            Log.i(TAG, "setTokenModel");
            Gson gson = new Gson();
            String json = gson.toJson(model);
            mPrefs.edit().putString(PREF_KEY_ACCESS_T, json).apply();
        } else {
            mPrefs.edit().putString(PREF_KEY_ACCESS_T, "").apply();
        }
    }

    @Override
    public void clearTokenModel() {
        mPrefs.edit().remove(PREF_KEY_ACCESS_T).apply();
    }

    @Override
    public void setOldAccount(String mAcountName) {
        // The account getters and setters catch any failure from the preference calls. They then
        // do nothing or return an empty string, so callers never see an exception.
        try {
            mPrefs.edit().putString(OLD_ACCOUNT, mAcountName).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getOldAccount() {
        try {
            return mPrefs.getString(OLD_ACCOUNT, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void setOldPassword(String mPassword) {
        try {
            mPrefs.edit().putString(OLD_ACCOUNT_PASS, mPassword).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getOldPassword() {
        try {
            return mPrefs.getString(OLD_ACCOUNT_PASS, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uses the same scheme as the token: a road is stored as JSON, a null road writes an empty
     * string, and clearRoadModel removes the key.
     */
    @Override
    public void setRoadModel(RoadModel roadModel) {
        if (roadModel != null) {
            Gson gson = new Gson();
            String json = gson.toJson(roadModel);
            mPrefs.edit().putString(PREF_KEY_ROAD_CHOICE, json).apply();
        } else {
            mPrefs.edit().putString(PREF_KEY_ROAD_CHOICE, "").apply();
        }
    }

    @Override
    public RoadModel getRoadModel() {
        Gson gson = new Gson();
        String json = mPrefs.getString(PREF_KEY_ROAD_CHOICE, "");
        return gson.fromJson(json, RoadModel.class);
    }

    @Override
    public void clearRoadModel() {
        mPrefs.edit().remove(PREF_KEY_ROAD_CHOICE).apply();
    }

}
