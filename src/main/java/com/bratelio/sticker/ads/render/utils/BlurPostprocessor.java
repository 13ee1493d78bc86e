/*
 * Blurs each decoded image in place as a Fresco postprocessor by calling FastBlur.doBlur with 20
 * and true; any exception thrown by the blur is caught and ignored.
 */
package com.bratelio.sticker.ads.render.utils;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.request.BasePostprocessor;
import com.bratelio.sticker.utils.FastBlur;

public class BlurPostprocessor extends BasePostprocessor {

    private static final String TAG="AD.BlurPostprocessor";
    @Override
    public String getName() {
        return "blur";
    }

    @Override
    public void process(Bitmap bitmap) {
        try{
            FastBlur.doBlur(bitmap, 20, true);
        }catch (Exception e){ }
    }

}
