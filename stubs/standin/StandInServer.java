package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the app's update server and media host, on loopback only. It answers the version
 * check from its settings file update.properties ("{base}" there becomes this server's address)
 * serves every file under media/ at {base}media/, and answers the ad SDK at {base}ads/
 * (AdServerHandler). The folder is stubs/standin, or the
 * standin.dir system property.
 */
public class StandInServer {

    public final HttpServer http;
    public final File dir;

    public StandInServer(HttpServer http, File dir) {
        this.http = http;
        this.dir = dir;
    }

    public static StandInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer server = new StandInServer(http, new File(System.getProperty("standin.dir", "stubs/standin")));
        http.createContext("/android/app/asp/ver.asp", server::answerVersion);
        http.createContext("/media/", server::serveMedia);
        http.createContext("/ads/", new AdServerHandler(server.baseUrl()));
        http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    void answerVersion(HttpExchange exchange) throws IOException {
        String answer = new String(Files.readAllBytes(new File(dir, "update.properties").toPath()), StandardCharsets.UTF_8);
        send(exchange, 200, answer.replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8));
    }

    void serveMedia(HttpExchange exchange) throws IOException {
        File media = new File(dir, "media").getCanonicalFile();
        File file = new File(media, exchange.getRequestURI().getPath().substring("/media/".length())).getCanonicalFile();
        if (!file.isFile() || !file.toPath().startsWith(media.toPath())) {
            send(exchange, 404, new byte[0]);
            return;
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server on the port given as the first argument (8080 by default) until stopped. */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.baseUrl());
    }
}
