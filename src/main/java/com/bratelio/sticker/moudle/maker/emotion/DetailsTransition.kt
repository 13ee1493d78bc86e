package com.bratelio.sticker.moudle.maker.emotion

import android.transition.ChangeBounds
import android.transition.ChangeImageTransform
import android.transition.ChangeTransform
import android.transition.TransitionSet

/**
 * Shared-element transition between the emotion editor's sticker preview and the text edit page
 * (EmotionEditorActivity → EmotionTextEditFragment and back): the shared view's bounds, transform
 * and image matrix change together.
 */
class DetailsTransition : TransitionSet() {
    init {
        ordering = ORDERING_TOGETHER
        addTransition(ChangeBounds())
        addTransition(ChangeTransform())
        addTransition(ChangeImageTransform())
    }
}
