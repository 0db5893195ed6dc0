/*
 * Checks that the exchange history screen, opened after a sign-up reward is booked to a new
 * wallet, shows one list row with today's date and the reward amount. The list fills
 * asynchronously, so the test polls the adapter before it reads the row.
 */
package core.soomcoin.wallet.ui;

import static core.soomcoin.wallet.TestSupport.bookSignUpReward;
import static core.soomcoin.wallet.TestSupport.newWallet;
import static core.soomcoin.wallet.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.text.format.DateUtils;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ExchangeHistoryActivity lists the transactions the server holds for the wallet's address. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeHistoryActivityTest {
    // The exchange history lists the stand-in's transactions for the wallet's address.
    @Test
    public void listsTheSignUpRewardBookedToTheWallet() throws Exception {
        bookSignUpReward(newWallet(null));

        ExchangeHistoryActivity activity = Robolectric.setupActivity(ExchangeHistoryActivity.class);
        // The list is taken as the first child of the container view, not by an id of its own, so
        // the test relies on the activity putting it there first.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(core.soomcoin.wallet.R.id.container)).getChildAt(0);
        // Waiting for exactly one item also fails if the history holds anything besides the booked
        // reward.
        waitFor("the history", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
        // Only the year and the date are compared, so the time of day in the row does not matter.
        // The two spaces before the amount are part of the expected layout.
        String today = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE);
        String text = row.getText().toString();
        assertTrue(text, text.contains(today) && text.endsWith("  10.0000"));
    }
}
