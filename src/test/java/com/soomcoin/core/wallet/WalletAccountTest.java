/*
 * Feeds a hand-built server history to a fresh account and checks the balance, the sign of each
 * row's value and the address each row is shown with.
 */
package com.soomcoin.core.wallet;

import static core.soomcoin.wallet.TestSupport.newWallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import core.soomcoin.wallet.util.WalletUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under the list: the balance from the history, and sent against received rows. */
@RunWith(RobolectricTestRunner.class)
public class WalletAccountTest {
    /**
     * Every row gets hash ab, time 1 and depth 1, so only from, to and value tell them apart.
     */
    private static JSONObject tx(String from, String to, long value) throws Exception {
        return new JSONObject().put("hash", "ab").put("from", from).put("to", to).put("value", value).put("time", 1).put("depth", 1);
    }

    @Test
    public void theHistoryGivesTheBalanceAndSentOrReceivedRows() throws Exception {
        WalletAccount account = newWallet(null).getAllAccounts().get(0);
        String own = account.getReceiveAddress().toString(), other = "1BoatSLRHtKNngkdXEeobR76b53LETtpyT";
        account.setHistory(new JSONObject().put("success", "200").put("txs", new JSONArray().put(tx(other, own, 1000000000L))
                .put(tx(own, other, 250000000L)).put(tx("", own, 500000000L))).toString());
        // 1000000000 received, minus 250000000 sent, plus 500000000 from an empty sender gives
        // 1250000000, so all three rows count despite the shared hash.
        assertEquals(1250000000L, account.getBalance().value);
        AbstractTransaction received = account.getTransactions().get(0), sent = account.getTransactions().get(1);
        assertTrue(sent.getValue(account).isNegative() && received.getValue(account).signum() > 0);
        assertEquals(other, WalletUtils.getSendToAddress(sent, account).get(0).toString());
        // The received row's address is own, the to side, so this coin is expected not to be
        // NXT-family.
        assertEquals(own, WalletUtils.getReceivedWithOrFrom(received, account).get(0).toString());
    }
}
