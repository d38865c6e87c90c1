/*
 * Handles a tap on a found item's download icon. It checks for a network, builds the target name
 * from the edited text plus the item's extension, picks a folder by extension, and sends the link
 * to one of three save paths. Links over 500 characters are decoded from Base64 and written
 * directly as a timestamped JPEG. Other links go either to the system DownloadManager or to the
 * app's download service, and the service path also sets the done icon and tells the fragment a
 * download started. Media files start only while the database counts fewer active downloads than
 * the limit read at bind time. Refusals reach the fragment as code 0 (file exists or name not
 * new), 1 (empty name) or 2 (limit reached).
 */
package app.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalveria.videodownloader.Modals.Video_Item;
import com.dalveria.videodownloader.WebApplication;
import com.browser.pro.videodownloader.videobrowser.R;

import app.talvatro.BrowserFragment;
import app.videodownloader.util.FileTypes;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.FileOutputStream;

/** Command pattern for clicking a download item. The methods which are contained for this class must at sort
 * as the following:
 * <ul>
 *     <li>All Classes</li>
 *         <ul>
 *             <li>Inner classes</li>
 *             <li>Final Fields</li>
 *             <li>Constructors</li>
 *             <li>Overridden Methods</li>
 *             <li>Private Methods</li>
 *         </ul>
 * </ul>
 */
public class DownloadClickListener implements View.OnClickListener {
    public final DownloadAdapter adapter;

    public final DownloadAdapter.DownloadViewHolder holder;

    public final Video_Item videoItem;

    public final String extension;

    /**
     * This value was read when the row was bound, so a settings change made later takes effect
     * only after the row is bound again.
     */
    public final int maxDownload;

    public DownloadClickListener(DownloadAdapter adapter, DownloadAdapter.DownloadViewHolder holder, String extension,
                                 Video_Item videoItem, int maxDownload){
        this.adapter = adapter;
        this.holder = holder;
        this.extension = extension;
        this.videoItem = videoItem;
        this.maxDownload = maxDownload;
    }

    @Override
    public void onClick(View view) {


       ConnectivityManager connectivityManager=(ConnectivityManager) adapter.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network, and that counts as offline.
        boolean connect=networkInfo!=null && networkInfo.isConnected();
        if (connect)
        {

            // The downloader gets the application context before anything is queued.
            FileDownloader.setup(adapter.context.getApplicationContext());

            // The name comes from the editable field, not the item, so the user's edit decides the
            // saved name; for example clip with extension mp4 gives clip.mp4.
            String name = holder.nameInput.getText().toString();
            StringBuilder fileName = new StringBuilder(name).append(".");
            fileName.append(extension);
            Log.e("wwwwwwwwwwwww","onClick: sb............."+fileName);

            String folderPath;
            // equals is case-sensitive, so an extension such as JPG falls through to the last
            // branch.
            if(extension.equals("jpg") || extension.equals("webp") || extension.equals("png")) {


                // Images go to the public Downloads folder, in a subfolder named from the app name
                // plus the image string.
                folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + adapter.context.getString(R.string.app_name) + adapter.context.getString(R.string.image);

            }
            else if(extension.equals("mp3") || extension.equals("apk") || extension.equals("xapk") || extension.equals("zip")){

                // The app's files folder, where the Other tab lists them.
                folderPath =new File(adapter.context.getExternalFilesDir(null),
                        adapter.context.getString(R.string.app_name) + adapter.context.getString(R.string.audio)).getPath();
            }

             else {

                // Links longer than 500 characters hold inline image data
                if(videoItem.getLink().length() > 500)

                    folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + adapter.context.getString(R.string.app_name) + adapter.context.getString(R.string.image);

                else{

                    // Everything else goes to the Downloads subfolder named from the app name plus
                    // the video string.
                    folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + adapter.context.getString(R.string.app_name) + adapter.context.getString(R.string.video);
                }
            }

            File folder = new File(folderPath);
            // The folder is created up front so the DownloadManager and download-service
            // destinations point into an existing folder.
            if (!folder.exists()){

                folder.mkdirs();
            }

            File file = new File(folder, fileName.toString());
            Log.e("wwwwwwwwwwwww","onClick: file............."+file);
            Log.e("wwwwwwwwwwwww","onClick: videoItem.getLink()............."+videoItem.getLink());

            // The check uses the bare name, so an empty field still builds ".ext" but is refused
            // here with code 1.
            if (!name.isEmpty()) {

                // The existence check uses the folder chosen above, and the database check uses
                // the full name with its extension.
                if (!adapter.fileExist(file.getPath()) && adapter.database.isNewName(fileName.toString())) {

                    // Only media files are subject to the active-download limit; the other types
                    // start at once.
                    boolean isMediaFile = FileTypes.isMediaFile(fileName.toString());
                    if (!isMediaFile) {



                        if(videoItem.getLink() != null && videoItem.getLink().length() > 500){

                            try {
                                // Only the text after the first comma is decoded. With no comma,
                                // indexOf gives -1, plus 1 gives 0, and the whole link is decoded.
                                // Bad Base64 throws and reaches the failure toast.
                                byte[] imageBytes = Base64.decode(videoItem.getLink().substring(videoItem.getLink().indexOf(",") + 1), Base64.DEFAULT);

                                // The decoded bytes go to a fixed Downloads/Browser/Image folder
                                // under a millisecond timestamp, not to the file built above.
                                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Browser/Image/").mkdirs();
                                FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Browser/Image/", System.currentTimeMillis() + ".jpg"));
                                out.write(imageBytes);
                                out.close();
                                Toast.makeText(adapter.context, "Downloaded Successfully.", Toast.LENGTH_SHORT).show();
                            }
                            catch (Exception e){

                                e.printStackTrace();
                                Toast.makeText(adapter.context, "Download failed.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else  if (videoItem.getLink().contains("images")){

                            // A link containing "images" anywhere is queued to the system
                            // downloader under a timestamped JPEG name in Downloads/Browser/Image.
                            DownloadManager.Request req=new DownloadManager.Request(Uri.parse(videoItem.getLink()))
                                    .setTitle(adapter.context.getString(R.string.app_name))
                                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI|DownloadManager.Request.NETWORK_MOBILE)
                                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,  "Browser/Image/" + System.currentTimeMillis() + ".jpg");

                            DownloadManager dm=(DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
                            dm.enqueue(req);
                            // The toast appears as soon as the request is queued, before the
                            // system downloader finishes.
                            Toast.makeText(adapter.context, "Downloaded Successfully.", Toast.LENGTH_SHORT).show();

                        }


                        else{
                            // The remaining non-media links go to the app's download service with
                            // the computed name and path, and the icon is switched to done
                            // straight away.
                            WebApplication.getInstance().downloadService.addDownload(videoItem.getLink(), "",
                                    fileName.toString(), file.getPath());
                            adapter.imageRequests.loadResource(R.drawable.ic_correct).into(holder.doneIcon);
                            ((BrowserFragment) adapter.listener).onDownloadStarted();
                            Toast.makeText(adapter.context, "Downloaded Successfully.", Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        // Strictly fewer than the limit: with a maximum of 3 and 3 active
                        // downloads, the tap is refused with code 2.
                        if (adapter.database.countActiveDownloads() < maxDownload) {

                            Log.e("wwwwwwwwwwwww", "onClick:................. videoItem.getLink().............." + videoItem.getLink());
                            Log.e("wwwwwwwwwwwww", "onClick:.................: sb.............."+fileName );
                            Log.e("wwwwwwwwwwwww", "onClick:.................: file.getPath().............."+file.getPath() );
                            // Only mp4 goes through the app's download service; other media types
                            // go to the branches below.
                            if(extension.equals("mp4") ){

                                // Same hand-off as the non-media service path, so mp4 downloads
                                // also show the done icon and notify the fragment.
                                WebApplication.getInstance().downloadService.addDownload(videoItem.getLink(), "",
                                        fileName.toString(), file.getPath());
                                adapter.imageRequests.loadResource(R.drawable.ic_correct).into(holder.doneIcon);
                                ((BrowserFragment) adapter.listener).onDownloadStarted();
                                Toast.makeText(adapter.context, "Downloaded Successfully.", Toast.LENGTH_SHORT).show();
                            }
                            else if(videoItem.getLink().length() > 500){


                                try {
                                    // Same decoding as above: text after the first comma, or the
                                    // whole link when there is no comma.
                                    byte[] imageBytes = Base64.decode(videoItem.getLink().substring(videoItem.getLink().indexOf(",") + 1), Base64.DEFAULT);
                                    new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Browser/Image/").mkdirs();
                                    FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Browser/Image/", System.currentTimeMillis() + ".jpg"));
                                    out.write(imageBytes);
                                    out.close();
                                    Toast.makeText(adapter.context, "Downloaded Successfully.", Toast.LENGTH_SHORT).show();
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                    Toast.makeText(adapter.context, "Download failed.", Toast.LENGTH_SHORT).show();
                                }


                            }


                            else
                                {

                                // Saved under the user's name and extension in the folder chosen
                                // above for this type.
                                DownloadManager.Request req=new DownloadManager.Request(Uri.parse(videoItem.getLink()))
                                        .setTitle(adapter.context.getString(R.string.app_name))
                                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                        .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI|DownloadManager.Request.NETWORK_MOBILE)
                                        .setDestinationUri(Uri.fromFile(file));

                                // Other media, such as mp3, is saved by the system downloader to
                                // the exact file built from the chosen folder and the edited name.
                                DownloadManager dm=(DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
                                dm.enqueue(req);
                                Toast.makeText(adapter.context, "Downloaded Successfully.", Toast.LENGTH_SHORT).show();



                            }
                        } else {
                            ((BrowserFragment) adapter.listener).onDownloadRejected(2);
                            // Returning right away leaves the icon unchanged, so the user can tap
                            // again once a slot frees up.
                            return;
                        }
                    }
                } else {
                    ((BrowserFragment) adapter.listener).onDownloadRejected(0);
                    // Code 0 means the target file already exists or the database has already seen
                    // this name.
                    return;
                }
            } else {
                ((BrowserFragment) adapter.listener).onDownloadRejected(1);
                // Code 1 means the name field was empty.
                return;
            }
        }
        else {

            // When offline, only a toast is shown and the fragment is not notified.
            Toast.makeText(adapter.context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();


        }
    }
}
