/*
 * Loads a rewarded video from the TalbeVo SDK for an AdMob custom-event request and relays its
 * playback events to AdMob. loadAd reads the "parameter" server value into a CloudMobiConfig and
 * finds an Activity context. It then initializes the SDK with the slot ID and preloads through
 * loadListener. A successful load stores the GTVideo and passes this instance to AdMob's
 * onSuccess, whose returned callback is what showAd and the video* event methods report to. showAd
 * relies on that callback, so a successful loadAd must come first.
 */
package com.talbevo.mediation.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.talbevo.kern.callback.VideoAdLoadListener;
import com.talbevo.kern.core.GTError;
import com.talbevo.kern.core.GTVideo;
import com.talbevo.kern.core.TalbeVoSDK;
import com.talbevo.mediation.CloudMobiConfig;
import com.talbevo.video.core.TalbeVoVideo;
import com.talbevo.video.core.RewardedVideoAdListener;

import com.bratelio.sticker.base.Platform;

/**
 * Bridges the TalbeVo rewarded video SDK into AdMob custom-event mediation. One instance is
 * both the ad handed to AdMob and the listener for its own playback events.
 */
@Keep
public class RewardedCustomEventLoader extends RewardedVideoAdListener
    implements MediationRewardedAd {
  private static final String TAG = "RewardedCustomEvent";
  private final MediationRewardedAdConfiguration mediationRewardedAdConfiguration;
  /**
   * Stays null until the load listener's success path stores what onSuccess returns; the playback
   * methods check for null, so any event that arrives before that is dropped.
   */
  private MediationRewardedAdCallback rewardedAdCallback;
  private final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
      mediationAdLoadCallback;

  /**
   * Handed to preloadRewardedVideo and reports each load outcome to mediationAdLoadCallback. On
   * failure, the SDK's error code string is parsed as an int to build the AdMob error.
   */
  private final VideoAdLoadListener loadListener = new VideoAdLoadListener() {
    @Override
    public void onVideoAdLoadFailed(GTError error) {
      Log.e(TAG, "onVideoAdLoadFailed : " + error);
      mediationAdLoadCallback.onFailure(
          CustomEventError.createSampleSdkError(Integer.parseInt(error.getCode()), error.getMsg()));

    }

    @Override
    public void onVideoAdLoadSucceed(GTVideo ad) {
      Log.e(TAG, "onVideoAdLoadSucceed");
      if (ad != null) {
        // The video is stored before AdMob is told of success, because showAd checks this field
        // for availability.
        RewardedCustomEventLoader.this.video = ad;
        rewardedAdCallback = mediationAdLoadCallback.onSuccess(RewardedCustomEventLoader.this);
      } else {
        mediationAdLoadCallback.onFailure(
            CustomEventError.createSampleSdkError(ErrorCode.GT_VIDEO_NULL));
      }
    }
  };

  /**
   * Written only by the load listener; showAd reads it for the availability check and for
   * playback.
   */
  private GTVideo video;


  public RewardedCustomEventLoader(
      MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
      MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
          mediationAdLoadCallback) {
    this.mediationRewardedAdConfiguration = mediationRewardedAdConfiguration;
    this.mediationAdLoadCallback = mediationAdLoadCallback;
  }

  public void loadAd() {
    Context context = mediationRewardedAdConfiguration.getContext();
    Bundle bundle = mediationRewardedAdConfiguration.getServerParameters();
    // The whole config arrives as one string under the "parameter" key; any exception from
    // CloudMobiConfig.create is treated the same as a null result.
    String infoStr = bundle.getString("parameter");
    CloudMobiConfig info;
    try {
      info = CloudMobiConfig.create(infoStr);
    } catch (Exception e) {
      Log.w(TAG, "Invalid server parameter.", e);
      info = null;
    }
    Log.i(TAG, "requestRewardedAd: config -> " + info);
    if (info == null) {
      // A missing or unparsable config is reported as the no-ad-ID error, and loading stops here.
      mediationAdLoadCallback.onFailure(CustomEventError.createCustomEventNoAdIdError());
      return;
    }

    // Fall back to the currently tracked activity when the given context is not one
    if (!(context instanceof Activity)) {
      context = Platform.currActivity();
    }

    // This point is reached only when the given context was not an Activity and
    // Platform.currActivity() also returned null; it fails with code 3.
    if (context == null) {
      Log.w(TAG, "Context must be of type Activity.");
      mediationAdLoadCallback.onFailure(
          CustomEventError.createSampleSdkError(3, "no config"));
      return;
    }

    // setSchema and initialize run on every load, before the preload, and use the same slot ID
    // that the preload uses.
    TalbeVoSDK.setSchema(true);
    TalbeVoSDK.initialize(context, info.getSlotID());
    if (mediationAdLoadCallback != null) {
      TalbeVoVideo.preloadRewardedVideo(context, info.getSlotID(), loadListener);
    }
  }


  @Override
  public void showAd(@NonNull Context context) {
    // A non-Activity context fails the show at once, before the video is checked.
    if (!(context instanceof Activity)) {
      rewardedAdCallback.onAdFailedToShow(CustomEventError.createCustomEventNoActivityContextError());
      Log.d(TAG, "The rewarded ad failed to show.");
      return;
    }
    if (!TalbeVoVideo.isRewardedVideoAvailable(video)) {
      rewardedAdCallback.onAdFailedToShow(CustomEventError.createCustomEventAdNotAvailableError());
      return;
    }
    // Passing this as the listener routes playback events to the video* methods below.
    TalbeVoVideo.showRewardedVideo(video, this);
    Log.d(TAG, "The rewarded ad was shown.");
  }


  @Override
  public void videoClicked() {
    if (rewardedAdCallback != null){
      rewardedAdCallback.reportAdClicked();
    }
  }

  @Override
  public void videoClosed() {
    if (rewardedAdCallback != null){
      rewardedAdCallback.onAdClosed();
    }
  }


  @Override
  public void videoError(final Exception exception) {
    if (rewardedAdCallback != null){
      // Playback errors become a show failure with code 40 and the exception's message.
      rewardedAdCallback.onAdFailedToShow(
          CustomEventError.createSampleSdkError(
              40,
              exception.getMessage()));
    }
  }


  @Override
  public void videoFinish() {
    if (rewardedAdCallback != null){
      rewardedAdCallback.onVideoComplete();
    }
  }

  @Override
  public void videoRewarded(final String rewardType, String rewardAmount) {
    if (rewardedAdCallback != null){
      rewardedAdCallback.onUserEarnedReward(new RewardItem() {
        @NonNull
        @Override
        public String getType() {
          return rewardType;
        }

        @Override
        public int getAmount() {
          // The amount is parsed on every call, so "5" gives 5 and a non-numeric value such as
          // "ten" gives 0.
          int amount = 0;
          try {
            amount = Integer.parseInt(rewardAmount);
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
          return amount;
        }
      });
    }
  }

  @Override
  public void videoStart() {
    if (rewardedAdCallback != null){
      // A single start event is reported to AdMob as three signals, in this order: opened, video
      // started, impression.
      rewardedAdCallback.onAdOpened();
      rewardedAdCallback.onVideoStart();
      rewardedAdCallback.reportAdImpression();
    }
  }
}
