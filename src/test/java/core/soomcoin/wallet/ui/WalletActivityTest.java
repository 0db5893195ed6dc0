/*
 * Tests the wallet screen's first start. A password dialog appears; its default button creates an
 * unencrypted wallet, and its sub button, with a typed password, creates an encrypted one. Calling
 * the application's onCreate again reloads the wallet from storage, which shows it was saved.
 * Other tests check that the dialog survives a recreate and that the server's transactions appear
 * in the list.
 */
package core.soomcoin.wallet.ui;

import static core.soomcoin.wallet.TestSupport.bookSignUpReward;
import static core.soomcoin.wallet.TestSupport.newWallet;
import static core.soomcoin.wallet.TestSupport.screenText;
import static core.soomcoin.wallet.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.soomcoin.core.wallet.Wallet;

import core.soomcoin.wallet.Configuration;
import core.soomcoin.wallet.Constants;
import core.soomcoin.wallet.R;
import core.soomcoin.wallet.WalletApplication;
import core.soomcoin.wallet.ui.dialogs.SoomCustomDialog;

import org.bitcoinj.crypto.KeyCrypter;
import org.bitcoinj.crypto.KeyCrypterException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The wallet screen: the wallet made on first start and kept, and the server's transactions listed. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    /**
     * Cast so the tests can reach getWallet and rerun onCreate.
     */
    private final WalletApplication app = (WalletApplication) RuntimeEnvironment.getApplication();

    /**
     * Polls until the screen has fragments, then assumes the first one is the password dialog.
     */
    private Dialog passwordDialog() throws Exception {
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitFor("the password dialog", () -> activity.getSupportFragmentManager().getFragments() != null);
        return ((SoomCustomDialog) activity.getSupportFragmentManager().getFragments().get(0)).getDialog();
    }

    private static String address(Wallet wallet) {
        return wallet.getAllAccounts().get(0).getReceiveAddress().toString();
    }

    @Test
    public void firstStartCreatesTheWalletAndTheNextStartLoadsIt() throws Exception {
        // No wallet exists before the screen's first start.
        assertNull(app.getWallet());
        passwordDialog().findViewById(R.id.soom_dialog_default_btn).performClick();
        Wallet created = app.getWallet();
        // The default button creates the wallet without a key crypter, which means it is not
        // encrypted.
        assertNull(created.getKeyCrypter());
        // Running onCreate again loads the wallet anew. A different object with the same receive
        // address shows the wallet was saved and read back rather than kept in memory.
        app.onCreate();
        assertNotSame(created, app.getWallet());
        assertEquals(address(created), address(app.getWallet()));
    }

    @Test
    public void thePasswordDialogOutlivesARotation() throws Exception {
        ActivityController<WalletActivity> controller = Robolectric.buildActivity(WalletActivity.class).setup();
        waitFor("the password dialog", () -> controller.get().getSupportFragmentManager().getFragments() != null);
        // recreate destroys and rebuilds the activity. The dialog clicked afterwards is the
        // fragment the manager restored.
        controller.recreate();
        ((SoomCustomDialog) controller.get().getSupportFragmentManager().getFragments().get(0)).getDialog()
                .findViewById(R.id.soom_dialog_default_btn).performClick();
        assertNull(app.getWallet().getKeyCrypter());
    }

    @Test
    public void withAPasswordTheWalletIsEncryptedAndOpensOnlyWithIt() throws Exception {
        Dialog dialog = passwordDialog();
        ((EditText) dialog.findViewById(R.id.soom_dialog_main_msg_et)).setText("secret");
        // The sub button takes the typed password and encrypts the new wallet with it.
        dialog.findViewById(R.id.soom_dialog_sub_btn).performClick();
        app.onCreate();
        Wallet wallet = app.getWallet();
        KeyCrypter crypter = wallet.getKeyCrypter();
        // Both the seed and the master key must be stored encrypted.
        assertTrue(wallet.getSeed().isEncrypted() && wallet.getMasterKey().isEncrypted());
        // The key derived from the same password must unlock the master key and the seed, and the
        // seed must yield 12 words.
        assertTrue(wallet.getMasterKey().decrypt(crypter, crypter.deriveKey("secret")).hasPrivKey());
        assertEquals(12, wallet.getSeed().decrypt(crypter, "", crypter.deriveKey("secret")).getMnemonicCode().size());
        try {
            // A key derived from another password must make decryption throw KeyCrypterException;
            // reaching fail means it did not.
            wallet.getMasterKey().decrypt(crypter, crypter.deriveKey("wrong"));
            fail("a wrong password decrypted the wallet");
        } catch (KeyCrypterException expected) {
        }
    }

    @Test
    public void theScreenListsTheTransactionsTheServerHoldsForItsAddress() throws Exception {
        Configuration.setSharedString(Constants.ACCOUNT_PHONE, Constants.WaDia.AC_MY.getWaDial());
        bookSignUpReward(newWallet(null));

        ListView list = (ListView) Robolectric.setupActivity(WalletActivity.class).findViewById(R.id.transactions_list);
        // Rows appear only once the server has answered. Exactly one child is expected, for the
        // one booked reward.
        waitFor("the reward's row", () -> list.getChildCount() == 1);
        assertTrue(screenText(list), screenText(list).contains("+10.0000 SOOM"));
    }
}
