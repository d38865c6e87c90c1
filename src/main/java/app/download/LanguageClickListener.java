package app.download;

import android.view.View;

import com.dalveria.videodownloader.Activity.LanguageActivity;

import app.listeners.LanguageItemClickListener;

/**
 * Command pattern for clicking an item. The methods which are contained for this class must at sort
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
public class LanguageClickListener implements View.OnClickListener {

    public final LanguageAdapter adapter;
    public final int position;

    public LanguageClickListener(LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // The listener must be the LanguageActivity; any other type throws ClassCastException.
        LanguageActivity activity = (LanguageActivity) adapter.listener;
        activity.selectedLanguage = activity.languageModels.get(position).getTag();
        // Deselect the previously selected language
        for (int i = 0; i < activity.languageModels.size(); i++) {
            if (activity.languageModels.get(i).isSelected()) {
                activity.languageModels.get(i).setSelected(false);
                activity.languageAdapter.notifyItemChanged(i);
                break;
            }
        }
        activity.languageModels.get(position).setSelected(true);
        activity.languageAdapter.notifyItemChanged(position);
        // The done button is rebound on each pick so it applies the latest chosen position.
        activity.doneButton.setOnClickListener(new LanguageItemClickListener(activity, position));
    }
}
