/*
 * Implements every ApiCallback method as an empty body, so a subclass overrides only the callbacks
 * it needs.
 */
package com.bratelio.sticker.data.api;

import java.util.List;

public class SimpleApiCallback<T> implements ApiCallback<T> {
    @Override
    public void onPreview(List<T> preview) {

    }

    @Override
    public void onSuccess(boolean refresh, boolean hasMore, List<T> models) {

    }

    @Override
    public void onFailed(List<T> models, String msg) {

    }
}
