package core.soomcoin.wallet.ui;

import static core.soomcoin.wallet.TestSupport.answerStore;
import static core.soomcoin.wallet.TestSupport.newWallet;
import static core.soomcoin.wallet.TestSupport.screenText;
import static core.soomcoin.wallet.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;

import com.gun0912.tedpermission.TedPermission;

import core.soomcoin.wallet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher: store check, permission gate, then the explanation or the wallet. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class SoomIntroActivityTest {
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent next(SoomIntroActivity activity) throws Exception {
        waitFor("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void withPermissionOpensExplanationWithoutWalletAndWalletWithOne() throws Exception {
        answerStore("1.0");
        shadowOf(app).grantPermissions(PERMISSIONS);
        SoomIntroActivity activity = Robolectric.setupActivity(SoomIntroActivity.class);
        System.out.println("== The launcher's screen:\n" + screenText(activity));
        assertEquals(ExplainActivity.class.getName(), next(activity).getComponent().getClassName());

        newWallet(null);
        assertEquals(WalletActivity.class.getName(), next(Robolectric.setupActivity(SoomIntroActivity.class))
                .getComponent().getClassName());
    }

    @Test
    public void withoutPermissionTheDialogButtonAsksAndaGrantGoesOn() throws Exception {
        answerStore("1.0");
        ActivityController<SoomIntroActivity> controller = Robolectric.buildActivity(SoomIntroActivity.class).setup();
        SoomIntroActivity activity = controller.get();
        waitFor("the permission dialog", () -> activity.getSupportFragmentManager().getFragments() != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        System.out.println("== The permission dialog:\n" + screenText(dialog.getDialog().getWindow().getDecorView()));
        dialog.getDialog().findViewById(R.id.soom_dialog_default_btn).performClick();

        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(TedPermission.class.getName(), ask.getComponent().getClassName());
        TedPermission asking = Robolectric.buildActivity(TedPermission.class, ask).setup().get();
        assertTrue(shadowOf(asking).getLastRequestedPermission().requestedPermissions.length == 2);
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
        assertEquals("market://details?id=core.soomcoin.wallet", store.getDataString());
        assertTrue(activity.isFinishing());
    }
}
