/*
 * Stand-in for the vendor's dictionary download server, which the phone reaches over HTTP.
 * It serves the records of the Palm database (.pdb) files in one folder:
 *
 *   GET /cgi-bin/pdb.1.1?file=jDict/<file>&last        the file's last record (the profile)
 *   GET /cgi-bin/pdb.1.1?file=jDict/<file>&record=<n>  record n; -1 is the header block, the
 *                                                      bytes before the first record
 *
 * The answer is 200 with the header x-msdict-record-length, the body length, and a body of
 * int n, UTF file name, UTF database name (the record header) and the record's bytes.
 * A missing file or record answers 404. Each request is logged on standard output.
 *
 * Usage: java stubs/DownloadServer.java <pdb folder> <port>   (port 0 takes a free port; the
 * port is printed as "port <n>"). Point the phone at it with -Dhttp.proxyHost=localhost
 * -Dhttp.proxyPort=<n>: the program's own URL then reaches it unchanged.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class DownloadServer {
    public static void main(String[] args) throws IOException {
        File folder = new File(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[1])), 0);
        server.createContext("/cgi-bin/pdb.1.1", exchange -> {
            String file = null, record = null;
            for (String p : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                if (p.startsWith("file=")) file = p.substring(p.lastIndexOf('/') + 1);
                else if (p.equals("last")) record = "last";
                else if (p.startsWith("record=")) record = p.substring(7);
            }
            System.out.println("GET " + file + " " + record);
            byte[] body = file == null || record == null ? null : read(new File(folder, file), record);
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().add("x-msdict-record-length", String.valueOf(body.length));
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        System.out.println("port " + server.getAddress().getPort());
    }

    /** The answer body for a record of a .pdb file, or null when there is none. */
    static byte[] read(File file, String record) throws IOException {
        if (!file.isFile()) return null;
        byte[] pdb = Files.readAllBytes(file.toPath());
        int n = u16(pdb, 76);
        int k = record.equals("last") ? n - 1 : Integer.parseInt(record);
        if (k < -1 || k >= n) return null;
        int start = k < 0 ? 0 : u32(pdb, 78 + 8 * k);
        int end = k + 1 < n ? u32(pdb, 78 + 8 * (k + 1)) : pdb.length;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(k);
        out.writeUTF(file.getName());
        out.writeUTF(new String(pdb, 0, 32, "ISO-8859-1").trim());
        out.write(pdb, start, end - start);
        return bytes.toByteArray();
    }

    static int u16(byte[] b, int i) {
        return (b[i] & 0xff) << 8 | b[i + 1] & 0xff;
    }

    static int u32(byte[] b, int i) {
        return u16(b, i) << 16 | u16(b, i + 2);
    }
}
