package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the app's server, on this machine's loopback. It serves the images of a folder:
 * GET /wallpapers, a JSON list of their URLs; GET /images/NAME, one image; GET /ads, the ad
 * server's plain stand-in, answering adsStatus (200).
 */
public final class WallpaperServer {

  public static volatile int adsStatus = 200;

  public static HttpServer start(int port, File folder) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      File image = new File(folder, new File(path).getName());
      int status = 200;
      byte[] body = new byte[0];
      if (path.equals("/wallpapers")) {
        String[] names = folder.list();
        Arrays.sort(names);
        String base = "\"http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
        body = ("[" + (names.length == 0 ? "" : base + String.join("\"," + base, names) + "\"") + "]")
            .getBytes(StandardCharsets.UTF_8);
      } else if (path.startsWith("/images/") && image.isFile()) {
        body = Files.readAllBytes(image.toPath());
      } else {
        status = path.equals("/ads") ? adsStatus : 404;
      }
      exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    return server;
  }
}
