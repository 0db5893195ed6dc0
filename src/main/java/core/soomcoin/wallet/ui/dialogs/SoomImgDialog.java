/*
 * Shows a dialog with a zoomable PhotoView image loaded from Constants.ImgePopUP and a close icon
 * that dismisses the dialog. setView inflates the layout, starts the image load and wires the
 * close icon. setData then wraps that view in a DialogBuilder dialog, so setView must run first.
 */
package core.soomcoin.wallet.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import core.soomcoin.wallet.Constants;
import core.soomcoin.wallet.R;
import core.soomcoin.wallet.ui.DialogBuilder;

import uk.co.senab.photoview.PhotoView;

public class SoomImgDialog extends DialogFragment {

    View view;
    ImageView popupCloseImageIv;
    PhotoView dailogSoomPopupMainIv;


    public static SoomImgDialog newInstance() {
        SoomImgDialog fragment = new SoomImgDialog();
        // Not cancelable, so the back key and taps outside leave the dialog open; the close icon
        // dismisses it.
        fragment.setCancelable(false);
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        setView();

        return setData();
    }

    private void setView() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.soom_img_dialog, null);
        popupCloseImageIv = ButterKnife.findById(view, R.id.popup_close_image_iv);
        dailogSoomPopupMainIv = ButterKnife.findById(view, R.id.dailog_soom_popup_main_iv);
        // Glide's disk and memory caches are both skipped, so the image is loaded again each time
        // the dialog view is created.
        Glide.with(getActivity()).load(Constants.ImgePopUP.getRes()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(dailogSoomPopupMainIv);

        popupCloseImageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();

            }
        });
    }

    /**
     * Adds nothing to the view; it only wraps the view built by setView, which must already be
     * set.
     */
    private Dialog setData() {

        return new DialogBuilder(getActivity())
                .setView(view)
                .create();
    }

}
