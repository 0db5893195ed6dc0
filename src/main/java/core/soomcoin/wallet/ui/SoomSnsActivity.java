/*
 * Screen of nine social-network entries. A tap on any of them maps its layout id to a
 * Constants.AppSns value, and startSns opens that network in its installed app or on its store
 * page. ButterKnife does the click binding in onCreate.
 */
package core.soomcoin.wallet.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import core.soomcoin.wallet.Constants;
import core.soomcoin.wallet.R;

/**
 * SNS 해당 Class
 */

public class SoomSnsActivity extends AppCompatActivity {


    /**
     * SoomSnsActivity$$ViewBinder attaches this method to the same nine ids listed here and passes
     * in the tapped view.
     */
    @OnClick({
            R.id.layout_line,
            R.id.layout_instagram,
            R.id.layout_wechat,
            R.id.layout_telegram_en,
            R.id.layout_telegram_vn,
            R.id.layout_facebook,
            R.id.layout_weibo,
            R.id.layout_twitter,
            R.id.layout_youtube
    })
    public void onViewClicked(View view) {
        // Each listed id maps to exactly one AppSns value; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.layout_line:
                startSns(Constants.AppSns.LINE);
                break;
            case R.id.layout_instagram:
                startSns(Constants.AppSns.INSTAGRAM);
                break;
            case R.id.layout_wechat:
                startSns(Constants.AppSns.WECHAT);
                break;
            case R.id.layout_telegram_en:
                startSns(Constants.AppSns.TELEGRAM_EN);
                break;
            case R.id.layout_telegram_vn:
                startSns(Constants.AppSns.TELEGRAM_VN);
                break;
            case R.id.layout_facebook:
                startSns(Constants.AppSns.FACEBOOK);
                break;
            case R.id.layout_weibo:
                startSns(Constants.AppSns.WEIBO);
                break;
            case R.id.layout_twitter:
                startSns(Constants.AppSns.TWITTER);
                break;
            case R.id.layout_youtube:
                startSns(Constants.AppSns.YOUTUBE);
                break;
        }
    }

    /**
     * If the app is installed, its web URL is opened inside that app through setPackage. Otherwise
     * the store URI is opened so the user can install it. When neither can be opened, a message says so.
     */
    private void startSns(Constants.AppSns sns) {
        // Null when that package is not installed or has no launchable activity, which is the test
        // for taking the store route.
        Intent startLink = getPackageManager().getLaunchIntentForPackage(sns.getSnsPackage());
        if(startLink == null) {
            startLink = new Intent(Intent.ACTION_VIEW, Uri.parse(sns.getMarketUri()));
        } else {
            startLink = new Intent(Intent.ACTION_VIEW, Uri.parse(sns.getSnsUrl()));
            // Restricting the view intent to that package keeps it from falling back to a browser.
            // If the app cannot handle the URL, startActivity throws ActivityNotFoundException,
            // caught below.
            startLink.setPackage(sns.getSnsPackage());
        }
        try {
            startActivity(startLink);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.no_app_for_link, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_activity_main);
        // Must follow setContentView so the binder can find the nine views in the layout.
        ButterKnife.bind(this);
    }
}
