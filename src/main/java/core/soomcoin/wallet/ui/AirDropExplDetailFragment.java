/*
 * Shows a two-image explanation screen for the air drop and passes navigation back to its host
 * activity. onAttach casts the host to Listener. onCreateView inflates the layout and binds the
 * views. onResume loads images chosen by the user's language. Clicks on the back area or the apply
 * entry call the matching Listener method. MainIv and SubIv are valid only between onCreateView
 * and onDestroyView.
 */
package core.soomcoin.wallet.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import core.soomcoin.wallet.Configuration;
import core.soomcoin.wallet.R;

import java.util.Locale;

public class AirDropExplDetailFragment extends Fragment {

    /**
     * Set in onAttach. onViewClicked calls it without a null check, so clicks rely on the fragment
     * having been attached first.
     */
    Listener listener;
    @Bind(R.id.Main_iv)
    ImageView MainIv;
    @Bind(R.id.Sub_iv)
    ImageView SubIv;

    /**
     * The host activity implements this interface. onAirDropExpl is called for the back area and
     * onAirDropApply for the apply entry.
     */
    public interface Listener {
        void onAirDropApply();

        void onAirDropExpl();
    }

    public static AirDropExplDetailFragment newInstance() {
        Bundle args = new Bundle();
        AirDropExplDetailFragment fragment = new AirDropExplDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The rethrow adds the host's name, so the crash shows which activity lacks the Listener
        // interface.
        try {
            listener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + Listener.class);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frageng_airdrop_explain_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an exact match with the language code of Locale.CHINESE ("zh") picks the Chinese
        // images. Any other value, for example "ko", falls through to the default pair.
        if (Configuration.getUserLanguage().equals(Locale.CHINESE.getLanguage())) {
            // Both the disk cache and the memory cache are bypassed, so each onResume decodes the
            // image again instead of reusing a cached copy.
            Glide.with(getActivity()).load(R.mipmap.explain_main_ch).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(MainIv);
            Glide.with(getActivity()).load(R.mipmap.explain_sub_ch).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(SubIv);
        } else {
            Glide.with(getActivity()).load(R.mipmap.explain_main).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(MainIv);
            Glide.with(getActivity()).load(R.mipmap.explain_sub).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(SubIv);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references so they do not outlive the destroyed layout.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.back_layout, R.id.entry_apply})
    public void onViewClicked(View view) {
        // An id other than the two listed falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.back_layout:
                listener.onAirDropExpl();
                break;
            case R.id.entry_apply:
                listener.onAirDropApply();
                break;
        }
    }
}
