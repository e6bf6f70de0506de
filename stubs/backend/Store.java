/*
 * Part of the backend stand-in (see BackendServer): its in-memory store, a copy of
 * stubs/backend/data.json. Each top-level key of data.json is a list or an object that the
 * handler files read and change; "files" maps paths to text that the server serves as files
 * (uploads add to them through putFile).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.FileInputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

    private final JsonObject root;
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Random random = new Random();

    Store(JsonObject root) throws IOException {
        this.root = root;
        if (root.has("files")) {
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("files").entrySet()) {
                files.put(BackendServer.normalize(e.getKey()), e.getValue().getAsString().getBytes("UTF-8"));
            }
        }
    }

    static Store load(File dataFile) throws IOException {
        Reader reader = new InputStreamReader(new FileInputStream(dataFile), "UTF-8");
        try {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        } finally {
            reader.close();
        }
    }

    /** The top-level list under key (an empty one is added when data.json has none). */
    public JsonArray array(String key) {
        if (!root.has(key)) {
            root.add(key, new JsonArray());
        }
        return root.getAsJsonArray(key);
    }

    /** The top-level list's elements as objects. */
    public List<JsonObject> list(String key) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonElement e : array(key)) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    /** The top-level object under key (an empty one is added when data.json has none). */
    public JsonObject object(String key) {
        if (!root.has(key)) {
            root.add(key, new JsonObject());
        }
        return root.getAsJsonObject(key);
    }

    /** The first element of the list whose field, as text, equals value; null if none. */
    public JsonObject find(String key, String field, String value) {
        for (JsonObject o : list(key)) {
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The elements of the list whose field, as text, equals value. */
    public List<JsonObject> filter(String key, String field, String value) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject o : list(key)) {
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                found.add(o);
            }
        }
        return found;
    }

    /** Removes the element (the same object) from the list. */
    public boolean remove(String key, JsonObject item) {
        return array(key).remove(item);
    }

    /** One more than the largest numeric field in the list. */
    public int nextId(String key, String field) {
        int max = 0;
        for (JsonObject o : list(key)) {
            if (o.has(field)) {
                max = Math.max(max, o.get(field).getAsInt());
            }
        }
        return max + 1;
    }

    /** A random string of the given number of digits (codes, tokens). */
    public String digits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public byte[] getFile(String path) {
        return files.get(BackendServer.normalize(path));
    }

    public void putFile(String path, byte[] content) {
        files.put(BackendServer.normalize(path), content);
    }
}
