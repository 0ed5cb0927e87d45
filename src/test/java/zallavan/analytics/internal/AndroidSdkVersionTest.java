/*
 * Checks that AndroidSdkVersion.SDK_VERSION matches the Robolectric runtime level (35), and that
 * MediaItemInfo reports media type 1 while its field is unset and the stored value once it is set.
 */
package zallavan.analytics.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidSdkVersionTest {

    @Test
    public void readsTheRunningSdkLevel() {
        assertEquals(35, AndroidSdkVersion.SDK_VERSION);
    }

    @Test
    public void unsetMediaTypeCountsAsOnDemand() {
        MediaItemInfo info = new MediaItemInfo();
        assertEquals(1, info.getMediaType());
        info.mediaType = 2;
        assertEquals(2, info.getMediaType());
    }
}
