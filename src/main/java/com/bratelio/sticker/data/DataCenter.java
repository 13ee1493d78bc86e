/*
 * Holds the single process-wide CloudManager. getInstance first runs init with the ObjectStore
 * context, and init does its work only once under the class lock. Whichever call comes first
 * therefore fixes the stored context and the CloudManager instance.
 */
package com.bratelio.sticker.data;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calrolin.common.lang.ObjectStore;

public class DataCenter {
    @SuppressLint({"StaticFieldLeak"})
    private static final DataCenter sInstance = new DataCenter();
    private static volatile boolean sInited = false;
    private CloudManager mCloudManager;
    private Context mContext;

    public static DataCenter getInstance() {
        init(ObjectStore.getContext());
        return sInstance;
    }

    public static synchronized void init(Context context) {
        if (!sInited) {
            sInstance.mContext = context;
            sInstance.mCloudManager = new CloudManager();
            sInited = true;
        }
    }

    private DataCenter() {
    }

    public CloudManager getCloudManager() {
        return this.mCloudManager;
    }
}
