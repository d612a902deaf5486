/*
 * Shows a one-time prompt asking the user to rate the app once two gates pass: at least five
 * counted launches in the ledflashlightdetails preferences, and three full days since the date
 * stored under dateVal. A missing or unparsable date skips the prompt for this call without any
 * error. The rate button opens the store page and, like declining, sets rated to 1, which ends all
 * later prompts. The neutral button writes nothing, so the next call asks again.
 */
package com.tortezo.myflashlight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Asks the user to rate the app once it has been used often enough and long enough. It reads the
 * install date that MainActivity stores on the first run and the resume count of onResume.
 */
public class AppRating {
    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 5;

    public static void app_launched(final Context context) {
        final SharedPreferences settings = context.getSharedPreferences("ledflashlightdetails", Context.MODE_PRIVATE);
        // A nonzero rated value stops prompting for good; a count of 4 returns here whatever the
        // date is.
        if (settings.getInt("rated", 0) != 0 || settings.getInt("times_played", 0) < LAUNCHES_UNTIL_PROMPT) {
            return;
        }
        String dateVal = context.getSharedPreferences("SharedPrefDate", Context.MODE_PRIVATE).getString("dateVal", null);
        if (dateVal == null) {
            return;
        }
        try {
            // The stored date has no time part, so it parses to local midnight: a date of the 10th
            // becomes eligible from midnight on the 13th, whatever hour the install happened.
            Date installed = new SimpleDateFormat("dd/MM/yyyy").parse(dateVal);
            if (System.currentTimeMillis() < installed.getTime() + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
                return;
            }
        } catch (ParseException e) {
            return;
        }

        new AlertDialog.Builder(context)
                .setTitle("Uygulamayı değerlendir")
                .setMessage(context.getString(R.string.app_name) + " uygulamasını beğendiyseniz, lütfen bir dakikanızı ayırıp değerlendirin. Teşekkürler!")
                .setPositiveButton("Değerlendir", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                        // commit writes synchronously, so a call made right after this already
                        // sees rated.
                        settings.edit().putInt("rated", 1).commit();
                    }
                })
                .setNeutralButton("Daha sonra", null)
                .setNegativeButton("Hayır, teşekkürler", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        settings.edit().putInt("rated", 1).commit();
                    }
                })
                .show();
    }
}
