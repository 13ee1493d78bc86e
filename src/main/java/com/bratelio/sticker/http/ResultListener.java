/*
 * Callback pair that receives a Result subtype on success or on failure.
 */
package com.bratelio.sticker.http;

public interface ResultListener<T extends Result> {

    void onSuccess(T result);

    void onFailed(T result);
}
