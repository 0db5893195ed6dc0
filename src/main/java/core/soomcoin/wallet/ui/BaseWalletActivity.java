package core.soomcoin.wallet.ui;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import core.soomcoin.wallet.WalletApplication;

/**
 * Base of the wallet's screens that have an action bar.
 */
public abstract class BaseWalletActivity extends AppCompatActivity {
    public FragmentManager getFM() {
        return getSupportFragmentManager();
    }

    public WalletApplication getWalletApplication() {
        return (WalletApplication) getApplication();
    }
}
