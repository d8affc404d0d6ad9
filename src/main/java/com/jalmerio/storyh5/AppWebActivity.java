/*
 * Hosts an X5 web view that opens a fixed mobile page, shows a progress bar while pages load and
 * exposes this activity to page scripts. onCreate binds the views and sets the start address, then
 * initData configures the view, installs the listener and client, and starts the load. The url
 * field is shared state: onPageStarted overwrites it on every navigation, and appCtrl_download
 * checks that value's host before starting a download. Back navigation walks the web history
 * before leaving the activity.
 */
package com.jalmerio.storyh5;

import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.jalmerio.storyh5.common.utils.LogUtils;
import com.jalmerio.storyh5.common.utils.StrUtil;
import com.jalmerio.storyh5.view.x5.X5WebView;
import com.umeng.analytics.MobclickAgent;

public class AppWebActivity extends com.jalmerio.storyh5.base.BaseActivity {

    /**
     * Address of the page last started. It is set in onCreate, replaced in onPageStarted and read
     * by appCtrl_download for its host check.
     */
    public String url = "";
    public boolean needBack = true;
    X5WebView wvWeb;
    ProgressBar webLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_web_activity);
        hideCustomerTitBar();
        setTitle("亲宝听移动页");

        wvWeb = findViewById(R.id.wvWeb);
        webLoading = findViewById(R.id.webLoading);

        url = "http://m.kidsaudio.example/app/play.php?do=Jf&sid=483";

        initData();
    }

    public void initData() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Resizes the layout when the soft keyboard opens so page inputs stay visible, and keeps
        // the keyboard hidden on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        if (StrUtil.null2Str(url).equals("")) {
            url = "http://m.kidsaudio.example";
        }

        wvWeb.getSettings().setJavaScriptEnabled(true);

        //注册App供js调用的接口
        wvWeb.addJavascriptInterface(this, SHARE_JS_INTERFACE);

        wvWeb.setMyListener(new X5WebView.MyListener() {
            @Override
            public void onReceivedTitle(String title) {
                setTitle(title);
            }

            @Override
            public void onRequest(String url) {

            }

            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                // For example, progress 60 shows the bar at 60, while 100 fills it and hides it.
                // The bar reappears on the next load that reports below 100.
                webLoading.setMax(100);
                if (newProgress < 100) {
                    if (webLoading.getVisibility() == View.GONE) {
                        webLoading.setVisibility(View.VISIBLE);
                    }
                    webLoading.setProgress(newProgress);
                } else {
                    webLoading.setProgress(100);
                    webLoading.setVisibility(View.GONE);
                }
            }
        });
        if (StrUtil.null2Str(url).length() > 0 && url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
            wvWeb.loadUrl(url);
        }

        wvWeb.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                LogUtils.i("webapp shouldOverrideUrlLoading = " + url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedHttpAuthRequest(com.tencent.smtt.sdk.WebView webview, com.tencent.smtt.export.external.interfaces.HttpAuthHandler handler, String host, String realm) {
                LogUtils.i("devuser useHttpAuthUsernamePassword is" + handler.useHttpAuthUsernamePassword());
                LogUtils.i("devuser HttpAuth host is" + host);
                LogUtils.i("devuser HttpAuth realm is" + realm);
                // Every HTTP authentication challenge is logged and declined, so pages that need
                // credentials do not load.
                handler.cancel();
            }

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, android.graphics.Bitmap favicon) {
                // Keeps the outer url in step with navigation, so the download host check sees the
                // current page and not the first address.
                AppWebActivity.this.url = url;
            }

            @Override
            public void onDetectedBlankScreen(String s, int i) {
                super.onDetectedBlankScreen(s, i);
            }


            @Override
            public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView, String url) {
                return super.shouldInterceptRequest(webView, url);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wvWeb.destroy();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key while the page has history, so the framework's own back
        // handling is reached only when there is no page to return to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvWeb.canGoBack()) {
            wvWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (wvWeb.canGoBack()) {
            wvWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public static final String SHARE_JS_INTERFACE = "jalmerio";

    /**
     * Called from page script. It returns true, records an analytics event and starts an APK
     * download through UpdateManager only when title and apkUrl are non-empty and the current
     * page's host is the app's site. Otherwise it returns false and does nothing.
     */
    @JavascriptInterface
    public boolean appCtrl_download(String title, String apkUrl, String toastStr) {
        LogUtils.i("appWeb JalmerioAppShare");
        boolean result = false;
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(apkUrl) && "m.kidsaudio.example".equals(Uri.parse(url).getHost())) {
            result = true;
            MobclickAgent.onEvent(this, "More_Btn_Click");
            UpdateManager updateManager = new UpdateManager(this);
            updateManager.downloadApk(title, apkUrl, toastStr);
        }
        return result;
    }
}
