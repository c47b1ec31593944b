/*
 * Base of the Robolectric tests. Before each class and each test it makes sure one HTTP server is
 * running on the port written in settings.xml, resets the server's ads status to 200 and takes the
 * MainApplication Robolectric built. The server is static, so it is shared across test classes in
 * one JVM; serverDown stops it and the next serverUp starts a new one. idleUntil and idleFor
 * advance the main looper, where ApiClient delivers Retrofit replies.
 */
package com.talnerix.flavorstheme;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.WallpaperServer;

/** Runs the stand-in server at the port of the app's setting before the first app starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

  private static HttpServer server;
  protected MainApplication app;

  @BeforeClass
  public static void serverUp() throws IOException {
    // The null check keeps one server for all classes, because @BeforeClass runs once per class.
    if (server == null) {
      String settings = new String(Files.readAllBytes(Paths.get("src/main/res/values/settings.xml")),
              StandardCharsets.UTF_8);
      int port = Integer.parseInt(settings.replaceAll("(?s).*//[^:/]+:(\\d+)/.*", "$1"));
      // Both paths are relative to the working directory, so the tests must run from the module
      // root.
      server = WallpaperServer.start(port, new File("stubs/server/wallpapers"));
    }
  }

  protected static void serverDown() {
    // A delay of 0 stops it at once; the null lets serverUp start a fresh one.
    server.stop(0);
    server = null;
  }

  @Before
  public void setUpApp() throws IOException {
    // Restarts the server for the next test if an earlier test left it down.
    serverUp();
    // Reset because a test may set 500.
    WallpaperServer.adsStatus = 200;
    // Robolectric makes a new app per test, whose onCreate has already enqueued the wallpaper
    // load.
    app = (MainApplication) RuntimeEnvironment.getApplication();
  }

  /** Runs the main looper, with the clock keeping pace, until done holds or maxMs have passed. */
  protected static boolean idleUntil(long maxMs, BooleanSupplier done) {
    // The deadline is wall-clock time: replies arrive from the server thread in real time, so each
    // round sleeps 20 ms to let them come and idles the looper 20 ms to run what they posted. With
    // done always false it serves as a plain wait that returns false.
    long end = System.currentTimeMillis() + maxMs;
    while (System.currentTimeMillis() < end) {
      idleFor(20);
      if (done.getAsBoolean()) {
        return true;
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        // An interrupt fails the test rather than ending the wait early.
        throw new AssertionError(e);
      }
    }
    return false;
  }

  protected static void idleFor(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }
}
