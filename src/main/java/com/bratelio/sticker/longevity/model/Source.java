package com.bratelio.sticker.longevity.model;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

/**
 * Source labels what woke the service: a service action plus an optional receiver action.
 */
public class Source {

    public static final String SERVICE_ACTION_INIT_ALARM = "InitAlarm";
    public static final String SERVICE_ACTION_FAST_ALARM = "FastAlarm";
    public static final String SERVICE_ACTION_RUN_ALARM = "RunAlarm";
    public static final String SERVICE_ACTION_RECEIVER = "Receiver";
    public static final String SERVICE_ACTION_SYNC_ACCOUNT = "SyncAccount";

    public static final String RECEIVER_ACTION_PACKAGE_ADDED = "PackageAdded";
    public static final String RECEIVER_ACTION_PACKAGE_REMOVED = "PackageRemoved";
    public static final String RECEIVER_ACTION_PACKAGE_REPLACED = "PackageReplaced";
    public static final String RECEIVER_ACTION_MEDIA_MOUNTED = "Mounted";
    public static final String RECEIVER_ACTION_MEDIA_UNMOUNTED = "Unmounted";
    public static final String RECEIVER_ACTION_POWER_CONNECTED = "PowerConnected";
    public static final String RECEIVER_ACTION_USER_PRESENT = "UserPresent";
    public static final String RECEIVER_ACTION_WIFI_STATE_CHANGED = "WifiStateChanged";
    public static final String RECEIVER_ACTION_CONNECTIVITY = "Connectivity";
    public static final String RECEIVER_ACTION_NETWORK_STATE_CHANGED = "NetWorkStateChanged";
    private String mServiceAction;
    /**
     * The receiver action is never null. It defaults to "", and the two-argument constructor maps
     * null or empty input to "", so callers of toString and getReceiverAction need no null check.
     */
    private String mReceiverAction = "";

    public Source(String serviceAction) {
        mServiceAction = serviceAction;
    }

    public Source(String serviceAction, String receiverAction) {
        mServiceAction = serviceAction;
        if (TextUtils.isEmpty(receiverAction)) {
            receiverAction = "";
        }
        mReceiverAction = receiverAction;
    }

    @Override
    public String toString() {
        // Formats as "service#receiver", for example "Receiver#PackageAdded", or as the service
        // action alone when no receiver action is set.
        if (!TextUtils.isEmpty(mReceiverAction)) {
            return mServiceAction + "#" + mReceiverAction;
        } else {
            return mServiceAction;
        }
    }

    /**
     * Maps a system broadcast action to its short name, and unknown actions are returned
     * unchanged. A null action throws NullPointerException, because a switch on a String calls
     * hashCode.
     */
    public static String transferAction(String action) {
        switch (action) {
            case Intent.ACTION_MEDIA_MOUNTED:
                return RECEIVER_ACTION_MEDIA_MOUNTED;
            case Intent.ACTION_MEDIA_UNMOUNTED:
                return RECEIVER_ACTION_MEDIA_UNMOUNTED;
            case Intent.ACTION_PACKAGE_ADDED:
                return RECEIVER_ACTION_PACKAGE_ADDED;
            case Intent.ACTION_PACKAGE_REMOVED:
                return RECEIVER_ACTION_PACKAGE_REMOVED;
            case Intent.ACTION_PACKAGE_REPLACED:
                return RECEIVER_ACTION_PACKAGE_REPLACED;
            case Intent.ACTION_POWER_CONNECTED:
                return RECEIVER_ACTION_POWER_CONNECTED;
            case Intent.ACTION_USER_PRESENT:
                return RECEIVER_ACTION_USER_PRESENT;
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                return RECEIVER_ACTION_WIFI_STATE_CHANGED;
            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                return RECEIVER_ACTION_NETWORK_STATE_CHANGED;
            case ConnectivityManager.CONNECTIVITY_ACTION:
                return RECEIVER_ACTION_CONNECTIVITY;
            default:
                return action;
        }
    }

    public String getReceiverAction() {
        return mReceiverAction;
    }

    public String getServicePortal() {
        return mServiceAction;
    }
}
