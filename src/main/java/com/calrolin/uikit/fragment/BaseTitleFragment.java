/*
 * Builds a title bar inside a fragment and fills it from a Config: a back button, a title, colors,
 * and left and right panels of menu items. onCreateView inflates the layout, and onViewCreated
 * runs initView, which finds the views, pads the bar below the status bar when supported, and sets
 * isInit. setConfig stores the Config, but notifyConfig applies it only once isInit is true, so a
 * config given before the view exists is held and not shown until setConfig is called again. The
 * Config.Builder collects the settings, and each MenuItem subclass wraps one ImageView or TextView
 * with an optional tag. notifyConfig records tagged items so findItemByTag can return them.
 */
package com.calrolin.uikit.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrolin.common.utils.Utils;
import com.calrolin.platform.BaseFragment;
import com.calrolin.uikit.R;
import com.calrolin.uikit.utils.NotificationBarUtil;
import com.calrolin.uikit.utils.UIColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseTitleFragment extends BaseFragment {

    protected static final String TAG = "UIKit.BaseTitleFragment";
    private View actionBarView;
    private TextView actionBarTitle;
    private ImageView actionBackBtn;
    private LinearLayout leftMenuPannel;
    private LinearLayout rightMenuPannel;
    private Config config;
    /**
     * Written last in initView and read first in notifyConfig, so the config is never applied
     * while the view fields are still null.
     */
    private volatile boolean isInit = false;
    /**
     * Filled by notifyConfig from both panels and never cleared. A later config with the same tag
     * replaces the entry, and tags that only an older config used stay in the map.
     */
    private Map<String, MenuItem> mMenuItemMap = new HashMap<>();

    private void initView(View mview) {
        actionBarView = mview.findViewById(R.id.action_bar);
        // Top padding equal to the status bar height keeps the bar's content below the status bar
        // when the bar is drawn under it.
        if (NotificationBarUtil.isSupport()) {
            actionBarView.setPadding(0, Utils.getStatusBarHeihgt(getContext()), 0, 0);
        }

        leftMenuPannel = mview.findViewById(R.id.left_menu_pannel);
        rightMenuPannel = mview.findViewById(R.id.right_menu_pannel);
        actionBackBtn = mview.findViewById(R.id.action_back_btn);
        actionBarTitle = mview.findViewById(R.id.action_bar_title);
        actionBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        isInit = true;
    }

    /**
     * Stores the config and applies it right away if the views exist; otherwise it is only stored.
     */
    public void setConfig(Config config) {
        this.config = config;
        notifyConfig();
    }

    private void notifyConfig() {
        if (!isInit) {
            return;
        }
        if (config != null) {
            if (config.enableBackBtn) {
                actionBackBtn.setVisibility(View.VISIBLE);
            } else {
                actionBackBtn.setVisibility(View.GONE);
            }
            if (config.title != null) {
                actionBarTitle.setText(config.title);
            }
            // Integer.MIN_VALUE means unset here, so an unset color leaves the layout's color as
            // it is; a color int equal to that value is skipped too.
            if (config.titleColor != Integer.MIN_VALUE) {
                actionBarTitle.setTextColor(config.titleColor);
            }
            if (config.backgroundColor != Integer.MIN_VALUE) {
                actionBarView.setBackgroundColor(config.backgroundColor);
            }

            // Keeps child 0 of the left panel and removes the rest, which clears items from an
            // earlier config. For example, with 4 children it removes 3 views starting at index 1.
            if (leftMenuPannel.getChildCount() > 1) {
                leftMenuPannel.removeViews(1, leftMenuPannel.getChildCount() - 1);
            }

            if (config.leftItems.size() > 0) {
                for (MenuItem menuItem : config.leftItems) {
                    // Each item gets wrap-content width and the full bar height. Removing old
                    // views first lets the same items be added again on a later call.
                    leftMenuPannel.addView(menuItem.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    if (!TextUtils.isEmpty(menuItem.getTag())) {
                        mMenuItemMap.put(menuItem.getTag(), menuItem);
                    }
                }
            }
            // The right panel has no view to keep, so it is emptied completely before the items
            // are added back.
            rightMenuPannel.removeAllViews();
            if (config.rightItems.size() > 0) {
                for (MenuItem menuItem : config.rightItems) {
                    rightMenuPannel.addView(menuItem.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    if (!TextUtils.isEmpty(menuItem.getTag())) {
                        mMenuItemMap.put(menuItem.getTag(), menuItem);
                    }
                }
            }
        }
    }

    @Nullable
    public MenuItem findItemByTag(final String tag) {
        // Null or empty tags return null and never reach the map, matching notifyConfig, which
        // stores only non-empty tags.
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        return mMenuItemMap.get(tag);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // The views must exist before setConfig can take effect, so this runs after the base class
        // has handled the new view.
        initView(root);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.uikit_fragment_basetitle, container, false);
    }

    public static class Config {
        String title;
        /**
         * Integer.MIN_VALUE is the marker notifyConfig reads as "no color set".
         */
        int backgroundColor = Integer.MIN_VALUE;
        int titleColor = Integer.MIN_VALUE;
        boolean enableBackBtn;
        List<MenuItem> leftItems = new ArrayList<MenuItem>();
        List<MenuItem> rightItems = new ArrayList<>();

        public Config() {

        }

        public static class Builder {
            Config config;

            /**
             * A built config shows the back button and an empty title unless these are changed. A
             * Config made with its own constructor leaves the title null and the back button off
             * instead.
             */
            public Builder() {
                config = new Config();
                config.enableBackBtn = true;
                config.title = "";
            }

            public Builder setTitle(String title) {
                config.title = title;
                return this;
            }

            public Builder setTitleColor(int color) {
                config.titleColor = color;
                return this;
            }

            public Builder setBackgroundColor(int color) {
                config.backgroundColor = color;
                return this;
            }

            public Builder enableBackBtn(boolean enable) {
                config.enableBackBtn = enable;
                return this;
            }

            public Builder addLeftMenuItem(MenuItem item) {
                // Null items are skipped so notifyConfig never adds a null view to a panel.
                if (item == null) {
                    return this;
                }
                config.leftItems.add(item);
                return this;
            }

            public Builder addRightMenuItem(MenuItem item) {
                if (item == null) {
                    return this;
                }
                config.rightItems.add(item);
                return this;
            }

            /**
             * Returns the builder's single instance and not a copy, so setters called after build
             * also change the returned config.
             */
            public Config build() {
                return config;
            }
        }
    }

    /**
     * just set left image to imageView
     */
    public static class ImageMenuItem extends MenuItem {

        ImageView imageView;
        String mTag;

        public ImageMenuItem(Context context, Drawable drawable) {
            imageView = new ImageView(context);
            imageView.setImageDrawable(drawable);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A minimum width from a dimension keeps a small icon at a usable tap size. Padding
            // goes on the sides only, so the image fills the bar's height.
            imageView.setMinimumWidth((int) context.getResources().getDimension(R.dimen.common_44));
            int padding = (int) context.getResources().getDimension(R.dimen.common_7);
            imageView.setPadding(padding, 0, padding, 0);
            imageView.setBackgroundResource(R.drawable.common_dark_btn_bg);
        }

        /**
         * The tag starts null until setTag is called, so notifyConfig does not record the item.
         */
        @Override
        public View getView() {
            return imageView;
        }

        @Override
        public String getTag() {
            return mTag;
        }


        @Override
        public void setOnMenuItemClick(View.OnClickListener onClickListener) {
            imageView.setOnClickListener(onClickListener);
        }

        @Override
        public void setTag(String tag) {
            mTag = tag;
        }
    }

    /**
     * just set text to textview
     */
    public static class TextMenuItem extends MenuItem {

        TextView textView;
        String mTag;

        public TextMenuItem(Context context, String text) {
            textView = new TextView(context);
            textView.setText(text);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Runs after textView is created because setTextColor writes to it.
            setTextColor(context.getResources().getColor(R.color.common_titlebar_textcolor));
            int padding = (int) context.getResources().getDimension(R.dimen.common_15);
            textView.setPadding(padding, 0, padding, 0);
            textView.setMinimumWidth((int) context.getResources().getDimension(R.dimen.common_44));
            // The pixel size is set with COMPLEX_UNIT_PX, so the already converted dimension is
            // not scaled a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.common_text_size_16sp));
        }

        public void setTextColor(int color) {
            // Alpha 102 out of 255 is about 40%. The given color goes first and this dimmed copy
            // fills the other three arguments of the color state list.
            final int pressedColor = UIColorUtils.setAlphaComponent(color, 102);
            ColorStateList colorStateList = UIColorUtils.createColorStateList(color, pressedColor, pressedColor, pressedColor);

            textView.setTextColor(colorStateList);
        }


        /**
         * Returns TextView instead of View, so callers can style the text without a cast.
         */
        @Override
        public TextView getView() {
            return textView;
        }

        @Override
        public String getTag() {
            return mTag;
        }


        @Override
        public void setOnMenuItemClick(View.OnClickListener onClickListener) {
            textView.setOnClickListener(onClickListener);
        }

        @Override
        public void setTag(String tag) {
            mTag = tag;
        }
    }

    /**
     * Each subclass owns one view that notifyConfig places in a panel. The click listener goes on
     * that view, and the tag is a plain field that notifyConfig reads.
     */
    public abstract static class MenuItem {
        public abstract View getView();

        public abstract void setOnMenuItemClick(View.OnClickListener onClickListener);

        public abstract String getTag();

        public abstract void setTag(String tag);
    }

}
