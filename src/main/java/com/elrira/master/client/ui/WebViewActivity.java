/*
 * Shows a web page chosen by the html5_type extra. Type 0 loads a full address passed in, type 1
 * picks a match page by comparing the configured API host, and any other value closes the screen.
 * loadWebUrl sets up the shared WebView with a JavaScript bridge named browser, a custom user
 * agent, the URL client, a download handler and a title watcher, then loads the page.
 * UrlWebViewClient intercepts every navigation: phone links and other hosts go to outside apps,
 * same-host pages load in place, and linkTo addresses open native screens. Results from those
 * screens come back through onActivityResult to reload the page or call into it, and back presses
 * walk the page history for type 1.
 */
package com.elrira.master.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.activity.LoginActivity;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.ui.gamecenter.WinRewardActivity;
import com.elrira.master.client.utils.ClickUtil;
import com.elrira.master.client.utils.LogUtil;
import com.elrira.master.client.utils.WebInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class WebViewActivity extends BaseActivity {

    @Bind(R.id.webview)
    WebView webView;
    /**
     * Holds the activity itself so the anonymous clients and loadWebUrl can start intents and read
     * the package name. It is set before initViews because loading a page already needs it.
     */
    private Context activityContext;

    /**
     * Treats a page title of exactly -1 as an expired session: it opens LoginActivity, closes this
     * screen and shows a toast. loadWebUrl installs it, so for type 0 the title-copying client set
     * right afterwards replaces it.
     */
    WebChromeClient titleChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title) && title.equals("-1")) {
                Intent intent = new Intent();
                intent.setClass(activityContext, LoginActivity.class);
                startActivity(intent);
                finish();
                showToast("用户信息失效，请重新登陆");
            }
        }
    };

    // 类型不同，加载不同的网页
    private int html5Type;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_webview);
        // Binding must happen before initViews, which reaches webView through loadUrlByType.
        ButterKnife.bind(this);
        activityContext = this;
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleBackground(R.drawable.internet_bar_beijing);
        setTitleContainer(null);
        setStatusBarView(getTitleBar());
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A missing extra gives -1, which falls to the default branch and closes the activity.
        html5Type = getIntent().getIntExtra("html5_type", -1);
        loadUrlByType();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void loadUrlByType() {
        switch (html5Type) {
            case 0:
                loadWebUrl(getIntent().getStringExtra("full_h5_address"));
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        if (title != null && !stripProtocol(title).equals(stripProtocol(webView.getUrl()))) {
                            setTitleText(title);
                        }
                    }
                });
                break;
            case 1:
                // type stays -1 when the configured API area matches neither known host. The first
                // host must match exactly; the second only has to appear as a substring.
                int type = -1;
                if (HttpConnector.getSERVICE_HTTP_AREA().equals("http://api.example/")) {
                    type = 1;
                } else if (HttpConnector.getSERVICE_HTTP_AREA().contains("http://api-b.example/")) {
                    type = 2;
                }
                if (type == 1) {
                    // The chosen address is kept in the url field because onBackPressed reloads it
                    // when the history grows deep.
                    url = HttpConnector.WEBSERVICE_HTTP_LOADHTML5 + "selectMatch_app/";
                } else if (type == 2) {
                    url = "http://audition.example";
                } else {
                    url = "http://172.16.2.36:8080";
                }
                loadWebUrl(url);
                break;
            default:
                showToast("暂无该网页");
                finish();
                break;
        }
    }

    String url;
    String currentUrl;

    /**
     * Each call adds the browser JavaScript interface and replaces the view's clients again. When
     * onBackPressed reloads the root page through this method, the same setup is reinstalled
     * before loading.
     */
    private void loadWebUrl(String Url) {
        LogUtil.log("WebViewActivity----------------------mUrl-----------------", Url);
        final WebSettings settings = webView.getSettings();
        WebInterface wi = new WebInterface(this, webView);
        webView.addJavascriptInterface(wi, "browser");
        settings.setJavaScriptEnabled(true);
        // Lets the page push a title through the bridge; empty titles are ignored.
        wi.setOnGetHuaTiMatchH5TitleListener(new WebInterface.OnGetHuaTiMatchH5TitleListener() {
            @Override
            public void onGetTitle(String title) {
                if (!TextUtils.isEmpty(title))
                    setTitleText(title);
            }
        });
        if (html5Type == 1) {
            // Match pages use LOAD_NO_CACHE, so each load goes to the network instead of the
            // cache.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        try {
            // Appends a WYMasterBrowser marker with the app's version name to the existing agent.
            // If the package lookup fails, the agent is left unchanged.
            settings.setUserAgentString(settings.getUserAgentString() + " WYMasterBrowser/" + getPackageManager().getPackageInfo(activityContext.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        webView.setWebViewClient(new UrlWebViewClient());
        webView.setDownloadListener(new UrlDownloadListener());
        webView.setWebChromeClient(titleChromeClient);
        webView.loadUrl(Url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && html5Type == 1) {
            webView.reload();
        } else if (requestCode == 546) {
            if (data != null) {
                int exitOrDissolve = data.getIntExtra("exitOrDisslove", -1);
                if (exitOrDissolve == 1) {
                    webView.reload();
                }
            }
        } else if (requestCode == 819) {
            if (data != null) {
                int isLoadHtml = data.getIntExtra("isLoadHtml", -1);
                if (isLoadHtml == 1) {
                    webView.reload();
                }
            }
        } else if (requestCode == 300) {// 扫码签到成功
            if (data != null) {
                int isSuccessSignIn = data.getIntExtra("isSuccessSignIn", -1);
                if (isSuccessSignIn == 1) {
                    webView.loadUrl("javascript:goBackRehresh('刷新我的赛程页面')");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (html5Type == 1) {
            currentUrl = webView.getUrl();
            LogUtil.log("currentUrl----------------------", currentUrl);
            // A null or empty address becomes an empty string, so the contains checks below can
            // run.
            if (TextUtils.isEmpty(currentUrl)) {
                currentUrl = "";
            }
            // Pages whose address contains matchCenter leave the activity instead of stepping
            // back.
            if (webView.canGoBack() && !currentUrl.contains("matchCenter")) {
                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                // On a compdetail page with more than four history entries, for example five, the
                // root url is loaded again instead of going back one step.
                if (currentUrl.contains("compdetail") && mWebBackForwardList.getSize() > 4) {
                    loadWebUrl(url);
                } else {
                    webView.goBack();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideLoading();
        // Resumes the WebView to pair with the pause in onPause, after clearing any loading
        // indicator left showing.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity's own pause handling runs.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Any load is stopped and the WebView destroyed before super.onDestroy runs.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }

    private String stripProtocol(String url) {
        return url.replace("http://", "").replace("https://", "");
    }

    public static void start(Context context, int html5Type) {
        startWithBundle(context, html5Type, null);
    }

    /**
     * The html5_type key is written into the caller's bundle when one is given, or into a new one
     * otherwise, so both launch paths carry the type.
     */
    public static void startWithBundle(Context context, int html5Type, Bundle extras) {
        Intent intenet = new Intent(context, WebViewActivity.class);
        if (extras == null) {
            extras = new Bundle();
            extras.putInt("html5_type", html5Type);
        } else {
            extras.putInt("html5_type", html5Type);
        }
        intenet.putExtras(extras);
        context.startActivity(intenet);
    }

    public class UrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e("MyViewClient", "url" + url);
            //访问电话号码
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("http") && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
                // 其他网站的网页用浏览器打开，不进入带原生接口(browser)的本页面
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else if (!url.contains("wy_mall_totalcoins") && !url.contains("wy_mall_record") && !url.contains("exchangeHistory") && !url.contains("wy_mall_nologin") && !url.contains("loginstatuserror") && !url.contains("wy_mall_exchangepage") && !url.contains("wy_athletic_hall") && !url.contains("wy_mall_tasks")) {
                // Same-host pages load here unless the address contains one of the listed
                // keywords. Those addresses are handled only by the checks below or are not loaded
                // at all.
                view.loadUrl(url);
            }
            // This check runs apart from the branch above. The login result returns as request
            // 100, which reloads type 1 pages.
            if (url.contains("loginstatuserror")) {
                Intent intent = new Intent(activityContext, LoginActivity.class);
                startActivityForResult(intent, 100);
                showToast("请登录");
            }
            /*
           *web端需要原生端的方法：报名通道界面跳转
           */
            if (url.contains("linkToAppAgainst")) {
                Map<String, String> params = ClickUtil.getUrlParams(url);
                String auditionPlaceAddress;
                try {
                    // If the encoding is rejected, the address falls back to an empty string.
                    auditionPlaceAddress = URLDecoder.decode(params.get("matchPlaceAddress"), "utf8");
                } catch (UnsupportedEncodingException e) {
                    auditionPlaceAddress = "";
                    e.printStackTrace();
                }

                AgainstPlanActivity.start((Activity) activityContext, params.get("matchPlaceId"), auditionPlaceAddress, params.get("auditionId"));
                // A same-host linkTo address was already passed to view.loadUrl above, so each of
                // these branches cancels that load after opening its native screen.
                view.stopLoading();
            }
            /*
             *web端需要原生端的方法：跳转到百度地图返回该网吧地址
             */
            else if (url.contains("linkToMap")) {
                Map<String, String> params = ClickUtil.getUrlParams(url);
                // An undefined coordinate resets both to 0 so parseDouble below receives numbers.
                // For example, latitude undefined and longitude 120.5 opens the map at 0,0.
                if (params.get("latitude").equals("undefined") || params.get("longitude").equals("undefined")) {
                    params.put("latitude", "0");
                    params.put("longitude", "0");
                }
                // Stays empty if decoding fails.
                String netbarName = "";
                try {
                    netbarName = URLDecoder.decode(params.get("netbarName"), "utf8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(activityContext, BaiduMapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putDouble("latitude", Double.parseDouble(params.get("latitude")));
                bundle.putDouble("longitude", Double.parseDouble(params.get("longitude")));
                bundle.putString("netbarTitle", netbarName);
                intent.putExtras(bundle);
                startActivity(intent);
                view.stopLoading();
            }
            /*
             *web端需要原生端方法：跳转到资讯专题
             *通过链接拿到auditionId跳转
             */
            else if (url.contains("linkToAppInfo?auditionId=")) {
                // This test needs auditionId= right after linkToAppInfo?, so linkToAppInfoDetail
                // addresses skip it and reach their own branch further down.
                Map<String, String> params = ClickUtil.getUrlParams(url);
                InformationTopicActivity.start(activityContext, params.get("auditionId"), null, null);
                view.stopLoading();
            }
            /*
             *web端需要原生端的方法：跳转到赛程单排详情
             */
            else if (url.contains("linkToSignSingle")) {
                MatchCardDetailActivity.start(activityContext);
                view.stopLoading();
            }
            /*
             *web端需要原生端的方法：跳转到赛程战队详情
             */
            else if (url.contains("linkToMyteam")) {
                MyTeamActivity.launch(activityContext);
                view.stopLoading();
            }
            /*
             *web端需要原生端的方法：跳转到扫码签到页面
             */
            else if (url.contains("linkToPhoto")) {
                Intent intent = new Intent(activityContext, CaptureActivity.class);
                // Request 300 returns to onActivityResult, where a successful sign-in refreshes
                // the page through JavaScript.
                startActivityForResult(intent, 300);
                view.stopLoading();
            }
            /*
             *web端需要原生端的方法：跳转到资讯详情
             */
            else if (url.contains("linkToAppInfoDetail")) {
                Map<String, String> params = ClickUtil.getUrlParams(url);
                Intent intent = new Intent(activityContext, InformationDetailActivity.class);
                intent.putExtra("id", params.get("id"));
                startActivity(intent);
                view.stopLoading();
            }
            /*
             *web端需要原生端的方法：跳转到成就主页
             */
            else if (url.contains("linkToAchievement")) {
                Intent intent = new Intent(activityContext, WinRewardActivity.class);
                startActivity(intent);
                view.stopLoading();
            }
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            LogUtil.e("MyViewClient", "onReceivedError::" + errorCode + "::" + description +
                    "::" + failingUrl);
            // Hides the indicator shown by onPageStarted so a failed load does not leave it
            // visible.
            hideLoading();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
        }
    }

    private class UrlDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Hands each download URL to whichever app handles ACTION_VIEW instead of saving it in
            // the WebView.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
