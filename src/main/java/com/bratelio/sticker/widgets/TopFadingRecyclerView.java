/*
 * RecyclerView subclass whose three constructors pass straight through to RecyclerView; its only
 * change is the bottom fade strength.
 */
package com.bratelio.sticker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class TopFadingRecyclerView extends RecyclerView {


	public TopFadingRecyclerView(@NonNull Context context) {
		super(context);
	}

	public TopFadingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public TopFadingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	// Only the top edge fades.
	@Override
	protected float getBottomFadingEdgeStrength() {
		// A strength of zero draws no bottom fade at any scroll position, while the top edge keeps
		// RecyclerView's own strength.
		return 0;
	}
}
