// Stand-in helper for the AMap search and location services, which no registry here serves and
// whose server is out of reach: the small place list (/places.json on the class path) they answer from.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * The cities and places of /places.json, read once, with the nearest-place and distance rules
 * the search stand-ins share.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlaceList {

    /** The code the AMap services answer on success. */
    public static final int CODE_SUCCESS = 1000;
    /** This stand-in's code for a query it cannot answer (no keyword, no place known). */
    public static final int CODE_NO_RESULT = 1901;

    private static final double EARTH_RADIUS_M = 6371000;
    private static PlaceList sInstance;

    public List<City> cities;
    public List<Place> places;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class City {
        public int id;
        public String name;
        public double lat;
        public double lng;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Place {
        public String name;
        public String city;
        /** airport, railway, bus or poi. */
        public String type;
        public String address;
        public double lat;
        public double lng;

        public PoiItem toPoiItem() {
            return new PoiItem(new LatLonPoint(lat, lng), name, address);
        }
    }

    public static synchronized PlaceList get() {
        if (sInstance == null) {
            try (InputStream in = PlaceList.class.getResourceAsStream("/places.json")) {
                if (in == null) {
                    throw new IllegalStateException("/places.json is not on the class path");
                }
                sInstance = new ObjectMapper().readValue(in, PlaceList.class);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read /places.json", e);
            }
        }
        return sInstance;
    }

    /** The place closest to the point, or null when the list has none. */
    public Place nearest(double lat, double lng) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : places) {
            double d = distance(lat, lng, place.lat, place.lng);
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        return best;
    }

    /** City names match with or without the trailing 市 ("成都" and "成都市"). */
    public static boolean sameCity(String a, String b) {
        return a != null && b != null && trimCity(a).equals(trimCity(b));
    }

    private static String trimCity(String name) {
        name = name.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    /** Great-circle distance in metres (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(a));
    }

    /** Runs the search on a background thread and hands its answer to the main looper, as the remote SDK does. */
    public static <T> void searchAsync(Supplier<T> search, Consumer<T> deliver) {
        new Thread(() -> {
            T result = search.get();
            new Handler(Looper.getMainLooper()).post(() -> deliver.accept(result));
        }, "amap-search").start();
    }
}
