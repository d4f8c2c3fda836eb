/*
 * Converts between JSON text and Java objects through one shared Gson instance. toObject, toList
 * and toJsonString use Gson with a custom String adapter. toMap bypasses that adapter: it parses
 * to a JsonElement tree, and toJava turns the tree into nested LinkedHashMap, ArrayList and plain
 * values.
 */
package norledor.shop.asl.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson based JSON helper. A String field also takes a JSON object or array as its text (Rest.data
 * is later read again with toMap), and toMap keeps whole numbers as Integer/Long.
 */
public class JsonUtil {

    /**
     * Built once and reused by every method; Gson instances are thread-safe.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(String.class, new TypeAdapter<String>() {
                @Override
                public void write(JsonWriter out, String value) throws IOException {
                    // Writing is unchanged, so a String that holds a whole object is written back
                    // as a quoted string, not as nested JSON.
                    out.value(value);
                }

                @Override
                public String read(JsonReader in) throws IOException {
                    JsonToken token = in.peek();
                    if (token == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                        // The whole nested value is consumed and kept as compact JSON text, e.g. {
                        // "a": 1 } becomes {"a":1}.
                        return JsonParser.parseReader(in).toString();
                    }
                    if (token == JsonToken.BOOLEAN) {
                        return Boolean.toString(in.nextBoolean());
                    }
                    // Numbers also arrive here: nextString returns them as text, so 12 becomes
                    // "12".
                    return in.nextString();
                }
            }).create();

    public static <T> T toObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> List<T> toList(String json, Class<T> clazz) {
        // getParameterized builds List<clazz> at run time; with a bare List type, Gson would
        // return maps instead of clazz objects.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static String toJsonString(Object object) {
        return gson.toJson(object);
    }

    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> toMap(String json) {
        return (Map<K, V>) toJava(JsonParser.parseString(json));
    }

    private static Object toJava(JsonElement element) {
        if (element.isJsonObject()) {
            // LinkedHashMap keeps the key order of the JSON text.
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toJava(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(toJava(item));
            }
            return list;
        }
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            String number = primitive.getAsString();
            // Only plain integers match: "12" gives Integer 12, and "3000000000" does not fit an
            // int, so it gives Long. "1.5" and "1e3" fall through to Double. Digits beyond the
            // long range make parseLong throw NumberFormatException.
            if (number.matches("-?\\d+")) {
                long value = Long.parseLong(number);
                return value == (int) value ? (Object) (int) value : (Object) value;
            }
            return Double.parseDouble(number);
        }
        return primitive.getAsString();
    }
}
