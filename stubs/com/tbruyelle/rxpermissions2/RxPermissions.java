/*
 * Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (RxPermissions, not served here).
 * Permissions already granted (ContextCompat.checkSelfPermission) are answered at once; the others
 * are asked for through the activity's ActivityResultRegistry (RequestMultiplePermissions) when the
 * Observable is subscribed, and answered when the user has decided.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** Emits once: true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            for (Permission p : list) {
                if (!p.granted) return false;
            }
            return true;
        }).toObservable();
    }

    /** Emits one Permission per name, in the order asked. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.<List<Permission>>create(emitter -> {
            FragmentActivity host = activity != null ? activity : fragment.requireActivity();
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (!isGranted(host, name)) missing.add(name);
            }
            if (missing.isEmpty()) {
                emitter.onNext(result(host, permissions, null));
                emitter.onComplete();
                return;
            }
            final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<String[]> launcher = host.getActivityResultRegistry().register(
                    "rxpermissions#" + NEXT_KEY.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    grants -> {
                        holder[0].unregister();
                        emitter.onNext(result(host, permissions, grants));
                        emitter.onComplete();
                    });
            holder[0] = launcher;
            launcher.launch(missing.toArray(new String[0]));
        }).subscribeOn(AndroidSchedulers.mainThread()).flatMapIterable(list -> list);
    }

    /**
     * This stub's check is private and static; the library also offers a public isGranted(String)
     * on the instance.
     */
    private static boolean isGranted(FragmentActivity host, String name) {
        return ContextCompat.checkSelfPermission(host, name) == PackageManager.PERMISSION_GRANTED;
    }

    private static List<Permission> result(FragmentActivity host, String[] permissions, Map<String, Boolean> grants) {
        List<Permission> list = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = isGranted(host, name)
                    || (grants != null && Boolean.TRUE.equals(grants.get(name)));
            list.add(new Permission(name, granted,
                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(host, name)));
        }
        return list;
    }
}
