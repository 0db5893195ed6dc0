/*
 * Shows a picker dialog that lists the values of Constants.Country, optionally narrowed to a given
 * set of country numbers, and reports the tapped country to the target fragment. onCreateDialog
 * filters mItems using the arguments and then creates the adapter, whose constructor sorts mItems
 * in place. The adapter and the row holders all read that one list, so filtering must finish
 * before the adapter exists. A row click calls Listener.CountryData and then dismisses the dialog.
 */
package core.soomcoin.wallet.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import core.soomcoin.wallet.Constants;
import core.soomcoin.wallet.R;
import core.soomcoin.wallet.ui.DialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class SelectCountryDialog extends DialogFragment {

    /**
     * Bundle key under which getInstance(String...) stores the array of country numbers to show.
     */
    private static final String VIEW_COUNTRY = "core.soomcoin.wallet.ui.dialogs.SelectCountryDialog.VIEW_COUNTRY";

    private Listener listener;
    @Bind(R.id.select_country_rv)
    RecyclerView selectCountryRv;
    /**
     * Starts with every Country value. Copying them into an ArrayList lets the list be swapped for
     * the filtered list and sorted in place.
     */
    private ArrayList<Constants.Country> mItems = new ArrayList<>(Arrays.asList(Constants.Country.values()));
    RvAdapter rvAdapter;

    public static DialogFragment getInstance() {
        return new SelectCountryDialog();
    }

    /**
     * The varargs arrive as a String[], which is Serializable, so the array can be stored in the
     * arguments and cast back in onCreateDialog. An empty array is still non-null, so the filter
     * keeps no countries and the list shows empty.
     */
    public static DialogFragment getInstance(String... country) {
        DialogFragment dialog = new SelectCountryDialog();

        Bundle bundle = new Bundle();

        bundle.putSerializable(VIEW_COUNTRY, country);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.select_country_dialog, null);
        ButterKnife.bind(this, view);


        // Only keep the countries whose numbers were passed in
        if(getArguments()!=null && getArguments().getSerializable(VIEW_COUNTRY) != null){
            String [] viewCountry = (String[])getArguments().getSerializable(VIEW_COUNTRY);
            ArrayList<Constants.Country> setCountry = new ArrayList<Constants.Country>();
            // Each country, in enum order, is tested against every requested number. A country is
            // added once per matching entry, so a number repeated in the arguments adds that
            // country twice. Example: arguments {a, b} keep the countries whose getCountryNum
            // equals a or b. Numbers that match no country are ignored.
            for(int i =0;i<mItems.size();i++)
                for(String viewCount : viewCountry)
                    if(mItems.get(i).getCountryNum().equals(viewCount))
                        setCountry.add(mItems.get(i));

            mItems = setCountry;

        }


        selectCountryRv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The listener is the fragment set with setTargetFragment. The cast throws
        // ClassCastException if that fragment does not implement Listener.
        listener = (Listener) getTargetFragment();
        // The adapter constructor sorts mItems, so it must be created after the filtering above.
        rvAdapter = new RvAdapter();
        selectCountryRv.setAdapter(rvAdapter);

        return new DialogBuilder(getActivity())
                .setView(view)
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    class RvAdapter extends RecyclerView.Adapter<RvAdapter.RvViewHolder> {


        /**
         * Sorts the dataset of the Adapter.
         */
        public RvAdapter() {

            // Sorts the shared mItems in place with the country comparator. Positions used in
            // binding and in click handling therefore refer to the sorted order.
            Collections.sort(mItems, Constants.Country.getCountryAsc());
        }


        @Override
        public RvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_country_item, parent, false);
            return new RvViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final RvViewHolder holder, int position) {

            // Loads the flag with Glide's disk and memory caches both turned off, so each bind
            // loads the flag again.
            Glide.with(getActivity()).load(mItems.get(position).getCountryFlag()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .into(holder.countryIv);

            holder.countryNameTv.setText(mItems.get(position).getCountryName());
            holder.countryNumTv.setText(mItems.get(position).getCountryNum());
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }


        class RvViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.country_iv)
            public ImageView countryIv;
            @Bind(R.id.country_name_tv)
            public TextView countryNameTv;
            @Bind(R.id.country_num_tv)
            public TextView countryNumTv;


            public RvViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @OnClick(R.id.contries_ll)
            void onClick(View view) {
                switch (view.getId()){
                    case R.id.contries_ll:
                        listener.CountryData(mItems.get(getAdapterPosition()));
                        dismiss();
                        break;
                    default:break;
                }
            }
        }

    }


    /**
     * Callback the target fragment implements. It receives the single country the user tapped.
     */
    public interface Listener {
        void CountryData(Constants.Country country);
    }


}
