/*
 * Lists language choices with one row per LanguageModel. The selected row is drawn with the
 * selected box, regular font and grey text, and every other row with the unselected box, light
 * font and a lighter color. Each bind attaches a LanguageClickListener for that position, which
 * moves the selection on the activity's list and asks the adapter to redraw the two affected rows.
 */
package app.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Modals.LanguageModel;
import com.browser.pro.videodownloader.videobrowser.R;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {

    public final List<LanguageModel> languages ;
    public final Activity activity;
    /**
     * LanguageClickListener casts this to LanguageActivity, so callers must pass that activity.
     */
    public final LanguageListener listener;

    public LanguageAdapter(Activity activity, List<LanguageModel> languages, LanguageListener listener) {
        this.activity = activity;
        this.languages = languages;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return languages == null ? 0 : languages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        LanguageViewHolder languageHolder = (LanguageViewHolder) holder;
        LanguageModel model = languages.get(position);
        languageHolder.label.setText(model.getLanguage());
        // Both branches set background, font and color, because recycled rows would otherwise keep
        // the previous row's styling.
        if (model.isSelected()) {
            languageHolder.label.setBackgroundResource(R.drawable.box_selected);
            languageHolder.label.setTypeface(ResourcesCompat.getFont(activity,R.font.roboto_regular));
            languageHolder.label.setTextColor(ContextCompat.getColor(activity, R.color.greyTextColor));
        } else {
            languageHolder.label.setBackgroundResource(R.drawable.box_unselected_language);
            languageHolder.label.setTypeface(ResourcesCompat.getFont(activity,R.font.roboto_light));
            languageHolder.label.setTextColor(ContextCompat.getColor(activity, R.color.txtunselected));
        }
        // The position is captured at bind time; it stays correct because selection changes only
        // call notifyItemChanged, which binds the row again.
        languageHolder.itemView.setOnClickListener(new LanguageClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false));
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            label=itemView.findViewById(R.id.text1);

        }

    }

    /**
     * Declares no methods; it only gives the listener field a type.
     */
    public interface LanguageListener {
    }
}
