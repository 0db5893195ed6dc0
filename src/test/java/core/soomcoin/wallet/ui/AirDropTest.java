/*
 * Drives the air drop flow of SoomAirDropActivity and the AirDropApplyFragment form under
 * Robolectric, against the local server from TestSupport.server(). The helpers click or type on
 * either a dialog or an activity, then idle the main looper so posted work runs before each
 * assertion. next() waits for a newly shown dialog. confirmAndFinish() checks the final dialog,
 * the toast and Configuration.checkAirDrop(). Server state is read back through the Retrofit
 * service: history for a wallet's receive address, and airDropLock for a hand-built signed
 * request.
 */
package core.soomcoin.wallet.ui;

import static core.soomcoin.wallet.TestSupport.newWallet;
import static core.soomcoin.wallet.TestSupport.screenText;
import static core.soomcoin.wallet.TestSupport.server;
import static core.soomcoin.wallet.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soomcoin.core.wallet.Wallet;

import core.soomcoin.wallet.Configuration;
import core.soomcoin.wallet.Constants;
import core.soomcoin.wallet.R;
import core.soomcoin.wallet.data.AirDropData;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AirDropTest {
    /**
     * Ids of the secondary button and the message EditText in the app's custom dialog layout.
     * Every dialog step in these tests is answered through them.
     */
    private static final int SUB = R.id.soom_dialog_sub_btn, ET = R.id.soom_dialog_main_msg_et;

    /**
     * Passing the dialog already handled makes the wait skip it and hold out for a new one. With
     * null, any showing dialog counts. Requiring the SUB view rules out dialogs built from another
     * layout. Like every waitFor, it fails after 1000 rounds of about 26 ms each.
     */
    private static Dialog next(Dialog previous) throws Exception {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(SUB) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Only a Dialog or an Activity may be passed; anything else fails the cast. Idling the main
     * looper right after the click lets the listener's posted work finish before the caller checks
     * anything.
     */
    private static void click(Object on, int id) {
        (on instanceof Dialog ? ((Dialog) on).findViewById(id) : ((Activity) on).findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text without idling; the click that follows does the idling.
     */
    private static void type(Object on, int id, String text) {
        ((EditText) (on instanceof Dialog ? ((Dialog) on).findViewById(id) : ((Activity) on).findViewById(id))).setText(text);
    }

    /**
     * The finish dialog shows the amount formatted as "0.0000". The toast and the stored air drop
     * flag are only checked after the screen is finishing, because both are set on success.
     */
    private static void confirmAndFinish(Activity a, Dialog d) throws Exception {
        assertTrue(screenText(d.getWindow().getDecorView()).contains(a.getString(R.string.air_drop_finish_dialog_msg, "0.0000")));
        click(d, SUB);
        waitFor("the screen to close", a::isFinishing);
        assertEquals(a.getString(R.string.air_drop_finish), ShadowToast.getTextOfLatestToast());
        assertTrue(Configuration.checkAirDrop());
    }

    /**
     * Any name other than "history" goes to airDropLock. The call runs synchronously and returns
     * the raw body, which is null when the server answers with an error status.
     */
    private static String call(String name, String json) throws Exception {
        Constants.RetrofitService s = Constants.AppUrl.SERVER_BASE_URL.getRetroService();
        return (name.equals("history") ? s.history(json) : s.airDropLock(json)).execute().body();
    }

    /**
     * Looks up the history of the wallet's first account by its receive address. String.valueOf
     * turns a null address into "null" instead of throwing.
     */
    private static String drops(Wallet w) throws Exception {
        String pub = String.valueOf(w.getAllAccounts().get(0).getReceiveAddress());
        return call("history", new JSONObject().put("pub_key", pub).toString());
    }

    /**
     * Gives "201" followed by seven digits between 2000000 and 9999999; for example, nextInt
     * returning 345 gives "2012000345". Each call is random, so repeated runs usually send numbers
     * the server has not seen yet.
     */
    private static String phone() {
        return "201" + (2000000 + new Random().nextInt(8000000));
    }

    // Unencrypted wallet, explanation -> detail -> apply -> confirm; request carries the seed hash and address.
    @Test
    public void unencryptedWalletFinishesTheAirDrop() throws Exception {
        server();
        Wallet w = newWallet(null);
        SoomAirDropActivity a = Robolectric.setupActivity(SoomAirDropActivity.class);
        // Right after setup, the container holds the explanation fragment.
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.session_attach_fragment) instanceof AirDropExplFragment);
        click(a, R.id.airdrop_detail_btn);
        waitFor("the detail", () -> a.getSupportFragmentManager()
                .findFragmentById(R.id.session_attach_fragment) instanceof AirDropExplDetailFragment);
        click(a, R.id.entry_apply);
        // An unencrypted wallet asks for no password, so the first dialog to appear is already the
        // finish dialog.
        confirmAndFinish(a, next(null));
        // The expected seed hash is SHA-512 over the mnemonic words joined with no separator,
        // followed by a fixed suffix, encoded in UTF-8.
        byte[] h = MessageDigest.getInstance("SHA-512")
                .digest((String.join("", w.getSeed().getMnemonicCode()) + "soomcoin").getBytes("UTF-8"));
        // BigInteger(1, h) reads the 64 bytes as a positive number. The %0128x format pads the
        // result to 128 hex digits, so a digest that starts with zero bytes still matches the
        // stored string.
        assertEquals(String.format("%0128x", new BigInteger(1, h)), Configuration.getSharedString("seed"));
        // Each drops() call sends its own history request. The record must carry both this value
        // and the airdrop marker.
        assertTrue(drops(w).contains("\"value\":500000000") && drops(w).contains("airdrop"));
    }

    // Encrypted wallet asks for the password, again after a wrong one, then finishes.
    @Test
    public void encryptedWalletAsksThePasswordUntilRight() throws Exception {
        server();
        Wallet w = newWallet("pw");
        SoomAirDropActivity a = open();
        // With a password set, the first dialog asks for it.
        Dialog d = next(null);
        type(d, ET, "wrong");
        click(d, SUB);
        // A wrong password re-shows the dialog as a new instance, which is why the wait passes d
        // and a later step finds that new instance.
        d = next(d);
        assertEquals(a.getString(R.string.set_password_error), ShadowToast.getTextOfLatestToast());
        // The password field stays visible, so the second attempt is typed into the same kind of
        // dialog.
        assertEquals(View.VISIBLE, d.findViewById(ET).getVisibility());
        type(d, ET, "pw");
        click(d, SUB);
        confirmAndFinish(a, next(d));
        assertTrue(drops(w).contains("airdrop"));
    }

    // A password stored without a seed hash still has the seed hash made, and that is sent.
    @Test
    public void aStoredPasswordWithoutSeedHashStillSendsTheSeedHash() throws Exception {
        server();
        newWallet(null);
        // Stores a password without any "seed" entry, so the flow has to derive the seed hash
        // itself before sending.
        Configuration.setSharedString("password", "pw");
        confirmAndFinish(open(), next(null));
        assertFalse(Configuration.getSharedString("seed").isEmpty());
    }

    /**
     * Clicks the apply button on the explanation screen directly, skipping the detail step that
     * the first test goes through.
     */
    private static SoomAirDropActivity open() {
        SoomAirDropActivity a = Robolectric.setupActivity(SoomAirDropActivity.class);
        click(a, R.id.airdrop_apply_btn);
        return a;
    }

    // A second air drop for the same wallet is refused and the screen stays.
    @Test
    public void secondAirDropIsRefused() throws Exception {
        server();
        newWallet(null);
        confirmAndFinish(open(), next(null));
        SoomAirDropActivity a = open();
        // The second application is sent from the first dialog of the new screen.
        click(next(null), SUB);
        // A refusal gives the test nothing visible to wait on, so it idles the looper for two
        // seconds of wall-clock time and then checks that the screen is still open.
        long end = System.currentTimeMillis() + 2000;
        waitFor("the answer", () -> System.currentTimeMillis() > end);
        assertFalse(a.isFinishing());
    }

    /**
     * Hosts the form in a plain FragmentActivity. commitNow attaches it synchronously, so its
     * views can be found on the next line.
     */
    private static FragmentActivity applyForm() throws Exception {
        server();
        newWallet(null);
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AirDropApplyFragment()).commitNow();
        return a;
    }

    private static void sendCode(Activity a, String ph) throws Exception {
        type(a, R.id.apply_phone_number_et, ph);
        click(a, R.id.apply_send_account_btn);
        // Done once the server holds a code for the number and the form has enabled the code
        // field.
        waitFor("the code", () -> server().codeFor(ph) != null && a.findViewById(R.id.apply_account_et).isEnabled());
    }

    private static void shows(Activity a, int errView, int message) throws Exception {
        // Matches both visibility and the exact message, so a stale error left over from an
        // earlier step does not satisfy the wait.
        waitFor("error " + a.getString(message), () -> a.findViewById(errView).getVisibility() == View.VISIBLE
                && ((TextView) a.findViewById(errView)).getText().toString().equals(a.getString(message)));
    }

    // AirDropApplyFragment checks its fields in order, verifies the phone, needs the check box, sends.
    @Test
    public void applyFormChecksVerifiesAndSends() throws Exception {
        FragmentActivity a = applyForm();
        // With every field empty, the first refusal is the check box toast, so the box is checked
        // ahead of the field checks.
        click(a, R.id.apply_finish_btn);
        waitFor("the check box toast", () -> a.getString(R.string.error_air_deop_not_apply_check)
                .equals(ShadowToast.getTextOfLatestToast()));
        click(a, R.id.apply_check);
        // Each pair is a field id and the error view it drives, in the order the form checks them.
        // The phone step has no field to type into (0) because it is only cleared by code
        // verification, which comes after the loop.
        int[][] steps = {{R.id.apply_name_et, R.id.apply_name_err_tv}, {R.id.apply_id_et, R.id.apply_id_err_tv},
                {R.id.apply_address_et, R.id.apply_address_err_tv}, {0, R.id.apply_phone_number_err_tv}};
        for (int[] step : steps) {
            click(a, R.id.apply_finish_btn);
            for (int[] other : steps) {
                // On each click, exactly one error view shows: the one for the current step.
                // Filling that field then lets the next click move on to the following step.
                assertEquals(other == step, a.findViewById(other[1]).getVisibility() == View.VISIBLE);
            }
            if (step[0] != 0) {
                type(a, step[0], "x" + step[0]);
            }
        }
        String ph = phone();
        sendCode(a, ph);
        type(a, R.id.apply_account_et, server().codeFor(ph));
        // Confirms the phone with the code the server issued for it. After that, the only open
        // condition is met and the form can be sent.
        click(a, R.id.apply_account_ok_btn);
        waitFor("the code accepted", () -> a.getString(R.string.error_account_auth_success).equals(ShadowToast.getTextOfLatestToast()));
        click(a, R.id.apply_finish_btn);
        waitFor("the screen to close", a::isFinishing);
        assertEquals(a.getString(R.string.error_air_drop_finish), ShadowToast.getTextOfLatestToast());
        assertTrue(Configuration.checkAirDrop());
    }

    // Leaving the form while its code countdown runs stops the countdown.
    @Test
    public void leavingTheFormStopsItsCountdown() throws Exception {
        FragmentActivity a = applyForm();
        sendCode(a, phone());
        a.getSupportFragmentManager().beginTransaction()
                .remove(a.getSupportFragmentManager().findFragmentById(android.R.id.content)).commitNow();
        // There is no assertion. The test passes if running 200 seconds' worth of queued
        // main-looper work after the fragment is removed raises nothing.
        ShadowLooper.idleMainLooper(200, SECONDS);
    }

    // Server and local refusals show on their fields (103 phone, 107 code, 308 unverified phone).
    @Test
    public void refusalsShowOnTheirFields() throws Exception {
        FragmentActivity a = applyForm();
        // "123" is refused by the server and shown under the phone field.
        type(a, R.id.apply_phone_number_et, "123");
        click(a, R.id.apply_send_account_btn);
        shows(a, R.id.apply_phone_number_err_tv, R.string.error_unavailable_phone_number);
        String ph = phone();
        sendCode(a, ph);
        // A leading "0" makes the code wrong while keeping the real code's digits.
        type(a, R.id.apply_account_et, "0" + server().codeFor(ph));
        click(a, R.id.apply_account_ok_btn);
        shows(a, R.id.apply_account_err_tv, R.string.error_account_number_failed);
        type(a, R.id.apply_name_et, "n");
        type(a, R.id.apply_id_et, "i");
        type(a, R.id.apply_address_et, "d");
        click(a, R.id.apply_check);
        // Every field and the check box are filled, but the phone was never confirmed, so the send
        // is refused on the phone field and the screen stays open.
        click(a, R.id.apply_finish_btn);
        shows(a, R.id.apply_phone_number_err_tv, R.string.error_air_drop_not_ac_auth);
        assertFalse(a.isFinishing());
    }

    // The sign covers every field (UTF-8 too); a tampered field is refused with 309.
    @Test
    public void tamperedFieldBreaksTheSign() throws Exception {
        server();
        AirDropData d = new AirDropData();
        d.setEigenvalue("e" + phone());
        // setCon_num takes no argument; the assertion below shows it sets "+1".
        d.setCon_num();
        d.setCoin_amount("1.0000");
        d.setPub_key("p");
        d.setPhnum(phone());
        d.setAc("1");
        d.setExchange_id("i");
        d.setExchange_pub_key("x");
        // A Hangul name makes the sign cover multi-byte UTF-8 text.
        d.setName("홍길동");
        // The sign is computed once, after every field has been set.
        d.setSign();
        assertEquals("+1", d.getCon_num());
        // The answer 308 (unverified phone), rather than 309, shows that the server accepted the
        // sign for the untouched data.
        assertEquals("{\"result\":\"308\"}", call("airDropLock", new Gson().toJson(d)));
        // Changing one field after signing, without calling setSign again, makes the same request
        // fail the sign check.
        d.setName("홍길순");
        assertEquals("{\"result\":\"309\"}", call("airDropLock", new Gson().toJson(d)));
    }
}
