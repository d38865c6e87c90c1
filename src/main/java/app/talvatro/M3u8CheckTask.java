/*
 * Runnable that does nothing unless debug is set; with debug set it logs the URL and tests whether
 * the resolver's extension for it is m3u8, ignoring case.
 */
package app.talvatro;

import android.util.Log;

import app.ads.FileTypeRegistry;

import java.util.Map;

public class M3u8CheckTask implements Runnable{
     public final LinkScanner.UrlResolver parser;
     public final boolean debug;
     public final String url;
    public M3u8CheckTask(LinkScanner.UrlResolver parser, boolean debug, String url) {
        this.parser=parser;
        this.debug=debug;
        this.url=url;
    }

    @Override
    public final void run() {
        if(debug) {
            Log.e("TAG", "run: " + url);
            boolean isM3u8 = false;
            // A failure in getExtension, or a null extension making toLowerCase throw, is absorbed
            // by the empty catch and leaves isM3u8 false.
            try {
                String extension = parser.getExtension(url);
                Map<String, FileTypeRegistry.FileCategory> fileTypes = FileTypeRegistry.extensionMap;
                isM3u8 = extension.toLowerCase().equals("m3u8");
            } catch (Exception e) {}
            if (isM3u8) {
                url.contains("m3u8?container=fmp4");
            }
        }
    }

}
