/*
 * Shows the user's created stickers, both online and local, in a three-column staggered grid, with
 * pull-to-refresh, load-more and a per-item action menu. The fragment registers with
 * MineDataSource.Marked.CreateSticker in onCreate and unregisters in onDestroy, and every change
 * it is told about triggers a refresh. loadData fetches on the IO dispatcher and then, on Main,
 * drives the adapter's numeric status and the empty view through loadStatusStart, loadStatusFail
 * and loadStatusSuccess. The more-menu actions for turning stickers public or private and for
 * deleting them call the server or local storage. Publishing needs a login; when the user is
 * logged out, login is started and the action is repeated after it succeeds.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.platform.BaseFragment
import com.calrolin.uc.UserCenter
import com.dratetia.textsticker.databinding.FragmentMineTabCreatedBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.base.OnLoginListenerAdapter
import com.bratelio.sticker.data.StickerHelper
import com.bratelio.sticker.data.api.http.StickerApiHelper
import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.feed.HeaderFooterViewHolder
import com.bratelio.sticker.helper.RedDotTool
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.moudle.base.FeedMineCreateItem
import com.bratelio.sticker.moudle.dialogs.menu.more.MoreMenuBottomSheetDialog
import com.bratelio.sticker.moudle.dialogs.menu.more.MoreMenuDeleteConfirmDialog
import com.bratelio.sticker.moudle.dialogs.menu.more.MoreMenuType
import com.bratelio.sticker.moudle.main.mine.v3.MineV3ViewModel
import com.bratelio.sticker.moudle.main.mine.v3.data.MineDataSource
import com.bratelio.sticker.moudle.main.mine.v3.data.MineLocalDataSource
import com.bratelio.sticker.moudle.main.mine.v3.data.sticker.MineLocalSticker
import com.bratelio.sticker.moudle.main.mine.v3.data.sticker.MineSticker
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess
import com.bratelio.sticker.pack.update.ui.MakePackActivity
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.pojo.StickerDetailPreLoadData
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.setupInsets
import com.bratelio.sticker.utils.stickerListDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MineStickerCreateFragment : BaseFragment(), MineDataSource.OnDataSourceChange {

    /**
     * Scoped to the host activity; this fragment only uses it to refresh user info after a login
     * made from the menu.
     */
    private val mineViewModel by activityViewModels<MineV3ViewModel>()

    /**
     * Null between onDestroyView and the next onCreateView, so every use goes through safe calls;
     * network and coroutine callbacks may finish after the view is gone.
     */
    var binding: FragmentMineTabCreatedBinding? = null

    /**
     * Lives for the whole fragment, not just the view, so loaded items survive view recreation;
     * onResume reloads only while it is empty.
     */
    private val adapter: MineCreateStickerAdapter by lazy {
        MineCreateStickerAdapter(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregisterChange in onDestroy, so onChange can arrive while no view exists;
        // the adapter still reloads and the view updates are skipped.
        MineDataSource.Marked.CreateSticker.registerChange(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMineTabCreatedBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        MineDataSource.Marked.CreateSticker.unregisterChange(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Drops the footer callback, which captures this fragment, once the view is gone.
        adapter.setFooterActionCallback(null)
    }

    override fun onResume() {
        super.onResume()
        Logger.d("MineCreate", "onResume")
        // Loads only on the first resume or after every item has been removed, so returning to the
        // tab keeps the current list and scroll state.
        if (adapter.isEmpty) {
            loadData(false, true)
        }
        val needShowTabMine = RedDotTool.needShowTabMine()
        binding?.emptyCreateButtonDot2?.visibility =
            if (needShowTabMine) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.d("MineCreate", "onViewCreated")
        binding?.let {
            it.createHeader.setOnClickListener {
                AnalysisManager.sendEvent(
                    "Mine_CreatePack_Click", hashMapOf(
                        "portal" to "MineStickers"
                    )
                )
                MakePackActivity.start(requireContext(), "MineStickers")
                RedDotTool.resetTabMine()
                // Posts a bus event after the red-dot reset so other subscribers can update their
                // own dot state.
                RxBus.getDefault().post(MsgEvent(640000, "MineRed"))
            }

            // The insets argument is ignored; the list always gets a fixed 56dp bottom padding.
            setupInsets { _ ->
                it.rv.setPadding(0, 0, 0, dip2px(56f))
            }

            it.rv.addItemDecoration(stickerListDecoration)
            it.rv.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)

            // Online data takes precedence: the local branch runs only when the item has no
            // onlineSticker.
            adapter.onItemClick = {
                val item = it.item
                item.onlineSticker?.let {
                    ContentOpener.openSticker(
                        getContext(), it.id, null, null, true, "Created", null,
                        it.isHD, it.anim, null, null
                    )
                } ?: item.localSticker?.let {
                    // A local sticker opens with its name as preload data and -1 where the online
                    // branch passes isHD.
                    ContentOpener.openSticker(
                        getContext(),
                        it.id,
                        null,
                        null,
                        false,
                        "mineLocalSticker",
                        StickerDetailPreLoadData(it.name),
                        -1,
                        it.anim,
                        null,
                        null
                    )
                }
            }
            adapter.onItemMoreClick = {
                showMenu(it)
                AnalysisManager.sendEvent("MineStickers_Item_More_Click")
            }

            // Both footer paths load the next page without clearing: a retry when the footer
            // reports state 2, and an automatic load-more.
            adapter.setFooterActionCallback(object : HeaderFooterViewHolder.OnFooterActionCallback {
                override fun onAction(state: Int) {
                    if (state == 2) {
                        loadData(true, false)
                    }
                }

                override fun onLoadMore() {
                    loadData(true, false)
                }
            })
            it.rv.adapter = adapter

            it.refreshLayout.setOnRefreshListener {
                loadData(false, true)
            }

            it.emptyCreateButton.setOnClickListener {
                AnalysisManager.sendEvent("Mine_CreateSticker_Click")
                ToolsMakerProcess.Build()
                    .openNGallery(requireActivity().supportFragmentManager, "MineStickers")
            }
        }
    }

    /**
     * isLoadMore only picks the tag string sent to the data source; isRefresh is passed on and
     * also decides whether the adapter is cleared before the new results go in.
     */
    private fun loadData(isLoadMore: Boolean, isRefresh: Boolean) {
        // The refresh spinner shows only for refreshes, while the adapter is put into status 2 for
        // both refresh and load-more.
        loadStatusStart(isRefresh)

        // Runs in the fragment's lifecycleScope, so it is cancelled at onDestroy rather than
        // onDestroyView.
        lifecycleScope.launch(Dispatchers.IO) {
            val p = MineDataSource.getMineCreateStickers(
                hashCode().toString(),
                if (isLoadMore) "onLoadMore" else "onPull",
                isRefresh,
                false
            )
            withContext(Dispatchers.Main) {
                binding?.refreshLayout?.isRefreshing = false
                val isSuccess = p.first
                val values = p.second
                if (!isSuccess) {
                    // On failure the status is set to 5 first; if the values are also empty,
                    // loadStatusFail then replaces it with 0 or 3.
                    adapter.setStatus(5)
                }
                // Any empty result, successful or not, takes the fail path. A successful empty
                // refresh clears the adapter first, so the empty view is shown.
                if (values.isEmpty()) {
                    if (isRefresh && isSuccess) {
                        adapter.clear()
                        adapter.notifyDataChanged()
                    }
                    loadStatusFail()
                } else {
                    // A refresh replaces the list and a load-more appends to it. Example: a
                    // successful refresh that returns 10 stickers clears the adapter, sets status
                    // 1, appends 10 items and hides the empty view.
                    if (isRefresh) {
                        adapter.clear()
                    }
                    adapter.setStatus(
                        if (isSuccess) 1
                        else 5
                    )
                    loadStatusSuccess(values)
                }
            }

        }

    }

    /**
     * Always sets adapter status 2 before a fetch; the result handling in loadData then overwrites
     * it.
     */
    private fun loadStatusStart(isRefresh: Boolean) {
        binding?.refreshLayout?.isRefreshing = isRefresh
        adapter.setStatus(2, true)
    }

    /**
     * With no items the empty view shows and the status becomes 0; otherwise the existing items
     * stay and the status becomes 3.
     */
    private fun loadStatusFail() {
        if (adapter.isEmpty) {
            binding?.emptyStickerContainer?.visibility = View.VISIBLE
            adapter.setStatus(0)
            Logger.d("MineCreate", "fail isEmpty = true")
        } else {
            adapter.setStatus(3)
            Logger.d("MineCreate", "fail isEmpty = false")
        }
    }

    /**
     * Wraps each sticker in its own feed item. The unchecked cast only adapts the list to the
     * adapter's generic type. The empty view uses INVISIBLE rather than GONE, so it keeps its
     * layout space.
     */
    private fun loadStatusSuccess(values: List<MineSticker>) {
        val items = values.toFeedList()
        Logger.d("MineCreate", "item size = ${items.size}")
        @Suppress("UNCHECKED_CAST")
        adapter.appendItems(items as MutableList<FeedItem<Any>>)

        adapter.notifyDataChanged()
        binding?.emptyStickerContainer?.visibility =
            if (adapter.isEmpty) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Keeps the input order and gives an empty list for empty input.
     */
    private fun List<MineSticker>.toFeedList(): MutableList<FeedMineCreateItem> {
        val list = mutableListOf<FeedMineCreateItem>()
        forEach {
            list.add(FeedMineCreateItem(it))
        }
        return list
    }

    /**
     * linkedMapOf keeps the order of insertion, so the visibility entry (public or private) always
     * comes before Delete in the dialog.
     */
    private fun showMenu(item: FeedItem<MineSticker>) {
        val mineStickerItem = item.item
        val menu = linkedMapOf<MoreMenuType, () -> Unit>()

        mineStickerItem.onlineSticker?.let { sticker ->
            if (sticker.isPrivateSticker()) {
                // A private online sticker gets only Turn public; any other online sticker gets
                // only Turn private.
                menu[MoreMenuType.TURN_PUBLIC] = {
                    AnalysisManager.sendEvent(
                        "More_Dlg_Click", hashMapOf(
                            "portal" to "TurnPublish"
                        )
                    )
                    showMenu_publicOnlineSticker(sticker)
                }
            } else {
                // The "turning private" toast shows at once, without waiting for the result. On
                // success the item's state is set to 300 in place and the adapter is redrawn. A
                // failure does nothing visible.
                menu[MoreMenuType.TURN_PRIVATE] = {
                    AnalysisManager.sendEvent(
                        "More_Dlg_Click", hashMapOf(
                            "portal" to "TurnPrivate"
                        )
                    )
                    StickerApiHelper.privateSticker(
                        sticker.id,
                        object : ResultListener<Result> {
                            override fun onSuccess(r: Result?) {
                                item.item.onlineSticker?.state = 300
                                adapter.notifyDataChanged()
                                ToastUtils.longShow(
                                    ObjectStore.getContext(),
                                    R.string.mine_sticker_or_pack_turn_success
                                )
                            }

                            override fun onFailed(r: Result?) {
                            }
                        })
                    ToastUtils.longShow(
                        ObjectStore.getContext(),
                        R.string.mine_sticker_or_pack_turn_private
                    )
                }
            }
        } ?: mineStickerItem.localSticker?.let { localSticker ->
            //做Local的其他操作
            menu[MoreMenuType.TURN_PUBLIC] = {
                AnalysisManager.sendEvent(
                    "More_Dlg_Click", hashMapOf(
                        "portal" to "TurnPublish"
                    )
                )
                showMenu_publicLocalSticker(localSticker)
            }

        }
        // Delete is added for every item, whether online, local or neither, and always runs behind
        // a confirmation dialog.
        menu[MoreMenuType.DELETE] = {
            AnalysisManager.sendEvent(
                "More_Dlg_Click", hashMapOf(
                    "portal" to "Delete"
                )
            )
            MoreMenuDeleteConfirmDialog.show(parentFragmentManager, 0) {
                val online = item.item.onlineSticker
                if (online != null) {
                    // For an online sticker, the list item and the local record with the same id
                    // are removed only after the server confirms the delete.
                    StickerApiHelper.deleteSticker(
                        online.id,
                        object : ResultListener<Result> {
                            override fun onSuccess(r: Result?) {
                                MineLocalDataSource.deleteMineLocalStickers(online.id)
                                adapter.removeItem(item)
                                AnalysisManager.sendEvent(
                                    "More_Item_Delete_Succ", hashMapOf(
                                        "portal" to "MineSticker"
                                    )
                                )
                                // Hops to Main so the empty-view update runs on the UI thread,
                                // whatever thread the callback arrives on.
                                lifecycleScope.launch(Dispatchers.Main) {
                                    binding?.emptyStickerContainer?.visibility =
                                        if (adapter.isEmpty) View.VISIBLE else View.INVISIBLE
                                }
                            }

                            override fun onFailed(r: Result?) {
                            }
                        })
                } else {
                    // A local-only sticker is deleted from local storage and the list at once,
                    // with no network call.
                    val localSticker = item.item.localSticker
                    if (localSticker != null) {
                        MineLocalDataSource.deleteMineLocalStickers(localSticker.id)
                        adapter.removeItem(item)
                        AnalysisManager.sendEvent(
                            "More_Item_Delete_Succ", hashMapOf(
                                "portal" to "MineSticker"
                            )
                        )
                        lifecycleScope.launch(Dispatchers.Main) {
                            binding?.emptyStickerContainer?.visibility =
                                if (adapter.isEmpty) View.VISIBLE else View.INVISIBLE
                        }
                    }
                }
            }
        }

        if (menu.isNotEmpty()) {
            MoreMenuBottomSheetDialog.getInstance(menu, "MineSticker")
                .show(parentFragmentManager, "mine_sticker_menu")
        }
    }

    /**
     * When logged in, uploads the local file with its template, background and style ids on IO.
     * When logged out, starts login and, only on success, calls itself again and refreshes user
     * info; a cancelled or failed login does nothing.
     */
    private fun showMenu_publicLocalSticker(localSticker: MineLocalSticker) {
        if (UserCenter.getInstance().isLogin) {
            lifecycleScope.launch(Dispatchers.IO) {
                val response = StickerHelper.syncOperateSticker(
                    localSticker.getPath(),
                    localSticker.classification,
                    localSticker.id,
                    localSticker.templateId,
                    localSticker.bgId,
                    localSticker.styleTid,
                    true,
                    "download", "Mine"
                )
                // The success event and toast depend on a non-null response. The toast below is
                // shown right away, before the upload completes.
                if (response != null) {
                    AnalysisManager.sendEvent("EditorSave_Upload_Succ", hashMapOf("portal" to "MineSticker"))
                    ToastUtils.longShow(
                        ObjectStore.getContext(),
                        R.string.mine_sticker_or_pack_turn_success
                    )
                }
            }
            ToastUtils.longShow(
                ObjectStore.getContext(),
                R.string.mine_sticker_or_pack_turn_public
            )
        } else {
            UserCenter.startLogin(requireActivity().supportFragmentManager,
                0, "MineSticker", object : OnLoginListenerAdapter() {
                    override fun onLoginResult(isLogin: Boolean) {
                        if (isLogin) {
                            showMenu_publicLocalSticker(localSticker)
                            mineViewModel.fetchUserInfo()
                        }
                    }
                })
        }
    }

    /**
     * Same login flow as the local variant. On server success the whole list reloads on Main, so
     * the item shows its new visibility; a failure does nothing visible.
     */
    private fun showMenu_publicOnlineSticker(onlineSticker: OnlineSticker) {
        if (UserCenter.getInstance().isLogin) {
            StickerApiHelper.publicSticker(
                onlineSticker.id,
                object : ResultListener<Result> {
                    override fun onSuccess(r: Result?) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            loadData(false, true)
                        }
                        ToastUtils.longShow(
                            ObjectStore.getContext(),
                            R.string.mine_sticker_or_pack_turn_success
                        )
                    }

                    override fun onFailed(r: Result?) {
                    }
                })

            ToastUtils.longShow(
                ObjectStore.getContext(),
                R.string.mine_sticker_or_pack_turn_public
            )
        } else {
            UserCenter.startLogin(requireActivity().supportFragmentManager,
                0, "MineSticker", object : OnLoginListenerAdapter() {
                    override fun onLoginResult(isLogin: Boolean) {
                        if (isLogin) {
                            showMenu_publicOnlineSticker(onlineSticker)
                            mineViewModel.fetchUserInfo()
                        }
                    }
                })
        }
    }

    /**
     * Any change reported by the data source reloads the list from the start.
     */
    override fun onChange() {
        loadData(false, true)
    }

}


/**
 * Private to this file, so it does not clash with another file's TAG in the same package.
 */
private const val TAG = "MineCreate"
