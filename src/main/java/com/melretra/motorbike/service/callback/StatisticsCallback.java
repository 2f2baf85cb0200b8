/*
 * Generic callback delivering typed API data or an error message.
 */
package com.melretra.motorbike.service.callback;

public interface StatisticsCallback<T> {

    void onApiSuccess(T data);

    void onApiError(String errorMessage);
}
