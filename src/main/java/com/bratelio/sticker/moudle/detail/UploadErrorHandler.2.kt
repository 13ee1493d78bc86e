package com.bratelio.sticker.moudle.detail

import kotlinx.coroutines.flow.FlowCollector

object UploadErrorHandler {
   /**
    * Has the shape of a flow catch handler; emitting nothing keeps the last upload state current.
    */
   suspend operator fun invoke(collector: FlowCollector<PackDetailUIState.UploadUIState>, e: Throwable) {
      // Upload errors are swallowed; no state is emitted.
   }
}
