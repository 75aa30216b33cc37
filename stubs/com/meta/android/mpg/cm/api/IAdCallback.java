/*
 * Stand-in for the 233 ad SDK's ad callback, which can't be had here.
 */
package com.meta.android.mpg.cm.api;

public interface IAdCallback {
    void onAdShow();

    void onAdShowFailed(int errCode, String errMsg);

    void onAdClick();

    void onAdClose();

    interface IVideoIAdCallback extends IAdCallback {
        void onAdClose(Boolean reward);

        void onAdClickSkip();

        void onAdReward();
    }
}
