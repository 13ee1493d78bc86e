/*
 * Shows the user's box sticker packs as pages of a ViewPager, with an info panel for the selected
 * pack holding its name and an add button. On the first resume, or any resume while the list is
 * still empty, the packs are loaded on a background task and the adapter is then built on the UI
 * thread, with the last pack selected. Each page change updates mCurrentPack and fades the panel
 * out and back in before refreshing it. Sticker removal requested by the adapter runs off the UI
 * thread and is refused for packs with three stickers or fewer.
 */
package com.bratelio.sticker.moudle.box;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.platform.BaseFragment;
import com.calrolin.uikit.utils.AnimationUtils;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.helper.PackBoxHelper;
import com.bratelio.sticker.helper.PackHelper;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.helper.WhitelistCheck;
import com.bratelio.sticker.pojo.Sticker;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.utils.DisplayUtils;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.widgets.ProgressBtn;

import java.util.ArrayList;
import java.util.List;

public class PackBoxFragment extends BaseFragment {

    private static final String TAG = "PackBoxFragment";
    private BoxPageAdapter mBoxPageAdapter;
    private ViewPager mBoxContainer;
    /**
     * Index of the selected page; set to the last pack when the adapter is built and to the new
     * position on each page selection.
     */
    private int mCurrPos = 0;
    private View mCurrentInfoV;
    /**
     * Pack shown in the info panel; null hides the panel and makes the add button do nothing.
     */
    private StickerPack mCurrentPack;
    /**
     * Filled by loadData and passed to the adapter; while it is empty, onResume loads again.
     */
    private List<StickerPack> mBoxPacks = new ArrayList<>();
    private TextView mBoxTitleTV;
    private ProgressBtn mActiveBtn;

    private void initView(View parentView) {
        mBoxContainer = parentView.findViewById(R.id.box_container);
        mCurrentInfoV = parentView.findViewById(R.id.current_info);
        mBoxTitleTV = parentView.findViewById(R.id.pack_box_title);
        mActiveBtn = parentView.findViewById(R.id.active_pack_btn);
        mBoxContainer.setPageMargin(DisplayUtils.getDimensPX(R.dimen.common_minus_10));
        // Keeps up to three pages on each side alive; with clipping off and the negative page
        // margin, neighbouring pages can show beside the current one.
        mBoxContainer.setOffscreenPageLimit(3);
        mBoxContainer.setClipChildren(false);
        mActiveBtn.setText(R.string.pack_box_active);
        mActiveBtn.setOnClickListener(v -> {
            if (ViewUtils.isClickTooFrequently(v) || mCurrentPack == null) {
                return;
            }
            WAHelper.addStickerPackToWA(getActivity(), mCurrentPack, "box");
        });
        mBoxContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A position past the end of the list clears the current pack, so notifyCurrent
                // hides the panel instead of reading out of range.
                if (mBoxPacks.size() > position) {
                    mCurrentPack = mBoxPacks.get(position);
                } else {
                    mCurrentPack = null;
                }
                mCurrPos = position;
                // The panel fades out over 300 ms and is refreshed only once it is hidden, so the
                // new name and button state appear as it fades back in.
                AnimationUtils.fadeHide(mCurrentInfoV, 300, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        AnimationUtils.fadeShow(mCurrentInfoV, 300, null);
                        notifyCurrent();
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void notifyCurrent() {
        if (mCurrentPack == null) {
            mCurrentInfoV.setVisibility(View.INVISIBLE);
        } else {
            mBoxTitleTV.setText(mCurrentPack.getName());
            // The add button shows only when WhitelistCheck does not report the pack's identifier,
            // and is hidden otherwise.
            if (!WhitelistCheck.isWhitelisted(ObjectStore.getContext(), mCurrentPack.getIdentifier())) {
                mActiveBtn.setVisibility(View.VISIBLE);
            } else {
                mActiveBtn.setVisibility(View.INVISIBLE);
            }
            mCurrentInfoV.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a whitelist change made while the fragment was away;
        // before any load, mCurrentPack is null and the panel is hidden.
        notifyCurrent();
        if (!mBoxPacks.isEmpty()) {
            return;
        }
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pack_box, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Returns false until an adapter exists, which happens only after a load that found at least
     * one pack.
     */
    boolean swithEditMode() {
        if (mBoxPageAdapter == null) {
            return false;
        }
        return mBoxPageAdapter.switchEditMode(mBoxContainer);
    }

    @TaskMode(mode = 0)
    private void loadData() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                // Clearing before adding keeps a repeated load from duplicating packs.
                mBoxPacks.clear();
                mBoxPacks.addAll(PackHelper.loadBoxPacks());

                // The adapter and ViewPager are touched only on the UI thread, after the list is
                // filled.
                TaskHelper.execUI(() -> setupAdapter());
            }
        }, 0L);
    }

    private void removeStickerInBackground(StickerPack pack, Sticker sticker) {
        TaskHelper.exec(() -> removeSticker(pack, sticker));
    }

    private void removeSticker(StickerPack pack, Sticker sticker) {
        // With exactly 3 stickers the user gets a toast and nothing changes; with 4, one is
        // removed and 3 remain, so this path never takes a pack below three.
        if (pack.getStickers().size() <= 3) {
            ToastUtils.longShow(getContext(), R.string.pack_box_limit_sticker_tips);
            return;
        }
        // The sticker is removed from the stored box before the adapter drops it from the page.
        PackBoxHelper.unboxSticker(pack.getIdentifier(), sticker.getImageFileName());
        mBoxPageAdapter.removeSticker(mBoxContainer, pack, sticker);
    }

    private void setupAdapter() {
        // With no packs no adapter is created, so mBoxPageAdapter stays null.
        if (mBoxPacks.isEmpty()) {
            return;
        }
        mBoxPageAdapter = new BoxPageAdapter(getContext(), mBoxPacks, this::removeStickerInBackground);
        mBoxContainer.setAdapter(mBoxPageAdapter);

        // Selects the last pack, e.g. 5 packs gives position 4, and sets mCurrentPack and
        // refreshes the panel directly rather than through the fade in the page listener.
        mCurrPos = mBoxPacks.size() - 1;
        mBoxContainer.setCurrentItem(mCurrPos);
        mCurrentPack = mBoxPacks.get(mCurrPos);
        notifyCurrent();
    }
}
