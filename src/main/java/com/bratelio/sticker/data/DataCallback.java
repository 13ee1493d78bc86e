/*
 * Defines the listener contracts for sticker pack transfers. The generic base carries start,
 * progress, failure and permission-failure events, plus isAccess, which lets a listener choose
 * which packs it hears about. IDownloadCallback and IUploadCallback add their own outcome events.
 * DownloadCallback and UploadCallback are empty adapters that accept every pack, so a subclass
 * overrides only the events it needs, and CommonCallback does the same for the separate, pack-free
 * ICommonCallback. CloudManager places each registered callback in its upload or download set by
 * which sub-interface it implements.
 */
package com.bratelio.sticker.data;

import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.pojo.StickerPack;

public interface DataCallback<E> {

    public static class CommonCallback implements ICommonCallback {
        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(long progress, long total) {

        }

        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailed(int code, String msg) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete() {

        }
    }

    public static class DownloadCallback implements IDownloadCallback<OnlineStickerPack> {

        @Override
        public void onSuccess(OnlineStickerPack pack, StickerPack stickerPack) {

        }

        @Override
        public void onDownloadFailed(OnlineStickerPack pack) {

        }

        @Override
        public void onStart(OnlineStickerPack e) {

        }

        @Override
        public void onProcess(OnlineStickerPack pack, long progress, long total) {

        }

        @Override
        public void onFailed(OnlineStickerPack pack, Throwable error) {

        }

        @Override
        public void onRequestPermissionFailed(OnlineStickerPack pack) {

        }

        @Override
        public boolean isAccess(OnlineStickerPack e) {
            // Accepting every pack means a subclass that keeps this gets the 0/0 progress replays
            // from CloudManager.triggerCallback for all in-flight downloads.
            return true;
        }
    }

    public static class UploadCallback implements IUploadCallback<StickerPack> {
        @Override
        public void onUploadFailed(StickerPack stickerPack) {

        }

        @Override
        public void onUploadSucc(StickerPack pack, OnlineStickerPack stickerPack) {

        }

        @Override
        public void onLoginFailed(StickerPack pack) {

        }

        @Override
        public void onStart(StickerPack e) {

        }

        @Override
        public void onProcess(StickerPack pack, long progress, long total) {

        }

        @Override
        public void onFailed(StickerPack pack, Throwable error) {

        }

        @Override
        public void onRequestPermissionFailed(StickerPack pack) {

        }

        @Override
        public boolean isAccess(StickerPack e) {
            return true;
        }
    }

    /**
     * Not a DataCallback, so CloudManager.registCallback cannot take an instance of it.
     */
    public interface ICommonCallback {
        void onStart();

        void onProgress(long progress, long total);

        void onSuccess();

        void onFailed(int code, String msg);

        void onCancel();

        void onComplete();
    }

    public interface IDownloadCallback<E extends OnlineStickerPack> extends DataCallback<E> {
        void onDownloadFailed(OnlineStickerPack stickerPack);

        void onSuccess(OnlineStickerPack stickerPack, StickerPack merged);
    }

    public interface IUploadCallback<E extends StickerPack> extends DataCallback<E> {
        void onUploadFailed(StickerPack stickerPack);

        void onUploadSucc(StickerPack stickerPack, OnlineStickerPack onlineStickerPack);

        void onLoginFailed(StickerPack stickerPack);
    }

    void onStart(E e);

    void onProcess(E e, long progress, long total);

    void onFailed(E e, Throwable t);

    void onRequestPermissionFailed(E e);

    /**
     * CloudManager.triggerCallback asks each listener this before replaying progress. The live
     * event wrappers in CloudManager check their own isAccess instead.
     */
    boolean isAccess(E e);
}
