package com.soomcoin.core.wallet;

import com.soomcoin.core.coins.CoinType;

/** A Soomcoin address (base58, as bitcoinj prints it on main net parameters). */
public class SoomAddress extends AbstractAddress {
    public SoomAddress(CoinType type, String address) {
        super(type, address);
    }
}
