/*
 * Reports the Play install referrer, which is fetched once when the object is first initialized
 * and kept in LiteCache under the property's key. Until the asynchronous fetch stores a string,
 * getValue returns unknown. After the string is stored, notifyChange reports the new value if this
 * object is registered.
 */
package com.calrolin.analysis.property.impl

import android.os.RemoteException
import android.text.TextUtils
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.calrolin.analysis.property.IProperty
import com.calrolin.analysis.property.PropertyManager
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache

object InstallReferrer : IProperty<String>(PropertyManager.KEY_INSTALL_REFERRER) {

    init {
        fetchInstallReferrer()
    }

    private fun fetchInstallReferrer() {
        // A non-empty cached referrer skips the connection, so later launches reuse the stored
        // string.
        if (!TextUtils.isEmpty(LiteCache.getInstance().get(PropertyManager.KEY_INSTALL_REFERRER))) {
            return
        }
        val referrerClient = InstallReferrerClient.newBuilder(ObjectStore.getContext()).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // Only the OK response reads the referrer. A RemoteException leaves the cache and
                // the reported value unchanged, and the connection is ended either way.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    // 连接已建立。从谷歌播放获取安装推荐来源数据
                    try {
                        LiteCache.getInstance()
                            .set(PropertyManager.KEY_INSTALL_REFERRER, referrerClient.installReferrer.installReferrer)
                        notifyChange()
                    } catch (e: RemoteException) {
                    }
                    // 结束连接
                    referrerClient.endConnection()
                }
            }

            override fun onInstallReferrerServiceDisconnected() {}
        })
    }

    override fun getValue(): String {
        return LiteCache.getInstance().get(PropertyManager.KEY_INSTALL_REFERRER) ?: "unknown"
    }

}
