/*
 * Registers a new LianYun233 as the Jsni ad platform under the channel name "LianYun233" and
 * forwards application creation to it, either from onCreate or when called by reflection.
 */
package com.cyrenor.ly233;

import android.app.Application;

import com.zalrarel.jsni.Jsni;

public class LianYun233Application extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        handInvokeCreate(this);
    }

    public static void handInvokeCreate(Application mApplication) {
        Jsni.setPad(new LianYun233(), "LianYun233");
        Jsni.getInstance().onApplicationCreate(mApplication);
    }
}
