/*
 * Wraps the Tencent X5 WebView so that one optional listener hears about page titles, load
 * progress and each URL passed to loadUrl. The constructor installs a chrome client that forwards
 * title and progress callbacks. The loadUrl override reports the URL only after the load has
 * started. Until setMyListener is called, every event is dropped.
 */
package com.jalmerio.storyh5.view.x5;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView {

    private MyListener myListener;

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (myListener != null) {
                    myListener.onReceivedTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (myListener != null) {
                    myListener.onProgressChanged(view, newProgress);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener, and passing null stops all forwarding.
     */
    public void setMyListener(MyListener myListener) {
        this.myListener = myListener;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        if (myListener != null) {
            myListener.onRequest(url);
        }
    }

    public interface MyListener {
        void onReceivedTitle(String title);

        void onRequest(String url);

        void onProgressChanged(WebView view, int newProgress);
    }
}
