/*
 * Opens Message_Activity for a tapped city row. One listener is built per city together with its
 * adapter. A click plays the sound through the adapter's activity, then passes the city's
 * coordinates, the activity's server and its paystatus as intent extras.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import java.util.List;
import java.util.Objects;

import tat.example.ildar.seer.City_Activity;
import tat.example.ildar.seer.Message_Activity;

public final class CityItemClickListener implements View.OnClickListener {
    public final City_Activity.CityAdapter adapter;
    public final City_Activity.City city;

    public CityItemClickListener(City_Activity.CityAdapter cityAdapter, City_Activity.City city) {
        this.adapter = cityAdapter;
        this.city = city;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        City_Activity.CityAdapter cityAdapter = this.adapter;
        City_Activity.City city = this.city;
        List<City_Activity.City> cities = City_Activity.cityList;
        cityAdapter.activity.playClick();
        City_Activity city_Activity = cityAdapter.activity;
        double latitude = city.lat;
        double longitude = city.lon;
        Objects.requireNonNull(city_Activity);
        Intent intent = new Intent(city_Activity, Message_Activity.class);
        intent.putExtra("server", city_Activity.server);
        // The coordinates travel as strings, so 55.79 arrives as "55.79". The receiving screen has
        // to read them with getStringExtra and parse them itself.
        intent.putExtra("lat", String.valueOf(latitude));
        intent.putExtra("lon", String.valueOf(longitude));
        intent.putExtra("paystatus", city_Activity.paystatus);
        city_Activity.startActivity(intent);
    }
}
