/*
 * Lists the first account's transactions in two-line rows, the first line holding time and amount
 * and the second the other party's address. The list starts empty and is filled by
 * WalletActivity.loadHistory, whose callback replaces the adapter's contents once the server
 * answers or the request fails.
 */
package core.soomcoin.wallet.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soomcoin.core.coins.Value;
import com.soomcoin.core.util.GenericUtils;
import com.soomcoin.core.wallet.AbstractTransaction;
import com.soomcoin.core.wallet.WalletAccount;

import core.soomcoin.wallet.WalletApplication;
import core.soomcoin.wallet.util.TimeUtils;

/**
 * The coins exchanged with others: the first account's transactions, newest first, each with its
 * time, amount and the other address.
 */
public class ExchangeHistoryFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView list = new ListView(getActivity());
        final WalletAccount account = ((WalletApplication) getActivity().getApplication()).getWallet()
                .getAllAccounts().get(0);
        final ArrayAdapter<AbstractTransaction> adapter = new ArrayAdapter<AbstractTransaction>(getActivity(),
                android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                AbstractTransaction tx = getItem(position);
                // A negative value means the account sent, so the row names the recipient;
                // otherwise it names the sender.
                Value value = tx.getValue(account);
                ((TextView) row.findViewById(android.R.id.text1)).setText(TimeUtils.toTimeString(getContext(),
                        tx.getTimestamp()) + "  " + GenericUtils.formatCoinValue(value.type, value.toCoin(), 4, 0));
                ((TextView) row.findViewById(android.R.id.text2)).setText(value.isNegative() ? tx.getTo() : tx.getFrom());
                return row;
            }
        };
        list.setAdapter(adapter);
        WalletActivity.loadHistory(account, new Runnable() {
            @Override
            public void run() {
                // Clearing first makes each load replace the rows; after a failed request the
                // account's existing transactions are shown again.
                adapter.clear();
                adapter.addAll(account.getTransactions());
            }
        });
        return list;
    }
}
