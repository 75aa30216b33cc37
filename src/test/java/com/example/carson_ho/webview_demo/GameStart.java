package com.example.carson_ho.webview_demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The app's start, not one of the tests: Robolectric does Android's part, then each line of the file
 * named by -Devents is sent to the page's bridge as the game page would. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart
{
    @Test
    public void start() throws Exception
    {
        ShadowLog.stream = System.out;
        startGameActivity launcher = Robolectric.buildActivity(startGameActivity.class).setup().get();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        System.out.println("launcher started " + intent.getComponent().getClassName());

        FirstActivity game = Robolectric.buildActivity(FirstActivity.class, intent).setup().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        ShadowWebView page = shadowOf((WebView) content.getChildAt(0));
        System.out.println("page loaded: " + page.getLastLoadedUrl());

        FirstActivity bridge = (FirstActivity) page.getJavascriptInterface("Jsni");
        String reply = page.getLastEvaluatedJavascript();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("events")))) {
            System.out.println("event: " + line);
            bridge.native2JavaEvent(line);
            shadowOf(Looper.getMainLooper()).idle();
            // Each reply is a new String, so comparing references also catches a reply equal to the last one.
            if (page.getLastEvaluatedJavascript() != reply) {
                reply = page.getLastEvaluatedJavascript();
                System.out.println("page got: " + reply);
            }
        }
    }
}
