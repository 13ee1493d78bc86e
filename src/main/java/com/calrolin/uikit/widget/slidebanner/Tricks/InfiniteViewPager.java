package com.calrolin.uikit.widget.slidebanner.Tricks;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages round and round: with more than one page, the adapter set on it is
 * repeated over a very long range and the pager starts in the middle, so both directions go on
 * past the last page to the first. getRealCount/getRealItem give the page in the real adapter.
 */
public class InfiniteViewPager extends ViewPager {
    private static final int LOOPS = 1000;

    public InfiniteViewPager(@NonNull Context context) {
        super(context);
    }

    public InfiniteViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        if (adapter == null || adapter instanceof LoopAdapter) {
            super.setAdapter(adapter);
            return;
        }
        LoopAdapter loop = new LoopAdapter(adapter);
        super.setAdapter(loop);
        int real = adapter.getCount();
        if (real > 1) {
            super.setCurrentItem(real * (LOOPS / 2), false);
        }
    }

    public int getRealCount() {
        PagerAdapter adapter = getAdapter();
        return adapter instanceof LoopAdapter ? ((LoopAdapter) adapter).mReal.getCount()
                : adapter == null ? 0 : adapter.getCount();
    }

    public int getRealItem() {
        int count = getRealCount();
        return count == 0 ? 0 : getCurrentItem() % count;
    }

    private static class LoopAdapter extends PagerAdapter {
        final PagerAdapter mReal;

        LoopAdapter(PagerAdapter real) {
            mReal = real;
            real.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        private int toReal(int position) {
            int count = mReal.getCount();
            return count == 0 ? 0 : position % count;
        }

        @Override
        public int getCount() {
            int count = mReal.getCount();
            return count > 1 ? count * LOOPS : count;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return mReal.instantiateItem(container, toReal(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mReal.destroyItem(container, toReal(position), object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return mReal.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            mReal.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            mReal.finishUpdate(container);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mReal.setPrimaryItem(container, toReal(position), object);
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            return mReal.saveState();
        }

        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            mReal.restoreState(state, loader);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
