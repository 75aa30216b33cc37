/*
 * Bridges native game code and Android: native2JavaEvent parses a JSON message with name and data
 * fields on the UI thread and dispatches it to the registered PlatformAD, while java2NativeEvent
 * sends event names back through the JsniInterface. One static instance is created lazily by
 * getInstance, and several methods read that static jsni rather than this, so getInstance must run
 * first. On "agreePrivacy" it looks up ad modules by reflection, initialises at most one, then
 * runs onActivityCreate, which starts analytics, the platform's activity hook, a first-run flag
 * and a permission request.
 */
package com.zalrarel.jsni;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.zalrarel.umeng.UMeng;
import com.lad.LLab;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Jsni {

    public static Jsni jsni = null;
    public static PlatformAD pad = null;
    /**
     * Starts as "bai"; while it stays so, showvideoAD reports success without showing any ad.
     * setPad replaces it with the platform's channel name.
     */
    private static String adChannel = "bai";

    public String channel = "233Ly";
    private final String llabUrl = null;

    public JSONObject cfg;
    /**
     * Creates the shared instance on first call and returns the same one afterwards;
     * native2JavaEvent and java2NativeEvent dereference jsni directly and so need this to have
     * run.
     */
    public static Jsni getInstance() {
        if (jsni == null)
        {
            init();
        }
        return jsni;
    }
    private static void init() {
        if (jsni == null) {
            jsni = new Jsni();
            if (jsni.llabUrl != null) {
                LLab.httpGetJsonSync(jsni.llabUrl, jsni.handler);
            }
        }
    }

    private Application application;
    private Activity activity;
    private final static int REQUEST_PERMISSIONS_CODE = 201;
    public boolean permissionOK = false;

    public void onApplicationCreate(Application application) {
        jsni.application = application;
        // With no platform registered yet the hook is skipped; agreePrivacy later registers one,
        // whose handInvokeCreate calls back into this method.
        if (pad != null) {
            pad.onApplicationCreate(application);
        }
    }
    public void onActivityCreate(Activity activity) {
        this.activity = activity;

        new UMeng(jsni.activity, channel);

        if (pad != null) {
            pad.onActivityCreate(activity);
        }
        SharedPreferences loginSharedPreferences = activity.getSharedPreferences("LRegisted", 0);
        // The flag is set on the first call and committed synchronously; later calls find it true
        // and skip the write.
        boolean registed = loginSharedPreferences.getBoolean("registed", false);
        if (!registed) {
            SharedPreferences.Editor loginEditor = loginSharedPreferences.edit();
            loginEditor.putBoolean("registed", true);
            loginEditor.commit();
        }
        // permissionOK is true only when both permissions were already granted; if a request was
        // issued it stays false and the answer arrives in onRequestPermissionsResult.
        jsni.permissionOK = jsni.checkAndRequestPermissions(activity);
    }
    public static void onDestroy() {
    }

    public void setApplication(Application application) {
        this.application = application;
    }
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private JsniInterface jsniInterface;
    public void setJsniInterface(JsniInterface jsniInterface) {
        this.jsniInterface = jsniInterface;
    }

    public static void setPad(PlatformAD pad, String adChannel) {
        Jsni.pad = pad;
        Jsni.adChannel = adChannel;
    }

    public static void native2JavaEvent(final String strJson) {
        // Dispatch is posted to the activity's UI thread, so this returns before the event is
        // handled and needs jsni.activity to be set.
        jsni.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(strJson);
                    String name = json.getString("name");
                    // The data field must be present as a JSON object even though dispatch reads
                    // only name; without it getJSONObject throws and the catch below drops the
                    // message.
                    json.getJSONObject("data");
                    if(name.equals("zhendong")) {

                    } else if(name.equals("showBanner")) {
                        if (pad != null) {
                            pad.showBannerAd();
                        }
                    } else if(name.equals("closeBanner")) {
                        if (pad != null) {
                            pad.hideBannerAd();
                        }
                    } else if(name.equals("showChaPing")) {
                        // "showChaPing" and "showChaPingShiPin" both take the interstitial-video
                        // path, which falls back to a plain interstitial on failure.
                        if (pad != null) {
                            pad.showInterstitialVideoAd();
                        }
                    } else if(name.equals("showChaPingShiPin")) {
                        if (pad != null) {
                            pad.showInterstitialVideoAd();
                        }
                    } else if(name.equals("showvideoAD")) {
                        // Example: with the default channel "bai" the game receives playADSuccess
                        // at once; after setPad(..., "LianYun233") the reward video is shown and
                        // LianYun233VideoCallback sends the event.
                        if (adChannel.equals("bai")) {
                            java2NativeEvent("playADSuccess");
                        } else {
                            if (pad != null) {
                                pad.showRewardAd();
                            }
                        }
                    } else if(name.equals("exitApp")) {
                        Jsni.getInstance().activity.finish();
                    } else if(name.equals("agreePrivacy")) {
                        // clazz stays non-null once an ad module has been found
                        Class<?> clazz = null;
                        try {
                            // Modules are tried in a fixed order and the first class found wins; a
                            // later one that also exists is only logged, even if the earlier
                            // invoke threw.
                            clazz = Class.forName("com.zalrarel.vivoly.VivoLyApplication");
                            if (clazz != null) {
                                Method createMethod = clazz.getMethod("handInvokeCreate", Application.class);
                                createMethod.invoke(null, jsni.application);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            Class<?> lyClazz = Class.forName("com.cyrenor.ly233.LianYun233Application");
                            if (lyClazz != null) {
                                if (clazz == null) {
                                    clazz = lyClazz;
                                    Method createMethod = lyClazz.getMethod("handInvokeCreate", Application.class);
                                    createMethod.invoke(null, jsni.application);
                                } else {
                                    Log.e(null, "注意，广告模组重复实例化。");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            Class<?> topOnClazz = Class.forName("com.zalrarel.topon.TopOnApplication");
                            if (topOnClazz != null) {
                                if (clazz == null) {
                                    Method createMethod = topOnClazz.getMethod("handInvokeCreate", Application.class);
                                    createMethod.invoke(null, jsni.application);
                                } else {
                                    Log.e(null, "注意，广告模组重复实例化。");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Activity setup waits for the privacy agreement, so analytics, the ad
                        // hook and the permission request start only here, and they run even when
                        // no ad module was found.
                        Jsni.getInstance().onActivityCreate(jsni.activity);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public static void java2NativeEvent(String name) {
        if(jsni.jsniInterface != null) {
            jsni.jsniInterface.java2NativeEvent(name);
        }
    }

    public boolean checkAndRequestPermissions(Activity mActivity) {
        List<String> permissionList = new LinkedList<>();
        // Collects only the permissions still missing; if phone state is granted but storage is
        // not, the request carries just WRITE_EXTERNAL_STORAGE and the method returns false.
        if (ActivityCompat.checkSelfPermission(jsni.activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(jsni.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionList.size() == 0) {
            return true;
        }
        String[] permissions = new String[permissionList.size()];
        permissionList.toArray(permissions);
        ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_PERMISSIONS_CODE);

        return  false;
    }
    public static void onRequestPermissionsResult(int requestCode,
                                                  String[] permissions,
                                                  int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE:
                boolean allGranted = true;
                // One denial hands off to the platform's checkPermmission; an empty grantResults
                // array leaves allGranted true.
                for (int grantResult: grantResults) {
                    if (PackageManager.PERMISSION_GRANTED != grantResult) {
                        allGranted = false;
                        break;
                    }
                }
                if (!allGranted) {
                    // 权能不足
                    if (Jsni.pad != null) {
                        Jsni.pad.checkPermmission();
                    }
                }
                break;
            default:
                break;
        }
    }

    public static void onKeyBack() {
        if (pad != null) {
            pad.onKeyBack();
        }

    }

    /**
     * Stores a JSON object delivered with what 10010 as cfg; a null object is only logged and
     * leaves cfg unchanged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 10010) {
                JSONObject json = (JSONObject)message.obj;
                if (json == null) {
                    Log.v("Jsni", "get llab json object return null.");
                } else {
                    Jsni.this.cfg = json;
                }
            }

        }
    };

}
