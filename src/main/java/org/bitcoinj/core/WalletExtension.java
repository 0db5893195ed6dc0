package org.bitcoinj.core;

/**
 * Marker interface for wallet extensions.
 */
public interface WalletExtension {
}
