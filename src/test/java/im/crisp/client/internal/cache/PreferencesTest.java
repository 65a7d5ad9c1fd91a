/*
 * Checks that notification channel versions are stored per channel name. An unset channel reads 0,
 * and setting one channel leaves another channel's value alone.
 */
package im.crisp.client.internal.cache;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void notificationChannelVersionsAreKeptPerChannel() {
        Preferences preferences = Preferences.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(0, preferences.getNotificationChannelVersion("chat"));
        preferences.setNotificationChannelVersion("chat", 3);
        preferences.setNotificationChannelVersion("updates", 5);
        // A fresh getInstance call with the same application still reads 3, so the value does not
        // live only in the first object.
        assertEquals(3, Preferences.getInstance(RuntimeEnvironment.getApplication()).getNotificationChannelVersion("chat"));
        assertEquals(5, preferences.getNotificationChannelVersion("updates"));
    }
}
