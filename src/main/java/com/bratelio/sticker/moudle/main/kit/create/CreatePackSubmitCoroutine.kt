/*
 * Checks a new pack's name, runs a login first when the login option is on and the user is signed
 * out, then hands the option and the name to the submit callback.
 */
package com.bratelio.sticker.moudle.main.kit.create

import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity

import com.calrolin.common.lang.ObjectStore
import com.calrolin.uc.UserCenter
import com.bratelio.sticker.utils.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

private suspend fun submitCreatePack(
    isNameValid: Boolean,
    onSubmit: ((Boolean, String) -> Unit)?,
    loginRequired: MutableState<Boolean>,
    activity: FragmentActivity,
    nameState: MutableState<String>
) {
    if (!isNameValid) {
        ToastUtils.shortShow(
            ObjectStore.getContext(),
            "Pack name requires at least 3 characters"
        )
        return
    }
    // Login is started only when the option is on and no one is signed in; in every other case the
    // submit happens at once.
    if (loginRequired.value &&
        UserCenter.getInstance().loginState == UserCenter.LoginState.NOT_LOGIN
    ) {
        withContext(Dispatchers.Main) {
            // collectLatest suspends until the login flow completes, so the submit below waits for
            // login to end; a false result turns the option from true to false.
            loginFlow(activity).collectLatest { value ->
                // Flip the option back when login did not succeed.
                if (!value) {
                    loginRequired.value = !loginRequired.value
                }
            }
            // Names that are blank after trimming are not submitted, and a null onSubmit is
            // skipped.
            if (nameState.value.trim().isNotBlank()) {
                onSubmit?.invoke(loginRequired.value, nameState.value)
            }
        }
    } else if (nameState.value.trim().isNotBlank()) {
        onSubmit?.invoke(loginRequired.value, nameState.value)
    }
}
