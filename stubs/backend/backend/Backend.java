package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the dispatch server, which can't be had. It runs in-process on MockWebServer and
 * answers every host the app names, routing on the body's modular and requestname: a command
 * "modular/requestname" is the public method modular_requestname(Call) of one of the command
 * classes. The JVM's proxy settings point the app at it; the https calls reach a second
 * server that tunnels CONNECT and speaks TLS with a certificate made here. Every answer is
 * computed from the in-memory {@link State}, seeded from seed.json.
 */
public class Backend {
    public final State state;
    /** Every request body the app sent, in order. */
    public final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** While true the server is down: every request gets HTTP 503. */
    public volatile boolean down;
    /** A command, e.g. "login/dispatchLogin", whose answers break off midway through the body. */
    public volatile String cut;
    private final MockWebServer http = new MockWebServer();
    private final MockWebServer https = new MockWebServer();
    private final Object[] commands;

    private Backend() throws IOException {
        state = State.seed();
        commands = new Object[]{new Accounts(state), new Riders(state), new Orders(state),
                new Details(state), new History(state), new Messages(state)};
    }

    /** Starts both servers and points the JVM's proxy settings at them. */
    public static Backend start() throws IOException {
        final Backend backend = new Backend();
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return backend.answer(request);
            }
        };
        backend.http.setDispatcher(dispatcher);
        backend.https.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return backend.answer(request);
            }

            /** The tunnel: after the CONNECT, TLS with the certificate made here. */
            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        HeldCertificate certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName("write.dispatch.example").build();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(certificate).build();
        backend.https.useHttps(serverCertificates.sslSocketFactory(), true);
        backend.http.start();
        backend.https.start();
        System.setProperty("http.proxyHost", backend.http.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(backend.http.getPort()));
        System.setProperty("https.proxyHost", backend.https.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(backend.https.getPort()));
        return backend;
    }

    public void stop() throws IOException {
        http.shutdown();
        https.shutdown();
    }

    /** The request bodies sent so far for one command, e.g. "login/dispatchLogin". */
    public List<JSONObject> requests(String command) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (requests) {
            for (JSONObject request : requests) {
                if (command.equals(request.getString("modular") + "/" + request.getString("requestname"))) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    private MockResponse answer(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) {
            return new MockResponse();
        }
        if (down) {
            return new MockResponse().setResponseCode(503);
        }
        JSONObject body;
        try {
            body = JSON.parseObject(request.getBody().readUtf8());
        } catch (RuntimeException e) {
            body = null;
        }
        if (body == null || body.getString("modular") == null) {
            return new MockResponse().setResponseCode(404);
        }
        requests.add(body);
        String name = body.getString("modular") + "_" + body.getString("requestname");
        JSONObject answer = new JSONObject();
        try {
            Object result = run(name, new Call(state, body.getJSONObject("param")));
            answer.put("resultcode", "0");
            answer.put("resultdesc", "成功");
            answer.put("result", result);
        } catch (Refusal refusal) {
            answer.put("resultcode", refusal.code);
            answer.put("resultdesc", refusal.getMessage());
        }
        MockResponse response = new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(answer.toJSONString());
        if ((body.getString("modular") + "/" + body.getString("requestname")).equals(cut)) {
            response.setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
        }
        return response;
    }

    private Object run(String name, Call call) {
        for (Object commands : this.commands) {
            Method method;
            try {
                method = commands.getClass().getMethod(name, Call.class);
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                synchronized (state) {
                    return method.invoke(commands, call);
                }
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof Refusal) {
                    throw (Refusal) e.getCause();
                }
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new Refusal("404", "未知接口：" + name);
    }
}
