// Stand-in for the offers' conversion server: a small HTTP server on 127.0.0.1 that answers every
// request with 200 and records the query string of each one it receives.
package com.velteno.conversionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ConversionServer {
    private final HttpServer server;
    private final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

    public ConversionServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/conversion", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                received.add(exchange.getRequestURI().getRawQuery());
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
    }

    /** The URL to send conversions to. */
    public String getEndpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/conversion";
    }

    /** The query string of the next request received, or null if none comes within the timeout. */
    public String nextQuery(long timeoutMillis) throws InterruptedException {
        return received.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        server.stop(0);
    }
}
