/*
 * Gives empty bodies for all three seek bar callbacks, so a subclass overrides only the ones it
 * needs.
 */
package com.bratelio.sticker.widgets;

import android.widget.SeekBar;

public abstract class OnSimpleSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener{
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
