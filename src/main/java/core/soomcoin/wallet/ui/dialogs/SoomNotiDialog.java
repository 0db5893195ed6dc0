/*
 * Shows a popup that cannot be cancelled, loads a stored notice into a WebView and, when the close
 * icon is tapped, saves whether the notice should appear again. onCreateDialog first inflates and
 * binds the layout, reads the saved notice JSON and starts loading its page (setView), then wraps
 * that view in a dialog with a transparent background (setData). The JSONObject read in setView is
 * updated and written back to the same shared key on close. Bindings are released in
 * onDestroyView.
 */
package core.soomcoin.wallet.ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import core.soomcoin.wallet.Configuration;
import core.soomcoin.wallet.Constants;
import core.soomcoin.wallet.R;
import core.soomcoin.wallet.data.SoomNotifiData;
import core.soomcoin.wallet.ui.DialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class SoomNotiDialog extends DialogFragment {
    @Bind(R.id.dialog_soom_noti_popup_type)
    TextView dialogSoomNotiPopupType;
    @Bind(R.id.dialog_soom_noti_popup_close_iv)
    ImageView dialogSoomNotiPopupCloseIv;
    @Bind(R.id.dialog_soom_noti_popup_contents_ll)
    LinearLayout dialogSoomNotiPopupContentsLl;
    @Bind(R.id.dialog_soom_noti_popup_wv)
    WebView dialogSoomNotiPopupWv;
    @Bind(R.id.dialog_soom_noti_popup_not_look_ll)
    LinearLayout dialogSoomNotiPopupNotLookLl;
    @Bind(R.id.dialog_soom_noti_popup_not_look_check)
    CheckBox dialogSoomNotiPopupNotLookCheck;
    @Bind(R.id.dialog_soom_noti_popup_not_look_msg)
    TextView dialogSoomNotiPopupNotLookMsg;

    /**
     * Holds the parsed stored notice record. It stays null if parsing fails; a later close tap
     * then throws inside the try, and the catch and finally still dismiss the dialog.
     */
    JSONObject dialogDatas;

    View view;

    public static SoomNotiDialog newInstance() {
        SoomNotiDialog dialog = new SoomNotiDialog();
        // Stops back-press dismissal; setData also blocks outside taps, so the close icon is the
        // only dismissal this class performs.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setView has to fill the view field first, because setData passes that field to the
        // builder.
        setView();
        return setData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setView() {
        view = LayoutInflater.from(getActivity()).inflate(2130968635, null);
        // Bound fields are null until this runs, so every field access has to come after it.
        ButterKnife.bind(this, view);

        dialogSoomNotiPopupType.setText(2131230855);

        try {
            // Malformed stored JSON throws JSONException, which is caught below; the web view then
            // loads nothing.
            dialogDatas = new JSONObject(Configuration.getSharedString(Constants.NewNoits.NOTICE.getSharedKey()));

            // The notice payload is itself a JSON string nested inside the stored object, so Gson
            // parses it a second time into NotifiData.
            String data = dialogDatas.getString(Constants.NewNoits.NOTICE.getNotiData());
            SoomNotifiData.NotifiData notifiData = new Gson().fromJson(data, SoomNotifiData.NotifiData.class);

            // The message id is appended directly to the base URL, with no separator added.
            String url = Constants.AppUrl.SERVER_NOTIFICATION_VIEW_URL.getUrl() + notifiData.getMessageId();

            // The header map from getAuthorization is sent with this request.
            dialogSoomNotiPopupWv.loadUrl(url, Constants.NotiWebViewFactory.getAuthorization());
            Constants.NotiWebViewFactory.NOTI_WEB_VIEW.getWebSetting(dialogSoomNotiPopupWv);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private Dialog setData() {
        final Dialog dialog = new DialogBuilder(getActivity()).setView(view).create();
        // A transparent window background keeps the default dialog frame from drawing behind the
        // layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the seven bound fields after the view hierarchy is torn down.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.dialog_soom_noti_popup_type, R.id.dialog_soom_noti_popup_close_iv, R.id.dialog_soom_noti_popup_contents_ll, R.id.dialog_soom_noti_popup_not_look_check, R.id.dialog_soom_noti_popup_not_look_msg, R.id.dialog_soom_noti_popup_not_look_ll})
    public void onViewClicked(View view) {
        // Only the close icon has a case; taps on the other five bound views do nothing here,
        // though the checkbox still toggles its own state.
        switch (view.getId()) {
            case R.id.dialog_soom_noti_popup_close_iv:
                try {
                    // Stores the inverse of the checkbox. Checked saves false, unchecked saves
                    // true. The whole record is then written back under the key it came from.
                    dialogDatas.put(Constants.NewNoits.NOTICE.getNotRead(), !dialogSoomNotiPopupNotLookCheck.isChecked());
                    Configuration.setSharedString(Constants.NewNoits.NOTICE.getSharedKey(), dialogDatas.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even if updating or saving the record throws, so the close tap always
                    // dismisses the dialog.
                    dismiss();
                }
                break;
        }
    }
}
