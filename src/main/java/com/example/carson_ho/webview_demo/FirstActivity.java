/*
 * Hosts the game page in a full-screen WebView and carries events both ways. Calls the page makes
 * on its "Jsni" object reach native2JavaEvent and go on to Jsni. Names that Jsni hands back
 * through java2NativeEvent become a call to the page's own java2NativeEvent function on the UI
 * thread. Permission results, the back key and destruction are also passed on to Jsni.
 */
package com.example.carson_ho.webview_demo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zalrarel.jsni.Jsni;
import com.zalrarel.jsni.JsniInterface;
import com.zenbevio.startup.StartupHelper;

/**
 * The game screen: a WebView with the game page, joined to Jsni both ways.
 */
public class FirstActivity extends Activity implements JsniInterface
{
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature only works before any content is set, so this stays ahead of
        // setContentView.
        StartupHelper.init(this);
        super.onCreate(savedInstanceState);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page calls Jsni.native2JavaEvent(json) for each game event.
        webView.addJavascriptInterface(this, "Jsni");
        setContentView(webView);
        webView.loadUrl("file:///android_asset/index.html");

        Jsni.getInstance().setJsniInterface(this);
        Jsni.getInstance().onActivityCreate(this);
    }

    /**
     * Without this annotation the method is not visible to the page's JavaScript.
     */
    @JavascriptInterface
    public void native2JavaEvent(String strJson)
    {
        Jsni.native2JavaEvent(strJson);
    }

    @Override
    public void java2NativeEvent(final String name)
    {
        // WebView methods must run on the UI thread, and bridge calls from the page may arrive on
        // another thread. When the caller is already on the UI thread, the Runnable runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("java2NativeEvent('" + name + "')", null);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Jsni.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed()
    {
        // Jsni hears the key first; super.onBackPressed then finishes the activity.
        Jsni.onKeyBack();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy()
    {
        Jsni.onDestroy();
        super.onDestroy();
    }
}
