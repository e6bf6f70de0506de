/*
 * Shows a paged list of internet bars in one of three modes chosen by the searchType extra: nearby
 * bars for ordering, all bars, or a name search. A ViewFlipper holds two inflated pages, the
 * sortable paged list and the search-result list, and each mode's setup method picks which child
 * is visible. initData sends the mode's requests through the inherited httpConnector, and
 * httpSuccess dispatches on the endpoint string to fill internetBars, internetBarByNames or the
 * area list. pageNum and isLast are shared by pull-to-refresh, load-more, both filter popups and
 * the response handlers, so each path that restarts the list sets pageNum to 1 before sending.
 */
package com.elrira.master.client.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.adapter.ReserationListAdapter;
import com.elrira.master.client.application.WangYuApplication;
import com.elrira.master.client.constant.Constant;
import com.elrira.master.client.entity.City;
import com.elrira.master.client.entity.InternetBarInfo;
import com.elrira.master.client.entity.NetBarSearchType;
import com.elrira.master.client.entity.User;
import com.elrira.master.client.ui.SearchMapActivity;
import com.elrira.master.client.util.PreferencesUtil;
import com.elrira.master.client.view.AreaPopupWindow;
import com.elrira.master.client.view.PullToRefreshLayout;
import com.elrira.master.client.view.PullableListView;
import com.elrira.master.client.view.SearchDialog;
import com.elrira.master.client.view.SearchTypePopupWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click, item-click and refresh listener for both flipper pages. onClick and onItemClick
 * tell their sources apart by view id, while onRefresh and onLoadMore go by searchType.
 */
public class ReservationListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {

    private static final int REFRESH = 1;
    private static final int ON_LOAD = 2;
    public static int mDropHeight;
    private PullToRefreshLayout reserationsParentView, nameParent_View;
    private PullableListView reserationsListView;
    private RelativeLayout reserationTitle;
    private ImageView ivBackUp, ivMapModle, ivSearchModle;
    private TextView netbarListTitle;
    private LinearLayout llAllPrice, llAllArea,llSortView;
    private int REFRESH_TYPE;
    private Intent intent;
    private Context mContext;
    private ReserationListAdapter adapter, adapterByName;
    private ViewFlipper searchFlipper;
    /**
     * Set from the last list response. A value of 0 lets onLoadMore request the next page, and any
     * other value stops paging with a toast.
     */
    private int isLast;
    private View mapView, nameView;
    private PullableListView netbarByName;
    private LinearLayout nearbyNatbarList;
    private LayoutInflater inflater;
    /**
     * pageNum is sent as the page parameter and counts from 1. A response for page 1 replaces
     * internetBars, and later pages append to it.
     */
    private int pageNum = 1, pageSize = 20;
    private SearchDialog searchDialog;
    private String netbarName;//搜索对话框中输入的搜索内容   搜索网吧
    /**
     * Rebuilt by every request method, so it holds only the parameters of the most recent call.
     */
    private List<BasicNameValuePair> params;
    /**
     * Backs adapter on the list page, while internetBarByNames backs adapterByName on the search
     * page; item clicks index these lists by position.
     */
    private List<InternetBarInfo> internetBars = new ArrayList<InternetBarInfo>();
    private List<InternetBarInfo> internetBarByNames = new ArrayList<InternetBarInfo>();
    private SearchTypePopupWindow searchTypePopup;
    public int searchType = 0;//0：搜索附近网吧列表  1：搜索关键词网吧列表  2：全部网吧列表
    private TextView tvAll, tvArea;
    private boolean isReleaseWar = false;
    /**
     * Empty means no area chosen yet. initData then fills it from the selected city, and the area
     * popup overwrites it with the picked area's code.
     */
    private String areaCode = "";
    /**
     * Sort status taken from the sort popup (0 to 3) and sent as the type parameter of both list
     * requests.
     */
    private int type = 0;
    private AreaPopupWindow areaPopup;
    private List<City> areas = new ArrayList<City>();
    private List<NetBarSearchType> types = new ArrayList<NetBarSearchType>();

    /**
     * Requests one page of the nearby list used in mode 0. The user id and token are sent only
     * when someone is logged in. Coordinates are read from Constant at call time, and areaCode,
     * pageNum and type carry the current filter and page.
     */
    private void startHttpRequest() {
        showLoading();
        User user = WangYuApplication.getUser(mContext);
        Double longitude = Constant.Longitude;
        Double latitude = Constant.Latitude;

        params = new ArrayList<BasicNameValuePair>();
        if (user != null) {
            params.add(new BasicNameValuePair("userId", user.getId()));
            params.add(new BasicNameValuePair("token", user.getToken()));
        }
        params.add(new BasicNameValuePair("longitude", longitude + ""));
        params.add(new BasicNameValuePair("latitude", latitude + ""));
        params.add(new BasicNameValuePair("areaCode", areaCode));
        params.add(new BasicNameValuePair("page", pageNum + ""));
        params.add(new BasicNameValuePair("pageSize", pageSize + ""));
        params.add(new BasicNameValuePair("type", type + ""));
        // The endpoint string doubles as the key that httpSuccess and httpFailed compare against,
        // so it must match there exactly, trailing question mark included.
        httpConnector.callByPost("netbar/listAllForOrder?", params);
    }

    private boolean isRelease = false;

    /**
     * Sends the same parameters as startHttpRequest, minus the user credentials, to the all-bars
     * endpoint for mode 2. Its reply goes through a matching branch in httpSuccess.
     */
    private void getAllNetbarList() {
        showLoading();
        Double longitude = Constant.Longitude;
        Double latitude = Constant.Latitude;
        params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("longitude", longitude + ""));
        params.add(new BasicNameValuePair("latitude", latitude + ""));
        params.add(new BasicNameValuePair("areaCode", areaCode));
        params.add(new BasicNameValuePair("page", pageNum + ""));
        params.add(new BasicNameValuePair("pageSize", pageSize + ""));
        params.add(new BasicNameValuePair("type", type + ""));
        httpConnector.callByPost("netbar/listAll?", params);
    }

    /**
     * Asks for the child areas of the city saved in preferences. The reply rebuilds areas for the
     * area popup.
     */
    private void loadArea() {
        params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("code", PreferencesUtil.getSelectCity(mContext).getAreaCode()));
        httpConnector.callByPost("common/area/validchildren?", params);
    }

    /**
     * Reads the launch extras before building the UI. inflater must be set before initView, which
     * inflates both flipper pages with it. No request is sent here; onResume does that.
     */
    @Override
    protected void init() {
        super.init();
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        intent = getIntent();
        isRelease = intent.getBooleanExtra("isRelease", false);
        netbarName = intent.getStringExtra("netbarName");
        searchType = intent.getIntExtra("searchType", 0);
        isReleaseWar = intent.getBooleanExtra("isReleaseWar", false);
        setContentView(R.layout.reseration_list);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData runs on every resume, so coming back from a child screen re-sends the list and
        // area requests. The list starts again from page 1, which replaces the rows.
        pageNum = 1;
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        searchFlipper = (ViewFlipper) findViewById(R.id.vf_search);

        mapView = inflater.inflate(R.layout.search_netbarby_nearby, null);
        nameView = inflater.inflate(R.layout.search_netbarby_name, null);

        reserationsParentView = (PullToRefreshLayout) mapView.findViewById(R.id.reserationsParent_View);
        reserationsListView = (PullableListView) mapView.findViewById(R.id.reserations_List);
        tvArea = (TextView) mapView.findViewById(R.id.tvArea);
        tvAll = (TextView) mapView.findViewById(R.id.tvAll);
        llAllPrice = (LinearLayout) mapView.findViewById(R.id.llAllPrice);
        llAllArea = (LinearLayout) mapView.findViewById(R.id.llAllArea);
        llSortView=(LinearLayout)mapView.findViewById(R.id.llSortView);
        nameParent_View = (PullToRefreshLayout) nameView.findViewById(R.id.nameParent_View);
        netbarByName = (PullableListView) nameView.findViewById(R.id.search_name_List);

        reserationTitle = (RelativeLayout) findViewById(R.id.reserations_Title);
        netbarListTitle = (TextView) findViewById(R.id.tvLeftTitle);
        searchDialog = new SearchDialog(this, R.style.searchStyle);
        ivBackUp = (ImageView) findViewById(R.id.ivBack);
        ivMapModle = (ImageView) findViewById(R.id.iv_title_left);
        ivMapModle.setVisibility(View.VISIBLE);
        ivMapModle.setImageResource(R.drawable.icon_search_map);
        ivSearchModle = (ImageView) findViewById(R.id.iv_title_right);
        ivSearchModle.setVisibility(View.VISIBLE);
        ivBackUp.setScaleType(ImageView.ScaleType.CENTER);
        ivBackUp.setImageResource(R.drawable.btn_back);

        ivSearchModle.setOnClickListener(this);
        ivBackUp.setOnClickListener(this);
        ivMapModle.setOnClickListener(this);
        reserationsListView.setOnItemClickListener(this);
        reserationsParentView.setOnRefreshListener(this);
        llAllPrice.setOnClickListener(this);
        llAllArea.setOnClickListener(this);

        adapter = new ReserationListAdapter(internetBars, mContext);
        nameParent_View.setOnRefreshListener(this);
        reserationsListView.setAdapter(adapter);

        netbarByName.setOnItemClickListener(this);

        adapterByName = new ReserationListAdapter(internetBarByNames, mContext);
        netbarByName.setAdapter(adapterByName);

        // The order of these calls fixes the child indexes: 0 is the sortable list with the area
        // and sort bar, and 1 is the name search list. setDisplayedChild in the setup methods
        // relies on these indexes.
        searchFlipper.addView(mapView);
        searchFlipper.addView(nameView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.iv_title_left:
                intent = new Intent();
                intent.setClass(mContext, SearchMapActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_title_right:
                searchDialog.show();
                break;
            case R.id.llAllArea:
                showAreaPopup();
                break;
            case R.id.llAllPrice:
                showPricePopup();
                break;
            default:
                break;
        }
    }

    /**
     * Positions the popup just under the sort bar. With the bar's top at y 300 on screen and a
     * height of 80, the popup is shown at y 390. The popup is built once, with the areas list
     * object that httpSuccess later clears and refills.
     */
    private void showAreaPopup() {
        int location[] = new int[2];
        llSortView.getLocationOnScreen(location);
        if (areaPopup == null) {
            areaPopup = new AreaPopupWindow(mContext, areas, location, llSortView.getHeight(), reserationTitle.getHeight(),
                    new AreaItemOnClickListener());
            areaPopup.showAtLocation(mapView, Gravity.NO_GRAVITY, 0, location[1] + llSortView.getHeight() + 10);
        } else {
            areaPopup.showAtLocation(mapView, Gravity.NO_GRAVITY, 0, location[1] + llSortView.getHeight() + 10);
        }

    }

    /**
     * The four sort choices are created and added to types only on the first call, inside the null
     * check, so types holds each of them once. After a choice is picked, its status (0 to 3)
     * becomes the type parameter.
     */
    private void showPricePopup() {
        int location[] = new int[2];
        llSortView.getLocationOnScreen(location);
        if (searchTypePopup == null) {
            NetBarSearchType typeAll = new NetBarSearchType();
            typeAll.setSearchType("全部");
            typeAll.setStatus(0);
            NetBarSearchType typeByDistance = new NetBarSearchType();
            typeByDistance.setSearchType("按距离");
            typeByDistance.setStatus(1);
            NetBarSearchType typeByRecommend = new NetBarSearchType();
            typeByRecommend.setSearchType("按推荐");
            typeByRecommend.setStatus(2);
            NetBarSearchType typeByHeat = new NetBarSearchType();
            typeByHeat.setSearchType("按热度");
            typeByHeat.setStatus(3);
            types.add(typeAll);
            types.add(typeByDistance);
            types.add(typeByRecommend);
            types.add(typeByHeat);
            searchTypePopup = new SearchTypePopupWindow(mContext, location, llSortView.getHeight(), reserationTitle.getHeight(),
                    new SearchTypeItemOnClickListener(), types);
            searchTypePopup.showAtLocation(mapView, Gravity.NO_GRAVITY, 0, location[1] + llSortView.getHeight() + 10);
        } else {
            searchTypePopup.showAtLocation(mapView, Gravity.NO_GRAVITY, 0, location[1] + llSortView.getHeight() + 10);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }

    @Override
    protected void initData() {
        switch (searchType) {
            case 0:
                initSearchByNearby();
                // areaCode starts as the selected city; a district picked in the area popup is
                // kept when the activity resumes.
                if ("".equals(areaCode)) {
                    areaCode = PreferencesUtil.getSelectCity(mContext).getAreaCode();
                }
                startHttpRequest();
                loadArea();
                break;
            case 1:
                toSearchPage(netbarName);
                break;
            case 2:
                iniAllNetbar();
                if ("".equals(areaCode)) {
                    areaCode = PreferencesUtil.getSelectCity(mContext).getAreaCode();
                }
                getAllNetbarList();
                loadArea();
                break;

            default:
                break;
        }
    }

    /**
     * Switches to the search page and searches for the given text. searchType is left unchanged,
     * so result clicks and the type parameter still follow the launch mode, and a later resume in
     * mode 0 or 2 shows the list page again.
     */
    public void toSearchPage(String texString) {
        showLoading();
        initSearchByName();
        netbarName = texString;
        searchNetbar(netbarName);

    }

    @Override
    public void httpSuccess(String method, Object obj) {
        hideLoading();
        String objStr = obj.toString();

        if (method.equals("netbar/listAllForOrder?")) {
            try {
                JSONObject jsonObj = new JSONObject(obj.toString());
                // Stored so that onLoadMore can decide whether another page exists.
                isLast = jsonObj.getInt("isLast");
                List<InternetBarInfo> bars;
                String strBars = jsonObj.getString("list");
                Gson gson = new Gson();
                Type type = new TypeToken<List<InternetBarInfo>>() {
                }.getType();
                bars = gson.fromJson(strBars, type);
                if (this.pageNum == 1) {
                    internetBars.clear();
                }
                this.internetBars.addAll(bars);
                adapter.notifyDataSetChanged();
                reserationsParentView.refreshFinish(0);
                reserationsParentView.loadmoreFinish(0);
                // Page 1 jumps back to the first row; an appended page keeps the user's place.
                if (this.pageNum == 1) {
                    reserationsListView.setSelection(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals("common/area/validchildren?")) {
            List<City> newCity = new Gson().fromJson(obj.toString(), new TypeToken<List<City>>() {
            }.getType());
            City city = PreferencesUtil.getSelectCity(mContext);
            city.setName("全部区域");
            // the area list is reloaded on every resume
            this.areas.clear();
            this.areas.add(city);
            this.areas.addAll(newCity);
        }
        // Same handling as the nearby branch above. Both modes share internetBars, adapter and the
        // list page's pull layout.
        if (method.equals("netbar/listAll?")) {
            try {
                JSONObject jsonObj = new JSONObject(obj.toString());
                isLast = jsonObj.getInt("isLast");
                List<InternetBarInfo> bars;
                String strBars = jsonObj.getString("list");
                Gson gson = new Gson();
                Type type = new TypeToken<List<InternetBarInfo>>() {
                }.getType();
                bars = gson.fromJson(strBars, type);
                if (this.pageNum == 1) {
                    internetBars.clear();
                }
                this.internetBars.addAll(bars);
                adapter.notifyDataSetChanged();
                reserationsParentView.refreshFinish(0);
                reserationsParentView.loadmoreFinish(0);
                if (this.pageNum == 1) {
                    reserationsListView.setSelection(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // No paging in this branch. No isLast is read, each reply replaces internetBarByNames, and
        // only the search page's refresh indicator is finished.
        if (method.equals("netbar/searchNetbar?")) {
            internetBarByNames.clear();
            List<InternetBarInfo> bars;
            Gson gson = new Gson();
            Type type = new TypeToken<List<InternetBarInfo>>() {
            }.getType();
            bars = gson.fromJson(objStr, type);
            internetBarByNames.addAll(bars);
            adapterByName.notifyDataSetChanged();
            nameParent_View.refreshFinish(0);
        }
    }

    @Override
    public void httpFailed(String method, String errorInfo) {
        hideLoading();
        // A failed load-more gives its page back, so the next one asks for the same page again.
        if (method.equals("netbar/listAllForOrder?") || method.equals("netbar/listAll?")) {
            // The floor of 1 keeps a failed first-page refresh from sending page 0 next time.
            if (pageNum > 1) {
                pageNum--;
            }
            reserationsParentView.refreshFinish(1);
            reserationsParentView.loadmoreFinish(1);
        }
        showToast(errorInfo);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.reserations_List:
                if (searchType == 0) {
                    if (WangYuApplication.getUser(mContext) != null) {
                        intent = new Intent();
                        intent.putExtra("netbarId", internetBars.get(position).getId());
                        intent.setClass(mContext, ReserveActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);
                        intent.putExtra(LoginActivity.LOGIN_TYPE, LoginActivity.LOGIN_FOR_LOGIN);
                        startActivity(intent);
                        showToast("请先登录");
                    }
                } else {
                    intent = new Intent();
                    intent.setClass(mContext, InternetBarActivity.class);
                    intent.putExtra("netbarId", internetBars.get(position).getId());
                    startActivity(intent);
                }
                break;

            case R.id.search_name_List:
                intent = new Intent();
                if (isReleaseWar) {
                    intent.setClass(mContext, ReleaseWarActivity.class);
                    intent.putExtra("netbar", internetBarByNames.get(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (searchType == 0) {
                    if (WangYuApplication.getUser(mContext) != null) {
                        intent = new Intent();
                        intent.putExtra("netbarId", internetBarByNames.get(position).getId());
                        intent.setClass(mContext, ReserveActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);
                        intent.putExtra(LoginActivity.LOGIN_TYPE, LoginActivity.LOGIN_FOR_LOGIN);
                        startActivity(intent);
                        showToast("请先登录");
                    }
                } else {
                    intent = new Intent();
                    intent.setClass(mContext, InternetBarActivity.class);
                    intent.putExtra("netbarId", internetBarByNames.get(position).getId());
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        REFRESH_TYPE = REFRESH;

        adapter.clearList();
        pageNum = 1;
        switch (searchType) {
            case 0:
                startHttpRequest();
                break;
            case 1:
                nameParent_View.refreshFinish(0);
                break;
            case 2:
                getAllNetbarList();
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (isLast == 0) {
            pageNum++;
            REFRESH_TYPE = ON_LOAD;
            switch (searchType) {
                case 0:
                    startHttpRequest();
                    break;
                case 1:
                    nameParent_View.loadmoreFinish(0);
                    break;
                case 2:
                    getAllNetbarList();
                    break;

                default:
                    break;
            }
        } else {
            showToast("已无更多数据");
            reserationsParentView.loadmoreFinish(2);
        }
    }

    /**
     * Sets the search title and icon and shows flipper child 1. The three setup methods differ
     * only in the title string and the child index.
     */
    public void initSearchByName() {
        netbarListTitle.setText(R.string.searchList);
        ivSearchModle.setImageResource(R.drawable.icon_search);
        ivSearchModle.setTag(R.drawable.icon_search);
        ivSearchModle.setVisibility(View.VISIBLE);
        searchFlipper.setDisplayedChild(1);
    }

    /**
     * Sends the coordinates and the search text. type is 1 when the activity runs in mode 0 and 0
     * otherwise. mContext is this activity after init, so the check reads this instance's
     * searchType.
     */
    public void searchNetbar(String netbarName) {
        Double longitude = Constant.Longitude;
        Double latitude = Constant.Latitude;
        params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("longitude", longitude + ""));
        params.add(new BasicNameValuePair("latitude", latitude + ""));
        params.add(new BasicNameValuePair("netbarName", netbarName));
        if (mContext instanceof ReservationListActivity) {
            ReservationListActivity activity = ((ReservationListActivity) mContext);
            if (activity.searchType == 0) {
                params.add(new BasicNameValuePair("type", "1"));
            } else {
                params.add(new BasicNameValuePair("type", "0"));
            }
        } else {
            params.add(new BasicNameValuePair("type", "0"));
        }

        httpConnector.callByPost("netbar/searchNetbar?", params);
    }

    /**
     * Mode 0 shows flipper child 0 under the nearby-list title.
     */
    public void initSearchByNearby() {
        netbarListTitle.setText(R.string.netbarList);
        ivSearchModle.setImageResource(R.drawable.icon_search);
        ivSearchModle.setTag(R.drawable.icon_search);
        ivSearchModle.setVisibility(View.VISIBLE);
        searchFlipper.setDisplayedChild(0);
    }

    /**
     * Mode 2 uses the same list page as mode 0, child 0, under its own title.
     */
    public void iniAllNetbar() {
        netbarListTitle.setText(R.string.netbarAllList);
        ivSearchModle.setImageResource(R.drawable.icon_search);
        ivSearchModle.setTag(R.drawable.icon_search);
        ivSearchModle.setVisibility(View.VISIBLE);
        searchFlipper.setDisplayedChild(0);
    }


    /**
     * Applies an area choice: stores its code, restarts at page 1 and re-sends the list request
     * for mode 0 or 2. The highlighted row and the bar label are updated after the request is
     * sent. In mode 1 only the row and label change.
     */
    private class AreaItemOnClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

            City area = ReservationListActivity.this.areas.get(pos);
            areaCode = area.getAreaCode();
            areaPopup.dismiss();
            pageNum = 1;
            if (searchType == 0) {
                startHttpRequest();
            } else if (searchType == 2) {
                getAllNetbarList();
            }

            areaPopup.adapter.setAreaSelected(pos);
            tvArea.setText(area.getName());
        }
    }


    /**
     * Same flow as the area listener, for the sort popup. The chosen status becomes type, which
     * both list requests send, and the bar's label shows the choice's text.
     */
    private class SearchTypeItemOnClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

            NetBarSearchType netBarSearchType = types.get(pos);
            type = netBarSearchType.getStatus();
            searchTypePopup.dismiss();
            pageNum = 1;
            if (searchType == 0) {
                startHttpRequest();
            } else if (searchType == 2) {
                getAllNetbarList();
            }

            searchTypePopup.adapter.setTypeSelected(pos);
            tvAll.setText(netBarSearchType.getSearchType());
        }
    }
}
