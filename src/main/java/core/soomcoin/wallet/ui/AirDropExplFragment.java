/*
 * Shows the air drop explanation with two buttons: one asks the host for the detail screen, the
 * other asks it to start applying. Both go through the host activity, which must implement this
 * Listener and AirDropExplDetailFragment.Listener.
 */
package core.soomcoin.wallet.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import core.soomcoin.wallet.R;

/**
 * The air drop's first screen: leads to the detail or straight to applying.
 */
public class AirDropExplFragment extends Fragment {
    private Listener listener;

    public interface Listener {
        void onAirdropDetail();
    }

    public static AirDropExplFragment newInstance() {
        return new AirDropExplFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is the listener, so a host without Listener fails as soon as the
        // fragment is attached.
        listener = (Listener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_airdrop_explain, container, false);
        view.findViewById(R.id.airdrop_detail_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAirdropDetail();
            }
        });
        // The apply button reuses the detail screen's callback, cast from getActivity() at click
        // time rather than kept from attach.
        view.findViewById(R.id.airdrop_apply_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AirDropExplDetailFragment.Listener) getActivity()).onAirDropApply();
            }
        });
        return view;
    }
}
