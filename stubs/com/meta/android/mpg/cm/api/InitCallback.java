/*
 * Stand-in for the 233 ad SDK's init callback, which can't be had here.
 */
package com.meta.android.mpg.cm.api;

public interface InitCallback {
    void onInitSuccess();

    void onInitFailed(int errCode, String errMsg);
}
