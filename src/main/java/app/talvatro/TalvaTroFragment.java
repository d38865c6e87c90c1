/*
 * Shows one image with a title and a description, all passed through the fragment's argument
 * bundle. newInstance writes the values under three keys, and onCreateView reads them back into
 * the views. Without arguments, the views keep the content of the inflated layout.
 */
package app.talvatro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.browser.pro.videodownloader.videobrowser.R;

import androidx.fragment.app.Fragment;

public class TalvaTroFragment extends Fragment {

    /**
     * Only way to pass content in: the image resource id, the title and the description go into
     * the argument bundle under the keys onCreateView reads back.
     */
    public static Fragment newInstance(Integer imageResId, String title, String description) {
        Bundle bundle = new Bundle();
        // putInt unboxes imageResId, so a null Integer throws here.
        bundle.putInt("args_res_id", imageResId);
        bundle.putString("args_title", title);
        bundle.putString("args_t", description);
        TalvaTroFragment  fragment = new TalvaTroFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View view = layoutInflater.inflate(R.layout.fragment_talvatro, viewGroup, false);

        this.thumbnailView = view.findViewById(R.id.imgHelpScreenThumbnailAppIntro);
        this.titleText = view.findViewById(R.id.tvTitleAppIntroFragment);
        this.descriptionText = view.findViewById(R.id.tvimage);
        // fragment arguments set through newInstance
        Bundle arguments = getArguments();
        // Arguments are null only when the fragment was created without newInstance; the views
        // then stay as inflated.
        if (arguments != null) {
            // getInt returns 0 when the key is missing.
            int imageResId = arguments.getInt("args_res_id");
            this.titleText.setText(getArguments().getString("args_title"));
            this.descriptionText.setText(getArguments().getString("args_t"));
            this.thumbnailView.setImageResource(imageResId);
        }
        return view;
    }

    /**
     * Set in onCreateView; they point at the current view's widgets.
     */
    public ImageView thumbnailView;
    public TextView titleText;
    public TextView descriptionText;


    @Override
    public void onViewCreated(View view, Bundle bundle) {
    }
}
