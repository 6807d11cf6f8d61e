package com.meldevo.weather;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import weather.WeatherService;

/** Starts the weather stand-in on a free port, points the app's URLs at it, and waits for answers. */
class StandIn {

    static final Path DATA = Path.of("stubs/weather/cities.txt");

    static WeatherService start(Path data) throws IOException {
        WeatherService service = WeatherService.start(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(service.port()));
        return service;
    }

    /** Runs the main looper, where Volley delivers, and the frames that lay the views out. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Idles until done holds or ten seconds pass. */
    static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
