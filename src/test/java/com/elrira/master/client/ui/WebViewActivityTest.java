/*
 * Checks the web page screen of type 0 by calling its WebViewClient and JavaScript bridge
 * directly, with no real page running. Each link handed to shouldOverrideUrlLoading is checked by
 * the intent it queues: a dial, a browser, or the app screen it names with the link's query values
 * as extras. Results handed back for the team list and the scanner show up as a reload or a
 * JavaScript call on the WebView. With no type in its intent, the screen closes at once.
 */
package com.elrira.master.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.activity.LoginActivity;
import com.elrira.master.client.ui.gamecenter.WinRewardActivity;
import com.elrira.master.client.utils.WebInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Issue 12: the web page screen (type 0) with its bridge, the links it opens as the app's own
 * screens with the link's values, and what their results do to the page. Issue 23: a link to
 * another site opens in the browser, away from the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @Test
    public void linksOpenTheirScreensWithTheLinksValues() {
        String page = server.getBaseUrl() + "h5/match.html";
        Bundle extras = new Bundle();
        extras.putSerializable("full_h5_address", page);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // startWithBundle builds the start intent from type 0 and the extras and starts it from
        // the caller, so the test reads that intent back and builds the screen from it.
        WebViewActivity.startWithBundle(caller, 0, extras);
        Intent start = shadowOf(caller).getNextStartedActivity();
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, start).setup().get();
        WebView webView = (WebView) screen.findViewById(R.id.webview);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        // the page's bridge sets the title
        ((WebInterface) shadowOf(webView).getJavascriptInterface("browser")).setTitle("赛事中心");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("赛事中心", ((TextView) screen.findViewById(R.id.tvBaseTitle)).getText().toString());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        ShadowActivity shadow = shadowOf(screen);
        // A true return means the WebView does not load the tel link itself; the dial goes out as
        // an ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:057188886666"));
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:057188886666", call.getDataString());

        // A fragment on the page address sends the user to log in for a result, with request code
        // 100 and a toast.
        client.shouldOverrideUrlLoading(webView, page + "#loginstatuserror");
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(100, login.requestCode);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());

        // Query values are decoded before they become extras, so the percent-encoded address
        // arrives as 滨江体育馆 under match_place_address_key, and each parameter gets its own key.
        client.shouldOverrideUrlLoading(webView, page + "?linkToAppAgainst&matchPlaceId=2"
                + "&matchPlaceAddress=%E6%BB%A8%E6%B1%9F%E4%BD%93%E8%82%B2%E9%A6%86&auditionId=1");
        Intent against = shadow.getNextStartedActivity();
        assertEquals(AgainstPlanActivity.class.getName(), against.getComponent().getClassName());
        assertEquals("2", against.getStringExtra("match_place_id_key"));
        assertEquals("滨江体育馆", against.getStringExtra("match_place_address_key"));
        assertEquals("1", against.getStringExtra("audition_id_key"));

        // Latitude and longitude arrive as doubles, matched exactly since the delta is 0, and
        // netbarName arrives under netbarTitle.
        client.shouldOverrideUrlLoading(webView, page + "?linkToMap&latitude=30.27&longitude=120.15"
                + "&netbarName=%E5%A4%9C%E7%8C%AB%E7%BD%91%E5%90%A7");
        Intent map = shadow.getNextStartedActivity();
        assertEquals(BaiduMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(30.27, map.getDoubleExtra("latitude", 0), 0);
        assertEquals(120.15, map.getDoubleExtra("longitude", 0), 0);
        assertEquals("夜猫网吧", map.getStringExtra("netbarTitle"));

        // Here the link name is the path rather than a query flag, and auditionId is passed on
        // under activityId.
        client.shouldOverrideUrlLoading(webView, server.getBaseUrl() + "linkToAppInfo?auditionId=7");
        Intent topic = shadow.getNextStartedActivity();
        assertEquals(InformationTopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("7", topic.getStringExtra("activityId"));

        client.shouldOverrideUrlLoading(webView, server.getBaseUrl() + "linkToAppInfoDetail?id=5");
        Intent detail = shadow.getNextStartedActivity();
        assertEquals(InformationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("id"));

        // Links with no values only choose the screen.
        client.shouldOverrideUrlLoading(webView, server.getBaseUrl() + "linkToSignSingle");
        assertEquals(MatchCardDetailActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        client.shouldOverrideUrlLoading(webView, server.getBaseUrl() + "linkToAchievement");
        assertEquals(WinRewardActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // the team list's result reloads the page when the teams changed
        client.shouldOverrideUrlLoading(webView, server.getBaseUrl() + "linkToMyteam");
        ShadowActivity.IntentForResult teams = shadow.getNextStartedActivityForResult();
        assertEquals(MyTeamActivity.class.getName(), teams.intent.getComponent().getClassName());
        assertEquals(819, teams.requestCode);
        // A result carrying isLoadHtml 1 reloads the page once.
        shadow.receiveResult(teams.intent, Activity.RESULT_OK, new Intent().putExtra("isLoadHtml", 1));
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // a sign-in by scan refreshes the page's schedule
        client.shouldOverrideUrlLoading(webView, server.getBaseUrl() + "linkToPhoto");
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(300, scan.requestCode);
        // A result carrying isSuccessSignIn 1 makes the screen load a javascript: URL that calls
        // the page's goBackRehresh with a fixed message.
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("isSuccessSignIn", 1));
        assertEquals("javascript:goBackRehresh('刷新我的赛程页面')", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowser() {
        String page = server.getBaseUrl() + "h5/match.html";
        // Built straight from an intent with html5_type 0 and the page address, without
        // startWithBundle.
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("html5_type", 0).putExtra("full_h5_address", page)).setup().get();
        WebView webView = (WebView) screen.findViewById(R.id.webview);

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://other.example/page.html");
        // The last loaded URL is still the page, so the foreign link was never loaded in this
        // WebView; it goes out as a VIEW intent instead.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://other.example/page.html", browser.getDataString());
    }

    @Test
    public void anUnknownTypeClosesWithAMessage() {
        // With no extras there is no type, so the screen finishes during setup and shows a toast.
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals("暂无该网页", ShadowToast.getTextOfLatestToast());
    }
}
