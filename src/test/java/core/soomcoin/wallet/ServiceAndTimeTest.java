/*
 * Two Robolectric checks: a push message's "json" data has to reach the log, and
 * TimeUtils.toTimeString has to render a seconds timestamp with its year.
 */
package core.soomcoin.wallet;

import static org.junit.Assert.assertTrue;

import com.google.firebase.messaging.RemoteMessage;
import core.soomcoin.wallet.service.MyFirebaseMessagingService;
import core.soomcoin.wallet.util.TimeUtils;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ServiceAndTimeTest {
    // MyFirebaseMessagingService: a message's "json" data is received and logged
    @Test
    public void pushMessageLogsJson() {
        // setupService creates the service before the message is delivered. The assertion only
        // needs the id "n42" to appear in some captured log line, not the whole JSON.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage(Collections.singletonMap("json", "{\"id\":\"n42\"}")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("n42")));
    }

    // TimeUtils.toTimeString: a time in seconds shows its year
    @Test
    public void timeInSecondsShowsItsYear() {
        // The argument 1500000000 is meant as seconds. Read as milliseconds, it would land only a
        // few weeks after the epoch, and the year the assertion looks for would be missing.
        String shown = TimeUtils.toTimeString(RuntimeEnvironment.getApplication(), 1500000000L).toString();
        assertTrue(shown, shown.contains("2017"));
    }
}
