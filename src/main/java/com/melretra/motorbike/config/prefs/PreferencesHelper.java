/*
 * Defines the stored-settings contract implemented by AppPreferencesHelper. It has get, set and
 * clear for the token and road models, and get/set pairs for the remembered account name and
 * password.
 */
package com.melretra.motorbike.config.prefs;

import com.melretra.motorbike.model.RoadModel;
import com.melretra.motorbike.model.TokenModel;

public interface PreferencesHelper {
    TokenModel getTokenModel();

    void setTokenModel(TokenModel model);

    void clearTokenModel();

    void setOldAccount(String mAcountName);

    String getOldAccount();

    void setOldPassword(String mPassword);

    String getOldPassword();

    void setRoadModel(RoadModel roadModel);

    RoadModel getRoadModel();

    void clearRoadModel();

}
