package backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A stand-in for Aliyun OSS, the object storage the app uploads pictures to: a small HTTP server on
 * 127.0.0.1 that the real OSS Android SDK talks to when the system property normevia.ossEndpoint
 * is {@link #endpoint()}. Against an IP endpoint the SDK names objects in the path,
 * /bucket/key. PutObject keeps the bytes in memory and answers 200 with the ETag (MD5 of the
 * bytes) and x-oss-request-id headers the SDK reads; GET serves a stored object. Signature
 * headers are accepted as they come. A plain socket server, not the JDK's HttpServer: the SDK
 * reads those header names case-sensitively and the JDK's server rewrites their case.
 */
public class ObjectStore {

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final ServerSocket server;

    private ObjectStore() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::accept, "object-store");
        thread.setDaemon(true);
        thread.start();
    }

    public static ObjectStore start() {
        try {
            return new ObjectStore();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String endpoint() {
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    /** The stored object, or null. */
    public byte[] get(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private void accept() {
        while (true) {
            try {
                Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers one request, then closes the connection. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            String[] request = readLine(in).split(" ");
            int length = 0;
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                int colon = header.indexOf(':');
                if (header.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                    length = Integer.parseInt(header.substring(colon + 1).trim());
                }
            }
            byte[] body = new byte[length];
            in.readFully(body);
            String path = URI.create(request[1]).getPath().substring(1);
            if (request[0].equals("PUT")) {
                objects.put(path, body);
                answer(s.getOutputStream(), "200 OK", body, new byte[0]);
            } else if (objects.containsKey(path)) {
                answer(s.getOutputStream(), "200 OK", objects.get(path), objects.get(path));
            } else {
                answer(s.getOutputStream(), "404 Not Found", null, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                        + "<Error><Code>NoSuchKey</Code><Message>The specified key does not exist.</Message></Error>")
                        .getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Writes the answer; the ETag is that of the object, when there is one. */
    private static void answer(OutputStream out, String status, byte[] object, byte[] body) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n");
        if (object != null) {
            head.append("ETag: \"").append(md5(object)).append("\"\r\n");
        }
        head.append("x-oss-request-id: ").append(UUID.randomUUID().toString().replace("-", "").toUpperCase()).append("\r\n")
                .append("Content-Length: ").append(body.length).append("\r\n")
                .append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static String readLine(DataInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
