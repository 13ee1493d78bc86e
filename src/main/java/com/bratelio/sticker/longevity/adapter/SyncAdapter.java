package com.bratelio.sticker.longevity.adapter;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.calrolin.analysis.AnalysisManager;
import com.bratelio.sticker.littleboy.LittleBoyService;
import com.bratelio.sticker.longevity.SyncAccountManager;

/**
 * Define a sync adapter for the app.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {
    private final String TAG = "SyncAdapter";

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    /**
     * No data is transferred and syncResult is left untouched. Each sync only notifies observers
     * of the sync URI (false means no network sync is requested), sends an event and starts
     * LittleBoyService.
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        if (getContext() == null) {
            return;
        }
        //Notify listener
        getContext().getContentResolver().notifyChange(SyncAccountManager.getSyncContentUri(), null, false);
        AnalysisManager.sendEvent("Base_Account_Sync");
        LittleBoyService.startService(getContext());
    }

}
