/*
 * Carries reward-video results back to native code: a granted reward sends "playADSuccess" through
 * Jsni, while a show failure or a skip sends "playADFailed".
 */
package com.cyrenor.ly233;

import android.util.Log;

import com.zalrarel.jsni.Jsni;
import com.meta.android.mpg.cm.api.IAdCallback;

class LianYun233VideoCallback  implements IAdCallback.IVideoIAdCallback {

    final LianYun233 owner;

    LianYun233VideoCallback(LianYun233 owner) {
        this.owner = owner;
    }


    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdReward() {
        // Success is sent only on the reward callback, so a video closed without a reward sends no
        // event at all.
        Jsni.java2NativeEvent("playADSuccess");
    }


    @Override
    public void onAdClick() {

    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onAdClose(Boolean reward) {

    }

    @Override
    public void onAdShowFailed(int errCode, String errMsg) {
        Log.d("LY233", "onAdShowFailed errCode:" + errCode + " errMsg:" + errMsg);
        Jsni.java2NativeEvent("playADFailed");
    }

    @Override
    public void onAdClickSkip() {
        Jsni.java2NativeEvent("playADFailed");
    }
}
