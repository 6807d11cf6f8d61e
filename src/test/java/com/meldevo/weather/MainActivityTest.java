/*
 * Drives MainActivity, the city list, against a WeatherService that the StandIn rule starts fresh
 * for each test, and checks which rows it shows and in what words. Saved city flags live in the
 * MYANMAR_WEATHER preferences. Tests set them before the activity is built, or change them through
 * the search dialog's check boxes and read them back. After each action the main looper is idled,
 * often until a row count is reached, since answers come from a background server and are
 * delivered on that looper. Private text tables of the activity and the adapter are reached by
 * reflection through call, which DataPageTest also uses.
 */
package com.meldevo.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// a tall screen, so that every row of a test is laid out at once
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Indexed by Calendar.MONTH, which counts January as 0, to build today's date as the rows are
     * expected to show it.
     */
    private static final String[] MONTHS = {"ဇန်နဝါရီ", "ဖေဖော်ဝါရီ", "မတ်", "ဧပြီ", "မေ", "ဇွန်",
            "ဇူလိုင်", "ဩဂုတ်", "စက်တင်ဘာ", "အောက်တိုဘာ", "နိုဝင်ဘာ", "ဒီဇင်ဘာ"};

    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Robolectric gives each test a new application, so flags written here start empty in every
     * test.
     */
    private static SharedPreferences flags() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("MYANMAR_WEATHER", Context.MODE_PRIVATE);
    }

    /** The city column of the rows that the list shows. */
    private static List<String> shownCities(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler01);
        List<String> cities = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            cities.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_city)).getText().toString());
        }
        return cities;
    }

    /**
     * Throws AssertionError naming the cities shown, so a missing row fails with what was there
     * instead.
     */
    private static View shownRow(MainActivity activity, String city) {
        RecyclerView list = activity.findViewById(R.id.recycler01);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_city)).getText().toString().equals(city)) {
                return row;
            }
        }
        throw new AssertionError(city + " not shown in " + shownCities(activity));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The Myanmar digits ၀ to ၉ are consecutive code points, so adding the offset from '0' maps
     * each ASCII digit, for example '0' and '5' to ၀ and ၅; other characters pass through.
     */
    private static String myanmarDigits(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            out.append(c >= '0' && c <= '9' ? (char) ('၀' + c - '0') : c);
        }
        return out.toString();
    }

    private static Dialog openDialog(MainActivity activity) {
        activity.findViewById(R.id.image_search).performClick();
        // Idles so that any work posted by the click runs before the latest dialog is taken.
        StandIn.idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void toggle(Dialog dialog, int box) {
        // A click on a CheckBox flips it and runs its listener, just as a tap does.
        dialog.findViewById(box).performClick();
    }

    @Test
    public void startShowsTheThreeDefaultCitiesInMyanmar() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(StandIn.idleUntil(() -> shownCities(activity).size() == 3));
        Calendar today = Calendar.getInstance();
        // On 5 August 2026 this gives ၀၅-ဩဂုတ်-၂၀၂၆: the day padded to two digits, the month name,
        // then the year, matching string_AB's result.
        String date = myanmarDigits(String.format("%02d-", today.get(Calendar.DAY_OF_MONTH)))
                + MONTHS[today.get(Calendar.MONTH)] + "-" + myanmarDigits(String.valueOf(today.get(Calendar.YEAR)));

        View yangon = shownRow(activity, "ရန်ကုန်");
        assertEquals("27°C", text(yangon, R.id.tv_temperature));
        assertEquals(date, text(yangon, R.id.tv_date));
        assertEquals("မိုးတိမ် အသင့်အတင့်ရှိ (မိုးရွာရန် ရာခိုင်နှုန်း ၂၅ % မှ ၅၀% ထိ)", text(yangon, R.id.tv_status));
        assertEquals(R.drawable.mm03d, shadowOf(((ImageView) yangon.findViewById(R.id.iv_status))
                .getDrawable()).getCreatedFromResId());

        View mandalay = shownRow(activity, "မန္တလေး");
        assertEquals("25°C", text(mandalay, R.id.tv_temperature));
        assertEquals("မြူဆိုင်းမည် (Haze)", text(mandalay, R.id.tv_status));
        assertEquals("26°C", text(shownRow(activity, "နေပြည်တော်"), R.id.tv_temperature));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar01).getVisibility());
    }

    @Test
    public void savedFlagsDecideWhichOtherCitiesLoad() throws Exception {
        // commit writes at once, so the flags are in place before the activity is built.
        flags().edit().putBoolean("Bago", true).putBoolean("Pyay", false)
                .putBoolean("naypyitaw", false).commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Four rows are expected, with Bago's and Nay Pyi Taw's among them, even though naypyitaw
        // was saved as false.
        assertTrue(StandIn.idleUntil(() -> shownCities(activity).size() == 4));
        assertTrue(shownCities(activity).contains("ပဲခူးမြို့"));
        assertTrue(shownCities(activity).contains("နေပြည်တော်"));
    }

    @Test
    public void dialogTicksFromSavedFlagsAndAppliesEachToggle() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(StandIn.idleUntil(() -> shownCities(activity).size() == 3));

        Dialog dialog = openDialog(activity);
        assertTrue(dialog.isShowing());
        assertTrue(((CheckBox) dialog.findViewById(R.id.yangon)).isChecked());
        // With no flags saved in this test, Yangon starts ticked and Sittwe unticked.
        assertFalse(((CheckBox) dialog.findViewById(R.id.Sittwe)).isChecked());

        // the list lays out what the adapter is told of: a row told of by no call would show
        // only once some other change laid the list out again
        int[] told = {0};
        ((RecyclerView) activity.findViewById(R.id.recycler01)).getAdapter()
                .registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        told[0] += itemCount;
                    }
                });
        // The flag is saved at once, while the row appears only after the answer arrives, reported
        // to the adapter as a single insertion.
        toggle(dialog, R.id.Sittwe);
        assertTrue(flags().getBoolean("Sittwe", false));
        assertTrue(StandIn.idleUntil(() -> shownCities(activity).contains("စစ်တွေမြို့")));
        assertEquals(1, told[0]);

        toggle(dialog, R.id.yangon);
        assertFalse(flags().getBoolean("yangon", true));
        // Removal needs no answer, so one idle is enough, and three rows remain of the four.
        StandIn.idle();
        assertFalse(shownCities(activity).contains("ရန်ကုန်"));
        assertEquals(3, shownCities(activity).size());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the positive button is expected to close the dialog.
        StandIn.idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void untickTakesAwayEveryRowOfACityLoadedTwice() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(StandIn.idleUntil(() -> shownCities(activity).size() == 3));
        Dialog dialog = openDialog(activity);

        // ticked, unticked and ticked again before the first answer comes
        toggle(dialog, R.id.Monywa);
        // Three toggles leave Monywa ticked with two requests sent; both answers are expected to
        // add a row, giving five.
        toggle(dialog, R.id.Monywa);
        toggle(dialog, R.id.Monywa);
        assertTrue(StandIn.idleUntil(() -> shownCities(activity).size() == 5));

        // One untick must take away both Monywa rows, not just one.
        toggle(dialog, R.id.Monywa);
        StandIn.idle();
        assertFalse(shownCities(activity).contains("မုံရွာမြို့"));
        assertEquals(3, shownCities(activity).size());
    }

    @Test
    public void unknownCityOrFailedRequestAddsNoRow() throws Exception {
        // a service that doesn't know Mandalay answers it with 404
        Path data = Files.createTempFile("cities", ".txt");
        List<String> lines = new ArrayList<>(Files.readAllLines(StandIn.DATA));
        // The city header line starts with its name and a bar. It and the three lines after it are
        // cut, so the server has no Mandalay key.
        int mandalay = lines.indexOf(lines.stream().filter(l -> l.startsWith("Mandalay|")).findFirst().get());
        lines.subList(mandalay, mandalay + 4).clear();
        Files.write(data, lines);
        // serve stops the server the rule started and points the proxy at the new one.
        standIn.serve(data);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(StandIn.idleUntil(() -> shownCities(activity).size() == 2));
        // Waits past the first answers, so that a late one for Mandalay would have time to show
        // before the count is checked again.
        Thread.sleep(300);
        StandIn.idle();
        assertEquals(2, shownCities(activity).size());

        // no service at all: every request fails, the bar goes and the user is told
        standIn.stop();
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        View bar = offline.findViewById(R.id.progressBar01);
        // The wait's result is ignored; the asserts below check the outcome.
        StandIn.idleUntil(() -> bar.getVisibility() == View.GONE);
        assertTrue(shownCities(offline).isEmpty());
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("မိုးလေဝသ အချက်အလက် မရရှိပါ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowTextRules() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The adapter is built over an empty list only to reach its private methods.
        recy_adapter01 adapter = new recy_adapter01(activity, new ArrayList<>());

        // condition id to Myanmar text; an id not listed stays as its digits
        assertEquals("ကြည်လင်နေသော ကောင်းကင်ဖြစ်မည်", call(activity, "etom", "800"));
        assertEquals("မိုးကျနိုင်သည် (light rain)", call(activity, "etom", "500"));
        assertEquals("မိုးကြိုးမုန်တိုင်း (thunderstorm)", call(activity, "etom", "211"));
        assertEquals("999", call(activity, "etom", "999"));
        assertEquals("", call(activity, "etom", ""));

        // city names, the service's spelling; others stay in English
        assertEquals("နေပြည်တော်", call(adapter, "city_EtoM", "Nay Pyi Taw"));
        assertEquals("မိတ္ထီလာမြို့", call(adapter, "city_EtoM", "Meiktila"));
        assertEquals("Paris", call(adapter, "city_EtoM", "Paris"));

        // digits and month names in the date
        assertEquals("၀၅-ဩဂုတ်-၂၀၂၆", call(adapter, "string_AB", "05-Aug-2026"));
        assertEquals("၃၁-မေ-၁၉၉၈", call(adapter, "string_AB", "31-May-1998"));
        assertEquals("၁၆-ဒီဇင်ဘာ-၂၀၂၆", call(adapter, "string_AB", "16-Dec-2026"));
    }

    /**
     * getDeclaredMethod finds private methods, but only those declared on the target's own class,
     * not inherited ones. setAccessible lets them be invoked, and any exception they throw arrives
     * wrapped in InvocationTargetException.
     */
    static String call(Object target, String method, String argument) throws Exception {
        Method m = target.getClass().getDeclaredMethod(method, String.class);
        m.setAccessible(true);
        return (String) m.invoke(target, argument);
    }
}
