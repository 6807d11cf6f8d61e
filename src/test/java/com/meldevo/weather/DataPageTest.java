/*
 * Checks data_page, the forecast screen, against the server that the StandIn rule starts fresh for
 * each test. One test follows the user's path: it taps a row of MainActivity's list, then builds
 * the page from the intent that tap started. The other tests build the page from a hand-made
 * intent carrying a city and an icon id. Views are read by id after idling the main looper until
 * the expected rows are children, and private text tables are called through
 * MainActivityTest.call.
 */
package com.meldevo.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Tall enough that all three forecast rows are children of the RecyclerView together, since it
 * only creates views for rows that fit.
 */
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class DataPageTest {

    @Rule
    public final StandIn standIn = new StandIn();

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int icon(View view, int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so icons compare
        // as R.drawable ids.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * url_link carries the city in the service's spelling, as the tapped row's intent in the first
     * test shows, and IMG_link carries an icon resource id.
     */
    private static data_page open(String city, int icon) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), data_page.class)
                .putExtra("url_link", city).putExtra("IMG_link", icon);
        return Robolectric.buildActivity(data_page.class, intent).setup().get();
    }

    @Test
    public void tappedRowOpensThatCitysForecast() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler01);
        assertTrue(StandIn.idleUntil(() -> list.getChildCount() == 3));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows show the Myanmar name, while the started intent is expected to carry the
            // English one, "Nay Pyi Taw", which the service knows.
            if (text(list.getChildAt(i), R.id.tv_city).equals("နေပြည်တော်")) {
                list.getChildAt(i).performClick();
            }
        }
        // Robolectric records started activities instead of starting them, so the intent the tap
        // sent is read back here and used to build the page.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("Nay Pyi Taw", started.getStringExtra("url_link"));

        data_page page = Robolectric.buildActivity(data_page.class, started).setup().get();
        RecyclerView rows = page.findViewById(R.id.recycler_page);
        // The assertion fails if the three forecast rows are not all children within ten seconds.
        assertTrue(StandIn.idleUntil(() -> rows.getChildCount() == 3));

        assertEquals(R.drawable.mm01d, icon(page.getWindow().getDecorView(), R.id.imageView));
        assertTrue(((LinearLayout) page.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        assertEquals("နေပြည်တော်", text(page.getWindow().getDecorView(), R.id.tv_page_city));
        assertEquals("မြန်မာနိုင်ငံ", text(page.getWindow().getDecorView(), R.id.tv_page_country));
        assertEquals(View.GONE, page.findViewById(R.id.progressBar02).getVisibility());
        View first = rows.getChildAt(0);
        // The reading's time is shown with Myanmar digits and followed by နာရီ.
        assertEquals("၂၀၂၆-၁၂-၁၆ ၀၃:၀၀:၀၀ နာရီ", text(first, R.id.date_time));
        assertEquals("ကြည်လင်နေသော ကောင်းကင်ဖြစ်မည်", text(first, R.id.description));
        assertEquals("အပူချိန် ၂၆°C", text(first, R.id.temperature));
        assertEquals("လေတိုက်နှုန်း ၁.၈ mps", text(first, R.id.wind_speed));
        assertEquals(R.drawable.mm01d, icon(first, R.id.imageView2));
        // each row takes its time and its condition from the same reading
        View second = rows.getChildAt(1);
        assertEquals("၂၀၂၆-၁၂-၁၆ ၀၆:၀၀:၀၀ နာရီ", text(second, R.id.date_time));
        assertEquals("အနည်းငယ် မိုးတိမ်ရှိ (မိုးရွာရန် ရာခိုင်နှုန်း ၁၁ % မှ ၂၅% ထိ)", text(second, R.id.description));
        assertEquals("အပူချိန် ၂၉°C", text(second, R.id.temperature));
        assertEquals(R.drawable.mm02d, icon(second, R.id.imageView2));
        // The third reading carries the night icon mm01n, while the first carries mm01d.
        assertEquals(R.drawable.mm01n, icon(rows.getChildAt(2), R.id.imageView2));
    }

    @Test
    public void upGoesBackToTheMainList() {
        data_page page = open("Yangon", R.drawable.mm03d);

        // handled only when the manifest names a parent; Robolectric, the host here, takes the
        // up intent but doesn't carry out the task switch, so the test reads that intent
        assertTrue(shadowOf(page).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(),
                page.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void unknownCityLeavesThePageWithoutRows() throws Exception {
        // A city the served data is expected not to hold; WeatherService answers a key it lacks
        // with 404.
        data_page page = open("Atlantis", 0);
        View bar = page.findViewById(R.id.progressBar02);
        // The wait's result is ignored; the asserts below then fail if the bar never went.
        StandIn.idleUntil(() -> bar.getVisibility() == View.GONE);

        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recycler_page)).getChildCount());
        // The city header is expected to stay empty, as no answer filled it.
        assertEquals("", text(page.getWindow().getDecorView(), R.id.tv_page_city));
        // the failure is shown: the bar goes and the user is told
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("မိုးလေဝသ အချက်အလက် မရရှိပါ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageTextRules() throws Exception {
        // With Atlantis the page gets no rows; the instance serves only as the target of the
        // reflective calls.
        data_page page = open("Atlantis", 0);

        // the page's own condition table, which differs from the main list's
        assertEquals("မိုးကျနိုင်သည် (thunderstorm)", MainActivityTest.call(page, "etom", "211"));
        // Snow shares the rain wording here, and only the English in brackets differs.
        assertEquals("မိုးကျနိုင်သည် (Snow)", MainActivityTest.call(page, "etom", "601"));
        assertEquals("မြူခိုး များမည် (fog)", MainActivityTest.call(page, "etom", "741"));
        // An id not in the table comes back unchanged.
        assertEquals("999", MainActivityTest.call(page, "etom", "999"));

        // country codes; one not listed stays as it is
        assertEquals("မြန်မာနိုင်ငံ", MainActivityTest.call(page, "country_EtoM", "MM"));
        assertEquals("ရုရှားနိုင်ငံ", MainActivityTest.call(page, "country_EtoM", "RU"));
        assertEquals("BD", MainActivityTest.call(page, "country_EtoM", "BD"));
    }
}
