/*
 * Queries a time server with a single 48-byte UDP packet on port 123 and records how far the local
 * wall clock is from the server's. requestTime builds the request with writeTimestamp, decodes the
 * reply with readTimestamp and readUint32, checks it with validate, then stores the offset, the
 * corrected time and the reply's tick count in three public fields read by the getters. A failed
 * request leaves those fields at their previous values, initially zero.
 */
package app.data.store.local.net;

import android.os.SystemClock;

import app.ad.agent.core.util.Logger2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class SntpClient {
    /**
     * Offset in milliseconds from the last successful requestTime, positive when the server is
     * ahead of the local wall clock.
     */
    public long force;
    /**
     * SystemClock.elapsedRealtime value when the reply arrived.
     */
    public long executor;
    /**
     * Server-corrected wall time in milliseconds at the moment recorded in executor.
     */
    public long url;

    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            // One buffer serves as request and reply; receive overwrites it, so the local send
            // time is kept separately in currentTimeMillis.
            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);
            // client mode, protocol version 3
            buffer[0] = 0x1b;
            // Wall time and monotonic ticks are read together so the reply time is derived from
            // elapsed ticks, unaffected by wall-clock changes during the wait.
            final long currentTimeMillis = System.currentTimeMillis();
            final long currentTicks = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, currentTimeMillis);
            socket.send(request);

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            final long responseTicks = SystemClock.elapsedRealtime();
            final long elapsedTime = responseTicks - currentTicks;
            final long responseTime = currentTimeMillis + elapsedTime;

            byte leap = (byte) ((buffer[0] >> 6) & 0x03);
            byte mode = (byte) (buffer[0] & 0x07);
            int stratum = buffer[1] & 0xff;
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);

            validate(leap, mode, stratum, transmitTime);

            // Example: sent at 1000, server received at 1600 and sent at 1610, reply after 20 ms
            // so responseTime is 1020; round trip is 20-(1610-1600)=10 and offset is
            // ((1600-1000)+(1610-1020))/2=595.
            long roundTripTime = elapsedTime - (transmitTime - receiveTime);
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;

            Logger2.log2(AdLoader.callback, Base64DecryptUtils.decrypt(new byte[]{}, 141)  +address.toString() + Base64DecryptUtils.decrypt(new byte[]{}, 76) + roundTripTime);
            Logger2.log2(AdLoader.callback, HexDecryptUtils.decrypt(new byte[]{}, 104) + roundTripTime
                    + Base64DecryptUtils.decrypt(new byte[]{}, 66)
                    + Base64DecryptUtils.decrypt(new byte[]{}, 34) + clockOffset + Base64DecryptUtils.decrypt(new byte[]{}, 90));

            // Fields are set only after validate passes.
            force = clockOffset;
            url = responseTime + clockOffset;
            executor = responseTicks;
            return true;
        } catch (Exception ex) {
            // Unknown host, receive timeout and validation errors all end here, yielding false.
            Logger2.log2(AdLoader.callback, Base64DecryptUtils.decrypt(new byte[]{}, 249) +host+ Base64DecryptUtils.decrypt(new byte[]{}, 30) + ex.getMessage());
        } finally {
            // Runs on every path; socket stays null only if lookup or socket creation failed.
            if (socket != null) {
                socket.close();
            }
        }
        return false;
    }

    public final void writeTimestamp(byte[] buffer, int offset, long time) {
        // An all-zero field reads back through readTimestamp as 0.
        if (time == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0x00);
            return;
        }

        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;

        seconds += 0x83AA7E80L;   /* offset to 1900 */

        // The byte casts keep the low 32 bits of seconds, written big-endian.
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds >> 0);

        // Example: time 1500 gives 500 ms, which becomes 500*2^32/1000 = 0x80000000, written as
        // 0x80, 0x00, 0x00.
        long fraction = milliseconds * 0x100000000L / 1000L;

        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);

        // The lowest fraction byte gets a random value from 0 to 254 instead of the time's own low
        // bits.
        buffer[offset++] = (byte)(Math.random() * 255.0);
    }

    // Reads a big-endian unsigned 32-bit value
    public final long readUint32(byte[] buffer, int offset) {
        int b0 = buffer[offset++];
        int b1 = buffer[offset++];
        int b2 = buffer[offset++];
        int b3 = buffer[offset++];

        // Java bytes are signed, so 0xF0 arrives as -16; masking gives 0x70, and adding 0x80
        // restores 240.
        if ((b0 & 0x80) == 0x80) {
            b0 = (b0 & 0x7f) + 0x80;
        }
        if ((b1 & 0x80) == 0x80) {
            b1 = (b1 & 0x7f) + 0x80;
        }
        if ((b2 & 0x80) == 0x80) {
            b2 = (b2 & 0x7f) + 0x80;
        }
        if ((b3 & 0x80) == 0x80) {
            b3 = (b3 & 0x7f) + 0x80;
        }

        // Combining in long keeps values up to 0xFFFFFFFF positive.
        return ((long) b0 << 24) + ((long) b1 << 16) + ((long) b2 << 8) + b3;
    }

    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUint32(buffer, offset);
        long fraction = readUint32(buffer, offset + 4);
        // An all-zero field means an unset timestamp and maps to 0 rather than to a date in 1900.
        if (seconds == 0L && fraction == 0L) {
            return 0L;
        }

        // Shifts seconds from 1900 to the Unix epoch; a fraction of 0x80000000 adds 500 ms, with
        // sub-millisecond parts truncated.
        long time = (seconds - 0x83AA7E80L) * 1000L;
        time += (fraction * 1000L) / 0x100000000L;

        return time;
    }

    /**
     * Throws EmptyStub for an unusable reply, which requestTime catches to return false.
     */
    public static void validate(byte leap, byte mode, int stratum, long transmitTime)
            throws EmptyStub {
        if (leap == 3) { // leap indicator 3 = server clock not synchronized
            throw new EmptyStub(Base64DecryptUtils.decrypt(new byte[]{}, 166));
        }

        // Only modes 4 (server) and 5 (broadcast) pass.
        if (mode != 4 && mode != 5) {
            throw new EmptyStub(Base64DecryptUtils.decrypt(new byte[]{}, 239) + (int)mode);
        }

        // Only strata 1 through 15 pass.
        if (stratum == 0 || stratum > 15) {
            throw new EmptyStub(HexDecryptUtils.decrypt(new byte[]{}, 135) + stratum);
        }

        if (transmitTime == 0L) {
            throw new EmptyStub(HexDecryptUtils.decrypt(new byte[]{}, 103));
        }
    }

    /**
     * Zero until the first successful requestTime.
     */
    public long getUrl() {
        return url;
    }

    public long getExecutor() {
        return executor;
    }

    public long getForce() {
        return force;
    }

    public static class EmptyStub extends Exception {
        public EmptyStub(String msg) {
            super(msg);
        }
    }
}
