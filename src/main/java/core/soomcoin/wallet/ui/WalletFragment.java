/*
 * Abstract support-library Fragment subclass that adds no members of its own.
 */
package core.soomcoin.wallet.ui;

import android.support.v4.app.Fragment;

public abstract class WalletFragment extends Fragment {
}
