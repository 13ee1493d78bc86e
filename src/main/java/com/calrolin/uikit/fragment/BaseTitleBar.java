/*
 * A title bar view that inflates its own layout, keeps every setting in one shared Config, and
 * redraws itself from that Config. Each setter changes the Config and then calls notifyConfig,
 * which applies the whole Config again to the back buttons, title, subtitle, colors, status-bar
 * padding and both menu panels. A Config is normally built with Config.Builder and passed in
 * through setConfig. Most other public methods read or change that Config, so setConfig must come
 * first. Menu entries are MenuItem subclasses that each own one image or text view, and
 * notifyConfig removes and re-adds those views on each pass so that repeated calls do not
 * duplicate them.
 */
package com.calrolin.uikit.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrolin.common.utils.Utils;
import com.calrolin.uikit.R;
import com.calrolin.uikit.utils.NotificationBarUtil;
import com.calrolin.uikit.utils.UIColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * layout=uikit_base_title_bar
 *
 */
public class BaseTitleBar extends FrameLayout {

    private static final String TAG = "BaseTitleBar";
    protected View actionBarView;
    protected TextView actionBarTitle;
    protected TextView actionTitleBackBtn;
    private LinearLayout leftMenuPannel;
    private LinearLayout rightMenuPannel;
    private ImageView actionBackBtn;
    private TextView actionBarSubTitle;
    /**
     * Set to true only at the end of initView. notifyConfig returns early until then, so no view
     * field is read before it has been looked up.
     */
    private volatile boolean isInit = false;
    /**
     * Starts null and is replaced by setConfig. The setters below write into this same object, so
     * the caller who built it sees every change made through the bar.
     */
    private Config config;

    public BaseTitleBar(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // inflate with a root attaches the layout to this view and returns that root, so mview is
        // this bar itself. Making it clickable makes it consume taps instead of passing them to
        // views beneath it.
        View mview = inflate(context, R.layout.uikit_base_title_bar, this);
        mview.setClickable(true);
        actionBarView = mview.findViewById(R.id.action_bar);
        // Puts the bar's content below a status bar drawn over it. notifyConfig sets this padding
        // back to zero when the Config turns penddingStatusBar off.
        if (NotificationBarUtil.isSupport()) {
            actionBarView.setPadding(0, Utils.getStatusBarHeihgt(getContext()), 0, 0);
        }
        leftMenuPannel = mview.findViewById(R.id.left_menu_pannel);
        rightMenuPannel = mview.findViewById(R.id.right_menu_pannel);
        actionBackBtn = mview.findViewById(R.id.action_back_btn);
        actionTitleBackBtn = mview.findViewById(R.id.action_title_back_btn);

        actionBarTitle = mview.findViewById(R.id.action_bar_title);
        actionBarSubTitle = mview.findViewById(R.id.action_bar_sub_title);

        isInit = true;

    }

    /**
     * Needs setConfig to have been called, because config starts null. The item is appended and
     * the whole Config is applied again.
     */
    public void addLeftMenu(MenuItem item) {
        config.leftItems.add(item);
        notifyConfig();
    }

    public void addRightMenu(MenuItem item) {
        config.rightItems.add(item);
        notifyConfig();
    }

    public void setConfig(Config config) {
        this.config = config;
        notifyConfig();
    }

    /**
     * will only show the right menu
     *
     * @param item
     */
    public void setRightMenu(MenuItem item) {
        // Clearing first makes the given item replace every earlier right item instead of joining
        // them.
        config.rightItems.clear();
        config.rightItems.add(item);
        notifyConfig();
    }

    /**
     * Rebuilds the bar from config on every call, so any setter can call it again without views or
     * listeners piling up. With no Config set it changes nothing.
     */
    private void notifyConfig() {
        if (!isInit) {
            return;
        }
        if (config != null) {
            if (config.enableBackBtn) {
                actionBackBtn.setVisibility(View.VISIBLE);
                if (config.backBtnListener != null) {
                    actionBackBtn.setOnClickListener(config.backBtnListener);
                }
            } else {
                actionBackBtn.setVisibility(View.GONE);
            }

            // This check runs after enableBackBtn, so the title-style back button wins. It hides
            // the icon back button and the plain title even when enableBackBtn is true.
            if (config.enableTitleBackBtn) {
                actionBackBtn.setVisibility(View.GONE);
                actionTitleBackBtn.setVisibility(View.VISIBLE);
                actionBarTitle.setVisibility(View.GONE);
                if (config.backBtnListener != null) {
                    actionTitleBackBtn.setOnClickListener(config.backBtnListener);
                }
            } else {
                actionBarTitle.setVisibility(View.VISIBLE);
                actionTitleBackBtn.setVisibility(View.GONE);
            }

            if (!config.penddingStatusBar) {
                actionBarView.setPadding(0, 0, 0, 0);
            }

            // Integer.MIN_VALUE marks an unset value here and for titleColor and backgroundColor.
            // Unset attributes keep whatever the layout or an earlier pass gave them.
            if (config.backResId != Integer.MIN_VALUE) {
                actionBackBtn.setImageResource(config.backResId);
                Drawable drawable = getResources().getDrawable(config.backResId);
                // setCompoundDrawablesRelative draws nothing without bounds, so the drawable is
                // sized to its minimum width and height and placed at the start of the title back
                // button.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                actionTitleBackBtn.setCompoundDrawablesRelative(drawable, null, null, null);
            }

            // The logo gets fixed bounds from two dimension resources, whatever the drawable's own
            // size is.
            if (config.titleLogo != null) {
                config.titleLogo.setBounds(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.common_80), getContext().getResources().getDimensionPixelOffset(R.dimen.common_16));
                actionBarTitle.setCompoundDrawables(config.titleLogo, null, null, null);
            }

            // This runs after the logo step and clears the compound drawables, so a logo shows
            // only while titleText is null. A null title empties both title views.
            if (config.titleText != null) {
                actionBarTitle.setText(config.titleText);
                actionBarTitle.setCompoundDrawables(null, null, null, null);
                actionTitleBackBtn.setText(config.titleText);
            } else {
                actionBarTitle.setText("");
                actionTitleBackBtn.setText("");
            }

            if (!TextUtils.isEmpty(config.subTitleText)) {
                actionBarSubTitle.setVisibility(View.VISIBLE);
                actionBarSubTitle.setText(config.subTitleText);
            } else {
                actionBarSubTitle.setVisibility(View.GONE);
            }

            if (config.titleColor != Integer.MIN_VALUE) {
                actionBarTitle.setTextColor(config.titleColor);
                actionTitleBackBtn.setTextColor(config.titleColor);
            }

            if (config.backgroundColor != Integer.MIN_VALUE) {
                actionBarView.setBackgroundColor(config.backgroundColor);
            }

            // The first two children of the left panel are kept, and only the views added on
            // earlier passes are removed. For example, 2 kept children plus 3 items gives 5
            // children; the next pass removes 3 and adds 3 back.
            if (leftMenuPannel.getChildCount() > 2) {
                leftMenuPannel.removeViews(2, leftMenuPannel.getChildCount() - 2);
            }

            if (config.leftItems.size() > 0) {
                for (MenuItem menuItem : config.leftItems) {
                    leftMenuPannel.addView(menuItem.getView(), new LinearLayout.LayoutParams(menuItem.width, menuItem.height));
                }
            }
            // The right panel holds only menu items, so it is emptied completely before they are
            // added again.
            rightMenuPannel.removeAllViews();
            if (config.rightItems.size() > 0) {
                for (MenuItem menuItem : config.rightItems) {
                    rightMenuPannel.addView(menuItem.getView(), new LinearLayout.LayoutParams(menuItem.width, menuItem.height));
                }
            }

        }
    }

    /**
     * Throws if no Config has been set.
     */
    public String getTitle() {
        return config.titleText;
    }

    public void setTitle(String title) {
        config.titleText = title;
        notifyConfig();
    }

    public void setTitleLogo(Drawable drawable) {
        config.titleLogo = drawable;
        notifyConfig();
    }

    public void setSubTitle(String subTitle) {
        config.subTitleText = subTitle;
        notifyConfig();
    }

    /**
     * position indexes config.leftItems, so a position out of range throws
     * IndexOutOfBoundsException. Only a TextMenuItem is changed; its own view gets the text, and
     * notifyConfig re-adds it.
     */
    public void updateLeftTextMenu(int position, String text) {
        MenuItem item = config.leftItems.get(position);
        if (item != null && item instanceof TextMenuItem) {
            ((TextView) item.getView()).setText(text);
            notifyConfig();
        }
    }

    public BaseTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Holds the bar's settings. A Config made with new Config() has both back buttons off, while
     * Builder turns enableBackBtn on.
     */
    public static class Config {
        String titleText;
        Drawable titleLogo;
        String subTitleText;
        int backResId = Integer.MIN_VALUE;
        int backgroundColor = Integer.MIN_VALUE;
        int titleColor = Integer.MIN_VALUE;
        boolean enableBackBtn;
        boolean enableTitleBackBtn;
        /**
         * Defaults to true, which keeps the status-bar padding set in initView.
         */
        boolean penddingStatusBar = true;
        View.OnClickListener backBtnListener;
        List<MenuItem> leftItems = new ArrayList<>();
        List<MenuItem> rightItems = new ArrayList<>();

        public Config() {

        }


        /**
         * build returns the same Config instance the builder writes to, so builder calls made
         * after build still change that Config.
         */
        public static class Builder {

            Config config;

            public Builder() {
                config = new Config();
                config.enableBackBtn = true;
            }

            public Builder setTitle(String title) {
                config.titleText = title;
                return this;
            }

            public Builder setBackBtn(int resId) {
                config.backResId = resId;
                return this;
            }

            public Builder setTitleLogo(Drawable drawable) {
                config.titleLogo = drawable;
                return this;
            }

            public Builder enableTitleBackBtn(boolean enable) {
                config.enableTitleBackBtn = enable;
                return this;
            }

            /**
             * whether to add a paddingtop for notificationbar
             *
             * @param pending
             * @return
             */
            public Builder setPenddingStatusBar(boolean pending) {
                config.penddingStatusBar = pending;
                return this;
            }

            public Builder addLeftMenuItem(MenuItem item) {
                // Null items are skipped, so notifyConfig never adds a null view.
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

            public Config build() {
                return config;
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

            public Builder setBackListener(View.OnClickListener onClickListener) {
                config.backBtnListener = onClickListener;
                return this;
            }
        }
    }


    /**
     * just set left image to imageView
     */
    public static class ImageMenuItem extends MenuItem {

        ImageView imageView;

        public ImageMenuItem(Context context, int resId) {
            imageView = new ImageView(context);
            imageView.setImageResource(resId);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Any failure in the theme lookup is caught, and the view keeps its default background
            // instead of stopping construction.
            try {
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
                imageView.setBackgroundResource(typedValue.resourceId);
            } catch (Exception e) {

            }
            // The width stays WRAP_CONTENT. The minimum width and equal side padding give small
            // icons a wider touch area.
            imageView.setMinimumWidth((int) context.getResources().getDimension(R.dimen.common_40));
            int padding = (int) context.getResources().getDimension(R.dimen.common_7);
            imageView.setPadding(padding, 0, padding, 0);
        }

        /**
         * Padding goes on the right only and is added to the requested width, so the image keeps
         * its width: with 60 px and padding of 10 px the layout width is 70 px. width must be a
         * pixel size, not a LayoutParams constant.
         */
        public ImageMenuItem(Context context, int resId, int width, int height) {
            imageView = new ImageView(context);
            imageView.setImageResource(resId);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int padding = (int) context.getResources().getDimension(R.dimen.common_7);
            imageView.setPadding(0, 0, padding, 0);
            this.width = width + padding;
            this.height = height;
        }

        @Override
        public View getView() {
            return imageView;
        }

        @Override
        public void setOnMenuItemClick(OnClickListener onClickListener) {
            imageView.setOnClickListener(onClickListener);
        }
    }

    /**
     * just set text to textview
     */
    public static class TextMenuItem extends MenuItem {


        TextView textView;

        public TextMenuItem(Context context, String text) {
            textView = new TextView(context);
            textView.setText(text);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Sets a single color with no pressed variant, unlike setTextColor below.
            textView.setTextColor(context.getResources().getColor(R.color.common_titlebar_textcolor));
            int padding = (int) context.getResources().getDimension(R.dimen.common_15);
            textView.setPadding(padding, 0, padding, 0);
            textView.setMinimumWidth((int) context.getResources().getDimension(R.dimen.common_40));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.common_text_size_14sp));
            try {
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
                textView.setBackgroundResource(typedValue.resourceId);
            } catch (Exception e) {

            }

        }

        /**
         * Builds a ColorStateList from the given color and a variant made with alpha 102, which
         * fills the other three state slots, so the text dims when pressed.
         */
        public void setTextColor(int color) {
            final int pressedColor = UIColorUtils.setAlphaComponent(color, 102);
            ColorStateList colorStateList = UIColorUtils.createColorStateList(color, pressedColor, pressedColor, pressedColor);

            textView.setTextColor(colorStateList);
        }


        /**
         * Returns TextView rather than View, so callers can use it as a text view directly.
         */
        @Override
        public TextView getView() {
            return textView;
        }

        @Override
        public void setOnMenuItemClick(OnClickListener onClickListener) {
            textView.setOnClickListener(onClickListener);
        }
    }


    public abstract static class MenuItem {

        /**
         * notifyConfig uses these as the layout width and height. By default an item wraps its
         * content's width and fills the bar's height.
         */
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;

        public abstract View getView();

        public abstract void setOnMenuItemClick(OnClickListener onClickListener);
    }
}
