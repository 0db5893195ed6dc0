/*
 * Checks the wallet check that DebuggingActivity shows. An unencrypted wallet passes as soon as
 * the screen opens. An encrypted one first raises an UnlockWalletDialog, whose password decides
 * between a pass line and a wrong-password line. unlock() opens a fresh activity for each attempt,
 * fills the dialog's only EditText and presses its positive button. Results are read back as the
 * screen's visible text.
 */
package core.soomcoin.wallet.ui;

import static core.soomcoin.wallet.TestSupport.newWallet;
import static core.soomcoin.wallet.TestSupport.screenText;
import static core.soomcoin.wallet.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.soomcoin.core.wallet.Wallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet check of DebuggingActivity. */
@RunWith(RobolectricTestRunner.class)
public class DebuggingActivityTest {
    private static String passed(Wallet wallet) {
        // The pass line ends with the receive address of the wallet's first account, so it only
        // matches the wallet this test created.
        return "Wallet check passed. Receive address: " + wallet.getAllAccounts().get(0).getReceiveAddress();
    }

    /**
     * Depth-first search that returns the first EditText under the view, or null when there is
     * none.
     */
    private static EditText edit(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = edit(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static String unlock(String password) throws Exception {
        DebuggingActivity activity = Robolectric.setupActivity(DebuggingActivity.class);
        // A one-slot array lets the waiting lambda record the fragment it finds. If several are
        // attached, the last one in the list is kept.
        UnlockWalletDialog[] dialog = new UnlockWalletDialog[1];
        waitFor("the password dialog", () -> {
            for (Object f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof UnlockWalletDialog) dialog[0] = (UnlockWalletDialog) f;
            }
            return dialog[0] != null;
        });
        AlertDialog alert = (AlertDialog) dialog[0].getDialog();
        edit(alert.getWindow().getDecorView()).setText(password);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result text is read only after the dialog has closed.
        waitFor("the dialog to close", () -> !alert.isShowing());
        return screenText(activity);
    }

    // The debugging check on an unencrypted wallet.
    @Test
    public void anUnencryptedWalletPassesAtOnce() throws Exception {
        Wallet wallet = newWallet(null);
        // No password is involved, so no dialog is expected and the pass line shows straight away.
        String screen = screenText(Robolectric.setupActivity(DebuggingActivity.class));
        assertTrue(screen, screen.contains(passed(wallet)));
    }

    // The debugging check on an encrypted wallet, wrong then right password.
    @Test
    public void anEncryptedWalletPassesOnlyWithItsPassword() throws Exception {
        Wallet wallet = newWallet("pw");
        // Each attempt uses a new activity, so the result for the right password cannot come from
        // the wrong attempt's screen.
        String wrong = unlock("nope");
        assertTrue(wrong, wrong.contains("Wrong password") && !wrong.contains("passed"));
        String right = unlock("pw");
        assertTrue(right, right.contains(passed(wallet)) && !right.contains("Wrong"));
    }
}
