/*
 * Pairs a coin type with a signed count of its smallest units; toCoin hands that count unchanged
 * to bitcoinj's Coin and drops the type.
 */
package com.soomcoin.core.coins;

import org.bitcoinj.core.Coin;

/** An amount of a coin in its smallest units. */
public class Value {
    public final CoinType type;
    public final long value;

    public Value(CoinType type, long value) {
        this.type = type;
        this.value = value;
    }

    public int signum() {
        return Long.signum(value);
    }

    public boolean isNegative() {
        return value < 0;
    }

    public Coin toCoin() {
        return Coin.valueOf(value);
    }
}
