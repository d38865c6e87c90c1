/*
 * The constructor shows a non-cancelable progress dialog at once, and only onError or onResponse
 * dismisses it. parseNetworkResponse maps the response body onto a Vimeo_Modal with Gson.
 * onResponse turns that into a Video_Information holding one UrlInformation per progressive entry.
 * It then shows a DownloadDialog with a VimeoDialogCallback attached.
 */
package app.talvatro;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.ui.download.DownloadDialog;
import app.util.Prefs;
import com.dalveria.videodownloader.Modals.UrlInformation;
import com.dalveria.videodownloader.Modals.Video_Information;
import com.dalveria.videodownloader.Modals.Vimeo_Modal;
import com.browser.pro.videodownloader.videobrowser.R;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback for the Vimeo metadata request: shows a progress dialog while loading,
 * dismisses it on completion, and on success lists all progressive-quality URLs
 * in a DownloadDialog.
 */

public class VimeoResponseCallback extends Callback {
    public final BrowserFragment browser;
    /**
     * Created and shown in the constructor. Both onError and onResponse dismiss it, since the user
     * cannot cancel it.
     */
    public final ProgressDialog loadingDialog;

    public VimeoResponseCallback(BrowserFragment browser) {
        this.browser=browser;
        Context context =browser.getActivity();
       ProgressDialog dialog = new ProgressDialog(context);
       dialog.setTitle(context.getText(R.string.loading));
       dialog.setMessage(context.getText(R.string.parsing_url));
       dialog.setIndeterminate(true);
       dialog.setCancelable(false);
       dialog.show();
       this.loadingDialog = dialog;
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        StringBuilder message = Prefs.newBuilder("error===");
        message.append(e.getMessage());
        // The message built just above is never shown.
        Toast.makeText(browser.getActivity(), "The video address not found. It will be fixed later", Toast.LENGTH_SHORT).show();
        this.loadingDialog.dismiss();
        Log.e("kkkkkkkkkkkkk", "onError::::::::::" + e);
    }

    @Override
    public void onResponse(Object response, int i) {
        // The object is the Vimeo_Modal returned by parseNetworkResponse.
        Vimeo_Modal vimeoModal = (Vimeo_Modal) response;
        Log.e("kkkkkkkkkkkkk", "vimeoVideoInfo::::::::::" + vimeoModal);
        this.loadingDialog.dismiss();
        Video_Information vimeoVideoInfo = new Video_Information();
        vimeoVideoInfo.setWebsite("vimeo.com");
        String title = vimeoModal.getVideo().getTitle();
        // Titles not ending in .mp4 go through Prefs.concat with .mp4.
        if (!title.endsWith(".mp4")) {
            title = Prefs.concat(title, ".mp4");
        }
        // replaceAll removes every colon, so A:B:C becomes ABC.
        if (title.contains(":")) {
            title = title.replaceAll(":", "");
        }
        vimeoVideoInfo.setVideoname(title);
        ArrayList<UrlInformation> urlInfos = new ArrayList<>();
        List<Vimeo_Modal.RequestBean.FilesBean.ProgressiveBean> progressive = vimeoModal.getRequest().getFiles().getProgressive();
        // Builds one UrlInformation per progressive entry, in list order, using the entry's
        // quality as the format label.
        for (int index = 0; index < progressive.size(); index++) {
            UrlInformation urlInfo = new UrlInformation();
            urlInfo.setFormat(progressive.get(index).getQuality());
            urlInfo.setUrl(progressive.get(index).getUrl());
            urlInfos.add(urlInfo);
        }
        vimeoVideoInfo.setUrlInfos(urlInfos);
        DownloadDialog downloadDialog = new DownloadDialog(this.browser.getActivity(), vimeoVideoInfo);
        downloadDialog.show();
        downloadDialog.callback = new VimeoDialogCallback(this);
    }

    @Override
    public Object parseNetworkResponse(Response response, int i) throws Exception {
        Log.e("kkkkkkkkkkkkk", "parseNetworkResponse::::::::::" + response);
        // Reads the whole body as a string and maps it onto Vimeo_Modal. This result is what
        // onResponse later casts.
        return new Gson().fromJson(response.body().string(), Vimeo_Modal.class);
    }

}
