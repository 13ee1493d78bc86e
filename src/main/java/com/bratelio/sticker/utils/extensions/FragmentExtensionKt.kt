/*
 * Fragment helpers that run work only while the fragment is attached with a live view and
 * activity, schedule coroutines on the view lifecycle, forward window insets, create view-binding
 * delegates and tie an RxBus MsgEvent subscription to the fragment lifecycle. lifeSafeLaunch
 * builds on lifeSafeArea, so both use the same liveness check. The RxBus observer subscribes on
 * create and disposes on destroy.
 */
package com.bratelio.sticker.utils.extensions

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.bratelio.sticker.utils.ViewUtils
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus
import com.bratelio.sticker.utils.event.RxObserver
import com.bratelio.sticker.utils.extensions.helper.FragmentHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * onAlways always runs first. onAlive runs only if ViewUtils reports the activity alive, the view
 * exists and the fragment is added. Passing null skips either callback.
 */
fun Fragment.lifeSafeArea(onAlways: (() -> Unit)? = {}, onAlive: (() -> Unit)? = {}) {
    onAlways?.invoke()
    if (!ViewUtils.activityIsDead(activity) && view != null && isAdded) {
        onAlive?.invoke()
    }
}

fun Fragment.runWhenResumed(job: () -> Unit) {
    // With no view, reading viewLifecycleOwner would throw, so nothing is scheduled; once
    // launched, the job is cancelled when the view lifecycle ends.
    view?.let {
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            job()
        }
    }
}


fun Fragment.setupInsets(insetsCallback: (insets: WindowInsetsCompat) -> Unit) {
    view?.let {
        ViewCompat.setOnApplyWindowInsetsListener(it) { _, insets ->
            insetsCallback(insets)
            // Insets are returned as received, so child views still get them after the callback.
            insets
        }
    }
}

fun <T : ViewBinding> Fragment.viewBinding() = FragmentViewBindingDelegate<T>(this)

fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T) =
    FragmentViewBindingDelegate(this, bind)

fun FragmentManager?.helper(): FragmentHelper = FragmentHelper.with(this)

/**
 * True only while a view lifecycle owner is published, that is between view creation and view
 * destruction.
 */
fun Fragment.isViewBindingAvailable() = viewLifecycleOwnerLiveData.value != null

fun Fragment.lifeSafeLaunch(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
) {
    // The trailing lambda binds to onAlive, so the launch happens only when the fragment is alive;
    // onAlways keeps its empty default.
    lifeSafeArea {
        viewLifecycleOwner.lifecycleScope.launch(context) {
            block()
        }
    }
}

fun Fragment.mixinRxBus(onNext: (MsgEvent) -> Unit) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {

        private var compositeDisposable: CompositeDisposable? = null

        private fun subscribeRefreshAction() {
            // Dropping any earlier subscription first means a repeated call replaces the
            // subscription instead of delivering each event twice.
            unsubscribeRefreshAction()
            compositeDisposable = CompositeDisposable()
            RxBus.getDefault()
                .toObservable(MsgEvent::class.java)
                .subscribe(object : RxObserver<MsgEvent>() {
                    override fun onNext(msgEvent: MsgEvent) {
                        onNext.invoke(msgEvent)
                    }

                    // compositeDisposable is assigned before subscribe, so the disposable is
                    // tracked here and released on destroy.
                    override fun onSubscribe(disposable: Disposable) {
                        compositeDisposable?.add(disposable)
                    }
                })
        }

        private fun unsubscribeRefreshAction() {
            compositeDisposable?.let {
                if (!it.isDisposed){
                    it.clear()
                    it.dispose()
                }
                compositeDisposable = null
            }
        }


        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun connectListener() {
            subscribeRefreshAction()
        }


        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun disconnectListener() {
            unsubscribeRefreshAction()
        }

        override fun onCreate(owner: LifecycleOwner) {
            connectListener()
        }

        // Disposing here stops event delivery once the fragment is destroyed.
        override fun onDestroy(owner: LifecycleOwner) {
            disconnectListener()
        }

    })
}
