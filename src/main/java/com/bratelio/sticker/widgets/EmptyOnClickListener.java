/*
 * Click listener that ignores every click; setting it on a view makes the view clickable without
 * any action.
 */
package com.bratelio.sticker.widgets;

import android.view.View;

public class EmptyOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        //DO NOTHING
    }

}
