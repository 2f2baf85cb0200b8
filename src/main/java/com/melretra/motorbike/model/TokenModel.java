/*
 * Holds a token response for Gson, whose public fields match the JSON keys by name.
 */
package com.melretra.motorbike.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TokenModel implements Serializable {
    public String access_token;
    public String expires_in;
    public String refresh_expires_in;
    public String refresh_token;
    public String token_type;
    /**
     * The hyphenated JSON key cannot be a Java identifier, so Gson maps it to this field through
     * the annotation.
     */
    @SerializedName("not-before-policy")
    public String not_before_policy;
    public String session_state;
    public String error;
    public String error_description;
    public AccessTokenModel accessTokenModel;
    public MessModel mess;
    public String scope;
}
