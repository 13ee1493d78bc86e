/*
 * Wraps a nullable FragmentManager so that add, attach, replace, detach, remove, max-lifecycle and
 * back-stack operations each run as one transaction, committed with state loss allowed. A nested
 * Builder collects the container id, the fragment source (an instance, or a class loader plus
 * class), the tag, arguments, animations and flags. add, attach and replace turn a Builder into a
 * tag via getFragmentTag, a fragment via initializeFragment and a prepared transaction via
 * createBuilderTransaction. Every operation first calls getRequireFragmentManager, which throws
 * when the manager is missing or has saved state. The operation methods catch exceptions, print
 * them, and return false or nothing instead of propagating.
 */
package com.bratelio.sticker.utils.extensions.helper

import android.os.Bundle
import android.util.Log
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle

/**
 * The manager given to with(); when it is null, every operation fails at getRequireFragmentManager
 * and returns false or does nothing.
 */
class FragmentHelper private constructor(private var fragmentManager: FragmentManager?) {

    companion object {

        /**
         * Key under which animations(Bundle) looks for a four-element IntArray of animation
         * resource ids.
         */
        const val FRAGMENT_CUSTOM_ANIMATION = "FRAGMENT_CUSTOM_ANIMATION"

        @JvmStatic
        fun with(manager: FragmentManager?): FragmentHelper {
            return FragmentHelper(manager)
        }

        @JvmStatic
        fun simpleBuilder(@IdRes containerViewId: Int, classLoader: ClassLoader, fragmentClass: Class<*>): Builder {
            return Builder(containerViewId).fragment(classLoader, fragmentClass)
        }

        /**
         * Reified form of the class-based builder; it passes T's Java class so callers need not
         * write it.
         */
        inline fun <reified T : Fragment> simpleBuilder(@IdRes containerViewId: Int, classLoader: ClassLoader): Builder {
            return Builder(containerViewId).fragment(classLoader, T::class.java)
         }

        @JvmStatic
        fun simpleBuilder(@IdRes containerViewId: Int, fragment: Fragment): Builder {
            return Builder(containerViewId).fragment(fragment)
        }
    }

    /**
     * Begins a transaction and applies the builder's optional settings, before the caller adds its
     * add or replace operation and commits. The four animation ids map, in order, to enter, exit,
     * pop enter and pop exit. The back-stack entry is named with the same tag as the fragment, so
     * popBackStack(cls) finds it by class name when no explicit tag was set.
     */
    private fun createBuilderTransaction(manager: FragmentManager, f: Fragment, tag: String?, builder: Builder): FragmentTransaction {
        return manager.beginTransaction().apply {
            builder.animations?.run {
                this@apply.setCustomAnimations(get(0), get(1), get(2), get(3))
            }
            if (builder.primaryNavigation) {
                this@apply.setPrimaryNavigationFragment(f)
            }
            if (builder.addToBackStack) {
                this@apply.addToBackStack(tag)
            }
        }
    }

    /**
     * Resolves the tag in priority order: an explicit non-empty tag, then the supplied instance's
     * class name, then fragmentClass's name. For example, tag("") with fragment(MyFragment())
     * gives MyFragment's fully qualified class name. When none of these yields a value it throws
     * NullPointerException, which callers catch and report as false.
     */
    private fun getFragmentTag(builder: Builder): String {
        // 获取所需要的 tag
        var tag = builder.tag
        if (tag.isNullOrEmpty()) {
            tag = builder.fragment?.javaClass?.name
            if (tag.isNullOrEmpty()) {
                tag = builder.fragmentClass?.name
                if (tag.isNullOrEmpty()) {
                    throw NullPointerException("无法获取 tag")
                }
            }
        }
        return tag
    }

    /**
     * Returns the manager only when it is non-null and has not saved state; otherwise it throws
     * IllegalStateException. So no transaction is begun after state is saved, even though the
     * commits allow state loss.
     */
    private fun getRequireFragmentManager(): FragmentManager {
        return this.fragmentManager?.run { if (!isStateSaved) this else null }
            ?: throw IllegalStateException("FragmentManager isStateSaved!")
    }

    /**
     * A supplied instance is reused and gets the builder's arguments (or an empty Bundle) only
     * when its own arguments are null, so existing arguments are never overwritten. Otherwise
     * classLoader and fragmentClass are both required, and the manager's fragment factory creates
     * a new instance that always receives the arguments.
     */
    private fun initializeFragment(manager: FragmentManager, builder: Builder): Fragment {
        val args = builder.arguments ?: Bundle()
        val resultFragment = builder.let {
            val f = it.fragment
            if (f != null) {
                if (f.arguments == null) {
                    f.arguments = args
                }
                f
            } else {
                val classLoader = it.classLoader ?: throw NullPointerException("没有传入 classLoader")
                val fragmentClass = it.fragmentClass
                    ?: throw NullPointerException("没有传入 fragmentClass")
                manager.fragmentFactory.instantiate(classLoader, fragmentClass.name).apply {
                    arguments = args
                }
            }
        }
        return resultFragment
    }

    /**
     * Adds the builder's fragment to its container under the resolved tag. With unique set and a
     * fragment already registered under that tag, it only re-attaches that fragment and applies
     * the max lifecycle, skipping animations, primary navigation and the back stack. Otherwise a
     * new or supplied fragment goes through createBuilderTransaction and add. Returns false if any
     * step throws, including an unresolvable tag or a state-saved manager.
     */
    fun add(builder: Builder): Boolean {
        try {
            val manager = getRequireFragmentManager()
            val tag = getFragmentTag(builder)
            // 是否需要重新获取 fragment
            if (builder.unique) {
                val f = manager.findFragmentByTag(tag)
                if (f != null) {
                    manager.beginTransaction().run {
                        attach(f)
                        builder.maxLifecycleState?.run {
                            setMaxLifecycle(f, this)
                        }
                        commitAllowingStateLoss()
                    }
                    Log.w("javaClass", "add()  unique == TRUE, fragment exist! Attach")
                    return true
                }
            }

            val containerViewId = builder.containerViewId
            val fragment = initializeFragment(manager, builder)
            createBuilderTransaction(manager, fragment, tag, builder).run {
                add(containerViewId, fragment, tag)
                builder.maxLifecycleState?.run {
                    setMaxLifecycle(fragment, this)
                }
                commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Behaves like add with unique always on. A fragment found by tag is re-attached without the
     * builder's transaction options; only when none exists is a new one added to the container.
     */
    fun attach(builder: Builder): Boolean {

        try {
            val manager = getRequireFragmentManager()
            val tag = getFragmentTag(builder)

            // 获取所需要的 fragment
            val f = manager.findFragmentByTag(tag)
            if (f != null) {
                manager.beginTransaction().let {
                    it.attach(f)
                    builder.maxLifecycleState?.run {
                        it.setMaxLifecycle(f, this)
                    }
                    it.commitAllowingStateLoss()
                }
                Log.w("javaClass", "attach() fragment exist! Attach!")
                return true
            }

            val containerViewId = builder.containerViewId
            val fragment = initializeFragment(manager, builder)

            createBuilderTransaction(manager, fragment, tag, builder).run {
                add(containerViewId, fragment, tag)
                builder.maxLifecycleState?.run {
                    setMaxLifecycle(fragment, this)
                }
                commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true

    }

    /**
     * Uses the class name as the tag, so it matches fragments whose tag is that name, which is
     * what getFragmentTag assigns when no explicit tag is given.
     */
    fun setMaxLifecycle(cls: Class<*>, state: Lifecycle.State): Boolean {
        return setMaxLifecycle(cls.name, state)
    }

    inline fun <reified T : Fragment> popBackStack(isImmediate: Boolean = true) {
        this.popBackStack(T::class.java, isImmediate)
    }

    /**
     * The same class-name-as-tag rule as setMaxLifecycle(cls) applies here and in remove(cls).
     */
    fun detach(cls: Class<*>): Boolean {
        val tag = cls.name
        return detach(tag)
    }

    inline fun <reified T : Fragment> popBackStackImmediate(isImmediate: Boolean = true) {
        this.popBackStackImmediate(T::class.java, isImmediate)
    }

    inline fun <reified T : Fragment> detach(): Boolean {
        return this.detach(T::class.java)
    }

    fun remove(cls: Class<*>): Boolean {
        return remove(cls.name)
    }

    inline fun <reified T : Fragment> remove(): Boolean {
        return this.remove(T::class.java)
    }

    /**
     * A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, asynchronously; this
     * does the same as popBackStackAll.
     */
    fun removeAll() {
        try {
            getRequireFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With unique set, a fragment found by tag is reused; otherwise initializeFragment supplies
     * one. Unlike in add and attach, a reused fragment still goes through
     * createBuilderTransaction, so animations, primary navigation and the back stack apply to it.
     */
    fun replace(builder: Builder): Boolean {
        try {
            val manager = getRequireFragmentManager()
            val tag = getFragmentTag(builder)

            // 是否需要重新获取 fragment
            val fragment = (if (builder.unique) manager.findFragmentByTag(tag) else null)
                ?: initializeFragment(manager, builder)

            createBuilderTransaction(manager, fragment, tag, builder).run {
                replace(builder.containerViewId, fragment, tag)
                builder.maxLifecycleState?.run {
                    setMaxLifecycle(fragment, this)
                }
                commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * When the manager is missing or has saved state, the exception is swallowed and the container
     * counts as empty, so the result is true.
     */
    fun isEmpty(@IdRes containerViewId: Int): Boolean {
        try {
            return getRequireFragmentManager().findFragmentById(containerViewId) == null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    inline fun <reified T : Fragment> setMaxLifecycle(state: Lifecycle.State): Boolean {
        return setMaxLifecycle(T::class.java, state)
    }

    /**
     * Pops back to the entry named by the class name. isImmediate only picks the flag: true also
     * pops that entry (inclusive), and false stops just above it. The pop itself stays
     * asynchronous.
     */
    fun popBackStack(cls: Class<*>, isImmediate: Boolean = true) {
        try {
            getRequireFragmentManager().popBackStack(cls.name, if (isImmediate) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun popBackStackAll() {
        try {
            getRequireFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun popBackStackAllImmediate() {
        try {
            getRequireFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Synchronous counterpart of popBackStack(cls); it finishes popping before returning, and its
     * isImmediate flag likewise chooses inclusive or exclusive.
     */
    fun popBackStackImmediate(cls: Class<*>, isImmediate: Boolean = true) {
        try {
            getRequireFragmentManager().popBackStackImmediate(
                cls.name,
                if (isImmediate) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Caps the lifecycle of the tagged fragment in its own transaction. It returns false when no
     * fragment has the tag, unlike detach and remove, which treat a missing fragment as success.
     */
    fun setMaxLifecycle(tag: String, state: Lifecycle.State): Boolean {
        try {
            val manager = getRequireFragmentManager()
            val f = manager.findFragmentByTag(tag) ?: return false
            manager.beginTransaction().let {
                it.setMaxLifecycle(f, state)
                it.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * A null name with flags 0 pops only the top back-stack entry, asynchronously.
     */
    fun popBackStack() {
        try {
            getRequireFragmentManager().popBackStack(null, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pops the top entry synchronously, before returning.
     */
    fun popBackStackImmediate() {
        try {
            getRequireFragmentManager().popBackStackImmediate(null, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Detaches the fragment found by tag; a missing fragment counts as done and returns true.
     */
    fun detach(tag: String): Boolean {
        try {
            val manager = getRequireFragmentManager()
            val f = manager.findFragmentByTag(tag) ?: return true
            manager.beginTransaction().let {
                it.detach(f)
                it.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Removes the fragment found by tag; as with detach, a missing fragment returns true.
     */
    fun remove(tag: String): Boolean {
        try {
            val manager = getRequireFragmentManager()
            val f = manager.findFragmentByTag(tag) ?: return true
            manager.beginTransaction().let {
                it.remove(f)
                it.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }


    /**
     * Acts on whichever fragment findFragmentById returns for the container, with the same
     * true-on-missing rule.
     */
    fun detach(@IdRes containerViewId: Int): Boolean {
        try {
            val manager = getRequireFragmentManager()
            val f = manager.findFragmentById(containerViewId) ?: return true
            manager.beginTransaction().let {
                it.detach(f)
                it.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    fun remove(@IdRes containerViewId: Int): Boolean {
        try {
            val manager = getRequireFragmentManager()
            val f = manager.findFragmentById(containerViewId) ?: return true
            manager.beginTransaction().let {
                it.remove(f)
                it.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Returns false when the container holds no fragment.
     */
    fun setMaxLifecycle(@IdRes containerViewId: Int, state: Lifecycle.State): Boolean {
        try {
            val manager = getRequireFragmentManager()
            val f = manager.findFragmentById(containerViewId) ?: return false
            manager.beginTransaction().let {
                it.setMaxLifecycle(f, state)
                it.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Collects settings for add, attach and replace. It needs a fragment source: an instance, or a
     * class loader plus class. If both are set, the instance wins in both initializeFragment and
     * tag resolution. Each setter returns the builder for chaining.
     */
    class Builder(@IdRes val containerViewId: Int) {

        // 为 true 时优先复用已存在的同 tag fragment
        internal var unique: Boolean = false

        // 最终获取 Fragment 所需要的对象(传入)
        internal var tag: String? = null
        internal var fragment: Fragment? = null

        internal var classLoader: ClassLoader? = null
        internal var fragmentClass: Class<*>? = null

        // 传入的参数
        internal var maxLifecycleState: Lifecycle.State? = null

        /**
         * Arguments for a fragment that has none; when null, an empty Bundle is used instead.
         */
        internal var arguments: Bundle? = null

        internal var primaryNavigation = false
        internal var addToBackStack = false
        /**
         * Four animation resource ids in setCustomAnimations order, or null to keep the default
         * transitions.
         */
        internal var animations: IntArray? = null

        fun fragment(fragment: Fragment): Builder {
            this.fragment = fragment
            return this
        }

        fun fragment(classLoader: ClassLoader, fragmentClass: Class<*>): Builder {
            this.classLoader = classLoader
            this.fragmentClass = fragmentClass
            return this
        }

        /**
         * Makes add and replace reuse a fragment already registered under the same tag instead of
         * creating one; attach reuses regardless.
         */
        fun unique(): Builder {
            this.unique = true
            return this
        }

        fun tag(tag: String): Builder {
            this.tag = tag
            return this
        }

        fun maxLifecycle(maxLifecycleState: Lifecycle.State): Builder {
            this.maxLifecycleState = maxLifecycleState
            return this
        }

        fun arguments(arguments: Bundle?): Builder {
            this.arguments = arguments
            return this
        }

        fun primaryNavigation(): Builder {
            this.primaryNavigation = true
            return this
        }

        fun addToBackStack(): Builder {
            this.addToBackStack = true
            return this
        }

        /**
         * An absent array, or one whose length is not four, is ignored and leaves any earlier
         * animations unchanged.
         */
        fun animations(animationBundle: Bundle): Builder {
            val a = animationBundle.getIntArray(FRAGMENT_CUSTOM_ANIMATION)
            if (a != null && a.size == 4) {
                animations = a
            }
            return this
        }

        /**
         * Same length rule: a three-element array, for example, is dropped without notice.
         */
        fun animations(animations: IntArray): Builder {
            if (animations.size == 4) {
                this.animations = animations
            }
            return this
        }
    }
}
