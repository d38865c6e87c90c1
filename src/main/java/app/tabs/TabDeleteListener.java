/*
 * Asks for confirmation before deleting a tab. The delete button stays disabled while the dialog
 * is open and is re-enabled by either answer. On Yes it hides the tab overview, chooses the tab to
 * show next from the position and the size of Main_Activity.tabList, and opens that tab's URL or
 * pops the back stack. It then starts DeleteTabTask for the deleted tab.
 */
package app.tabs;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.browser.pro.videodownloader.videobrowser.R;

import app.talvatro.BrowserFragment;
import app.listeners.DeleteTabTask;

public class TabDeleteListener implements View.OnClickListener {

    public final TabAdapter adapter;
    public final TabAdapter.TabViewHolder holder;
    public final int position;

    public TabDeleteListener(TabAdapter adapter, TabAdapter.TabViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Disabling the button stops a second tap from opening another dialog, and
        // setCancelable(false) means only Yes or No can re-enable it.
        holder.deleteButton.setClickable(false);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.context);
        alertDialogBuilder.setTitle("Delete");
        alertDialogBuilder.setMessage("Are you sure delete this tab ?");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                holder.deleteButton.setClickable(true);
                Toast.makeText(adapter.context, "Tab Delete Sucessfully...!", Toast.LENGTH_SHORT).show();
                // Read from the adapter's static list at the bind-time position, before any
                // selection logic runs.
                TabModel tab = TabAdapter.tabList.get(position);
                Main_Activity activity = (Main_Activity) adapter.host;
                Log.e("ppppppp", "iiiii..111...." + position);
                Main_Activity.tabViewLayout.setVisibility(View.GONE);
                activity.statusWindow.setStatusBarColor(ContextCompat.getColor(activity, R.color.background));
                // Choose which tab to show once this one is removed
                if (Main_Activity.tabList.size() > 1 && position > 0) {
                    // Deleting a tab after the first selects the one before it. For example,
                    // deleting position 3 of 5 makes index 2 current and opens its URL, or pops
                    // the back stack if that URL is empty.
                    int previous = position - 1;
                    Main_Activity.currentTabIndex = previous;
                    Log.e("clickTab", "deleteTab..111....    " + position);
                    Log.e("clickTab", "addedTabs.get(i - 1).getUrl():::::    " + Main_Activity.tabList.get(previous).url);
                    if (Main_Activity.tabList.get(previous).url.equals("")) {
                        Main_Activity.fragmentManager.popBackStack();
                    } else {
                        Fragment fragment = Main_Activity.fragmentManager.findFragmentByTag("Browser");
                        if (fragment instanceof BrowserFragment && fragment.isVisible()) {
                            Main_Activity.fragmentManager.popBackStack();
                        }
                        Main_Activity.openUrlInBrowser(Main_Activity.tabList.get(previous).url);
                    }
                } else if (position == 0 && Main_Activity.tabList.size() == 2) {
                    // The remaining tab's URL is read from index 1 while currentTabIndex is set to
                    // 0.
                    Main_Activity.currentTabIndex = 0;
                    Log.e("clickTab", "deleteTab..222...." + position);
                    if (Main_Activity.tabList.get(1).url.equals("")) {
                        Log.d("clickTab", "if rrrrrrrrrrrrrrr");
                        Main_Activity.fragmentManager.popBackStack();
                    } else {
                        Log.d("clickTab", "else rrrrrrrrrrrrrrr");
                        Fragment fragment = Main_Activity.fragmentManager.findFragmentByTag("Browser");
                        if (fragment instanceof BrowserFragment && fragment.isVisible()) {
                            Main_Activity.fragmentManager.popBackStack();
                        }
                        Main_Activity.openUrlInBrowser(Main_Activity.tabList.get(1).url);
                    }
                } else if (position == 0 && Main_Activity.tabList.size() > 1) {
                    Log.e("clickTab", "deleteTab...3333.." + Main_Activity.tabList.get(Main_Activity.currentTabIndex).url);
                    Main_Activity.currentTabIndex = 0;
                    if (Main_Activity.tabList.get(1).url.equals("")) {
                        Log.d("clickTab", "if rrrrrrrrrrrrrrr");
                        Main_Activity.fragmentManager.popBackStack();
                    } else {
                        Log.d("clickTab", "else rrrrrrrrrrrrrrr");
                        Fragment fragment = Main_Activity.fragmentManager.findFragmentByTag("Browser");
                        if (fragment instanceof BrowserFragment && fragment.isVisible()) {
                            Main_Activity.fragmentManager.popBackStack();
                        }
                        Main_Activity.openUrlInBrowser(Main_Activity.tabList.get(position + 1).url);
                    }
                    Log.e("clickTab", "deleteTab..4444...." + position);
                } else if (position == 0) {
                    Main_Activity.fragmentManager.popBackStack();
                    Log.e("clickTab", "deleteTab..5555...." + position);
                }
                // Runs after whichever branch above was taken, with the tab read at the top of
                // this handler.
                new DeleteTabTask(activity, tab).execute(new Void[0]);
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                holder.deleteButton.setClickable(true);
                dialog.cancel();
            }
        });
        alertDialogBuilder.create().show();
        Log.d("<<<<<<<<<<<<<<<<", "model.size  :::::   " + TabAdapter.tabList.size());
    }
}
