/*
 * Shows information categories as swipeable tabs, with a drop-down grid for jumping straight to a
 * category. initViews starts one category request through loadCategories. A successful reply
 * refills catalogs, stores the raw array in DataCache under typeCacheKey and builds one fragment
 * per catalog in setupViewPager. A failed request reads that cached array on a background
 * AsyncTask; if it yields catalogs the pager is built the same way, otherwise the error page is
 * shown and a tap on it asks again. The catalogs list is handed to both the pager adapter and the
 * popup grid adapter, and onItemClick uses the grid position as the pager index.
 */
package com.elrira.master.client.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrira.master.client.R;
import com.elrira.master.client.adapter.InfoCatalogAdapter;
import com.elrira.master.client.adapter.InfoPagerAdapter;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.entity.InforCatalog;
import com.elrira.master.client.ui.basefragment.BaseFragment;
import com.elrira.master.client.ui.baseactivity.BaseActivity;
import com.elrira.master.client.ui.fragment.FragmentInfoMatchItem;
import com.elrira.master.client.ui.fragment.FragmentInfoVideoItem;
import com.elrira.master.client.ui.fragment.FragmentInformationItem;
import com.elrira.master.client.utils.DataCache;
import com.elrira.master.client.utils.LogUtil;
import com.elrira.master.client.utils.ViewStateUtil;
import com.elrira.master.client.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.vp_tabs)
    PagerSlidingTabStrip tabStrip;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.img_show_type_pop)
    ImageView imgPop;
    @Bind(R.id.view_pop_down_filter)
    View popDown;
    @Bind(R.id.view_info_alpha)
    View alphaView;
    @Bind(R.id.exception_page)
    LinearLayout llException;
    @Bind(R.id.tvLeftTitle)
    TextView tvLeftTitle;
    @Bind(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @Bind(R.id.tv_err_title)
    TextView tvError;
    /**
     * Cache key under which the last successfully fetched category array is written and later read
     * back.
     */
    private final String typeCacheKey = "information_type";
    private DataCache cacheManager;

    private Context context;

    private PopupWindow filterPopup;
    /**
     * Filled by setupViewPager, one fragment appended per catalog, and handed to the pager
     * adapter.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    /*分类下拉列表*/
    private List<InforCatalog> catalogs = new ArrayList<>();
    /**
     * Set true when the popup opens and back to false 500 ms after it is dismissed.
     */
    private boolean isPopupShowing = false;
    /**
     * Guards loadCategories against a second request; only loadCachedCategories sets it back to
     * false.
     */
    private boolean categoryRequested = false;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.fragment_information_v3);
        // Views must be bound before initViews, which touches llException, tvError and rlToolbar
        // straight away.
        ButterKnife.bind(this);
        context = this;
        initViews();
    }


    @Override
    protected void initViews() {
        super.initViews();
        getWindow().setBackgroundDrawable(null);
        statisticsPageId = "1000";

        //加载失败提示
        llException.setVisibility(View.GONE);
        tvError.setText("呀,好像出现了一丢丢问题，点击刷新");

        cacheManager = DataCache.getInstance(context);
        rlToolbar.setBackgroundResource(R.drawable.internet_bar_beijing);
        // Only starts the request; the reply arrives later through onSuccess or onFailure.
        loadCategories();
        tvLeftTitle.setText(R.string.information);
        tvLeftTitle.setVisibility(View.VISIBLE);
        setTitleContainer(rlToolbar);
        setStatusBarView(rlToolbar);
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Sends the request unless one is under way or answered; a failed one (loadCachedCategories)
     * lets the error page's retry ask again.
     */
    private void loadCategories() {
        if(categoryRequested) return;
        // Set before sending so any call made while this request is pending returns at once.
        categoryRequested = true;
        // The third argument is the tag that comes back as the url in onSuccess and onFailure.
        sendHttpRequest(HttpConnector.getSERVICE_HTTP_AREA() + "v2/activity/info/category", null, "v2/activity/info/category");
    }

    /**
     * 关闭popup
     */
    public void dismissPopup() {
        // The null check covers the case where showTypePopup has never run, so no popup exists
        // yet.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    /**
     * 设置viewPager
     */
    private void setupViewPager() {
        if (catalogs != null && !catalogs.isEmpty()) {
            for (int i = 0; i < catalogs.size(); i++) {
                InforCatalog catalog = catalogs.get(i);
                //判断资讯类型，2：视频，3：赛事，其余：资讯
                if (catalog.getParent().getType() == 2) {
                    // Each fragment receives its loop index i together with catalogs.get(i).
                    fragments.add(FragmentInfoVideoItem.newInstance(i, catalog));
                } else if (catalog.getParent().getType() == 3) {
                    fragments.add(FragmentInfoMatchItem.newInstance(i, catalog));
                } else {
                    fragments.add(FragmentInformationItem.newInstance(i, catalog));
                }
            }
            // The registration key is the class's simple name plus "_content", for example
            // "InformationListActivity_content".
            ViewStateUtil.register(this.getClass().getSimpleName() + "_content", viewPager);
            InfoPagerAdapter adapter = new InfoPagerAdapter(getSupportFragmentManager(),
                    fragments, catalogs);
            // The limit equals the page count, so every category page stays alive; with 5 catalogs
            // the limit is 5, and no page is ever more than 4 away from the current one.
            viewPager.setOffscreenPageLimit(catalogs.size());
            viewPager.setAdapter(adapter);
            // Attached only after setAdapter, so the strip receives a pager that already has its
            // pages.
            tabStrip.setViewPager(viewPager);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        // Both the filter icon and the dimming view are routed to this activity's onClick.
        imgPop.setOnClickListener(this);
        alphaView.setOnClickListener(this);
    }

    @Override
    public void onSuccess(JSONObject object, String url) {
        super.onSuccess(object, url);
        LogUtil.log(TAG, "object : " + object.toString());
        // A successful reply for any url hides an error page left by an earlier failure.
        llException.setVisibility(View.GONE);
        // Compared against the tag given to sendHttpRequest, not the full address.
        if ("v2/activity/info/category".endsWith(url)) {
            Gson gson = new Gson();
            try {
                // Cleared before parsing, so the list shared with the adapters holds only this
                // reply's catalogs.
                catalogs.clear();
                // The reply's "object" field must be a JSON array of catalogs; if it is missing,
                // JSONException is caught below after catalogs has already been emptied.
                List<InforCatalog> queryCatalogs = gson.fromJson(object.getJSONArray("object").toString(),
                        new TypeToken<List<InforCatalog>>() {
                        }.getType());
                catalogs.addAll(queryCatalogs);

                // The raw array is kept so loadCachedCategories can rebuild the tabs when a later
                // request fails.
                cacheManager.putJSONArray(typeCacheKey, object.getJSONArray("object"));
                setupViewPager();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String error, String url) {
        super.onFailure(error, url);
        // Any failed request, whatever its url, falls back to the cached categories.
        loadCachedCategories();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the dimmed area closes the popup, and its dismiss override restores the
            // pager.
            case R.id.view_info_alpha:
                filterPopup.dismiss();
                break;
            // exception_page only gets this listener in onCatalogsLoaded, after neither the
            // network nor the cache gave any catalogs.
            case R.id.exception_page:
                loadCategories();
                break;
            case R.id.img_show_type_pop://显示选择type的画面
                showTypePopup();
                break;
            // The close icon inside the popup is wired to this handler in showTypePopup.
            case R.id.img_close:
                filterPopup.dismiss();
                break;
        }
    }

    /**
     * 展示资讯类型弹出框
     */
    private void showTypePopup() {
        // The popup and its grid are built only on the first open and reused on later opens.
        if (filterPopup == null) {
            // dismiss is overridden so every way of closing (outside touch, close icon, grid pick,
            // dimmed area) undoes what showTypePopup set.
            filterPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                @Override
                public void dismiss() {
                    super.dismiss();
                    alphaView.setVisibility(View.GONE);
                    viewPager.setEnabled(true);
                    viewPager.setClickable(true);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isPopupShowing = false;
                        }
                    }, 500);
                }
            };
            filterPopup.setAnimationStyle(R.style.pop_anim);
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_video_type_pop, null);
            GridView grid_type = (GridView) contentView.findViewById(R.id.grid_info);
            // The grid adapter is given the same catalogs list that the pager adapter was built
            // from.
            grid_type.setAdapter(new InfoCatalogAdapter(context, catalogs));
            ImageView imgClose = (ImageView) contentView.findViewById(R.id.img_close);
            imgClose.setOnClickListener(this);
            grid_type.setOnItemClickListener(this);
            filterPopup.setContentView(contentView);
            filterPopup.setOutsideTouchable(true);
            filterPopup.setFocusable(true);
            filterPopup.update();
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            // A transparent background means the popup adds no backdrop of its own; the dimming
            // comes from alphaView.
            filterPopup.setBackgroundDrawable(dw);
        }
        // While the popup is open the dimming view shows and the pager is disabled; the dismiss
        // override reverses each of these steps.
        alphaView.setVisibility(View.VISIBLE);
        // Drops down directly below popDown, with no offset.
        filterPopup.showAsDropDown(popDown, 0, 0);
        viewPager.setEnabled(false);
        viewPager.setClickable(false);
        isPopupShowing = true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closes the popup first, then scrolls with animation to the page at the tapped grid
        // position.
        filterPopup.dismiss();
        viewPager.setCurrentItem(position, true);
    }

    private void loadCachedCategories(){
        // The cache is read off the main thread, and the result reaches onCatalogsLoaded through
        // onPostExecute.
        new CatalogCacheTask().execute();
        categoryRequested = false;
    }

    /**
     * Reads cached catalogs in doInBackground and hands them to onCatalogsLoaded on the main
     * thread.
     */
    class CatalogCacheTask extends AsyncTask<Void,Void,List<InforCatalog>>{
        @Override
        protected List<InforCatalog> doInBackground(Void... params) {
            JSONArray array = cacheManager.getJSONArray(typeCacheKey);
            Gson gson = new Gson();

            List<InforCatalog> queryCatalogs;
            // If the cache returns null, array.toString() throws; that and any parse error are
            // caught and give an empty list, which onCatalogsLoaded turns into the error page.
            try {
                queryCatalogs = gson.fromJson(array.toString(),
                        new TypeToken<List<InforCatalog>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                queryCatalogs = new ArrayList<>();
            }
            return queryCatalogs;
        }

        @Override
        protected void onPostExecute(List<InforCatalog> inforCatalogs) {
            super.onPostExecute(inforCatalogs);
            onCatalogsLoaded(inforCatalogs);
        }
    }

    /**
     * A null or empty list shows the error page and makes it clickable for a retry; otherwise the
     * list replaces catalogs and the pager is built.
     */
    protected void onCatalogsLoaded(List<InforCatalog> inforCatalogs){
        if(inforCatalogs==null || inforCatalogs.isEmpty()){
            llException.setVisibility(View.VISIBLE);
            llException.setOnClickListener(this);
        }else{
            catalogs.clear();
            catalogs.addAll(inforCatalogs);
            setupViewPager();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭popup
        dismissPopup();
    }
}
