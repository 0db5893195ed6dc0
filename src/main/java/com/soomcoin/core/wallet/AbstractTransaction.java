package com.soomcoin.core.wallet;

import com.google.common.io.BaseEncoding;
import com.soomcoin.core.coins.CoinType;
import com.soomcoin.core.coins.Value;

import org.bitcoinj.core.TransactionConfidence.ConfidenceType;

import java.nio.charset.Charset;

/** A booked transfer between two addresses (as text), with its value in units and its depth in blocks. */
public abstract class AbstractTransaction {
    private final CoinType type;
    private final String hash;
    private final String from;
    private final String to;
    private final long value;
    private final long time;
    private final int depth;
    private final String message;
    private final boolean dead;

    /** {@code time} in unix seconds; {@code from} blank for coins created by the server; {@code dead} for a dropped one. */
    protected AbstractTransaction(CoinType type, String hash, String from, String to, long value, long time,
                                  int depth, String message, boolean dead) {
        this.type = type;
        this.hash = hash == null ? "" : hash;
        this.from = from == null ? "" : from;
        this.to = to == null ? "" : to;
        this.value = value;
        this.time = time;
        this.depth = depth;
        this.message = message == null || message.trim().isEmpty() ? null : message;
        this.dead = dead;
    }

    /** DEAD when built so, else BUILDING once in a block, else PENDING. */
    public ConfidenceType getConfidenceType() {
        if (dead) return ConfidenceType.DEAD;
        return depth > 0 ? ConfidenceType.BUILDING : ConfidenceType.PENDING;
    }

    /** What this transaction adds to {@code wallet}: +value when sent to its receive address, -value when sent from it. */
    public Value getValue(AbstractWallet wallet) {
        AbstractAddress own = wallet.getReceiveAddress();
        long v = 0;
        if (own != null) {
            String address = own.toString();
            if (to.equals(address)) v += value;
            if (from.equals(address)) v -= value;
        }
        return new Value(type, v);
    }

    public int getDepthInBlocks() {
        return depth;
    }

    /** True for coins created by the server (sign-up reward, air drop): no sender. */
    public boolean isGenerated() {
        return from.trim().isEmpty();
    }

    /** Unix seconds. */
    public long getTimestamp() {
        return time;
    }

    /** The message, or null when there is none. */
    public String getMessage() {
        return message;
    }

    /** The hash decoded from hex, or its UTF-8 bytes when it is not hex. */
    public byte[] getHashBytes() {
        try {
            return BaseEncoding.base16().lowerCase().decode(hash.toLowerCase());
        } catch (IllegalArgumentException e) {
            return hash.getBytes(Charset.forName("UTF-8"));
        }
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
