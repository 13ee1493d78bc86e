/*
 * Shows the user's created sticker packs, both online and local-only, in a list with
 * pull-to-refresh and a load-more footer. Each load calls MineDataSource.getMineCreatePacks on the
 * IO dispatcher and switches to Main to apply the result. loadStatusStart, loadStatusSuccess and
 * loadStatusFail then set numeric adapter status codes and show or hide the empty-state container.
 * The fragment registers with Marked.CreatePack from onCreate to onDestroy, and any change it
 * reports triggers a full reload. Each item's "more" button opens a bottom sheet built by
 * showMenu, whose actions change a pack's visibility or delete it on the server or on the device.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isInvisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.platform.BaseFragment
import com.calrolin.uc.UserCenter
import com.dratetia.textsticker.databinding.FragmentMineTabPackCreatedBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.base.OnLoginListenerAdapter
import com.bratelio.sticker.data.UGCPackHelper
import com.bratelio.sticker.data.api.http.PackApiHelper
import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.feed.HeaderFooterViewHolder
import com.bratelio.sticker.helper.RedDotTool
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.moudle.base.FeedMinePackCreateItem
import com.bratelio.sticker.moudle.dialogs.menu.more.MoreMenuBottomSheetDialog
import com.bratelio.sticker.moudle.dialogs.menu.more.MoreMenuDeleteConfirmDialog
import com.bratelio.sticker.moudle.dialogs.menu.more.MoreMenuType
import com.bratelio.sticker.moudle.main.mine.v3.MineV3ViewModel
import com.bratelio.sticker.moudle.main.mine.v3.data.MineDataSource
import com.bratelio.sticker.moudle.main.mine.v3.data.MineDataSource.Marked
import com.bratelio.sticker.moudle.main.mine.v3.data.MineDataSource.OnDataSourceChange
import com.bratelio.sticker.moudle.main.mine.v3.data.MineLocalDataSource
import com.bratelio.sticker.moudle.main.mine.v3.data.pack.MinePack
import com.bratelio.sticker.pack.StickerPackLoader
import com.bratelio.sticker.pack.trueStickerSize
import com.bratelio.sticker.pack.update.ui.MakePackActivity
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.setupInsets
import com.bratelio.sticker.utils.stickerListDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class MinePackCreateFragment : BaseFragment(), OnDataSourceChange {
    /**
     * Non-null only between onCreateView and onDestroyView; asynchronous callbacks read it with ?.
     * so they touch no views once the view is gone.
     */
    var binding: FragmentMineTabPackCreatedBinding? = null
    /**
     * Shared with the host activity, so fetchUserInfo after a login reaches the activity-wide user
     * state.
     */
    private val mineViewModel: MineV3ViewModel by activityViewModels()

    /**
     * Created on first use and kept for the fragment's whole life, not the view's, so items
     * survive view recreation and onResume can skip loading when items remain.
     */
    private val adapter by lazy {
        MineCreatePackAdapter(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to onCreate/onDestroy rather than the view, so onChange can run while no view
        // exists; loadData then updates only the adapter because every binding access is
        // null-guarded.
        Marked.CreatePack.registerChange(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentMineTabPackCreatedBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Marked.CreatePack.unregisterChange(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The adapter outlives the view, so the footer listener is removed here and onViewCreated
        // installs a fresh one.
        adapter.setFooterActionCallback(null)
    }

    override fun onResume() {
        super.onResume()
        Logger.d(TAG, "onResume")
        // Fetches only when the list holds nothing, for example on the first resume or after every
        // pack was deleted; otherwise a resume reuses the kept items.
        if (adapter.isEmpty()) {
            loadData(false, true)
        }

        // Read on every resume, so the dots follow the flag that resetTabMine clears when a create
        // button is tapped; both dots share the one flag.
        val needShowDot = RedDotTool.needShowTabMine()
        val b = binding ?: return
        b.emptyCreateButtonDot.visibility = if (needShowDot) View.VISIBLE else View.GONE
        b.emptyCreateButtonDot2.visibility = if (needShowDot) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.d(TAG, "onViewCreated")
        val b = binding ?: return

        // Adds 56dp of bottom padding to the list inside the insets callback.
        setupInsets {
            b.rv.setPadding(0, 0, 0, 56f.dip2px())
        }
        //初始化RecyclerView
        b.rv.addItemDecoration(stickerListDecoration)
        // Same action as the empty-state button at the bottom of onViewCreated: log the click,
        // open MakePackActivity and clear the tab red dot.
        b.createHeader.setOnClickListener {
            AnalysisManager.sendEvent("Mine_CreatePack_Click", hashMapOf("portal" to "MinePacks"))
            MakePackActivity.start(requireContext(), "MinePacks")
            RedDotTool.resetTabMine()
        }
        b.rv.setLayoutManager(LinearLayoutManager(requireContext()))
        // Uses the online pack when there is one and falls back to the local pack; an item with
        // neither opens nothing.
        adapter.onItemClick = {
            val data = it.item.onlinePack ?: it.item.localPack?.stickerPack
            if (data != null) {
                ContentOpener.openPack(requireActivity(), data, "Created")
            }
        }
        adapter.onItemMoreClick = {
            //弹出menu菜单
            showMenu(it)
            Logger.d(TAG, "Click More")
            AnalysisManager.sendEvent("MinePacks_Item_More_Click")
        }
        // A footer action with status 2 and a load-more request both fetch the next page without
        // clearing the list.
        adapter.setFooterActionCallback(object : HeaderFooterViewHolder.OnFooterActionCallback {
            override fun onAction(status: Int) {
                if (status == 2) {
                    loadData(true, false)
                }
            }

            override fun onLoadMore() {
                loadData(true, false)
            }
        })
        //设置适配器
        b.rv.setAdapter(adapter)
        //当页面刷新时
        b.refreshLayout.setOnRefreshListener {
            // A pull gives a full reload: the spinner shows and existing items are replaced.
            loadData(false, true)
        }

        b.emptyCreateButton.setOnClickListener {
            AnalysisManager.sendEvent("Mine_CreatePack_Click", hashMapOf("portal" to "MinePacks"))
            MakePackActivity.start(requireContext(), "MinePacks")
            RedDotTool.resetTabMine()
        }
    }

    /**
     * 给贴纸项设置菜单
     *
     * @param item 贴纸项
     */
    private fun showMenu(item: FeedItem<MinePack>) {
        val pack = item.item
        // Insertion order is kept, so a visibility option, when added, comes before Delete in the
        // sheet.
        val menuList = linkedMapOf<MoreMenuType, () -> Unit>()

        // Online packs get exactly one visibility toggle chosen by isPrivatePack; local-only packs
        // can only be made public, and only with at least three stickers.
        val onlinePack = pack.onlinePack
        if (onlinePack != null) {
            if (onlinePack.isPrivatePack) {
                menuList[MoreMenuType.TURN_PUBLIC] = {
                    AnalysisManager.sendEvent("More_Dlg_Click", hashMapOf("portal" to "TurnPublish"))
                    showMenu_publicOnlinePack(onlinePack)
                }
            } else {
                menuList[MoreMenuType.TURN_PRIVATE] = {
                    AnalysisManager.sendEvent("More_Dlg_Click", hashMapOf("portal" to "TurnPrivate"))
                    PackApiHelper.privatePack(onlinePack.identifier, object : ResultListener<Result?> {
                        override fun onSuccess(p0: Result?) {
                            // Updates the in-memory pack to state 300 and redraws, so the menu
                            // built next time offers Turn public without a refetch.
                            pack.onlinePack?.state = 300
                            adapter.notifyDataChanged()
                            ToastUtils.longShow(ObjectStore.getContext(), R.string.mine_sticker_or_pack_turn_success)
                        }

                        override fun onFailed(p0: Result?) {
                        }
                    })
                    ToastUtils.longShow(ObjectStore.getContext(), R.string.mine_sticker_or_pack_turn_private)
                }
            }
        } else {
            val localPack = pack.localPack?.stickerPack
            // Example: a local pack whose trueStickerSize is 2 gets no Turn public entry, so its
            // menu shows only Delete.
            if (localPack != null && localPack.trueStickerSize() >= 3) {
                menuList[MoreMenuType.TURN_PUBLIC] = {
                    AnalysisManager.sendEvent("More_Dlg_Click", hashMapOf("portal" to "TurnPublish"))
                    showMenu_publicLocalPack(localPack)
                }
            }
        }

        menuList[MoreMenuType.DELETE] = {
            AnalysisManager.sendEvent("More_Dlg_Click", hashMapOf("portal" to "Delete"))
            MoreMenuDeleteConfirmDialog.show(parentFragmentManager, 1) {
                // Holds the online pack itself, not its identifier.
                val id = pack.onlinePack
                if (id != null) {
                    PackApiHelper.deletePack(id.identifier, object : ResultListener<Result?> {
                        override fun onSuccess(p0: Result?) {
                            // The local copy and its record are removed only after the server
                            // delete succeeds; both are keyed by the online identifier here.
                            pack.localPack?.let { it1 ->
                                StickerPackLoader.delStickerPack(ObjectStore.getContext(), it1.stickerPack)
                            }
                            MineLocalDataSource.deleteMineLocalPacks(id.identifier)
                            // Moves the adapter change onto the main thread from the listener,
                            // within the fragment's lifecycle scope.
                            lifecycleScope.launch(Dispatchers.Main) {
                                adapter.removeItem(item)
                                // isInvisible is the negation of isEmpty, so the empty container
                                // appears only when the last item is removed.
                                binding?.emptyPackContainer?.isInvisible = adapter.isEmpty().not()
                            }
                            AnalysisManager.sendEvent("More_Item_Delete_Succ", hashMapOf("portal" to "MinePack"))
                        }

                        override fun onFailed(p0: Result?) {
                        }
                    })
                } else {
                    // A pack that was never uploaded is deleted at once on the device, and its
                    // record is keyed by the local pack id.
                    pack.localPack?.let { it1 ->
                        StickerPackLoader.delStickerPack(ObjectStore.getContext(), it1.stickerPack)
                        MineLocalDataSource.deleteMineLocalPacks(it1.id)
                        lifecycleScope.launch(Dispatchers.Main) {
                            adapter.removeItem(item)
                            binding?.emptyPackContainer?.isInvisible = adapter.isEmpty().not()
                        }
                        AnalysisManager.sendEvent("More_Item_Delete_Succ", hashMapOf("portal" to "MinePack"))
                    }
                }
            }
        }

        if (menuList.isNotEmpty()) {
            val bottomDlg = MoreMenuBottomSheetDialog.getInstance(menuList, "MinePack")
            bottomDlg.show(parentFragmentManager, "mine_sticker_menu")
        }

    }

    private fun showMenu_publicLocalPack(localPack: StickerPack) {
        // Checked again here because this method also re-runs after login, not only from the
        // filtered menu.
        if (localPack.trueStickerSize() < 3) {
            ToastUtils.shortShow(context, R.string.min_6_tip)
            return
        }
        // Any login state other than NOT_LOGIN is treated as logged in and proceeds straight to
        // the upload.
        val loginState = UserCenter.getInstance().loginState;
        if (loginState != UserCenter.LoginState.NOT_LOGIN) {
            // The upload starts on the IO dispatcher inside lifecycleScope, so it is cancelled if
            // the fragment is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                UGCPackHelper.uploadPack(localPack, true, object : UGCPackHelper.UploadCallback {
                    override fun onSuccess(p0: OnlineStickerPack?) {
                        AnalysisManager.sendEvent("Pack_Upload_Succ", hashMapOf("portal" to "MinePack"))
                    }

                    override fun onFailed(p0: Int) {}
                    override fun onProgress(p0: Long, p1: Long) {}
                })
            }
            ToastUtils.longShow(ObjectStore.getContext(), R.string.mine_sticker_or_pack_turn_public)
        } else {
            // Each of the two callbacks below re-runs this method after a login, where the login
            // state is checked once more, and then refreshes user info.
            UserCenter.startLogin(requireActivity().supportFragmentManager, 3, "MinePack", object : OnLoginListenerAdapter() {
                override fun onLoginClick(loginState: Int) {
                    super.onLoginClick(loginState)
                    if (loginState == 2) {
                        showMenu_publicLocalPack(localPack)
                        mineViewModel.fetchUserInfo()
                    }
                }

                override fun onLoginResult(success: Boolean) {
                    if (success) {
                        showMenu_publicLocalPack(localPack)
                        mineViewModel.fetchUserInfo()
                    }
                }
            })
        }
    }

    private fun showMenu_publicOnlinePack(onlineStickerPack: OnlineStickerPack) {
        // The online check counts the stickers list directly, while the local path uses
        // trueStickerSize; both need at least 3.
        if (onlineStickerPack.stickers.size < 3) {
            ToastUtils.shortShow(context, R.string.min_6_tip)
            return
        }
        val loginState = UserCenter.getInstance().loginState;
        if (loginState != UserCenter.LoginState.NOT_LOGIN) {
            // Only the server-side state is changed here; unlike the private path, no local pack
            // state is updated.
            PackApiHelper.publicPack(onlineStickerPack.identifier, object : ResultListener<Result> {
                override fun onSuccess(result: Result?) {
                    ToastUtils.longShow(ObjectStore.getContext(), R.string.mine_sticker_or_pack_turn_success)
                }

                override fun onFailed(result: Result?) {

                }
            })
            ToastUtils.longShow(ObjectStore.getContext(), R.string.mine_sticker_or_pack_turn_public)
        } else {
            UserCenter.startLogin(requireActivity().supportFragmentManager, 3, "MinePack", object : OnLoginListenerAdapter() {
                override fun onLoginClick(loginState: Int) {
                    super.onLoginClick(loginState)
                    if (loginState == 2) {
                        showMenu_publicOnlinePack(onlineStickerPack)
                        mineViewModel.fetchUserInfo()
                    }
                }

                override fun onLoginResult(success: Boolean) {
                    if (success) {
                        showMenu_publicOnlinePack(onlineStickerPack)
                        mineViewModel.fetchUserInfo()
                    }
                }
            })
        }
    }

    /**
     * 加载
     *
     * @param isLoadMore 是否是加载更多
     * @param reLoad     是否需要从新加载
     */
    private fun loadData(isLoadMore: Boolean, reLoad: Boolean) {
        // Sets footer status 2 and shows the pull spinner only when reLoad is true.
        loadStatusStart(reLoad)
        lifecycleScope.launch(Dispatchers.IO) {
            // The fragment's hashCode string and "onLoadMore" or "onPull" are passed through as
            // given; the result is a Pair whose first value is a Boolean and whose second value is
            // the pack list.
            val data = MineDataSource.getMineCreatePacks(
                this@MinePackCreateFragment.hashCode().toString(),
                if (isLoadMore) "onLoadMore" else "onPull",
                reLoad, false
            )
            withContext(Dispatchers.Main) {
                // Stops the pull spinner for every outcome, empty or not.
                binding?.refreshLayout?.isRefreshing = false
                // A false first value sets status 5 even before the list is checked; the non-empty
                // branch sets the status again below.
                if (data.first.not()) adapter.setStatus(5)
                // An empty result counts as a failure. On a reload the old items are cleared first,
                // so packs removed elsewhere do not stay listed.
                if (data.second.isEmpty()) {
                    if (reLoad) {
                        adapter.clear()
                        // Redrawing here is needed because loadStatusFail changes only the status,
                        // not the items.
                        adapter.notifyDataChanged()
                    }
                    loadStatusFail()
                } else {
                    if (reLoad) {
                        //重新加载则清空Adapter内数据
                        adapter.clear()
                    }
                    // Example: (true, 10 packs) sets status 1 and appends 10 items; (false, 10
                    // packs) appends them with status 5.
                    adapter.setStatus(if (data.first) 1 else 5)
                    loadStatusSuccess(data.second)
                }
            }
        }
    }

    private fun loadStatusStart(reLoad: Boolean) {
        binding?.refreshLayout?.isRefreshing = reLoad
        // The second argument true is passed through to setStatus as given.
        adapter.setStatus(2, true)
    }

    private fun loadStatusSuccess(data: List<MinePack>) {
        // Appends to the current items; on a reload loadData has already cleared them, so the
        // result replaces the list.
        adapter.appendItems(data.toFeedList())
        Logger.d(TAG, "item size = ${data.toFeedList().size}")
        adapter.notifyDataChanged()
        binding?.also {
            // Hides the empty container whenever at least one item is present.
            it.emptyPackContainer.isInvisible = adapter.isEmpty().not()
        }
    }

    private fun loadStatusFail() {
        // With no items, the empty container shows and the status becomes 0; with items kept from
        // before, they stay and the status becomes 3.
        if (adapter.isEmpty()) {
            binding?.emptyPackContainer?.visibility = View.VISIBLE
            adapter.setStatus(0)
            Logger.d(TAG, "fail isEmpty = true")
        } else {
            adapter.setStatus(3)
            Logger.d(TAG, "fail isEmpty = false")
        }
    }

    /**
     * Wraps each pack one-to-one in list order; an empty input gives an empty list.
     */
    private fun List<MinePack>.toFeedList(): List<FeedMinePackCreateItem> {
        val result = mutableListOf<FeedMinePackCreateItem>()
        for (item in this) {
            result.add(FeedMinePackCreateItem(item))
        }
        return result;
    }

    /**
     * Invoked through the Marked.CreatePack registration; always reloads from the first page,
     * clearing the current items.
     */
    override fun onChange() {
        loadData(false, true)
    }

    companion object {
        private const val TAG = "MinePackCreateFragment"
    }
}
