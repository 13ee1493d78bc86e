package com.bratelio.sticker.data.clouddb;

import java.util.List;

/**
 * Types shared by the cloud database calls.
 */
public final class CloudDBManager {

    private CloudDBManager() {
    }

    /**
     * Result of a cloud read or write that yields records.
     */
    public interface LoadCallback<T> {
        void onFailed(String reason);

        /**
         * @param isFailed    whether part of the work failed
         * @param isCompleted whether no more records will follow
         * @param data        the records
         */
        void onSuccess(boolean isFailed, boolean isCompleted, List<T> data);
    }
}
