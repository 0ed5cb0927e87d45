/*
 * Checks TaggedHolder kinds one at a time: path building, a thread pool, a route set, header
 * builders, reflective construction, XML manifest parsing, a media codec adapter and key-pair
 * generator lookup. Each test builds a holder from a kind number and, where needed, a delegate. It
 * then casts value to the concrete type that kind stores, or calls the kind's method, and inspects
 * the result. The nested classes give the construction tests four cases: a constructor that
 * throws, a plain one, a private one and an abstract type.
 */
package app.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;
import android.net.Uri;
import app.platform.ConfigKey;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import datasource.SourceInputStream;
import flags.RemoteFlag;
import format.ParseFailure;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import manifest.StreamManifest;
import net.ConnectionRoute;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderKindsTest {

    /**
     * Its constructor always throws, so any instance the tests see was made without running it.
     * Its field then keeps the default 0 instead of 5.
     */
    static class Counted {
        int count = 5;

        Counted() {
            throw new IllegalStateException("constructor ran");
        }
    }

    static class Plain {
        int count = 5;
    }

    /**
     * The private no-arg constructor makes the holder's reflective call fail with
     * IllegalAccessException.
     */
    static class Hidden {
        private Hidden() {}
    }

    /**
     * The class is abstract, so a reflective new instance fails with InstantiationException even
     * though the constructor is reachable.
     */
    abstract static class Shape {
        Shape() {}
    }

    @Test
    public void pathKindAppendsSegmentsIntoNewHolders() {
        // A kind 9 holder starts with an empty path, which prints as two spaces between the
        // braces.
        TaggedHolder root = new TaggedHolder(9);
        // resolvePath takes a supplier of the segment. Resolving "a/b" against the root returns a
        // new holder and leaves the root unchanged.
        TaggedHolder ab = TaggedHolder.resolvePath(() -> "a/b", root);
        assertEquals("Path { a/b }", ab.toString());
        assertEquals("Path {  }", root.toString());
        // An empty segment returns the same holder rather than a copy.
        assertSame(ab, TaggedHolder.resolvePath(() -> "", ab));

        // appendPath joins with a slash: "a/b" plus "c" gives "a/b/c" in a new holder, while ab
        // keeps its own path.
        TaggedHolder abc = ab.appendPath("c");
        assertEquals("Path { a/b/c }", abc.toString());
        assertEquals("Path { a/b }", ab.toString());
        // A null segment still yields a new holder, but with an equal path value.
        TaggedHolder copy = ab.appendPath(null);
        assertNotSame(ab, copy);
        assertEquals(ab.value, copy.value);
    }

    @Test
    public void threadPoolKindStartsEveryTaskAtOnceOnNamedThreads() throws Exception {
        // The holder built from a thread factory exposes a ThreadPoolExecutor as value. Its
        // threads take the factory's fixed name and daemon flag.
        TaggedHolder pool = new TaggedHolder(new ThreadFactoryBuilder().setNameFormat("OkHttp Dispatcher").setDaemon(true).build());
        ThreadPoolExecutor executor = (ThreadPoolExecutor) pool.value;
        CountDownLatch second = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(2);
        List<String> seen = new ArrayList<>();
        // The first task waits for the second: this only ends if both run at the same time.
        executor.execute(() -> {
            try {
                // The wait is bounded, so a pool that ran tasks one at a time would fail the
                // assertion after five seconds instead of hanging.
                if (second.await(5, TimeUnit.SECONDS)) {
                    synchronized (seen) {
                        seen.add(Thread.currentThread().getName() + " " + Thread.currentThread().isDaemon());
                    }
                    done.countDown();
                }
            } catch (InterruptedException ignored) {
            }
        });
        executor.execute(() -> {
            second.countDown();
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Only the first task records its thread. The name format has no counter, so every thread
        // gets the same name, and the thread is a daemon.
        assertEquals(Arrays.asList("OkHttp Dispatcher true"), seen);
        executor.shutdownNow();
    }

    @Test
    public void routeSetKindRemovesOnlyTheGivenRoute() {
        // Kind 11 stores a LinkedHashSet of routes as value; the test fills it directly.
        TaggedHolder routes = new TaggedHolder(11);
        ConnectionRoute first = new ConnectionRoute();
        ConnectionRoute second = new ConnectionRoute();
        LinkedHashSet set = (LinkedHashSet) routes.value;
        set.add(first);
        set.add(second);
        // Only first is removed; second stays, and the set keeps insertion order.
        routes.removeRoute(first);
        assertEquals(new ArrayList<>(Arrays.asList(second)), new ArrayList<>(set));
    }

    @Test
    public void headerBuilderKindSplitsTrimsAndNormalizesLines() {
        // Kind 12 holds an ImmutableListMultimap builder that the header lines are added to.
        TaggedHolder builder = new TaggedHolder(12);
        // Each line is split at its first colon and both sides are trimmed. Names are put in a
        // canonical case: "cseq" and "CSEQ" both become "CSeq", so values 3 and 4 share one key.
        // The line with no colon is dropped. "X-Custom:  a:b " keeps its inner colon and yields
        // "a:b".
        builder.addHeaders(Arrays.asList("cseq: 3", "Session:12;timeout=60", "no colon here", "X-Custom:  a:b ", "CSEQ: 4"));
        ImmutableListMultimap headers = ((ImmutableListMultimap.Builder) builder.value).build();
        assertEquals(Arrays.asList("CSeq", "Session", "X-Custom"), new ArrayList<>(headers.keySet()));
        assertEquals(Arrays.asList("3", "4"), headers.get("CSeq"));
        assertEquals(Arrays.asList("12;timeout=60"), headers.get("Session"));
        assertEquals(Arrays.asList("a:b"), headers.get("X-Custom"));
    }

    @Test
    public void requestHeadersCarrySessionOnlyWhenPresent() {
        // The three-argument form builds request headers. The user agent is trimmed, so "agent "
        // becomes "agent". CSeq comes from the number, and Session appears only when the session
        // string is not null.
        ImmutableListMultimap without = ((ImmutableListMultimap.Builder) new TaggedHolder("agent ", null, 7).value).build();
        assertEquals("{User-Agent=[agent], CSeq=[7]}", without.toString());
        ImmutableListMultimap with = ((ImmutableListMultimap.Builder) new TaggedHolder("agent", "s1", 8).value).build();
        assertEquals("{User-Agent=[agent], CSeq=[8], Session=[s1]}", with.toString());
    }

    @Test
    public void objectConstructorKindAllocatesWithoutRunningAConstructor() {
        // Kind 17 with a class allocates an instance without running any constructor. The field
        // initializer is part of the constructor, so count stays 0 and no exception is thrown.
        Counted counted = (Counted) new TaggedHolder(17, Counted.class).construct();
        assertEquals(0, counted.count);
    }

    @Test
    public void constructorKindRunsTheConstructorAndReportsEachFailure() throws Exception {
        // Kind 16 with a Constructor invokes it, so Plain's initializer runs and count is 5.
        assertEquals(5, ((Plain) new TaggedHolder(16, Plain.class.getDeclaredConstructor()).construct()).count);

        RuntimeException thrown = assertThrows(RuntimeException.class,
                () -> new TaggedHolder(16, Counted.class.getDeclaredConstructor()).construct());
        // A throwing constructor is wrapped in a RuntimeException. Its message names the
        // constructor and the empty argument list, and its cause carries the thrown message.
        assertEquals("Failed to invoke constructor 'app.profile.TaggedHolderKindsTest$Counted()' with no args", thrown.getMessage());
        assertEquals("constructor ran", thrown.getCause().getMessage());

        RuntimeException abstractClass = assertThrows(RuntimeException.class,
                () -> new TaggedHolder(16, Shape.class.getDeclaredConstructor()).construct());
        // The abstract class surfaces as a RuntimeException caused by InstantiationException.
        assertTrue(abstractClass.getCause() instanceof InstantiationException);

        RuntimeException hidden = assertThrows(RuntimeException.class,
                () -> new TaggedHolder(16, Hidden.class.getDeclaredConstructor()).construct());
        // Invoking the private constructor fails with IllegalAccessException, which is reported
        // under its own message prefix.
        assertTrue(hidden.getMessage().startsWith("Unexpected IllegalAccessException occurred"));
        assertTrue(hidden.getCause() instanceof IllegalAccessException);
    }

    /**
     * Wraps the UTF-8 bytes of text in a SourceInputStream that reads one byte at a time and
     * returns -1 at the end, as ByteArrayInputStream does.
     */
    private static SourceInputStream stream(String text) {
        ByteArrayInputStream bytes = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
        return new SourceInputStream() {
            @Override
            public int read() {
                return bytes.read();
            }
        };
    }

    @Test
    public void filteringParserOverTheManifestReaderCopiesWithStreamKeysOnly() throws IOException {
        // The manifest has a video stream index holding one quality level and an empty audio
        // stream index.
        String xml = "<?xml version=\"1.0\"?><SmoothStreamingMedia MajorVersion=\"2\" MinorVersion=\"0\" Duration=\"52000000\">"
                + "<StreamIndex Type=\"video\"><QualityLevel Bitrate=\"1\"/></StreamIndex><StreamIndex Type=\"audio\"/></SmoothStreamingMedia>";
        Uri uri = Uri.parse("http://media.test/Manifest");
        // A ConfigKey over a kind 21 reader, with 16 and this key list, parses the manifest and
        // attaches these keys as streamKeys.
        List<String> keys = Arrays.asList("0.1", "1.0");
        // The filtering parser kind (the program's kind number is not known; any unused kind does).
        assertEquals(keys, ((StreamManifest) new ConfigKey(new TaggedHolder(21), 16, keys).parseXmlResource(uri, stream(xml))).streamKeys);
        // An empty list and a null list both leave streamKeys null, so keys are attached only for
        // a non-empty list.
        assertNull(((StreamManifest) new ConfigKey(new TaggedHolder(21), 16, new ArrayList<>()).parseXmlResource(uri, stream(xml))).streamKeys);
        assertNull(((StreamManifest) new ConfigKey(new TaggedHolder(21), 16, null).parseXmlResource(uri, stream(xml))).streamKeys);
    }

    @Test
    public void manifestReaderKindReportsMalformedXmlAsParseFailure() {
        // The XML ends inside the root tag, so the pull parser fails. Kind 21 wraps that failure
        // in a ParseFailure marked as malformed content, with the parser exception as cause.
        ParseFailure failure = assertThrows(ParseFailure.class, () -> new TaggedHolder(21)
                .parseXmlResource(Uri.parse("http://media.test/Manifest"), stream("<SmoothStreamingMedia MajorVersion=\"2\"")));
        assertTrue(failure.contentIsMalformed);
        assertTrue(failure.getCause() instanceof XmlPullParserException);
    }

    @Test
    public void codecAdapterQueuesInputFromOffsetZero() throws IOException {
        // Registers a Robolectric decoder with 16-byte buffers that copies input to output, so the
        // output bytes can be compared with the input.
        ShadowMediaCodec.addDecoder("test.decoder", new ShadowMediaCodec.CodecConfig(16, 16, (in, out) -> out.put(in)));
        MediaCodec codec = MediaCodec.createByCodecName("test.decoder");
        codec.configure(android.media.MediaFormat.createAudioFormat("audio/raw", 8000, 1), null, null, 0);
        codec.start();
        // A kind 1 adapter wraps the configured, started codec.
        TaggedHolder adapter = new TaggedHolder(1, codec);
        int input = codec.dequeueInputBuffer(0);
        codec.getInputBuffer(input).put(new byte[] {7, 8, 9});
        // The arguments are index, size, presentation time and flags, and queuing starts at offset
        // 0. The three bytes written at the buffer start are therefore exactly what the decoder
        // receives.
        adapter.queueInputBuffer2(input, 3, 1234L, 0);

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int output = codec.dequeueOutputBuffer(info, 0);
        // The first dequeue may report a format change instead of a buffer; one more dequeue then
        // yields the data.
        if (output == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            output = codec.dequeueOutputBuffer(info, 0);
        }
        assertEquals(1234L, info.presentationTimeUs);
        byte[] data = new byte[info.size];
        ByteBuffer buffer = codec.getOutputBuffer(output);
        buffer.get(data);
        assertArrayEquals(new byte[] {7, 8, 9}, data);
        codec.release();
    }

    @Test
    public void engineSourceMakesKeyPairGeneratorsThroughTheFactory() throws Exception {
        // Kind 8 with a RemoteFlag delegate looks up engines by algorithm name. "EC" yields a
        // KeyPairGenerator, and an unknown name propagates NoSuchAlgorithmException.
        TaggedHolder engines = new TaggedHolder(8, new RemoteFlag(6));
        assertEquals("EC", ((KeyPairGenerator) engines.getInstance("EC")).getAlgorithm());
        assertThrows(NoSuchAlgorithmException.class, () -> engines.getInstance("NoSuchCurve"));
    }
}
