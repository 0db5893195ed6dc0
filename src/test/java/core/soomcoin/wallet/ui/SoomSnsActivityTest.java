/*
 * Clicks every row of the social links screen in two passes. The first pass runs with none of the
 * apps installed. The second runs after a launcher activity has been registered for each app's
 * package. Each click's intent must open a store page for the package, or, once installed, the
 * app's own URL addressed to that package. A final click with activity checking on must show the
 * no-app message.
 */
package core.soomcoin.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import core.soomcoin.wallet.Constants;
import core.soomcoin.wallet.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SoomSnsActivityTest {
    // SoomSnsActivity: each row opens its store page, or its URL in its app once installed
    @Test
    public void rowsOpenStoreOrApp() {
        // Rows are paired by index with the Constants.AppSns values, so this order must match the
        // enum's declaration order.
        int[] rows = {R.id.layout_line, R.id.layout_instagram, R.id.layout_wechat, R.id.layout_telegram_en,
                R.id.layout_telegram_vn, R.id.layout_facebook, R.id.layout_weibo, R.id.layout_twitter, R.id.layout_youtube};
        Constants.AppSns[] sns = Constants.AppSns.values();
        SoomSnsActivity activity = Robolectric.setupActivity(SoomSnsActivity.class);
        PackageManager pm = activity.getPackageManager();
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The uninstalled pass must come first, because registered activities stay registered for
        // the rest of the test.
        for (boolean installed : new boolean[] {false, true}) {
            for (int i = 0; i < rows.length; i++) {
                String app = sns[i].getSnsPackage();
                if (installed) {
                    // A MAIN activity with a LAUNCHER filter makes getLaunchIntentForPackage
                    // return an intent, which the assertion confirms before the click.
                    ComponentName main = new ComponentName(app, app + ".Main");
                    shadowOf(pm).addActivityIfNotPresent(main);
                    shadowOf(pm).addIntentFilterForActivity(main, launcher);
                    assertNotNull(pm.getLaunchIntentForPackage(app));
                }
                activity.findViewById(rows[i]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Intent open = shadowOf(activity).getNextStartedActivity();
                assertEquals(installed ? sns[i].getSnsUrl() : "market://details?id=" + app, open.getDataString());
                // The intent is pinned to the app's package only when the app is installed.
                // Otherwise the store is chosen by resolution.
                assertEquals(installed ? app : null, open.getPackage());
            }
        }
        // An installed app that takes no view of its link, and no store: a message, not a crash.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(rows[0]).performClick();
        assertEquals(activity.getString(R.string.no_app_for_link), ShadowToast.getTextOfLatestToast());
    }
}
