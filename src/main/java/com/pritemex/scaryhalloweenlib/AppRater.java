/*
 * Decides when to show a rating dialog and records the user's choice in a private preferences file
 * named "apprater". app_launched counts launches and stores a start time on its first call, then
 * shows the dialog once a day has passed. The public showRateDialog shows the dialog on demand and
 * clears that start time. The dialog buttons write through the editor the caller passed, so a
 * choice is saved when its button is clicked.
 */
package com.pritemex.scaryhalloweenlib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

public class AppRater {
    private final static int DAYS_UNTIL_PROMPT = 1;//Min number of days
    private final static int LAUNCHES_UNTIL_PROMPT = 0;//Min number of launches

    /**
     * True once either Rate now or Cancel has been chosen, after which app_launched does nothing.
     */
    private static boolean isRated(Context context)
    {
        return context.getSharedPreferences("apprater", Context.MODE_PRIVATE).getBoolean(DONT_SHOW_KEY, false);
    }

    public static void app_launched(Context context, AppStoreHelper appStoreHelper) {
        if (isRated(context))
            return;

        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong(LAUNCH_COUNT_KEY, 0) + 1;
        editor.putLong(LAUNCH_COUNT_KEY, launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong(DATE_LAST_LAUNCH_KEY, 0);
        // Zero means no start time is stored, either on the first launch or after Remind later or
        // the public showRateDialog cleared it, so the one-day wait restarts from now.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong(DATE_LAST_LAUNCH_KEY, date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // With LAUNCHES_UNTIL_PROMPT at 0 only this check gates the prompt: 1*24*60*60*1000 =
            // 86,400,000 ms, computed in int, so the dialog appears on any launch at or after
            // start time plus 86,400,000.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(context, editor,false, appStoreHelper);
            }
        }

        // Commits the launch count and start time; a later button click commits its own change
        // through this same editor.
        editor.commit();
    }

    public static void showRateDialog(final Context context, boolean removeRemindLaterOption, final AppStoreHelper appStoreHelper) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        showRateDialog(context, editor, removeRemindLaterOption, appStoreHelper);

        // Clearing the start time makes the next app_launched restart the one-day wait, and it is
        // committed before the user taps anything.
        editor.putLong(DATE_LAST_LAUNCH_KEY, 0);
        editor.commit();
    }

    private static void showRateDialog(final Context context, final SharedPreferences.Editor editor, boolean removeRemindLaterOption, final AppStoreHelper appStoreHelper) {
        String appName = context.getString(R.string.app_name);
        String message = context.getString(R.string.ratedialog_message, appName);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Black);
        // The later setCancelable(true) overrides this false, so back dismisses the dialog without
        // writing any preference.
        builder.setMessage(message)
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setTitle(context.getString(R.string.ratedialog_title, appName))
                .setPositiveButton(R.string.ratedialog_rate_now, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Marking the app as rated stops all future app_launched prompts.
                        if (editor != null) {
                            editor.putBoolean(DONT_SHOW_KEY, true);
                            editor.commit();
                        }
                        appStoreHelper.openRateUrl(context);
                    }
                })
                .setNeutralButton(R.string.ratedialog_rate_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (editor != null) {
                            editor.putBoolean(DONT_SHOW_KEY, true);
                            editor.commit();
                        }
                        dialog.cancel();
                    }
                })
                .setCancelable(true);
        
        // Settings passes true, leaving only Rate now and Cancel.
        if (!removeRemindLaterOption) {
            builder.setNegativeButton(R.string.ratedialog_rate_later, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (editor != null) {
                        // Remind later only clears the start time, so the prompt returns on the
                        // first launch at least a day after the next one.
                        editor.putLong(DATE_LAST_LAUNCH_KEY, 0);
                        editor.commit();
                    }
                    dialog.cancel();
                }
            });
        }
        AlertDialog alert = builder.create();
        
        Window window = alert.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        
        alert.show();
        // Here we modify the message view, which has id "message":
        TextView messageText = alert.findViewById(android.R.id.message);
        // The message view exists only after show(), so it is looked up and centred afterwards.
        messageText.setGravity(Gravity.CENTER);
    }

    /**
     * Keys in the "apprater" file; the date key holds the start of the wait, not the last launch.
     */
    private static final String LAUNCH_COUNT_KEY = "launch_count";
    private static final String DATE_LAST_LAUNCH_KEY = "date_last_launch";
    private static final String DONT_SHOW_KEY = "dontshowagain";
}
