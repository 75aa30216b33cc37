/*
 * Adapts the MetaAdApi ad SDK to the PlatformAD hooks that Jsni calls, starting SDK init at
 * application creation and showing banner, interstitial-video, interstitial and reward ads on
 * request. Interstitial videos are gated by the init flags and by two millisecond countdowns,
 * which the thread started in onActivityCreate lowers in run(). onActivityCreate must come first,
 * since the init retry reads the activity it stores. A failed interstitial video falls back to a
 * plain interstitial.
 */
package com.cyrenor.ly233;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.zalrarel.jsni.PlatformAD;
import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LianYun233 extends PlatformAD implements Runnable {
    private Activity activity;
    private final String TAG = "LY233";
    private final String appKey = "YOUR_APP_KEY";       //应用ID
    private final int rewardId = 999000000;    //激励广告位ID
    private final int interstitialId = 999000003;    //插屏广告位ID
    private final int bannerId = 999000002;    //banner广告位ID
    private final int interstitialVideoId = 999000001;    //插屏视频广告位ID

    private boolean inited;
    /**
     * adIniting is true while an SDK init is outstanding, and adInited turns true only in the
     * success callback. A failure clears both, so the next interstitial-video request starts init
     * again.
     */
    private boolean adIniting;
    private boolean adInited;

    /**
     * Tick length in milliseconds; each pass of run() subtracts exactly this from every positive
     * countdown.
     */
    private final int mThreadSleep = 100;

    private int interstitialOpenDelay  = 180000;          //插屏打开延时，毫秒
    private int interstitialDisDelay  = 180000;           //插屏广告间隔，毫秒
    /**
     * Live countdowns in milliseconds, filled from the two delays above in onActivityCreate and
     * setLLabCfg; an interstitial may show only when both are at or below zero.
     */
    private int interstitialDisDelayNow;
    private int interstitialOpenDelayNow;



    @Override
    public void onApplicationCreate(Application application) {
        adIniting = true;
        adInit(application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        this.activity = activity;
        // With the defaults the first interstitial waits 180000 ms from activity creation, which
        // is 1800 ticks of 100 ms.
        interstitialDisDelayNow = interstitialDisDelay;
        interstitialOpenDelayNow = interstitialOpenDelay;

        new Thread(this).start();
    }

    @Override
    public void checkPermmission() {

    }

    @Override
    public void showBannerAd() {
        // All four banner callbacks are empty, so the outcome of the show is not passed on.
        MetaAdApi.get().showBannerAd(bannerId, new IAdCallback() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdShowFailed(int errCode, String errMsg) {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {

            }
        });
    }

    @Override
    public void hideBannerAd() {
        MetaAdApi.get().closeBannerAd();
    }

    @Override
    public void showSplashAd() {

    }

    @Override
    public void hideSplashAd() {

    }

    @Override
    public void initSplashAd(boolean enable) {

    }

    @Override
    public void initBannerAd(boolean enable) {

    }

    @Override
    public void initInterstitialAd(boolean enable) {

    }

    @Override
    public void initInterstitialVideoAd(boolean enable) {

    }

    @Override
    public void showInterstitialVideoAd() {
        // A request made before init has succeeded is dropped, not queued: it only starts a new
        // init when none is running, and the caller has to ask again later.
        if (!adInited) {
            if (!adIniting) {
                adInit(activity.getApplication());
            } else {
                Log.w(null, "广告初始化失败，或正在初始化。");
            }
            return;
        }
        // Nothing shows until the opening delay and the interval since the last one have run out.
        if (interstitialOpenDelayNow > 0 || interstitialDisDelayNow > 0) {
            return;
        }

        Log.v(TAG, "showInterstitialVideoAd showVideoAd:" + interstitialVideoId);
        // Example: with both delays at 180000 ms, a request 60 s after activity creation returns
        // above with 120000 ms left, while one after 180 s reaches this call.
        MetaAdApi.get().showVideoAd(interstitialVideoId, new IAdCallback.IVideoIAdCallback() {
            @Override
            public void onAdShow() {
                // A shown video, like a shown fallback interstitial, restarts the interval countdown.
                interstitialDisDelayNow = interstitialDisDelay;
            }

            @Override
            public void onAdShowFailed(int errCode, String errMsg) {
                Log.v(TAG, "showInterstitialVideoAd onAdShowFailed" + errMsg + "," + errCode);
                // The fallback interstitial has no countdown check of its own; here it is reached
                // only after the checks above have passed.
                showInterstitialAd();
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose(Boolean isEffect) {

            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdClickSkip() {

            }

            @Override
            public void onAdReward() {
            }
        });
    }

    @Override
    public void hideInterstitialAd() {

    }

    @Override
    public void showInterstitialAd() {
        Log.v(TAG, "showInterstitialAd showInterstitialAd:" + interstitialId);
        MetaAdApi.get().showInterstitialAd(interstitialId, new IAdCallback() {
            @Override
            public void onAdShow() {
                interstitialDisDelayNow = interstitialDisDelay;
            }

            @Override
            public void onAdShowFailed(int errCode, String errMsg) {
                Log.v(TAG, "showInterstitialAd onAdShowFailed" + errMsg + "," + errCode);
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }
        });
    }

    @Override
    public void initRewardAd(boolean enable) {

    }

    /**
     * Unlike the interstitial video, this applies neither the init flags nor the countdowns before
     * calling showVideoAd.
     */
    @Override
    public void showRewardAd() {
        // The video's result reaches native through LianYun233VideoCallback.
        MetaAdApi.get().showVideoAd(rewardId, new LianYun233VideoCallback(this));
    }

    @Override
    public void hideRewardAd() {

    }

    @Override
    public void java2NativeEvent(String name) {

    }

    @Override
    public void onKeyBack() {

    }

    @Override
    public void run() {
        // Loops with no exit; a countdown at 250 goes 150, 50, then -50 and stays there, which the
        // show check treats as expired.
        while (true) {
            try {
                Thread.sleep(mThreadSleep);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (interstitialDisDelayNow > 0) {
                interstitialDisDelayNow -= mThreadSleep;
            }
            if (interstitialOpenDelayNow > 0) {
                interstitialOpenDelayNow -= mThreadSleep;
            }
        }
    }

    private void adInit(Application application) {
        // Set before the SDK call so showInterstitialVideoAd does not start a second init while
        // this one is pending.
        adIniting = true;
        MetaAdApi.get().init(application, appKey, new InitCallback() {
            @Override
            public void onInitSuccess() {
                adIniting = false;
                adInited = true;
                MetaAdApi.get().setPersonalRecommendAd(true);//允许个性化投放
                Log.d(TAG, "onInitSuccess");
            }

            @Override
            public void onInitFailed(int errCode, String errMsg) {
                adIniting = false;
                adInited = false;
                Log.d(TAG, String.format("onInitFailed: code: %1d,  msg: %2s",  errCode, errMsg));
            }
        });
    }


    @Override
    public void setLLabCfg(JSONObject cfg) {

        // If a key is missing, getInt throws and the rest of the block is skipped, so a missing
        // interstitialDisDelay also leaves interstitialOpenDelay at its previous value.
        try {
            // The config gives seconds; for example 60 becomes 60000 ms, or 600 ticks.
            interstitialDisDelay = cfg.getInt("interstitialDisDelay") * 1000;
            interstitialOpenDelay = cfg.getInt("interstitialOpenDelay") * 1000;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both countdowns restart from the current delays whether parsing succeeded or not, so a
        // new config also restarts the opening delay.
        interstitialDisDelayNow = interstitialDisDelay;
        interstitialOpenDelayNow = interstitialOpenDelay;
    }
}
