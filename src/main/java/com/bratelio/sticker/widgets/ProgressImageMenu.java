/*
 * Title bar menu item that declares an icon view and a circular progress bar but supplies no view:
 * getView returns null, and setOnMenuItemClick keeps no listener.
 */
package com.bratelio.sticker.widgets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calrolin.uikit.fragment.BaseTitleBar;
import com.calrolin.uikit.widget.progressbar.CircularProgressBar;

public class ProgressImageMenu extends BaseTitleBar.MenuItem{

	public ProgressImageMenu(Context context) {
	}

	ImageView mIconView;
	CircularProgressBar mCircularProgressBar;

	@Override
	public View getView() {
		return null;
	}

	@Override
	public void setOnMenuItemClick(View.OnClickListener onClickListener) {

	}
}
