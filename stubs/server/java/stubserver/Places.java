/*
 * Stand-in for the app's backend, which cannot be had here: the place and car data it serves
 * (cities, airports, railway and bus stations, car brands/types/colours, plate prefixes), read from
 * the one small data file /places.json (stubs/data, a resource root). The map stand-in reads the
 * same file.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

final class Places {
    final List<JsonNode> cities = new ArrayList<>();
    final List<JsonNode> places = new ArrayList<>();
    final List<JsonNode> brands = new ArrayList<>();
    final List<String> colors = new ArrayList<>();
    final JsonNode plates;

    private Places(JsonNode root) {
        for (JsonNode n : root.path("cities")) cities.add(n);
        for (JsonNode n : root.path("places")) places.add(n);
        for (JsonNode n : root.path("brands")) brands.add(n);
        for (JsonNode n : root.path("colors")) colors.add(n.asText());
        plates = root.path("plates");
        if (cities.isEmpty() || brands.isEmpty() || colors.isEmpty()) {
            throw new IllegalStateException("places.json needs cities, brands and colors");
        }
    }

    /** Loads /places.json from the class path (stubs/data is a resource root), else from ./stubs/data. */
    static Places load() throws IOException {
        InputStream in = Places.class.getResourceAsStream("/places.json");
        try (InputStream i = in != null ? in : new FileInputStream("stubs/data/places.json")) {
            return new Places(Store.M.readTree(i));
        }
    }

    /** "成都" and "成都市" name the same city. */
    static String cityKey(String s) {
        s = s == null ? "" : s.trim();
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }

    List<JsonNode> places(String city, String type) {
        List<JsonNode> out = new ArrayList<>();
        String key = cityKey(city);
        for (JsonNode p : places) {
            if (type.equals(p.path("type").asText()) && key.equals(cityKey(p.path("city").asText()))) out.add(p);
        }
        return out;
    }

    JsonNode brand(int id) {
        for (JsonNode b : brands) if (b.path("id").asInt() == id) return b;
        return null;
    }

    /** Type ids are brand id * 100 + position (from 1). */
    static int typeId(int brandId, int index) { return brandId * 100 + index + 1; }

    /** The plate prefix of a city, e.g. 川A. */
    String plate(String city) {
        for (JsonNode c : cities) {
            if (cityKey(c.path("name").asText()).equals(cityKey(city))) return plates.path(c.path("name").asText()).asText("京A");
        }
        return "京A";
    }
}
