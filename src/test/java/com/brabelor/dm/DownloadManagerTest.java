/*
 * Drives DownloadManager against a local HttpServer that serves 300 KB of seeded random bytes
 * under /media/, with only one download slot so a second request has to queue. The slow path sends
 * 1 KB and then blocks on a latch, which keeps the first download in progress until it is
 * cancelled. Screen records each callback as text. waitFor polls for a state and then drains the
 * main looper, and a second DownloadManager on the same Application checks what was stored.
 */
package com.brabelor.dm;

import android.app.Application;
import android.os.Looper;

import com.brabelor.dm.helper.DMDatabaseHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The download queue, against a file server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * 307200 bytes, filled from Random(7) in startServer so every run serves the same data; the
     * completed file is compared with it byte for byte.
     */
    final byte[] content = new byte[300 * 1024];
    /**
     * Counted down only in stopServer, so the slow response stays stalled for up to 20 seconds,
     * well past the cancel.
     */
    final CountDownLatch releaseSlow = new CountDownLatch(1);
    HttpServer server;
    ExecutorService executor;
    String base;

    /** What the screen in front is told. */
    static class Screen extends DownloadActivity {
        /**
         * Entries read "<status> <url>" from either status type's toString, or "<percent>% <url>",
         * in arrival order, so both presence and ordering can be asserted.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onDownloadStatusChanged(DownloadManager.Status status, String url, String path) {
            events.add(status + " " + url);
        }

        @Override
        public void onDownloadStatusChanged(Downloader.DownloadStatus status, String url, String path) {
            events.add(status + " " + url);
        }

        @Override
        public void onItemDownloadProgressChanged(String url, int percent) {
            events.add(percent + "% " + url);
        }
    }

    @Before
    public void startServer() throws IOException {
        new Random(7).nextBytes(content);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // /file.mp3 sends the whole file; /slow.mp3 sends its first part and then waits.
        server.createContext("/media/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                boolean isSlow = exchange.getRequestURI().getPath().endsWith("slow.mp3");
                // The full length is announced for both paths, so the slow download knows its size
                // even though it stalls after 1024 bytes.
                exchange.sendResponseHeaders(200, content.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(content, 0, 1024);
                    out.flush();
                    if (isSlow) {
                        // Once the client has cancelled, the later write fails with IOException,
                        // which the catch below swallows.
                        releaseSlow.await(20, TimeUnit.SECONDS);
                    }
                    out.write(content, 1024, content.length - 1024);
                } catch (InterruptedException | IOException e) {
                    // the client went away
                }
            }
        });
        // A cached pool lets the file request be served while the slow handler's thread is still
        // blocked on the latch.
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/media/";
    }

    @After
    public void stopServer() {
        // Releasing the latch first lets a still-blocked slow handler return instead of holding
        // its thread until the 20-second timeout.
        releaseSlow.countDown();
        server.stop(0);
        executor.shutdownNow();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // Runs what the download threads posted to the main looper, so Screen has received those
        // events before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void queuesDownloadsCancelsAndKeepsTheFinishedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final String folder = app.getFilesDir() + "/Audio/";
        final String slow = base + "slow.mp3";
        final String file = base + "file.mp3";
        final DownloadManager manager = new DownloadManager(app);
        Screen screen = new Screen();
        manager.downloadActivity = screen;
        // One slot: the slow download holds it, so the second one queues until the first is
        // cancelled.
        manager.setMaxNumDownload(1);

        // The first download runs and writes part of its file; the second waits behind it.
        manager.addToDownloadList(slow, folder, "Slow song");
        final File slowFile = new File(manager.getFilePath(slow));
        assertEquals(new File(folder, "slow.mp3"), slowFile);
        // At least 1024 bytes on disk means the first part arrived and the handler is now parked
        // on the latch.
        waitFor(() -> slowFile.length() >= 1024);
        assertEquals(DownloadManager.Status.IN_PROGRESS, manager.getStatus(slow));
        manager.addToDownloadList(file, folder, "File song");
        // No event marks a download that merely stays queued, so a fixed pause gives the manager
        // time to start it before the check, if it were going to.
        Thread.sleep(200);
        assertEquals(DownloadManager.Status.IN_QUEUE, manager.getStatus(file));
        assertEquals(2, manager.getDownloadList().size());

        // Cancelling stops the first and removes its partial file; the second then starts.
        manager.cancelDownload(slow);
        assertEquals(DownloadManager.Status.INCOMPLETE, manager.getStatus(slow));
        assertFalse(slowFile.exists());
        waitFor(() -> manager.getStatus(file) == DownloadManager.Status.COMPLETE);
        assertArrayEquals(content, Files.readAllBytes(new File(manager.getFilePath(file)).toPath()));
        assertTrue(manager.getDownloadList().isEmpty());
        assertFalse(slowFile.exists());

        assertTrue(screen.events.contains("IN_QUEUE " + file));
        assertTrue(screen.events.contains("CANCELLED " + slow));
        assertTrue(screen.events.contains("100% " + file));
        assertEquals("COMPLETE " + file, screen.events.get(screen.events.size() - 1));
        assertTrue(screen.events.indexOf("CANCELLED " + slow) < screen.events.indexOf("IN_PROGRESS " + file));

        // A new manager (the app started again) still knows the finished download, and the
        // settings table got its defaults.
        DownloadManager restarted = new DownloadManager(app);
        // A manager built fresh on the same Application reads the earlier results back, so these
        // status and path values come from stored data rather than the first object.
        assertEquals(DownloadManager.Status.COMPLETE, restarted.getStatus(file));
        assertEquals(manager.getFilePath(file), restarted.getFilePath(file));
        assertEquals(DownloadManager.Status.INCOMPLETE, restarted.getStatus(slow));
        assertEquals("true", new DMDatabaseHelper(app).getAutoStartStatus());
    }
}
