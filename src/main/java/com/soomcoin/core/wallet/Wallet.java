package com.soomcoin.core.wallet;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.soomcoin.core.coins.CoinType;

import org.bitcoinj.core.Context;
import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.crypto.ChildNumber;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.KeyCrypter;
import org.bitcoinj.params.MainNetParams;
import org.bitcoinj.wallet.DeterministicSeed;
import org.bitcoinj.wallet.UnreadableWalletException;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The app's wallet: a bitcoinj HD wallet made from a mnemonic, optionally encrypted with a password
 * (scrypt + AES through bitcoinj), with one {@link WalletAccount} of {@link CoinType#SOOMCOIN}.
 */
public class Wallet {
    private static final NetworkParameters PARAMS = MainNetParams.get();
    private static final Context CONTEXT = new Context(PARAMS);

    private final org.bitcoinj.wallet.Wallet wallet;
    private final WalletAccount account;

    private Wallet(org.bitcoinj.wallet.Wallet wallet) {
        this.wallet = wallet;
        this.account = new WalletAccount(CoinType.SOOMCOIN,
                new SoomAddress(CoinType.SOOMCOIN, wallet.currentReceiveAddress().toBase58()));
    }

    /** A new wallet from {@code mnemonic}, encrypted with {@code password} unless it is null or empty. */
    public static Wallet create(List<String> mnemonic, String password) {
        Context.propagate(CONTEXT);
        DeterministicSeed seed = new DeterministicSeed(mnemonic, null, "", System.currentTimeMillis() / 1000);
        org.bitcoinj.wallet.Wallet wallet = org.bitcoinj.wallet.Wallet.fromSeed(PARAMS, seed);
        if (password != null && !password.isEmpty()) wallet.encrypt(password);
        return new Wallet(wallet);
    }

    /** Reads a wallet written by {@link #save(File)}. */
    public static Wallet load(File file) throws IOException {
        Context.propagate(CONTEXT);
        try {
            return new Wallet(org.bitcoinj.wallet.Wallet.loadFromFile(file));
        } catch (UnreadableWalletException e) {
            throw new IOException("cannot read wallet " + file, e);
        }
    }

    /** Writes the wallet (bitcoinj protobuf format) to {@code file}, through a temporary file beside it. */
    public void save(File file) throws IOException {
        wallet.saveToFile(file);
    }

    public List<WalletAccount> getAllAccounts() {
        return Collections.singletonList(account);
    }

    /** The crypter of the password, or null when the wallet is not encrypted. */
    public KeyCrypter getKeyCrypter() {
        return wallet.getKeyCrypter();
    }

    /** The seed with its mnemonic; encrypted when the wallet is. */
    public DeterministicSeed getSeed() {
        return wallet.getKeyChainSeed();
    }

    /** The root key of the seed; its private key is encrypted when the wallet is. */
    public DeterministicKey getMasterKey() {
        return wallet.getActiveKeyChain().getKeyByPath(ImmutableList.<ChildNumber>of(), false);
    }

    /** The words joined by single spaces. */
    public static String mnemonicToString(List<String> mnemonic) {
        return Joiner.on(' ').join(mnemonic);
    }
}
