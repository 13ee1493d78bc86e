/*
 * Holds a ViewBinding for a component tied to a lifecycle. onViewCreated stores the binding and
 * observes the owner, which must not be a Fragment itself; a fragment's view lifecycle owner is
 * expected. When the owner is destroyed, onDestroyView clears the binding on a later main-thread
 * turn rather than at once. Before onViewCreated or after that clear, binding throws, so callers
 * can check allowViewBinding first.
 */
package com.bratelio.sticker.base

import android.os.Handler
import android.os.Looper
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

class BaseContract {
    abstract class ComponentBinding<T : ViewBinding> : DefaultLifecycleObserver {

        private var _binding: T? = null

        @CallSuper
        open fun onViewCreated(binding: T, lifecycleOwner: LifecycleOwner) {
            check(lifecycleOwner !is Fragment) {
                "错了！Fragment 要用 getViewLifecycleOwner"
            }
            _binding = binding
            lifecycleOwner.lifecycle.addObserver(this)
        }

        //是否允许viewBinding不为null
        protected fun allowViewBinding(): Boolean = _binding != null

        protected val binding: T get() = _binding!!

        /**
         * Final, so subclasses hook onDestroyView to add teardown and must call super.
         */
        final override fun onDestroy(owner: LifecycleOwner) {
            onDestroyView()
        }

        @CallSuper
        protected open fun onDestroyView() {
            // 通过主线程 post 延后置空
            MainThreadPoster.postAction {
                _binding = null
            }
        }

        private object MainThreadPoster {
            private val mainHandler = Handler(Looper.getMainLooper())

            fun postAction(action: () -> Unit): Boolean {
                return mainHandler.post {
                    action()
                }
            }
        }
    }
}
