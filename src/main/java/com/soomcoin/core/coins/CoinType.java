package com.soomcoin.core.coins;

import com.soomcoin.core.coins.families.Families;

/** A coin the wallet handles. The app handles only {@link #SOOMCOIN}. */
public final class CoinType {
    public static final CoinType SOOMCOIN = new CoinType("Soomcoin", "SOOM", 8, Families.BITCOIN, true);

    private final String name;
    private final String symbol;
    private final int unitExponent;
    private final Families family;
    private final boolean canHandleMessages;

    private CoinType(String name, String symbol, int unitExponent, Families family, boolean canHandleMessages) {
        this.name = name;
        this.symbol = symbol;
        this.unitExponent = unitExponent;
        this.family = family;
        this.canHandleMessages = canHandleMessages;
    }

    public Families getFamily() {
        return family;
    }

    public boolean canHandleMessages() {
        return canHandleMessages;
    }

    public String getSymbol() {
        return symbol;
    }

    /** Number of decimals of one coin: a coin is 10^unitExponent units. */
    public int getUnitExponent() {
        return unitExponent;
    }

    @Override
    public String toString() {
        return name;
    }
}
