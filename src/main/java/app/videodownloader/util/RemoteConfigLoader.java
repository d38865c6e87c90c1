package app.videodownloader.util;

import android.content.Context;

import app.utils.DownloadUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * this class  is used to load the remote config from the server and update the filter
 */
public class RemoteConfigLoader extends Thread {

    public final UrlFilter filter;
    public final Context context;

    public RemoteConfigLoader(UrlFilter filter, Context context) {
        this.filter = filter;
        this.context=context;
    }

    @Override
    public void run() {
        ArrayList<String> excludedHosts = new ArrayList<>();
        // Without remote loading, a fixed two-host list is used.
        if (!DownloadUtils.shouldLoadRemoteConfig(context)) {
            excludedHosts.add("youtube.com");
            excludedHosts.add("googlevideo.com");
            filter.excludedHosts = excludedHosts;
        } else {
            try {
                URLConnection connection = new URL("https://remote-config.example/config/config.txt").openConnection();
                if (connection != null) {
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                        String host;
                        // Each response line is one host substring, trimmed; blank lines are
                        // skipped, since an empty entry would match every URL.
                        while ((host = in.readLine()) != null) {
                            if (!host.trim().isEmpty()) {
                                excludedHosts.add(host.trim());
                            }
                        }
                    }
                    // An empty response or a failed request leaves the current list as it is.
                    if (!excludedHosts.isEmpty()) {
                        filter.excludedHosts = excludedHosts;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



}
