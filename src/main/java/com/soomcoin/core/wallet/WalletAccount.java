package com.soomcoin.core.wallet;

import com.soomcoin.core.coins.CoinType;
import com.soomcoin.core.coins.Value;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The wallet's one account: a receive address and the transactions the server's history call reported for it. */
public class WalletAccount extends AbstractWallet {
    private final CoinType type;
    private final AbstractAddress receiveAddress;
    private volatile List<AbstractTransaction> transactions = Collections.emptyList();

    WalletAccount(CoinType type, AbstractAddress receiveAddress) {
        this.type = type;
        this.receiveAddress = receiveAddress;
    }

    @Override
    public CoinType getCoinType() {
        return type;
    }

    @Override
    public AbstractAddress getReceiveAddress() {
        return receiveAddress;
    }

    /** Sum of the values of all transactions for this account. */
    public Value getBalance() {
        long sum = 0;
        for (AbstractTransaction tx : transactions) sum += tx.getValue(this).value;
        return new Value(type, sum);
    }

    /** The transactions as the server ordered them (newest first); unmodifiable. */
    public List<AbstractTransaction> getTransactions() {
        return transactions;
    }

    /**
     * Replaces the transactions with those of a history answer {"success":"200","txs":[...]}.
     * An answer with another code leaves them as they are.
     *
     * @throws IllegalArgumentException when the text is not such an answer
     */
    public void setHistory(String serverJson) {
        try {
            JSONObject answer = new JSONObject(serverJson);
            if (!"200".equals(answer.optString("success"))) return;
            JSONArray txs = answer.optJSONArray("txs");
            List<AbstractTransaction> list = new ArrayList<>();
            for (int i = 0; txs != null && i < txs.length(); i++) list.add(new SoomTransaction(type, txs.getJSONObject(i)));
            transactions = Collections.unmodifiableList(list);
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad history answer", e);
        }
    }
}
