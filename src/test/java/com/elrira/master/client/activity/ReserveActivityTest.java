/*
 * Drives the reservation form through Robolectric against the local backend, then checks what that
 * backend stored and what the order screens show. The helpers build on each other: openForm
 * creates the form for bar 1, choose and press work its wheel and time dialogs, and reserve fills
 * every field, submits, confirms and returns the intent the form started. The list tests build
 * MyOrderActivity from that intent, find its reservations tab and wait on list contents, because
 * responses arrive off the main thread. Every dialog click is followed by idling the main looper,
 * or its handler never runs.
 */
package com.elrira.master.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.entity.OrderInfo;
import com.elrira.master.client.fragment.FragmentMyReserveOrder;
import com.elrira.master.client.http.HttpConnector;
import com.elrira.master.client.view.PullToRefreshLayout;
import com.elrira.master.client.view.WheelView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import backend.BackendServer;

/**
 * Issue 6: reserving a seat at a bar, the reservation in my orders and in its detail, and a form
 * with its data missing. A load-more of my reservations that failed asks for its page again.
 */
@RunWith(RobolectricTestRunner.class)
public class ReserveActivityTest {

    /**
     * Started fresh in every setUp; the tests both read its store to check requests and write to
     * it to seed extra rows.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // logged in as the stand-in's user 1, stored as LoginActivity stores it
        TestBackend.logIn("1");
    }

    private ReserveActivity openForm() {
        // The "netbarId" extra is the bar the form reserves at; the first test expects it back as
        // the stored netbar_id "1".
        return Robolectric.buildActivity(ReserveActivity.class, new Intent().putExtra("netbarId", "1"))
                .setup().get();
    }

    /** Opens the row's wheel dialog, turns the wheel to the index and presses "设定". */
    private void choose(ReserveActivity form, int row, int index) {
        form.findViewById(row).performClick();
        // The click has just opened the row's dialog, so the latest dialog is that one; the cast
        // assumes it is an AlertDialog holding a WheelView.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wheel_view_wv)).setSeletion(index);
        press(dialog);
    }

    /** A dialog's button hands its click on through the main looper. */
    private void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without idling, the button's listener stays queued and the form never receives the
        // chosen value.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the form (tomorrow 20:30, 3 hours, 3 machines, a deposit of 3, a remark), submits it,
     * confirms the deposit and returns the screen it opens once the stand-in has taken it.
     */
    private Intent reserve() {
        final ReserveActivity form = openForm();
        // The date goes first because choosing the day clears the start time; index 1 gives
        // tomorrow, so the stored begin_time becomes tomorrow() + " 20:30:00".
        choose(form, R.id.rlReserveDate, 1);
        form.findViewById(R.id.rlNetDate).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(20, 30);
        press(time);
        // Index 2 on the hours and machine wheels yields the 3 hours and 3 machines checked later
        // as hours and num.
        choose(form, R.id.rlNetTime, 2);
        choose(form, R.id.rlComputerNum, 2);
        // Index 1 on the deposit wheel yields the amount 3 checked later.
        choose(form, R.id.rlAp, 1);
        ((EditText) form.findViewById(R.id.edtRemark)).setText("靠窗");

        form.findViewById(R.id.btnSubmit).performClick();
        // The latest dialog is now the deposit confirmation opened by the submit click.
        press((AlertDialog) ShadowDialog.getLatestDialog());
        // The form finishes only after the backend has answered, so reading the started activity
        // any earlier would give null.
        TestBackend.waitForFinish(form);
        return shadowOf(form).getNextStartedActivity();
    }

    private static String tomorrow() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        // Uses the same yyyy-MM-dd pattern as the stored begin_time and the detail's date field.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void reservingStoresTheFormAndOpensMyOrders() {
        Intent next = reserve();

        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        List<JsonObject> reservations = server.store().list("reservations");
        // The new reservation is appended to the list, so the last element is the one just made.
        JsonObject made = reservations.get(reservations.size() - 1);
        assertEquals("1", made.get("userId").getAsString());
        assertEquals("1", made.get("netbar_id").getAsString());
        assertEquals(tomorrow() + " 20:30:00", made.get("begin_time").getAsString());
        assertEquals(3, made.get("hours").getAsInt());
        assertEquals(3, made.get("num").getAsInt());
        assertEquals(3, made.get("amount").getAsInt());
        assertEquals("靠窗", made.get("remark").getAsString());
        assertEquals("预定成功", ShadowToast.getTextOfLatestToast());
    }

    /** My orders' reservations tab. */
    private static FragmentMyReserveOrder reserveTab(MyOrderActivity orders) {
        // Scans every attached fragment and keeps the last reservations tab found; assertNotNull
        // fails the test if the tab was never attached.
        FragmentMyReserveOrder tab = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentMyReserveOrder) {
                tab = (FragmentMyReserveOrder) f;
            }
        }
        assertNotNull(tab);
        return tab;
    }

    @Test
    public void theReservationShowsInMyOrdersAndItsDetail() {
        // Reuses the intent the form started, so the order screen opens exactly as it does after a
        // real reservation.
        final MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, reserve()).setup().get();
        FragmentMyReserveOrder tab = reserveTab(orders);
        final ListView list = (ListView) tab.getView().findViewById(R.id.orderlist);
        // The list fills asynchronously; its first child appearing means the first page has been
        // bound.
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return list.getChildCount() > 0;
            }
        });
        // newest first: the one just made
        View row = list.getChildAt(0);
        assertEquals("星河网咖", text(row, R.id.tv_bar_name));
        assertEquals("3小时", text(row, R.id.tv_reservation_time));
        assertEquals("3机位", text(row, R.id.tv_seating));
        assertEquals("未处理", text(row, R.id.tv_order_status));

        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(ReserveOrderActivity.class.getName(), detail.getComponent().getClassName());
        final ReserveOrderActivity shown = Robolectric.buildActivity(ReserveOrderActivity.class, detail).setup().get();
        // An empty bar name means the detail request has not answered yet; the asserts below would
        // otherwise read blank fields.
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return text(shown.getWindow().getDecorView(), R.id.order_netbar_name).length() > 0;
            }
        });
        assertEquals("星河网咖", text(shown.getWindow().getDecorView(), R.id.order_netbar_name));
        assertEquals(tomorrow(), text(shown.getWindow().getDecorView(), R.id.order_internet_date));
        assertEquals("3小时", text(shown.getWindow().getDecorView(), R.id.order_inter_time));
        assertEquals("3台", text(shown.getWindow().getDecorView(), R.id.order_pc_count));
        assertEquals("3元", text(shown.getWindow().getDecorView(), R.id.order_netbar_tip));
        assertEquals("【订单】已提交", text(shown.getWindow().getDecorView(), R.id.order_state));
    }

    @Test
    public void aFormWithoutItsStartTimeIsRefused() {
        ReserveActivity form = openForm();
        // Taken before the submit so an unchanged count proves no reservation was sent.
        int before = server.store().list("reservations").size();
        // choosing the day clears the start time, which must be picked again
        choose(form, R.id.rlReserveDate, 1);
        form.findViewById(R.id.btnSubmit).performClick();
        // Idled so the toast posted by the refusal is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请填写预定信息", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(before, server.store().list("reservations").size());
    }

    @Test
    public void aLoadMoreThatFailedAsksForTheSamePageAgain() throws IOException {
        // eleven reservations of user 1: a page of ten, then the oldest
        for (int i = 0; i < 8; i++) {
            // Each copy keeps reservation 3's fields, its user included, and only takes a fresh
            // reserve_id from nextId, so the list just grows by eight.
            JsonObject copy = server.store().find("reservations", "reserve_id", "3").deepCopy();
            copy.addProperty("reserve_id", server.store().nextId("reservations", "reserve_id"));
            server.store().array("reservations").add(copy);
        }
        FragmentMyReserveOrder tab = reserveTab(Robolectric.buildActivity(MyOrderActivity.class).setup().get());
        ListView list = (ListView) tab.getView().findViewById(R.id.orderlist);
        // The first request returns a full page of ten, leaving exactly one row for page two.
        TestBackend.waitForCount(list, 10);
        PullToRefreshLayout pull = (PullToRefreshLayout) tab.getView().findViewById(R.id.refresh_view);
        // The working base URL is kept so it can be put back after the failure.
        String backend = HttpConnector.getSERVICE_HTTP_AREA();
        HttpConnector.setSERVICE_HTTP_AREA(TestBackend.deadAddress());
        tab.onLoadMore(pull);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return "网络请求运行发生意外".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // If the failed request had moved the page counter on, this second load-more would ask for
        // a page past the end and the list would stay at ten.
        HttpConnector.setSERVICE_HTTP_AREA(backend);
        tab.onLoadMore(pull);
        TestBackend.waitForCount(list, 11);
        // Position 10 is the eleventh row, which must be the oldest reservation, reserve_id "1".
        assertEquals("1", ((OrderInfo) list.getAdapter().getItem(10)).getReserve_id());
    }
}
