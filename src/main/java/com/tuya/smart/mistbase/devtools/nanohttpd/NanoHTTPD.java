package com.tuya.smart.mistbase.devtools.nanohttpd;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The embedded HTTP server: start() starts it, stop() stops it, serve(uri, ...) serves one request
 * (form fields in params, uploaded files in files), newFixedLengthResponse(text) makes a text answer.
 */
public abstract class NanoHTTPD {

    public enum Method {
        GET, PUT, POST, DELETE, HEAD, OPTIONS, PATCH
    }

    private final fi.iki.elonen.NanoHTTPD server;

    public NanoHTTPD(int port) {
        server = new fi.iki.elonen.NanoHTTPD(port) {
            @Override
            public fi.iki.elonen.NanoHTTPD.Response serve(IHTTPSession session) {
                Map<String, String> files = new HashMap<>();
                try {
                    session.parseBody(files);
                } catch (IOException | ResponseException e) {
                    return newFixedLengthResponse(fi.iki.elonen.NanoHTTPD.Response.Status.BAD_REQUEST,
                            MIME_PLAINTEXT, e.getMessage());
                }
                com.tuya.smart.mistbase.devtools.nanohttpd.NanoHTTPD.Method method;
                try {
                    method = com.tuya.smart.mistbase.devtools.nanohttpd.NanoHTTPD.Method.valueOf(session.getMethod().name());
                } catch (IllegalArgumentException e) {
                    return newFixedLengthResponse(fi.iki.elonen.NanoHTTPD.Response.Status.BAD_REQUEST,
                            MIME_PLAINTEXT, "Unsupported method: " + session.getMethod().name());
                }
                com.tuya.smart.mistbase.devtools.nanohttpd.NanoHTTPD.Response response = com.tuya.smart.mistbase.devtools.nanohttpd.NanoHTTPD.this.serve(session.getUri(), method,
                        session.getHeaders(), session.getParms(), files);
                return response.response;
            }
        };
    }

    public abstract Response serve(String uri, Method method, Map<String, String> headers, Map<String, String> params,
                               Map<String, String> files);

    public void start() throws IOException {
        server.start();
    }

    public void stop() {
        server.stop();
    }

    public static Response newFixedLengthResponse(String text) {
        return new Response(fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(text));
    }

    public static class Response {
        final fi.iki.elonen.NanoHTTPD.Response response;

        Response(fi.iki.elonen.NanoHTTPD.Response response) {
            this.response = response;
        }

        public void setMimeType(String mimeType) {
            response.setMimeType(mimeType);
        }
    }
}
