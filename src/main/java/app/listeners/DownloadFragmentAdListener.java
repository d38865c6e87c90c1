/*
 * After an ad closes, resumes the shared browser WebView if one exists and shows a new download
 * fragment tagged "Download" in the listFragment container. One stateless INSTANCE is shared by
 * all callers.
 */
package app.listeners;

import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.talvatro.BrowserFragment;
import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.Fragment.Download_Fragment;
import com.browser.pro.videodownloader.videobrowser.R;

public final class DownloadFragmentAdListener implements AdsManager.AdCloseListener {
    public static final DownloadFragmentAdListener INSTANCE = new DownloadFragmentAdListener();

    @Override
    public final void onAdClosed() {
        WebView webView = BrowserFragment.webView;
        if (webView != null) {
            webView.onResume();
        }

        Download_Fragment downloadFragment = new Download_Fragment();
        FragmentManager fragmentManager = Main_Activity.fragmentManager;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment the container held before adding the new one.
        transaction.replace(R.id.listFragment, downloadFragment, "Download");
        // Adding to the back stack lets a back press pop this transaction and bring back the
        // previous content.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
