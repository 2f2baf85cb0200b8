/*
 * Generic callback delivering typed data on success or an error message.
 */
package com.melretra.motorbike.service.callback;

public interface ParkingCallback<T> {
    void onSuccess(T data);

    void onError(String errorMessage);
}
