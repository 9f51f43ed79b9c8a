package ucardriver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in's public port. The JDK's HttpServer cannot hand a connection over to a
 * WebSocket, so this plain server socket takes every connection first: a WebSocket upgrade of
 * ROOT + "socket" (the app's push socket, utils.WebSocket) it answers itself, any other
 * connection it passes on to the HttpServer on its internal port, copying the bytes both ways.
 * On a push socket it sends the server's pushes as text frames, {"pushType": n, "data": [..]}
 * (what utils.utils.PushData reads), answers pings and the close, and reads the app's text
 * frames: each heartbeat ({"token": ..}) names the user the socket is for, as the upgrade's
 * token header does first. The second version's order frames ({"destination": ..}) go to
 * SecondState, which answers them on the same socket.
 */
class PushSocket {
    private static final String ACCEPT_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private final Backend backend;
    private final ServerSocket server;
    private final int httpPort;
    private final List<Peer> peers = new CopyOnWriteArrayList<>();
    private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-socket");
        t.setDaemon(true);
        return t;
    });

    PushSocket(Backend backend, int port, int httpPort) throws IOException {
        this.backend = backend;
        this.httpPort = httpPort;
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        threads.execute(this::accept);
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() {
        try {
            server.close();
            for (Peer peer : peers) {
                peer.socket.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        threads.shutdownNow();
    }

    /**
     * Sends the push to every socket of the user, as one text frame.
     */
    void push(String userId, int pushType, JsonObject data) {
        JsonObject message = new JsonObject();
        message.addProperty("pushType", pushType);
        JsonArray array = new JsonArray();
        array.add(data);
        message.add("data", array);
        byte[] text = message.toString().getBytes(StandardCharsets.UTF_8);
        int sent = 0;
        String phone;
        synchronized (backend.state()) {
            for (Peer peer : peers) {
                Auth user = peer.token == null ? null : backend.state().userByToken(peer.token);
                if (user != null && user.getId().equals(userId)) {
                    sent += peer.send(0x81, text) ? 1 : 0;
                }
            }
            phone = backend.state().business.userById(userId).getPhone();
        }
        backend.log("push to " + phone + " (" + sent + " socket(s)): " + message);
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                socket.setTcpNoDelay(true);
                threads.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Reads the request head and sends the connection its way.
     */
    private void serve(Socket client) {
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int matched = 0;
            while (matched < 4) {
                int c = in.read();
                if (c < 0) {
                    client.close();
                    return;
                }
                head.write(c);
                matched = c == "\r\n\r\n".charAt(matched) ? matched + 1 : c == '\r' ? 1 : 0;
            }
            String[] lines = head.toString(StandardCharsets.UTF_8).split("\r\n");
            Map<String, String> headers = new HashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) {
                    headers.put(lines[i].substring(0, colon).trim().toLowerCase(), lines[i].substring(colon + 1).trim());
                }
            }
            if (lines[0].startsWith("GET " + Backend.ROOT + "socket") && "websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                socket(client, in, headers);
            } else {
                forward(client, in, head.toByteArray());
            }
        } catch (IOException e) {
            close(client);
        }
    }

    /**
     * Passes the connection to the HttpServer: the head already read, then all bytes both ways
     * until either side ends.
     */
    private void forward(Socket client, InputStream in, byte[] head) throws IOException {
        Socket http = new Socket(InetAddress.getByName("127.0.0.1"), httpPort);
        http.setTcpNoDelay(true);
        OutputStream toHttp = http.getOutputStream();
        toHttp.write(head);
        toHttp.flush();
        threads.execute(() -> copy(in, toHttp, http));
        copy(http.getInputStream(), client.getOutputStream(), client);
        close(client);
        close(http);
    }

    private static void copy(InputStream in, OutputStream out, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the other side ended
        }
    }

    /**
     * Answers the upgrade, then reads the app's frames until it closes.
     */
    private void socket(Socket client, InputStream in, Map<String, String> headers) throws IOException {
        String accept;
        try {
            // Every upgrade gets the 101 answer. A missing Sec-WebSocket-Key or a
            // Sec-WebSocket-Version other than 13 is not refused here, as RFC 6455 has a server
            // do.
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((headers.get("sec-websocket-key") + ACCEPT_GUID).getBytes(StandardCharsets.US_ASCII)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        Peer peer = new Peer(client, headers.get("token"));
        synchronized (peer) {
            peers.add(peer);
            OutputStream out = client.getOutputStream();
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
        }
        backend.log("socket open for " + who(peer.token));
        DataInputStream frames = new DataInputStream(in);
        try {
            while (true) {
                int first = frames.readUnsignedByte();
                int second = frames.readUnsignedByte();
                long length = second & 0x7F;
                if (length == 126) {
                    length = frames.readUnsignedShort();
                } else if (length == 127) {
                    length = frames.readLong();
                }
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) {
                    frames.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                frames.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                // The FIN bit is never read and opcode 0 is dropped, so a text message that the
                // app splits over continuation frames reaches heartbeat only as its first piece.
                // RFC 6455 has the receiver join the pieces.
                int opcode = first & 0x0F;
                if (opcode == 0x8) {
                    peer.send(0x88, payload);
                    break;
                } else if (opcode == 0x9) {
                    peer.send(0x8A, payload);
                } else if (opcode == 0x1) {
                    heartbeat(peer, new String(payload, StandardCharsets.UTF_8));
                }
            }
        } catch (EOFException ignored) {
            // the app went away without a close frame
        } finally {
            peers.remove(peer);
            synchronized (backend.state()) {
                SecondState.of(backend).closed(peer);
            }
            close(client);
            backend.log("socket closed for " + who(peer.token));
        }
    }

    /**
     * A heartbeat names the socket's user by their token; other text is only noted.
     */
    private void heartbeat(Peer peer, String text) {
        JsonObject json = Backend.GSON.fromJson(text, JsonObject.class);
        if (json != null && json.has("destination")) {
            // The second version's order frames ({destination, token, ..}): SecondState answers.
            synchronized (backend.state()) {
                SecondState.of(backend).frame(peer, t -> peer.send(0x81, t.getBytes(StandardCharsets.UTF_8)), json);
            }
            return;
        }
        if (json != null && json.has("token")) {
            peer.token = json.get("token").getAsString();
        }
        backend.log("socket heartbeat from " + who(peer.token));
    }

    private String who(String token) {
        synchronized (backend.state()) {
            Auth user = token == null ? null : backend.state().userByToken(token);
            return user == null ? "no user" : user.getPhone();
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /**
     * One open push socket and the token of its user.
     */
    private static class Peer {
        final Socket socket;
        volatile String token;

        Peer(Socket socket, String token) {
            this.socket = socket;
            this.token = token;
        }

        /**
         * Sends one unmasked frame (first byte: FIN and opcode); false when the socket is gone.
         */
        synchronized boolean send(int first, byte[] payload) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(first);
                if (payload.length < 126) {
                    out.write(payload.length);
                } else if (payload.length < 65536) {
                    out.write(126);
                    out.write(payload.length >> 8);
                    out.write(payload.length & 0xFF);
                } else {
                    out.write(127);
                    for (int shift = 56; shift >= 0; shift -= 8) {
                        out.write((int) ((long) payload.length >> shift) & 0xFF);
                    }
                }
                out.write(payload);
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }
}
