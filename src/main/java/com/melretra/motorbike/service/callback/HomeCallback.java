/*
 * Generic success/error callback; success carries a message and typed data.
 */
package com.melretra.motorbike.service.callback;

public interface HomeCallback<T> {

    void onSuccess(String message, T data);

    void onError(String errorCode, String message);
}
