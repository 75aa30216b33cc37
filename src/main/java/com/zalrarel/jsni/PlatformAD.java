/*
 * Groups the calls an ad module answers: app and activity start, init, show and hide for each ad
 * format, game event names, the back key and remote config.
 */
package com.zalrarel.jsni;

import android.app.Activity;
import android.app.Application;

import org.json.JSONObject;

/**
 * The ad module's type. Jsni holds one as its pad and forwards the game's events and the app's
 * lifecycle to it.
 */
public abstract class PlatformAD {
    public abstract void onApplicationCreate(Application application);
    public abstract void onActivityCreate(Activity activity);
    /**
     * In GameTest, a denied permission on request 201 leads here, and a granted one does not.
     */
    public abstract void checkPermmission();
    public abstract void showBannerAd();
    public abstract void hideBannerAd();
    public abstract void showSplashAd();
    public abstract void hideSplashAd();
    public abstract void initSplashAd(boolean enable);
    public abstract void initBannerAd(boolean enable);
    public abstract void initInterstitialAd(boolean enable);
    public abstract void initInterstitialVideoAd(boolean enable);
    public abstract void showInterstitialVideoAd();
    public abstract void hideInterstitialAd();
    public abstract void showInterstitialAd();
    public abstract void initRewardAd(boolean enable);
    public abstract void showRewardAd();
    public abstract void hideRewardAd();
    public abstract void java2NativeEvent(String name);
    public abstract void onKeyBack();
    /**
     * For LianYun233, GameTest shows that interstitialDisDelay and interstitialOpenDelay are read
     * as seconds, and only when interstitialDisDelay is present.
     */
    public abstract void setLLabCfg(JSONObject cfg);
}
