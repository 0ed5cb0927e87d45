// Stand-in for Media3 TransferRtpDataChannel.
package rtsp;

public class InterleavedChannel {}
