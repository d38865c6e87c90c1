/*
 * Runs a four-page intro in a ViewPager whose FragmentPagerAdapter builds all four
 * TalvaTroFragment pages up front. PageIndicatorListener receives the activity and follows page
 * changes, and the four dot views are kept in page order in indicators. Next moves forward one
 * page at a time and closes the screen from the last page. Skip closes it at once, while back goes
 * through AdsManager and TalvaTroAdListener instead of the default handling.
 */
package com.dalveria.videodownloader.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dalveria.videodownloader.AdsManager;
import com.browser.pro.videodownloader.videobrowser.R;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.listeners.BaseLocaleActivity;
import app.listeners.TalvaTroAdListener;
import app.listeners.PageIndicatorListener;
import app.talvatro.TalvaTroFragment;
import app.ui.pager.transforms.IntroPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class TalvaTro_Activity extends BaseLocaleActivity {

    public TalvaTro_Activity.IntroPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * The dots are added in page order, so index 0 is the first page's dot and index 3 the last.
     */
    public List<ImageView> indicators = new ArrayList<>();
    public TextView skipView;
    public TextView nextButton;
    public ImageView dot1View;
    public ImageView dot2View;
    public ImageView dot3View;
    public ImageView dot4View;



    @Override
    public void onBackPressed() {

        // Back waits for the ad before TalvaTroAdListener runs. The default back handling is
        // not called.
        AdsManager.showAdThen(TalvaTro_Activity.this,new TalvaTroAdListener(TalvaTro_Activity.this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.background));
        this.setContentView(R.layout.activity_talvatro);
        AdsManager.setupIntroAds(TalvaTro_Activity.this);
        dot1View = findViewById(R.id.imgIcDot1AppIntro);
        dot2View =  findViewById(R.id.imgIcDot2AppIntro);
        dot3View =  findViewById(R.id.imgIcDot3AppIntro);
        dot4View =  findViewById(R.id.imgIcDot4AppIntro);

        indicators.add(dot1View);
        indicators.add(dot2View);
        indicators.add(dot3View);
        indicators.add(dot4View);

        skipView = findViewById(R.id.skip);
        nextButton = findViewById(R.id.nexttxt);
        viewPager = findViewById(R.id.viewPagerAppIntro);



        // Skip closes the intro directly, without the ad that the back key shows first.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



        pagerAdapter = new TalvaTro_Activity.IntroPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Passing true as reverseDrawingOrder makes the ViewPager draw pages from last to first,
        // which lets the transformer layer overlapping pages.
        viewPager.setPageTransformer(true,new IntroPageTransformer());
        viewPager.addOnPageChangeListener(new PageIndicatorListener(this));
        viewPager.setCurrentItem(0);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The chain is written for exactly four pages: 0→1, 1→2, 2→3, and 3 finishes. Any
                // other index does nothing, so a fifth page would need its own branch.
                if (viewPager.getCurrentItem() == 0) {

                    viewPager.setCurrentItem(1);

                } else if (viewPager.getCurrentItem() == 1) {

                    viewPager.setCurrentItem(2);

                } else if (viewPager.getCurrentItem() == 2 ){

                    viewPager.setCurrentItem(3);

                }else   if (viewPager.getCurrentItem() == 3) {

                    finish();
                }


            }
        });

    }

    /**
     * All four fragments are created when the adapter is constructed, and getCount follows the
     * list size, so the page count is set by the four add calls.
     */
    public class IntroPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<Fragment> fragments ;


        public IntroPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            fragments.add(TalvaTroFragment.newInstance(R.drawable.app_intro_1, getResources().getString(R.string.titleIntro1),"1"));
            fragments.add(TalvaTroFragment.newInstance(R.drawable.app_intro_2, getResources().getString(R.string.titleIntro2),"2"));
            fragments.add(TalvaTroFragment.newInstance(R.drawable.app_intro_3, getResources().getString(R.string.titleIntro3),"3"));
            fragments.add(TalvaTroFragment.newInstance(R.drawable.app_intro_4, getResources().getString(R.string.titleIntro5),"4"));
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than a new fragment. The ViewPager only asks for
            // positions 0 to getCount()-1, so the index stays inside the list.
            return fragments.get(position);

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }



}
