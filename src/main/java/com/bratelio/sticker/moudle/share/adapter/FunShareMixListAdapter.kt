/*
 * Binds one list mixing share targets and function items into a RecyclerView, choosing icon and
 * click behaviour by the item's interface type. A share item logs a click, may first route through
 * login when the host reports publish state, optionally publishes, and then calls toShare, which
 * builds data in a main-thread coroutine and hands it to doShare. A function item logs a click
 * unless it is Download or SaveToPack, runs doWork and then notifies onFunctionItemClick. The host
 * sets the list and callbacks; any null callback is skipped.
 */
package com.bratelio.sticker.moudle.share.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.uc.UserCenter
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemShareDialogBinding
import com.bratelio.sticker.base.OnLoginListener
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.ShareFunctionMixItem
import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.send.imp.FunctionItem
import com.bratelio.sticker.send.imp.function.Download
import com.bratelio.sticker.send.imp.function.SaveToPack
import com.bratelio.sticker.utils.extensions.launch
import kotlinx.coroutines.Dispatchers

class FunShareMixListAdapter : RecyclerView.Adapter<FunShareMixListAdapter.FunctionShareMixItemViewHolder>() {

    /**
     * Sent as the portal parameter of every click event; it stays empty unless the host sets it.
     */
    var portalName = ""
    var collectPrefix: String? = null
    /**
     * Handed to the login flow, so it must be set before a logged-out user taps in publish state.
     */
    var fragmentManager: FragmentManager? = null
    var dlgName = ""
    /**
     * Assigning a new list does not notify the adapter; the caller must refresh it afterwards.
     */
    var mixList: List<ShareFunctionMixItem> = listOf()

    /**
     * A null lambda counts as not publishing, because each check compares the result with true.
     */
    var isPublishState: (() -> Boolean)? = null
    var personalUse: (() -> Unit)? = null
    var publish: (() -> Unit)? = null
    /**
     * A null lambda or a null result skips the share silently.
     */
    var generateShareData: (suspend () -> CommonShareData?)? = null
    var onFunctionItemClick: (() -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): FunctionShareMixItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_share_function_mix, parent, false)
        return FunctionShareMixItemViewHolder(itemView)
    }

    /**
     * An item implementing both interfaces gets the function listener, since it is set second and
     * replaces the share listener.
     */
    override fun onBindViewHolder(holder: FunctionShareMixItemViewHolder, position: Int) {
        val item = mixList[position]
        if (item is CommonShareItem){
            holder.binding.icon.setImageResource(item.shareDrawableRes)
            holder.binding.root.setOnClickListener {
                AnalysisManager.sendEvent("EditorSave_Share_${item.sharePortal}_Click", EventParams.buildPortal(portalName))
                // Login is requested only when publishing is on and the user is logged out; every
                // other case shares straight away.
                if (isPublishState?.invoke() == true && UserCenter.getInstance().loginState == UserCenter.LoginState.NOT_LOGIN) {
                    UserCenter.startLogin(fragmentManager, 2, "EditorSave", object : OnLoginListener {
                        override fun onLoginClick(type: Int) {
                            // Type 2 publishes and then shares, type 3 shares without publishing,
                            // and any other type does nothing.
                            when (type) {
                                2 -> {
                                    publish?.invoke()
                                    toShare(holder.binding.root.context, item)
                                }
                                3 -> {
                                    toShare(holder.binding.root.context, item)
                                }
                            }
                        }

                        override fun onUserStateChange(type: String) {}

                        // Only a successful login publishes and shares; a failed login drops the
                        // tap.
                        override fun onLoginResult(isLogin: Boolean) {
                            if (isLogin) {
                                publish?.invoke()
                                toShare(holder.binding.root.context, item)
                            }
                        }
                    })
                }else{
                    // A logged-in user in publish state publishes before sharing; otherwise the
                    // item shares with no publish step.
                    if (isPublishState?.invoke() == true && UserCenter.getInstance().loginState != UserCenter.LoginState.NOT_LOGIN){
                        publish?.invoke()
                        toShare(holder.binding.root.context, item)
                    }else{
                        toShare(holder.binding.root.context, item)
                    }
                }

            }
        }

        if (item is FunctionItem){
            holder.binding.icon.setImageResource(item.icon)
            holder.binding.root.setOnClickListener {
                // Download and SaveToPack send no event here; every other function item logs an
                // event named after its portalName().
                when (item) {
                    is Download -> {

                    }
                    is SaveToPack -> {

                    }
                    else -> {
                        AnalysisManager.sendEvent("EditorSave_${item.portalName()}_Click", EventParams.buildPortal(portalName))
                    }
                }
                // This runs for every function item whichever branch matched, and the host
                // callback fires after doWork returns.
                item.doWork()
                onFunctionItemClick?.invoke()
            }
        }
    }

    override fun getItemCount(): Int {
        return mixList.size
    }

    private fun toShare(context: Context, item: CommonShareItem) {
        // The share data is built and doShare is called inside the coroutine, so publish calls
        // made before toShare are invoked first.
        context.launch(Dispatchers.Main) {
            generateShareData?.invoke()?.also { data ->
                item.doShare(data)
            }
        }
    }

    /**
     * The binding class is bound to the view inflated from item_share_function_mix, so that layout
     * must contain the icon view the binding declares.
     */
    class FunctionShareMixItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemShareDialogBinding.bind(itemView)
    }
}
