/*
 * Starts the explanation screen under several stored language settings and checks three things:
 * the spans on the title, the single pager page chosen for each language, and that the button
 * opens the wallet screen. Each start writes the setting, creates the activity and drains the main
 * looper. The helpers then read back the page's drawable resource and the range of each span.
 */
package core.soomcoin.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.ImageView;
import android.widget.TextView;
import core.soomcoin.wallet.Configuration;
import core.soomcoin.wallet.R;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExplainActivityTest {
    /**
     * The language must be stored before setup because the activity picks its page while it is
     * being created. Idling the main looper runs the work posted during creation.
     */
    private ExplainActivity start(String language) {
        Configuration.setSharedString("user_language", language);
        ExplainActivity activity = Robolectric.setupActivity(ExplainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private int page(ExplainActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.describe_vp);
        // The pager must hold exactly one page. That page is identified by the resource id its
        // drawable was created from.
        assertEquals(1, pager.getAdapter().getCount());
        return shadowOf(((ImageView) pager.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the first span of the given type as "start-end". For example, a span over characters
     * 3 to 9 gives "3-9". It throws if the text has no span of that type.
     */
    private static String range(Spanned t, Class<?> type) {
        Object span = t.getSpans(0, t.length(), type)[0];
        return t.getSpanStart(span) + "-" + t.getSpanEnd(span);
    }

    // ExplainActivity: styled title, page by language (ja, ko, else ko, phone's zh), button opens wallet
    @Test
    public void titlePageAndButton() {
        ExplainActivity activity = start("ja");
        Spanned title = (Spanned) ((TextView) activity.findViewById(R.id.describe_title)).getText();
        String text = title.toString(), mark = activity.getString(R.string.explain_title_mark_key);
        String keys = text.indexOf(activity.getString(R.string.explain_title_first_key)) + "-"
                + text.lastIndexOf(activity.getString(R.string.explain_title_last_key));
        assertEquals(keys, range(title, ForegroundColorSpan.class));
        assertEquals(keys, range(title, UnderlineSpan.class));
        // The style span is expected to run from the first mark to one character past the start of
        // the last mark.
        assertEquals(text.indexOf(mark) + "-" + (text.lastIndexOf(mark) + 1), range(title, StyleSpan.class));
        assertEquals(R.drawable.explain_jp, page(activity));

        assertEquals(R.drawable.explain_ko, page(start("ko")));
        // A language without its own page, here "fr", is expected to get the Korean page.
        assertEquals(R.drawable.explain_ko, page(start("fr")));
        Locale.setDefault(Locale.CHINESE);
        // With no stored language the default locale decides, so setting it to Chinese makes the
        // Chinese page the expected one.
        assertEquals(R.drawable.explain_cn, page(start(null)));

        // The click goes to the first activity, which was started in Japanese. Idling lets the
        // click's posted work start the next activity.
        activity.findViewById(R.id.describe_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WalletActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
