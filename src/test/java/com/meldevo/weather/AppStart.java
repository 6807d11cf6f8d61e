/*
 * Runs MainActivity through create, start and resume from the launcher intent, with a
 * WeatherService that is started by hand rather than by a rule, so the stop call at the end is its
 * only shutdown. It idles the main looper until the list has a child for every adapter item and
 * the progress bar is GONE. It then prints the city, temperature, date and status of each child,
 * joined by " | ", and asserts nothing.
 */
package com.meldevo.weather;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The README's start, not a test: opens the app from its launcher intent against the weather
 * stand-in, lets the answers arrive and prints what the main list shows, a line per row.
 */
// tall enough that every row is laid out, and so printed
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandIn standIn = new StandIn();
        standIn.serve(StandIn.DATA);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.meldevo.weather");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler01);
        // The wait's result is ignored, so after ten seconds without that state whatever children
        // exist are printed, possibly none.
        StandIn.idleUntil(() -> list.getChildCount() == list.getAdapter().getItemCount()
                && activity.findViewById(R.id.progressBar01).getVisibility() == View.GONE);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(text(row, R.id.tv_city) + " | " + text(row, R.id.tv_temperature)
                    + " | " + text(row, R.id.tv_date) + " | " + text(row, R.id.tv_status));
        }
        standIn.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
