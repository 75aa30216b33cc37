/*
 * Sends analytics to Umeng. The constructor initialises the SDK with a fixed app key and the
 * caller's channel. It turns on automatic page collection and SDK logging, keeps the activity in a
 * static field, and logs the device id and MAC. umevent then reports a counted event whose
 * parameters are a JSON object flattened to string values. It uses the stored activity as context,
 * and if no instance has been built, it only logs a warning.
 */
package com.zalrarel.umeng;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class UMeng
{
    /**
     * Static, so the most recently constructed instance's activity serves every umevent call.
     */
    private static Activity activity = null;
    private final String appKey = "YOUR_UMENG_APP_KEY";

    public UMeng(Activity context_act, String channel)
    {
        UMeng.activity = context_act;
        UMConfigure.init(activity.getApplicationContext(), appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(true);

        getTestDeviceInfo(activity.getApplicationContext());
    }

    // 计数事件
    public static void umevent(String eventName, JSONObject paramSet)
    {
        HashMap<String, String> map = new HashMap<String, String>();
        Iterator<String> iterator = paramSet.keys();
        try
        {
            while (iterator.hasNext())
            {
                String key = iterator.next();
                // An exception stops the copy, and the event is still sent with the keys read so
                // far.
                map.put(key, paramSet.getString(key));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (activity != null)
            MobclickAgent.onEvent(activity, eventName, map);
        else
            Log.w("UMeng", "activity is null when invoke UMeng.umevent()");
    }

    public static String[] getTestDeviceInfo(Context context)
    {
        String[] ret = new String[2];
        if (context != null)
        {
            try
            {
                ret[0] = DeviceConfig.getDeviceIdForGeneral(context);
                ret[1] = DeviceConfig.getMac(context);
                Log.d("UMeng", "id:" + ret[0]);
                Log.d("UMeng", "mac:" + ret[1]);
            }
            catch (Exception e)
            {
                // 获取失败时返回未填充的数组
            }
        }
        // Any entry that was not filled stays null, including both when context is null.
        return ret;
    }
}
