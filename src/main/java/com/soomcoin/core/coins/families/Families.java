package com.soomcoin.core.coins.families;

/** Coin families. */
public enum Families {
    BITCOIN, NXT
}
