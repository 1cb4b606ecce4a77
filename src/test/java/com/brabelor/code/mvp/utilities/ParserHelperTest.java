/*
 * Checks that content parsed online is still available offline after a broken refresh. A first
 * parse of the content JSON from port 18086 gives version 2. A second parse reads from a one-shot
 * socket server whose body stops mid-JSON. After AppHost is stopped and taken offline, parsing the
 * first URL must still give version 2, so the failed fetch must not have replaced what the first
 * one left behind.
 */
package com.brabelor.code.mvp.utilities;

import android.content.Context;

import com.brabelor.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

/** The content JSON fetched online is kept, encrypted, for when the device is offline. */
@RunWith(RobolectricTestRunner.class)
public class ParserHelperTest {

    @Rule
    public final AppHost appHost = new AppHost();

    @Test
    public void offlineTheSavedCopyOfTheFetchedContentIsReadAndACutOffDownloadLeavesItAsItWas() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ParserHelper parserHelper = new ParserHelper(context);
        String url = "http://127.0.0.1:18086/json/content.json";
        assertEquals(2, parserHelper.parseArticles(url, "content.json").getiVersion());

        try (final ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread server = new Thread(() -> {
                try (Socket socket = cut.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    // Reads and drops the request line and headers up to the blank line that ends
                    // them, then replies.
                    while (!request.readLine().isEmpty()) {
                    }
                    OutputStream out = socket.getOutputStream();
                    // The chunked reply announces a single chunk of 0xf, 15 bytes, which is
                    // exactly the text {"Version": 3, plus its newline. It never sends the closing
                    // zero-size chunk, so closing the socket leaves the body unfinished.
                    out.write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                            + "f\r\n{\"Version\": 3,\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            server.start();
            parserHelper.parseArticles("http://127.0.0.1:" + cut.getLocalPort() + "/json/content.json", "content.json");
            // Joining ensures the broken reply was written and the socket closed before the
            // offline check.
            server.join();
        }

        AppHost.stop();
        AppHost.goOffline();
        assertEquals(2, parserHelper.parseArticles(url, "content.json").getiVersion());
    }
}
