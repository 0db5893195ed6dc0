/*
 * Renders four hand-made transactions through TransactionsListAdapter and compares each row,
 * flattened to text, with an expected summary. The summary covers direction text and icon, label,
 * value with its colour, confirmation icon, message marker and time. `text` reduces one view to
 * its text plus markers for strike-through and monospace, or "-" when the view is hidden; `row`
 * joins these with "|". The default time zone is forced to UTC so times render the same on any
 * machine, and a final step reuses a struck row's view for another row.
 */
package core.soomcoin.wallet.ui;

import static core.soomcoin.wallet.TestSupport.newWallet;
import static org.junit.Assert.assertEquals;

import android.content.ContextWrapper;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soomcoin.core.coins.CoinType;
import com.soomcoin.core.wallet.AbstractTransaction;
import com.soomcoin.core.wallet.WalletAccount;

import core.soomcoin.wallet.R;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The transaction rows: direction, colours by confidence, confirmations, date, label, message icon, signed amount. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsListAdapterTest {
    /**
     * An address that is not the wallet's and has no address-book entry, so its row shows the raw
     * address instead of a label.
     */
    private static final String OTHER = "1BoatSLRHtKNngkdXEeobR76b53LETtpyT";

    /**
     * The adapter takes a context and a listener; one class serves as both, and its callback does
     * nothing.
     */
    static class Host extends ContextWrapper implements TransactionsListAdapter.Listener {
        Host() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void listenTenCoin() {
        }
    }

    /**
     * Arguments are: from, to, value in smallest units, time in seconds, depth, message and dead.
     * 1000000000 units render as 10.0000, so one coin is 100000000 units.
     */
    static class Tx extends AbstractTransaction {
        Tx(String from, String to, long value, long time, int depth, String message, boolean dead) {
            super(CoinType.SOOMCOIN, "", from, to, value, time, depth, message, dead);
        }
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // Any view that is not VISIBLE, whether invisible or gone, reads as "-", so the "-"
        // entries in the expected rows mean hidden views.
        return view.getVisibility() != View.VISIBLE ? "-" : view.getText()
                + ((view.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0 ? " struck" : "")
                + (view.getTypeface() == Typeface.MONOSPACE ? " mono" : "");
    }

    /**
     * The value's colour is written as hex ARGB, so the row's expected colour can be compared as
     * text.
     */
    private static String row(TransactionsListAdapter adapter, int position) {
        View row = adapter.getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        TextView value = row.findViewById(R.id.transaction_row_value);
        return text(row, R.id.transaction_row_direction_text) + text(row, R.id.transaction_row_direction_icon)
                + "|" + text(row, R.id.transaction_row_label) + "|" + text(row, R.id.transaction_row_value)
                + String.format(" #%x", value.getCurrentTextColor()) + "|" + text(row, R.id.transaction_row_confirmations_icon)
                + (row.findViewById(R.id.transaction_row_message_icon).getVisibility() == View.VISIBLE ? "|msg|" : "||") + text(row, R.id.transaction_row_time);
    }

    @Test
    public void eachRowShowsItsTransaction() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            WalletAccount account = newWallet(null).getAllAccounts().get(0);
            String own = account.getReceiveAddress().toString();
            // Labels the wallet's own address "Savings", so the rows whose label address is the
            // wallet's own show that name.
            RuntimeEnvironment.getApplication().getSharedPreferences("address_book", 0).edit().putString(own, "Savings").commit();
            TransactionsListAdapter adapter = new TransactionsListAdapter(new Host(), new Host(), account);
            // Row 0 has an empty sender and depth 0, so it reads "Mined" with a "?" confirmation
            // icon in grey. Row 1 is one hour later (3600 s), sent and unlabelled. Row 2 has time
            // 0, so its time is hidden, and at depth 5 its icon is hidden. Row 3 is dead, so its
            // label and value are struck, and its blank message shows no message icon.
            adapter.replace(Arrays.<AbstractTransaction>asList(new Tx("", own, 1000000000L, 1500000000L, 0, "signup", false),
                    new Tx(own, OTHER, 150000000L, 1500003600L, 2, null, false),
                    new Tx(OTHER, own, 25000000L, 0, 5, "hi", false),
                    new Tx(OTHER, own, 100000000L, 1500000000L, 3, " ", true)));
            assertEquals("Mined*|Savings|+10.0000 SOOM #ff9e9e9e|?|msg|2017-07-14 AM 02:40 Fri\n"
                    + "Sent to>|1Boa tSLR HtKN ngkd XEeo bR76 b53L ETtp yT mono|-1.5000 SOOM #ffe53935|2||2017-07-14 AM 03:40 Fri\n"
                    + "Received with<|Savings|+0.2500 SOOM #ff43a047|-|msg|-\n"
                    + "Received with<|Savings struck|+1.0000 SOOM struck #ff212121|3||2017-07-14 AM 02:40 Fri",
                    row(adapter, 0) + "\n" + row(adapter, 1) + "\n" + row(adapter, 2) + "\n" + row(adapter, 3));

            FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
            // Row 3's struck view is passed in as the view to reuse for row 1. The expected text
            // has no struck marker, so the adapter must clear strike-through when it rebinds a
            // row.
            View recycled = adapter.getView(1, adapter.getView(3, null, parent), parent);
            assertEquals("Sent to>|1Boa tSLR HtKN ngkd XEeo bR76 b53L ETtp yT mono|-1.5000 SOOM",
                    text(recycled, R.id.transaction_row_direction_text) + text(recycled, R.id.transaction_row_direction_icon)
                    + "|" + text(recycled, R.id.transaction_row_label) + "|" + text(recycled, R.id.transaction_row_value));
        } finally {
            // Restores the zone that was saved before the test, so other tests keep their own
            // default.
            TimeZone.setDefault(zone);
        }
    }
}
