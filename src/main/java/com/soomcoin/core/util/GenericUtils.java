package com.soomcoin.core.util;

import com.soomcoin.core.coins.CoinType;
import com.soomcoin.core.wallet.AbstractAddress;

import org.bitcoinj.core.Coin;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Formatting helpers. */
public final class GenericUtils {
    private GenericUtils() {
    }

    /**
     * Formats {@code coin} as a plain decimal with exactly {@code precision} decimals, rounded toward zero.
     * {@code shift} moves the decimal point right (0 = whole coins), e.g. 1000000000 units of an 8-decimal
     * coin with precision 4 and shift 0 give "10.0000".
     */
    public static String formatCoinValue(CoinType type, Coin coin, int precision, int shift) {
        return BigDecimal.valueOf(coin.value, type.getUnitExponent() - shift)
                .setScale(precision, RoundingMode.DOWN).toPlainString();
    }

    /** The address split into groups of 4 characters separated by one space. */
    public static String addressSplitToGroups(AbstractAddress address) {
        String s = address.toString();
        StringBuilder sb = new StringBuilder(s.length() + s.length() / 4);
        for (int i = 0; i < s.length(); i += 4) {
            if (i > 0) sb.append(' ');
            sb.append(s, i, Math.min(i + 4, s.length()));
        }
        return sb.toString();
    }
}
