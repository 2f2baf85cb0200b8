/*
 * Callback reporting the result of loading roads for the user.
 */
package com.melretra.motorbike.service.callback;

public interface RoadCallback<T> {

    void onGetRoadForUserSuccess(T data);

    void onGetRoadForUserError(String message);
}
