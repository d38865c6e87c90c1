package app.videodownloader.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * this class is used to check urls against a list of excluded hosts
 */
public class UrlFilter implements Serializable {

    public List<String> excludedHosts = new ArrayList<>();

    public UrlFilter() {

    }

    /**
     * Plain substring test on the whole URL, so a host that appears in a query string also blocks
     * the URL. An empty entry blocks every URL.
     */
    public boolean isAllowed(String url) {
       for (String host : excludedHosts) {
            if (url.contains(host)) {
                return false;
            }
        }
        return true;
    }

}
