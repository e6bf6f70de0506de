/*
 * Lets the user pick a match venue in three steps: a province list and a city list filled from one
 * area-code request, then a venue list for the chosen city. The picked venue goes back to the
 * launching activity as a result. initViews wires three RecyclerViews to adapters over list
 * fields, which the handlers update in place before calling notifyDataSetChanged. It then sends
 * the first request, using the audition id from the intent. Both responses arrive in onSuccess and
 * are told apart by the url tag passed to sendHttpRequest. Two sibling containers swap visibility
 * to show either the province and city picker or the venue list.
 */
package com.elrira.master.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrira.master.client.R;
import com.elrira.master.client.adapter.ChooseMatchCityAdapter;
import com.elrira.master.client.adapter.ChooseMatchDetailAddressAdapter;
import com.elrira.master.client.adapter.ChooseMatchProvinceAdapter;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.config.LocationConfig;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.entity.against.MatchAddressBean;
import com.elrira.master.client.entity.against.MatchDetailAddressBean;
import com.elrira.master.client.entity.common.CommonBean;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.utils.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity implements the three adapter callbacks and View.OnClickListener, so the adapters
 * and the bound city row all call back into it.
 */
public class ChooseMatchAddressActivity extends BaseActivity implements View.OnClickListener, ChooseMatchCityAdapter.OnCityClickListener, ChooseMatchDetailAddressAdapter.OnAddressClickListener, ChooseMatchProvinceAdapter.OnProvinceClickListener {
    ChooseMatchProvinceAdapter provinceAdapter;
    @Bind(R.id.recyler_city)
    RecyclerView recylerCity;
    ChooseMatchCityAdapter cityAdapter;
    @Bind(R.id.recycler_area)
    RecyclerView recyclerArea;
    @Bind(R.id.rlayout_macth_address)
    RelativeLayout rlayoutMacthAddress;
    @Bind(R.id.activity_choose_match_address)
    RelativeLayout activityChooseMatchAddress;
    @Bind(R.id.recycler_detail_address)
    RecyclerView recyclerDetailAddress;
    @Bind(R.id.llayout_city_area)
    LinearLayout llayoutCityArea;
    @Bind(R.id.flayout_detail_address)
    FrameLayout flayoutDetailAddress;
    ChooseMatchDetailAddressAdapter detailAddressAdapter;
    @Bind(R.id.llayout_match_city)
    LinearLayout llayoutMatchCity;
    @Bind(R.id.txt_match_city)
    TextView txtMatchCity;
    @Bind(R.id.txt_match_detail_address)
    TextView txtMatchDetailAddress;
    /**
     * These lists are passed to the adapters in initViews and later changed only through clear and
     * addAll followed by notifyDataSetChanged, so the same list objects stay in use.
     */
    List<MatchAddressBean.ObjectBean> provinceList = new ArrayList<>();
    List<MatchAddressBean.ObjectBean.CityListBean> cityList = new ArrayList<>();
    List<MatchDetailAddressBean.ObjectBean.ListBean> detailAddressList = new ArrayList<>();
    String latitude;
    String longitude;
    /**
     * initViews overwrites this default with the intent extra, and getStringExtra yields null if
     * the caller did not put audition_id_key.
     */
    String auditionId = "1";

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_choose_match_address);
        // Binding must come before initViews, because initViews reads the bound RecyclerViews and
        // TextViews right away.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void initViews() {
        setTitleText(getString(R.string.title_choose_match));
        setTitleBackground(R.drawable.internet_bar_beijing);
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMatchAddressActivity.this.onBackPressed();
            }
        });

        provinceAdapter = new ChooseMatchProvinceAdapter(this, provinceList);
        recylerCity.setLayoutManager(new LinearLayoutManager(this));
        recylerCity.setAdapter(provinceAdapter);
        provinceAdapter.setListener(this);
        cityAdapter = new ChooseMatchCityAdapter(this, cityList);
        cityAdapter.setListener(this);
        recyclerArea.setLayoutManager(new LinearLayoutManager(this));
        recyclerArea.setAdapter(cityAdapter);
        detailAddressAdapter = new ChooseMatchDetailAddressAdapter(this, detailAddressList);
        detailAddressAdapter.setListener(this);
        recyclerDetailAddress.setLayoutManager(new LinearLayoutManager(this));
        recyclerDetailAddress.setAdapter(detailAddressAdapter);

        // The header starts out showing the current location name and detail address held in
        // LocationConfig.
        txtMatchCity.setText(LocationConfig.CurrentLocation.getName());
        txtMatchDetailAddress.setText(LocationConfig.CurrentLocation.getDetailAddress());

        // Concatenating with an empty string turns the stored coordinates into strings, because
        // the request map only takes String values.
        latitude = LocationConfig.latitude + "";
        longitude = LocationConfig.longitude + "";
        auditionId = getIntent().getStringExtra("audition_id_key");
        // Only the area-code request is sent at startup; venues are fetched per city in
        // onCityClick.
        requestAreaCodes(auditionId);
    }

    private void requestAreaCodes(String auditionId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", WangYuApplication.getUser(this).getToken());
        map.put("userId", WangYuApplication.getUser(this).getId());
        map.put("auditionId", auditionId);
        // The third argument is the tag onSuccess compares against url, so it must match the
        // literal there exactly.
        sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "/matchPlace/areaCode", map, "/matchPlace/areaCode");
    }

    /**
     * Builds the venue-list request for one area code, sending the user's token and id, the
     * coordinates and the paging values, all as strings.
     */
    private void requestMatchPlaces(String auditionId, String areaCode, String latitude, String longitude, String page, String pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("token", WangYuApplication.getUser(this).getToken());
        map.put("userId", WangYuApplication.getUser(this).getId());
        map.put("auditionId", auditionId);
        map.put("areaCode", areaCode);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("page", page);
        map.put("pageSize", pageSize);
        sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "/matchPlace/list", map, "/matchPlace/list");
    }

    @Override
    public void onSuccess(JSONObject response, String url) {
        super.onSuccess(response, url);
        hideLoading();
        if ("/matchPlace/areaCode".equals(url)) {
            MatchAddressBean matchAddressBean = JsonParser.fromJson(response, MatchAddressBean.class);
            // The list is cleared first, so a repeated area-code response replaces the provinces
            // instead of adding duplicates.
            provinceList.clear();
            provinceList.addAll(matchAddressBean.getObject());
            provinceAdapter.notifyDataSetChanged();
        } else if ("/matchPlace/list".equals(url)) {
            MatchDetailAddressBean matchDetailAddressBean = JsonParser.fromJson(response, MatchDetailAddressBean.class);
            detailAddressList.clear();
            // Venues are read from object.list of the response, and each new city request replaces
            // the previous venue list.
            detailAddressList.addAll(matchDetailAddressBean.getObject().getList());
            detailAddressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String message, String url) {
        super.onFailure(message, url);
        // Transport-level failures show the message text as given.
        showToast(message);
    }

    @Override
    public void onFailure(JSONObject response, String url) {
        super.onFailure(response, url);
        // An error body is parsed as CommonBean, and its result text is shown as the toast.
        CommonBean commonBean = JsonParser.fromJson(response, CommonBean.class);
        showToast(commonBean.getResult());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call binds the views again from the current content view, reassigning the same
        // fields.
        ButterKnife.bind(this);
    }

    @Override
    public void onProvinceClick(int position) {
        // The clicked position indexes provinceList. Its cities replace the whole right-hand list,
        // so switching provinces never mixes cities.
        cityList.clear();
        cityList.addAll(provinceList.get(position).getCityList());
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCityClick(int position) {
        // The view switches from the picker to the venue container before the request is sent; the
        // venue list there is refreshed when onSuccess handles the response.
        flayoutDetailAddress.setVisibility(View.VISIBLE);
        llayoutCityArea.setVisibility(View.GONE);
        // The area code of the clicked city is the only request value that changes between cities;
        // the audition id and coordinates stay as initViews set them.
        String areaCode = cityList.get(position).getArea_code();
        showLoading();
        requestMatchPlaces(auditionId, areaCode, latitude, longitude, "1", "10000");  //第一页，请求所有详细数据
    }

    @Override
    public void onAddressClick(int position) {
        // The chosen venue bean is put as a Serializable extra under detail_address_bean_key with
        // RESULT_OK. The activity then finishes, so the launching activity receives it in
        // onActivityResult.
        MatchDetailAddressBean.ObjectBean.ListBean bean = detailAddressList.get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail_address_bean_key", bean);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    @OnClick(R.id.llayout_match_city)
    public void onClick(View v) {
        // Only the city row is routed here. Tapping it hides the venue list and shows the picker
        // again, leaving cityList as it was and redrawing the province rows.
        switch (v.getId()) {
            case R.id.llayout_match_city:
                flayoutDetailAddress.setVisibility(View.GONE);
                llayoutCityArea.setVisibility(View.VISIBLE);
                provinceAdapter.notifyDataSetChanged();
                break;
        }
    }
}
