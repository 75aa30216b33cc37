/*
 * Stand-in for UMeng analytics, which can't be had here: events are logged, not sent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
        Log.d("MobclickAgent", "setPageCollectionMode " + mode);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.d("MobclickAgent", "onEvent " + eventId + " " + params);
    }
}
