/*
 * Checks that a ConfigKey built from a class reads an XML property list from a stream into a new
 * instance of that class, matching dictionary keys to field names and filling nested dictionaries
 * into nested objects. A missing key, or a value of another type, leaves the field initialiser in
 * place. Malformed input is reported as a ConfigException, and a class that cannot be instantiated
 * yields null.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import config.ConfigException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zallavan.analytics.internal.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ConfigKeyPlistTest {

    static class Server {
        String host;
        int port;
    }

    static class Settings {
        String name;
        int count;
        double ratio;
        float scale;
        boolean enabled;
        Server server;
        String absent = "kept";
        int wrong = 7;
    }

    abstract static class Partial {
        int count;
    }

    /**
     * Wraps the body in the plist prolog and root element, so each test writes only the top-level
     * value.
     */
    private static Object read(Class<?> type, String body) throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\">" + body + "</plist>";
        return new ConfigKey(type).readFromStream(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void readsEveryFieldFromItsKeyAndRecursesIntoDictionaries() throws Exception {
        // 4294967299 is 2^32 + 3, which is why count ends up as 3. ratio and scale read the same
        // real, once as a double and once as a float.
        Settings s = (Settings) read(Settings.class, "<dict>"
                + "<key>name</key><string>delo</string>"
                + "<key>count</key><integer>4294967299</integer>"
                + "<key>ratio</key><real>0.1</real>"
                + "<key>scale</key><real>0.1</real>"
                + "<key>enabled</key><true/>"
                + "<key>wrong</key><string>x</string>"
                + "<key>server</key><dict><key>host</key><string>h.local</string>"
                + "<key>port</key><integer>8080</integer></dict>"
                + "</dict>");
        assertEquals("delo", s.name);
        assertEquals(3, s.count); // the long is narrowed to its low 32 bits
        assertEquals(0.1, s.ratio, 0);
        assertEquals(0.1f, s.scale, 0f);
        assertTrue(s.enabled);
        assertEquals("h.local", s.server.host);
        assertEquals(8080, s.server.port);
        // A missing key or a value of another type leaves the field's own default.
        assertEquals("kept", s.absent);
        assertEquals(7, s.wrong);
    }

    @Test
    public void malformedInputThrowsConfigException() {
        // A top-level array instead of a dict, and a dict cut off after a key, both fail with the
        // same message.
        String[] bodies = {"<array><string>a</string></array>", "<dict><key>count</key>"};
        for (String body : bodies) {
            ConfigException e = assertThrows(ConfigException.class, () -> read(Settings.class, body));
            assertEquals("Source byte array parsing exception", e.getMessage());
        }
        // A null class is rejected when the ConfigKey is constructed, before any stream is read.
        assertThrows(IllegalArgumentException.class, () -> new ConfigKey((Class<?>) null));
    }

    @Test
    public void typesTheMapperCannotCreateGiveNull() throws Exception {
        String body = "<dict><key>count</key><integer>1</integer></dict>";
        // Partial is abstract, so no instance can be made and the result is null rather than an
        // exception.
        assertNull(read(Partial.class, body));
        // The app's own config type (no fields) is created.
        assertEquals(AppConfig.class, read(AppConfig.class, body).getClass());
    }
}
