package core.soomcoin.wallet.ui;

import android.support.v4.app.FragmentActivity;

import core.soomcoin.wallet.WalletApplication;

/**
 * Base of the wallet's screens without an action bar.
 */
public abstract class AbstractWalletFragmentActivity extends FragmentActivity {
    public WalletApplication getWalletApplication() {
        return (WalletApplication) getApplication();
    }
}
