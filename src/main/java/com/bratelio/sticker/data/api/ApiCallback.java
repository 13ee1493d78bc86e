/*
 * Receives loaded lists: preview items, a page with refresh and hasMore flags, or a failure.
 */
package com.bratelio.sticker.data.api;

import java.util.List;

public interface ApiCallback<T> {
    void onPreview(List<T> preview);

    void onSuccess(boolean refresh, boolean hasMore, List<T> models);

    void onFailed(List<T> models, String msg);
}
