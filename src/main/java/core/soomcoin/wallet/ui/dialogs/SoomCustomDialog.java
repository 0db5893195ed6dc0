/*
 * Builds a general message dialog from a SoomDialogData passed in the arguments. The dialog has a
 * title and a main message, shown either as text or as the hint of an input field. It also has an
 * optional sub message, a default button and an optional second button. onCreateDialog first runs
 * setView, which inflates the layout and wires the buttons. It then runs setData, which reads the
 * data, fills or hides views and wraps the layout in a DialogBuilder dialog. Button results go to
 * the target fragment through onActivityResult when one is set, and otherwise to the host
 * activity's Listener; both buttons then dismiss the dialog.
 */
package core.soomcoin.wallet.ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import core.soomcoin.wallet.R;
import core.soomcoin.wallet.data.SoomDialogData;
import core.soomcoin.wallet.ui.DialogBuilder;

public class SoomCustomDialog extends DialogFragment {

    /**
     * Arguments key for the serialized SoomDialogData.
     */
    private static final String DATA = "core.soomcoin.wallet.ui.dialogs.DATA";

    View view;
    TextView soomDialogMainMsgTv;
    EditText soomDialogMainMsgEt;
    TextView soomDialogSubMsgTv;
    TextView soomDialogTitleTv;
    TextView soomDialogDefaultBtn;
    TextView soomDialogSubBtn;
    View soomDialogLineView;
    /**
     * Filled in setData. The sub button's click handler reads it later, once setData has run.
     */
    SoomDialogData data;

    private Listener listener;


    public SoomCustomDialog() {
    }

    /**
     * The data goes into the arguments bundle rather than a field, so the framework can restore it
     * when it recreates the fragment.
     */
    public static SoomCustomDialog newInstance(SoomDialogData data) {
        SoomCustomDialog fragment = new SoomCustomDialog();

        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, data);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity host is cast to Listener; any other host leaves listener null.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                // A host activity that does not implement Listener fails at attach time, with a
                // message naming the activity, rather than later on a button click.
                listener = (Listener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString()
                        + " must implement SoomCustomDialog.Listener");
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // setView must run first, because setData writes into the views that setView looks up and
        // returns a dialog built around that view.
        setView();
        return setData();
    }

    @SuppressLint("InflateParams")
    private void setView() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.soom_custom_dialog, null);
        soomDialogTitleTv = ButterKnife.findById(view, R.id.soom_dialog_title_tv);
        soomDialogLineView = ButterKnife.findById(view, R.id.soom_dialog_line_view);
        soomDialogMainMsgEt = ButterKnife.findById(view, R.id.soom_dialog_main_msg_et);
        soomDialogMainMsgTv = ButterKnife.findById(view, R.id.soom_dialog_main_msg_tv);
        soomDialogSubMsgTv = ButterKnife.findById(view, R.id.soom_dialog_sub_msg_tv);
        soomDialogDefaultBtn = ButterKnife.findById(view, R.id.soom_dialog_default_btn);
        soomDialogSubBtn = ButterKnife.findById(view, R.id.soom_dialog_sub_btn);

        soomDialogSubBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With a target fragment the result is RESULT_OK with an empty Intent, so typed
                // text is not passed along. Without one, the activity listener gets the input
                // field's text, or an empty string when the main view is not an EditText.
                if (getTargetFragment() != null)
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent());
                else {
                    if (data.getMainViewType().equals(EditText.class))
                        listener.onClickSubBtn(soomDialogMainMsgEt.getText().toString());
                    else
                        listener.onClickSubBtn("");
                }

                dismiss();

            }
        });


        // default button acts as cancel
        soomDialogDefaultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works like the sub button but sends RESULT_CANCELED, or calls onClickDefaultBtn
                // when there is no target fragment.
                if (getTargetFragment() != null)
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, new Intent());
                else
                    listener.onClickDefaultBtn();
                dismiss();
            }
        });

    }

    @SuppressLint("ResourceAsColor")
    private Dialog setData() {
        // Expects the arguments set by newInstance. If they hold no data, the layout shows as
        // inflated apart from the bold title.
        data = (SoomDialogData) getArguments().getSerializable(DATA);


        soomDialogTitleTv.setPaintFlags(soomDialogTitleTv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

        if (data != null) {
            // A null or empty title makes the title INVISIBLE, so its space stays, and removes the
            // divider line. The main message is made bold instead.
            if (!TextUtils.isEmpty(data.getTitle()))
                soomDialogTitleTv.setText(data.getTitle());
            else {
                soomDialogTitleTv.setVisibility(View.INVISIBLE);
                soomDialogLineView.setVisibility(View.GONE);

                soomDialogMainMsgTv.setPaintFlags(soomDialogMainMsgTv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
            }


            // The main view type picks the widget. TextView.class shows the message as text, and
            // EditText.class shows the input field with the message as its hint. Any other class
            // leaves both widgets as the layout set them.
            if (data.getMainViewType().equals(TextView.class)) {
                soomDialogMainMsgTv.setText(data.getMainMsg());
                soomDialogMainMsgEt.setVisibility(View.GONE);
                soomDialogMainMsgTv.setVisibility(View.VISIBLE);
            } else if (data.getMainViewType().equals(EditText.class)) {
                soomDialogMainMsgEt.setHint(data.getMainMsg());
                soomDialogMainMsgTv.setVisibility(View.GONE);
                soomDialogMainMsgEt.setVisibility(View.VISIBLE);
            }

            // The default button always gets its text from the data, so it is always shown.
            soomDialogDefaultBtn.setText(data.getDefaultBtnMsg());

            // The sub message and the sub button are each hidden when their text is null or empty.
            // A dialog with no sub button text therefore has a single button.
            if (data.getSubMsg() == null || data.getSubMsg().equals(""))
                soomDialogSubMsgTv.setVisibility(View.GONE);
            else
                soomDialogSubMsgTv.setText(data.getSubMsg());

            if (data.getSuvBtnMsg() == null || data.getSuvBtnMsg().equals(""))
                soomDialogSubBtn.setVisibility(View.GONE);
            else
                soomDialogSubBtn.setText(data.getSuvBtnMsg());

        }

        return new DialogBuilder(getActivity())
                .setView(view)
                .create();
    }


    /**
     * Callback the host activity implements. onClickSubBtn receives the entered text, or "" when
     * the main view is not an input field.
     */
    public interface Listener {
        void onClickDefaultBtn();

        void onClickSubBtn(String account);
    }


}
