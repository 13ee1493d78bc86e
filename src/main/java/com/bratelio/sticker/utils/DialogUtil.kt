/*
 * Shows, finds and dismisses DialogFragments in a FragmentManager, using the Java class name of a
 * given class as the fragment tag. Each call that changes fragments returns silently on a null
 * manager or once state has been saved, and commits allowing state loss. The reified inline
 * overloads take the tag class from their type parameter.
 */
package com.bratelio.sticker.utils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object DialogUtil {
    @JvmStatic
    fun dismiss(dialogTag: Class<*>, fm: FragmentManager?) {
        fm ?: return
        if (fm.isStateSaved) {
            return
        }
        // A fragment under this tag that isn't a DialogFragment is left in place.
        val prevDialog = fm.findFragmentByTag(dialogTag.name)
        if (prevDialog is DialogFragment) {
            prevDialog.dismissAllowingStateLoss()
        }
    }

    @JvmStatic
    fun dismissAll(fm: FragmentManager?) {
        fm ?: return
        if (fm.isStateSaved) {
            return
        }
        // Removes every DialogFragment the manager holds, whatever its tag, in a single
        // transaction.
        val allDialog = fm.fragments
        val transaction = fm.beginTransaction()
        allDialog.forEach {dialogFragment ->
            if (dialogFragment is DialogFragment) {
                transaction.remove(dialogFragment)
            }
        }
        transaction.commitAllowingStateLoss()
    }

    @JvmStatic
    fun exists(dialogTag: Class<*>, fm: FragmentManager): Boolean {
        return fm.findFragmentByTag(dialogTag.name) is DialogFragment
    }

    @JvmOverloads
    @JvmStatic
    fun show(dialog: DialogFragment, dialogTag: Class<*>, fm: FragmentManager?, isNow: Boolean = false) {
        fm ?: return;
        if (fm.isStateSaved) {
            return
        }
        val prevDialog = fm.findFragmentByTag(dialogTag.name)
        // Any fragment already under the tag, dialog or not, blocks the add, so repeated calls
        // don't stack copies.
        if (prevDialog == null) {
            val transaction = fm.beginTransaction()
            transaction.add(dialog, dialogTag.name)
            // isNow commits synchronously, so exists sees the dialog as soon as this returns;
            // otherwise the add runs later.
            if (isNow) {
                transaction.commitNowAllowingStateLoss()
            } else {
                transaction.commitAllowingStateLoss()
            }
        }
    }

    inline fun <reified T : DialogFragment> exists(fm: FragmentManager): Boolean {
        return exists(T::class.java, fm)
    }

    inline fun <reified T : DialogFragment> dismiss(fm: FragmentManager?) {
        dismiss(T::class.java, fm)
    }

    /**
     * T is the static type of the argument, so a subclass instance passed as its base type is
     * tagged with the base class name.
     */
    inline fun <reified T : DialogFragment> show(dialog: T, fm: FragmentManager?, now: Boolean = false) {
        show(dialog, T::class.java, fm, now)
    }
}
