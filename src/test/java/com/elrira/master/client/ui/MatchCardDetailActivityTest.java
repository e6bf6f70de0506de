/*
 * Logs in as user "3", who has no competition card in the backend store, and opens the card
 * detail. The test follows the detail's edit button into EditCompetitionCardActivity and checks
 * that a 17-digit ID number is refused with a toast and nothing stored, while an 18-digit one is
 * saved under "competitionCards". The editor's result is then handed back to the detail by hand,
 * and the detail must show the new name and the masked ID number.
 */
package com.elrira.master.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Issue 8: a user without a competition card creates one from its detail; an invalid ID-card
 * number is refused on the screen, a valid card is saved and shows in the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchCardDetailActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.logIn("3");
    }

    @Test
    public void cardIsCreatedWithValidDataOnly() {
        final MatchCardDetailActivity detail = Robolectric.buildActivity(MatchCardDetailActivity.class).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.matchCardDetailTvName);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The detail fills in asynchronously, so any text in the name field means the
                // backend's answer has been applied.
                return name.getText().length() > 0;
            }
        });
        assertEquals("未完善", name.getText().toString());
        // The phone number shows its first three and last four digits with four asterisks between
        // them.
        assertEquals("138****0003", ((TextView) detail.findViewById(R.id.matchCardDetailTvPhone)).getText().toString());

        detail.findViewById(R.id.matchCardDetailTvEdit).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        final EditCompetitionCardActivity editor = Robolectric.buildActivity(EditCompetitionCardActivity.class, edit)
                .setup().get();
        assertEquals("138****0003", ((TextView) editor.findViewById(R.id.txt_phone_number)).getText().toString());
        ((EditText) editor.findViewById(R.id.edt_competition_name)).setText("小方块");
        EditText idCard = (EditText) editor.findViewById(R.id.edt_id_card);

        // This number has 17 digits, one short, so the save must be refused on the screen without
        // any request being made.
        idCard.setText("11010119900307123");
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertNull(server.store().find("competitionCards", "userId", "3"));

        idCard.setText("110101199003071234");
        // ButterKnife takes the next click once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.btn_save).performClick();
        // The editor finishes only after the backend has accepted the card, so the store lookups
        // that follow see the saved card.
        TestBackend.waitForFinish(editor);
        JsonObject card = server.store().find("competitionCards", "userId", "3");
        assertEquals("小方块", card.get("competitionName").getAsString());
        assertEquals("110101199003071234", card.get("idCard").getAsString());

        // Robolectric does not deliver activity results by itself, so the editor's result code and
        // data are passed to the detail explicitly.
        shadowOf(detail).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("小方块", name.getText().toString());
        // For the 18 characters of "110101199003071234", the display keeps the first 4 and the
        // last 4 and puts 10 asterisks between them.
        assertEquals("1101**********1234",
                ((TextView) detail.findViewById(R.id.matchCardDetailTvIdentityCard)).getText().toString());
    }
}
