// Stands in for the servers the app fetches from that can't be had here: the theme server
// (/theme.json, /thumbnail/, /wallpaper/), the lock-mode server (/key_theme/), the IP lookup (/json),
// the city lookups (/data/2.5/weather, /maps/api/geocode/json), the weather server (/forecast/) and
// the phone-lookup server (server_time.php, search.php). The app is pointed at it with the system
// property locks.server (its base URL). Every answer is computed from the files in a data folder:
//   themes/bg_<id>.jpg     a theme's wallpaper (both sizes); themes/icon_<id>.jpg its thumbnail
//   modes/<id>/...         a lock mode's files, zipped on request; modes/<id>.png its preview
//   cities.csv             id,lat,lon,street,district,city,country per line; the nearest line answers
//                          a position, and the first line is where the IP lookup places this machine
//   phones.csv             number,area per line
// Run alone: java localserver.StandInServer <dataDir> [port]   (prints the base URL)
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StandInServer {
    private final File dataDir;
    private final int port;
    private HttpServer server;

    public StandInServer(File dataDir) {
        this(dataDir, 0);
    }

    public StandInServer(File dataDir, int port) {
        this.dataDir = dataDir;
        this.port = port;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0).start();
        System.out.println(server.getBaseUrl());
    }

    public StandInServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The value for the locks.server property, e.g. http://127.0.0.1:40123 */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        try {
            body = answer(exchange);
        } catch (RuntimeException e) {
            body = e.toString().getBytes(StandardCharsets.UTF_8);
            status = 500;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(status, body.length); // sets Content-Length
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The body for the request, or null for 404. */
    private byte[] answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = params(exchange);
        byte[] body;
        if (path.equals("/theme.json")) {
            body = json(themes());
        } else if (path.startsWith("/thumbnail/") || path.startsWith("/wallpaper/")) {
            body = read(new File(dataDir, "themes/" + name));
        } else if (path.equals("/key_theme/key_bg_theme.json")) {
            body = json(modes("http://" + exchange.getRequestHeaders().getFirst("Host") + "/key_theme/"));
        } else if (path.startsWith("/key_theme/") && name.endsWith(".zip")) {
            body = zip(new File(dataDir, "modes/" + name.substring(0, name.length() - 4)));
        } else if (path.startsWith("/key_theme/")) {
            body = read(new File(dataDir, "modes/" + name));
        } else if (path.equals("/json")) {
            String[] here = rows("cities.csv").get(0);
            body = json(String.format(Locale.ROOT, "{\"status\":\"success\",\"query\":\"%s\",\"lat\":%s,\"lon\":%s,\"city\":\"%s\"}",
                    exchange.getRemoteAddress().getAddress().getHostAddress(), here[1], here[2], here[5]));
        } else if (path.equals("/data/2.5/weather")) {
            String[] c = nearest(params.get("lat"), params.get("lon"));
            body = c == null ? null : json(String.format(Locale.ROOT, "{\"coord\":{\"lat\":%s,\"lon\":%s},\"id\":%s,\"name\":\"%s\",\"sys\":{\"country\":\"%s\"}}",
                    c[1], c[2], c[0], c[5], c[6]));
        } else if (path.equals("/maps/api/geocode/json")) {
            String[] latLng = params.get("latlng").split(",");
            body = json(geocode(nearest(latLng[0], latLng[1])));
        } else if (path.startsWith("/forecast/")) {
            String[] latLon = name.split(",");
            body = json(forecast(Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1])));
        } else if (path.equals("/server_time.php")) {
            body = encoded("{\"timestamp\":\"" + System.currentTimeMillis() / 1000 + "\"}");
        } else if (path.equals("/search.php")) {
            String number = params.get("tel_number");
            String area = rows("phones.csv").stream().filter(r -> r[0].equals(number)).map(r -> r[1]).findFirst().orElse(null);
            // A number not in the table gets an empty reply.
            body = encoded(area == null ? "" : "{\"status\":1,\"tel_number\":\"" + number + "\",\"belong_area\":\"" + area + "\"}");
        } else {
            body = null;
        }
        return body;
    }

    /** Themes sorted by id, highest first (the app binary-searches the list in that order). */
    private String themes() {
        File[] files = new File(dataDir, "themes").listFiles((dir, n) -> n.matches("bg_\\d+\\.jpg"));
        return Stream.of(files) // no themes folder: a server error
                .map(f -> Integer.parseInt(f.getName().replaceAll("\\D", "")))
                .sorted((a, b) -> b - a)
                .map(id -> "{\"themeId\":" + id + ",\"thumbnail\":\"icon_" + id + ".jpg\",\"wallpaper\":\"bg_" + id + ".jpg\"}")
                .collect(Collectors.joining(",", "[", "]"));
    }

    private String modes(String base) {
        File[] dirs = new File(dataDir, "modes").listFiles(File::isDirectory);
        return Stream.of(dirs == null ? new File[0] : dirs).map(File::getName).sorted()
                .map(id -> "{\"mode_id\":\"" + id + "\",\"mode_zip\":\"" + base + id + ".zip\",\"mode_img\":\"" + base + id + ".png\"}")
                .collect(Collectors.joining(",", "{\"modeData\":[", "]}"));
    }

    /** The folder's tree, each directory entry before the entries inside it. */
    private byte[] zip(File dir) throws IOException {
        if (!dir.isDirectory()) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> paths = Files.walk(dir.toPath())) {
            for (Path p : paths.skip(1).sorted().collect(Collectors.toList())) {
                String entry = dir.toPath().relativize(p).toString().replace(File.separatorChar, '/');
                zip.putNextEntry(new ZipEntry(Files.isDirectory(p) ? entry + "/" : entry));
                if (!Files.isDirectory(p)) {
                    Files.copy(p, zip);
                }
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private String geocode(String[] c) {
        if (c == null) {
            return "{\"status\":\"ZERO_RESULTS\",\"results\":[]}";
        }
        String[] types = {"route", "sublocality", "locality", "country"};
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            parts.add("{\"long_name\":\"" + c[i + 3] + "\",\"short_name\":\"" + c[i + 3] + "\",\"types\":[\"" + types[i] + "\"]}");
        }
        return "{\"status\":\"OK\",\"results\":[{\"address_components\":[" + String.join(",", parts) + "]}]}";
    }

    /**
     * Clear skies whose temperature (°F) falls with latitude and follows the local hour (from the
     * longitude): lowest at 03:00, highest at 15:00; sun up 06:00-18:00. 48 hours, 8 days.
     */
    private String forecast(double lat, double lon) {
        long now = System.currentTimeMillis() / 1000;
        long offset = Math.round(lon / 15 * 3600);
        long midnight = Math.floorDiv(now + offset, 86400) * 86400 - offset;
        double mean = 86 - 0.8 * Math.abs(lat);
        StringBuilder hourly = new StringBuilder();
        for (int h = 0; h < 48; h++) {
            long t = (now / 3600 + h) * 3600;
            hourly.append(h == 0 ? "" : ",").append(String.format(Locale.ROOT, "{\"time\":%d,\"icon\":\"%s\",\"temperature\":%.2f}",
                    t, icon(t, offset), temperature(mean, t, offset)));
        }
        StringBuilder daily = new StringBuilder();
        for (int d = 0; d < 8; d++) {
            long day = midnight + d * 86400L;
            double drift = 3 * Math.sin(day / 86400.0);
            daily.append(d == 0 ? "" : ",").append(String.format(Locale.ROOT, "{\"time\":%d,\"icon\":\"clear-day\","
                            + "\"temperatureMin\":%.2f,\"temperatureMax\":%.2f,\"sunriseTime\":%d,\"sunsetTime\":%d}",
                    day, mean - 9 + drift, mean + 9 + drift, day + 6 * 3600, day + 18 * 3600));
        }
        double temperature = temperature(mean, now, offset);
        return String.format(Locale.ROOT, "{\"latitude\":%.4f,\"longitude\":%.4f,\"currently\":{\"time\":%d,\"icon\":\"%s\",\"summary\":\"Clear\","
                        + "\"temperature\":%.2f,\"apparentTemperature\":%.2f,\"humidity\":%.2f,\"pressure\":1013.25,\"visibility\":10,\"windSpeed\":%.2f},"
                        + "\"hourly\":{\"data\":[%s]},\"daily\":{\"data\":[%s]}}",
                lat, lon, now, icon(now, offset), temperature, temperature - 2, 0.4 + Math.abs(lat) / 300, 2 + Math.abs(lon) % 5, hourly, daily);
    }

    private static double temperature(double mean, long time, long offset) {
        return mean - 9 * Math.cos(2 * Math.PI * (Math.floorMod(time + offset, 86400) / 3600.0 - 3) / 24);
    }

    private static String icon(long time, long offset) {
        long hour = Math.floorMod(time + offset, 86400) / 3600;
        return hour >= 6 && hour < 18 ? "clear-day" : "clear-night";
    }

    private String[] nearest(String lat, String lon) throws IOException {
        double y = Double.parseDouble(lat), x = Double.parseDouble(lon);
        String[] best = null;
        for (String[] row : rows("cities.csv")) {
            if (best == null || distance(row, y, x) < distance(best, y, x)) {
                best = row;
            }
        }
        return best;
    }

    private static double distance(String[] row, double lat, double lon) {
        double dy = Double.parseDouble(row[1]) - lat, dx = Double.parseDouble(row[2]) - lon;
        return dy * dy + dx * dx;
    }

    private List<String[]> rows(String file) throws IOException {
        File f = new File(dataDir, file);
        if (!f.exists()) {
            return new ArrayList<>();
        }
        return Files.readAllLines(f.toPath(), StandardCharsets.UTF_8).stream()
                .filter(l -> !l.trim().isEmpty()).map(l -> l.split(",")).collect(Collectors.toList());
    }

    /** The query string, or the form body of a POST. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            raw = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** Base64 of the JSON, as the phone-lookup server answers. */
    private static byte[] encoded(String json) {
        return Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] json(String json) {
        return json.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] read(File file) throws IOException {
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
