/*
 * Drives the certification screens inside WalletActivity through their views. Each test builds a
 * wallet and then calls start(), which makes sure the server is up and creates a fresh activity.
 * The view helpers all read that activity, so start() has to come first. click() only accepts
 * enabled views, waits poll the main looper, and the country and language pickers are read through
 * their RecyclerView rows. Two tests call SystemUtils.checkPhoneNumber and
 * RecommendPattern.getRecommendCode directly, without any screen.
 */
package core.soomcoin.wallet.ui;

import static android.os.Looper.getMainLooper;
import static core.soomcoin.wallet.TestSupport.newWallet;
import static core.soomcoin.wallet.TestSupport.server;
import static core.soomcoin.wallet.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import core.soomcoin.wallet.Configuration;
import core.soomcoin.wallet.Constants;
import core.soomcoin.wallet.R;
import core.soomcoin.wallet.WalletApplication;
import core.soomcoin.wallet.ui.dialogs.SelectCountryDialog;
import core.soomcoin.wallet.ui.dialogs.SelectTrLanguageDialog;
import core.soomcoin.wallet.ui.dialogs.SoomCustomDialog;
import core.soomcoin.wallet.ui.dialogs.TermsOfUseDialog;
import core.soomcoin.wallet.util.SystemUtils;

import java.security.SecureRandom;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Phone certification and recommender sign-up, hosted by the wallet screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    /**
     * Replaced on each start(); every view helper reads whichever activity was created last.
     */
    private WalletActivity activity;

    private void start() {
        // Starting the server before the activity means requests sent while the screen is starting
        // find it listening.
        server();
        activity = Robolectric.setupActivity(WalletActivity.class);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void type(int id, String text) {
        // Fails early if the field cannot take focus, for example because it is hidden or
        // disabled, before its text is set.
        assertTrue(view(id).requestFocus());
        ((TextView) view(id)).setText(text);
    }

    private void click(int id) {
        // Fails on a disabled button, so a test cannot click a step the screen has not unlocked
        // yet.
        assertTrue(view(id).isEnabled());
        tap(view(id));
    }

    private void tap(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void error(int id, int message) throws Exception {
        waitFor(activity.getString(message), () -> view(id).getVisibility() == View.VISIBLE
                && text(id).equals(activity.getString(message)));
    }

    private <T extends Fragment> T shown(Class<T> type) {
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        // getFragments may give null, which is treated as an empty list. The first fragment of the
        // requested type wins, and null means none is attached.
        for (Fragment f : all == null ? Collections.<Fragment>emptyList() : all) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private View row(Class<? extends DialogFragment> type, int position) {
        // Idling first lets the dialog's list lay out. Only laid-out positions have a holder; any
        // other position makes the next line throw.
        shadowOf(getMainLooper()).idle();
        // Both picker dialogs are read through the same list id.
        RecyclerView list = shown(type).getDialog().findViewById(R.id.select_country_rv);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void pickKorea() throws Exception {
        String last = "";
        View korea = null;
        for (int i = 0; i < Constants.Country.values().length; i++) {
            View row = row(SelectCountryDialog.class, i);
            String name = ((TextView) row.findViewById(R.id.country_name_tv)).getText().toString();
            // Each name must sort strictly after the one before it, which checks both the order
            // and that no name repeats.
            assertTrue(last + " < " + name, last.compareTo(name) < 0);
            last = name;
            if (name.equals(activity.getString(R.string.country_korea))) {
                // The flag drawable is filled in later than the row's texts, so it is awaited
                // before the row is checked.
                waitFor("the flag", () -> ((ImageView) row.findViewById(R.id.country_iv)).getDrawable() != null);
                assertEquals("+82", ((TextView) row.findViewById(R.id.country_num_tv)).getText().toString());
                korea = row;
            }
        }
        // If no row carried the Korea name, korea is still null and this tap fails.
        tap(korea);
        assertEquals("+82", text(R.id.country_num_tv));
        assertEquals(View.VISIBLE, view(R.id.country_flag_iv).getVisibility());
    }

    private String sendPhone() throws Exception {
        // Gives "10" plus eight zero-padded digits; for example, 42 becomes "1000000042".
        String phone = String.format("10%08d", new SecureRandom().nextInt(100000000));
        type(R.id.phone_number_et, phone);
        click(R.id.phone_account_send_btn);
        waitFor("the countdown", () -> view(R.id.account_time_tv).getVisibility() == View.VISIBLE);
        String time = text(R.id.account_time_tv);
        // Three seconds of looper time must change the countdown text, which shows that it is
        // ticking.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(time, text(R.id.account_time_tv));
        // The code the server issued for this number, read directly from the server.
        return server().codeFor(phone);
    }

    private void confirm(String code) throws Exception {
        type(R.id.account_et, code);
        click(R.id.account_btn);
        // The next button is enabled only after the code is accepted.
        waitFor("the confirmation", () -> view(R.id.next_btn).isEnabled());
    }

    private void signUp(String recommend) throws Exception {
        newWallet(null);
        start();
        click(R.id.country_name_tv);
        pickKorea();
        confirm(sendPhone());
        type(R.id.recommend_et, recommend);
        click(R.id.next_btn);
        // The certification container going GONE means the wallet list is showing.
        waitFor("the list", () -> view(R.id.wallet_fragment_container).getVisibility() == View.GONE);
        // A single row is expected in the list: the reward booked by the sign-up.
        waitFor("the sign-up reward", () -> ((ListView) view(R.id.transactions_list)).getCount() == 1);
    }

    // Pick a country, send, confirm, sign up without and then with a recommend code; the list shows.
    @Test
    public void newUserSignsUpWithoutThenWithARecommendLink() throws Exception {
        signUp("");
        String first = Configuration.getSharedString("m_recommender");
        // A sign-up with no recommend code still gives the member a code of RECOMD_LENGTH
        // characters.
        assertEquals(Constants.RECOMD_LENGTH, first.length());
        assertEquals("none", Configuration.getSharedString(Constants.ACCOUNT_PHONE));

        // Clearing the stored phone state lets the second signUp go through the certification
        // screens again.
        Configuration.setSharedString(Constants.ACCOUNT_PHONE, "");
        signUp("Join me: " + Constants.TrCountry.ENGLISH.getRecommnedUrl());
        // A whole sentence containing the recommend link is pasted in, and the field ends up
        // holding just the first member's code. The new member then gets a different code.
        assertEquals(first, text(R.id.recommend_et));
        assertNotEquals(first, Configuration.getSharedString("m_recommender"));
        assertEquals("ten", Configuration.getSharedString(Constants.ACCOUNT_PHONE));
    }

    // Each error shows under its field (local checks and server codes); skip asks, then goes on.
    @Test
    public void eachErrorShowsUnderItsFieldAndSkipAsksFirst() throws Exception {
        newWallet(null);
        start();
        // The errors are triggered in the order the screen checks them: country, empty number,
        // invalid number, wrong code, unknown recommender.
        click(R.id.phone_account_send_btn);
        error(R.id.contry_code_error_tv, R.string.country_code_error);
        pickKorea();
        click(R.id.phone_account_send_btn);
        error(R.id.phone_number_error_tv, R.string.no_phone_num);
        type(R.id.phone_number_et, "1234");
        click(R.id.phone_account_send_btn);
        error(R.id.phone_number_error_tv, R.string.unavailable_phone_num);
        String code = sendPhone();
        // Appending "0" makes the code wrong.
        type(R.id.account_et, code + "0");
        // Focus moves to the recommend field before the code is sent.
        assertTrue(view(R.id.recommend_et).requestFocus());
        click(R.id.account_btn);
        error(R.id.account_error_tv, R.string.account_error_tv);
        confirm(code);
        // "nocode00" reaches the server and is answered as not found.
        type(R.id.recommend_et, "nocode00");
        click(R.id.next_btn);
        error(R.id.recommendation_error_tv, R.string.recommendation_not_found_in_erroe_msg);

        click(R.id.skip_btn);
        // Skip alone leaves the certification container showing; only the confirming dialog's
        // button closes it.
        assertEquals(View.VISIBLE, view(R.id.wallet_fragment_container).getVisibility());
        tap(shown(SoomCustomDialog.class).getDialog().findViewById(R.id.soom_dialog_sub_btn));
        assertEquals(View.GONE, view(R.id.wallet_fragment_container).getVisibility());
        assertNotNull(((ListView) view(R.id.transactions_list)).getAdapter());
        // After a skip, the stored phone state is empty, unlike the "none" and "ten" a full
        // sign-up leaves.
        assertEquals("", Configuration.getSharedString(Constants.ACCOUNT_PHONE));
    }

    // Under the Korean locale the phone-number consent shows until it is agreed to.
    @Test
    @Config(qualifiers = "ko-rKR")
    public void underKoreanLocaleTheConsentShowsUntilAgreed() throws Exception {
        newWallet(null);
        start();
        // The Config qualifier runs the test under the Korean locale, and this line confirms the
        // activity sees it.
        assertEquals(Locale.KOREA, activity.getResources().getConfiguration().locale);
        tap(((AlertDialog) shown(TermsOfUseDialog.class).getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // Declining the consent closes the screen.
        assertTrue(activity.isFinishing());
        start();
        tap(((AlertDialog) shown(TermsOfUseDialog.class).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(WalletApplication.getInstance().getConfiguration().getPhoneTremAccepted());
        start();
        assertNull(shown(TermsOfUseDialog.class));
    }

    // SelectTrLanguageDialog shares the chosen language's recommend link with the member's code.
    @Test
    public void sharesTheRecommendLinkInAChosenLanguage() throws Exception {
        newWallet(null);
        // The member code is stored before the activity starts, so the language dialog can read
        // it.
        Configuration.setSharedString("m_recommender", "AB12CD34");
        start();
        SelectTrLanguageDialog.getInstance().show(activity.getSupportFragmentManager(), null);
        // Picks the row at position 2; the assertion below shows that row maps to lang=zh.
        tap(row(SelectTrLanguageDialog.class, 2));
        Dialog dialog = shown(SelectTrLanguageDialog.class).getDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.recomend_tv)).getText().toString().contains("AB12CD34"));
        tap(dialog.findViewById(R.id.share_btn));
        // Sharing starts a chooser that wraps the real intent, so the text is read from its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("lang=zh") && text.contains("code=AB12CD34"));
    }

    // SystemUtils.checkPhoneNumber.
    @Test
    public void phoneCheckAcceptsOnlyNumbersValidForTheCountry() {
        // The same national number passes for country code 82 with or without its leading 0.
        assertTrue(SystemUtils.checkPhoneNumber("1023456789", 82));
        assertTrue(SystemUtils.checkPhoneNumber("01023456789", 82));
        // The same number fails for country code 1, and a short number or one with dashes fails
        // for 82.
        assertFalse(SystemUtils.checkPhoneNumber("1023456789", 1));
        assertFalse(SystemUtils.checkPhoneNumber("1234", 82));
        assertFalse(SystemUtils.checkPhoneNumber("10-2345-6789", 82));
    }

    // RecommendPattern.getRecommendCode.
    @Test
    public void recommendPatternFindsTheCodeInALinkOrAlone() {
        // The code is taken from the link's code parameter inside surrounding text, or from the
        // bare code on its own. Text with neither gives an empty string.
        assertEquals("AB12CD34", Constants.RecommendPattern.getRecommendCode("see http://h/recommend?lang=ko&code=AB12CD34 now"));
        assertEquals("AB12CD34", Constants.RecommendPattern.getRecommendCode("AB12CD34"));
        assertEquals("", Constants.RecommendPattern.getRecommendCode("join the soomcoin wallet today"));
    }
}
