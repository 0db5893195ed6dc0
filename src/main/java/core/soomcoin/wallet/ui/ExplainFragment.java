/*
 * Shows one drawable in an ImageView filling the fragment; the drawable's resource id is passed
 * through the arguments by newInstance.
 */
package core.soomcoin.wallet.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One explanation page: the drawable it is given.
 */
public class ExplainFragment extends Fragment {
    private static final String DRAWABLE = "drawable";

    public static ExplainFragment newInstance(int drawable) {
        ExplainFragment fragment = new ExplainFragment();
        Bundle args = new Bundle();
        // Kept in the arguments so the fragment gets the same id back when the system recreates
        // it; a fragment made without newInstance has no arguments to read.
        args.putInt(DRAWABLE, drawable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        image.setImageResource(getArguments().getInt(DRAWABLE));
        return image;
    }
}
