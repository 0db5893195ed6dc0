package com.soomcoin.core.wallet;

import com.soomcoin.core.coins.CoinType;

import org.json.JSONObject;

/** A transaction from the server's history answer. */
public class SoomTransaction extends AbstractTransaction {
    /** From one entry of "txs": hash, from, to, value (units), time (unix seconds), depth, message. */
    public SoomTransaction(CoinType type, JSONObject json) {
        super(type, text(json, "hash"), text(json, "from"), text(json, "to"), json.optLong("value"),
                json.optLong("time"), json.optInt("depth"), text(json, "message"), false);
    }

    private static String text(JSONObject json, String key) {
        return json.isNull(key) ? "" : json.optString(key, "");
    }
}
