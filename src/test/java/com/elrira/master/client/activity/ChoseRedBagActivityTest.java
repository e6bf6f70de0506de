/*
 * Checks that ChoseRedBagActivity marks the bags it is given as already chosen, toggles a bag on
 * each row click and hands back the final choice. User 1 is logged in, bag 2 from the store is
 * passed in as chosen, and the list is loaded from the backend. Clicking rows 0, 1 and 2 turns bag
 * 1 on, bag 2 off and bag 3 on, so the result is bags 1 and 3 in list order.
 */
package com.elrira.master.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.elrira.master.client.R;
import com.elrira.master.client.TestBackend;
import com.elrira.master.client.entity.RedBag;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import backend.BackendServer;

/** Issue 6: choosing red bags hands the chosen ones back as "selectedBags". */
@RunWith(RobolectricTestRunner.class)
public class ChoseRedBagActivityTest {

    @Test
    public void theChosenBagsComeBackAsSelectedBags() {
        BackendServer server = TestBackend.start();
        Gson gson = new Gson();
        TestBackend.logIn("1");
        // the caller had chosen bag 2 before
        ArrayList<RedBag> chosen = new ArrayList<RedBag>();
        chosen.add(gson.fromJson(server.store().find("redBags", "id", "2"), RedBag.class));
        final ChoseRedBagActivity screen = Robolectric.buildActivity(ChoseRedBagActivity.class,
                new Intent().putParcelableArrayListExtra("selectedBags", chosen)).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.lvCurrentBag);
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Rows are laid out only after the backend's reply has filled the adapter.
                return list.getChildCount() > 0;
            }
        });
        // user 1's bags not used and not expired: 1, 2, 3; bag 2 shows as chosen
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 holds bag 2, the one passed in through "selectedBags".
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.cbSelect)).isChecked());

        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        // rlHandle confirms the choice, sets the result and finishes the screen.
        screen.findViewById(R.id.rlHandle).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ArrayList<RedBag> result = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("selectedBags");
        assertEquals(2, result.size());
        assertEquals(1, result.get(0).getId());
        assertEquals(3, result.get(1).getId());
    }
}
