// Stand-in for Google Play services' GoogleCloudMessaging, which no registry serves in the form
// the app calls; see README.
//
// register asks a push server for a registration id, blocking the calling thread:
// - Where: the URL in the system property "gcm.register.url". Without it there is no push service
//   to ask, and register throws IOException("SERVICE_NOT_AVAILABLE").
// - Request: POST, Content-Type application/x-www-form-urlencoded, body
//   "app=<package name>&sender=<sender ids joined by ','>", values URL-encoded.
// - Answer: a 2xx body "token=<registration id>" gives the id; "Error=<CODE>" throws
//   IOException(CODE); any other status or body throws IOException("SERVICE_NOT_AVAILABLE").
//
// Delivery: once registered, a background thread asks the same push service for the id's messages
// (GET <register url with /register replaced by /messages>?token=<id>, every 200 ms; answer: a JSON
// array of objects, one a message, each key a string extra) and hands each to the app as Android
// does: a broadcast of "com.google.android.c2dm.intent.RECEIVE" to the app's package, sent on the
// main thread, with the message's extras.
//
// getMessageType reads a message the push service delivered: an intent with the action
// "com.google.android.c2dm.intent.RECEIVE" is a plain message (MESSAGE_TYPE_MESSAGE) unless its
// "message_type" extra says otherwise; any other intent is not a push message (null).
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static final String REGISTER_URL_PROPERTY = "gcm.register.url";

    private static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    private static final int TIMEOUT_MS = 15000;

    private static final long POLL_INTERVAL_MS = 200;

    private static volatile GoogleCloudMessaging instance;

    private final Context context;

    /** The registration id whose messages are fetched, and the thread that fetches them. */
    private volatile String token;
    private Thread poller;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging(context.getApplicationContext());
        }
        return instance;
    }

    public String register(String... senderIds) throws IOException {
        String registerUrl = System.getProperty(REGISTER_URL_PROPERTY);
        if (registerUrl == null || registerUrl.length() == 0) {
            throw new IOException(ERROR_SERVICE_NOT_AVAILABLE);
        }
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No sender ids");
        }

        StringBuilder senders = new StringBuilder();
        for (String senderId : senderIds) {
            if (senders.length() > 0) {
                senders.append(',');
            }
            senders.append(senderId);
        }
        byte[] body = ("app=" + URLEncoder.encode(context.getPackageName(), "UTF-8")
                + "&sender=" + URLEncoder.encode(senders.toString(), "UTF-8")).getBytes("UTF-8");

        HttpURLConnection connection = (HttpURLConnection) new URL(registerUrl).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setFixedLengthStreamingMode(body.length);
        try {
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }

            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException(ERROR_SERVICE_NOT_AVAILABLE);
            }
            String answer = read(connection.getInputStream()).trim();
            if (answer.startsWith("token=") && answer.length() > "token=".length()) {
                token = answer.substring("token=".length());
                startPolling(registerUrl.replaceFirst("/register$", "/messages"));
                return token;
            }
            if (answer.startsWith("Error=") && answer.length() > "Error=".length()) {
                throw new IOException(answer.substring("Error=".length()));
            }
            throw new IOException(ERROR_SERVICE_NOT_AVAILABLE);
        } finally {
            connection.disconnect();
        }
    }

    public String getMessageType(Intent intent) {
        if (intent == null || !ACTION_RECEIVE.equals(intent.getAction())) {
            return null;
        }
        String messageType = intent.getStringExtra("message_type");
        return messageType != null ? messageType : MESSAGE_TYPE_MESSAGE;
    }

    private synchronized void startPolling(final String messagesUrl) {
        if (poller != null) {
            return;
        }
        final Handler mainThread = new Handler(Looper.getMainLooper());
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                // Ends once this instance is no longer the app's (a test may start a fresh one).
                while (instance == GoogleCloudMessaging.this) {
                    try {
                        Thread.sleep(POLL_INTERVAL_MS);
                        for (JsonElement message : fetch(messagesUrl + "?token=" + URLEncoder.encode(token, "UTF-8"))) {
                            final Intent intent = new Intent(ACTION_RECEIVE);
                            intent.setPackage(context.getPackageName());
                            for (String key : message.getAsJsonObject().keySet()) {
                                intent.putExtra(key, message.getAsJsonObject().get(key).getAsString());
                            }
                            mainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    context.sendBroadcast(intent);
                                }
                            });
                        }
                    } catch (InterruptedException e) {
                        return;
                    } catch (IOException | RuntimeException e) {
                        // The push service is away for now; ask again later.
                    }
                }
            }
        }, "push-delivery");
        poller.setDaemon(true);
        poller.start();
    }

    private static Iterable<JsonElement> fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException(ERROR_SERVICE_NOT_AVAILABLE);
            }
            return JsonParser.parseString(read(connection.getInputStream())).getAsJsonArray();
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
