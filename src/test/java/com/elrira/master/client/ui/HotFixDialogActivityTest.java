/*
 * Checks that the hot-fix dialog, started straight from its Intent, shows the "title" extra as its
 * message, hides its cancel button and ignores Back. It also checks that its confirm button
 * finishes every activity registered with AppManager and starts StartAcitivity with
 * FLAG_ACTIVITY_CLEAR_TASK. The one test registers a plain activity before the dialog opens, so
 * the restart has something to close.
 */
package com.elrira.master.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.activity.StartAcitivity;
import com.elrira.master.client.util.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 12: the hot-fix dialog (nothing in the app starts it: its Intent does) shows its message,
 * cannot be backed out of, and its button restarts the app: the kept screens close and the start
 * screen opens in a new task.
 */
@RunWith(RobolectricTestRunner.class)
public class HotFixDialogActivityTest {

    @Test
    public void theButtonRestartsTheApp() {
        Activity kept = Robolectric.buildActivity(Activity.class).setup().get();
        // Only activities added to AppManager are expected to close on restart, so
        // kept.isFinishing() at the end shows that the confirm button reached the app-wide list
        // and not just the dialog.
        AppManager.getAppManager().addActivity(kept);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotFixDialogActivity.class)
                .putExtra("title", "修复已下载，重启后生效");
        HotFixDialogActivity dialog = Robolectric.buildActivity(HotFixDialogActivity.class, intent).setup().get();
        assertEquals("修复已下载，重启后生效",
                ((TextView) dialog.findViewById(R.id.dialogCreatCompetionCardTvContent)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialogCreatCompetionCardTvCancel).getVisibility());
        // onKeyDown is called directly with a Back key-down; the dialog must consume it, so
        // isFinishing stays false and the message cannot be dismissed.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isFinishing());

        TextView restart = (TextView) dialog.findViewById(R.id.dialogCreatCompetionCardTvOk);
        assertEquals("立即重启", restart.getText().toString());
        restart.performClick();
        assertTrue(kept.isFinishing());
        assertTrue(dialog.isFinishing());
        // getNextStartedActivity removes and returns the first Intent the shadow recorded; if
        // nothing was started it is null, and the next line fails with a NullPointerException
        // instead of an assertion message.
        Intent started = shadowOf(dialog).getNextStartedActivity();
        assertEquals(StartAcitivity.class.getName(), started.getComponent().getClassName());
        // This is a mask test, so it passes whatever other flags (such as a new-task flag) are set
        // alongside CLEAR_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
