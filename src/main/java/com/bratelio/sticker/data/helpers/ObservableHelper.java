/*
 * Wraps callback-driven sticker pack work (adding a pack to WA, login, upload, download and an
 * upload confirmation dialog) in RxJava Observables, chains them with concat and maps their
 * results onto the caller's callback methods. Installing and logging in cannot finish inside
 * create: the emitter is parked in a static field and finished later, when addStickerPackResult or
 * loginResult is called from outside. Each pending emitter has a single static slot, so a new
 * install or login request overwrites the emitter of one still waiting. Upload and download finish
 * through UGCPackHelper callbacks, and their failure reasons are wrapped in CloudSyncException.
 */
package com.bratelio.sticker.data.helpers;

import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.uc.User;
import com.calrolin.uc.UserCenter;
import com.bratelio.sticker.data.DataCallback;
import com.bratelio.sticker.data.UGCPackHelper;
import com.bratelio.sticker.data.exceptions.CancelException;
import com.bratelio.sticker.data.exceptions.CloudSyncException;
import com.bratelio.sticker.data.exceptions.LoginException;
import com.bratelio.sticker.data.exceptions.RequestPermissionException;
import com.bratelio.sticker.data.exceptions.WAException;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.moudle.dialogs.DialogHelper;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.pojo.StickerPack;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;

public class ObservableHelper {
    public static final int ADD_PACK = 200;
    private static final String TAG = "ObservableHelper";
    /**
     * Emitter of the install that is waiting for a result; set by the install methods once
     * addStickerPackToWA accepts the request, then signalled and cleared by addStickerPackResult.
     */
    private static ObservableEmitter<Pair<Integer, StickerPack>> sAddPackToWAObservableEmitter;
    /**
     * Emitter of the login that is waiting for a result; set by loginObservable when it starts the
     * login UI, then signalled and cleared by loginResult.
     */
    private static ObservableEmitter<User> sLoginObservableEmitter;

    /**
     * Pack belonging to the waiting install; on success it is emitted as the second element of the
     * Pair.
     */
    private static StickerPack sCurrentInstallStickerPack;

    /**
     * Finishes the waiting install from an outside result code: 3000 emits the Pair (3000, pack)
     * and completes, 3001 fails with CancelException, and any other code fails with
     * WAException(2). If either field is null, nothing waits and the call is ignored.
     */
    public static void addStickerPackResult(int resultCode){
        if (sAddPackToWAObservableEmitter == null || sCurrentInstallStickerPack == null) return;
        if (resultCode == 3000){
            sAddPackToWAObservableEmitter.onNext(new Pair<>(resultCode, sCurrentInstallStickerPack));
            sAddPackToWAObservableEmitter.onComplete();
        }else if (resultCode == 3001) {
            sAddPackToWAObservableEmitter.onError(new CancelException());
        }else {
            sAddPackToWAObservableEmitter.onError(new WAException(2));
        }
        // Clearing both fields turns a repeated call for the same install into a no-op at the
        // guard above, so a terminated emitter is not signalled again.
        sAddPackToWAObservableEmitter = null;
        sCurrentInstallStickerPack = null;
    }

    /**
     * If addStickerPackToWA refuses the pack, the install fails at once and the caller gets
     * onFailed(1, "1111"); otherwise success or cancel waits for addStickerPackResult. An error
     * that is neither WAException nor CancelException reaches no callback.
     */
    public static void installPackAndJumpDetail(FragmentActivity activity, StickerPack stickerPack, DataCallback.ICommonCallback iCommonCallback) {
        Observable.<Pair<Integer, StickerPack>>create(emitter -> {
                    if (WAHelper.addStickerPackToWA(activity, stickerPack, "editor")){
                        sAddPackToWAObservableEmitter = emitter;
                        sCurrentInstallStickerPack = stickerPack;
                    }else {
                        emitter.onError(new WAException(1));
                    }
                })
                .subscribe(o -> {
                            iCommonCallback.onSuccess();
                        },
                        o -> {
                            if (o instanceof WAException){
                                iCommonCallback.onFailed(((WAException) o).getCode(), "1111");
                            }else if (o instanceof CancelException){
                                iCommonCallback.onCancel();
                            }
                        });
    }

    /**
     * Same flow as installPackAndJumpDetail, except that a trailing true is passed to
     * addStickerPackToWA.
     */
    public static void installWaPackAndJumpDetail(FragmentActivity activity, StickerPack stickerPack, DataCallback.ICommonCallback iCommonCallback) {
        Observable.<Pair<Integer, StickerPack>>create(emitter -> {
                    if (WAHelper.addStickerPackToWA(activity, stickerPack, "editor", true)){
                        sAddPackToWAObservableEmitter = emitter;
                        sCurrentInstallStickerPack = stickerPack;
                    }else {
                        emitter.onError(new WAException(1));
                    }
                })
                .subscribe(o -> {
                            iCommonCallback.onSuccess();
                        },
                        o -> {
                            if (o instanceof WAException){
                                iCommonCallback.onFailed(((WAException) o).getCode(), "1111");
                            }else if (o instanceof CancelException){
                                iCommonCallback.onCancel();
                            }
                        });
    }

    /**
     * concat subscribes to the dialog only after the install observable completes, so the upload
     * dialog opens only after addStickerPackResult(3000). An install failure skips the dialog and
     * is reported with an empty message.
     */
    public static void installPackAndUploadObservableChain(FragmentActivity activity,
                                                    StickerPack waStickerPack,
                                                    DataCallback.ICommonCallback iCommonCallback){
        Observable.concat(
                getInstallPackObservable(activity, waStickerPack),
                getUploadDialogObservable(activity, waStickerPack)
        ).subscribe(
                o -> {
                    // The Pair emitted by the install step fails this check and is ignored; only
                    // the pack emitted when the dialog is confirmed counts as success.
                    if (o instanceof StickerPack){
                        iCommonCallback.onSuccess();
                    }
                },
                o -> {
                    if (o instanceof WAException){
                        iCommonCallback.onFailed(((WAException) o).getCode(), "");
                    }else if (o instanceof CancelException){
                        iCommonCallback.onCancel();
                    }
                }
        );
    }

    /**
     * fromCreator does two jobs: it is skipGoogle for login and isPrivate for upload. onStart runs
     * before the null check, so a null pack yields onStart(null) followed by onFailed(null,
     * NullPointerException).
     */
    public static void uploadPackObservableChain(FragmentActivity activity,
                                                 StickerPack localStickerPack,
                                                 boolean fromCreator,
                                                 boolean uploadPack,
                                                 @NonNull DataCallback.IUploadCallback callback){
        callback.onStart(localStickerPack);
        if (localStickerPack == null){
            callback.onFailed(localStickerPack, new NullPointerException("sticker must be not null"));
            return;
        }
        // Login runs first and the upload starts only once login completes. The User that login
        // emits matches neither branch below, so onNext skips it.
        Observable.concat(
                loginObservable(activity, fromCreator, uploadPack),
                uploadPackObservable(localStickerPack, fromCreator)
        ).subscribe(
                o -> {
                    // An exception thrown inside onNext is sent by RxJava to the error handler
                    // below, where it becomes onRequestPermissionFailed.
                    if (o instanceof Boolean){
                        if (((Boolean) o) == false) {
                            throw new RequestPermissionException();
                        }
                    }else if (o instanceof OnlineStickerPack && callback != null){
                        callback.onUploadSucc(localStickerPack, (OnlineStickerPack) o);
                    }
                },
                o -> {
                    if (callback == null) return;
                    // Each exception type goes to its own callback. loginResult(false) raises a
                    // plain Exception, so a rejected login reaches onFailed, not onLoginFailed.
                    if (o instanceof RequestPermissionException){
                        callback.onRequestPermissionFailed(localStickerPack);
                    }else if (o instanceof LoginException){
                        callback.onLoginFailed(localStickerPack);
                    }else if (o instanceof CloudSyncException){
                        callback.onUploadFailed(localStickerPack);
                    }else {
                        callback.onFailed(localStickerPack, (Throwable) o);
                    }
                }
        );
    }

    public static void downloadPackObservableChain(FragmentActivity activity,
                                                 OnlineStickerPack fullStickerPack,
                                                 DataCallback.IDownloadCallback<OnlineStickerPack> callback){
        callback.onStart(fullStickerPack);
        if (fullStickerPack == null){
            callback.onFailed(fullStickerPack, new NullPointerException("online sticker must be not null"));
            return;
        }
        // The leading just(true) always passes the Boolean check, so the chain goes straight to
        // the download.
        Observable.concat(
                Observable.just(true),
                downloadPackObservable(fullStickerPack, callback)
        ).subscribe(
                o -> {
                    if (o instanceof Boolean){
                        if (((Boolean) o) == false) {
                            throw new RequestPermissionException();
                        }
                    }else if (o instanceof StickerPack && callback != null){
                        callback.onSuccess(fullStickerPack, (StickerPack) o);
                    }
                },
                o -> {
                    if (callback == null) return;
                    // Exceptions thrown by the caller's failure callbacks are logged here and do
                    // not escape the Rx error handler.
                    try {
                        if (o instanceof RequestPermissionException){
                            callback.onRequestPermissionFailed(fullStickerPack);
                        }else if (o instanceof CloudSyncException){
                            callback.onDownloadFailed(fullStickerPack);
                        }else {
                            callback.onFailed(fullStickerPack, (Throwable) o);
                        }
                    }catch (Exception e){
                        Logger.e(TAG, e);
                    }
                }
        );
    }

    /**
     * Download Pack
     */
    private static Observable downloadPackObservable(OnlineStickerPack fullStickerPack, DataCallback.IDownloadCallback callback){
        // Each progress update goes straight to callback.onProcess with the online pack. On
        // success the local StickerPack is emitted once and the stream completes. A failure reason
        // is wrapped in CloudSyncException so that the chain reports it through onDownloadFailed.
        return Observable.create(emitter -> {
            UGCPackHelper.downloadPack(fullStickerPack, new UGCPackHelper.DownloadCallback() {
                @Override
                public void onSuccess(StickerPack localStickerPack) {
                    emitter.onNext(localStickerPack);
                    emitter.onComplete();
                }

                @Override
                public void onProgress(long downloaded, long total) {
                    if (callback != null){
                        callback.onProcess(fullStickerPack, downloaded, total);
                    }
                }

                @Override
                public void onFailed(int reason) {
                    emitter.onError(new CloudSyncException(reason));
                }
            });
        });
    }

    /**
     * Upload Pack
     */
    private static Observable uploadPackObservable(StickerPack localStickerPack, boolean isPrivate){
        // Emits the created OnlineStickerPack once and completes, or fails with CloudSyncException
        // carrying the reason. Upload progress is dropped.
        return Observable.create(emitter -> {
            UGCPackHelper.uploadPack(localStickerPack, isPrivate, new UGCPackHelper.UploadCallback() {
                @Override
                public void onSuccess(OnlineStickerPack onlineStickerPack) {
                    emitter.onNext(onlineStickerPack);
                    emitter.onComplete();
                }

                @Override
                public void onFailed(int reason) {
                    emitter.onError(new CloudSyncException(reason));
                }

                @Override
                public void onProgress(long downloaded, long total) {

                }
            });
        });
    }

    /**
     * Login
     */
    private static Observable loginObservable(@NonNull FragmentActivity activity,
                                              boolean skipGoogle,
                                              boolean uploadPack){
        // Emits the current user and completes at once when skipGoogle is set or the login state
        // is anything other than NOT_LOGIN. Otherwise it parks the emitter and opens the login UI,
        // and the stream stays open until loginResult is called.
        return Observable.<User>create(emitter -> {
            if (skipGoogle){
                emitter.onNext(UserCenter.getInstance().getUser());
                emitter.onComplete();
            }else if (UserCenter.getInstance().getLoginState() != UserCenter.LoginState.NOT_LOGIN){
                emitter.onNext(UserCenter.getInstance().getUser());
                emitter.onComplete();
            } else {
                // The emitter is stored before startLogin, so a result delivered during that call
                // still finds it.
                sLoginObservableEmitter = emitter;
                UserCenter.startLogin(activity.getSupportFragmentManager(), 3, "Unknown", null);
            }
        });
    }

    /**
     * Login Result
     * @param state true on success, false on failure
     */
    public static void loginResult(boolean state){
        // With no login waiting, the call is ignored. The field is cleared at the end so that a
        // second result for the same login does nothing.
        if (sLoginObservableEmitter == null) return;
        if (state){
            sLoginObservableEmitter.onNext(UserCenter.getInstance().getUser());
            sLoginObservableEmitter.onComplete();
        }else{
            sLoginObservableEmitter.onError(new Exception("login failed"));
        }
        sLoginObservableEmitter = null;
    }

    /**
     * Dialog
     */
    private static Observable getUploadDialogObservable(FragmentActivity activity, StickerPack stickerPack){
        // Confirming the dialog emits the pack and completes; the second listener fails the stream
        // with CancelException, which concat passes on to the caller as onCancel.
        return Observable.create(emitter -> DialogHelper.showUploadDialog(activity, (view)-> {
            emitter.onNext(stickerPack);
            emitter.onComplete();
        }, (dialog)-> emitter.onError(new CancelException())
        ));
    }

    /**
     * WA Add Pack
     */
    private static Observable getInstallPackObservable(FragmentActivity activity, StickerPack stickerPack){
        // Same install logic as the install methods, but returned unsubscribed so that it can lead
        // a concat chain; it completes only through addStickerPackResult(3000).
        return Observable.<Pair<Integer, StickerPack>>create(emitter -> {
            if (WAHelper.addStickerPackToWA(activity, stickerPack, "editor")){
                sAddPackToWAObservableEmitter = emitter;
                sCurrentInstallStickerPack = stickerPack;
            }else {
                emitter.onError(new WAException(1));
            }
        });
    }
}
