/*
 * Shows a dialog that lists the language entries of Constants.TrCountry, each with a radio button,
 * plus a share action that shares the recommend URL of the checked language and then closes. Which
 * language is checked lives in each enum constant's clickLg flag, which the adapter reads when
 * binding rows. selectPosition caches the index of the checked entry for the share action. Tapping
 * a row or its radio button moves the flag to that row and refreshes the rows that changed.
 */
package core.soomcoin.wallet.ui.dialogs;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import core.soomcoin.wallet.Configuration;
import core.soomcoin.wallet.Constants;
import core.soomcoin.wallet.R;
import core.soomcoin.wallet.ui.DialogBuilder;
import core.soomcoin.wallet.util.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class SelectTrLanguageDialog extends DialogFragment {

    @Bind(R.id.recomend_tv)
    TextView recomendTv;
    @Bind(R.id.text_view)
    TextView textView;

    /**
     * Holds the enum constants themselves. setClickLg therefore changes state that other code
     * reading TrCountry also sees, and that state outlives this dialog.
     */
    private ArrayList<Constants.TrCountry> mItems = new ArrayList<>(Arrays.asList(Constants.TrCountry.values()));
    private RvAdapter rvAdapter;
    /**
     * Index in mItems of the checked language. It starts at 0 and is updated when a row holder is
     * created and when a row is clicked.
     */
    int selectPosition;

    @OnClick(R.id.share_btn)
    void onClick() {
        // Share the recommend URL of the selected language
        UiUtils.share(getActivity(),mItems.get(selectPosition).getRecommnedUrl());
        dismiss();
    }


    @Bind(R.id.select_country_rv)
    RecyclerView selectCountryRv;


    public static DialogFragment getInstance() {
        return new SelectTrLanguageDialog();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.select_tr_langage_dialog, null);
        ButterKnife.bind(this, view);


        // Makes the header fake-bold by OR-ing the flag into the existing paint flags, which keeps
        // the other flags.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

        selectCountryRv.setLayoutManager(new LinearLayoutManager(getActivity()));

        rvAdapter = new RvAdapter();
        selectCountryRv.setAdapter(rvAdapter);

        // Fills the recommender line from the "m_recommender" shared string through a format
        // string resource.
        recomendTv.setText(getString(R.string.transaction_detail_tr_recomender, Configuration.getSharedString("m_recommender")));

        return new DialogBuilder(getActivity())
                .setView(view)
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebinds every row when the dialog resumes, so the radio buttons match the current
        // clickLg flags.
        rvAdapter.notifyDataSetChanged();
    }

    class RvAdapter extends RecyclerView.Adapter<RvAdapter.RvViewHolder> {


        @Override
        public RvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_country_item, parent, false);
            return new RvViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final RvViewHolder holder, int position) {

            // Reuses the country row layout: the image and the number are hidden and the radio
            // button is shown.
            holder.countryIv.setVisibility(View.GONE);
            holder.countryNameTv.setText(mItems.get(position).getLanguage());
            holder.countryNumTv.setVisibility(View.GONE);
            holder.contryRb.setVisibility(View.VISIBLE);

            holder.contryRb.setChecked(mItems.get(position).isClickLg());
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
            @Bind(R.id.contry_Rb)
            public RadioButton contryRb;


            public RvViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                // Each new holder rescans the list and sets selectPosition to the last entry whose
                // flag is set. If no flag is set, selectPosition keeps its value.
                for(int i = 0 ; i<mItems.size();i++){
                    if (mItems.get(i).isClickLg()) {
                        selectPosition = i;
                    }

                }
            }

            @OnClick({R.id.contries_ll, R.id.contry_Rb})
            void onClick(View view) {
                switch (view.getId()) {
                    case R.id.contries_ll:
                    case R.id.contry_Rb:
                        // Keep only the clicked language checked
                        int i = 0;
                        for (Constants.TrCountry tr_country : mItems) {
                            if (mItems.get(i).isClickLg()) {
                                mItems.get(i).setClickLg(false);
                                rvAdapter.notifyItemChanged(i);
                            }

                            if (mItems.get(getAdapterPosition()).getLanguage().equals(tr_country.getLanguage())) {
                                mItems.get(i).setClickLg(true);
                                rvAdapter.notifyItemChanged(getAdapterPosition());
                                selectPosition= i;

                            }else{
                                mItems.get(i).setClickLg(false);
                            }
                            i++;
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }
}
