/*
 * Tests the second launcher, which moves on after a timer. With both permissions it opens the
 * explanation screen when there is no wallet and the wallet screen when there is one. Without
 * them, its dialog button starts the TedPermission request. `afterWait` advances the main looper
 * clock in two steps to pin the delay down.
 */
package core.soomcoin.wallet.ui;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static core.soomcoin.wallet.TestSupport.newWallet;
import static core.soomcoin.wallet.TestSupport.waitFor;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import com.gun0912.tedpermission.TedPermission;
import core.soomcoin.wallet.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Soom_IntroActivityTest {
    /**
     * Each call sets up a new activity. Nothing has started after 1900 ms, and the next screen has
     * started after 200 ms more (2100 in all), so the delay lies between 1.9 and 2.1 seconds.
     */
    private String afterWait() {
        Soom_IntroActivity activity = Robolectric.setupActivity(Soom_IntroActivity.class);
        ShadowLooper.idleMainLooper(1900, MILLISECONDS);
        assertNull(shadowOf(activity).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    // Soom_IntroActivity: after two seconds, explanation without a wallet, wallet with one
    @Test
    public void withPermissionAfterTwoSeconds() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        assertEquals(ExplainActivity.class.getName(), afterWait());
        // The wallet created between the two launches changes the second destination to
        // WalletActivity.
        newWallet(null);
        assertEquals(WalletActivity.class.getName(), afterWait());
    }

    // Soom_IntroActivity: without permission its dialog's button asks for them
    @Test
    public void withoutPermissionDialogAsks() throws Exception {
        Soom_IntroActivity activity = Robolectric.setupActivity(Soom_IntroActivity.class);
        // No permissions are granted in this test, so the permission dialog is expected as the
        // first fragment.
        waitFor("the permission dialog", () -> activity.getSupportFragmentManager().getFragments() != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        dialog.getDialog().findViewById(R.id.soom_dialog_default_btn).performClick();
        assertEquals(TedPermission.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
