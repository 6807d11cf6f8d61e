/*
 * Checks that the manifest's launcher intent names MainActivity. It then builds the activity from
 * that intent and expects a list with an adapter, a search icon with a click listener, and an
 * AdView at the head of the banner container. The StandIn rule serves the requests, but nothing
 * here waits for answers.
 */
package com.meldevo.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void launcherOpensMainActivityWithListSearchAndBanner() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.meldevo.weather");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler01);
        assertNotNull(list.getAdapter());
        ImageView search = activity.findViewById(R.id.image_search);
        assertTrue(search.hasOnClickListeners());
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // Measured after setup's layout pass; AdView measures only its banner height, which leaves
        // room for the list.
        assertTrue(list.getHeight() > 0);
    }
}
