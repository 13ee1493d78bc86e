/*
 * Holds the state behind a user's "mine" screen: a paged flow of downloaded sticker packs, a list
 * of locally downloaded stickers, and the user's profile info. reloadStickers reads downloaded ids
 * from LiteCache on the IO dispatcher, turns each id into an entity pointing at a .webp file in
 * the app's files directory, and emits the list in reverse order. fetchUserInfo combines the local
 * UserCenter user, a freshly loaded online user and the local sticker count into one MineUserInfo
 * emission. preOnlineUser carries the last successful online fetch across calls.
 */
package com.bratelio.sticker.moudle.main.mine.v3

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.calrolin.uc.User
import com.calrolin.uc.UserCenter
import com.bratelio.sticker.data.api.http.UserApiHelper
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.moudle.main.mine.v3.child.pack.MinePackDownloadPagingSource
import com.bratelio.sticker.pack.update.model.LocalStickerEntity
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.utils.TextUtilsEx
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MineV3ViewModel: ViewModel() {

    companion object {
        private const val TAG = "MineV3ViewModel"
    }

    /**
     * Set only by fetchUserInfo, and a failed fetch leaves it unchanged, so the last remote
     * profile survives later failures; local fields are also written into it in place.
     */
    private var preOnlineUser: User? = null

    /**
     * Returns null without any network call when the id is missing, blank or "fake_id", and turns
     * any Throwable from the load into null.
     */
    private suspend fun fetchUser(): User? {
        val userId = UserCenter.getInstance().getUserId() ?: return null
        if (userId.isBlank() || userId == "fake_id") return null
        return withContext(Dispatchers.IO) {
            try {
                UserApiHelper.loadOnlineUser(userId, false, false, 1010L * 100)
            } catch (e: Throwable) {
                null
            }
        }
    }

    /**
     * Loads pages of 20 packs and fetches the next page once the list is within 5 items of the
     * end; cachedIn keeps loaded pages for every collector while viewModelScope lives.
     */
    val downloadPacksPagerFlow: Flow<PagingData<StickerPack>> = Pager(
        config = PagingConfig(
            pageSize = 20,
            prefetchDistance = 5,
            enablePlaceholders = false
        ),
        pagingSourceFactory = { MinePackDownloadPagingSource() }
    ).flow.cachedIn(viewModelScope)

    val contentIsNotEmpty = MutableStateFlow(false)

    val userInfoFlow: MutableStateFlow<MineUserInfo>

    val downloadContentIsNotEmpty:MutableStateFlow<Boolean> by lazy { MutableStateFlow(false) }

    val downloadStickers: MutableStateFlow<MutableList<LocalStickerEntity>> by lazy {
        MutableStateFlow(mutableListOf())
    }

    /**
     * Collects ids across every reloadStickers call; nothing here ever removes them.
     */
    val downloadHashSet:HashSet<String> = hashSetOf("")

    /**
     * Gives observers a value before fetchUserInfo finishes; stickerCount and packCount start at
     * their default of 0.
     */
    init {
        val login = UserCenter.getInstance().isLogin
        val user = UserCenter.getInstance().getUser()
        userInfoFlow = MutableStateFlow(
            MineUserInfo(
                login = login,
                user = user
            )
        )
    }

    fun reloadStickers() {
        viewModelScope.launch {
            val stickers = withContext(Dispatchers.IO) {
                val downloadList = LiteCache.getInstance().getArray("OnlineStickersDownloaded").toMutableList()
                downloadList.let { downloadHashSet.addAll(it) }
                Logger.d(TAG, "download: $downloadList")
                downloadList.distinct()
                var localId = downloadList.distinct()
                Logger.d(TAG, " localId : $localId")
                val listDownload = mutableListOf<LocalStickerEntity>()
                val listID= HashSet<String>()
                // Stripping and then re-adding the suffix gives exactly one ".webp": ids "a.webp"
                // and "a" both map to file "a.webp" and entity id "a".
                localId.forEach { item ->
                    val myImage = item.replace(".webp","")+".webp"
                    val itemId = item.replace(".webp","")
                    val uri = Uri.fromFile(File(ObjectStore.getContext().filesDir, myImage))
                    val stickerPojo = LocalStickerEntity(uri,itemId,false)
                    listDownload.add(stickerPojo)
                    listID.add(item)
                }
                // This only raises the flag to true; an empty result leaves its earlier value in
                // place.
                listDownload.run {
                    if (isNotEmpty()) {
                        downloadContentIsNotEmpty.emit(true)
                    }
                    // The reversal puts the last entry of the cached array first.
                    reverse()
                    this
                }
            }
            downloadStickers.emit(stickers)
        }
    }

    /**
     * Reads the local user and login state on IO, and only when logged in refreshes preOnlineUser
     * from the network before merging and emitting.
     */
    fun fetchUserInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            Logger.d(TAG, "fetchUserInfo")
            val stickersCount = LocalStickerHelper.getUserStickersCount()
            var user: User = UserCenter.getInstance().getUser()
            val isLogin = UserCenter.getInstance().isLogin
            if (isLogin) {
                Logger.d(TAG, "OnlineUser Id -> " + user.getId())
                preOnlineUser = fetchUser() ?: preOnlineUser
            }
            Logger.d(TAG, "OnlineUser -> $preOnlineUser")
            preOnlineUser?.let {
                Logger.d(TAG, "preOnlineUser let")

                // The local name, photo and PGC background replace the online ones only when they
                // differ and are non-empty; the website is copied whenever it differs, even when
                // empty.
                if (UserCenter.getInstance().needUseLocalUserInfo()) {
                    Logger.d(TAG, "needUseLocalUserInfo")
                    if (!TextUtilsEx.equals(it.getName(), user.getName()) && !TextUtilsEx.isEmpty(user.getName())) {
                        Logger.d(TAG, "set local : ${user.getName()}")
                        it.setName(user.getName())
                    }
                    if (!TextUtilsEx.equals(it.getPhotoUrl(), user.getPhotoUrl()) && !TextUtilsEx.isEmpty(user.getPhotoUrl())) {
                        Logger.d(TAG, "set local : ${user.getPhotoUrl()}")
                        it.setPhotoUrl(user.getPhotoUrl())
                    }
                    if (!TextUtilsEx.equals(it.getPGCBackground(), user.getPGCBackground()) && !TextUtilsEx.isEmpty(user.getPGCBackground())) {
                        Logger.d(TAG, "set local : ${user.getPGCBackground()}")
                        it.setPGCBackground(user.getPGCBackground())
                    }
                    if (!TextUtilsEx.equals(it.getWebsite(), user.getWebsite())) {
                        Logger.d(TAG, "set local : ${user.getWebsite()}")
                        it.setWebsite(user.getWebsite())
                    }
                }
            }

            // When logged out, the local user is shown even if preOnlineUser still holds an
            // earlier online user.
            val onlineUser = if (isLogin) {
                preOnlineUser ?: user
            } else user

            val userInfo = MineUserInfo(
                login = isLogin,
                user = onlineUser,
                stickerCount = stickersCount
            )
            userInfoFlow.emit(userInfo)
        }
    }

    /**
     * Snapshot emitted to userInfoFlow; packCount is never set in this class and stays 0.
     */
    data class MineUserInfo(
        val login: Boolean,
        val user: User,
        val stickerCount: Int = 0,
        val packCount: Int = 0
    ) {
        /**
         * Because equals always returns false, MutableStateFlow treats every emission as a new
         * value and never drops it as a duplicate, even when every field matches.
         */
        override fun equals(other: Any?): Boolean {
            return false
        }
    }
}
