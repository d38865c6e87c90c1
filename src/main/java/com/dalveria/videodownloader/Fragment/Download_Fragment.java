/*
 * Shows downloaded files in three swipeable pages (video, image and other) under a tab header,
 * with a "delete all" action for the page in view. The inner pager adapter supplies the three page
 * fragments. Tab taps move the pager, and pageChangeListener restyles the tabs and records
 * currentTab, which the delete handler reads. The delete handler lists that tab's folder into
 * files and, from API 30 on the video and image tabs, resolves each file to a MediaStore content
 * URI in the static Main_Activity.pendingDeleteFiles. It then shows a confirmation dialog whose
 * listeners are handed this fragment, and the static selectedTab lets onResume reopen the tab last
 * targeted for deletion.
 */
package com.dalveria.videodownloader.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.browser.pro.videodownloader.videobrowser.R;

import app.talvatro.DeleteAllListener;
import app.talvatro.ImageDownloadFragment;
import app.talvatro.MediaDownloadFragment;
import app.talvatro.ResetClickableListener;
import app.talvatro.VideoListFragment;

import java.io.File;
import java.util.ArrayList;

public class Download_Fragment extends Fragment
{
    /**
     * Taken from the inflater in onCreateView, where it is used to build the folder paths and read
     * string resources.
     */
    public Context context;
    /**
     * Holds the three pages; pageChangeListener keeps the tab header and currentTab in step with
     * its current item.
     */
    public ViewPager viewPager;
    /**
     * One folder per tab, read by the delete handler; they are only set in onCreateView, so the
     * handler depends on the view having been created.
     */
    public File audioDir, videoDir, imageDir;
    public ImageView deleteAllButton;
    public RelativeLayout mainLayout;
    /**
     * Static, so the last tab used for "delete all" outlives this fragment instance. onResume reads it
     * to reopen the pager on that tab.
     */
    public static int selectedTab;

    public TextView videoTab, imageTab, otherTab, titleView;
    public View videoPanel, imagePanel, otherPanel;

    /**
     * Index of the page last reported by onPageSelected (0 video, 1 image, 2 other); it stays 0
     * until a page change fires, which matches the pager starting on page 0.
     */
    public int currentTab;
    /**
     * Starts as an empty array rather than null; each delete tap overwrites it with the current
     * folder's listing, which can be null, and the Ok listener receives this fragment with that
     * listing in place.
     */
    public File[] files = new File[0];
    public Main_Activity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        // Casts the host activity, so hosting this fragment in any other activity throws
        // ClassCastException here.
        mainActivity = (Main_Activity) getActivity();


        View view = inflater.inflate(R.layout.fragment_download,container,false);
        // The path is the public Downloads folder, a slash, then the app_name string directly
        // followed by the video string, with no separator added between the two; the image folder
        // on the next line is built the same way.
        videoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/"+ context.getString(R.string.app_name)+getString(R.string.video));
        imageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/"+ context.getString(R.string.app_name)+getString(R.string.image));
        // The "other" tab's folder is the app's own files folder, where MediaDownloadFragment lists
        // and downloads of these types are saved.
        audioDir = new File(context.getExternalFilesDir(null), context.getString(R.string.app_name)+getString(R.string.audio));
        deleteAllButton = view.findViewById(R.id.delete_all);
        mainLayout = view.findViewById(R.id.main);

        // The back arrow goes through the activity's own back handling, the same path as the
        // system back key.
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                requireActivity().onBackPressed();
            }
        });


        Log.e("TAG", "onCreateView: " );
        titleView = view.findViewById(R.id.title);
        otherTab = view.findViewById(R.id.other);
        imageTab = view.findViewById(R.id.image);
        videoTab = view.findViewById(R.id.video);
        videoPanel = view.findViewById(R.id.view1);
        imagePanel = view.findViewById(R.id.view2);
        otherPanel = view.findViewById(R.id.view3);

        viewPager= view.findViewById(R.id.viewpager);
        // ViewPager raises any offscreen limit below 1 to its default of 1, so one page on each
        // side of the current one stays alive.
        viewPager.setOffscreenPageLimit(-2);
        // Uses the child fragment manager so the page fragments belong to this fragment and go
        // away with it.
        viewPager.setAdapter(new DownloadPagerAdapter(getChildFragmentManager()));
        // pageChangeListener is a field initialised during construction, so it is already non-null
        // when registered here.
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Each tab tap restyles the header itself and also moves the pager. setCurrentItem fires
        // onPageSelected only when the page actually changes, and that callback repeats the
        // styling and is the only place currentTab is updated.
        imageTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                imageTab.setTextColor(getResources().getColor(R.color.appColor));
                otherTab.setTextColor(getResources().getColor(R.color.viewLine));
                videoTab.setTextColor(getResources().getColor(R.color.viewLine));

                videoPanel.setVisibility(View.GONE);
                imagePanel.setVisibility(View.VISIBLE);
                otherPanel.setVisibility(View.GONE);

                Typeface regularTypeface = ResourcesCompat.getFont(mainActivity, R.font.roboto_regular);
                imageTab.setTypeface(regularTypeface);
                Typeface lightTypeface = ResourcesCompat.getFont(mainActivity, R.font.roboto_light);
                otherTab.setTypeface(lightTypeface);
                videoTab.setTypeface(lightTypeface);
            }
        });
        otherTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
                imageTab.setTextColor(getResources().getColor(R.color.viewLine));
                otherTab.setTextColor(getResources().getColor(R.color.appColor));
                videoTab.setTextColor(getResources().getColor(R.color.viewLine));

                imagePanel.setVisibility(View.GONE);
                videoPanel.setVisibility(View.GONE);
                otherPanel.setVisibility(View.VISIBLE);

                Typeface regularTypeface = ResourcesCompat.getFont(mainActivity, R.font.roboto_regular);
                otherTab.setTypeface(regularTypeface);
                Typeface lightTypeface = ResourcesCompat.getFont(mainActivity, R.font.roboto_light);
                imageTab.setTypeface(lightTypeface);
                videoTab.setTypeface(lightTypeface);
            }
        });

        videoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
                imageTab.setTextColor(getResources().getColor(R.color.viewLine));
                otherTab.setTextColor(getResources().getColor(R.color.viewLine));
                videoTab.setTextColor(getResources().getColor(R.color.appColor));

                otherPanel.setVisibility(View.GONE);
                imagePanel.setVisibility(View.GONE);
                videoPanel.setVisibility(View.VISIBLE);

                Typeface regularTypeface = ResourcesCompat.getFont(mainActivity, R.font.roboto_regular);
                videoTab.setTypeface(regularTypeface);
                Typeface lightTypeface = ResourcesCompat.getFont(mainActivity, R.font.roboto_light);
                otherTab.setTypeface(lightTypeface);
                imageTab.setTypeface(lightTypeface);
            }
        });





// An empty click listener still makes the root layout clickable, so taps on its blank areas are
// consumed there and do not reach views behind it.
mainLayout.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v)
    {

    }
});

        deleteAllButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Disabled first so a second tap cannot start another run. Every early exit below
                // re-enables it, and this method leaves it disabled once the dialog is shown.
                deleteAllButton.setClickable(false);

                if (currentTab == 0)
                {
                    // listFiles returns null when the folder is missing or cannot be read; that
                    // case is handled after the three branches.
                    files = videoDir.listFiles();
                    // selectedTab is set before the null and empty checks, so even a tap that ends
                    // in a toast changes the page onResume reopens.
                    selectedTab = 0;
                    Log.e("TAG", "Delete_All: " + (files != null ? files.length : 0));

                    // Look up the MediaStore content URI of every file so the system can delete them
                    if (files != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    {
                        // A fresh list is made on each tap, so URIs from an earlier tap on another
                        // tab do not carry over.
                        Main_Activity.pendingDeleteFiles = new ArrayList<>();
                        for (File file : files) {
                            // Matches a MediaStore row by the absolute path stored in the DATA
                            // column; a file with no indexed row gets no URI.
                            String where = MediaStore.MediaColumns.DATA + "=? ";
                            String absolutePath = file.getAbsolutePath();
                            String[] selectionArgs = new String[]{absolutePath};
                            // Images.Media._ID and MediaColumns._ID both name the shared _id
                            // column, so this projection also works against the video collection.
                            String[] proj = {MediaStore.Images.Media._ID};
                            Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, where, selectionArgs, null);
                            Uri finalUri =null;
                            // The cursor is closed on both the found and not-found paths, and a
                            // null cursor simply leaves finalUri null.
                            if (cursor != null && cursor.moveToFirst()) {

                                int mediaId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                                cursor.close();
                                // The row id appended to the collection URI gives the item's
                                // content URI; for example, id 42 yields the video
                                // EXTERNAL_CONTENT_URI followed by "/42".
                                finalUri= Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + mediaId);
                            } else if (cursor != null) {
                                cursor.close();
                            }

                            // Only resolved files are added, so the list can be shorter than
                            // files: with three files in the folder and two indexed, it holds two
                            // URIs while files still holds three.
                            if (finalUri != null)
                                Main_Activity.pendingDeleteFiles.add(finalUri);
                        }
                    }

                }
                else if (currentTab == 1)
                {
                    files = imageDir.listFiles();
                    selectedTab = 1;


                    // This is the same lookup as the video branch, run against the images
                    // collection and building image content URIs.
                    if (files != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Main_Activity.pendingDeleteFiles = new ArrayList<>();
                        for (File file : files) {
                            Uri finalUri = null;

                                String where = MediaStore.MediaColumns.DATA + "=? ";
                                String absolutePath = file.getAbsolutePath();
                                String[] selectionArgs = new String[]{absolutePath};
                                String[] proj = {MediaStore.Images.Media._ID};
                                Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, where, selectionArgs, null);


                                if (cursor != null && cursor.moveToFirst()) {

                                    int mediaId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));

                                    cursor.close();
                                    finalUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + mediaId);
                                } else if (cursor != null) {
                                    cursor.close();
                                }
                                Log.e("TEST", "Both Path = " + file + " = " + finalUri);

                            if (finalUri != null) {
                                Main_Activity.pendingDeleteFiles.add(finalUri);
                            }
                        }
                    }



                }
                else if (currentTab == 2)
                {
                    // This tab's folder is the app's own, so its files are deleted directly on every
                    // API level and no URI list is built.
                    files = audioDir.listFiles();
                    selectedTab = 2;


                }

                // A null listing stops here with its own toast, before either the URI check or the
                // empty check runs.
                if (files == null) {
                    deleteAllButton.setClickable(true);
                    Toast.makeText(mainActivity, "No files available.", Toast.LENGTH_SHORT).show();

                    return;
                }
                Log.e("vvvvvvvvvvvvvvvvvvvvv","position_viewpager  ...    " + currentTab);
                Log.e("vvvvvvvvvvvvvvvvvvvvv","filesdelete.length  ...    " + files.length);

                // The confirmation dialog needs both a non-empty URI list and a non-empty folder
                // listing. Either one being empty ends with the "No Data Found" toast.
                // The URI list counts only where the delete goes through a MediaStore request (API
                // 30+, video and image tabs).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && currentTab != 2 && (Main_Activity.pendingDeleteFiles==null||Main_Activity.pendingDeleteFiles.size()==0)) {
                    deleteAllButton.setClickable(true);
                    Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                }else {
                    // This check is reached on tab 2 at any API level, on tabs 0 and 1 below API
                    // 30 where no URI list is built, and from API 30 on tabs 0 and 1 only when the
                    // URI list is non-empty.
                    if ((files.length == 0)) {

                        deleteAllButton.setClickable(true);
                        Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();

                    } else {
                        // The dialog is built through the builder's setters
                        // and is created without a title icon. The message text depends on
                        // currentTab.
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

                        builder.setTitle("Delete");

                        // Only the message varies by tab. currentTab comes from onPageSelected
                        // positions, which run from 0 to getCount minus one, so one of these three
                        // branches matches.
                        if (currentTab==0)
                            builder.setMessage("Are you sure you want to delete All Videos?");
                        else if (currentTab==1)
                            builder.setMessage("Are you sure you want to delete All Images?");
                        else if (currentTab==2)
                            builder.setMessage("Are you sure you want to delete All Data?");

                        // Turning cancelable off before the dialog is created keeps the user
                        // from dismissing it without choosing Ok or Cancel.
                        builder.setCancelable(false);


                        // Both listeners receive this fragment. The Ok path uses the files and
                        // pendingDeleteFiles prepared above, and Cancel is meant to make the delete
                        // button tappable again.
                        builder.setPositiveButton("Ok", new DeleteAllListener(Download_Fragment.this));
                        builder.setNegativeButton("Cancel", new ResetClickableListener(Download_Fragment.this));
                        AlertDialog dialog = builder.create();
                        // show must come before getButton, because the dialog's buttons are only
                        // created once it is shown and getButton returns null before then.
                        dialog.show();
                        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        negativeButton.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        positiveButton.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));

                    }
                }
            }
        });


        return view;
    }
    /**
     * Keeps the header and currentTab in step with the pager for both swipes and tab taps;
     * onPageSelected is the only callback that does any work.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            // Each branch applies the same styling as the matching tab tap. The chosen tab gets
            // appColor, the regular font and its panel view shown, while the other two get
            // viewLine, the light font and their panels hidden.
            if (position == 0) {

                imageTab.setTextColor(getResources().getColor(R.color.viewLine));
                otherTab.setTextColor(getResources().getColor(R.color.viewLine));
                videoTab.setTextColor(getResources().getColor(R.color.appColor));

                otherPanel.setVisibility(View.GONE);
                imagePanel.setVisibility(View.GONE);
                videoPanel.setVisibility(View.VISIBLE);

                Typeface regularTypeface = ResourcesCompat.getFont(mainActivity, R.font.roboto_regular);
                videoTab.setTypeface(regularTypeface);
                Typeface lightTypeface = ResourcesCompat.getFont(mainActivity, R.font.roboto_light);
                otherTab.setTypeface(lightTypeface);
                imageTab.setTypeface(lightTypeface);
            } else if (position == 1) {

                imageTab.setTextColor(getResources().getColor(R.color.appColor));
                otherTab.setTextColor(getResources().getColor(R.color.viewLine));
                videoTab.setTextColor(getResources().getColor(R.color.viewLine));

                videoPanel.setVisibility(View.GONE);
                imagePanel.setVisibility(View.VISIBLE);
                otherPanel.setVisibility(View.GONE);

                Typeface regularTypeface = ResourcesCompat.getFont(mainActivity, R.font.roboto_regular);
                imageTab.setTypeface(regularTypeface);
                Typeface lightTypeface = ResourcesCompat.getFont(mainActivity, R.font.roboto_light);
                otherTab.setTypeface(lightTypeface);
                videoTab.setTypeface(lightTypeface);
            } else {
                // This else covers position 2, the only other page the adapter provides.
                imageTab.setTextColor(getResources().getColor(R.color.viewLine));
                otherTab.setTextColor(getResources().getColor(R.color.appColor));
                videoTab.setTextColor(getResources().getColor(R.color.viewLine));

                imagePanel.setVisibility(View.GONE);
                videoPanel.setVisibility(View.GONE);
                otherPanel.setVisibility(View.VISIBLE);

                Typeface regularTypeface = ResourcesCompat.getFont(mainActivity, R.font.roboto_regular);
                otherTab.setTypeface(regularTypeface);
                Typeface lightTypeface = ResourcesCompat.getFont(mainActivity, R.font.roboto_light);
                imageTab.setTypeface(lightTypeface);
                videoTab.setTypeface(lightTypeface);
            }
            // Updated after the restyling; the delete handler reads it to choose the folder, the
            // MediaStore collection and the dialog message.
            currentTab = position;
            // Set to visible on every page change; nothing in this file hides it.
            deleteAllButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };




    @Override
    public void onResume() {
        super.onResume();

        // Any selectedTab other than 1 or 2, including the default 0, opens the video page. If the
        // pager is already on that page, no onPageSelected fires and currentTab keeps its value.
        if (selectedTab == 1) {
            viewPager.setCurrentItem(1);
        } else if (selectedTab==2) {
            viewPager.setCurrentItem(2);
        }else{
            viewPager.setCurrentItem(0);
        }

        // The title and tab labels are reassigned on every resume, not only when the view is first
        // created.
        titleView.setText( mainActivity.getLocalizedText(R.string.downloaded));
        videoTab.setText(mainActivity.getLocalizedText(R.string.video1));
        imageTab.setText(mainActivity.getLocalizedText(R.string.image1));
        otherTab.setText(mainActivity.getLocalizedText(R.string.other));
    }

    /**
     * All view setup happens in onCreateView, so this override adds nothing.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }


    /**
     * FragmentStatePagerAdapter keeps only the saved state of pages outside the offscreen range
     * and rebuilds them through getItem when they come back.
     */
    public class DownloadPagerAdapter extends FragmentStatePagerAdapter {
        public DownloadPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // One page per tab index: 0 video, 1 image, 2 other.
            if (position == 0) {
                return new VideoListFragment();
            } else if (position == 1) {
                return new ImageDownloadFragment();
            }
            // Any position other than 0 or 1 returns this page; with a count of 3, that is only
            // position 2.
            return new MediaDownloadFragment();
        }

        @Override
        public int getCount() {
            // Three pages, whose indices must match those used by currentTab, selectedTab, the tab
            // taps and the delete handler.
            return 3;
        }
    }

}
