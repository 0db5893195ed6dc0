/*
 * Launch screen that, on each resume, checks on a new thread whether the store lists a newer
 * version name, then either opens the store page or moves on to the permission step. That step
 * runs on the main thread and schedules a check one second later. The check opens the next screen
 * once camera and storage permission are held. If they are not held, the step shows a dialog whose
 * button requests them through TedPermission. Either path opens ExplainActivity when the
 * application has no wallet and WalletActivity otherwise. The resumed flag, set in onResume and
 * cleared in onPause, gates the store redirect and the permission step, and onPause cancels the
 * pending check.
 */
package core.soomcoin.wallet.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import core.soomcoin.wallet.Configuration;
import core.soomcoin.wallet.Constants;
import core.soomcoin.wallet.R;
import core.soomcoin.wallet.data.SoomDialogData;
import core.soomcoin.wallet.ui.dialogs.SoomCustomDialog;

import java.util.ArrayList;

public class SoomIntroActivity extends AbstractWalletFragmentActivity implements SoomCustomDialog.Listener {
    /**
     * Created with the activity on the main thread, so runnables posted here run there too.
     */
    Handler handler = new Handler();
    /**
     * Read and written only on the main thread: in the lifecycle methods, the version message
     * callback and the runOnUiThread block.
     */
    private boolean resumed;
    /**
     * Filled by ButterKnife.bind in onCreate through SoomIntroActivity$$ViewBinder, before any
     * onResume can read them for the dialog and the permission request.
     */
    @BindString(R.string.PermissionNeedExp) String PermissionNeedExp;
    @BindString(R.string.PermissionNeedExpMsg) String PermissionNeedExpMsg;
    @BindString(R.string.PermissionOk) String PermissionOk;
    @BindString(R.string.PermissionDeniedMsg) String PermissionDeniedMsg;

    /**
     * Message 0 means the store lists a newer version. It opens the store page and closes this
     * screen, so the permission step is never reached on that path. A screen paused meanwhile stays;
     * its next onResume checks again.
     */
    Handler versionHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (!resumed) break;
                    Toast.makeText(getApplicationContext(), R.string.versionupdate, Toast.LENGTH_LONG).show();
                    // A market URI for this app's own package.
                    Intent startLink = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    try {
                        startActivity(startLink);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_for_link, Toast.LENGTH_LONG).show();
                    }
                    // The screen closes even when no app could open the store link.
                    finish();
                    break;
            }
            // Returning false lets Handler go on to its own handleMessage after this callback.
            return false;
        }
    });

    /**
     * Each onResume starts a new thread, so two lookups can overlap after a quick pause and
     * resume. The removeCallbacks call and the dialog tag check below keep that to one pending
     * check and one dialog.
     */
    private void versionCheck() {
        Thread versionCheckThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // With Constants.CHINA set, the store is not asked and the permission step follows
                // directly.
                if (!Constants.CHINA) {
                    try {
                        String store_version = MarketVersionChecker.getMarketVersion(getPackageName());
                        String device_version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                        // Version names are compared part by part as numbers. No store version
                        // (store unreachable or its page changed) means no update.
                        if (store_version != null && compareVersions(store_version, device_version) > 0) {
                            // The message comes from handler's pool, but sendMessage retargets it,
                            // so versionHandler's callback handles what 0.
                            versionHandler.sendMessage(handler.obtainMessage(0));
                        } else {
                            Log.e("KKU_로그:: ", "업데이트가 필요 없다!!");
                            checkPermission();
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        checkPermission();
                    }
                } else {
                    checkPermission();
                }
            }

            // Called from the worker thread on every branch that does not go to the store.
            private void checkPermission() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On the main thread, and only while resumed: a screen paused meanwhile
                        // neither moves on nor shows the dialog; its next onResume checks again.
                        if (!resumed) return;
                        // The one-second poll, one at a time, is scheduled whether or not
                        // permission is already held. If it is held, the runnable moves on by itself.
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 1000);
                        // The dialog appears only when at least one of the two permissions is
                        // missing and no fragment with the default dialog tag is attached.
                        if (!TedPermission.isGranted(getApplicationContext(),
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                && getSupportFragmentManager().findFragmentByTag(Constants.DEFAULT_DIALOG_TAG) == null) {

                            // The dialog cannot be cancelled, so its button, through
                            // onClickDefaultBtn, is the only way forward. One shown already stays.
                            SoomCustomDialog dialog = SoomCustomDialog.newInstance(new SoomDialogData.Builder()
                                    .setTitle(PermissionNeedExp).setMainMsg(PermissionNeedExpMsg).setDefaultBtnMsg(PermissionOk).build());
                            dialog.setCancelable(false);
                            dialog.show(getSupportFragmentManager(), Constants.DEFAULT_DIALOG_TAG);
                        }
                    }
                });
            }
        });
        versionCheckThread.start();
    }

    /** Compares version names part by part as numbers, so 1.10 is newer than 1.9; a part counts its leading digits. */
    private static int compareVersions(String version, String other) {
        // Example: "1.10" against "1.9.2" splits into [1, 10] and [1, 9, 2]. Part 0 ties at 1,
        // then part 1 gives 10 > 9, so the result is positive. A missing part counts as 0, so
        // "1.2" equals "1.2.0".
        String[] parts = version.split("\\."), others = other.split("\\.");
        for (int i = 0; i < Math.max(parts.length, others.length); i++) {
            int diff = Long.compare(versionPart(parts, i), versionPart(others, i));
            if (diff != 0) return diff;
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        // Everything from the first non-digit on is dropped: "3b" gives 3, while "beta" or an
        // index past the end gives the empty string and so 0.
        String digits = i < parts.length ? parts[i].trim().replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * Checks once and does not reschedule itself. If permission is still missing, nothing happens
     * until checkPermission posts it again on a later resume.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (TedPermission.isGranted(getApplicationContext(),
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // With both permissions held, a missing wallet opens ExplainActivity and an
                // existing one opens WalletActivity. Configuration.checkAirDrop runs first, and
                // this screen then finishes.
                Intent intent = new Intent(getApplicationContext(), WalletActivity.class);
                if (getWalletApplication().getWallet() == null) {
                    intent = new Intent(getApplicationContext(), ExplainActivity.class);
                }
                Configuration.checkAirDrop();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soom_intro);

        // Must precede any read of the four permission strings.
        ButterKnife.bind(this);
        Log.e("KKU_로그:: ", "바인딩 테스트 ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before versionCheck so the worker's results can act during this resume.
        resumed = true;
        versionCheck();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // A check still pending from checkPermission is dropped; the next onResume schedules a new
        // one.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onClickDefaultBtn() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                if (getWalletApplication().getWallet() == null) {
                    Intent intent = new Intent(getApplicationContext(), ExplainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), WalletActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

            }
        };

        TedPermission.with(getApplicationContext())
                .setPermissionListener(permissionlistener)
                .setDeniedMessage(PermissionDeniedMsg)
                .setPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    /**
     * Empty, so a sub button press has no effect here.
     */
    @Override
    public void onClickSubBtn(String msg) {

    }
}
