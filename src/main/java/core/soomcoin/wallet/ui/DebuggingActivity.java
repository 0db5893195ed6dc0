/*
 * Hosts a DebuggingFragment in a simple container layout and forwards a password from an unlock
 * dialog to it. The fragment is added under the tag "debugging_tag", and onPassword finds it again
 * by that same tag, so the two strings must match.
 */
package core.soomcoin.wallet.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import core.soomcoin.wallet.R;

public class DebuggingActivity extends BaseWalletActivity implements UnlockWalletDialog.Listener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_layout);

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, new DebuggingFragment(), "debugging_tag").commit();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    @Override
    public void onPassword(CharSequence password) {
        Fragment debugging = getFM().findFragmentByTag("debugging_tag");
        if (debugging != null && debugging instanceof DebuggingFragment) {
            ((DebuggingFragment) debugging).setPassword(password);
        }
    }
}
