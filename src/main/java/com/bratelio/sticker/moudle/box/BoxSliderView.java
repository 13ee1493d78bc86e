/*
 * Slider page for the uikit slide banner. Each getView call inflates pack_box_item and paints its
 * container with one of three background colours picked at random. The page is then handed to the
 * base class binding with no target image view.
 */
package com.bratelio.sticker.moudle.box;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.calrolin.common.utils.RandomUtils;
import com.calrolin.uikit.widget.slidebanner.SliderTypes.BaseSliderView;
import com.yalantis.ucrop.R;

public class BoxSliderView extends BaseSliderView {
    private static final String TAG = "BannerSliderView";
    /**
     * The colour resources come from three different R classes.
     */
    private static final int[] BG_COLORS = new int[]{
            R.color.colorAccent,
            com.dratetia.textsticker.R.color.colorPurple_900,
            com.calrolin.uikit.R.color.base_secend_back
    };
    public BoxSliderView(Context context) {
        super(context);
    }


    @Override
    public View getView() {
        View v = LayoutInflater.from(getContext()).inflate(com.dratetia.textsticker.R.layout.pack_box_item, null);
        View container = v.findViewById(com.dratetia.textsticker.R.id.box_item_container);
        // RandomUtils.randomRange picks the index between 0 and the array length, so a new view
        // may get a different colour than the previous one.
        container.setBackgroundResource(BG_COLORS[RandomUtils.randomRange(0, BG_COLORS.length)]);
        // Passing null as the image view tells the base binding there is no target image.
        bindEventAndShow(v, null);
        return v;
    }

    @Override
    protected void bindEventAndShow(final View v, final ImageView targetImageView) {
        // Adds nothing to the base binding.
        super.bindEventAndShow(v, targetImageView);


    }
}
