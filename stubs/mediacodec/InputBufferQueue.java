// Stand-in for Media3 MediaCodecBufferEnqueuer: queues input buffers to a codec.
package mediacodec;

public interface InputBufferQueue {
    void start();
    void flush();
    void shutdown();
    void stopNoop();
    void queueInputBuffer2(int index, int size, long presentationTimeUs, int flags);
    void queueSecureInputBuffer2(int index, decoder.CryptoData cryptoData, long presentationTimeUs, int flags);
    void setParameters(android.os.Bundle params);
}
