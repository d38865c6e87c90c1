/*
 * Shows a horizontally paged, snapping gallery of images whose list is read as JSON from shared
 * preferences, opening at the "pos" extra. A scroll listener works out the visible page from the
 * scroll offset divided by the view width. On each new page it updates `position`, the title and
 * size labels, and the listener on the more button. Back presses show an interstitial through
 * `AdsManager` with `ImgOpenAdClosedListener` and set `Download_Fragment.selectedTab` to 1.
 * `onActivityResult` deletes the Uris in `deleteUris` when request code 3 returns OK, and a static
 * flag limits the swipe hint to once per process.
 */
package com.dalveria.videodownloader.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.Fragment.Download_Fragment;
import com.dalveria.videodownloader.Modals.VideoStatus_AllList;
import com.browser.pro.videodownloader.videobrowser.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.listeners.BaseLocaleActivity;
import app.listeners.ImgOpenAdClosedListener;
import app.listeners.PopupMenuListener;
import app.downloader.core.util.FileSizeFormatter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class Img_Open_Activity extends BaseLocaleActivity {
    /**
     * Static, so once set it holds for every later instance in the same process; 0 until
     * `playHandupAnimation` runs.
     */
    public static int handupAnimationShown;
    public LinearLayoutManager layoutManager;
    public ImageView backButton;
    public ImageView handupImage;
    public ImageAdapter imageAdapter;
    public RecyclerView recyclerView;
    /**
     * Index of the image shown; it starts from the "pos" extra and is then reset to the page index
     * on each page change.
     */
    public int position = 0;
    // appended to the adapter on every scroll
    public ArrayList<VideoStatus_AllList.Datum> moreItems = new ArrayList<>();
    /**
     * -1 never equals a real page index, so the first `onScrolled` call always counts as a page
     * change and fills the labels.
     */
    public int currentPage = -1;
    /**
     * This is the same list object the adapter keeps as `dataList`, so items appended through the
     * adapter also appear here.
     */
    public ArrayList<VideoStatus_AllList.Datum> imageList;
    public TextView nameText;
    public int activityVar;
    public TextView sizeText;
    public AlertDialog dialog;
    /**
     * Read in `onActivityResult` for request code 3; it must be non-null by the time that request
     * returns OK.
     */
    public ArrayList<Uri> deleteUris;

    /**
     * Plays the slide hint on the view four times and hides both the view and handupImage when the
     * animation ends.
     */
    public void playHandupAnimation(final View view) {
        final Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right);
        view.startAnimation(loadAnimation);
        // Three repeats after the first run, then onAnimationEnd hides the hint.
        loadAnimation.setRepeatCount(3);
        // Set as soon as the hint starts, not when it ends, so an activity created while it is
        // still running skips the hint.
        handupAnimationShown = 1;
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                Img_Open_Activity.this.handupImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Shares the file at path, through the app's FileProvider, with the app's name and store
     * link as subject and text.
     */
    public void shareFile(Context context, String path) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_message) + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());

        File file = new File(path);
        // The authority must match a FileProvider declared for the app, and the file must lie
        // under that provider's configured paths, or `getUriForFile` throws
        // `IllegalArgumentException`.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.browser.pro.videodownloader.videobrowser.provider", file));
        // Grants the receiving app read access to the content Uri for this share.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 3 with `RESULT_OK` deletes anything; a cancelled request leaves every
        // file in place. One toast is shown per Uri, so several Uris give several toasts.
        if (resultCode == RESULT_OK && requestCode == 3) {
            for (Uri uri : this.deleteUris) {
                if (uri != null) {
                    getContentResolver().delete(uri, null);
                    Toast.makeText(this, "Delete Successfully..", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // There is no super call, so this method does not finish the activity itself; what happens
        // after the ad is left to `ImgOpenAdClosedListener`.
        AdsManager.showInterstitial(this, new ImgOpenAdClosedListener(this));
        Download_Fragment.selectedTab = 1;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // clear FLAG_TRANSLUCENT_STATUS flag:
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // finally change the color
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));

        setContentView(R.layout.activity_image);
        this.recyclerView = findViewById(R.id.recylerview);
        this.backButton = findViewById(R.id.back11);
        this.handupImage = findViewById(R.id.handup_image);
        this.nameText = findViewById(R.id.name);
        this.sizeText = findViewById(R.id.size);
        Type type = new TypeToken<ArrayList<VideoStatus_AllList.Datum>>() {
        }.getType();
        SharedPreferences preferences = getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = preferences.getString("MyObject", "");
        // The list must be stored as JSON under "MyObject" before launch; for the empty default
        // Gson returns null, and the `size()` call below would then throw.
        this.imageList = gson.fromJson(json, type);
        // Index to open at, default 0; `scrollToPosition` jumps there once the scroll listener is
        // in place.
        this.position = getIntent().getIntExtra("pos", 0);
        getIntent().getStringExtra("c_id");
        getIntent().getIntExtra("currentpage", 0);
        getIntent().getIntExtra("totalpage", 0);
        this.activityVar = getIntent().getIntExtra("activity_var", 0);
        Log.e("llll....", ".........models ::  modelList " + this.imageList.size());
        // Horizontal in normal order, which the offset / width page maths below relies on.
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Snapping leaves one full-width item on screen at rest, so the offset divided by the
        // width gives a whole page index.
        new PagerSnapHelper().attachToRecyclerView(this.recyclerView);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setHasFixedSize(true);
        Log.e("llll....", ".........activity_var " + this.activityVar);
        ImageAdapter imageAdapter = new ImageAdapter(this, this.imageList);
        this.imageAdapter = imageAdapter;
        // enable stable IDs
        if (imageAdapter.hasObservers()) {
            throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
        }
        imageAdapter.setHasStableIds(true);
        this.recyclerView.setAdapter(this.imageAdapter);
        // Each scroll callback first appends `moreItems`, then recomputes the page, and refreshes
        // the labels and the menu listener only when the page changes.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Log.e("llll1.....", "...@@@@.....onScrollStateChanged");
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.e("llll1.....", "..$$$$$$$$$$$$$$$$$$$$$$$$$$$$.@@@@.....mIs_Loading :: " + false);

                ImageAdapter imageAdapter = Img_Open_Activity.this.imageAdapter;
                ArrayList<VideoStatus_AllList.Datum> models = Img_Open_Activity.this.moreItems;
                // `preIndex` is the last index before the append, and the inserted count is the
                // size of `moreItems`.
                int preIndex = imageAdapter.dataList.size() - 1;
                imageAdapter.dataList.addAll(models);
                imageAdapter.notifyItemRangeInserted(preIndex, models.size());


                Log.e("llll....", ".........models :: " + imageAdapter.dataList.size());


                // Integer division gives the page whose left edge has been passed. For example, a
                // width of 1080 and an offset of 2160 give page 2, while an offset of 1500
                // mid-swipe still gives page 1.
                int page = recyclerView.computeHorizontalScrollOffset() / recyclerView.getWidth();
                if (page != currentPage) {
                    currentPage = page;
                    Log.e("vvvvv.....", "onScrolled  currentPage::: : " + currentPage);
                    // Keeps `position` in step with the visible page, so every lookup below and
                    // the popup menu use the same index.
                    position = currentPage;
                    Log.e("vvvvv.....", "onScrolled  position::: : " + position);

                    imageList.get(position);
                    // Rebinds every bound item after a page change.
                    Img_Open_Activity.this.imageAdapter.notifyDataSetChanged();


                    // Downloads/<app name><image string> is created if absent, and imageFile is
                    // built from the title but used only for the log.
                    String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getString(R.string.app_name) + getString(R.string.image);

                    File folder = new File(folderPath);
                    //create directory if not exist.
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    String name = imageList.get(position).getTitle();
                    File imageFile = new File(folder, "" + name);


                    // Title and size come from the list entry, not from the file on disk.
                    Img_Open_Activity.this.nameText.setText(Img_Open_Activity.this.imageList.get(position).title);

                    TextView sizeView = Img_Open_Activity.this.sizeText;
                    // Sizes use 1000-based units with up to two decimals, e.g. 2,500,000 bytes
                    // shows "2.5 MB".
                    long fileSize = Img_Open_Activity.this.imageList.get(position).size;
                    String[] units = FileSizeFormatter.units;
                    String sizeString;
                    try {
                        double kb = fileSize / 1000d;
                        double mb = kb / 1000d;
                        double gb = mb / 1000d;
                        // Zero or negative sizes, and any exception while formatting, show "-1".
                        if (fileSize > 0L) {
                            double sizeValue = fileSize;
                            StringBuilder builder;
                            // The thresholds compare bytes. For example, 512,000 is below 1E06 and
                            // takes the KB branch with kb = 512, while 1,500,000,000 reaches the
                            // GB branch with gb = 1.5.
                            if (sizeValue < 1E06) {
                                builder = new StringBuilder();
                                builder.append(FileSizeFormatter.decimalFormat.format(kb));
                                builder.append(" KB");
                            } else if (sizeValue < 1E09) {
                                builder = new StringBuilder();
                                builder.append(FileSizeFormatter.decimalFormat.format(mb));
                                builder.append(" MB");
                            } else {
                                builder = new StringBuilder();
                                builder.append(FileSizeFormatter.decimalFormat.format(gb));
                                builder.append(" GB");
                            }
                            sizeString = builder.toString();
                        } else {
                            sizeString = "-1";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        sizeString = "-1";
                    }
                    sizeView.setText(sizeString);

                    Log.e("Set_Player", "Set_Player:  imageFile.exists())    " + imageFile.exists());

                    // A new `PopupMenuListener` is set on each page change, so the more button
                    // acts on the image now shown.
                    Img_Open_Activity.this.findViewById(R.id.more).setOnClickListener(new PopupMenuListener(Img_Open_Activity.this, position));
                }

            }
        });
        // Jumps to the start index without animation.
        this.recyclerView.scrollToPosition(this.position);

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon takes the same ad path as the system back key.
                Img_Open_Activity.this.onBackPressed();
            }
        });
        // Shows the hint only the first time in the process, because playHandupAnimation sets the
        // flag to 1.
        if (handupAnimationShown == 0) {
            this.handupImage.setVisibility(View.VISIBLE);
            playHandupAnimation(this.handupImage);
        }
    }


    /**
     * Binds each entry's `getVideo()` value into a full item view with Glide; `dataList` is the
     * list passed in, not a copy.
     */
    public class ImageAdapter extends RecyclerView.Adapter {
        public ArrayList<VideoStatus_AllList.Datum> dataList;
        public Img_Open_Activity activity;

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public ImageViewHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.imageopen);
            }
        }

        public ImageAdapter(Img_Open_Activity activity, ArrayList<VideoStatus_AllList.Datum> images) {
            this.dataList = images;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            Log.e("onBindViewHolder", "getItemCount:  dataList.size() " + this.dataList.size());
            return this.dataList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;

            Log.e("onBindViewHolder", "onBindViewHolder:   getVideo()    ....    " + dataList.get(position).getVideo());

            // `Glide.with(activity)` ties the load to the activity's lifecycle, so requests stop
            // when the activity is destroyed.
            Glide.with(this.activity).load(this.dataList.get(position).getVideo()).into(viewHolder.imageView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // `attachToRoot` is false because the RecyclerView adds the view itself; the parent
            // still supplies the layout params.
            return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_player, viewGroup, false));
        }
    }
}
