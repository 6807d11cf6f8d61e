/*
 * Gives each test a WeatherService on a free loopback port and sets the JVM's HTTP proxy
 * properties to it, so requests made for the app's own URLs reach that server. Waiting is done by
 * running the paused main looper in steps of 50 ms of its clock, checking a condition between
 * steps against a ten-second wall-clock limit.
 */
package com.meldevo.weather;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import weather.WeatherService;

/**
 * A rule that serves the weather stand-in on a free port for each test, points the app's URLs at
 * it, and waits for the answers.
 */
class StandIn extends ExternalResource {

    /**
     * Relative to the working directory, so tests must run from the folder that holds stubs.
     */
    static final Path DATA = Path.of("stubs/weather/cities.txt");

    private WeatherService service;

    @Override
    protected void before() throws IOException {
        serve(DATA);
    }

    @Override
    protected void after() {
        stop();
    }

    /** Serves data in place of what was served before. */
    void serve(Path data) throws IOException {
        stop();
        service = WeatherService.start(0, data);
        // The properties stay set after stop, so requests then go to a closed port and fail.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(service.port()));
    }

    /** Stops serving: the app's requests then fail. */
    void stop() {
        try {
            if (service != null) {
                service.stop();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper, where Volley delivers, and the frames that lay the views out. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Idles until done holds or ten seconds pass. */
    static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // The sleep gives the server and network threads real time between looper steps, and
        // returning false on timeout lets callers assert.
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
