package app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import app.data.store.local.net.SntpClient;
import app.sdk.common.lib.support.AdLoader;
import start.GameTest;

@RunWith(RobolectricTestRunner.class)
public class ServerTimeTest {
    private static final long OFFSET = 3_600_000L;
    private DatagramSocket socket;
    /**
     * Volatile because the test thread writes it and the server thread reads it.
     */
    private volatile int stratum = 2;

    // An NTP server on loopback whose clock runs one hour ahead.
    @Before
    public void respond() throws Exception {
        socket = new DatagramSocket(123, InetAddress.getLoopbackAddress());
        Thread server = new Thread(() -> {
            try {
                while (true) {
                    byte[] buf = new byte[48];
                    DatagramPacket packet = new DatagramPacket(buf, 48);
                    socket.receive(packet);
                    byte[] reply = new byte[48];
                    reply[0] = 0x1c; // version 3, server mode
                    reply[1] = (byte) stratum;
                    // Copies the request's transmit timestamp into the reply's originate field so
                    // the client can pair the reply with its request. Receive and transmit times
                    // are both now plus the offset, so no server processing time appears.
                    System.arraycopy(buf, 40, reply, 24, 8);
                    long now = System.currentTimeMillis() + OFFSET;
                    SntpClient writer = new SntpClient();
                    writer.writeTimestamp(reply, 32, now);
                    writer.writeTimestamp(reply, 40, now);
                    socket.send(new DatagramPacket(reply, 48, packet.getSocketAddress()));
                }
            } catch (Exception closed) {
                // socket closed
            }
        });
        // As a daemon, the thread cannot keep the JVM alive. Closing the socket in close ends its
        // loop through the exception.
        server.setDaemon(true);
        server.start();
    }

    @After
    public void close() {
        socket.close();
    }

    @Test
    public void serverTimeFollowsTheNtpClock() throws Exception {
        AdLoader.host = "127.0.0.1";
        AdLoader time = AdLoader.getInstance();
        // Before any sync, server time is within 1 s of the local clock.
        long before = time.getServerTime().getTime();
        assertTrue(Math.abs(before - System.currentTimeMillis()) < 1000);

        time.initContext();
        // Waits until the offset passes half an hour. The appContext flag must then be set, and
        // the offset must be within 1 s of an hour.
        GameTest.await(() -> time.getServerTime().getTime() - System.currentTimeMillis() > OFFSET / 2);
        assertTrue(time.appContext);
        assertEquals(OFFSET, time.getServerTime().getTime() - System.currentTimeMillis(), 1000);
    }

    @Test
    public void unsynchronizedOrSilentServerIsRejected() throws Exception {
        // A stratum 0 reply is refused. Once the socket is closed, no reply arrives within 200 ms
        // and the request fails.
        stratum = 0;
        assertFalse(new SntpClient().requestTime("127.0.0.1", 1000));
        socket.close();
        assertFalse(new SntpClient().requestTime("127.0.0.1", 200));
    }
}
