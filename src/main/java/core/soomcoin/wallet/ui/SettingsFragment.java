/*
 * Builds the settings screen from the preference XML resource when the fragment is created, adding
 * nothing else to the support fragment.
 */
package core.soomcoin.wallet.ui;

import android.os.Bundle;
import android.support.v4.preference.PreferenceFragment;

import core.soomcoin.wallet.R;

public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preference);

    }
}
