/*
 * Base of coin addresses whose text is their whole identity, so two addresses of different coin
 * types with the same text are equal.
 */
package com.soomcoin.core.wallet;

import com.soomcoin.core.coins.CoinType;

/** An address of a coin; equal, hashed and printed by its text. */
public abstract class AbstractAddress {
    private final CoinType type;
    private final String address;

    protected AbstractAddress(CoinType type, String address) {
        // Rejecting null here means equals, hashCode and toString never meet a null text.
        if (address == null) throw new NullPointerException("address");
        this.type = type;
        this.address = address;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AbstractAddress && address.equals(((AbstractAddress) o).address);
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }

    @Override
    public String toString() {
        return address;
    }
}
