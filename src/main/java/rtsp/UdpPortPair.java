/*
 * Creates transport sessions for one id. Kind 0 returns an interleaved channel, and any other kind
 * binds two UDP sockets on neighbouring ports and returns the even-port socket with the other as
 * its peer. fork() turns a non-zero kind into a kind-0 object with the same id.
 */
package rtsp;

import V4.v0_2;

import hauler.request.CacheEditor;

import java.io.IOException;

public final class UdpPortPair {
    public final int kind;
    public long id;

    public UdpPortPair(int i) {
        this.kind = i;
    }

    /**
     * Kind 0 returns null. Any other kind returns a new kind-0 object that shares this id.
     */
    public UdpPortPair fork() {
        switch (this.kind) {
            case 0:
                return null;
            default:
                return new UdpPortPair(this.id, 0);
        }
    }

    public final TransportSession open(int i) throws r0.C_2 {
        switch (this.kind) {
            case 0:
                InterleavedChannel interleavedChannel = new InterleavedChannel(this.id);
                // The value passed to r is twice the argument: open(3) gives 6.
                interleavedChannel.a(v0_2.r(i * 2));
                return interleavedChannel;
            default:
                UdpSocket udpSocket = new UdpSocket(this.id);
                UdpSocket udpSocket2 = new UdpSocket(this.id);
                boolean isEven = false;
                try {
                    udpSocket.socket.a(v0_2.r(0));
                    int localPort = udpSocket.getLocalPort();
                    // If the first socket gets port 50000, the second binds 50001 and the first is
                    // returned. If the first gets 50001, the second binds 50000 and is returned
                    // with the first as its peer.
                    if (localPort % 2 == 0) {
                        isEven = true;
                    }
                    // Bind the neighbouring port so that the returned socket always has the even port.
                    udpSocket2.socket.a(v0_2.r(isEven ? localPort + 1 : localPort - 1));
                    if (isEven) {
                        udpSocket.peer = udpSocket2;
                    } else {
                        udpSocket2.peer = udpSocket;
                        udpSocket = udpSocket2;
                    }
                    return udpSocket;
                } catch (IOException e) {
                    // Both sockets go to CacheEditor.i before rethrowing, including one that never bound.
                    CacheEditor.i(udpSocket);
                    CacheEditor.i(udpSocket2);
                    throw e;
                }
        }
    }

    /**
     * Unlike the one-argument constructor, this one also sets the id. That constructor leaves id
     * at 0.
     */
    public UdpPortPair(long j, int i) {
        this.kind = i;
        this.id = j;
    }
}
