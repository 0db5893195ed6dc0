/*
 * Shows an ExchangeHistoryFragment in a simple container layout, with an up arrow in the action
 * bar. The fragment is added only when there is no saved state, because after recreation the
 * restored fragment is reused.
 */
package core.soomcoin.wallet.ui;

import android.os.Bundle;

import core.soomcoin.wallet.R;

public class ExchangeHistoryActivity extends BaseWalletActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_layout);

        if (savedInstanceState == null) {
            ExchangeHistoryFragment exchangeHistoryFragment = new ExchangeHistoryFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, exchangeHistoryFragment).commit();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
    }
}
