/*
 * Static helpers for permissions and notification settings. They check whether app notifications
 * are turned off, open the app's notification settings screen, request runtime permissions through
 * RxPermissions, and check whether permissions are granted. The gallery permission is chosen by
 * the device's SDK level.
 */
package com.bratelio.sticker.helper;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calrolin.common.lang.ObjectStore;
import com.calrolin.injector.injectors.TaskMode;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.bratelio.sticker.moudle.dialogs.PermissionConfirmAlertDialog;
import com.bratelio.sticker.utils.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class PermissionHelper {

    /**
     * Returns true when notifications are turned off for this app.
     */
    public static boolean needShowMineNotiBanner(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return !notificationManager.areNotificationsEnabled();
    }

    public static void openAppNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            // From Android O the standard package extra is used. Older releases get the
            // "app_package" and "app_uid" extras with the same action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //android O
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            // Any exception from building or starting the intent, such as no activity handling it,
            // is swallowed, and the caller gets no signal.
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * The request runs only when the caller subscribes to the returned Observable.
     */
    public static Observable<Boolean> requestStorage(@NonNull FragmentActivity activity) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        return rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Deprecated
    public static Observable<Boolean> requestGallery(@NonNull FragmentActivity activity) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // Emits true when granted. It emits false when a rationale should be shown. In the
        // remaining case, a denial without a rationale, it also shows PermissionConfirmAlertDialog
        // if the activity is still alive, and any error from the dialog is ignored.
        return rxPermissions.requestEach(getGalleryPermission())
                .flatMap(new Function<Permission, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Permission permission) throws Exception {
                        if (permission.granted) return Observable.just(true);

                        if (permission.shouldShowRequestPermissionRationale) return Observable.just(false);

                        try {
                            if (!ViewUtils.activityIsDead(activity)) {
                                new PermissionConfirmAlertDialog().show(activity.getSupportFragmentManager(), "PermissionDialog");
                            }
                        } catch (Throwable error) {
                        }

                        return Observable.just(false);
                    }
                });
    }

    @TaskMode(mode = 1)
    public static void requestPermission(@NonNull FragmentActivity activity, String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(permissions).subscribe();
    }

    @TaskMode(mode = 1)
    public static void requestPermission(@NonNull Fragment fragment, String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(fragment);
        rxPermissions.request(permissions).subscribe();
    }

    public static boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(ObjectStore.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * From API 33 (TIRAMISU) this is READ_MEDIA_IMAGES. Earlier levels use WRITE_EXTERNAL_STORAGE.
     */
    public static String getGalleryPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Manifest.permission.READ_MEDIA_IMAGES;
        }
        else{
            return Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
    }

    /**
     * Same check as isGranted(WRITE_EXTERNAL_STORAGE), made against the ObjectStore context.
     */
    public static boolean storageEnable(){
        return ContextCompat.checkSelfPermission(ObjectStore.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

}
