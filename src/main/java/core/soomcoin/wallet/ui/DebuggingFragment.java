/*
 * Checks the wallet's keys by rebuilding the master key from the seed and comparing public keys,
 * showing the outcome in one TextView. onCreateView runs the check at once for an unencrypted
 * wallet, or shows UnlockWalletDialog for an encrypted one. setPassword takes the password, or
 * null when there is no key crypter, decrypts the seed and master key when needed, then derives
 * and compares.
 */
package core.soomcoin.wallet.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soomcoin.core.wallet.Wallet;

import core.soomcoin.wallet.R;
import core.soomcoin.wallet.WalletApplication;

import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.KeyCrypter;
import org.bitcoinj.wallet.DeterministicSeed;
import org.spongycastle.crypto.params.KeyParameter;

import java.util.Arrays;

/**
 * Checks that the wallet's seed gives its master key: an unencrypted wallet at once, an encrypted
 * one with the password asked through UnlockWalletDialog. It shows the result, never a secret.
 */
public class DebuggingFragment extends Fragment {
    private TextView result;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        result = new TextView(getActivity());
        if (getWallet().getKeyCrypter() == null) {
            setPassword(null);
        } else if (savedInstanceState == null) {
            // Only on first creation: after recreation the fragment manager restores the dialog
            // itself, so showing it again would stack a second one.
            UnlockWalletDialog.newInstance().show(getFragmentManager(), null);
        }
        return result;
    }

    private Wallet getWallet() {
        return ((WalletApplication) getActivity().getApplication()).getWallet();
    }

    public void setPassword(CharSequence password) {
        Wallet wallet = getWallet();
        DeterministicSeed seed = wallet.getSeed();
        DeterministicKey masterKey = wallet.getMasterKey();
        try {
            KeyCrypter crypter = wallet.getKeyCrypter();
            if (crypter != null) {
                KeyParameter aesKey = crypter.deriveKey(password);
                seed = seed.decrypt(crypter, "", aesKey);
                masterKey = masterKey.decrypt(crypter, aesKey);
            }
            byte[] derived = HDKeyDerivation.createMasterPrivateKey(seed.getSeedBytes()).getPubKey();
            // A seed that doesn't rebuild the stored master key throws here, landing in the same
            // catch as a failed decryption.
            if (!Arrays.equals(derived, masterKey.getPubKey())) {
                throw new IllegalStateException("the seed does not give the master key");
            }
            result.setText(getString(R.string.debugging_ok, wallet.getAllAccounts().get(0).getReceiveAddress()));
        } catch (Exception e) {
            result.setText(R.string.debugging_wrong_password);
        }
    }
}
