package com.jalmerio.storyh5;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AppWebActivityTest {

    private final AppWebActivity activity = Robolectric.setupActivity(AppWebActivity.class);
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
        shadowPage.getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, webLoading.getVisibility());

        shadowPage.getWebChromeClient().onReceivedTitle(page, "Stories");
        assertEquals("Stories", activity.getTitle().toString());

        assertTrue(shadowPage.getWebViewClient().shouldOverrideUrlLoading(page, "http://m.kidsaudio.example/next"));
        assertEquals("http://m.kidsaudio.example/next", shadowPage.getLastLoadedUrl());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
