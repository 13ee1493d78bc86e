package com.bratelio.sticker;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.collection.CollectionManager;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.libs.common.CommonProxy;
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.facebook.common.memory.MemoryTrimType;
import com.google.firebase.FirebaseApp;
import com.bratelio.sticker.feature.FontManager;
import com.bratelio.sticker.initializer.InitializerHelper;
import com.bratelio.sticker.network.NetworkProxy;
import com.bratelio.sticker.protocal.impl.CollectionProxyImpl;
import com.bratelio.sticker.protocal.impl.CommonProxyImpl;
import com.bratelio.sticker.protocal.impl.NetworkProxyImpl;
import com.bratelio.sticker.protocal.impl.StickerPackUserProxyImpl;
import com.bratelio.sticker.protocol.AnalysisManagerImpl;
import com.bratelio.sticker.protocol.ProtocolManager;
import com.bratelio.sticker.push.PushRecallHelper;
import com.bratelio.sticker.utils.CrashReportProxy;

/**
 * The app's Application: sets up what the screens, providers and libraries read before any of
 * them starts. The context and the protocol implementations come first, in attachBaseContext,
 * because content providers (AppFamilyContentProvider reads StickerPackUserProxy) are created
 * before onCreate.
 */
public class StickerApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ObjectStore.setContext(this);
        ProtocolManager.put(CommonProxy.class, new CommonProxyImpl());
        ProtocolManager.put(NetworkProxy.class, new NetworkProxyImpl());
        ProtocolManager.put(StickerPackUserProxy.class, new StickerPackUserProxyImpl());
        CollectionManager.init(new CollectionProxyImpl());
        FontManager.installOnApplicationOnAttachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reads the Firebase project from the string resources (google_app_id, ...); on a device
        // FirebaseInitProvider has usually done this already and the call returns that app.
        FirebaseApp.initializeApp(this);
        CrashReportProxy.init();
        AnalysisManager.INSTANCE.init(new AnalysisManagerImpl());
        AppLifecycleObserver.register(this);
        // Runs in every process; the helper itself keeps to the main one.
        PushRecallHelper.INSTANCE.startRecallJob();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        MemoryTrimType trimType;
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            trimType = MemoryTrimType.OnSystemLowMemoryWhileAppInBackground;
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            trimType = MemoryTrimType.OnAppBackgrounded;
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            trimType = MemoryTrimType.OnSystemMemoryCriticallyLowWhileAppInForeground;
        } else {
            trimType = MemoryTrimType.OnSystemLowMemoryWhileAppInForeground;
        }
        InitializerHelper.getFrescoMemoryTrimmableRegistry().trim(trimType);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        InitializerHelper.getFrescoMemoryTrimmableRegistry().trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
    }
}
