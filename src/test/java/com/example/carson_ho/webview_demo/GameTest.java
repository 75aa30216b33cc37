/*
 * Drives the game screen under Robolectric the way the page would, by sending JSON events through
 * the activity's "Jsni" bridge. Results are checked through the stub SDKs' log lines, the WebView
 * shadow's last evaluated script, or Mockito mocks of MetaAdApi and PlatformAD. Jsni.pad is static
 * and set when the application starts, so tests read or swap it directly and reach LianYun233's
 * private delay fields by reflection. Tests that expect an interstitial to show call noDelays
 * first.
 */
package com.example.carson_ho.webview_demo;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyrenor.ly233.LianYun233;
import com.cyrenor.ly233.LianYun233Application;
import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;
import com.zalrarel.jsni.Jsni;
import com.zalrarel.jsni.PlatformAD;
import com.zalrarel.umeng.UMeng;
import com.zenbevio.lifecycle.AppExitHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GameTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    private FirstActivity game;
    private ShadowWebView page;

    private void startGame()
    {
        // setup() runs create, start and resume, so the bridge and the Jsni link from onCreate are
        // in place.
        game = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // setContentView(webView) makes the WebView the content view's only child.
        page = shadowOf((WebView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
    }

    /**
     * The object registered as "Jsni" is the activity itself, so this takes the page's path into
     * Jsni.
     */
    private void send(String json)
    {
        ((FirstActivity) page.getJavascriptInterface("Jsni")).native2JavaEvent(json);
    }

    private void sendEvent(String name)
    {
        // For example, sendEvent("showBanner") sends {"name":"showBanner","data":{}}. The empty
        // data object is needed, because malformedEventsAreDropped shows an event without an
        // object "data" is dropped.
        send("{\"name\":\"" + name + "\",\"data\":{}}");
    }

    private static long logged(String tag, String msg)
    {
        // ShadowLog keeps every entry of the current test, so counts add up across calls. This is
        // why agreePrivacy's test expects 2.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(msg)).count();
    }

    private static void noDelays() throws Exception
    {
        // interstitialDisDelay must be in the object, or neither delay is applied.
        Jsni.pad.setLLabCfg(new JSONObject("{\"interstitialDisDelay\":0,\"interstitialOpenDelay\":0}"));
    }

    private static MetaAdApi mockSdk(MockedStatic<MetaAdApi> sdk)
    {
        MetaAdApi api = mock(MetaAdApi.class);
        // The static mock only holds inside the caller's try block. While it is open the stub's
        // own logging never runs, so those tests check with verify instead of logged.
        sdk.when(MetaAdApi::get).thenReturn(api);
        return api;
    }

    @Test
    public void launcherStartsTheGameScreenAndFinishes()
    {
        startGameActivity launcher = Robolectric.buildActivity(startGameActivity.class).setup().get();
        assertEquals(FirstActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void appStartRegistersThe233ModuleAndInitsTheSdk() throws Exception
    {
        // Robolectric builds the manifest's application class, so its start-up has already set
        // Jsni.pad before any test code runs.
        assertTrue(app instanceof LianYun233Application);
        assertTrue(Jsni.pad instanceof LianYun233);
        startGame();
        sendEvent("showChaPing");
        // Before noDelays, nothing reaches the SDK.
        assertEquals(0, logged("MetaAdApi", "showVideoAd 999000001"));
        noDelays();
        sendEvent("showChaPing");
        assertEquals(1, logged("MetaAdApi", "showVideoAd 999000001"));
        // showChaPing is served by the interstitial video id 999000001, not by showInterstitialAd
        // with 999000003.
        assertEquals(0, logged("MetaAdApi", "showInterstitialAd 999000003"));
    }

    @Test
    public void gameScreenLoadsThePageJoinsTheBridgeAndAsksForPermissions()
    {
        startGame();
        assertEquals("file:///android_asset/index.html", page.getLastLoadedUrl());
        assertSame(game, page.getJavascriptInterface("Jsni"));
        assertTrue(game.getSharedPreferences("LRegisted", 0).getBoolean("registed", false));
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(201, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
    }

    @Test
    public void adEventsReachTheSdk() throws Exception
    {
        startGame();
        noDelays();
        sendEvent("showBanner");
        sendEvent("closeBanner");
        sendEvent("showChaPingShiPin");
        assertEquals(1, logged("MetaAdApi", "showBannerAd 999000002"));
        assertEquals(1, logged("MetaAdApi", "closeBannerAd"));
        assertEquals(1, logged("MetaAdApi", "showVideoAd 999000001"));
    }

    @Test
    public void rewardVideoAnswersThePage()
    {
        startGame();
        sendEvent("showvideoAD");
        assertEquals(1, logged("MetaAdApi", "showVideoAd 999000000"));
        // The event is sent on the main thread, so runOnUiThread evaluates the reply at once with
        // no looper idle.
        assertEquals("java2NativeEvent('playADSuccess')", page.getLastEvaluatedJavascript());
    }

    @Test
    public void failedVideosAnswerFailureAndFallBackOnceToAnInterstitial() throws Exception
    {
        try (MockedStatic<MetaAdApi> sdk = mockStatic(MetaAdApi.class)) {
            MetaAdApi api = mockSdk(sdk);
            // Every video fails through its callback, while interstitials report a show but never
            // a close.
            doAnswer(call -> {
                ((IAdCallback) call.getArgument(1)).onAdShowFailed(1, "no fill");
                return null;
            }).when(api).showVideoAd(anyInt(), any());
            doAnswer(call -> {
                ((IAdCallback) call.getArgument(1)).onAdShow();
                return null;
            }).when(api).showInterstitialAd(anyInt(), any());
            startGame();
            sendEvent("showvideoAD");
            assertEquals("java2NativeEvent('playADFailed')", page.getLastEvaluatedJavascript());
            noDelays();
            // A 60000 ms gap makes the second showChaPing fall inside it, so only one interstitial
            // reaches the SDK.
            field("interstitialDisDelay").setInt(Jsni.pad, 60000);
            sendEvent("showChaPing");
            sendEvent("showChaPing");
            verify(api, times(1)).showInterstitialAd(eq(999000003), any());
        }
    }

    @Test
    public void showChaPingBeforeInitOnlyStartsOrWaitsForInit()
    {
        try (MockedStatic<MetaAdApi> sdk = mockStatic(MetaAdApi.class)) {
            MetaAdApi api = mockSdk(sdk);
            // Reruns the app set-up against the mocked SDK, whose init at first never calls its
            // callback.
            LianYun233Application.handInvokeCreate(app);
            startGame();
            sendEvent("showChaPing");
            // Exactly one init in total after the set-up and the first showChaPing, and no ad yet.
            verify(api, times(1)).init(any(), any(), any());

            doAnswer(call -> {
                ((InitCallback) call.getArgument(2)).onInitFailed(1, "offline");
                return null;
            }).when(api).init(any(), any(), any());
            // From here init fails at once. agreePrivacy and another showChaPing bring the count
            // to 3, and no video is ever requested.
            sendEvent("agreePrivacy");
            sendEvent("showChaPing");
            verify(api, times(3)).init(any(), any(), any());
            verify(api, never()).showVideoAd(anyInt(), any());
        }
    }

    @Test
    public void exitAppFinishesTheGameScreen()
    {
        startGame();
        sendEvent("exitApp");
        assertTrue(game.isFinishing());
    }

    @Test
    public void exitHelperQueuesTheExitOnTheMainLooper()
    {
        AppExitHelper.exitApp(app);
        // exitApp queues its work on the main looper instead of exiting at once, so the looper is
        // left not idle.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void agreePrivacyRegistersThe233ModuleAgainAndRerunsTheSetup()
    {
        startGame();
        PlatformAD before = Jsni.pad;
        sendEvent("agreePrivacy");
        assertTrue(Jsni.pad instanceof LianYun233);
        assertNotSame(before, Jsni.pad);
        // One init line comes from app start and one from agreePrivacy's rerun.
        assertEquals(2, logged("UMConfigure", "init YOUR_UMENG_APP_KEY 233Ly 1"));
    }

    @Test
    public void backKeyAndDeniedPermissionReachThePad()
    {
        startGame();
        PlatformAD pad = mock(PlatformAD.class);
        // Swaps in a mock pad so the calls forwarded by the activity can be verified.
        Jsni.setPad(pad, "LianYun233");
        game.onRequestPermissionsResult(201, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        verify(pad, never()).checkPermmission();
        game.onRequestPermissionsResult(201, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_DENIED});
        // Only the denied result leads to checkPermmission.
        verify(pad).checkPermmission();
        game.onBackPressed();
        verify(pad).onKeyBack();
        assertTrue(game.isFinishing());
    }

    @Test
    public void malformedEventsAreDropped()
    {
        startGame();
        // The three malformed forms are not JSON, no data, and data that is not an object.
        send("not json");
        send("{\"name\":\"showBanner\"}");
        send("{\"name\":\"showBanner\",\"data\":1}");
        assertEquals(0, logged("MetaAdApi", "showBannerAd 999000002"));
    }

    @Test
    public void defaultChannelRewardsWithoutTheSdk()
    {
        startGame();
        // With a null pad on this channel, the reward answers success without touching the SDK.
        Jsni.setPad(null, "bai");
        sendEvent("showvideoAD");
        assertEquals("java2NativeEvent('playADSuccess')", page.getLastEvaluatedJavascript());
        assertEquals(0, logged("MetaAdApi", "showVideoAd 999000000"));
    }

    @Test
    public void umengCountsEventsWithStringParams() throws Exception
    {
        startGame();
        UMeng.umevent("level", new JSONObject("{\"n\":3}"));
        // The JSON values become a string map, so {"n":3} is logged as Map.toString's {n=3}.
        assertEquals(1, logged("MobclickAgent", "onEvent level {n=3}"));
        // With a null context, both entries of the two-element result are null.
        assertArrayEquals(new String[2], UMeng.getTestDeviceInfo(null));
    }

    @Test
    public void llabConfigSetsDelaysInSecondsOnlyWithInterstitialDisDelay() throws Exception
    {
        PlatformAD pad = Jsni.pad;
        pad.setLLabCfg(new JSONObject("{\"interstitialOpenDelay\":9}"));
        // An open delay without interstitialDisDelay is ignored, so the field keeps 180000.
        assertEquals(180000, field("interstitialOpenDelay").getInt(pad));
        pad.setLLabCfg(new JSONObject("{\"interstitialDisDelay\":5,\"interstitialOpenDelay\":7}"));
        assertEquals(5000, field("interstitialDisDelay").getInt(pad));
        // Both delays are seconds times 1000: 5 gives 5000 and 7 gives 7000.
        assertEquals(7000, field("interstitialOpenDelay").getInt(pad));
    }

    private static java.lang.reflect.Field field(String name) throws Exception
    {
        // The field is looked up on LianYun233, so the pad read this way must be a LianYun233.
        java.lang.reflect.Field field = LianYun233.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
