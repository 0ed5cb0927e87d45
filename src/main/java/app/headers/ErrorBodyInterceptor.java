/*
 * Interceptor that proceeds with the request and, when response.d() is false, reads the body as
 * text. It then checks whether the text is a JSON object whose first key is "message". In that
 * case it throws an AnalyticsMessenger carrying that string; otherwise the original response is
 * returned. Checked exceptions raised anywhere inside are rethrown unchanged through sneakyThrow.
 */
package app.headers;

import app.streaming.AnalyticsMessenger;

import E7.f_2;

import N7.z_2;

import V4.v0_2;

import android.util.JsonReader;

import com.google.android.gms.internal.measurement.DIContainerProvider;

import e7.h_2;

import java.io.EOFException;
import java.io.StringReader;
import java.nio.charset.Charset;

import z7.n_2;
import z7.o_2;
import z7.x_2;
import z7.y_2;

public final class ErrorBodyInterceptor implements n_2 {
    @Override
    public final x_2 a(f_2 chain) {
        try {
            x_2 response = chain.b(chain.e);
            if (!response.d()) {
                y_2 body = response.B;
                h_2.b(body);
                // Buffer response body from a peek of the source for later decoding
                z_2 source = body.e().G();
                N7.f_2 buffer = new N7.f_2();
                source.k(Long.MAX_VALUE);
                long read;
                // Copies the byte count held in source.w.w into buffer, lowering remaining by each
                // read. A -1 read before the count reaches zero raises EOFException.
                for (long remaining = Math.min(Long.MAX_VALUE, source.w.w); remaining > 0L; remaining -= read) {
                    read = source.E(buffer, remaining);
                    if (read == -1L) {
                        throw new EOFException();
                    }
                }

                o_2 contentType = body.d();
                String stringBody;
                try {
                    Charset charset;
                    // When there is no content type, or it names no charset, l7.a_2.a is used as
                    // the charset passed to A7.b_2.r.
                    if (contentType == null || (charset = contentType.a(l7.a_2.a)) == null) {
                        charset = l7.a_2.a;
                    }
                    Charset bomCharset = A7.b_2.r(buffer, charset);
                    stringBody = buffer.W(buffer.w, bomCharset);
                } catch (Throwable e) {
                    // v0_2.j receives the failure on the error path and null on success, so it
                    // runs once on either path.
                    v0_2.j(buffer, e);
                    throw e;
                }
                v0_2.j(buffer, null);

                try {
                    JsonReader jsonReader = new JsonReader(new StringReader(stringBody));
                    jsonReader.setLenient(true); // Ensure leniency for malformed JSON
                    jsonReader.beginObject();
                    // Only the first key is checked. Any other first key, or a body that ends before
                    // an object starts, leaves the response to be returned as is.
                    if (h_2.a(jsonReader.nextName(), "message")) {
                        String message = jsonReader.nextString();
                        h_2.d("reader.nextString()", message);
                        throw new AnalyticsMessenger(message);
                    }
                } catch (RuntimeException | EOFException e) {
                    // Parse errors, an early end of input and any other RuntimeException from this
                    // block go to DIContainerProvider.s. Afterwards the response is returned,
                    // unless that call itself throws.
                    DIContainerProvider.s(e);
                }
            }
            return response;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions that the interceptor method does not declare
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
