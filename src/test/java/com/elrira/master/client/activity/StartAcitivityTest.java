/*
 * Checks where the splash leads, with StartApp.next giving the activity the given screen started.
 * The first test walks a first start and then a later start in one run, so whatever the first pass
 * records must still be in place when the second splash is built. The second test leaves the
 * splash early and waits in real time to show no delayed start fires afterwards.
 */
package com.elrira.master.client.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.elrira.master.client.R;
import com.elrira.master.client.StartApp;
import com.elrira.master.client.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Issue 3: the start. The splash passes to the boot page on a first start, and from there to
 * the main screen; a later start goes from the splash to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAcitivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void splashOpensBootPageOnFirstStartAndMainScreenAfter() {
        Activity splash = Robolectric.buildActivity(StartAcitivity.class).setup().get();
        Activity boot = StartApp.next(splash);
        assertTrue(boot instanceof BootPageActivity);
        // Passing on finishes the splash, so back from the boot page cannot return to it.
        assertTrue(splash.isFinishing());

        boot.findViewById(R.id.btnEnter).performClick();
        // Pressing enter on the boot page is what leads on to the main screen.
        assertTrue(StartApp.next(boot) instanceof WYMainActivity);

        Activity again = Robolectric.buildActivity(StartAcitivity.class).setup().get();
        assertTrue(StartApp.next(again) instanceof WYMainActivity);
    }

    @Test
    public void splashLeftBeforeItsDelayOpensNothing() {
        // The controller is kept so the splash can be taken through pause, stop and destroy by
        // hand.
        ActivityController<StartAcitivity> splash = Robolectric.buildActivity(StartAcitivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // The wait runs 3500 ms of wall-clock time after the splash was destroyed; a pending start
        // still queued would have run within it.
        final long after = System.currentTimeMillis() + 3500;
        TestBackend.waitUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return System.currentTimeMillis() > after;
            }
        });
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
