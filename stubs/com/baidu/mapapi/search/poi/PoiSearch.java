package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's place search (the SDK is not served here). It searches a small
 * place list shipped in stubs/baidu/places.tsv (one place a line: city, name, address, latitude,
 * longitude, tab-separated; lines starting with # are comments); the system property
 * baidu.poi.places names another file.
 *
 * A place matches when its name or address holds the keyword and it lies in the city asked for
 * (a trailing 市 is ignored on both sides). Pages are counted from 1; the answer comes on the main
 * thread: NO_ERROR with the page's places and the page count; RESULT_NOT_FOUND when nothing
 * matches or the page is past the last; AMBIGUOUS_KEYWORD when nothing matches in the city but
 * places in other cities do.
 */
public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the Baidu SDK, which asks its servers, this search runs at once on the calling thread
     * against the local place list. Only the answer is posted to the main thread, and the call
     * always returns true.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = search(option.city, option.keyword, option.pageNum, option.pageCapacity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }

    private static PoiResult search(String city, String keyword, int pageNum, int pageCapacity) {
        List<PoiInfo> inCity = new ArrayList<PoiInfo>();
        boolean elsewhere = false;
        if (keyword != null && keyword.length() > 0) {
            for (String[] place : readPlaces()) {
                if (place[1].contains(keyword) || place[2].contains(keyword)) {
                    if (sameCity(place[0], city)) {
                        PoiInfo info = new PoiInfo();
                        info.name = place[1];
                        info.address = place[2];
                        info.location = new LatLng(Double.parseDouble(place[3]), Double.parseDouble(place[4]));
                        inCity.add(info);
                    } else {
                        elsewhere = true;
                    }
                }
            }
        }
        if (inCity.isEmpty()) {
            return new PoiResult(elsewhere ? SearchResult.ERRORNO.AMBIGUOUS_KEYWORD
                    : SearchResult.ERRORNO.RESULT_NOT_FOUND, null, 0);
        }
        int totalPages = (inCity.size() + pageCapacity - 1) / pageCapacity;
        if (pageNum < 1 || pageNum > totalPages) {
            return new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, totalPages);
        }
        int from = (pageNum - 1) * pageCapacity;
        List<PoiInfo> page = new ArrayList<PoiInfo>(inCity.subList(from, Math.min(from + pageCapacity, inCity.size())));
        return new PoiResult(SearchResult.ERRORNO.NO_ERROR, page, totalPages);
    }

    private static boolean sameCity(String placeCity, String city) {
        if (city == null) {
            return false;
        }
        String a = placeCity.endsWith("市") ? placeCity.substring(0, placeCity.length() - 1) : placeCity;
        String b = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        return a.length() > 0 && a.equals(b);
    }

    private static List<String[]> readPlaces() {
        List<String[]> places = new ArrayList<String[]>();
        String path = System.getProperty("baidu.poi.places", "stubs/baidu/places.tsv");
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() == 0 || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\t");
                if (fields.length == 5) {
                    places.add(fields);
                }
            }
        } catch (IOException e) {
            // An unreadable place list makes searchInCity throw IllegalStateException on the
            // caller's thread, and no answer is sent; the Baidu SDK reports search failures
            // through the result the listener gets.
            throw new IllegalStateException("place list not readable: " + path, e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return places;
    }
}
