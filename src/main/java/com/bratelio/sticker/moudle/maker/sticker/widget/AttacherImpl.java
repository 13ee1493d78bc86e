/*
 * Subclasses the PhotoDraweeView Attacher for a DraweeView, passing construction and window-detach
 * handling straight through to the parent class.
 */
package com.bratelio.sticker.moudle.maker.sticker.widget;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

import me.relex.photodraweeview.Attacher;

public class AttacherImpl extends Attacher {

    public AttacherImpl(DraweeView<GenericDraweeHierarchy> view) {
        super(view);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
