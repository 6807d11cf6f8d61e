// Stand-in for the weather web service, which can't be reached here: a small HTTP server, JDK
// only, that answers GET /data/2.5/weather and /data/2.5/forecast?q=CITY from cities.txt beside
// it. The app's URLs stay as they are; point the JVM's http.proxyHost and http.proxyPort at it.
// Run on its own: java stubs/weather/WeatherService.java [port]
package weather;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeatherService {

    private final Map<String, String[]> cities = new HashMap<>();
    private final Map<String, List<String[]>> readings = new HashMap<>();
    private final ServerSocket server;

    private WeatherService(ServerSocket server, Path data) throws IOException {
        this.server = server;
        List<String[]> current = null;
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|");
            if (f.length == 4) {
                String key = f[0].toLowerCase(Locale.ROOT);
                cities.put(key, f);
                current = new ArrayList<>();
                readings.put(key, current);
            } else {
                current.add(f);
            }
        }
    }

    /** Starts serving the cities of data on port (0 takes a free one) of this machine. */
    public static WeatherService start(int port, Path data) throws IOException {
        WeatherService service = new WeatherService(
                new ServerSocket(port, 50, InetAddress.getLoopbackAddress()), data);
        Thread thread = new Thread(service::serve, "weather-service");
        thread.setDaemon(true);
        thread.start();
        return service;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                answer(socket.getInputStream(), socket.getOutputStream());
            } catch (IOException e) {
                // a closed server ends the loop; a dropped client only ends its own exchange
            }
        }
    }

    private void answer(InputStream in, OutputStream out) throws IOException {
        String requestLine = readLine(in);
        while (!readLine(in).isEmpty()) {
            // headers: none of them changes the answer
        }
        // The request line is read here rather than by a parser, since a city such as
        // "Nay Pyi Taw" comes with raw spaces: the target runs from the first space to the last.
        int first = requestLine.indexOf(' ');
        int last = requestLine.lastIndexOf(' ');
        String target = first < last ? requestLine.substring(first + 1, last) : "";
        if (target.startsWith("http://")) {
            // through a proxy the target is the whole URL
            int slash = target.indexOf('/', "http://".length());
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int mark = target.indexOf('?');
        String path = mark < 0 ? target : target.substring(0, mark);
        String city = null;
        if (mark >= 0) {
            // Only q is read and other parameters are ignored, unlike the public weather service,
            // which also reads ones such as appid and units.
            for (String pair : target.substring(mark + 1).split("&")) {
                if (pair.startsWith("q=")) {
                    city = URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8);
                }
            }
        }
        String key = city == null ? "" : city.toLowerCase(Locale.ROOT);
        String body;
        int status = 200;
        if (!cities.containsKey(key) || readings.get(key).isEmpty()) {
            status = 404;
            body = "{\"cod\":\"404\",\"message\":\"city not found\"}";
        } else if (path.equals("/data/2.5/weather")) {
            String[] reading = readings.get(key).get(0);
            // This answer has far fewer fields than the public service's, which also carries
            // coord, sys, wind and cod, among others.
            body = "{\"weather\":[" + weather(reading) + "],\"main\":{\"temp\":" + reading[1]
                    + "},\"name\":" + quote(cities.get(key)[0]) + "}";
        } else if (path.equals("/data/2.5/forecast")) {
            StringBuilder list = new StringBuilder();
            for (String[] reading : readings.get(key)) {
                list.append(list.length() == 0 ? "" : ",")
                        .append("{\"dt_txt\":").append(quote(reading[0]))
                        .append(",\"main\":{\"temp\":").append(reading[1])
                        .append("},\"wind\":{\"speed\":").append(reading[6])
                        .append("},\"weather\":[").append(weather(reading)).append("]}");
            }
            String[] c = cities.get(key);
            // The public service's forecast also carries cod, cnt and more city fields such as id
            // and coord; these are left out here.
            body = "{\"list\":[" + list + "],\"city\":{\"name\":" + quote(c[0]) + ",\"country\":"
                    + quote(c[1]) + ",\"sunrise\":" + c[2] + ",\"sunset\":" + c[3] + "}}";
        } else {
            status = 404;
            body = "{\"cod\":\"404\",\"message\":\"not found\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found")
                + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    private static String weather(String[] reading) {
        return "{\"id\":" + reading[2] + ",\"main\":" + quote(reading[3]) + ",\"description\":"
                + quote(reading[4]) + ",\"icon\":" + quote(reading[5]) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        WeatherService service = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                Path.of("stubs/weather/cities.txt"));
        System.out.println("weather stand-in on 127.0.0.1:" + service.port());
        Thread.currentThread().join();
    }
}
