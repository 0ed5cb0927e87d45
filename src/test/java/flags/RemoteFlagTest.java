/*
 * Exercises RemoteFlag, whose instances act by a numeric kind: flag suppliers, container
 * factories, a summary provider, a version selector, an empty chunk iterator and a key pair
 * factory. It also covers static helpers for property maps and for finding native libraries in APK
 * files. Each test builds a RemoteFlag of the kind under test, or calls the static helper, and
 * checks the result. The native library tests write real zip files to a temporary folder and read
 * the ReLinker log tag to follow each probe.
 */
package flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import base.VersionSelection;
import base.VersionSource;

import com.google.android.gms.internal.measurement.A3_2;
import com.google.android.gms.internal.measurement.M3_2;
import com.google.android.gms.internal.measurement.PFlag;
import com.google.android.gms.internal.measurement.c3;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.gson.internal.LinkedTreeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.zip.ZipOutputStream;
import java.util.zip.ZipEntry;

import loader.ApkEntry;
import logging.NativeLoaderLog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import parsing.PropertyParseException;

import properties.PropertyMap;

@RunWith(RobolectricTestRunner.class)
public class RemoteFlagTest {
    /**
     * Holds the zip files; JUnit deletes the folder after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Unboxes a Long flag value and narrows it to an Integer, the form in which the kinds reading
     * long flags return it.
     */
    private static Integer narrowed(PFlag flag) {
        return (int) (long) (Long) flag.b();
    }

    @Test
    public void eachFlagSupplierReadsTheFlagOfItsKind() {
        RemoteFlag[] suppliers = {RemoteFlag.CONFIG_FLAG_14, RemoteFlag.CONFIG_FLAG_15, RemoteFlag.CONFIG_FLAG_16,
                RemoteFlag.CONFIG_FLAG_17, RemoteFlag.CONFIG_FLAG_18, RemoteFlag.CONFIG_FLAG_19, RemoteFlag.CONFIG_FLAG_20,
                RemoteFlag.CONFIG_FLAG_21, RemoteFlag.CONFIG_FLAG_22, RemoteFlag.CONFIG_FLAG_23, RemoteFlag.CONFIG_FLAG_24,
                RemoteFlag.CONFIG_FLAG_25, RemoteFlag.CONFIG_FLAG_26, RemoteFlag.CONFIG_FLAG_27, RemoteFlag.CONFIG_FLAG_28,
                RemoteFlag.CONFIG_FLAG_29};
        // Expected values line up with the suppliers by index, kind 14 first; narrowed wraps the
        // four long flags whose suppliers hand back an int.
        Object[] expected = {i3_2.a.b(), A3_2.a.b(), h4_2.b.b(), narrowed(c3.l0), narrowed(c3.r), c3.N.b(), c3.J.b(),
                narrowed(c3.O), c3.I.b(), c3.h0.b(), c3.y.b(), c3.h.b(), c3.m.b(), c3.H.b(), M3_2.e.b(), narrowed(c3.s)};
        for (int i = 0; i < suppliers.length; i++) {
            assertEquals("kind " + suppliers[i].kind, expected[i], suppliers[i].getFlagValue());
        }
    }

    @Test
    public void constructGivesTheContainerOfItsKind() {
        assertTrue(new RemoteFlag(8).construct() instanceof TreeSet);
        assertTrue(new RemoteFlag(9).construct() instanceof ConcurrentSkipListMap);
        assertTrue(new RemoteFlag(0).construct() instanceof LinkedTreeMap);
    }

    @Test
    public void propertyHelpersRejectMissingAndMistypedKeys() throws Exception {
        // A plist with one value of each type: a string, an integer, a real and a false boolean.
        String xml = "<plist version=\"1.0\"><dict><key>name</key><string>x</string>"
                + "<key>count</key><integer>2</integer><key>ratio</key><real>1.5</real><key>on</key><false/></dict></plist>";
        PropertyMap map = (PropertyMap) properties.PlistParser.parse(xml.getBytes(StandardCharsets.UTF_8));
        // Each row holds a key, a helper and the expected message: a missing key gets the parse
        // error and a key of another type gets the type error, with wording such as "a integer"
        // kept exactly as the helper writes it.
        String[][] cases = {
            {"missing", "int", "Error parsing property with key: missing"},
            {"name", "boolean", "Property with key: name is not a boolean"},
            {"count", "double", "Property with key: count is not a double"},
            {"on", "float", "Property with key: on is not a float"},
            {"ratio", "int", "Property with key: ratio is not a integer"},
        };
        for (String[] c : cases) {
            // The switch routes each row to its helper; float is the default branch.
            PropertyParseException e = assertThrows(PropertyParseException.class, () -> {
                switch (c[1]) {
                    case "int": RemoteFlag.getIntProperty(c[0], map); break;
                    case "boolean": RemoteFlag.getBooleanProperty(c[0], map); break;
                    case "double": RemoteFlag.getDoubleProperty(c[0], map); break;
                    default: RemoteFlag.getFloatProperty(c[0], map);
                }
            });
            assertEquals(c[2], e.getMessage());
        }
        // A present key of the right type is read, here false from the false element.
        assertFalse(RemoteFlag.getBooleanProperty("on", map));
    }

    @Test
    public void summaryIsTheStoredTextOrTheNotSetString() {
        EditTextPreference preference = new EditTextPreference();
        // The preference gets the application as its context before any summary is asked for.
        preference.v = RuntimeEnvironment.getApplication();
        RemoteFlag provider = new RemoteFlag(0);
        // With no stored text the summary is the Not set text, compared through toString because
        // the result need not be a String.
        assertEquals("Not set", provider.provideSummary(preference).toString());
        preference.text = "stored";
        assertEquals("stored", provider.provideSummary(preference));
        // A null preference gives NullPointerException, and a Preference that is not an
        // EditTextPreference gives ClassCastException.
        assertThrows(NullPointerException.class, () -> provider.provideSummary(null));
        assertThrows(ClassCastException.class, () -> provider.provideSummary(new Preference()));
    }

    @Test
    public void versionSelectorPrefersRemoteOnlyWhenNewer() {
        // Rows hold local version, remote version and expected selection: both 0 select 0, a newer
        // remote (5 over 3) selects 1, and equal versions (5 and 5) select -1.
        int[][] cases = {{0, 0, 0}, {3, 5, 1}, {5, 5, -1}};
        for (int[] c : cases) {
            boolean[] staging = {false};
            // A null context is enough because this version source ignores it.
            VersionSelection result = new RemoteFlag(0).compareVersionResult(null, "module", new VersionSource() {
                @Override public int getLocalVersion(Context context, String moduleId) { return c[0]; }
                @Override public int getRemoteVersion(Context context, String moduleId, boolean forceStaging) {
                    // Records the flag so the test can check that the remote version is always
                    // asked for with forceStaging true.
                    staging[0] = forceStaging;
                    return c[1];
                }
            });
            assertEquals(c[0], result.localVersion);
            assertEquals(c[1], result.remoteVersion);
            assertEquals(c[2], result.selection);
            assertTrue(staging[0]);
        }
    }

    @Test
    public void chunkIteratorIsEmpty() {
        RemoteFlag chunks = new RemoteFlag(0);
        // The iterator has no chunks: next is false at once and both chunk times throw
        // NoSuchElementException.
        assertFalse(chunks.next());
        assertThrows(NoSuchElementException.class, chunks::getChunkStartTimeUs);
        assertThrows(NoSuchElementException.class, chunks::getChunkEndTimeUs);
    }

    /**
     * Writes a zip file in the temporary folder with one empty entry for each given name; only the
     * entry names matter to the lookups.
     */
    private File apk(String name, String... entries) throws Exception {
        File file = tmp.newFile(name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void nativeLibraryLookupSearchesApksInOrderAndLogsEachProbe() throws Exception {
        ApplicationInfo info = new ApplicationInfo();
        info.sourceDir = apk("base.apk", "lib/x86/libfoo.so", "lib/armeabi/libfoo.so", "lib/x86/libc++_shared.so").getPath();
        info.splitSourceDirs = new String[]{apk("split.apk", "lib/arm64-v8a/libfoo.so").getPath()};
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override public ApplicationInfo getApplicationInfo() { return info; }
        };
        // getApkPaths lists the base APK first, then the split APKs in order.
        assertEquals(Arrays.asList(info.sourceDir, info.splitSourceDirs[0]), Arrays.asList(RemoteFlag.getApkPaths(context)));
        String[] abis = {"arm64-v8a", "x86"};

        ShadowLog.clear();
        // The base APK holds libfoo under x86 and armeabi, the split holds it under arm64-v8a;
        // because both ABIs are tried inside one APK before the next APK, the base x86 copy wins
        // over the split's arm64-v8a copy.
        ApkEntry hit = RemoteFlag.findNativeLibrary(context, abis, "libfoo.so", new NativeLoaderLog());
        assertEquals("lib/x86/libfoo.so", hit.entry.getName()); // the base APK is searched first
        // The returned zip file is still open, so the test closes it.
        assertEquals(info.sourceDir, hit.zipFile.getName());
        hit.zipFile.close();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ReLinker");
        // Two probes: arm64-v8a in the base APK misses, then x86 in the base APK hits, and the
        // split is never probed.
        assertEquals(2, logs.size());
        assertEquals("Looking for lib/arm64-v8a/libfoo.so in APK " + info.sourceDir + "...", logs.get(0).msg);

        ShadowLog.clear();
        // A library found in no APK gives null only after every probe has been logged.
        assertNull(RemoteFlag.findNativeLibrary(context, abis, "libbar.so", new NativeLoaderLog()));
        // Five rounds over both ABIs in each of the two APKs.
        assertEquals(20, ShadowLog.getLogsForTag("ReLinker").size());

        // findLibraryDirs collects each ABI directory that holds the library in either APK; no
        // order is asserted.
        assertEquals(new HashSet<>(Arrays.asList("x86", "armeabi", "arm64-v8a")),
                new HashSet<>(Arrays.asList(RemoteFlag.findLibraryDirs(context, "libfoo.so"))));
        // Regex characters in a library name match only themselves.
        assertEquals(Arrays.asList("x86"), Arrays.asList(RemoteFlag.findLibraryDirs(context, "libc++_shared.so")));
    }

    @Test
    public void keyPairGeneratorUsesTheGivenOrDefaultProvider() throws Exception {
        RemoteFlag factory = new RemoteFlag(0);
        // A null provider falls back to the default for the algorithm; that same provider, passed
        // back explicitly, must then be the one used.
        KeyPairGenerator byDefault = (KeyPairGenerator) factory.getInstance("RSA", null);
        assertEquals("RSA", byDefault.getAlgorithm());
        Provider provider = byDefault.getProvider();
        assertSame(provider, ((KeyPairGenerator) factory.getInstance("RSA", provider)).getProvider());
        assertThrows(NoSuchAlgorithmException.class, () -> factory.getInstance("NoSuchAlgo", null));
    }
}
