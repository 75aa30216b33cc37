/*
 * Stand-in for the 233 ad SDK, which can't be had here. No ads are fetched or drawn: it answers
 * through the callbacks from what it was given, and logs each call.
 */
package com.meta.android.mpg.cm;

import android.app.Application;
import android.util.Log;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

/**
 * Answers every call at once on the caller's thread. Before a successful init, shows fail with -2.
 * After it, a video fires show, reward, onAdClose(true), then onAdClose(), and an interstitial
 * fires show then close.
 */
public class MetaAdApi {
    private static final String TAG = "MetaAdApi";
    private static final MetaAdApi instance = new MetaAdApi();
    private boolean inited;

    public static MetaAdApi get() {
        return instance;
    }

    public void init(Application application, String appKey, InitCallback callback) {
        Log.d(TAG, "init " + appKey);
        inited = application != null && appKey != null && !appKey.isEmpty();
        if (inited) {
            callback.onInitSuccess();
        } else {
            callback.onInitFailed(-1, "no application or app key");
        }
    }

    public void setPersonalRecommendAd(boolean enable) {
        Log.d(TAG, "setPersonalRecommendAd " + enable);
    }

    public void showBannerAd(int adId, IAdCallback callback) {
        show("showBannerAd", adId, callback);
    }

    public void closeBannerAd() {
        Log.d(TAG, "closeBannerAd");
    }

    public void showInterstitialAd(int adId, IAdCallback callback) {
        if (show("showInterstitialAd", adId, callback)) {
            callback.onAdClose();
        }
    }

    public void showVideoAd(int adId, IAdCallback.IVideoIAdCallback callback) {
        if (show("showVideoAd", adId, callback)) {
            callback.onAdReward();
            callback.onAdClose(true);
            callback.onAdClose();
        }
    }

    private boolean show(String what, int adId, IAdCallback callback) {
        Log.d(TAG, what + " " + adId);
        if (!inited) {
            callback.onAdShowFailed(-2, "not initialised");
            return false;
        }
        callback.onAdShow();
        return true;
    }
}
