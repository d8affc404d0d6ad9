/*
 * Robolectric tests that drive AppWebActivity through its shadowed web view. The first test checks
 * the start page, the JavaScript bridge name, the progress bar, the title, in-app link handling
 * and back navigation. The second test checks that the page's download call queues one
 * DownloadManager request and a toast. It also checks that the call is refused for an empty URL,
 * or after a page from another host starts loading.
 */
package com.jalmerio.storyh5;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AppWebActivityTest {

    /**
     * JUnit builds a new instance for each test, so each test gets a freshly created and resumed
     * activity.
     */
    private final AppWebActivity activity = Robolectric.setupActivity(AppWebActivity.class);
    /**
     * getView yields the underlying android.webkit.WebView, which is the view Robolectric can
     * shadow.
     */
    private final WebView page = (WebView) activity.wvWeb.getView();
    private final ShadowWebView shadowPage = shadowOf(page);

    @Test
    public void showsThePageInTheApp() {
        assertEquals("http://m.kidsaudio.example/app/play.php?do=Jf&sid=483", shadowPage.getLastLoadedUrl());
        assertSame(activity, shadowPage.getJavascriptInterface("jalmerio"));

        ProgressBar webLoading = activity.findViewById(R.id.webLoading);
        shadowPage.getWebChromeClient().onProgressChanged(page, 40);
        assertEquals(40, webLoading.getProgress());
        assertEquals(View.VISIBLE, webLoading.getVisibility());
        // The bar hides only at 100, so the bar stays visible at 40, as checked above.
        shadowPage.getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, webLoading.getVisibility());

        shadowPage.getWebChromeClient().onReceivedTitle(page, "Stories");
        assertEquals("Stories", activity.getTitle().toString());

        // Returning true means the activity loaded the link in the same view itself.
        assertTrue(shadowPage.getWebViewClient().shouldOverrideUrlLoading(page, "http://m.kidsaudio.example/next"));
        assertEquals("http://m.kidsaudio.example/next", shadowPage.getLastLoadedUrl());

        shadowPage.pushEntryToHistory("http://m.kidsaudio.example/");
        shadowPage.pushEntryToHistory("http://m.kidsaudio.example/next");
        // With two history entries, the first back press steps back in the page and the activity
        // stays open. The second press finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadsTheApkThePageAsksFor() {
        String apkUrl = "http://m.kidsaudio.example/story.apk";
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertTrue(activity.appCtrl_download("Story App", apkUrl, "Downloading"));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(apkUrl, request.getUri().toString());
        assertEquals("Story App", request.getTitle().toString());
        // The toast is posted to the main looper, so the looper must run before its text can be
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("Downloading", ShadowToast.getTextOfLatestToast());

        // An empty URL is refused before any request is queued.
        assertFalse(activity.appCtrl_download("Story App", "", "Downloading"));
        shadowPage.getWebViewClient().onPageStarted(page, "http://other.example/", null);
        // After the foreign page starts, downloads are refused and the request count stays at one.
        assertFalse(activity.appCtrl_download("Story App", apkUrl, "Downloading"));
        assertEquals(1, downloads.getRequestCount());
    }
}
