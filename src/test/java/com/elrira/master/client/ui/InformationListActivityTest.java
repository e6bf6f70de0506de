/*
 * Drives the information list screen against an in-process test backend that is started fresh
 * before each test. The catalogs arrive asynchronously and become ViewPager tabs, and each page's
 * fragment then loads its own items, so the tests poll conditions instead of sleeping. Some tests
 * point HttpConnector's static base address at a dead one to reach other paths: the cached
 * catalogs, the error page with its retry, and a failed next page being asked for again. The
 * DataCache entry "information_type" carries the catalogs from one visit to the next.
 */
package com.elrira.master.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.adapter.InfoPagerAdapter;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.ui.fragment.FragmentInfoMatchItem;
import com.elrira.master.client.ui.fragment.FragmentInfoVideoItem;
import com.elrira.master.client.ui.fragment.FragmentInformationItem;
import com.elrira.master.client.utils.DataCache;
import com.elrira.master.client.view.HasErrorListView;
import com.elrira.master.client.view.pullToRefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import java.io.IOException;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * Issue 12: the information section, its catalogs as tabs and a match catalog's items; with the
 * backend down, the catalogs cached from the last visit, or the error page and its retry.
 * Issue 19: the 新闻 tab lists its catalog's items. Issue 23: a next page that failed is asked
 * for again.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationListActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // Each test gets its own server, and aFailedNextPageIsAskedForAgain edits that server's
        // store before the screen opens.
        server = TestBackend.start();
    }

    private static ViewPager pager(InformationListActivity screen) {
        return (ViewPager) screen.findViewById(R.id.viewpager);
    }

    private static void waitForTabs(final InformationListActivity screen) {
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The pager gets its adapter only once the catalogs are in, so a non-null adapter
                // means the tabs exist.
                return pager(screen).getAdapter() != null;
            }
        });
    }

    private static String tab(InformationListActivity screen, int index) {
        // The tab strip's first child holds one TextView per tab, in the same order as the pager's
        // pages.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.vp_tabs)).getChildAt(0);
        return ((TextView) tabs.getChildAt(index)).getText().toString();
    }

    /** The list of the page's catalog (matches, news or videos), once it holds count rows. */
    private static HasErrorListView matchList(InformationListActivity screen, int page, final int count) {
        FragmentInfoMatchItem fragment = (FragmentInfoMatchItem) ((InfoPagerAdapter) pager(screen).getAdapter()).getItem(page);
        // The fragment's root view is the pull-to-refresh wrapper; the rows live in the list
        // inside it.
        final HasErrorListView list = ((PullToRefreshListView) fragment.getView()).getRefreshableView();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Both checks are needed: the count proves the page's items arrived, and a
                // laid-out child makes sure callers' getChildAt(0) is not null.
                return list.getAdapter().getCount() == count && list.getChildCount() > 0;
            }
        });
        return list;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.fragmentInfoMatchTvTitleItem)).getText().toString();
    }

    /** An address where nothing listens. */
    @Test
    public void catalogsAreTabsAndAMatchPageListsItsItems() {
        InformationListActivity screen = Robolectric.buildActivity(InformationListActivity.class).setup().get();
        waitForTabs(screen);
        InfoPagerAdapter pages = (InfoPagerAdapter) pager(screen).getAdapter();
        // The backend offers four catalogs: a match catalog at 0, the 新闻 news catalog at 1, a
        // video catalog at 2 and another match catalog at 3.
        assertEquals(4, pages.getCount());
        assertEquals("赛事", tab(screen, 0));
        assertEquals("城市赛", tab(screen, 3));
        assertTrue(pages.getItem(1) instanceof FragmentInformationItem);
        assertTrue(pages.getItem(2) instanceof FragmentInfoVideoItem);

        HasErrorListView list = matchList(screen, 0, 4);
        View topic = list.getChildAt(0);
        assertEquals("全国网吧联赛专题", title(topic));
        assertEquals("1.3万人浏览", ((TextView) topic.findViewById(R.id.fragmentInfoMatchTvBrowseItem)).getText().toString());
        assertEquals("12篇文章", ((TextView) topic.findViewById(R.id.fragmentInfoMatchTvArticleItem)).getText().toString());
        // Each row opens a different screen for its item type: a topic row opens
        // InformationTopicActivity with activityId and zhuanTitle, an article row opens
        // InformationDetailActivity with id, and an atlas row opens InformationAtlasActivity with
        // activityId.
        topic.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(InformationTopicActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("activityId"));
        assertEquals("全国网吧联赛专题", opened.getStringExtra("zhuanTitle"));
        list.getChildAt(1).performClick();
        opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(InformationDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("id"));
        list.getChildAt(2).performClick();
        opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(InformationAtlasActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra("activityId"));

        // the popup's grid jumps to a catalog's page, which then loads its own items
        screen.findViewById(R.id.img_show_type_pop).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.grid_info);
        assertEquals(4, grid.getAdapter().getCount());
        // The arguments are a null view, position 3 and id 3, which pick the fourth catalog. The
        // popup must close and the pager must move to page 3, whose fragment then loads just its
        // one item.
        grid.performItemClick(null, 3, 3);
        assertFalse(popup.isShowing());
        assertEquals(3, pager(screen).getCurrentItem());
        assertEquals("杭州城市赛专题", title(matchList(screen, 3, 1).getChildAt(0)));

        // the 新闻 tab lists its catalog's articles
        pager(screen).setCurrentItem(1);
        HasErrorListView news = matchList(screen, 1, 2);
        assertEquals("新版本更新公告", title(news.getChildAt(0)));
        assertEquals("暑期网吧优惠活动开启", title(news.getChildAt(1)));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws IOException {
        // Ten copies of item 2, with ids 100 to 109, join the four seeded items of catalog 0. That
        // gives 14 in all: a first page of 10 (waited for at 241), then the remaining 4 (waited
        // for at 255).
        for (int i = 0; i < 10; i++) {
            JsonObject item = server.store().find("infoItems", "id", "2").deepCopy();
            item.addProperty("id", 100 + i);
            server.store().array("infoItems").add(item);
        }
        InformationListActivity screen = Robolectric.buildActivity(InformationListActivity.class).setup().get();
        waitForTabs(screen);
        HasErrorListView list = matchList(screen, 0, 10);
        // The list's parent is the pull-to-refresh view that receives the drag.
        final PullToRefreshListView refresh = (PullToRefreshListView) list.getParent();

        // page 2 fails on the network, then comes when pulled up again
        HttpConnector.setSERVICE_HTTP_AREA(TestBackend.deadAddress());
        pullUp(refresh);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The refresh view's last child is hidden again once the failed load has ended, so
                // the second pull-up below starts a fresh request.
                return refresh.getChildAt(refresh.getChildCount() - 1).getVisibility() == View.GONE;
            }
        });
        // With the address restored, the count reaches 14 only if the second pull-up asks for page
        // 2 again rather than moving on to page 3.
        HttpConnector.setSERVICE_HTTP_AREA(server.getBaseUrl());
        pullUp(refresh);
        matchList(screen, 0, 14);
    }

    /** Pulled up at the end of the list, as a finger does. */
    private static void pullUp(PullToRefreshListView refresh) {
        // The view is measured and laid out at 1000×4000 so it has a size, knows its list end is
        // in view, and the touch coordinates fall inside it.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1000, 4000);
        // A press at y=2000 is dragged up to y=1000 and released there; the upward pull past the
        // list's end is what triggers the next-page load.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 2000, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, 1000, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 15, MotionEvent.ACTION_MOVE, 500, 1000, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 500, 1000, 0));
    }

    @Test
    public void withTheBackendDownTheCachedCatalogsShow() throws IOException {
        // The first visit, with the backend up, fills the catalog cache that the offline visit
        // reads.
        waitForTabs(Robolectric.buildActivity(InformationListActivity.class).setup().get());

        HttpConnector.setSERVICE_HTTP_AREA(TestBackend.deadAddress());
        InformationListActivity offline = Robolectric.buildActivity(InformationListActivity.class).setup().get();
        waitForTabs(offline);
        assertEquals(4, pager(offline).getAdapter().getCount());
        assertEquals("新闻", tab(offline, 1));
        // Cached catalogs count as success, so the error page must stay hidden even though the
        // request failed.
        assertEquals(View.GONE, offline.findViewById(R.id.exception_page).getVisibility());
    }

    @Test
    public void withNothingCachedTheErrorPageShowsAndRetries() throws IOException {
        // nothing from an earlier visit
        DataCache.getInstance(RuntimeEnvironment.getApplication()).putJSONArray("information_type", new JSONArray());
        // The live address is saved so that the retry further down can reach the backend again.
        String backend = HttpConnector.getSERVICE_HTTP_AREA();
        HttpConnector.setSERVICE_HTTP_AREA(TestBackend.deadAddress());
        InformationListActivity screen = Robolectric.buildActivity(InformationListActivity.class).setup().get();
        final View errorPage = screen.findViewById(R.id.exception_page);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return errorPage.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("呀,好像出现了一丢丢问题，点击刷新",
                ((TextView) screen.findViewById(R.id.tv_err_title)).getText().toString());

        HttpConnector.setSERVICE_HTTP_AREA(backend);
        // Clicking the error page sends the catalog request again, and this time it succeeds.
        errorPage.performClick();
        waitForTabs(screen);
        assertEquals(View.GONE, errorPage.getVisibility());
        assertEquals("赛事", tab(screen, 0));
    }
}
