/*
 * Feeds a RecyclerView with one row per Item, showing city, temperature, date, status and an icon,
 * and opens data_page when a row is tapped. onCreateViewHolder inflates town_list, and ViewHolder
 * caches that row's views. onBindViewHolder fills them, passing the city through city_EtoM and the
 * date through string_AB for Burmese text. The list given to the constructor is kept by reference,
 * so counts and binding read whatever it holds at that moment.
 */
package com.meldevo.weather;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

class recy_adapter01 extends RecyclerView.Adapter<recy_adapter01.ViewHolder> {

    private Context context;
    private ArrayList<Item> Item_gen;

    recy_adapter01(Context context, ArrayList<Item> Item_gen) {
            this.context = context;
            this.Item_gen = Item_gen;
    }


    @Override
    public recy_adapter01.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it gives the row the parent's layout
        // params and leaves RecyclerView to add the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.town_list,parent,false);
        return new recy_adapter01.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(recy_adapter01.ViewHolder holder, final int i) {
        // The city shown here is translated, but the click handler sends on the raw English name
        // from the item.
        holder.city.setText(city_EtoM(Item_gen.get(i).getCity()));
        holder.temperature.setText(Item_gen.get(i).getTem());
        holder.date.setText(string_AB(Item_gen.get(i).getDate()));
        holder.status.setText(Item_gen.get(i).getStatus());

        // getIdentifier returns 0 when this package has no drawable with the item's icon name.
        int resource = context.getResources().getIdentifier(Item_gen.get(i).getIcon(),"drawable",context.getPackageName());
        holder.iv_status.setImageResource(resource);

        // The listener captures the position i as bound, so it reads whatever item sits at that
        // index of the list.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_link = new Intent(context,data_page.class);
                Bundle bundle_link = new Bundle();
                // The untranslated city goes under "url_link" and the resolved drawable id under
                // "IMG_link"; the started activity must read them by these exact keys.
                bundle_link.putString("url_link",Item_gen.get(i).getCity());

                int res_gen = context.getResources()
                        .getIdentifier(Item_gen.get(i).getIcon(),
                                "drawable",context.getPackageName());
                bundle_link.putInt("IMG_link", res_gen);

                intent_link.putExtras(bundle_link);
                context.startActivity(intent_link);
            }
        });
    }

    /**
     * Each English name is replaced wherever it appears as a substring, so "Yangon" becomes its
     * Burmese name and "London" comes back unchanged; a null city throws NullPointerException.
     */
    private String city_EtoM(String city) {

        city = city.replace("Yangon","ရန်ကုန်")
                .replace("Bagan","ပုဂံ")
                .replace("Mandalay","မန္တလေး")
                .replace("Nay Pyi Taw","နေပြည်တော်")
                .replace("Pakokku","ပခုက္ကူမြို့")
                .replace("Bago","ပဲခူးမြို့")
                .replace("Taungoo","တောင်ငူမြို့")
                .replace("Pyay","ပြည်မြို့")
                .replace("Sittwe","စစ်တွေမြို့")
                .replace("Teknaf","တောင်ကုတ်မြို့")
                .replace("Chauk","ချောက်မြို့")
                .replace("Monywa","မုံရွာမြို့")
                .replace("Sagaing","စစ်ကိုင်းမြို့")
                .replace("Mogok","မိုးကုတ်မြို့")
                .replace("Lashio","လားရှိုးမြို့")
                .replace("Myitkyina","မြစ်ကြီးနားမြို့")
                .replace("Bhamo","ဗန်းမော်မြို့")
                .replace("Mawlaik","မော်လိုက်မြို့")
                .replace("Myingyan","မြင်းခြံမြို့")
                .replace("Meiktila","မိတ္ထီလာမြို့")
                .replace("Yamethin","ရမည်းသင်းမြို့");
        return city;
    }


    private String country_EtoM(String country) {

        country = country.replace("MM","မြန်မာနိုင်ငံ")
                        .replace("RU","ရုရှားနိုင်ငံ")
                        .replace("UK","ဗြိတိန်သျှနိုင်ငံ");
        return country;
    }


    private String string_AB(String string) {
        // Digits are swapped one at a time for Burmese digits, then three-letter English month
        // abbreviations for Burmese month names, so "12 Jan" becomes "၁၂ ဇန်နဝါရီ".
        string = string.replace("0","၀")
                .replace("1","၁")
                .replace("2","၂")
                .replace("3","၃")
                .replace("4","၄")
                .replace("5","၅")
                .replace("6","၆")
                .replace("7","၇")
                .replace("8","၈")
                .replace("9","၉")
                .replace("Jan","ဇန်နဝါရီ")
                .replace("Feb","ဖေဖော်ဝါရီ")
                .replace("Mar","မတ်")
                .replace("Apr","ဧပြီ")
                .replace("May","မေ")
                .replace("Jun","ဇွန်")
                .replace("Jul","ဇူလိုင်")
                .replace("Aug","ဩဂုတ်")
                .replace("Sep","စက်တင်ဘာ")
                .replace("Oct","အောက်တိုဘာ")
                .replace("Nov","နိုဝင်ဘာ")
                .replace("Dec","ဒီဇင်ဘာ");

        return string;
    }




    @Override
        public int getItemCount() {
            // The count follows the list's current size, so the adapter must be notified after the
            // list changes.
            return Item_gen.size();
        }

        public class ViewHolder extends  RecyclerView.ViewHolder {
            TextView city;
            TextView date;
            TextView temperature;
            TextView status;
            ImageView iv_status;
            LinearLayout linearLayout;

            /**
             * Looks up the six views of the town_list row once, so binding only sets their
             * contents.
             */
            public ViewHolder(View view) {
                super(view);

                city = view.findViewById(R.id.tv_city);
                date = view.findViewById(R.id.tv_date);
                temperature = view.findViewById(R.id.tv_temperature);
                status = view.findViewById(R.id.tv_status);
                iv_status = view.findViewById(R.id.iv_status);
                linearLayout = view.findViewById(R.id.linear_layout);
            }

        }

}
