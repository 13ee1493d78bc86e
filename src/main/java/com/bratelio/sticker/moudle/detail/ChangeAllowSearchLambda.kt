/*
 * Asks the pack API to allow search for the view model's current pack and returns the updated
 * pack; a null pack throws.
 */
package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.data.api.http.PackApiHelper
import com.bratelio.sticker.pojo.OnlineStickerPack

object ChangeAllowSearchLambda {
   suspend operator fun invoke(viewModel: PackDetailViewModel): OnlineStickerPack {
       return PackApiHelper.changePackAllowSearch(viewModel.stickerPack!!.identifier, true)
   }
}
