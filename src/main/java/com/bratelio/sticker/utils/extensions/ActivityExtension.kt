/*
 * Helpers for activities: they read typed Serializable extras from a Bundle or Intent, tie an
 * RxBus subscription to the activity lifecycle, defer a job until the activity is resumed, and
 * create ViewBindings lazily. The RxBus observer opens a fresh subscription in onCreate and
 * disposes it in onDestroy, passing each MsgEvent to the given callback.
 */
package com.bratelio.sticker.utils.extensions

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus
import com.bratelio.sticker.utils.event.RxObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.Serializable

/**
 * 获取序列化对象
 */
inline fun <reified T : Serializable> Bundle.serializable(key: String): T? {
    // From API 33 the typed overload is used; below it, the untyped value is cast with as?, so a
    // value of another type yields null instead of throwing.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, T::class.java)
    } else {
        getSerializable(key) as? T
    }
}

/**
 * 获取序列化对象
 */
inline fun <reified T : Serializable> Intent.serializable(key: String): T? {
    // Same API split as the Bundle version, applied to Intent extras.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, T::class.java)
    } else {
        getSerializableExtra(key) as? T
    }
}

/**
 * 扩展 Activity 对 RxBus 的支持
 */
fun AppCompatActivity.mixinRxBus(onNext: (MsgEvent) -> Unit) {
    this.lifecycle.addObserver(object : DefaultLifecycleObserver {
        private var compositeDisposable: CompositeDisposable? = null

        // Any earlier subscription is dropped first, so repeated calls never leave two live
        // subscriptions delivering each event twice.
        private fun subscribeRefreshAction() {
            unsubscribeRefreshAction()
            compositeDisposable = CompositeDisposable()
            RxBus.getDefault().toObservable(MsgEvent::class.java)
                .subscribe(object : RxObserver<MsgEvent>() {
                    override fun onNext(msgEvent: MsgEvent) {
                        onNext(msgEvent)
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        // The disposable is collected here, when the subscription starts, so that
                        // unsubscribeRefreshAction can later dispose it.
                        compositeDisposable?.add(disposable)
                    }

                })
        }

        // A null container means there is nothing to release; otherwise it is disposed and then
        // set to null.
        private fun unsubscribeRefreshAction() {
            compositeDisposable?.let {
                if (!it.isDisposed) {
                    it.clear()
                    it.dispose()
                }
                compositeDisposable = null
            }
        }

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
            subscribeRefreshAction()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            unsubscribeRefreshAction()
        }
    })
}

fun AppCompatActivity.runWhenResumed(job: () -> Unit) {
    // launchWhenResumed suspends the block while the activity is below RESUMED and cancels it when
    // the lifecycle is destroyed.
    lifecycleScope.launchWhenResumed { job() }
}

fun <T : ViewBinding> AppCompatActivity.viewBinding(bindingInflater: (LayoutInflater) -> T) =
    lazy(LazyThreadSafetyMode.NONE) {
        bindingInflater.invoke(layoutInflater)
    }

fun <T : ViewBinding> AppCompatActivity.viewBindingRes(bindingView: (View) -> T) =
    lazy(LazyThreadSafetyMode.NONE) {
        // The first child of the content frame exists only after a layout has been set; if there
        // is none, getChildAt(0) returns null and the exception is thrown.
        val contentView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        bindingView.invoke(contentView)
    }
