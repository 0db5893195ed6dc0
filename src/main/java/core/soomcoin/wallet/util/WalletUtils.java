package core.soomcoin.wallet.util;

import com.soomcoin.core.coins.families.Families;
import com.soomcoin.core.wallet.AbstractAddress;
import com.soomcoin.core.wallet.AbstractTransaction;
import com.soomcoin.core.wallet.AbstractWallet;
import com.soomcoin.core.wallet.SoomAddress;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class WalletUtils {
    public static String getSHA512(String text) {
        return digest("SHA-512", text);
    }

    public static String getSHA256(String text) {
        return digest("SHA-256", text);
    }

    /** Lower-case hex of the digest of the text's UTF-8 bytes. */
    private static String digest(String algorithm, String text) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + hash.length * 2 + "x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first eight bytes of a hash as a long. */
    public static long longHash(byte[] hash) {
        return ByteBuffer.wrap(hash, 0, 8).getLong();
    }

    /** The address a sent transaction went to. */
    public static List<AbstractAddress> getSendToAddress(AbstractTransaction tx, AbstractWallet wallet) {
        return addresses(wallet, tx.getTo());
    }

    /** The own address a transaction was received with, or for NXT-family coins its sender. */
    public static List<AbstractAddress> getReceivedWithOrFrom(AbstractTransaction tx, AbstractWallet wallet) {
        return addresses(wallet, wallet.getCoinType().getFamily() == Families.NXT ? tx.getFrom() : tx.getTo());
    }

    private static List<AbstractAddress> addresses(AbstractWallet wallet, String address) {
        List<AbstractAddress> list = new ArrayList<AbstractAddress>();
        if (address != null && !address.isEmpty()) {
            list.add(new SoomAddress(wallet.getCoinType(), address));
        }
        return list;
    }
}
