/*
 * Formats a wallet timestamp as a localized string showing year, date and time.
 */
package core.soomcoin.wallet.util;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Time;

public class TimeUtils
{
    private static Time	nowTime		= new Time();
    private static Time	thenTime	= new Time();

    public static CharSequence toTimeString(final Context context, final long timestamp)
    {
        // The timestamp is in seconds and is converted to milliseconds here, so 1500 becomes
        // 1,500,000.
        return DateUtils.formatDateTime(context, timestamp * DateUtils.SECOND_IN_MILLIS,
                DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }

}
