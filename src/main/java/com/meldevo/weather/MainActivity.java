/*
 * Shows a scrolling list of current weather for Myanmar cities the user picks in a checkbox
 * dialog, with a banner ad above the list. onCreate wires the views and forces three default
 * cities on in SharedPreferences, then loaddata_first queues one Volley request per enabled city
 * and attaches the adapter. loaddata parses each response, turns its Kelvin temperature into whole
 * Celsius, passes its condition id through etom and appends one Item to data_item. The dialog's
 * checkbox listeners write each city's flag back to the same preferences and either fetch that
 * city again or remove its rows, so every path shares data_item, the adapter, the editor and the
 * request queue. Rows appear in the order responses arrive, not in checkbox order.
 */
package com.meldevo.weather;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns all list state; it creates the request queue and ad view and releases both in
 * onDestroy.
 */
public class MainActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView recycler01;
    private RequestQueue mRequestQueue;
    /**
     * Rows behind the list, passed to the adapter in loaddata_first. Responses append to it and
     * unchecked cities are removed from it, both on the main thread, since UI listeners run there
     * and Volley delivers results there.
     */
    private ArrayList<Item> data_item;
    /**
     * The field has the same name as its type; every notify call goes through this one instance,
     * created in loaddata_first.
     */
    private recy_adapter01 recy_adapter01;
    private AdView adView;
    /**
     * Each request makes it visible and the first response or error hides it, so with several
     * cities in flight it can disappear while others are still loading.
     */
    private ProgressBar progressBar01;
    /**
     * Tapping this image opens the city dialog.
     */
    ImageView image_search;

    //checkbox
    private CheckBox naypyitaw, yangon, mandalay,Pakokku,Taungoo,Pyay,Sittwe,Sagaing,Bago,Yamethin;
    /**
     * These fields are rebound to fresh views each time the dialog is built, so they refer only to
     * the latest dialog.
     */
    private CheckBox Teknaf,Chauk,Monywa,Mogok,Lashio,Myitkyina,Bhamo,Mawlaik,Myingyan,Meiktila;

    //SharedPreferences
    private SharedPreferences preferences;
    /**
     * One editor taken in onCreate and reused for every write; each put is followed by commit,
     * which writes synchronously before the next step runs.
     */
    private SharedPreferences.Editor editor;
    /**
     * Attached to recycler01 in loaddata_first, after the startup requests are queued.
     */
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar=findViewById(R.id.toolbar);
        // The toolbar must be set as the action bar first, because getSupportActionBar on the next
        // line returns the bar it installs.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        progressBar01=findViewById(R.id.progressBar01);

        // The banner is built in code and added to banner_container before loadAd, so the
        // container holds it whether or not an ad arrives.
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // All city flags live in the private "MYANMAR_WEATHER" file, keyed by the strings used
        // below; a key that was never written reads as false.
        preferences=getApplicationContext().getSharedPreferences("MYANMAR_WEATHER",MODE_PRIVATE);
        editor=preferences.edit();
        // These three keys are written true on every creation of the activity, so unchecking them
        // lasts only until the next launch; every other city keeps its saved value.
        editor.putBoolean("naypyitaw",true);
        editor.putBoolean("yangon",true);
        editor.putBoolean("mandalay",true);
        editor.commit();

        image_search=findViewById(R.id.image_search);
        image_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is rebuilt on every tap; see showalertDialogbox.
                showalertDialogbox();

            }
        });

        //set recycler 01
        data_item=new ArrayList<>();
        // Volley.newRequestQueue starts the queue at once, so requests added later run without a
        // separate start call; onDestroy stops it.
        mRequestQueue= Volley.newRequestQueue(this);
        recycler01=findViewById(R.id.recycler01);
        linearLayoutManager=new LinearLayoutManager(this);

        // Must run after preferences, data_item and mRequestQueue are set, because it reads the
        // flags and queues requests immediately.
        loaddata_first();



    }

    /**
     * Queues one weather request per city whose flag is true, in the fixed order below, then
     * attaches the layout manager and adapter. Each loaddata only adds a request to the queue, and
     * responses are delivered on the main thread after this method returns, so recy_adapter01 is
     * assigned before any onResponse calls notifyItemInserted on it.
     */
    private void loaddata_first() {
        Boolean state;

        state = preferences.getBoolean("naypyitaw", false);
        if (state) {
            // The preference key is "naypyitaw" but the query text is "Nay Pyi Taw" with spaces;
            // for the other cities the query text is the key itself.
            loaddata("Nay Pyi Taw");
        }

        state = preferences.getBoolean("yangon", false);
        if (state) {
            loaddata("yangon");
        }

        state = preferences.getBoolean("mandalay", false);
        if (state) {
            loaddata("mandalay");
        }

        // Cities after the first three start off: without a saved true value getBoolean returns
        // false and nothing is fetched.
        state = preferences.getBoolean("Pakokku", false);
        if (state) {
            loaddata("Pakokku");
        }

        state = preferences.getBoolean("Sittwe", false);
        if (state) {
            loaddata("Sittwe");
        }

        state = preferences.getBoolean("Bago", false);
        if (state) {
            loaddata("Bago");
        }

        state = preferences.getBoolean("Taungoo", false);
        if (state) {
            loaddata("Taungoo");
        }

        state = preferences.getBoolean("Pyay", false);
        if (state) {
            loaddata("Pyay");
        }

        state = preferences.getBoolean("Teknaf", false);
        if (state) {
            loaddata("Teknaf");
        }

        state = preferences.getBoolean("Chauk", false);
        if (state) {
            loaddata("Chauk");
        }

        state = preferences.getBoolean("Monywa", false);
        if (state) {
            loaddata("Monywa");
        }

        state = preferences.getBoolean("Sagaing", false);
        if (state) {
            loaddata("Sagaing");
        }

        state = preferences.getBoolean("Mogok", false);
        if (state) {
            loaddata("Mogok");
        }
        state = preferences.getBoolean("Lashio", false);
        if (state) {
            loaddata("Lashio");
        }

        state = preferences.getBoolean("Myitkyina", false);
        if (state) {
            loaddata("Myitkyina");
        }

        state = preferences.getBoolean("Bhamo", false);
        if (state) {
            loaddata("Bhamo");
        }

        state = preferences.getBoolean("Mawlaik", false);
        if (state) {
            loaddata("Mawlaik");
        }

        state = preferences.getBoolean("Myingyan", false);
        if (state) {
            loaddata("Myingyan");
        }

        state = preferences.getBoolean("Meiktila", false);
        if (state) {
            loaddata("Meiktila");
        }

        state = preferences.getBoolean("Yamethin", false);
        if (state) {
            loaddata("Yamethin");
        }




        // An empty list here is normal, since rows arrive only after the queued requests complete.
        recycler01.setLayoutManager(linearLayoutManager);
        recy_adapter01=new recy_adapter01(this,data_item);
        recycler01.setAdapter(recy_adapter01);
    }




    /**
     * Builds a fresh dialog from the check_box layout on each call. It pre-checks the boxes from
     * the saved flags, then lets each box toggle its city at once: checking saves true and
     * fetches, unchecking saves false and removes that city's rows. Every change is applied as it
     * happens; the Ok button only closes the dialog.
     */
    private void showalertDialogbox() {
        AlertDialog.Builder alert =new AlertDialog.Builder(this);
        View mView=LayoutInflater.from(this).inflate(R.layout.check_box,null);
        naypyitaw=mView.findViewById(R.id.naypyitaw);
        yangon=mView.findViewById(R.id.yangon);
        mandalay=mView.findViewById(R.id.mandalay);
        Pakokku=mView.findViewById(R.id.Pakokku);
        Taungoo=mView.findViewById(R.id.Taungoo);
        Pyay=mView.findViewById(R.id.Pyay);
        Sittwe=mView.findViewById(R.id.Sittwe);
        Bago=mView.findViewById(R.id.Bago);
        Teknaf=mView.findViewById(R.id.Teknaf);
        Chauk=mView.findViewById(R.id.Chauk);
        Monywa=mView.findViewById(R.id.Monywa);
        Sagaing=mView.findViewById(R.id.Sagaing);
        Mogok=mView.findViewById(R.id.Mogok);
        Lashio=mView.findViewById(R.id.Lashio);
        Myitkyina =mView.findViewById(R.id.Myitkyina);
        Bhamo =mView.findViewById(R.id.Bhamo);
        Mawlaik=mView.findViewById(R.id.Mawlaik);
        Myingyan=mView.findViewById(R.id.Myingyan);
        Meiktila=mView.findViewById(R.id.Meiktila);
        Yamethin=mView.findViewById(R.id.Yamethin);



        // Boxes are pre-checked before any listener is attached, so restoring saved state fires no
        // listener and causes no fetch or removal.
        if(preferences.getBoolean("naypyitaw",false)){
            naypyitaw.setChecked(true);
        }

        if(preferences.getBoolean("yangon",false)){
            yangon.setChecked(true);
        }

        if(preferences.getBoolean("mandalay",false)){
            mandalay.setChecked(true);
        }
        if(preferences.getBoolean("Pakokku",false)){
            Pakokku.setChecked(true);

        }
        if(preferences.getBoolean("Bago",false)){
            Bago.setChecked(true);

        }
        if(preferences.getBoolean("Taungoo",false)){
            Taungoo.setChecked(true);
        }

        if(preferences.getBoolean("Pyay",false)){
            // Opening the dialog with Pyay saved as on also shows a short "pyay" toast.
            Toast.makeText(this, "pyay", Toast.LENGTH_SHORT).show();
            Pyay.setChecked(true);
        }
        if(preferences.getBoolean("Sittwe",false)){
            Sittwe.setChecked(true);
        }


        if(preferences.getBoolean("Teknaf",false)){
            Teknaf.setChecked(true);
        }
        if(preferences.getBoolean("Chauk",false)){
            Chauk.setChecked(true);
        }
        if(preferences.getBoolean("Monywa",false)){
            Monywa.setChecked(true);
        }


        if(preferences.getBoolean("Sagaing",false)){
            Sagaing.setChecked(true);

        }

        if(preferences.getBoolean("Mogok",false)){
            Mogok.setChecked(true);

        }

        if(preferences.getBoolean("Lashio",false)){
            Lashio.setChecked(true);
        }

        if(preferences.getBoolean("Myitkyina",false)){
            Myitkyina.setChecked(true);
        }
        if(preferences.getBoolean("Bhamo",false)){
            Bhamo.setChecked(true);
        }
        if(preferences.getBoolean("Mawlaik",false)){
            Mawlaik.setChecked(true);
        }
        if(preferences.getBoolean("Myingyan",false)){
            Myingyan.setChecked(true);
        }

        if(preferences.getBoolean("Meiktila",false)){
            Meiktila.setChecked(true);
        }
        if(preferences.getBoolean("Yamethin",false)){
            Yamethin.setChecked(true);
        }



        // Each listener reads isChecked on the field instead of the b argument; they agree because
        // the field points at this same box.
        naypyitaw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                // Each check queues one more request, so a successful response adds exactly one
                // more row for the city.
                if(naypyitaw.isChecked()){
                    editor.putBoolean("naypyitaw",true);
                    editor.commit();
                    //set data

                    loaddata("Nay Pyi Taw");


                }else {

                    editor.putBoolean("naypyitaw",false);
                    editor.commit();
                    // The loop runs from the last row down, so remove(i) shifts only rows already
                    // checked, and every row of the city goes, two adjacent ones too.
                    for(int i=data_item.size()-1;i>=0;i--){
                        // Matching is exact and case-sensitive against the Item's city, which
                        // loaddata fills from the response's name field rather than from the query
                        // text.
                        if(data_item.get(i).getCity().equals("Nay Pyi Taw")){
                            data_item.remove(i);

                            //set refresh data
                            recy_adapter01.notifyItemChanged(i);
                            // After each removal the adapter is told about slot i, then the range
                            // from i, then the whole set, so the view ends up rebinding every row.
                            recy_adapter01.notifyItemRangeChanged(i,data_item.size());
                            recy_adapter01.notifyDataSetChanged();
                        }
                    }

                }

            }
        });


        yangon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                // The query text is "yangon", while the removal loop below looks for the
                // capitalised "Yangon".
                if(yangon.isChecked()){
                    editor.putBoolean("yangon",true);
                    editor.commit();

                    loaddata("yangon");


                }else {

                    editor.putBoolean("yangon",false);
                    editor.commit();
                    for(int i=data_item.size()-1;i>=0;i--){
                        if(data_item.get(i).getCity().equals("Yangon")){
                            data_item.remove(i);

                            //set refresh data
                            recy_adapter01.notifyItemChanged(i);
                            recy_adapter01.notifyItemRangeChanged(i,data_item.size());
                            recy_adapter01.notifyDataSetChanged();

                        }
                    }

                }

            }
        });
        mandalay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                // Same pattern: query "mandalay", removal by "Mandalay", key "mandalay".
                if(mandalay.isChecked()){
                    editor.putBoolean("mandalay",true);
                    editor.commit();

                    loaddata("mandalay");


                }else {

                    editor.putBoolean("mandalay",false);
                    editor.commit();
                    for(int i=data_item.size()-1;i>=0;i--){
                        if(data_item.get(i).getCity().equals("Mandalay")){
                            data_item.remove(i);

                            //set refresh data
                            recy_adapter01.notifyItemChanged(i);
                            recy_adapter01.notifyItemRangeChanged(i,data_item.size());
                            recy_adapter01.notifyDataSetChanged();
                        }
                    }

                }

            }
        });

        // From Pakokku on, the preference key, the query text and the removal string share one
        // spelling.
        Pakokku.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                // Toggling saves the flag before fetching or removing, so the choice persists even
                // if the request later fails.
                if(Pakokku.isChecked()){
                    editor.putBoolean("Pakokku",true);
                    editor.commit();

                    loaddata("Pakokku");


                }else {

                    editor.putBoolean("Pakokku",false);
                    editor.commit();
                    for(int i=data_item.size()-1;i>=0;i--){
                        if(data_item.get(i).getCity().equals("Pakokku")){
                            data_item.remove(i);

                            //set refresh data
                            recy_adapter01.notifyItemChanged(i);
                            recy_adapter01.notifyItemRangeChanged(i,data_item.size());
                            recy_adapter01.notifyDataSetChanged();
                        }
                    }

                }

            }
        });



        // Bago follows the same save-then-act order; its rows are found by the exact name "Bago".
        Bago.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if(Bago.isChecked()){
                    editor.putBoolean("Bago",true);
                    editor.commit();

                    loaddata("Bago");


                }else {

                    editor.putBoolean("Bago",false);
                    editor.commit();
                    for(int i=data_item.size()-1;i>=0;i--){
                        if(data_item.get(i).getCity().equals("Bago")){
                            data_item.remove(i);

                            //set refresh data
                            recy_adapter01.notifyItemChanged(i);
                            recy_adapter01.notifyItemRangeChanged(i,data_item.size());
                            recy_adapter01.notifyDataSetChanged();
                        }
                    }

                }

            }
        });



        // Taungoo's box is wired in the dialog's order, which differs from loaddata_first; wiring
        // order has no effect on row order.
        Taungoo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if(Taungoo.isChecked()){
                    editor.putBoolean("Taungoo",true);
                    editor.commit();

                    loaddata("Taungoo");


                }else {

                    editor.putBoolean("Taungoo",false);
                    editor.commit();
                    for(int i=data_item.size()-1;i>=0;i--){
                        if(data_item.get(i).getCity().equals("Taungoo")){
                            data_item.remove(i);

                            //set refresh data
                            recy_adapter01.notifyItemChanged(i);
                            recy_adapter01.notifyItemRangeChanged(i,data_item.size());
                            recy_adapter01.notifyDataSetChanged();
                        }
                    }

                }

            }
        });



        // The "pyay" toast belongs to dialog opening only; toggling here shows no toast.
        Pyay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if(Pyay.isChecked()){
                    editor.putBoolean("Pyay",true);
                    editor.commit();

                    loaddata("Pyay");


                }else {

                    editor.putBoolean("Pyay",false);
                    editor.commit();
                    for(int i=data_item.size()-1;i>=0;i--){
                        if(data_item.get(i).getCity().equals("Pyay")){
                            data_item.remove(i);

                            //set refresh data
                            recy_adapter01.notifyItemChanged(i);
                            recy_adapter01.notifyItemRangeChanged(i,data_item.size());
                            recy_adapter01.notifyDataSetChanged();
                        }
                    }

                }

            }
        });



        // Unchecking Sittwe removes every row named "Sittwe", including any added by repeated
        // checks.
        Sittwe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if(Sittwe.isChecked()){
                    editor.putBoolean("Sittwe",true);
                    editor.commit();

                    loaddata("Sittwe");


                }else {

                    editor.putBoolean("Sittwe",false);
                    editor.commit();
                    for(int i=data_item.size()-1;i>=0;i--){
                        if(data_item.get(i).getCity().equals("Sittwe")){
                            data_item.remove(i);
                            //set refresh data
                            recy_adapter01.notifyItemChanged(i);
                            recy_adapter01.notifyItemRangeChanged(i,data_item.size());
                            recy_adapter01.notifyDataSetChanged();
                        }
                    }

                }

            }
        });

        // Teknaf is toggled like the others; its key, query and row name are all "Teknaf".
        Teknaf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if(Teknaf.isChecked()){
                    editor.putBoolean("Teknaf",true);
                    editor.commit();

                    loaddata("Teknaf");


                }else {

                    editor.putBoolean("Teknaf",false);
                    editor.commit();
                    for(int i=data_item.size()-1;i>=0;i--){
                        if(data_item.get(i).getCity().equals("Teknaf")){
                            data_item.remove(i);

                            //set refresh data
                            recy_adapter01.notifyItemChanged(i);
                            recy_adapter01.notifyItemRangeChanged(i,data_item.size());
                            recy_adapter01.notifyDataSetChanged();
                        }
                    }

                }

            }
        });


        // Chauk saves its flag with commit before queuing the request or removing rows.
        Chauk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if(Chauk.isChecked()){
                    editor.putBoolean("Chauk",true);
                    editor.commit();

                    loaddata("Chauk");


                }else {

                    editor.putBoolean("Chauk",false);
                    editor.commit();
                    for(int i=data_item.size()-1;i>=0;i--){
                        if(data_item.get(i).getCity().equals("Chauk")){
                            data_item.remove(i);

                            //set refresh data
                            recy_adapter01.notifyItemChanged(i);
                            recy_adapter01.notifyItemRangeChanged(i,data_item.size());
                            recy_adapter01.notifyDataSetChanged();
                        }
                    }

                }

            }
        });


        // Monywa's rows are removed by scanning from the end of data_item.
        Monywa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if(Monywa.isChecked()){
                    editor.putBoolean("Monywa",true);
                    editor.commit();

                    loaddata("Monywa");


                }else {

                    editor.putBoolean("Monywa",false);
                    editor.commit();
                    for(int i=data_item.size()-1;i>=0;i--){
                        if(data_item.get(i).getCity().equals("Monywa")){
                            data_item.remove(i);

                            //set refresh data
                            recy_adapter01.notifyItemChanged(i);
                            recy_adapter01.notifyItemRangeChanged(i,data_item.size());
                            recy_adapter01.notifyDataSetChanged();
                        }
                    }

                }

            }
        });

        // Sagaing's listener keeps the same order: save, then fetch or remove.
        Sagaing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if(Sagaing.isChecked()){
                    editor.putBoolean("Sagaing",true);
                    editor.commit();

                    loaddata("Sagaing");


                }else {

                    editor.putBoolean("Sagaing",false);
                    editor.commit();
                    for(int i=data_item.size()-1;i>=0;i--){
                        if(data_item.get(i).getCity().equals("Sagaing")){
                            data_item.remove(i);

                            //set refresh data
                            recy_adapter01.notifyItemChanged(i);
                            recy_adapter01.notifyItemRangeChanged(i,data_item.size());
                            recy_adapter01.notifyDataSetChanged();
                        }
                    }

                }

            }
        });



        // Mogok's rows are matched by the exact name "Mogok".
        Mogok.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if(Mogok.isChecked()){
                    editor.putBoolean("Mogok",true);
                    editor.commit();

                    loaddata("Mogok");


                }else {

                    editor.putBoolean("Mogok",false);
                    editor.commit();
                    for(int i=data_item.size()-1;i>=0;i--){
                        if(data_item.get(i).getCity().equals("Mogok")){
                            data_item.remove(i);
                            //set refresh data
                            recy_adapter01.notifyItemChanged(i);
                            recy_adapter01.notifyItemRangeChanged(i,data_item.size());
                            recy_adapter01.notifyDataSetChanged();
                        }
                    }

                }

            }
        });


        // Lashio's check queues one request; its uncheck removes every row named "Lashio".
        Lashio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if(Lashio.isChecked()){
                    editor.putBoolean("Lashio",true);
                    editor.commit();

                    loaddata("Lashio");


                }else {

                    editor.putBoolean("Lashio",false);
                    editor.commit();
                    for(int i=data_item.size()-1;i>=0;i--){
                        if(data_item.get(i).getCity().equals("Lashio")){
                            data_item.remove(i);

                            //set refresh data
                            recy_adapter01.notifyItemChanged(i);
                            recy_adapter01.notifyItemRangeChanged(i,data_item.size());
                            recy_adapter01.notifyDataSetChanged();
                        }
                    }

                }

            }
        });


        // Myitkyina follows the same pattern.
        Myitkyina.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if(Myitkyina.isChecked()){
                    editor.putBoolean("Myitkyina",true);
                    editor.commit();

                    loaddata("Myitkyina");


                }else {

                    editor.putBoolean("Myitkyina",false);
                    editor.commit();
                    for(int i=data_item.size()-1;i>=0;i--){
                        if(data_item.get(i).getCity().equals("Myitkyina")){
                            data_item.remove(i);
                            //set refresh data
                            recy_adapter01.notifyItemChanged(i);
                            recy_adapter01.notifyItemRangeChanged(i,data_item.size());
                            recy_adapter01.notifyDataSetChanged();
                        }
                    }

                }

            }
        });


        // Bhamo queues its request straight after commit.
        Bhamo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if(Bhamo.isChecked()){
                    editor.putBoolean("Bhamo",true);
                    editor.commit();
                    loaddata("Bhamo");

                }else {

                    editor.putBoolean("Bhamo",false);
                    editor.commit();
                    for(int i=data_item.size()-1;i>=0;i--){
                        if(data_item.get(i).getCity().equals("Bhamo")){
                            data_item.remove(i);
                            //set refresh data
                            recy_adapter01.notifyItemChanged(i);
                            recy_adapter01.notifyItemRangeChanged(i,data_item.size());
                            recy_adapter01.notifyDataSetChanged();
                        }
                    }

                }

            }
        });


        // Mawlaik follows the same save-then-act pattern.
        Mawlaik.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if(Mawlaik.isChecked()){
                    editor.putBoolean("Mawlaik",true);
                    editor.commit();
                    loaddata("Mawlaik");

                }else {

                    editor.putBoolean("Mawlaik",false);
                    editor.commit();
                    for(int i=data_item.size()-1;i>=0;i--){
                        if(data_item.get(i).getCity().equals("Mawlaik")){
                            data_item.remove(i);
                            //set refresh data
                            recy_adapter01.notifyItemChanged(i);
                            recy_adapter01.notifyItemRangeChanged(i,data_item.size());
                            recy_adapter01.notifyDataSetChanged();
                        }
                    }

                }

            }
        });


        // Myingyan's rows are matched by the exact name "Myingyan".
        Myingyan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if(Myingyan.isChecked()){
                    editor.putBoolean("Myingyan",true);
                    editor.commit();

                    loaddata("Myingyan");


                }else {

                    editor.putBoolean("Myingyan",false);
                    editor.commit();
                    for(int i=data_item.size()-1;i>=0;i--){
                        if(data_item.get(i).getCity().equals("Myingyan")){
                            data_item.remove(i);
                            //set refresh data
                            recy_adapter01.notifyItemChanged(i);
                            recy_adapter01.notifyItemRangeChanged(i,data_item.size());
                            recy_adapter01.notifyDataSetChanged();
                        }
                    }

                }

            }
        });


        // Meiktila follows the same pattern.
        Meiktila.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if(Meiktila.isChecked()){
                    editor.putBoolean("Meiktila",true);
                    editor.commit();

                    loaddata("Meiktila");


                }else {

                    editor.putBoolean("Meiktila",false);
                    editor.commit();
                    for(int i=data_item.size()-1;i>=0;i--){
                        if(data_item.get(i).getCity().equals("Meiktila")){
                            data_item.remove(i);
                            //set refresh data
                            recy_adapter01.notifyItemChanged(i);
                            recy_adapter01.notifyItemRangeChanged(i,data_item.size());
                            recy_adapter01.notifyDataSetChanged();
                        }
                    }

                }

            }
        });


        // Yamethin is the last box wired; it follows the same pattern as the rest.
        Yamethin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if(Yamethin.isChecked()){
                    editor.putBoolean("Yamethin",true);
                    editor.commit();
                    loaddata("Yamethin");

                }else {

                    editor.putBoolean("Yamethin",false);
                    editor.commit();
                    for(int i=data_item.size()-1;i>=0;i--){
                        if(data_item.get(i).getCity().equals("Yamethin")){
                            data_item.remove(i);
                            //set refresh data
                            recy_adapter01.notifyItemChanged(i);
                            recy_adapter01.notifyItemRangeChanged(i,data_item.size());
                            recy_adapter01.notifyDataSetChanged();
                        }
                    }

                }

            }
        });






        // The handler is empty because the listeners have already saved and applied every change;
        // AlertDialog closes itself when a button is clicked.
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // The inflated and wired view is set before create, so the dialog shows exactly these
        // boxes.
        alert.setView(mView);
        AlertDialog alertDialog=alert.create();
        alertDialog.show();
    }





    /**
     * Shows the progress bar and queues one GET for the city's current weather. On success, one
     * Item is appended to data_item. Errors and JSON without the expected fields add no row; errors
     * also hide the bar and show a message.
     */
    private void loaddata(String city){
        // Shown before the request is queued; see the progressBar01 field for how overlapping
        // requests share it.
        progressBar01.setVisibility(View.VISIBLE);
        // The city text goes into the q parameter as given, spaces included; Volley parses the
        // body as one JSONObject and calls onResponse or onErrorResponse on the main thread.
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, "http://api.openweathermap.org/data/2.5/weather?q="+city+"&appid=YOUR_API_KEY", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getJSONArray throws when weather is missing, jumping to the catch before the
                    // bar is hidden.
                    JSONArray jsonArray=response.getJSONArray("weather");
                    // The bar is hidden once the response has a weather array. A response
                    // without that array leaves the bar visible.
                    progressBar01.setVisibility(View.GONE);
                    // With these "" defaults an empty weather array gives an empty description,
                    // since etom("") returns "", and an empty icon code.
                    String weather_main,wid = "",ic = "";
                    // With several entries the last one's id and icon win; for example ids 500
                    // then 701 leave wid as "701".
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        weather_main=jsonObject.getString("main");
                        wid=jsonObject.getString("id");
                        // The icon code gets an "mm" prefix; for example icon "10d" becomes
                        // "mm10d".
                        ic="mm"+jsonObject.getString("icon");

                    }
                    // A missing main object or temp value throws here; the bar is already hidden
                    // and no row is added.
                    JSONObject jsonObject1=response.getJSONObject("main");
                    // temperature arrives in Kelvin
                    double temp=jsonObject1.getDouble("temp")-273.15;
                    // The cast truncates toward zero: 303.15 K gives 30.0 and then 30, 299.9 K
                    // gives 26.75 and then 26, and 272.65 K gives -0.5 and then 0.
                    int ro_temp=(int)temp;

                    // This name, not the query text, is passed as the Item's first argument, which
                    // the uncheck loops later compare against.
                    String city_name=response.getString("name");

                    // The date is the device's clock when the response is handled, not a time read
                    // from the response.
                    Date c = Calendar.getInstance().getTime();

                    // Day, abbreviated month name and four-digit year in the device's default
                    // locale; a new formatter is built per response.
                    SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                    String formattedDate = df.format(c);



                    // The row holds the city name, text such as "30°C", the date, the etom
                    // description of the condition id and the prefixed icon code.
                    data_item.add(new Item(city_name,ro_temp+"°C",formattedDate,etom(wid),ic));
                    // Only the new last position is announced, which matches an append.
                    recy_adapter01.notifyItemInserted(data_item.size()-1);



                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            // Failed requests add nothing; the bar is hidden and the user is told.
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path hides the bar even if other requests are still pending.
                progressBar01.setVisibility(View.GONE);
                // The toast text is fixed; details of the VolleyError are not shown.
                Toast.makeText(MainActivity.this, "မိုးလေဝသ အချက်အလက် မရရှိပါ", Toast.LENGTH_SHORT).show();
            }
        });
        // The request runs on the queue's worker threads, so nothing here blocks the UI.
        mRequestQueue.add(objectRequest);
    }

    // replaces weather condition codes with their Myanmar descriptions
    private String etom(String eng) {

        // Each replace swaps every occurrence of an ASCII id for its text. When wid is a single
        // three-digit id only its own line changes it; for example "801" becomes the 801 text.
        // None of the replacement texts contain ASCII digits, so a later pattern can never match
        // inside an earlier result. An id not listed, such as "900", comes back unchanged, and ""
        // stays "".
        eng = eng.replace("801","အနည်းငယ် မိုးတိမ်ရှိ (မိုးရွာရန် ရာခိုင်နှုန်း ၁၁ % မှ ၂၅% ထိ)");
        eng = eng.replace("800","ကြည်လင်နေသော ကောင်းကင်ဖြစ်မည်");
        eng = eng.replace("802","မိုးတိမ် အသင့်အတင့်ရှိ (မိုးရွာရန် ရာခိုင်နှုန်း ၂၅ % မှ ၅၀% ထိ)");
        eng = eng.replace("803","မိုးတိမ် ထူထပ်နေမည် (မိုးရွာရန် ရာခိုင်နှုန်း ၅၁ % မှ ၈၄% ထိ)");
        eng = eng.replace("804","မိုးတိမ် မဲမှောင်နေမည် (မိုးရွာရန် ရာခိုင်နှုန်း ၈၅ % မှ ၁၀၀% ထိ)");

        // Atmosphere ids map to texts that end with an English term in parentheses.
        eng = eng.replace("701","အခိုး အငွေ့ များမည် (mist)");
        eng = eng.replace("711","မီးခိုး များမည် (Smoke)");
        eng = eng.replace("721","မြူဆိုင်းမည် (Haze)");
        eng = eng.replace("731","သဲ/ ဖုန် လေပြင်း (sand/ dust whirls )");
        eng = eng.replace("741","မြူခိုး များမည် (fog)");
        eng = eng.replace("751","သဲ များမည် (sand)");
        eng = eng.replace("761","ဖုန်မှုန့်များမည် (dust)");
        eng = eng.replace("762","မီးတောင်ပြာရှိမည် (volcanic ash )");
        eng = eng.replace("771","အကြို မိုးသက်မုန်တိုင်းရှိ (Squall)");
        eng = eng.replace("781","လေပွေ (Tornado)");

        //rain
        eng = eng.replace("500","မိုးကျနိုင်သည် (light rain)");
        // Rain ids 500 to 531 are handled the same way.
        eng = eng.replace("501","မိုးအသင့်အတင့်ကျနိုင်သည် (moderate rain)");
        eng = eng.replace("502","မိုးသည်းထန်စွာရွာနိုင်သည် (heavy intensity rain)");
        eng = eng.replace("503","မိုးသည်းထန်စွာရွာနိုင်သည် (very heavy rain)");
        eng = eng.replace("504","မိုးသည်းထန်စွာရွာနိုင်သည် (extreme rain )");
        eng = eng.replace("511","မိုးသီးကြွေနိုင်သည် (freezing rain)");
        eng = eng.replace("520","အချိန်အခါမဟုတ် မိုးရွာနိုင်သည် (light intensity shower rain)");
        eng = eng.replace("521","အချိန်အခါမဟုတ် မိုးရွာနိုင်သည် (shower rain)");
        eng = eng.replace("522","အချိန်အခါမဟုတ် မိုးရွာနိုင်သည်(heavy intensity shower rain)");
        eng = eng.replace("531","အချိန်အခါမဟုတ် မိုးရွာနိုင်သည် (ragged shower rain)");

        //snow
        eng = eng.replace("600","နှင်းကျနိုင်သည် (light snow)");
        // Snow ids 600 to 622 are handled the same way.
        eng = eng.replace("601","နှင်းကျနိုင်သည် (Snow)");
        eng = eng.replace("602","နှင်းသည်းထန်စွာ ကျနိုင်သည် (Heavy snow)");
        eng = eng.replace("611","မိုးသီးကျနိုင်သည် (Sleet)");
        eng = eng.replace("612","မိုးသီးကျနိုင်သည် (Light shower sleet)");
        eng = eng.replace("613","မိုးသီးကျနိုင်သည် (Shower sleet)");
        eng = eng.replace("615","မိုးရွာပြီး နှင်းကျနိုင်သည် (Light rain and snow)");
        eng = eng.replace("616","မိုးရွာပြီး နှင်းကျနိုင်သည် (Rain and snow)");
        eng = eng.replace("620","မိုးရွာပြီး နှင်းကျနိုင်သည် (Light shower snow)");
        eng = eng.replace("621","ဆီးနှင်းများကျနိုင်သည် (Shower snow)");
        eng = eng.replace("622","ပြင်းထန်သော ဆီးနှင်းများကျနိုင်သည် (Heavy shower snow)");

        //drizzle
        eng = eng.replace("300","မိုးဖွဲဖွဲကျနိုင်သည် ( light intensity drizzle )");
        // Drizzle ids 300 to 321 are handled the same way.
        eng = eng.replace("301","မိုးဖွဲဖွဲကျနိုင်သည် (drizzle)");
        eng = eng.replace("302","မိုးဖွဲဖွဲကျနိုင်သည် (heavy intensity drizzle )");
        eng = eng.replace("310","မိုးဖွဲဖွဲကျနိုင်သည် (light intensity drizzle rain)");
        eng = eng.replace("311","မိုးကျနိုင်သည် (drizzle rain");
        eng = eng.replace("312","မိုးကျနိုင်သည် (heavy intensity drizzle rain)");
        eng = eng.replace("313","မိုးကျနိုင်သည် (shower rain and drizzle)");
        eng = eng.replace("314","မိုးကျနိုင်သည် (heavy shower rain and drizzle)");
        eng = eng.replace("321","မိုးကျနိုင်သည် (shower drizzle)");
        //thunderstorm
        eng = eng.replace("200","မိုးရွာပြီး မိုးကြိုးပစ်နိုင်ချေရှိသည် (thunderstorm with light rain)");
        // Thunderstorm ids 200 to 232 are handled the same way.
        eng = eng.replace("201","မိုးရွာပြီး မိုးကြိုးပစ်နိုင်သည် ( thunderstorm with rain )");
        eng = eng.replace("202","မိုးသည်းထန်ပြီး မိုးကြိုးပစ်နိုင်သည် (thunderstorm with heavy rain)");
        eng = eng.replace("210","မိုးကြိုး မုန်တိုင်း အနည်းငယ်ဖြစ်နိုင် ( light thunderstorm )");
        eng = eng.replace("211","မိုးကြိုးမုန်တိုင်း (thunderstorm)");
        eng = eng.replace("212","ပြင်းထန်သောမိုးကြိုးမုန်တိုင်း (heavy thunderstorm )");
        eng = eng.replace("221","ကြီးမားသော မိုးကြိုးမုန်တိုင်း (ragged thunderstorm)");
        eng = eng.replace("230","မိုးသည်းထန်စွာရွာနိုင်ပြီး မိုးကြိုးပစ်နိုင်ချေရှိသည်(thunderstorm with light drizzle )");
        eng = eng.replace("231","မိုးသည်းထန်စွာရွာနိုင်ပြီး မိုးကြိုးပစ်နိုင်ချေရှိသည်(thunderstorm with drizzle)");
        eng = eng.replace("232","မိုးသည်းထန်စွာရွာနိုင်ပြီး မိုးကြိုးများပစ်နိုင်သည်(thunderstorm with heavy drizzle)");

        // Returns the input with its id replaced, ready to be stored in the Item.
        return eng;
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before the activity goes, releasing its resources.
        if (adView != null) {
            adView.destroy();
        }
        // stops the queue's dispatcher threads, which would otherwise outlive the activity
        mRequestQueue.stop();
        // super.onDestroy runs last, after the ad view and the queue have been released.
        super.onDestroy();
    }


}
