/*
 * Runs the download edition on an emulated phone against a local server process and checks which
 * blocks it requests. Before all tests, a helper program writes the served files and the server
 * starts; a daemon thread copies each output line of the server into REQUESTS. The phone's HTTP
 * traffic is routed to that server through the proxy system properties. Most tests run the setup
 * screens, wait for the dictionary title, then restart to check that no block is fetched again.
 * The cancel and fault tests swap in an in-process HttpServer and always point the proxy back at
 * the shared server in finally.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The download edition against the stand-in server (stubs/DownloadServer.java, serving the sample
 * dictionaries packed by stubs/ProfileMaker.java), reached through http.proxyHost/proxyPort.
 */
public class DownloadTest {
    /**
     * Folder the helper writes into and the server serves from; one test also copies eng.pdb from
     * here onto a card.
     */
    private static final File SERVED = new File(Phone.HOME, "served");
    /**
     * Card roots of the emulated file system, one subfolder per drive, such as "e".
     */
    private static final File CARDS = new File(Phone.HOME, ".microemulator/filesystem");
    /**
     * Synchronized because the log thread adds while tests read and clear; blocks() copies the
     * list before iterating it.
     */
    private static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<String>());
    private static Process server;
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        assertEquals(0, new ProcessBuilder(java, "stubs/ProfileMaker.java", "src/main/resources",
            SERVED.getPath(), "Dictionary", "10", "http://dict.example/cgi-bin/pdb.1.1").inheritIO().start().waitFor());
        // Port 0 lets the server take any free port; merging stderr keeps its errors in the same
        // logged stream.
        server = new ProcessBuilder(java, "stubs/DownloadServer.java", SERVED.getPath(), "0").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // The first output line has the form "port N"; reading it blocks until the server reports
        // its port, so the proxy set below points somewhere valid.
        port = Integer.parseInt(out.readLine().substring("port ".length()));
        Thread log = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null;) {
                    REQUESTS.add(line);
                }
            } catch (IOException e) {
                // the server ended
            }
        });
        // Daemon, so this reader never keeps the JVM alive after the tests.
        log.setDaemon(true);
        log.start();
        proxy(port);
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
        // Clearing the properties keeps later test classes from being routed to a server that is
        // gone.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static void proxy(int port) {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Starts the download edition on a new phone and goes through the welcome and storage screens. */
    private static DictionaryMidlet setup(int gameAction, int presses) throws Exception {
        DictionaryMidlet midlet = Phone.start("download.jad", "en-US", "--impl", "org.microemu.cldc.file.FileSystem");
        Phone.waitFor(WelcomeCanvas.class);
        Phone.command("Continue");
        BrowserCanvas browser = Phone.waitFor(BrowserCanvas.class);
        // The second Continue must wait until the browser's private menu field is set, so the test
        // polls it through reflection.
        Field menu = BrowserCanvas.class.getDeclaredField("menu");
        menu.setAccessible(true);
        Phone.waitUntil(() -> menu.get(browser) != null);
        Phone.command("Continue");
        // Each press moves the storage highlight; for example, UP twice selects Java storage and
        // DOWN twice the last card.
        for (int i = 0; i < presses; i++) {
            Phone.key(browser.getKeyCode(gameAction));
        }
        Phone.command("Continue");
        return midlet;
    }

    private static void waitForTitle(DictionaryMidlet midlet) {
        Phone.waitUntil(() -> "English-German".equals(midlet.getScreen().getTitle()));
    }

    /** The block requests logged so far, after the log has caught up. */
    private static List<String> blocks() throws InterruptedException {
        // The pause lets the log thread catch up; lines ending " last" are dropped, so "GET
        // eng.pdb -1" counts as a block but "GET j_Dictionary_10.pdb last" does not.
        Thread.sleep(300);
        List<String> blocks = new ArrayList<String>();
        for (String r : new ArrayList<String>(REQUESTS)) {
            if (!r.endsWith(" last")) {
                blocks.add(r);
            }
        }
        return blocks;
    }

    private static DictionaryMidlet restart() {
        // Only the log is cleared and the phone is not reset, so anything stored by the first run
        // survives into the restart.
        REQUESTS.clear();
        DictionaryMidlet midlet = Phone.start("download.jad", "en-US", "--impl", "org.microemu.cldc.file.FileSystem");
        waitForTitle(midlet);
        return midlet;
    }

    @Test
    public void blocksAreFetchedOnceAndThenServedFromTheRecordStores() throws Exception {
        Phone.reset();
        REQUESTS.clear();
        waitForTitle(setup(Canvas.UP, 2)); // the Java storage
        List<String> fetched = blocks();
        assertTrue(REQUESTS.contains("GET j_Dictionary_10.pdb last"));
        assertTrue(fetched.contains("GET eng.pdb -1"));
        // A set of the same size as the list means no block was requested twice.
        assertEquals(fetched.size(), new HashSet<String>(fetched).size());
        restart();
        // Disjoint means the restarted phone fetched none of the blocks it had already stored.
        assertTrue(Collections.disjoint(fetched, blocks()));
    }

    @Test
    public void withACardChosenTheBlocksAreKeptAsFilesOnTheCard() throws Exception {
        Phone.reset();
        REQUESTS.clear();
        waitForTitle(setup(Canvas.DOWN, 2)); // the last card
        List<String> fetched = blocks();
        assertFalse(fetched.isEmpty());
        // One file per fetched block must exist in the card folder.
        assertEquals(fetched.size(), new File(CARDS, "e/" + FileDictionary.FOLDER).list().length);
        restart();
        assertTrue(Collections.disjoint(fetched, blocks()));
    }

    @Test
    public void aDictionaryFileOnTheCardOpensFromTheCard() throws Exception {
        Phone.reset();
        REQUESTS.clear();
        File folder = new File(CARDS, "e/" + FileDictionary.FOLDER);
        folder.mkdirs();
        // With eng.pdb already on the card, the only expected request is the one ending " last",
        // so no block is downloaded.
        Files.copy(new File(SERVED, "eng.pdb").toPath(), new File(folder, "eng.pdb").toPath());
        waitForTitle(setup(Canvas.DOWN, 1)); // the only card
        assertEquals(Collections.singletonList("GET j_Dictionary_10.pdb last"), REQUESTS);
    }

    @Test
    public void upFromTheTopOfADriveListLongerThanTheScreenKeepsADrive() throws Exception {
        Phone.reset();
        // Eleven extra roots, 'f' to 'p', make the drive list long enough to test UP at its top.
        for (char root = 'f'; root <= 'p'; root++) {
            new File(CARDS, root + "/").mkdirs();
        }
        waitForTitle(setup(Canvas.UP, 2)); // the text above the list has the highlight: UP goes no further
    }

    /** Answers the phone's requests with the handler, as the server, until the test ends. */
    private static HttpServer serve(HttpHandler handler) throws IOException {
        // Binds on loopback at a free port and repoints the proxy; callers must restore
        // proxy(port) afterwards.
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.createContext("/", handler);
        s.start();
        proxy(s.getAddress().getPort());
        return s;
    }

    @Test
    public void cancelEndsTheSetupWithItsMessage() throws Exception {
        Phone.reset();
        CountDownLatch started = new CountDownLatch(1), cancelled = new CountDownLatch(1);
        // Announces 100 bytes, sends 10, then holds the rest for up to 10 seconds, so Cancel
        // arrives mid-transfer.
        HttpServer s = serve(x -> {
            x.getResponseHeaders().add("x-msdict-record-length", "100");
            x.sendResponseHeaders(200, 100);
            OutputStream body = x.getResponseBody();
            body.write(new byte[10]);
            body.flush();
            started.countDown();
            try {
                cancelled.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // send the rest
            }
            body.write(new byte[90]);
            x.close();
        });
        try {
            setup(Canvas.UP, 0);
            assertTrue(started.await(10, TimeUnit.SECONDS));
            Phone.waitFor(Form.class);
            Phone.command("Cancel");
            cancelled.countDown();
            assertEquals(Resources.getString(13005), Phone.waitFor(Alert.class).getString());
        } finally {
            s.stop(0);
            proxy(port);
        }
    }

    @Test
    public void serverFaultsEndInTheirOwnMessages() throws Exception {
        Phone.reset();
        int closed;
        // Opening and closing a socket gives a port that is no longer listening, so the first
        // attempt cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        proxy(closed);
        HttpServer s = null;
        try {
            setup(Canvas.UP, 0);
            assertTrue(Phone.waitFor(Alert.class).getString().startsWith(Resources.getString(3001)));
            String[] expected = {Resources.getString(13006), Resources.getString(13007), Resources.getString(13008)};
            // In order: a 404 with no body, a 200 with one byte and no record-length header, and a
            // chunked body (length 0) of 10 bytes where 100 are announced; each maps to the
            // message at the same index.
            HttpHandler[] answers = {
                x -> x.sendResponseHeaders(404, -1),
                x -> {
                    x.sendResponseHeaders(200, 1);
                    x.getResponseBody().write(0);
                },
                x -> {
                    x.getResponseHeaders().add("x-msdict-record-length", "100");
                    x.sendResponseHeaders(200, 0);
                    x.getResponseBody().write(new byte[10]);
                }};
            for (int i = 0; i < answers.length; i++) {
                HttpHandler answer = answers[i];
                // Closing the exchange after each answer ends the response, so the phone sees the
                // fault instead of waiting.
                s = serve(x -> {
                    answer.handle(x);
                    x.close();
                });
                // Dismissing the alert returns to the browser, where Continue retries against the
                // newly started server.
                Phone.display().commandAction(Alert.DISMISS_COMMAND, Phone.current());
                Phone.waitFor(BrowserCanvas.class);
                Phone.command("Continue"); // try again
                Phone.waitUntil(() -> Phone.current() instanceof Alert);
                assertEquals(Resources.getString(3001) + expected[i], ((Alert) Phone.current()).getString());
                // Each server is stopped before the next round, so only one answers at a time.
                s.stop(0);
            }
        } finally {
            // Stops whichever server is left if a round fails, then restores the shared proxy.
            if (s != null) {
                s.stop(0);
            }
            proxy(port);
        }
    }
}
