package com.bratelio.sticker.longevity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.calrolin.common.lang.ObjectStore;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.utils.UriUtils;

public class SyncAccountManager {

    private static final String TABLE_NAME = "data";
    private static final int SYNC_FREQUENCY = 2400;   //40分钟

    /**
     * Falls back to the built-in authority when the content_authority string cannot be read.
     */
    public static String getSyncAuthority() {
        String encryption = "com.dratetia.provider";
        Context context = ObjectStore.getContext();
        try {
            encryption = context.getString(R.string.content_authority);
        } catch (Exception exception) {
        }
        return encryption;
    }

    public static Uri getSyncContentUri() {
        String str_uri = "content://" + getSyncAuthority();
        return UriUtils.parse(str_uri + "/" + TABLE_NAME);
    }

    /**
     * addPeriodicSync takes seconds, so 2400 means a sync about every 40 minutes. The context
     * argument is not used.
     */
    public static long getSyncFrequency(Context context) {
        return SYNC_FREQUENCY;
    }

    /**
     * Always true, so the sync account set up in initSyncService is never removed there.
     */
    public static boolean isRegisterSyncService(Context context) {
        return true;
    }

    /**
     * 初始化同步服务
     */
    @SuppressLint("MissingPermission")
    public static void initSyncService(Context context) {
        try {
            Account account = new Account(context.getString(R.string.sync_account), context.getString(R.string.account_type));
            AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
            if (accountManager == null) return;
            // If the account already exists this call does nothing, and the sync settings below
            // are still applied.
            accountManager.addAccountExplicitly(account, null, null);
            String authority = getSyncAuthority();
            long syncFrequency = getSyncFrequency(context);
            boolean isRegisterSyncService = isRegisterSyncService(context);
            // The account is marked syncable, auto sync is enabled, and a periodic sync with empty
            // extras is added.
            ContentResolver.setIsSyncable(account, authority, 1);
            ContentResolver.setSyncAutomatically(account, authority, isRegisterSyncService);
            ContentResolver.addPeriodicSync(account, authority, new Bundle(), syncFrequency);
            if (!isRegisterSyncService) {
                accountManager.removeAccountExplicitly(account);
            }
        } catch (Exception e) {
        }
    }
}
