/*
 * Builds a discovery screen: it inflates its layout, binds the views, sends one request for
 * matches and banners, and on the reply fills a vertical list of match entries and a rotating
 * banner strip. Taps on the fixed entries, the scan icon and each match open other activities,
 * with match data carried in each match view's tag. The request key ties the reply in onSuccess
 * back to this screen, and the bound fields must exist before that reply is drawn.
 */
package com.elrira.master.client.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.elrira.master.client.R;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.entity.DiscoverMatchAndInfo;
import com.elrira.master.client.ui.CaptureActivity;
import com.elrira.master.client.ui.GoldCoinsStoreActivity;
import com.elrira.master.client.ui.InformationListActivity;
import com.elrira.master.client.ui.InformationTopicActivity;
import com.elrira.master.client.activity.SubjectActivity;
import com.elrira.master.client.ui.basefragment.BaseFragment;
import com.elrira.master.client.utils.ImageLoader;
import com.elrira.master.client.view.VerticalGestureDetector;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现界面
 */
public class FragmentDiscover extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onCreate from getActivity and used for inflating, image loading and intents.
     */
    private Context context;
    @Bind(R.id.llMatchContent) LinearLayout llMatchContent;//赛事列表
    @Bind(R.id.rlGameCenter) RelativeLayout rlGameCenter;//游戏中心
    @Bind(R.id.rlCoinShop) RelativeLayout rlCoinShop;//金币商城
    @Bind(R.id.rlHeadLine) RelativeLayout rlHeadLine;//赛事新闻
    @Bind(R.id.frameLayout) FrameLayout frameLayout;
    @Bind(R.id.gesture) VerticalGestureDetector gesture;
    @Bind(R.id.header) RelativeLayout header;
    @Bind(R.id.tvLeftTitle) TextView tvLeftTitle;
    @Bind(R.id.ibRight) ImageView ibRight;

    private HashMap<String, String> pendingParams = new HashMap<String, String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before loadData and initViews because the reply handlers and the title
        // setup all touch the bound fields.
        ButterKnife.bind(this, view);
        loadData();
        initViews();
    }

    private void initViews() {
        // The header serves as both title container and status-bar view through the base class;
        // the right image button shows the scan icon and opens CaptureActivity in onClick.
        header.setBackgroundResource(R.drawable.internet_bar_beijing);
        setTitleContainer(header);
        setStatusBarView(header);
        tvLeftTitle.setText("发现");
        tvLeftTitle.setVisibility(View.VISIBLE);
        rlHeadLine.setOnClickListener(this);
        rlCoinShop.setOnClickListener(this);
        rlGameCenter.setOnClickListener(this);
        ibRight.setImageResource(R.drawable.scan_icon);
        ibRight.setOnClickListener(this);
    }

    private void loadData() {
        requestDiscoverMatch();
    }

    /**
     * 请求发现的赛事
     */
    private void requestDiscoverMatch() {
        // The third argument is the key that onSuccess compares against to recognise this
        // reply.
        sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "v410/discover/match", null, "v410/discover/match");
    }

    /**
     * Inflates a fresh flipper layout into frameLayout on each call, fills it with one text line
     * per banner, and flips every 4000 ms, sliding from bottom to top.
     */
    private void showBanners(List<DiscoverMatchAndInfo.Banner> banners) {
        View view = View.inflate(context, R.layout.flipp_layout, null);
        final ViewFlipper flipper = (ViewFlipper) view.findViewById(R.id.homepage_notice_vf);
        frameLayout.addView(view);
        addBannerItems(banners, flipper);
        flipper.setInAnimation(context, R.anim.in_bottomtop);
        flipper.setOutAnimation(context, R.anim.out_bottomtop);
        flipper.setFlipInterval(4000);
        flipper.startFlipping();
        // A vertical gesture skips to the next banner at once: stopping and then starting again
        // restarts the 4000 ms wait, so after a swipe the next automatic flip comes a full
        // interval later.
        gesture.setOnGesture(new VerticalGestureDetector.OnGestureListener() {
            @Override
            public void onGesture() {
                flipper.stopFlipping();
                flipper.setInAnimation(context, R.anim.in_bottomtop);
                flipper.setOutAnimation(context, R.anim.out_bottomtop);
                flipper.showNext();
                flipper.startFlipping();
            }
        });
    }

    /**
     * A null match list adds nothing; each entry is appended in order below any already in
     * llMatchContent.
     */
    private void showMatches(DiscoverMatchAndInfo info) {
        List<DiscoverMatchAndInfo.DiscoverMatch> list = info.getMatchList();
        if (list != null) {
            for (DiscoverMatchAndInfo.DiscoverMatch item : list) {
                addMatchItem(item);
            }
        }
    }

    private void addMatchItem(DiscoverMatchAndInfo.DiscoverMatch item) {
        View view = View.inflate(context, R.layout.layout_match_item, null);
        ImageView ivMatchImg = (ImageView) view.findViewById(R.id.ivMatchImg);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvType = (TextView) view.findViewById(R.id.tvType);
        TextView tvReadNum = (TextView) view.findViewById(R.id.tvReadNum);
        // The cover value is appended to a fixed image host, so getCover must hold a path relative
        // to it.
        ImageLoader.displayImage(context, "http://img.example/" + item.getCover(), ivMatchImg);
        tvTitle.setText(item.getTitle());
        tvType.setText(item.getName());
        // Read count is shown with a suffix, e.g. 120 becomes "120人浏览".
        tvReadNum.setText(item.getRead_num() + "人浏览");
        // onClick reads this tag back as a DiscoverMatch for the item's id and title.
        view.setTag(item);
        view.setOnClickListener(this);
        llMatchContent.addView(view);
    }

    private void addBannerItems(List<DiscoverMatchAndInfo.Banner> banners, ViewFlipper flipper) {
        // Assumes banners is non-null; the caller checks that before calling.
        int size = banners.size();
        for (int x = 0; x < size; x++) {
            DiscoverMatchAndInfo.Banner item = banners.get(x);
            View view = View.inflate(context, R.layout.notice_item, null);
            TextView title = (TextView) view.findViewById(R.id.notice_tv);
            title.setText(item.getTitle());
            // Each banner line opens InformationListActivity with no extras, whichever banner was
            // tapped.
            title.setTag(item);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, InformationListActivity.class);
                    startActivity(intent);
                }
            });
            flipper.addView(view);
        }
    }

    @Override
    public void onSuccess(JSONObject response, String url) {
        super.onSuccess(response, url);
        try {
            if ("v410/discover/match".equals(url)) {
                // The reply's object field is a JSON string parsed by Gson into
                // DiscoverMatchAndInfo; if it is missing, getString throws and the exception is
                // only printed, so nothing is shown.
                String object = response.getString("object");
                DiscoverMatchAndInfo info = new Gson().fromJson(object, DiscoverMatchAndInfo.class);
                // Matches are drawn before banners, and banners only when the banner list is
                // present.
                if (info != null) {
                    showMatches(info);
                    if (info.getBannerList() != null) {
                        showBanners(info.getBannerList());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures only go to the base class; the screen stays empty and nothing retries.
     */
    @Override
    public void onFailure(JSONObject response, String url) {
        super.onFailure(response, url);
    }

    @Override
    public void onFailure(String message, String url) {
        super.onFailure(message, url);
    }

    @Override
    public void onClick(View v) {
        // Branches compare the clicked view's id; a view reaching the match branch must carry a
        // DiscoverMatch tag, as addMatchItem sets, or the cast fails.
        if (R.id.rlHeadLine == v.getId()) {//赛事新闻
            Intent intent = new Intent();
            intent.setClass(context, InformationListActivity.class);
            startActivity(intent);
        } else if (R.id.rlCoinShop == v.getId()) {//金币商城
            Intent intent = new Intent();
            intent.setClass(context, GoldCoinsStoreActivity.class);
            startActivity(intent);
        } else if (R.id.rlGameCenter == v.getId()) {//游戏中心
            Intent intent = new Intent(context, SubjectActivity.class);
            // The game-centre screen is SubjectActivity driven by extras: ad type 3, a relative
            // path and an html5 type of 18, values that SubjectActivity reads.
            intent.putExtra("coins_ad_type", 3);
            intent.putExtra("coins_ad_url", "game/gameList?");
            intent.putExtra("html5_type", 18);
            startActivity(intent);
        } else if (R.id.llMatchItem == v.getId()) {
            DiscoverMatchAndInfo.DiscoverMatch item = (DiscoverMatchAndInfo.DiscoverMatch) v.getTag();
            Intent intent = new Intent();
            // The id is sent as a string, e.g. id 57 becomes "57".
            intent.putExtra("activityId", item.getId() + "");
            intent.putExtra("zhuanTitle", item.getTitle());
            intent.setClass(context, InformationTopicActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.ibRight) {
            Intent intent = new Intent();
            intent.setClass(context, CaptureActivity.class);
            startActivity(intent);
        }
    }
}
