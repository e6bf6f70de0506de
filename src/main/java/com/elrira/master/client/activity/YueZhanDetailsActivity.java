/*
 * Posts the war id from the intent to activity/match/detail? after showing the loading view.
 * httpSuccess parses the reply with Gson into a YueZhan and fills the title and the info block,
 * and httpFailed shows the error text as a toast. The same method string is used both for the call
 * and for matching the reply, so the two must change together.
 */
package com.elrira.master.client.activity;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrira.master.client.R;
import com.elrira.master.client.entity.YueZhan;
import com.elrira.master.client.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 约战详情: the war whose "id" (a String) its callers send, from activity/match/detail?. When the
 * war does not exist, HttpHandler tells so and ends this screen.
 */
public class YueZhanDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvYzTitle;
    private TextView tvYzInfo;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_yuezhan_details);
        setLeftIncludeTitle("约战详情");
        setLeftBtnImage(R.drawable.btn_back);
        getLeftBtn().setOnClickListener(this);
        tvYzTitle = (TextView) findViewById(R.id.tvYzTitle);
        tvYzInfo = (TextView) findViewById(R.id.tvYzInfo);

        showLoading();
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("id", getIntent().getStringExtra("id")));
        httpConnector.callByPost("activity/match/detail?", params);
    }

    @Override
    public void httpSuccess(String method, Object obj) {
        super.httpSuccess(method, obj);
        if (method.equals("activity/match/detail?")) {
            // The reply object's string form must be the war's JSON object.
            YueZhan war = new Gson().fromJson(obj.toString(), YueZhan.class);
            // way 1 is online, as in YuZhanAdapter
            tvYzTitle.setText((war.getWay() == 1 ? "【线上】" : "【线下】") + war.getTitle());
            // The begin time goes through DateUtil.dateToStrLong, and the head count is applied
            // over places: for example 3 applied out of 10 shows as 3/10.
            tvYzInfo.setText("游戏类型 : " + war.getItem_name()
                    + "\n服务器 : " + war.getServer()
                    + "\n时间 : " + DateUtil.dateToStrLong(war.getBegin_time())
                    + "\n人数 : " + war.getApply_count() + "/" + war.getPeople_num()
                    + "\n简介 : " + war.getSpoils()
                    + "\n发起者 : " + war.getNickname());
        }
    }

    @Override
    public void httpFailed(String method, String errorInfo) {
        // The base handler runs first, then the error text is shown as a toast.
        super.httpFailed(method, errorInfo);
        showToast(errorInfo);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
