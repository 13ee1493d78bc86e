/*
 * Shows one user's profile page: header details, a follow button, two content tabs and a banner
 * ad. The user's details come from the fragment arguments when they are marked valid; otherwise
 * loadUserInfo fetches them on a background task and then hands off to notifyUserInfo.
 * notifyUserInfo does all header rendering on the UI thread and is re-run after each follow click
 * and on every resume. The banner ad is started in onResume and stopped in onPause. Its listener
 * shows each loaded ad through showAd and preloads the next one.
 */
package com.bratelio.sticker.moudle.user;

import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.amulyakhare.textdrawable.TextDrawable;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.data.BaseModel;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.platform.BaseFragment;
import com.calrolin.uc.User;
import com.calrolin.uc.UserCenter;
import com.calrolin.uikit.widget.loading.LoadingWithTitleFragment;
import com.calrolin.uikit.widget.loading.LoadingWithTitleStyle;
import com.yalantis.ucrop.R;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.ads.base.AdRender;
import com.bratelio.sticker.ads.listener.AdLoadException;
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.api.http.UserApiHelper;
import com.bratelio.sticker.helper.DldAdDialogHelper;
import com.bratelio.sticker.helper.UserHelper;
import com.bratelio.sticker.utils.ColorUtils;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.utils.UriUtils;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.widgets.ViewPagerAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class UserDetailFragment extends BaseFragment {

    private static final String TAG = "User.Detail.Fragment";
    private View mContainer;
    private SimpleDraweeView mAvatar;
    private TextView mUserNameTV;
    private TextView desc;
    private ImageView mPGCFlag;
    private ViewGroup mPGCCustom;
    private SimpleDraweeView mPGCCustomBg;
    private ImageView mPGCCustomBgMask;
    private ImageView mPGCCustomBgMask1;
    private TabLayout mTabLayout;

    private ViewPager mViewPager;

    private User mUser;

    /**
     * True once mUser can be rendered without a network fetch. It is read from the "valid"
     * argument and set after a successful loadUserInfo, so later resumes only re-render.
     */
    private boolean mValid;
    private TextView link;
    private TextView mTvUserStickers;
    private TextView mTvUserFollowers;
    private TextView mTvUserFollowing;
    private TextView mFollowTv;
    private AppBarLayout mAppBarLayout;
    private AppBarLayout.OnOffsetChangedListener mOffsetListener;
    private CollapsingToolbarLayout mToolbarLayout;
    private View mActivityBar;
    /**
     * Read in onCreate, before the view exists, so initFragments can choose between blank
     * placeholder tabs and the real list tabs.
     */
    private boolean mBlocked;
    private DldAdDialogHelper dldAdDialogHelper;



    private String fixUri(String originalUrl) {
        Logger.d(TAG, "originalUrl = " + originalUrl);
        if (TextUtilsEx.isEmpty(originalUrl)) return null;
        try {
            Uri uri = UriUtils.parse(originalUrl);
            if (TextUtilsEx.isEmpty(uri.getScheme())) {
                originalUrl = "http://" + originalUrl;
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        return originalUrl;
    }

    /**
     * Each tab fragment receives the user id under "user_id" and a list type under "key".
     * initFragments passes "download" to the sticker tab and "upload" to the pack tab.
     */
    private Bundle genBundle(String userId, String key) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("key", key);
        return bundle;
    }

    /**
     * Returns early when there are no arguments, leaving mUser null and mValid false. The "info"
     * string is turned into a User by BaseModel.createModel.
     */
    private void initData() {
        Bundle extra = getArguments();
        if (extra == null) {
            return;
        }
        mUser = BaseModel.createModel(extra.getString("info"), User.class);
        mValid = extra.getBoolean("valid", false);
    }

    /**
     * Must run after initView, because it needs mViewPager and mTabLayout. A blocked user gets two
     * UserBlockedBlankFragment tabs and no analytics listener. Otherwise the sticker tab comes
     * first and the pack tab second, and that order matches the index chosen in notifyUserInfo.
     */
    private void initFragments() {
        if (mBlocked) {
            List<BaseFragment> list = new LinkedList<>();
            BaseFragment aFragment = new UserBlockedBlankFragment();
            aFragment.setTitle(getString(R.string.user_download_sticker));
            aFragment.setKey("Stickers");
            BaseFragment aFragment2 = new UserBlockedBlankFragment();
            aFragment2.setTitle(getString(R.string.user_public_pack));
            aFragment2.setKey("Public");
            list.add(aFragment);
            list.add(aFragment2);

            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), list);
            mViewPager.setAdapter(adapter);
            mTabLayout.setupWithViewPager(mViewPager);
            return;
        }
        List<BaseFragment> list = new LinkedList<>();

        // A null mUser yields an empty id rather than failing here.
        String userId = mUser == null ? "" : mUser.getId();
        UserStickerListFragment aFragment = new UserStickerListFragment();
        aFragment.setArguments(genBundle(userId, "download"));
        aFragment.setTitle(getString(R.string.user_download_sticker));
        aFragment.setKey("Stickers");
        list.add(aFragment);

        UserPackListFragment aFragment2 = new UserPackListFragment();
        aFragment2.setArguments(genBundle(userId, "upload"));
        aFragment2.setTitle(getString(R.string.mine_packs));
        aFragment2.setKey("Packs");
        list.add(aFragment2);
        // Extends the standard ViewPager tab listener so that selecting a tab still switches pages
        // and also sends an event built from the tab's key. Selecting the pack tab, for example,
        // sends "User_Packs_Tab". Any exception from the lookup or the send is swallowed.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    AnalysisManager.sendEvent( "User_" + list.get(tab.getPosition()).getKey() + "_Tab");
                } catch (Exception e) {
                }

            }
        });

        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), list);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }


    private void initView(View view) {
        // The activity's action bar is looked up so that the collapsing toolbar never shrinks
        // below its measured height, and so that the offset listener in notifyUserInfo can fade
        // its background.
        mActivityBar = requireActivity().findViewById(com.facebook.R.id.action_bar);
        mAppBarLayout = view.findViewById(com.dratetia.textsticker.R.id.app_bar_layout);
        mToolbarLayout = view.findViewById(com.dratetia.textsticker.R.id.collapsing_toolbar_layout);
        mToolbarLayout.setMinimumHeight(ViewUtils.measuredViewWidthHeight(mActivityBar).second);
        mContainer =  view.findViewById(com.dratetia.textsticker.R.id.user_container);
        mAvatar = view.findViewById(com.dratetia.textsticker.R.id.avatar);
        mUserNameTV = view.findViewById(com.dratetia.textsticker.R.id.user_name);
        mPGCFlag = view.findViewById(com.dratetia.textsticker.R.id.pgc_flag);
        mPGCCustom = view.findViewById(com.dratetia.textsticker.R.id.pgc_custom);
        mPGCCustomBg = view.findViewById(com.dratetia.textsticker.R.id.pgc_custom_bg);
        mPGCCustomBgMask = view.findViewById(com.dratetia.textsticker.R.id.pgc_custom_bg_mask);
        mPGCCustomBgMask1 = view.findViewById(com.dratetia.textsticker.R.id.pgc_custom_bg_mask1);
        mViewPager = view.findViewById(R.id.view_pager);
        mTabLayout = view.findViewById(com.dratetia.textsticker.R.id.view_pager_tab);
        // The header container is shown right away only when the arguments already hold usable
        // data. Otherwise it stays in its layout state until notifyUserInfo makes it visible.
        if (mValid) {
            mContainer.setVisibility(View.VISIBLE);
        }
        mFollowTv = view.findViewById(com.dratetia.textsticker.R.id.follow_text);
        mTvUserStickers = view.findViewById(com.dratetia.textsticker.R.id.user_stickers);
        mTvUserFollowers = view.findViewById(com.dratetia.textsticker.R.id.user_followers);
        mTvUserFollowing = view.findViewById(com.dratetia.textsticker.R.id.user_following);
        mAdView = view.findViewById(com.dratetia.textsticker.R.id.adView);
        mAdPlaceholder = view.findViewById(com.dratetia.textsticker.R.id.ad_placeholder);
        link = view.findViewById(com.dratetia.textsticker.R.id.link);
        desc = view.findViewById(R.id.desc);
    }

    private String subWebSite(String website) {
        if (TextUtilsEx.isEmpty(website)) return null;
        try {
            Uri uri = UriUtils.parse(website);
            if (TextUtilsEx.isEmpty(uri.getScheme())) {
                website = "http://" + website;
                uri = UriUtils.parse(website);
            }
            return uri.getAuthority() + uri.getPath();
        } catch (Exception e) {
            Logger.e(TAG, e);
            return website;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was created without arguments, so a host must
        // always supply a bundle.
        mBlocked = requireArguments().getBoolean("blocked", false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.dratetia.textsticker.R.layout.fragment_user, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes a loading dialog that loadUserInfo may still be showing if the fragment is
        // destroyed before notifyUserInfo dismisses it.
        LoadingWithTitleFragment.dismissLoading(getChildFragmentManager());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with loadBannerAd in onResume, so the listener and auto refresh are only active
        // while the page is in the foreground.
        pauseBannerAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With valid data the header is re-rendered directly. Otherwise it is fetched first.
        // Because loadUserInfo sets mValid, a later resume skips the fetch.
        if (mValid) {
            notifyUserInfo();
        } else {
            loadUserInfo();
        }
        loadBannerAd();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. initData sets mValid and mUser, initView reads mValid, and
        // initFragments needs the views and the user id.
        initData();
        initView(view);
        initFragments();
    }

    //////////////// AD ///////////////////
    private String getUserDetailBannerId() {
        return "udb1";
    }

    /**
     * Starts a load for the banner slot with mBannerAdListener attached, then enables auto
     * refresh. The 0 passed here differs from the 2000 used after a failed first load.
     */
    private void loadBannerAd() {
        Logger.d("ZH_AD_LOG", "loadBannerAd");
        AdInfo adInfo = AdConfig.getAdInfo(getUserDetailBannerId());
        AdManager.getInstance().startLoad(adInfo, mBannerAdListener);
        AdManager.getInstance().autoRefresh(adInfo, 0, AdConfig.getAdRefreshInterval());
    }

    /**
     * Undoes both steps of loadBannerAd, so no ad callbacks reach this fragment while it is
     * paused.
     */
    private void pauseBannerAd() {
        Logger.d("ZH_AD_LOG", "pauseBannerAd");
        AdManager.getInstance().unregistListner(mBannerAdListener);
        AdManager.getInstance().stopAutoRefresh(AdConfig.getAdInfo(getUserDetailBannerId()));
    }

    /**
     * Receives banner results between loadBannerAd and pauseBannerAd. A success goes to showAd. A
     * failed initial load re-arms auto refresh, while a failed refresh returns early.
     */
    private final SimpleAdListener mBannerAdListener = new SimpleAdListener() {
        @Override
        public void onAdImpression(AdWrapper aw) {
            Logger.d("ZH_AD_LOG", "onAdImpression");
            preloadBannerAd();//被消费后马上预加载
        }

        @Override
        public void onAdLoadFailed(AdInfo info, boolean isRefresh, AdLoadException e) {
            Logger.d("ZH_AD_LOG", "onAdLoadFailed : " + isRefresh);
            if (isRefresh) {
                return;// 刷新失败不清除广告
            }
            // Only a non-refresh failure gets here. Auto refresh is re-armed with 2000 as its
            // first argument instead of 0.
            AdManager.getInstance().autoRefresh(info, 2000, AdConfig.getAdRefreshInterval());
        }

        @Override
        public void onAdLoadSucc(AdInfo info, AdWrapper aw, boolean isRefresh) {
            Logger.d("ZH_AD_LOG", "onAdLoadSucc : " + mAdView);
            showAd(info, aw, isRefresh);
        }
    };

    private void preloadBannerAd() {
        Logger.d("ZH_AD_LOG", "preloadBannerAd");
        AdManager.getInstance().startPreload(AdConfig.getAdInfo(getUserDetailBannerId()));
    }

    //////////////// AD ///////////////////

    private FrameLayout mAdView;
    private View mAdPlaceholder;

    /**
     * Mode 0 is the background task mode, in contrast to the mode 1 used by the UI renderers
     * below.
     */
    @TaskMode(mode = 0)
    private void loadUserInfo() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                // The activity is checked before the request and again after it, because it can
                // finish while the blocking call runs.
                if (ViewUtils.activityIsDead(getActivity())) {
                    return;
                }

                LoadingWithTitleFragment loadingFragment =
                        LoadingWithTitleFragment.newInstance(LoadingWithTitleStyle.STYLE_BLACK);
                loadingFragment.showLoading(getChildFragmentManager());

                // Replaces mUser with the fetched user, passing the existing id plus true and
                // 5000. A null result is treated as a failed load.
                mUser = UserApiHelper.loadOnlineUser(mUser.getId(), true, 5000);
                if (ViewUtils.activityIsDead(getActivity())) {
                    return;
                }

                if (mUser == null) {
                    // On failure the user sees a toast and the activity closes. The loading dialog
                    // is left for onDestroy to dismiss.
                    ToastUtils.show(getActivity(), ViewUtils.getString(R.string.user_load_failed), 0);
                    ViewUtils.finishActivity(getActivity());

                    return;
                }

                // Set before rendering so that later resumes call notifyUserInfo instead of
                // fetching again.
                mValid = true;
                notifyUserInfo();
            }
        }, 0);
    }

    /**
     * Makes sure the initial tab is chosen only on the first render. Later re-renders from follow
     * clicks or resumes leave the user's current tab alone.
     */
    private boolean mFirstLoaded = true;
    @TaskMode(mode = 1)
    private void notifyUserInfo() {
        TaskHelper.exec(new InjectUITask() {
            // Toggles the follow state through UserHelper and then re-renders, so the button style
            // and follower count reflect UserHelper.isFollowed right away.
            private void onFollowClick(View v) {

                Logger.d(TAG, "is Login");
                String portal = mUser.isPGC() ? "VUserDetail" : "UserDetail";
                UserHelper.followUser(mUser, portal);
                notifyUserInfo();
            }

            // Logs a link-click event tagged with the same PGC or regular portal name used for
            // follows, then opens the fixed-up URL from notifyUserInfo.
            private void onLinkClick(String website, View v) {
                // Open user website.
                HashMap<String, String> map = new HashMap<>();

                String portal = mUser.isPGC() ? "VUserDetail" : "UserDetail";
                map.put("portal", portal);
                AnalysisManager.sendEvent("User_Link_Click", map);

                ContentOpener.openUrl(getContext(), website, "Open Url");
            }


            @Override
            public void run() {
                if (ViewUtils.activityIsDead(getActivity())) {
                    return;
                }

                // Rendering always closes any loading dialog that loadUserInfo opened, even on the
                // valid-data path where none was shown.
                LoadingWithTitleFragment.dismissLoading(getChildFragmentManager());

                // A null user cannot be rendered, so the page closes instead.
                if (mUser == null) {
                    ViewUtils.finishActivity(getActivity());
                    return;
                }

                if (mFirstLoaded) {
                    mFirstLoaded = false;
                    // Select the tab with more content.
                    int current = mUser.getDownloadStickerCount() > mUser.getUploadPackCount() ? 0 : 1;
                    mViewPager.setCurrentItem(current);
                }


                mContainer.setVisibility(View.VISIBLE);
                String name;
                if (!TextUtilsEx.isEmpty(mUser.getName())) {
                    name = mUser.getName();
                } else {
                    name = "";
                }

                mUserNameTV.setText(name);

                String aboutInfo = mUser.getDesc();
                if (TextUtilsEx.isEmpty(aboutInfo)) {
                    desc.setVisibility(View.GONE);
                } else {
                    desc.setVisibility(View.VISIBLE);
                    desc.setText(aboutInfo);
                }


                // The website is fixed up once, and the same value is used for both the label and
                // the click handler.
                final String website = fixUri(mUser.getWebsite());
                if (!TextUtilsEx.isEmpty(website)) {
                    String shortWebSite = subWebSite(website);
                    link.setText(shortWebSite);
                } else {
                    // The link is hidden when there is no website, but it is never made visible
                    // again here. Whether it shows therefore depends on its layout state.
                    link.setVisibility(View.GONE);
                }
                if (!TextUtilsEx.isEmpty(mUser.getPhotoUrl())) {
                    ImageLoader.loadAvatar(mAvatar, mUser.getPhotoUrl(), name);
                } else {
                    // Without a photo URL, a round letter avatar is built from the first character
                    // of the name, with a colour chosen from the name. An empty name makes
                    // substring throw, and the catch falls back to default_avatar.
                    try {
                        TextDrawable drawable = TextDrawable.builder()
                                .beginConfig()
                                .bold()
                                .toUpperCase()
                                .endConfig()
                                .buildRound(name.substring(0, 1), ViewUtils.randomPlaceholderColor(name));
                        mAvatar.setImageDrawable(drawable);
                    } catch (Throwable e) {
                        mAvatar.setImageResource(R.drawable.default_avatar);
                    }
                }


                // Listeners are set again on every render, so they always use the latest website
                // value and the current mUser.
                mFollowTv.setOnClickListener(v -> onFollowClick(v));
                link.setOnClickListener(v -> onLinkClick(website, v));

                // Viewing your own profile hides the follow button. INVISIBLE keeps its space in
                // the layout.
                if (TextUtilsEx.equals(UserCenter.getInstance().getUserId(), mUser.getId())) {
                    mFollowTv.setVisibility(View.INVISIBLE);
                } else {
                    mFollowTv.setVisibility(View.VISIBLE);
                }

                if (UserHelper.isFollowed(mUser)) {
                    mFollowTv.setBackgroundResource(com.dratetia.textsticker.R.drawable.bg_user_followed_or_chat);
                    mFollowTv.setText(getString(R.string.user_following));
                    mFollowTv.setTextColor(ContextCompat.getColor(ObjectStore.getContext(), com.dratetia.textsticker.R.color.user_detail_following_text_color));
                } else {
                    mFollowTv.setBackgroundResource(com.dratetia.textsticker.R.drawable.bg_user_follow);
                    mFollowTv.setText(getString(R.string.user_follow));
                    mFollowTv.setTextColor(Color.WHITE);
                }

                if (mTvUserStickers != null) {
                    // The stickers figure is the sum of downloaded stickers and uploaded packs.
                    // For example, 12 stickers and 3 packs shows 15.
                    mTvUserStickers.setText(String.valueOf(mUser.getDownloadStickerCount() + mUser.getUploadPackCount()));
                }
                // One is added when the viewer follows this user, and the result is clamped at
                // zero. Ten followers and followed shows 11, and -1 with not followed shows 0.
                mTvUserFollowers.setText(String.valueOf(Math.max(0, mUser.getFollowers() + (UserHelper.isFollowed(mUser) ? 1 :0))));
                mTvUserFollowing.setText(String.valueOf(mUser.getFollowings()));

                    // The previous listener is removed before a new one is added. Without this,
                    // each re-render would stack one more listener on the app bar. On the first
                    // call mOffsetListener is still null.
                    mAppBarLayout.removeOnOffsetChangedListener(mOffsetListener);
                    mAppBarLayout.addOnOffsetChangedListener(mOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
                        // Starts at 0. It is updated only at the fully expanded and fully
                        // collapsed ends, so the same end colour is not applied twice in a row.
                        private int lastState;

                        @Override
                        public void onOffsetChanged(final AppBarLayout appBarLayout, final int offset) {

                            TaskHelper.exec(new InjectUITask() {

                                @Override
                                public void run() {
                                    if (offset == 0) {
                                        if (lastState != 0) {
                                            lastState = 0;
                                            // 0xffffff has a zero alpha byte, so when the header
                                            // is fully expanded the bar is fully transparent
                                            // white.
                                            mActivityBar.setBackgroundColor(0xffffff);
                                        }

                                    } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                                        if (lastState != 1) {
                                            lastState = 1;
                                            // Fully collapsed: opaque white.
                                            mActivityBar.setBackgroundColor(0xffffffff);

                                        }

                                    } else {
                                        // The alpha is proportional to the scroll progress. An
                                        // offset of -150 with a total range of 300 gives 150 * 255
                                        // / 300 = 127 after the int cast.
                                        int alpha = (int) (Math.abs(offset) * 255.0f / appBarLayout.getTotalScrollRange());
                                        mActivityBar.setBackgroundColor(ColorUtils.INSTANCE.createAlphaColor(alpha, "FFFFFF"));
                                    }
                                }
                            }, 0, 0);
                        }
                    });

                    // The bar starts transparent after each render, matching the expanded state.
                    mActivityBar.setBackgroundColor(getResources().getColor(android.R.color.transparent));


                // Check PGC.
                if (mUser.isPGC()) {
                    Logger.d(TAG, "pgc");
                    mPGCFlag.setVisibility(View.VISIBLE);
                    if (mPGCCustom != null) {
                        mPGCCustom.setVisibility(View.VISIBLE);
                    }
                    if (mPGCCustomBgMask != null) {
                        // The first mask stays hidden until the custom background has finished
                        // loading.
                        mPGCCustomBgMask.setVisibility(View.GONE);
                    }


                    final String pgcAvatar = mUser.getPGCBackground();
                    Logger.d(TAG, "pgc avatar : " + pgcAvatar);
                    // A non-empty background URL is loaded through Fresco with animation autoplay.
                    // Otherwise the default page background is used.
                    if (!TextUtils.isEmpty(pgcAvatar)) {
                        ImageRequest request = ImageRequest.fromUri(pgcAvatar);
                        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                                .setImageRequest(request)
                                .setAutoPlayAnimations(true)
                                .setControllerListener(new BaseControllerListener<ImageInfo>() {

                                    @Override
                                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                                        TaskHelper.exec(new InjectUITask() {
                                            @Override
                                            public void run() {
                                                Logger.d(TAG, "pgc avatar load success");
                                                if (mPGCCustomBgMask != null) {
                                                    mPGCCustomBgMask.setVisibility(View.VISIBLE);
                                                }
                                                if (mPGCCustomBgMask1 != null) {
                                                    mPGCCustomBgMask1.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }, 0, 0);
                                    }
                                }).build();
                        mPGCCustomBg.setController(draweeController);
                    } else {
                        mPGCCustomBg.setImageResource(com.dratetia.textsticker.R.drawable.bg_user_page_default);
                    }

                } else {
                    Logger.d(TAG, "ugc");
                    // Regular users get the default background, and the custom PGC section is
                    // hidden.
                    mPGCFlag.setVisibility(View.GONE);
                    mPGCCustomBg.setImageResource(com.dratetia.textsticker.R.drawable.bg_user_page_default);
                    if (mPGCCustom != null) {
                        mPGCCustom.setVisibility(View.GONE);
                    }
                }
            }
        }, 0, 0);
    }

    /**
     * Called from the ad listener, so rendering is moved onto the UI thread and skipped if the
     * activity is gone.
     */
    @TaskMode(mode = 1)
    private void showAd(AdInfo adInfo, AdWrapper aw, boolean isRefresh) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (ViewUtils.activityIsDead(getActivity())) {
                    return;
                }
                mAdView.setVisibility(View.VISIBLE);
                mAdPlaceholder.setVisibility(View.GONE);
                // Old banner views are cleared before rendering, so a refreshed ad replaces the
                // previous one instead of being added next to it.
                mAdView.removeAllViews();
                mAdView.setVisibility(View.VISIBLE);
                View contentView = View.inflate(getActivity(), com.dratetia.textsticker.R.layout.ads_banner_content, null);
                // A fresh ads_banner_content view is inflated for each ad and rendered into
                // mAdView for the banner slot.
                AdRender.render(getActivity(), mAdView, contentView, aw, getUserDetailBannerId());
            }
        }, 0, 0);

    }

}
