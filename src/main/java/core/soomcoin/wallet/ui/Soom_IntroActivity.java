/*
 * Splash screen that opens ExplainActivity when the application has no wallet and WalletActivity
 * otherwise, once both camera and storage-write permissions are held. Each resume schedules a
 * check two seconds later, and each pause cancels it. While a permission is missing, resume also
 * shows a dialog that cannot be cancelled. The dialog's default button asks TedPermission for both
 * permissions, and its grant callback routes the same way the delayed check does.
 */
package core.soomcoin.wallet.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import core.soomcoin.wallet.Constants;
import core.soomcoin.wallet.R;
import core.soomcoin.wallet.data.SoomDialogData;
import core.soomcoin.wallet.ui.dialogs.SoomCustomDialog;

import java.util.ArrayList;

public class Soom_IntroActivity extends AbstractWalletFragmentActivity implements SoomCustomDialog.Listener{

    @BindString(R.string.permission_need_setting)
    String PermissionNeedExp;
    @BindString(R.string.permission_need_description)
    String PermissionNeedExpMsg;
    @BindString(R.string.dlg_ok)
    String PermissionOk;

    @BindString(R.string.permission_denied)
    String PermissionDeniedMsg;

    /**
     * The activity is built on the main thread, so this handler runs the runnable there.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.soom_intro_activity);

        // This must run before onResume, which puts the bound strings into the permission dialog.
        ButterKnife.bind(this);
    }

    /**
     * Does nothing when a permission is missing; in that case the dialog path through
     * onClickDefaultBtn navigates instead.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Both permissions must be granted; if either is missing, this check ends without
            // navigating.
            if(TedPermission.isGranted(getApplicationContext(), Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                // A null wallet routes to ExplainActivity, and any existing wallet routes to
                // WalletActivity.
                if(getWalletApplication().getWallet()==null)
                {
                    Intent intent = new Intent(getApplicationContext(), ExplainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    // Finishing keeps Back on the next screen from returning to the splash.
                    Soom_IntroActivity.this.finish();
                }
                else {
                    Intent intent = new Intent(getApplicationContext(), WalletActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    Soom_IntroActivity.this.finish();
                }
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        //Activity 화면 표시 시작
        handler.postDelayed(runnable, 2000);

        // The dialog is shown on resume while either permission is missing and it is not shown
        // already; it is not cancelable, so the user must pick a button.
        if(!TedPermission.isGranted(getApplicationContext(), Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && getSupportFragmentManager().findFragmentByTag(Constants.DEFAULT_DIALOG_TAG) == null) {
            SoomCustomDialog dialog = SoomCustomDialog.newInstance(new SoomDialogData(PermissionNeedExp, PermissionNeedExpMsg, PermissionOk));

            dialog.setCancelable(false);

            dialog.show(getSupportFragmentManager(), Constants.DEFAULT_DIALOG_TAG);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This keeps the check from navigating while the activity is in the background and pairs
        // each post with a removal.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onClickSubBtn(String msg) {

    }

    @Override
    public void onClickDefaultBtn()
    {
        // This grant path repeats the runnable's routing, because the delayed check may already
        // have passed while the dialog was waiting for the user.
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {

                if(getWalletApplication().getWallet()==null)
                {
                    Intent intent = new Intent(getApplicationContext(), ExplainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    Soom_IntroActivity.this.finish();
                }
                else {
                    Intent intent = new Intent(getApplicationContext(), WalletActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    Soom_IntroActivity.this.finish();
                }
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

            }
        };

        // Both permissions are requested together, and PermissionDeniedMsg is set as the text
        // shown on denial.
        TedPermission.with(getApplicationContext())
                .setPermissionListener(permissionlistener)
                .setDeniedMessage(PermissionDeniedMsg)
                .setPermissions(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

}
