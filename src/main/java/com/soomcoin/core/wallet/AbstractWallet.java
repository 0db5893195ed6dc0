package com.soomcoin.core.wallet;

import com.soomcoin.core.coins.CoinType;

/** A pocket of one coin with one receive address. */
public abstract class AbstractWallet {
    public abstract CoinType getCoinType();

    public abstract AbstractAddress getReceiveAddress();
}
