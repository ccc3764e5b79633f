// Part of the NAS stand-in: answers the LAN discovery (UDP broadcast to port 8097) on this
// machine as a NAS's finder service does, with the stand-in's own name, model, firmware, CUID and
// HTTP port. Each stand-in listens with SO_REUSEADDR on the broadcast address, so several
// stand-ins (and the app's search socket, bound to the same port) share the port; the answer goes
// from the stand-in's own HTTP address to the asking socket, which reads that address as the NAS's.
package nasstub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

final class LanFinder {
    static final int PORT = 8097;

    private final NasServer nas;
    private final DatagramSocket socket;

    LanFinder(NasServer nas) throws IOException {
        this.nas = nas;
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("255.255.255.255"), PORT));
        Thread thread = new Thread(this::answer, "nas-stand-in-finder-" + nas.getPort());
        thread.setDaemon(true);
        thread.start();
    }

    void stop() {
        socket.close();
    }

    private void answer() {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            DatagramPacket request = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(request);
                // a client's discover command: preamble "..Cl", command 1 (little endian)
                if (request.getLength() < 16 || buffer[6] != 'C' || buffer[7] != 'l' || buffer[10] != 1 || buffer[11] != 0) {
                    continue;
                }
                byte[] reply = reply();
                try (DatagramSocket out = new DatagramSocket(new InetSocketAddress(nas.address(), 0))) {
                    out.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
                }
            } catch (IOException e) {
                // closed by stop(), or one answer could not be sent
            }
        }
    }

    /** Header (MAC from the port, "Se", command 1) and the tags the finder's clients read. */
    private byte[] reply() {
        int port = nas.getPort();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {0x02, 0, 0, 0, (byte) (port >> 8), (byte) port, 'S', 'e', 0, 0, 1, 0, 0, 0, 0, 0});
        string(out, 1, nas.hostName);
        integer(out, 32, 1);
        integer(out, 53, port);
        string(out, 40, NasServer.MODEL);
        string(out, 41, NasServer.MODEL);
        string(out, 73, NasServer.DISPLAY_MODEL);
        String[] version = NasServer.FIRMWARE.split("\\.");
        tag(out, 2, new byte[] {(byte) (Integer.parseInt(version[0]) << 4 | Integer.parseInt(version[1])), 0,
                (byte) version[2].charAt(0), 0, 0, 0, 0, 0});
        extension(out, 257, le(1));
        extension(out, 261, le(port));
        extension(out, 629, (nas.cuid + "\0").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    private static void tag(ByteArrayOutputStream out, int id, byte[] data) {
        out.write(id);
        out.write(data.length);
        out.writeBytes(data);
    }

    private static void string(ByteArrayOutputStream out, int id, String value) {
        tag(out, id, (value + "\0").getBytes(StandardCharsets.UTF_8));
    }

    private static void integer(ByteArrayOutputStream out, int id, int value) {
        tag(out, id, le(value));
    }

    /** An extended tag: 0xCA, then the 4-byte id, its own size byte and the data. */
    private static void extension(ByteArrayOutputStream out, int id, byte[] data) {
        ByteArrayOutputStream inner = new ByteArrayOutputStream();
        inner.writeBytes(le(id));
        inner.write(data.length);
        inner.writeBytes(data);
        tag(out, 0xCA, inner.toByteArray());
    }

    private static byte[] le(int value) {
        return new byte[] {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
