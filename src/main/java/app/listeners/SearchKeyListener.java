/*
 * Turns an Enter key release in the shared search box into navigation. It hides the keyboard, then
 * either shows a toast for empty input or builds a URL and opens it with
 * Main_Activity.openUrlInBrowser. The chosen prefix and the full URL are stored in the activity's
 * searchUrl and searchQuery before the box is cleared.
 */
package app.listeners;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.browser.pro.videodownloader.videobrowser.R;

public class SearchKeyListener implements View.OnKeyListener {
    public final Main_Activity activity;

    public SearchKeyListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only the release of Enter is handled and consumed. Enter's key-down and every other key
        // return false, so the view processes them as usual.
        if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            // TextUtils.isEmpty is true only for null or zero length, so text made only of spaces
            // counts as non-empty and is searched.
            if (TextUtils.isEmpty(Main_Activity.searchEditText.getText().toString())) {
                forEmptyUrl();
            } else {
                forNonEmptyUrl();
            }

            return true;
        }
        return false;
    }

    private void forEmptyUrl() {
        Toast.makeText(activity, "Please enter your link", Toast.LENGTH_SHORT).show();
    }

    /**
     * Picks the query prefix that matches the engine name stored in settings; an address typed
     * with its http(s) scheme gets no prefix, so it opens as typed.
     */
    private void forNonEmptyUrl() {
        if (URLUtil.isNetworkUrl(Main_Activity.searchEditText.getText().toString())) {
            activity.searchUrl = "";
        } else if (activity.preferenceHelper.loadSettings().getSearchEngine().equals(activity.getString(R.string.google))) {
            activity.searchUrl = "https://www.google.com/search?q=";
        } else if (activity.preferenceHelper.loadSettings().getSearchEngine().equals(activity.getString(R.string.yahoo))) {
            activity.searchUrl = "https://search.yahoo.com/search?p=";
        } else if (activity.preferenceHelper.loadSettings().getSearchEngine().equals(activity.getString(R.string.bing))) {
            activity.searchUrl = "https://www.bing.com/search?q=";
        } else if (activity.preferenceHelper.loadSettings().getSearchEngine().equals(activity.getString(R.string.duck_duck_go))) {
            activity.searchUrl = "https://duckduckgo.com/?q=";
        } else if (activity.preferenceHelper.loadSettings().getSearchEngine().equals(activity.getString(R.string.yandex))) {
            activity.searchUrl = "https://yandex.com/search/?text=";
        } else if (activity.preferenceHelper.loadSettings().getSearchEngine().equals(activity.getString(R.string.naver))) {
            activity.searchUrl = "https://search.naver.com/search.naver?query=";
        } else if (activity.preferenceHelper.loadSettings().getSearchEngine().equals(activity.getString(R.string.aol))) {
            activity.searchUrl = "https://search.aol.com/aol/search?q=";
        } else if (activity.preferenceHelper.loadSettings().getSearchEngine().equals(activity.getString(R.string.baidu))) {
            activity.searchUrl = "https://www.baidu.com/s?wd=";
        }

        // If the saved engine matches none of the listed names, searchUrl keeps whatever value it
        // already held.
        String text = Main_Activity.searchEditText.getText().toString();
        activity.searchQuery = activity.searchUrl + (URLUtil.isNetworkUrl(text) ? text : Uri.encode(text));
        Main_Activity.openUrlInBrowser(activity.searchQuery);
        // The box is cleared only after the URL has been handed to the browser.
        Main_Activity.searchEditText.setText("");
    }
}
