/*
 * Serves interstitial and rewarded ads from the TalbeVo SDK to AppLovin MAX. Both load methods
 * treat the third-party placement ID as a serialized CloudMobiConfig and reject an empty or
 * unparsable value as INVALID_CONFIGURATION. They then initialize the SDK with the slot ID and
 * preload. Loaded ads go into the interstitial and video fields, which the show methods read, so a
 * load must succeed before its show. Interstitial events reach MAX through InterstitialAdListener,
 * created per load; rewarded playback events go through an anonymous listener created on each show
 * call.
 */
package com.talbevo.mediation.max;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.applovin.impl.mediation.MaxRewardImpl;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.sdk.AppLovinSdk;
import com.talbevo.kern.callback.AdEventListener;
import com.talbevo.kern.callback.VideoAdLoadListener;
import com.talbevo.kern.core.GTError;
import com.talbevo.kern.core.GTNative;
import com.talbevo.kern.core.GTVideo;
import com.talbevo.kern.core.TalbeVoSDK;
import com.talbevo.kern.vo.AdsVO;
import com.talbevo.mediation.CloudMobiConfig;
import com.talbevo.video.core.TalbeVoVideo;
import com.talbevo.video.core.RewardedVideoAdListener;

/**
 * AppLovin MAX adapter serving interstitial and rewarded ads from the TalbeVo SDK. It keeps the
 * last loaded ad of each kind for the matching show call.
 */
@Keep
public class CustomAdapter extends MediationAdapterBase
    implements MaxInterstitialAdapter, MaxRewardedAdapter {
  private static final String TAG = "CustomEventAdapter.MAX";
  /**
   * InterstitialAdListener sets this field on a successful receive and clears it on close;
   * showInterstitialAd reads it.
   */
  private GTNative interstitial;
  /**
   * Set by a successful rewarded load and never cleared here, so each later load overwrites it.
   */
  private GTVideo video;

  @Override
  public String getAdapterVersion() {
    return null;
  }

  @Override
  public String getSdkVersion() {
    return null;
  }

  public CustomAdapter(AppLovinSdk sdk) {
    super(sdk);
  }

  @Override
  public void initialize(MaxAdapterInitializationParameters maxAdapterInitializationParameters, Activity activity, MaxAdapter.OnCompletionListener onCompletionListener) {
    Log.d(TAG, "Initializing success");
    onCompletionListener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS, "init success");
  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void loadInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener) {
    Log.d(TAG, "loadInterstitialAd");
    String infoStr = parameters.getThirdPartyAdPlacementId();
    // The config string must be non-empty; null or "" fails before any parsing is tried.
    if (TextUtils.isEmpty(infoStr)) {
      listener.onInterstitialAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION);
      Log.d(TAG, "loadInterstitialAd error : parameter is null");
      return;
    }

    CloudMobiConfig config;
    try {
      // Any exception from create counts as a missing config.
      config = CloudMobiConfig.create(infoStr);
    } catch (Exception e) {
      config = null;
    }
    if (config == null) {
      listener.onInterstitialAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION);
      Log.d(TAG, "loadInterstitialAd error : config is null");
      return;
    }

    // The SDK is configured and initialized with this config's slot ID before the preload that
    // uses the same slot ID.
    TalbeVoSDK.setSchema(true);
    TalbeVoSDK.initialize(activity, config.getSlotID());
    // A new listener for each load ties SDK events to this call's MAX listener.
    TalbeVoSDK.preloadInterstitialAd(activity, config.getSlotID(),
        new InterstitialAdListener(listener));
  }

  @Override
  public void loadRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener rewardedListener) {
    Log.d(TAG, "loadRewardedAd");
    String infoStr = parameters.getThirdPartyAdPlacementId();
    if (TextUtils.isEmpty(infoStr)) {
      rewardedListener.onRewardedAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION);
      Log.d(TAG, "loadRewardedAd error : parameter is null");
      return;
    }

    CloudMobiConfig config;
    try {
      config = CloudMobiConfig.create(infoStr);
    } catch (Exception e) {
      config = null;
    }
    if (config == null) {
      rewardedListener.onRewardedAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION);
      Log.d(TAG, "loadRewardedAd error : config is null");
      return;
    }

    TalbeVoSDK.setSchema(true);
    TalbeVoSDK.initialize(activity, config.getSlotID());
    TalbeVoVideo.preloadRewardedVideo(activity, config.getSlotID(), new VideoAdLoadListener() {
      @Override
      public void onVideoAdLoadFailed(GTError gtError) {
        Log.d(TAG, gtError.getMsg());
        rewardedListener.onRewardedAdLoadFailed(null);
      }

      @Override
      public void onVideoAdLoadSucceed(GTVideo gtVideo) {
        Log.d(TAG, "video ad loaded");
        // The video is stored before MAX is told the ad loaded, so the field is ready for the next
        // showRewardedAd.
        video = gtVideo;
        rewardedListener.onRewardedAdLoaded();
      }
    });
  }

  @Override
  public void showInterstitialAd(MaxAdapterResponseParameters maxAdapterResponseParameters, Activity activity, MaxInterstitialAdapterListener listener) {
    Log.d(TAG, "showInterstitialAd");
    // Display, click and close events for this show arrive through the InterstitialAdListener
    // created at load time, which holds the load call's MAX listener.
    TalbeVoSDK.showInterstitialAd(interstitial);
  }

  @Override
  public void showRewardedAd(MaxAdapterResponseParameters par, Activity activity, MaxRewardedAdapterListener rewardedListener) {
    Log.d(TAG, "showRewardedAd");
    // When no video is available, MAX gets a REWARD_ERROR display failure instead of playback.
    if (TalbeVoVideo.isRewardedVideoAvailable(video)){
      TalbeVoVideo.showRewardedVideo(video, new RewardedVideoAdListener() {
        @Override
        public void videoClicked() {
          rewardedListener.onRewardedAdClicked();
        }

        @Override
        public void videoClosed() {
          rewardedListener.onRewardedAdHidden();
        }

        @Override
        public void videoError(Exception exception) {
          rewardedListener.onRewardedAdDisplayFailed(MaxAdapterError.REWARD_ERROR);
        }

        @Override
        public void videoFinish() {

        }

        @Override
        public void videoRewarded(String rewardType, String rewardAmount) {
          // The reward event is reported as video completion first and the reward second. The
          // amount is parsed from the string, so "20" gives 20 and "" or a non-numeric value gives
          // 0.
          rewardedListener.onRewardedAdVideoCompleted();
          int amount = 0;
          try {
            amount = Integer.parseInt(rewardAmount);
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
          MaxReward reward = MaxRewardImpl.create(amount, rewardType);
          rewardedListener.onUserRewarded(reward);
        }

        @Override
        public void videoStart() {
          // MAX is told the ad was displayed and then that the video started.
          rewardedListener.onRewardedAdDisplayed();
          rewardedListener.onRewardedAdVideoStarted();
        }
      });
    } else {
      rewardedListener.onRewardedAdDisplayFailed(MaxAdapterError.REWARD_ERROR);
      Log.d(TAG, "Attempted to show rewarded video before it was available.");
    }
  }

  /**
   * Translates TalbeVo ad events into MAX interstitial callbacks. It also keeps the outer
   * interstitial field in step: set on load, cleared on close.
   */
  private class InterstitialAdListener extends AdEventListener {
    /**
     * This is the MAX listener from the loadInterstitialAd call that created this instance.
     */
    private final MaxInterstitialAdapterListener adapterListener;

    private InterstitialAdListener(MaxInterstitialAdapterListener listener) {
      this.adapterListener = listener;
    }

    @Override
    public void onAdClicked(GTNative ad) {
      Log.d(TAG, "Interstitial left the application");
      adapterListener.onInterstitialAdClicked();
    }

    @Override
    public void onAdClosed(GTNative ad) {
      Log.d(TAG, "Interstitial ad closed");
      adapterListener.onInterstitialAdHidden();
      // The stored ad is dropped after close, so a closed interstitial is not kept for a later
      // show.
      interstitial = null;
    }

    @Override
    public void onLandPageShown(GTNative ad) {
      Log.d(TAG, "Interstitial did open");
    }

    @Override
    public void onReceiveAdFailed(GTNative ad) {
      // The failure text comes from the ad object itself, and MAX receives no error detail.
      Log.d(TAG, "Interstitial failed to load: " + ad.getErrorsMsg());
      adapterListener.onInterstitialAdLoadFailed(null);
    }

    @Override
    public void onReceiveAdSucceed(GTNative ad) {
      Log.d(TAG, "Interstitial ad loaded");
      adapterListener.onInterstitialAdLoaded();
      // This ad becomes the one that showInterstitialAd will display.
      interstitial = ad;
    }

    @Override
    public void onReceiveAdVoSucceed(AdsVO adsVO) {

    }

    @Override
    public void onShowSucceed(GTNative gtNative) {
      // The base class handling runs before MAX is told the interstitial was displayed.
      super.onShowSucceed(gtNative);
      Log.d(TAG, "Interstitial show");
      adapterListener.onInterstitialAdDisplayed();
    }
  }

}
