package com.welbetra;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import androidx.core.content.FileProvider;

import com.android.volley.RequestQueue;
import com.google.firebase.FirebaseApp;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * Test harness: starts the backend stand-in once, points the app at it (welbetra.site, read by ApiConfig),
 * and waits for Volley's answers by idling the main looper.
 */
public final class Backend {

    public static final BackendServer SERVER = new BackendServer();

    static {
        try {
            System.setProperty("welbetra.site", SERVER.start(0));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> appClasses;
    private static final AtomicInteger inFlight = new AtomicInteger();

    private Backend() {
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until every request the app has sent is answered and delivered. */
    public static void settle() {
        waitFor(() -> inFlight.get() == 0);
    }

    /**
     * Puts the stand-in's state back to its seed and forgets the app's singletons (requesters and stores that keep
     * the previous test's Context), as a new process of the app would start.
     */
    public static void reset() throws Exception {
        // Answers still in flight from the previous test are delivered first, so they can't land in this one.
        long end = System.currentTimeMillis() + 5_000;
        while (inFlight.get() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        SERVER.store().reset();
        if (appClasses == null) {
            Path root = Paths.get("src/main/java");
            try (Stream<Path> files = Files.walk(root)) {
                appClasses = files.map(p -> root.relativize(p).toString())
                        .filter(p -> p.endsWith(".java") && p.indexOf('.') == p.length() - 5)
                        .map(p -> p.substring(0, p.length() - 5).replace('/', '.'))
                        .collect(Collectors.toList());
            }
        }
        for (String name : appClasses) {
            Class<?> type;
            try {
                type = Class.forName(name, false, Backend.class.getClassLoader());
            } catch (ClassNotFoundException | LinkageError notInBuild) {
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()
                        && (field.getType() == type || field.getType() == app.session.SessionManager.class
                        || field.getType() == android.content.Context.class)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // FileProvider keeps the folders it found under the first test's data folder; a new process looks them up again.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The host starts Firebase as a device's FirebaseInitProvider would (Robolectric's process has no name, so the provider skips it).
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        }
        inFlight.set(0);
        network.NetworkHelper.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue()
                .addRequestEventListener((request, event) -> {
                    if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                        inFlight.incrementAndGet();
                    } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                        inFlight.decrementAndGet();
                    }
                });
    }
}
