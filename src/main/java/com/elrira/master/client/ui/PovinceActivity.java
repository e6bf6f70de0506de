/*
 * Loads the cities the app serves into a list and returns the tapped one as the extra city, then
 * closes. Everything is set up in initLayout: the layout, the title, the adapter over the shared
 * cities list, the tap handler, and the request. onSuccess appends the parsed cities and refreshes
 * the list. Refusals and network failures only show a toast.
 */
package com.elrira.master.client.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elrira.master.client.R;
import com.elrira.master.client.adapter.CityAdapter;
import com.elrira.master.client.entity.City;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.utils.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择地区: the cities the app serves (common/area/allvalidcity?). A tap hands the city back
 * ("city", a City) and closes the screen.
 */
public class PovinceActivity extends BaseActivity {
    /**
     * The adapter holds this same list, so it is only ever added to in place.
     */
    private List<City> cities = new ArrayList<City>();
    private CityAdapter adapter;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_povince);
        setTitleText("选择地区");
        getBackButton();
        ListView lvCity = (ListView) findViewById(R.id.povinceLvCity);
        adapter = new CityAdapter(cities, this);
        lvCity.setAdapter(adapter);
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // position is used as an index into cities, the list the adapter shows.
                data.putExtra("city", cities.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // The adapter is bound before the request goes out, so a reply always finds it ready.
        showLoading();
        // This is the full-url form of sendHttpRequest. The empty map is posted as is, without
        // userId or token, and the path is the tag.
        sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "common/area/allvalidcity?", new HashMap<String, String>(),
                "common/area/allvalidcity?");
    }

    @Override
    public void onSuccess(JSONObject response, String tag) {
        super.onSuccess(response, tag);
        // JsonParser builds the City list from the text of the object array.
        List<City> list = JsonParser.fromJson(response.optJSONArray("object").toString(), new TypeToken<List<City>>() {
        }.getType());
        cities.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(JSONObject response, String tag) {
        super.onFailure(response, tag);
        showToast(response.optString("result"));
    }

    @Override
    public void onFailure(String message, String tag) {
        super.onFailure(message, tag);
        showToast(message);
    }
}
