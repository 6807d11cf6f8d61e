/*
 * Shows a five-day weather forecast for one city passed in through the launching intent, with an
 * ad banner and a header image. onCreate builds the views and lists and starts one Volley request;
 * loaddata's listener parses the JSON into two parallel lists that the inner adapter reads by the
 * same index. Digits, weather condition codes, city names and country codes are swapped for
 * Myanmar text through chains of String.replace calls. onDestroy releases the ad view and stops
 * the request queue created in onCreate.
 */
package com.meldevo.weather;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class data_page extends AppCompatActivity {
    private AdView adView;


    private Toolbar tbar;
    private TextView tv_page_city,tv_page_country,tv_sunrise;
    private ProgressBar progressBar02;
    /**
     * Filled in step with data_gen_obj_hour: each forecast entry appends one item to both, so
     * index i in one list matches index i in the other.
     */
    private ArrayList<data_gen> data_gen_obj=null;
    private ArrayList<data_gen_hour> data_gen_obj_hour=null;
    /**
     * Gets one entry per successful response holding the English city and country; no view reads
     * it here.
     */
    private ArrayList<data_gen_two> data_gen_obj_two=null;
    /**
     * Created in onCreate and stopped in onDestroy, so any request it still holds is dropped when
     * the page closes.
     */
    private RequestQueue mRequestQueue;
    private RecyclerView recyclerView_page;
    private LinearLayoutManager linearLayoutManager_page;
    /**
     * Holds the same list objects as the activity fields, so rows appended by the response
     * listener show up once notifyDataSetChanged is called.
     */
    private page_adapter01 page_adapter01;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_page);
        tbar=findViewById(R.id.page_toolbar);
        setSupportActionBar(tbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here rather than null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

//          next 2 lines of code work on banners that will show on the top.

        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

//         next line work on fb_banner ads.

        adView.loadAd();

//         set other UI components.


        tv_page_city=findViewById(R.id.tv_page_city);
        tv_page_country=findViewById(R.id.tv_page_country);
        tv_sunrise=findViewById(R.id.tv_sunrise);
        progressBar02=findViewById(R.id.progressBar02);

//          get the city query and image resource sent with the intent.

        final Bundle b=getIntent().getExtras();
        // The launching intent must carry extras with "url_link", the city query text; with no
        // extras at all, b is null and the next line throws.
        final String link=b.getString("url_link");
        // A drawable resource id shown in imageView; getInt gives 0 when the key is absent.
        int img_link=b.getInt("IMG_link");


        // The lists must exist before loaddata runs, because its listener appends to them.
        data_gen_obj =new ArrayList<>();
        data_gen_obj_hour=new ArrayList<>();
        data_gen_obj_two=new ArrayList<>();
        mRequestQueue= Volley.newRequestQueue(this);
        // The city text goes straight into the q parameter of the forecast endpoint with no URL
        // encoding.
        loaddata("http://api.openweathermap.org/data/2.5/forecast?q="+
                link+
                "&appid=YOUR_API_KEY");

        imageView=findViewById(R.id.imageView);
        imageView.setImageResource(img_link);



        // Assigned after loaddata is called, yet in time: Volley delivers the response on the main
        // thread, which cannot run the listener until onCreate returns.
        page_adapter01=new page_adapter01(data_gen_obj,data_gen_obj_hour,data_page.this);
        recyclerView_page=findViewById(R.id.recycler_page);
        linearLayoutManager_page=new LinearLayoutManager(this);
        recyclerView_page.setLayoutManager(linearLayoutManager_page);
        recyclerView_page.setAdapter(page_adapter01);
    }

    /**
     * Sends one GET for the forecast JSON; on success it fills both row lists, refreshes the
     * adapter and sets the city and country headers, and on failure it shows a toast.
     */
    private void loaddata(String link) {
        // Stays visible until one of the two listeners hides it.
        progressBar02.setVisibility(View.VISIBLE);
        JsonObjectRequest request=new JsonObjectRequest(Request.Method.GET,
                link,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressBar02.setVisibility(View.GONE);
                        try {
                            // "list" holds one object per forecast time slot, and each slot
                            // becomes one row.
                            JSONArray jsonArray=response.getJSONArray("list");
                            // Declared outside the slot loop, so a slot with an empty "weather"
                            // array reuses the previous slot's values, or empty strings for the
                            // first slot.
                            String description = "";
                            String id="";
                            String icon="";
                            for(int i=0,size=jsonArray.length();i<size;i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                JSONArray jsonArray_weather = object.getJSONArray("weather");
                                // Each pass overwrites the three values, so when "weather" has
                                // several elements only the last one is kept.
                                for (int j=0;j<jsonArray_weather.length();j++){
                                    JSONObject object_weather=jsonArray_weather.getJSONObject(j);
                                    // The "mm" prefix must match the drawable names that the
                                    // adapter resolves with getIdentifier.
                                    icon="mm"+object_weather.getString("icon");
                                    id=object_weather.getString("id");
                                    description=object_weather.getString("description");
                                }


                                // temp is read in Kelvin and the int cast truncates toward zero:
                                // 300.65 gives 27.5 and shows 27, and 272.65 gives -0.5 and shows
                                // 0.
                                JSONObject object_main=object.getJSONObject("main");
                                // Kelvin to Celsius
                                int temperature=(int)(object_main.getDouble("temp")-273.15);

                                // Kept as the raw text; the adapter turns its digits into Myanmar
                                // digits when binding.
                                String date_time= object.getString("dt_txt");

                                JSONObject object_wind=object.getJSONObject("wind");
                                String wind=object_wind.getString("speed");

                                // The labels are built here and their digits are converted later
                                // in the adapter, e.g. wind "3.5" becomes "လေတိုက်နှုန်း 3.5 mps"
                                // before conversion.
                                data_gen_obj.add(new data_gen("လေတိုက်နှုန်း "+wind+" mps",
                                        "အပူချိန် "+String.valueOf(temperature)+"°C",
                                        date_time));
                                // Arguments map to data_gen_hour's (icon, main, status), so main
                                // gets the English description and status gets the Myanmar text
                                // from etom.
                                data_gen_obj_hour.add(new data_gen_hour(icon,description,etom(id)));
                            }
                            // Called once after every slot is added; a JSONException inside the
                            // loop skips this call, so rows added before the failure stay unseen
                            // until some later refresh.
                            page_adapter01.notifyDataSetChanged();
                            // Read after the rows are shown, so a missing "city" object leaves the
                            // list displayed but the header texts unset.
                            JSONObject object_City = response.getJSONObject("city");
                            String city = object_City.getString("name");
                            String country = object_City.getString("country");



                            long sunrise_long = object_City.getInt("sunrise");
                            Date sunrise_date = new Date(sunrise_long);
                            SimpleDateFormat sunrise_format = new SimpleDateFormat("hh 'o''clock' a, zzzz");

                            long sunset_long = object_City.getInt("sunset");
                            Date sunset_date = new Date(sunset_long);
                            SimpleDateFormat sunset_format = new SimpleDateFormat("hh 'o''clock' a, zzzz");

                            // Codes and names not in the translation tables are shown unchanged.
                            tv_page_country.setText(country_EtoM(country));
                            tv_page_city.setText(city_EtoM(city));
                            tv_sunrise.setSelected(true);
                            // The sunrise and sunset fields are stored as empty strings.
                            data_gen_obj_two.add(new data_gen_two(city,
                                    country,
                                    "",
                                    ""));

                        } catch (JSONException e) {
                            // A parse failure is only logged; the progress bar is already hidden
                            // and no toast appears.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failures hide the spinner and show a short toast; no
                        // rows are added.
                        progressBar02.setVisibility(View.GONE);
                        Toast.makeText(data_page.this, "မိုးလေဝသ အချက်အလက် မရရှိပါ", Toast.LENGTH_SHORT).show();
                    }
                });
        // Enqueueing starts the request on Volley's worker threads; both listeners then run on the
        // main thread.
        mRequestQueue.add(request);
    }

    /**
     * Replaces substrings in sequence, so "MM" becomes its Myanmar name and any unlisted code
     * passes through as is; a null argument throws.
     */
    private String country_EtoM(String country) {
        country=country.replace("MM","မြန်မာနိုင်ငံ");
        country=country.replace("RU","ရုရှားနိုင်ငံ");
        country=country.replace("UK","ဗြိတိန်သျှနိုင်ငံ");
        return country;
    }

    /**
     * Each replace matches substrings anywhere in the name, and the order does not conflict:
     * "Bagan" is replaced before "Bago", and "Bago" does not occur inside "Bagan", so each listed
     * name maps to exactly its own text.
     */
    private String city_EtoM(String city) {
        city=city.replace("Yangon","ရန်ကုန်");
        city=city.replace("Bagan","ပုဂံ");
        city=city.replace("Mandalay","မန္တလေး");
        city=city.replace("Nay Pyi Taw","နေပြည်တော်");
        city=city.replace("Pakokku","ပခုက္ကူမြို့");
        city=city.replace("Bago","ပဲခူးမြို့");
        city=city.replace("Taungoo","တောင်ငူမြို့");
        city=city.replace("Pyay","ပြည်မြို့");
        city=city.replace("Sittwe","စစ်တွေမြို့");
        city=city.replace("Teknaf","တောင်ကုတ်မြို့");
        city=city.replace("Chauk","ချောက်မြို့");
        city=city.replace("Monywa","မုံရွာမြို့");
        city=city.replace("Sagaing","စစ်ကိုင်းမြို့");
        city=city.replace("Mogok","မိုးကုတ်မြို့");
        city=city.replace("Lashio","လားရှိုးမြို့");
        city=city.replace("Myitkyina","မြစ်ကြီးနားမြို့");
        city=city.replace("Bhamo","ဗန်းမော်မြို့");
        city=city.replace("Mawlaik","မော်လိုက်မြို့");
        city=city.replace("Myingyan","မြင်းခြံမြို့");
        city=city.replace("Meiktila","မိတ္ထီလာမြို့");
        city=city.replace("Yamethin","ရမည်းသင်းမြို့");
        return city;
    }

    /**
     * Turns a three-digit weather condition id into Myanmar text; none of the replacement texts
     * contain ASCII digits, so at most one replace matches a given id and later calls cannot
     * rewrite earlier output, e.g. "800" yields the clear-sky text and an unlisted id such as
     * "999" comes back unchanged.
     */
    private String etom(String id) {
        id=id.replace("801","အနည်းငယ် မိုးတိမ်ရှိ (မိုးရွာရန် ရာခိုင်နှုန်း ၁၁ % မှ ၂၅% ထိ)");
        id=id.replace("800","ကြည်လင်နေသော ကောင်းကင်ဖြစ်မည်");
        id=id.replace("802","မိုးတိမ် အသင့်အတင့်ရှိ (မိုးရွာရန် ရာခိုင်နှုန်း ၂၅ % မှ ၅၀% ထိ)");
        id=id.replace("803","မိုးတိမ် ထူထပ်နေမည် (မိုးရွာရန် ရာခိုင်နှုန်း ၅၁ % မှ ၈၄% ထိ)");
        id=id.replace("804","မိုးတိမ် မဲမှောင်နေမည် (မိုးရွာရန် ရာခိုင်နှုန်း ၈၅ % မှ ၁၀၀% ထိ)");
        id=id.replace("701","အခိုး အငွေ့ များမည် (mist)");
        id=id.replace("711","မီးခိုး များမည် (Smoke)");
        id=id.replace("721","မြူဆိုင်းမည် (Haze)");
        id=id.replace("731","သဲ/ ဖုန် လေပြင်း (sand/ dust whirls )");
        id=id.replace("741","မြူခိုး များမည် (fog)");
        id=id.replace("751","သဲ များမည် (sand)");
        id=id.replace("761","ဖုန်မှုန့်များမည် (dust)");
        id=id.replace("762","မီးတောင်ပြာရှိမည် (volcanic ash )");
        id=id.replace("771","အကြို မိုးသက်မုန်တိုင်းရှိ (Squall)");
        id=id.replace("781","လေပွေ (Tornado)");
        id=id.replace("500","မိုးကျနိုင်သည် (light rain)");

        id=id.replace("501","မိုးအသင့်အတင့်ကျနိုင်သည် (moderate rain)");
        id=id.replace("502","မိုးသည်းထန်စွာရွာနိုင်သည် (heavy intensity rain)");
        id=id.replace("503","မိုးသည်းထန်စွာရွာနိုင်သည် (very heavy rain)");
        id=id.replace("504","မိုးသည်းထန်စွာရွာနိုင်သည် (extreme rain )");
        id=id.replace("511","မိုးကျနိုင်သည် (freezing rain)");
        id=id.replace("520","မိုးကျနိုင်သည် (light intensity shower rain)");
        id=id.replace("521","မိုးကျနိုင်သည် (shower rain)");
        id=id.replace("522","မိုးကျနိုင်သည် (heavy intensity shower rain)");
        id=id.replace("531","မိုးကျနိုင်သည် (ragged shower rain)");
        id=id.replace("600","မိုးကျနိုင်သည် (light snow)");
        id=id.replace("601","မိုးကျနိုင်သည် (Snow)");
        id=id.replace("602","မိုးကျနိုင်သည် (Heavy snow)");
        id=id.replace("611","မိုးကျနိုင်သည် (Sleet)");
        id=id.replace("612","မိုးကျနိုင်သည် (Light shower sleet)");
        id=id.replace("613","မိုးကျနိုင်သည် (Shower sleet)");
        id=id.replace("615","မိုးကျနိုင်သည် (Light rain and snow)");
        id=id.replace("616","မိုးကျနိုင်သည် (Rain and snow)");
        id=id.replace("620","မိုးကျနိုင်သည် (Light shower snow)");
        id=id.replace("621","မိုးကျနိုင်သည် (Shower snow)");
        id=id.replace("622","မိုးကျနိုင်သည် (Heavy shower snow)");
        id=id.replace("300","မိုးကျနိုင်သည် ( light intensity drizzle )");
        id=id.replace("301","မိုးကျနိုင်သည် (drizzle)");
        id=id.replace("302","မိုးကျနိုင်သည် (heavy intensity drizzle )");
        id=id.replace("310","မိုးကျနိုင်သည် (light intensity drizzle rain)");
        id=id.replace("311","မိုးကျနိုင်သည် (drizzle rain");
        id=id.replace("312","မိုးကျနိုင်သည် (heavy intensity drizzle rain)");
        id=id.replace("313","မိုးကျနိုင်သည် (shower rain and drizzle)");
        id=id.replace("314","မိုးကျနိုင်သည် (heavy shower rain and drizzle)");
        id=id.replace("321","မိုးကျနိုင်သည် (shower drizzle)");
        id=id.replace("200","မိုးကျနိုင်သည် (thunderstorm with light rain)");
        id=id.replace("201","မိုးကျနိုင်သည် ( thunderstorm with rain )");
        id=id.replace("202","မိုးကျနိုင်သည် (thunderstorm with heavy rain)");
        id=id.replace("210","မိုးကျနိုင်သည် ( light thunderstorm )");
        id=id.replace("211","မိုးကျနိုင်သည် (thunderstorm)");
        id=id.replace("212","မိုးကျနိုင်သည် (heavy thunderstorm )");
        id=id.replace("221","မိုးကျနိုင်သည် (ragged thunderstorm)");
        id=id.replace("230","မိုးကျနိုင်သည် (thunderstorm with light drizzle )");
        id=id.replace("231","မိုးကျနိုင်သည် (thunderstorm with drizzle)");
        id=id.replace("232","မိုးကျနိုင်သည် (thunderstorm with heavy drizzle)");
        return id;
    }

    @Override
    protected void onDestroy() {
        // The null check guards onDestroy if it runs without onCreate having created the ad view.
        if(adView!=null){
            adView.destroy();
        }
        // stops the queue's dispatcher threads, which would otherwise outlive the page
        mRequestQueue.stop();
        super.onDestroy();

    }

    /**
     * Binds one row per data_gen entry and takes the icon and status for that row from the
     * matching index of the hour list.
     */
    private class page_adapter01 extends RecyclerView.Adapter<page_adapter01.ViewHolder>{
        private ArrayList<data_gen> dataGens;
        private ArrayList<data_gen_hour> data_gen_obj_hour;
        private Context context;
        page_adapter01(ArrayList<data_gen> data_gen_obj,ArrayList<data_gen_hour> data_gen_obj_hour,Context context){
            this.dataGens=data_gen_obj;
            this.context=context;
            this.data_gen_obj_hour=data_gen_obj_hour;
        }


        @NonNull
        @Override
        public page_adapter01.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.page_list,viewGroup,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull page_adapter01.ViewHolder viewHolder, int i) {
            // The date text, for example "… 12:00:00", gets Myanmar digits and the " နာရီ" suffix.
            viewHolder.textView_date.setText(string_replace(dataGens.get(i).getDate())+" နာရီ");
            viewHolder.textView_des.setText(data_gen_obj_hour.get(i).getStatus());
            viewHolder.textView_tem.setText(string_replace(dataGens.get(i).getTem()));
            viewHolder.textView_wind.setText(string_replace(dataGens.get(i).getWind_speed()));
            // getIdentifier looks up the drawable named by the "mm"-prefixed icon code in this
            // app's package, and returns 0 when no such drawable exists.
            viewHolder.imageView.setImageResource(context.getResources()
                    .getIdentifier(data_gen_obj_hour.get(i).getIcon(),
                            "drawable",context.getPackageName()));
        }

        @Override
        public int getItemCount() {
            // The count comes from dataGens alone, so data_gen_obj_hour must be at least as long;
            // loaddata keeps the two lists the same length.
            return dataGens.size();
        }

        /**
         * Looks up the row's views once per inflated layout, so each bind only sets their values.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView_date,textView_des,textView_tem,textView_wind;
            ImageView imageView;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                textView_date=itemView.findViewById(R.id.date_time);
                textView_des=itemView.findViewById(R.id.description);
                textView_tem=itemView.findViewById(R.id.temperature);
                textView_wind=itemView.findViewById(R.id.wind_speed);
                imageView=itemView.findViewById(R.id.imageView2);
            }
        }
    }
    /**
     * One forecast row's display strings, already labelled and unit-suffixed by loaddata.
     */
    private class data_gen{
        private String wind_speed,tem,date;
        public data_gen(String wind_speed,String tem,String date){
            this.wind_speed=wind_speed;
            this.tem=tem;
            this.date=date;
        }

        public String getWind_speed() {
            return wind_speed;
        }

        public String getTem() {
            return tem;
        }

        public String getDate() {
            return date;
        }
    }
    /**
     * icon is the drawable name, main the English description from the API, and status the
     * translated condition text that the adapter shows.
     */
    private class data_gen_hour{
        private String icon,main,status;
        public data_gen_hour(String icon,String main,String status){
            this.icon=icon;
            this.main=main;
            this.status=status;
        }

        public String getIcon() {
            return icon;
        }

        public String getMain() {
            return main;
        }

        public String getStatus() {
            return status;
        }
    }
    /**
     * City-level values from one response; loaddata fills sunrise and sunset with empty strings.
     */
    private class data_gen_two{
        private String city,country,sunrise,sunset;

        public data_gen_two(String city, String country, String sunrise, String sunset) {
            this.city = city;
            this.country = country;
            this.sunrise = sunrise;
            this.sunset = sunset;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getSunrise() {
            return sunrise;
        }

        public String getSunset() {
            return sunset;
        }
    }
    // Converts Western digits to Myanmar digits.
    private String string_replace(String string) {
        // Each ASCII digit is swapped on its own and every other character is kept, e.g. "27°C"
        // becomes "၂၇°C" and "12:00:00" becomes "၁၂:၀၀:၀၀".
        string=string.replace("0","၀");
        string=string.replace("1","၁");
        string=string.replace("2","၂");
        string=string.replace("3","၃");
        string=string.replace("4","၄");
        string=string.replace("5","၅");
        string=string.replace("6","၆");
        string=string.replace("7","၇");
        string=string.replace("8","၈");
        string=string.replace("9","၉");
        return string;
    }
}
