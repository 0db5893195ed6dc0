/*
 * Tests the launcher screen. It looks up the store's version, then either opens the store when
 * that version is newer, or passes a permission gate and moves on to the explanation screen (no
 * wallet) or the wallet screen. `answerStore` sets what the lookup returns. `next` polls for the
 * first started activity, because the move only happens once the lookup has ended. The last two
 * tests pause or stop the screen while holding the STORE_GATE monitor, wait two seconds, and then
 * check what the screen does when it comes back.
 */
package core.soomcoin.wallet.ui;

import static core.soomcoin.wallet.TestSupport.STORE_GATE;
import static core.soomcoin.wallet.TestSupport.answerStore;
import static core.soomcoin.wallet.TestSupport.newWallet;
import static core.soomcoin.wallet.TestSupport.screenText;
import static core.soomcoin.wallet.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.gun0912.tedpermission.TedPermission;

import core.soomcoin.wallet.R;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The launcher: store check, permission gate, then the explanation or the wallet. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class SoomIntroActivityTest {
    /**
     * The two permissions the gate checks. Granting both in advance means no permission dialog is
     * shown.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * peek polls without consuming the intent, then get consumes it, so a later call sees the next
     * started activity.
     */
    private Intent next(SoomIntroActivity activity) throws Exception {
        waitFor("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void withPermissionOpensExplanationWithoutWalletAndWalletWithOne() throws Exception {
        answerStore("1.0");
        shadowOf(app).grantPermissions(PERMISSIONS);
        SoomIntroActivity activity = Robolectric.setupActivity(SoomIntroActivity.class);
        // Printed for a reader of the test output only; nothing is asserted on it.
        System.out.println("== The launcher's screen:\n" + screenText(activity));
        assertEquals(ExplainActivity.class.getName(), next(activity).getComponent().getClassName());

        // Creating a wallet before the second launch changes its destination to WalletActivity.
        newWallet(null);
        assertEquals(WalletActivity.class.getName(), next(Robolectric.setupActivity(SoomIntroActivity.class))
                .getComponent().getClassName());
    }

    @Test
    public void withoutPermissionTheDialogButtonAsksAndaGrantGoesOn() throws Exception {
        answerStore("1.0");
        // No permissions are granted here, so the gate shows its dialog. The test polls until the
        // fragment manager reports fragments.
        ActivityController<SoomIntroActivity> controller = Robolectric.buildActivity(SoomIntroActivity.class).setup();
        SoomIntroActivity activity = controller.get();
        waitFor("the permission dialog", () -> activity.getSupportFragmentManager().getFragments() != null);
        // Assumes the permission dialog is the first fragment.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        System.out.println("== The permission dialog:\n" + screenText(dialog.getDialog().getWindow().getDecorView()));
        dialog.getDialog().findViewById(R.id.soom_dialog_default_btn).performClick();

        // The request screen is read from the application's started activities, not from the
        // launcher's.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(TedPermission.class.getName(), ask.getComponent().getClassName());
        TedPermission asking = Robolectric.buildActivity(TedPermission.class, ask).setup().get();
        // Both permissions must be asked for in one request.
        assertTrue(shadowOf(asking).getLastRequestedPermission().requestedPermissions.length == 2);
        // Granting before the result is delivered means that any permission check after the
        // callback sees both as held.
        shadowOf(app).grantPermissions(PERMISSIONS);
        asking.onRequestPermissionsResult(0, PERMISSIONS,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(ExplainActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void aNewerStoreVersionOpensTheStore() throws Exception {
        answerStore("9.9");
        SoomIntroActivity activity = Robolectric.setupActivity(SoomIntroActivity.class);
        Intent store = next(activity);
        // The store intent must point at the app's own package id.
        assertEquals("market://details?id=core.soomcoin.wallet", store.getDataString());
        // The launcher finishes itself after sending the user to the store.
        assertTrue(activity.isFinishing());

        // Installed version 1.9 against store version 1.10: a plain text comparison would rank 1.9
        // higher. Expecting the store page here shows the versions are compared numerically, part
        // by part (9 < 10).
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
        answerStore("1.10");
        assertEquals(store.getDataString(), next(Robolectric.setupActivity(SoomIntroActivity.class)).getDataString());

        // With activity checking on, starting an intent that no activity handles throws. The
        // launcher must then show the no-app message and close instead of crashing.
        shadowOf(app).checkActivities(true);
        SoomIntroActivity withoutStore = Robolectric.setupActivity(SoomIntroActivity.class);
        waitFor("the screen to close", withoutStore::isFinishing);
        assertEquals(app.getString(R.string.no_app_for_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAStoreVersionTheAppGoesOn() throws Exception {
        // The lookup returns no version, and the launcher must carry on as if no update were
        // needed.
        answerStore(null);
        shadowOf(app).grantPermissions(PERMISSIONS);
        assertEquals(ExplainActivity.class.getName(),
                next(Robolectric.setupActivity(SoomIntroActivity.class)).getComponent().getClassName());
    }

    /** Leaves the screen (pauses it, and with stop also saves its state) while the store lookup runs, lets it end. */
    private static void leaveDuringLookup(ActivityController<SoomIntroActivity> controller, boolean stop) throws Exception {
        // The activity is set up and paused, and optionally saved and stopped, all while this
        // thread holds STORE_GATE. The wait afterwards only tracks the clock, for two seconds.
        synchronized (STORE_GATE) {
            controller.setup().pause();
            if (stop) {
                controller.saveInstanceState(new Bundle()).stop();
            }
        }
        long end = System.currentTimeMillis() + 2000;
        waitFor("the lookup to end", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void aScreenLeftDuringTheLookupMovesOnOnlyWhenBack() throws Exception {
        answerStore("1.0");
        shadowOf(app).grantPermissions(PERMISSIONS);
        ActivityController<SoomIntroActivity> controller = Robolectric.buildActivity(SoomIntroActivity.class);
        leaveDuringLookup(controller, false);
        // While paused, the screen must not have started anything.
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
        // Resuming is what lets the screen move on to the explanation.
        controller.resume();
        assertEquals(ExplainActivity.class.getName(), next(controller.get()).getComponent().getClassName());
    }

    @Test
    public void aLookupEndingAfterTheStateIsSavedAsksForPermissionWhenBack() throws Exception {
        answerStore("1.0");
        // Uncaught exceptions on any thread are recorded instead of ending the run. The previous
        // handler is restored in the finally block so later tests are not affected.
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        ActivityController<SoomIntroActivity> controller = Robolectric.buildActivity(SoomIntroActivity.class);
        try {
            leaveDuringLookup(controller, true);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Nothing may have thrown while the screen was stopped with its state saved.
        assertNull(crash.get());
        // No permissions are granted in this test, so after restart and resume the permission
        // dialog must appear.
        controller.restart().resume();
        waitFor("the permission dialog", () -> controller.get().getSupportFragmentManager().getFragments() != null);
    }
}
