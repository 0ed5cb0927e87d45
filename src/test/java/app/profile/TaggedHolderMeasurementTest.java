/*
 * Tests further TaggedHolder kinds: event-listener registration through a measurement backend,
 * one-character consent codes, client error logging, schema migration grouping, content-provider
 * queries and install-result reporting. The measurement helper injects a service lambda, so each
 * test controls whether registration succeeds and sees every proxy handed to the service. Outcomes
 * are read from the backend's fields, from returned cursors and broadcast result codes, and from
 * Robolectric's ShadowLog. Several tests count log lines per tag, so they rely on Robolectric
 * clearing the log between tests.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import analytics.ConsentState;
import analytics.EventRecorder;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallReceiver;

import app.platform.ConfigKey;

import channels.MessageTarget;

import com.google.android.gms.internal.measurement.AppMeasurementSdkBackend;
import com.google.android.gms.internal.measurement.EventListenerProxy;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

import listener.EventForwarder;

import migration.SchemaMigration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderMeasurementTest {
    // No in-tree code builds the measurement-SDK or install-result holders; their methods do not read kind.
    private static final int SDK_KIND = 0;
    private static final int INSTALL_RESULT_KIND = 1;

    /**
     * Collects every proxy the fake service receives, in registration order.
     */
    private final List<EventListenerProxy> proxies = new ArrayList<>();
    /**
     * An empty message target, passed along wherever a target instance is required.
     */
    private final MessageTarget target = new MessageTarget() {};

    /**
     * Builds the backend with the given service and wraps it; value is the backend, so tests can
     * read its listener list.
     */
    private TaggedHolder measurement(AppMeasurementSdkBackend.Service service) {
        AppMeasurementSdkBackend sdk = new AppMeasurementSdkBackend();
        sdk.service = service;
        return new TaggedHolder(SDK_KIND, sdk);
    }

    /**
     * Returns the newest log entry for the tag, or null when none was written.
     */
    private static ShadowLog.LogItem lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1);
    }

    @Test
    public void connectorsRegisterWithTheMeasurementService() {
        TaggedHolder measurement = measurement(proxies::add);
        // Two holders are built over the same measurement holder and each registers one listener.
        // Both the backend's list and the service therefore see two entries.
        new ConfigKey(measurement, target);
        TaggedHolder crashlytics = new TaggedHolder(measurement, target);

        assertEquals(2, ((AppMeasurementSdkBackend) measurement.value).eventListeners.size());
        assertEquals(2, proxies.size());
        // The two-argument constructor taking a measurement holder and a target sets kind 22.
        assertEquals(22, crashlytics.kind);
    }

    @Test
    public void duplicateListenerRegistrationIsIgnored() {
        TaggedHolder measurement = measurement(proxies::add);
        // The same forwarder is registered twice, then a forwarder wrapping it is registered. This
        // yields two listeners, so only the exact repeat is ignored, and it is logged once.
        EventForwarder forwarder = new EventForwarder(new TaggedHolder(22, target));
        measurement.registerEventListener(forwarder);
        measurement.registerEventListener(forwarder);
        measurement.registerEventListener(new EventForwarder(forwarder));

        assertEquals(2, ((AppMeasurementSdkBackend) measurement.value).eventListeners.size());
        assertEquals(2, proxies.size());
        assertEquals(1, ShadowLog.getLogsForTag("FA").stream().filter(l -> l.msg.equals("OnEventListener already registered.")).count());
    }

    @Test
    public void failedServiceCallIsRetriedThroughTheQueue() {
        int[] calls = {0};
        // The service throws on its first call only; calls counts every attempt.
        TaggedHolder measurement = measurement(proxy -> {
            if (calls[0]++ == 0) {
                throw new IllegalStateException("service not ready");
            }
            proxies.add(proxy);
        });
        // The first attempt fails on the calling thread and is logged under FA. The retry through
        // the queue succeeds, so the service is called twice but stores one proxy.
        measurement.registerEventListener(new EventForwarder(null));
        assertEquals(2, calls[0]);
        assertEquals(1, proxies.size());
        assertTrue(ShadowLog.getLogsForTag("FA").get(0).msg.startsWith("Failed to register event listener on calling thread"));
    }

    @Test
    public void consentValueParsesOneCharacterCodes() {
        // fromSingleChar returns a kind 27 holder: "+" maps to POLICY and "0" maps to DENIED.
        assertEquals(27, TaggedHolder.fromSingleChar("+").kind);
        assertSame(ConsentState.POLICY, TaggedHolder.fromSingleChar("+").value);
        assertSame(ConsentState.DENIED, TaggedHolder.fromSingleChar("0").value);
    }

    @Test
    public void consentValueFallsBackToUninitialized() {
        // An empty string and the two-character "10" both give UNINITIALIZED. The code is passed
        // as the assertion message, so a failure names the input.
        for (String code : new String[] {"", "10"}) {
            assertSame(code, ConsentState.UNINITIALIZED, TaggedHolder.fromSingleChar(code).value);
        }
    }

    @Test
    public void errorReporterLogsClientErrorsOnly() {
        // An error reporter built over an EventRecorder.
        TaggedHolder reporter = new TaggedHolder(new EventRecorder());
        Bundle params = new Bundle();
        params.putInt("_ev", 7);
        // With an empty origin, the error is logged under FA as event _err with origin auto and
        // the params bundle.
        reporter.logClientError("", "ignored", params);
        String logged = lastLog("FA").msg;
        assertTrue(logged, logged.startsWith("Logging event: origin=auto, name=_err, params=Bundle[{_ev=7}]"));

        try {
            // A non-empty origin throws IllegalStateException and logs nothing, so the FA log
            // still holds one entry.
            reporter.logClientError("app", "x", params);
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Unexpected call on client side", expected.getMessage());
        }
        assertEquals(1, ShadowLog.getLogsForTag("FA").size());
    }

    private static SchemaMigration migration(int start, int end) {
        // Builds a bare migration with only its version range set.
        SchemaMigration migration = new SchemaMigration();
        migration.startVersion = start;
        migration.endVersion = end;
        return migration;
    }

    @Test
    public void migrationContainerGroupsByStartThenSortedEnd() {
        TaggedHolder container = new TaggedHolder(19);
        SchemaMigration oneToThree = migration(1, 3);
        SchemaMigration twoToThree = migration(2, 3);
        SchemaMigration replacement = migration(1, 2);
        // Adds 1 to 2, 1 to 3 and 2 to 3, then a second 1 to 2. Groups are keyed by start version
        // in insertion order, and each group is a TreeMap sorted by end version.
        container.addMigrations(migration(1, 2), oneToThree, twoToThree);
        // The second 1 to 2 migration takes the first one's slot and logs one "Overriding
        // migration" line under ROOM.
        container.addMigrations(replacement);

        LinkedHashMap byStart = (LinkedHashMap) container.value;
        assertEquals(List.of(1, 2), new ArrayList<>(byStart.keySet()));
        TreeMap fromOne = (TreeMap) byStart.get(1);
        assertEquals(List.of(2, 3), new ArrayList<>(fromOne.keySet()));
        // The slot for 1 to 2 holds the later migration.
        assertSame(replacement, fromOne.get(2));
        assertSame(oneToThree, fromOne.get(3));
        assertSame(twoToThree, ((TreeMap) byStart.get(2)).get(3));
        // No migration starts at version 3, so there is no path from it.
        assertNull(byStart.get(3));
        assertEquals(1, ShadowLog.getLogsForTag("ROOM").size());
        assertTrue(lastLog("ROOM").msg.startsWith("Overriding migration "));
    }

    /**
     * A minimal provider that answers every query with one row: the last path segment, then the
     * selection followed by the first argument.
     */
    public static class FontsProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Queries must pass at least one selection argument, since args[0] is read.
            cursor.addRow(new Object[] {uri.getLastPathSegment(), selection + " " + args[0]});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void fontProviderQueryRunsAgainstTheProvider() {
        // Registers the provider under authority test.fonts for the application's content
        // resolver.
        Robolectric.buildContentProvider(FontsProvider.class).create("test.fonts");
        Context context = RuntimeEnvironment.getApplication();
        // A two-argument holder over a context and a provider URI gets kind 20; the test closes
        // each such holder when done with it.
        TaggedHolder query = new TaggedHolder(context, Uri.parse("content://test.fonts/file"));
        assertEquals(20, query.kind);
        try (Cursor cursor = query.queryProvider(Uri.parse("content://test.fonts/list"), new String[] {"path", "selection"}, new String[] {"Roboto"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("list", cursor.getString(0));
            // The holder supplies the selection "query = ?" and passes the given arguments, which
            // this provider appends after the selection.
            assertEquals("query = ? Roboto", cursor.getString(1));
        }
        query.close();

        TaggedHolder missing = new TaggedHolder(context, Uri.parse("content://absent.fonts/file"));
        // With no provider for the authority, the query returns null instead of throwing.
        assertNull(missing.queryProvider(Uri.parse("content://absent.fonts/file"), null, new String[] {"Roboto"}));
        missing.close();
    }

    /**
     * Hands the intent's code and error extras to an install-result holder built over this
     * receiver.
     */
    public static class InstallReceiver extends ProfileInstallReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            new TaggedHolder(INSTALL_RESULT_KIND, this).reportInstallResult(intent.getIntExtra("code", 0), intent.getSerializableExtra("error", Serializable.class));
        }
    }

    /**
     * Sends an ordered broadcast to this package carrying the code and error as extras. The final
     * receiver records the result code left by earlier receivers, and idling the main looper
     * delivers it before returning. A return of -1 means the final receiver never ran.
     */
    private static int sendInstallResult(Application app, int code, Serializable error) {
        int[] result = {-1};
        BroadcastReceiver last = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = getResultCode();
            }
        };
        Intent intent = new Intent("test.INSTALL").setPackage(app.getPackageName()).putExtra("code", code).putExtra("error", error);
        app.sendOrderedBroadcast(intent, null, last, null, 0, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void installResultIsLoggedAndSetOnTheReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new InstallReceiver(), new IntentFilter("test.INSTALL"), Context.RECEIVER_NOT_EXPORTED);
        // Code 1 becomes the result code and is logged at DEBUG as RESULT_INSTALL_SUCCESS.
        assertEquals(1, sendInstallResult(app, 1, null));
        assertEquals(Log.DEBUG, lastLog("ProfileInstaller").type);
        assertEquals("RESULT_INSTALL_SUCCESS", lastLog("ProfileInstaller").msg);

        IOException failure = new IOException("disk full");
        // Code 7 with an exception is logged at ERROR as RESULT_IO_EXCEPTION, with the exception
        // attached.
        assertEquals(7, sendInstallResult(app, 7, failure));
        assertEquals(Log.ERROR, lastLog("ProfileInstaller").type);
        assertEquals("RESULT_IO_EXCEPTION", lastLog("ProfileInstaller").msg);
        assertEquals("disk full", lastLog("ProfileInstaller").throwable.getMessage());

        // Code 9 still becomes the result code, but it is logged with an empty message.
        assertEquals(9, sendInstallResult(app, 9, null));
        assertEquals("", lastLog("ProfileInstaller").msg);
    }
}
