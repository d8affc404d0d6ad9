/*
 * Starts an APK download through the system DownloadManager, with a notification that stays until
 * it completes, and then shows a short toast.
 */
package com.jalmerio.storyh5;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class UpdateManager {

    private Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void downloadApk(String title, String apkUrl, String toastStr) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle(title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // Toasts need a looper thread, so posting to the main looper lets this method be called
        // from any thread.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, toastStr, Toast.LENGTH_SHORT).show());
    }
}
