package app.talvatro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.browser.pro.videodownloader.videobrowser.R;

import androidx.fragment.app.Fragment;

/**
 * Page of the how-to-download guide that shows one image with a title and a description, all taken
 * from its arguments.
 */
public class TalvaTroFragment extends Fragment {

    /**
     * Only way to pass content in: the image resource id, the title and the description go into
     * the argument bundle under the keys onCreateView reads back.
     */
    public static Fragment newInstance(Integer num, String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putInt("args_res_id", num);
        bundle.putString("args_title", str);
        bundle.putString("args_t", str2);
        TalvaTroFragment  aim = new TalvaTroFragment();
        aim.setArguments(bundle);
        return aim;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View inflate = layoutInflater.inflate(R.layout.fragment_talvatro, viewGroup, false);

        this.thumbnailView = (ImageView) inflate.findViewById(R.id.imgHelpScreenThumbnailAppIntro);
        this.titleText = (TextView) inflate.findViewById(R.id.tvTitleAppIntroFragment);
        this.descriptionText = (TextView) inflate.findViewById(R.id.tvimage);
        // fragment arguments set through newInstance
        Bundle n = getArguments();
        // With no arguments set, the views keep whatever the layout gives them.
        if (n != null) {
            // getInt returns 0 when the key is absent, and setImageResource is then handed 0.
            int i2 = n.getInt("args_res_id");
            this.titleText.setText(getArguments().getString("args_title"));
            this.descriptionText.setText(getArguments().getString("args_t"));
            this.thumbnailView.setImageResource(i2);
        }
        return inflate;
    }

    public ImageView thumbnailView;
    public TextView titleText;
    public TextView descriptionText;


    @Override
    public void onViewCreated(View view, Bundle bundle) {
    }
}
