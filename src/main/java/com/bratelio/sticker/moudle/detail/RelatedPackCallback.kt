/*
 * Feeds the related-pack API result into a flow channel. Each final outcome sends UI states and
 * then closes the channel, which ends the producer. Remote packs are filtered before sending.
 * Local WA packs are sent as an extra state whenever waCount is positive, on success and failure
 * alike.
 */
package com.bratelio.sticker.moudle.detail

import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.data.api.ApiCallback
import com.bratelio.sticker.moudle.main.packs.wa.WAInternalPack
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.utils.CollectionUtils

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.channels.ProducerScope

internal class RelatedPackCallback(
    private val model: PackDetailViewModel,
    private val scope: ProducerScope<RelatedPackUIState>,
    private val waCount: Long,
    private val waPacks: Ref.ObjectRef<List<WAInternalPack>>
) : ApiCallback<OnlineStickerPack> {
    /**
     * Preview data is ignored, so only final results reach the channel.
     */
    override fun onPreview(src: MutableList<OnlineStickerPack>) {}
    override fun onSuccess(isMission: Boolean, isScaled: Boolean, entities: MutableList<OnlineStickerPack>) {
        val packs = model.filterWhiteList(entities)
        // trySend never suspends; if the channel cannot take the state, it is dropped.
        scope.trySend(RelatedPackUIState.Success(packs))
        if (waCount > 0) {
            // waPacks is read when the callback fires, so it holds whatever the caller put in the
            // shared reference by then.
            scope.trySend(RelatedPackUIState.Local(waPacks.element))
        }
        Logger.d("PackDetailViewModel", "internalPackRelated: dataSucceed  remoteSize = " + CollectionUtils.count(packs))
        scope.channel.close()
    }

    override fun onFailed(entities: MutableList<OnlineStickerPack>?, message: String?) {
        Logger.d("PackDetailViewModel", "internalPackRelated: onFailed ")
        if (waCount > 0) {
            scope.trySend(RelatedPackUIState.Local(waPacks.element))
        }
        scope.channel.close()
    }

}
