/*
 * Drives the bar page and the claim, rating and error report screens it opens, against the backend
 * started in setUp with user 1 logged in. Each follow-on screen is built from the intent the page
 * started, after a round trip through a parcel, so it gets the bar as it would between real
 * screens. Results from screens started for a result are delivered back by hand. Favourite toggles
 * are watched through the event dispatcher, and stored favourites, claims, comments, uploads and
 * reports are read from the backend store.
 */
package com.elrira.master.client.ui.internetBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.activity.SubjectActivity;
import com.elrira.master.client.event.EventDispatcher;
import com.elrira.master.client.ui.PovinceActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Issue 10: the newer bar page (favourite) and the screens it opens with the bar (claim, rating,
 * error report), each given the bar as the page hands it on, through a parcel as between screens.
 * Issue 18: each service button opens its own page.
 */
@RunWith(RobolectricTestRunner.class)
public class InternetBarActivityTest {

    /**
     * Backend for the current test, read for what each screen stored.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // logged in as the stand-in's user 1, stored as LoginActivity stores it
        TestBackend.logIn("1");
    }

    /** Opens the bar's page as InternetBarActivity.start does and waits until it shows. */
    private static InternetBarActivity open(String id) {
        // The bar id goes in as a string extra; the name label filling in marks the bar's reply as
        // handled.
        final InternetBarActivity page = Robolectric.buildActivity(InternetBarActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        waitForText(page, R.id.internetBarTvName);
        return page;
    }

    private static void waitForText(final Activity screen, final int id) {
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Any non-empty text counts as loaded.
                return text(screen, id).length() > 0;
            }
        });
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Whether user 1's favourites in the stand-in's store hold the bar. */
    private boolean favoured(String barId) {
        for (JsonObject favor : server.store().filter("netbarFavors", "userId", "1")) {
            // Ids are compared as strings, so numeric and string ids in the store match alike.
            if (favor.get("netbarId").getAsString().equals(barId)) {
                return true;
            }
        }
        return false;
    }

    /** The intent as the next screen gets it: written to a parcel and read back. */
    private static Intent parcelled(Intent intent) {
        // The write and then the read from position 0 unmarshal the extras anew. An extra that
        // cannot be written to a parcel fails here, as it would between screens.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void barPageShowsTheBarAndTogglesItsFavourite() {
        final List<List<Object>> events = new ArrayList<List<Object>>();
        EventDispatcher.EventListener listener = new EventDispatcher.EventListener() {
            @Override
            public <T> void onEvent(T... values) {
                // Each event's values are kept as a list so the order and content of both toggles
                // can be checked.
                events.add(new ArrayList<Object>(Arrays.asList(values)));
            }
        };
        // The dispatcher is shared through getInstance, so the listener is removed in finally to
        // keep it out of later tests.
        EventDispatcher.getInstance().register(EventDispatcher.EventType.COLLECTSTATE, listener);
        try {
            InternetBarActivity page = open("1");
            assertEquals("星河网咖", text(page, R.id.internetBarTvName));
            assertEquals("旗舰店", text(page, R.id.internetBarTvNameToo));
            assertEquals("2人评分", text(page, R.id.internetBarTvGradePeople));
            assertEquals("去评分", text(page, R.id.internetBarTvBottom));
            ViewGroup tags = (ViewGroup) page.findViewById(R.id.internetBarLlLabel);
            assertEquals(2, tags.getChildCount());
            assertEquals("环境舒适", ((TextView) tags.getChildAt(0).findViewById(R.id.internetBarFeatureTvLabel)).getText());
            // week 23's ranking: bar 3 first, this bar second
            assertEquals("排名：2", text(page, R.id.internerBarIntegralTvIntegralRanking));
            assertEquals("夜猫玩家", text(page, R.id.internerBarIntegralTvMvpName));
            assertEquals("城市网吧联赛·春季赛", text(page, R.id.internetBarTvMatch));

            // The first click favourites bar 1 and sends one event carrying 1, 1 and true.
            page.findViewById(R.id.internerBarIvCollect).performClick();
            TestBackend.waitUntil(new TestBackend.Condition() {
                @Override
                public boolean holds() {
                    return !events.isEmpty();
                }
            });
            assertEquals("收藏网吧成功", ShadowToast.getTextOfLatestToast());
            assertEquals(Arrays.<Object>asList(1, 1, true), events.get(0));
            assertTrue(favoured("1"));

            // The second click removes bar 1 with an event ending in false. User 1's favourite bar
            // 2 is left in place, so only this bar is affected.
            page.findViewById(R.id.internerBarIvCollect).performClick();
            TestBackend.waitUntil(new TestBackend.Condition() {
                @Override
                public boolean holds() {
                    return events.size() == 2;
                }
            });
            assertEquals(Arrays.<Object>asList(1, 1, false), events.get(1));
            assertFalse(favoured("1"));
            assertTrue(favoured("2"));
        } finally {
            EventDispatcher.getInstance().unregister(EventDispatcher.EventType.COLLECTSTATE, listener);
        }
    }

    /** The address that the page's service button opens. */
    private static String servicePage(InternetBarActivity page, int button) {
        // Takes the intent the button started, builds that web screen, and reads the address its
        // WebView last loaded.
        page.findViewById(button).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        SubjectActivity subject = Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
        return shadowOf((WebView) subject.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void eachServiceOpensItsOwnPage() {
        InternetBarActivity page = open("1");
        // Both services load the same address, differing only in the final i value: 1 for one
        // service, 5 for the other.
        String subject = server.getBaseUrl() + "subject?html5_type=35&id=1&i=";
        assertEquals(subject + "1", servicePage(page, R.id.internetBarTvRenew));
        assertEquals(subject + "5", servicePage(page, R.id.internetBarTvTakeOut));
    }

    @Test
    public void unclaimedBarIsClaimedWithAValidPhone() {
        // Bar 2 has no claim yet, so the bottom button claims instead of rating.
        InternetBarActivity page = open("2");
        assertEquals("认领网吧", text(page, R.id.internetBarTvBottom));
        page.findViewById(R.id.internetBarTvBottom).performClick();
        Intent claimIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(ClaimNetbarActivity.class.getName(), claimIntent.getComponent().getClassName());
        ClaimNetbarActivity claim = Robolectric.buildActivity(ClaimNetbarActivity.class, parcelled(claimIntent))
                .setup().get();
        assertEquals("极速网吧", text(claim, R.id.claimNetbarTvName));

        ((EditText) claim.findViewById(R.id.claimNetbarEtPhone)).setText("1391234567");
        claim.findViewById(R.id.claimNetbarBtSure).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store().array("netbarClaims").size());

        ((EditText) claim.findViewById(R.id.claimNetbarEtPhone)).setText("13912345678");
        ((EditText) claim.findViewById(R.id.claimNetbarEtLicense)).setText("91110000MA01234567");
        claim.findViewById(R.id.claimNetbarBtSure).performClick();
        TestBackend.waitForFinish(claim);
        assertEquals("成功认领", ShadowToast.getTextOfLatestToast());
        JsonObject kept = server.store().find("netbarClaims", "netbarId", "2");
        assertEquals("13912345678", kept.get("phoneNum").getAsString());
        assertEquals("91110000MA01234567", kept.get("businessLicenseNum").getAsString());
        assertEquals("1", kept.get("userId").getAsString());

        // Reopened, bar 2 now offers rating instead of a claim.
        assertEquals("去评分", text(open("2"), R.id.internetBarTvBottom));
    }

    @Test
    public void ratingIsSentWithItsTagsAndReloadsThePage() {
        InternetBarActivity page = open("1");
        page.findViewById(R.id.internetBarTvBottom).performClick();
        // Rating is started for a result, so the page can reload when it returns.
        ShadowActivity.IntentForResult rate = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(NetbarEvaluateActivity.class.getName(), rate.intent.getComponent().getClassName());
        // the page hands on the bar with its score panel
        final NetbarEvaluateActivity evaluate = Robolectric.buildActivity(NetbarEvaluateActivity.class,
                parcelled(rate.intent)).setup().get();
        final ViewGroup tags = (ViewGroup) evaluate.findViewById(R.id.netbarEvaluateTlLable);
        // The tags arrive in a reply of their own, so the test waits for them before counting.
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return tags.getChildCount() > 0;
            }
        });
        assertEquals("星河网咖", text(evaluate, R.id.tvTitle));
        assertEquals(6, tags.getChildCount());

        ((RatingBar) evaluate.findViewById(R.id.netbarEvaluateRbGrade)).setRating(4.5f);
        TextView tag = (TextView) tags.getChildAt(0).findViewById(R.id.internetBarFeatureTvLabel);
        tag.performClick();
        evaluate.findViewById(R.id.netbarEvaluateTvSubmit).performClick();
        TestBackend.waitForFinish(evaluate);
        JsonObject comment = null;
        // Keeps the last of user 1's comments, which is the one just sent.
        for (JsonObject c : server.store().filter("netbarComments", "userId", "1")) {
            comment = c;
        }
        assertEquals(4.5, comment.get("score").getAsDouble(), 0);
        assertEquals(tag.getText().toString(), comment.get("tag").getAsString());
        // The comment is stored under today's date, in ISO form.
        assertEquals(LocalDate.now().toString(), comment.get("date").getAsString());

        // Delivering the result makes the page reload, and the count of raters goes from 2 to 3.
        shadowOf(page).receiveResult(rate.intent, shadowOf(evaluate).getResultCode(),
                shadowOf(evaluate).getResultIntent());
        final InternetBarActivity reloaded = page;
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return text(reloaded, R.id.internetBarTvGradePeople).equals("3人评分");
            }
        });
    }

    @Test
    public void secondRatingTheSameDayShowsTheFirstAsDone() {
        // Seeds a comment by user 1 on bar 1 dated today, so the rating screen opens as already
        // rated.
        JsonObject today = new JsonObject();
        today.addProperty("userId", 1);
        today.addProperty("netbarId", 1);
        today.addProperty("score", 3.5);
        today.addProperty("tag", "网速快,干净整洁");
        today.addProperty("date", LocalDate.now().toString());
        server.store().array("netbarComments").add(today);

        InternetBarActivity page = open("1");
        page.findViewById(R.id.internetBarTvBottom).performClick();
        final NetbarEvaluateActivity evaluate = Robolectric.buildActivity(NetbarEvaluateActivity.class,
                parcelled(shadowOf(page).getNextStartedActivityForResult().intent)).setup().get();
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // A disabled submit button marks that the earlier rating has been applied.
                return !evaluate.findViewById(R.id.netbarEvaluateTvSubmit).isEnabled();
            }
        });
        assertEquals("非常感谢，您今日已评分过！", text(evaluate, R.id.netbarEvaluateTvSubmit));
        assertEquals("每日限评分一次", text(evaluate, R.id.netbarEvaluateTvHint));
        RatingBar stars = (RatingBar) evaluate.findViewById(R.id.netbarEvaluateRbGrade);
        assertTrue(stars.isIndicator());
        assertEquals(3f, stars.getRating(), 0);
        ViewGroup tags = (ViewGroup) evaluate.findViewById(R.id.netbarEvaluateTlLable);
        // Only the two tags of today's comment are shown, and the second is selected.
        assertEquals(2, tags.getChildCount());
        assertTrue(tags.getChildAt(1).findViewById(R.id.internetBarFeatureTvLabel).isSelected());
        assertEquals(View.GONE, evaluate.findViewById(R.id.netbarEvaluateTvRefresh).getVisibility());
        // Two earlier comments plus the seeded one: no new comment was stored.
        assertEquals(3, server.store().filter("netbarComments", "netbarId", "1").size());
    }

    @Test
    public void errorReportIsSentWithAreaAndPhoto() throws IOException {
        InternetBarActivity page = open("1");
        page.findViewById(R.id.internetBarTvErrorRecovery).performClick();
        Intent reportIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(UploadNetErrorActivity.class.getName(), reportIntent.getComponent().getClassName());
        // visible() attaches the window so views are laid out, which the photo list's view holders
        // need below.
        final UploadNetErrorActivity report = Robolectric.buildActivity(UploadNetErrorActivity.class,
                parcelled(reportIntent)).setup().visible().get();
        // Submit starts disabled.
        assertFalse(report.findViewById(R.id.btnSure).isEnabled());

        // type 0 (wrong info) with the corrected name and the area from the area list
        report.findViewById(R.id.llNetbarInfoError).performClick();
        assertEquals(View.VISIBLE, report.findViewById(R.id.llNetBarInfoForm).getVisibility());
        ((EditText) report.findViewById(R.id.edtNameWrong)).setText("星河网咖二店");
        // The area is picked on the province screen, started for a result.
        report.findViewById(R.id.llAddress).performClick();
        ShadowActivity.IntentForResult pickArea = shadowOf(report).getNextStartedActivityForResult();
        final PovinceActivity areas = Robolectric.buildActivity(PovinceActivity.class, pickArea.intent).setup().get();
        final ListView cities = (ListView) areas.findViewById(R.id.povinceLvCity);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return cities.getAdapter().getCount() > 0;
            }
        });
        // The first city gives area code 110100, and the report shows its name.
        cities.performItemClick(null, 0, 0);
        shadowOf(report).receiveResult(pickArea.intent, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        assertEquals("北京市", text(report, R.id.tvAddress));

        // a photo from the gallery, cropped, uploaded
        final RecyclerView photos = (RecyclerView) report.findViewById(R.id.recyvlerView);
        // The first photo slot is tapped, then the gallery is chosen.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        report.findViewById(R.id.tvPhoto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery result is a content URI, after which the screen asks for a crop that writes
        // to the file in the crop intent's output extra.
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(report).getNextStartedActivityForResult();
        File cropped = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
        // The test writes that file itself, 5 bytes, since no crop screen runs.
        cropped.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cropped);
        out.write(new byte[] { 1, 2, 3, 4, 5 });
        out.close();
        // Once the crop returns, the file is uploaded and the photo list grows to 2 items.
        shadowOf(report).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return photos.getAdapter().getItemCount() == 2;
            }
        });
        JsonObject upload = server.store().list("uploads").get(server.store().list("uploads").size() - 1);
        // The stored upload is 5 bytes, the size of the file written above.
        assertEquals(5, upload.get("size").getAsInt());

        // Submit sends the report and the screen finishes. The stored report holds type 0, the
        // corrected name, the area code, user 1 and the uploaded photo's path.
        report.findViewById(R.id.btnSure).performClick();
        TestBackend.waitForFinish(report);
        JsonObject kept = server.store().find("netbarErrorReports", "netbarId", "1");
        assertEquals(0, kept.get("type").getAsInt());
        assertEquals("星河网咖二店", kept.get("name").getAsString());
        assertEquals("110100", kept.get("areaCode").getAsString());
        assertEquals("1", kept.get("userId").getAsString());
        assertEquals(upload.get("path").getAsString(), kept.getAsJsonArray("imgs").get(0).getAsString());
    }
}
