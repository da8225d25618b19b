/*
 * Offers static helpers that turn typed objects, arrays and generic collections into JSON text,
 * and turn JSON text or parsed trees back into them, using two shared Gson instances built lazily.
 * Each helper gets its instance from getDeserializer or getSerializer, which build it from a
 * builder on first use and cache it. registerDeserializer can add deserializers at runtime and
 * rebuilds the read-side instance. Nothing in this class registers anything on the write-side
 * builder, so that instance keeps Gson defaults. parse and parseArray return raw JSON trees
 * instead of mapped objects.
 */
package com.zensazo.android.common.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zensazo.android.common.data.DataWithExpiration;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class JsonMapper {
    /**
     * The builders are kept so that registerDeserializer can add adapters and rebuild, since a
     * Gson instance cannot be changed once it is created.
     */
    private static final GsonBuilder DESERIALIZER_BUILDER = new GsonBuilder();
    private static final GsonBuilder SERIALIZER_BUILDER = new GsonBuilder();
    /**
     * Stays null until the first lookup or registration, and after that holds the instance every
     * read helper reuses.
     */
    private static Gson deserializer = null;
    private static Gson serializer = null;
    private static final JsonParser parser = new JsonParser();

    public static <T extends IJsonable> T parseJson(String json,
            Class<T> cls) {
        return getDeserializer().fromJson(json, cls);
    }

    public static <T extends IJsonable> T parseJsonObject(
            JsonElement jsonElement, Class<T> cls) {
        return getDeserializer().fromJson(jsonElement, cls);
    }

    public static <T extends IJsonable> String toJson(T t) {
        return getSerializer().toJson(t);
    }

    public static String arrayToJson(int[] array) {
        return getSerializer().toJson(array);
    }

    public static <T> String arrayToJson(T[] array) {
        return getSerializer().toJson(array);
    }

    /**
     * clazz should be an array class such as String[].class, so that Gson returns the whole array
     * typed as that class.
     */
    public static <T> T jsonToArray(String json, Class<T> clazz) {
        return getDeserializer().fromJson(json, clazz);
    }

    public static <T> String listToJson(List<T> list, TypeToken<List<T>> type) {
        return getSerializer().toJson(list, type.getType());
    }

    /**
     * The TypeToken carries the element type that erasure removes, so Gson builds elements as T
     * instead of generic maps.
     */
    public static <T> List<T> jsonToList(String json, TypeToken<List<T>> type) {
        return getDeserializer().fromJson(json, type.getType());
    }

    public static <T> List<T> jsonToList(JsonElement jsonElement,
            TypeToken<List<T>> type) {
        return getDeserializer().fromJson(jsonElement, type.getType());
    }

    public static <T> String setToJson(Set<T> set, TypeToken<Set<T>> type) {
        return getSerializer().toJson(set, type.getType());
    }

    public static <T> Set<T> jsonToSet(String json, TypeToken<Set<T>> type) {
        return getDeserializer().fromJson(json, type.getType());
    }

    public static <T> Set<T> jsonToSet(JsonElement jsonElement,
            TypeToken<Set<T>> type) {
        return getDeserializer().fromJson(jsonElement, type.getType());
    }

    public static <K, V> String mapToJson(Map<K, V> map,
            TypeToken<Map<K, V>> type) {
        return getSerializer().toJson(map, type.getType());
    }

    public static <K, V> Map<K, V> jsonToMap(String json,
            TypeToken<Map<K, V>> type) {
        return getDeserializer().fromJson(json, type.getType());
    }

    public static <K, V> Map<K, V> jsonToMap(JsonElement jsonElement,
            TypeToken<Map<K, V>> type) {
        return getDeserializer().fromJson(jsonElement, type.getType());
    }

    public static <T> String dataWithExpirationToJson(
            DataWithExpiration<T> data, TypeToken<DataWithExpiration<T>> type) {
        return getDeserializer().toJson(data, type.getType());
    }

    public static <T> DataWithExpiration<T> jsonToDataWithExpiration(
            String json, TypeToken<DataWithExpiration<T>> type) {
        return getDeserializer().fromJson(json, type.getType());
    }

    public static Gson getDeserializer() {
        // Fast path without locking once the instance exists.
        if (deserializer != null) {
            return deserializer;
        }
        // Checks again under the class lock so that concurrent first calls build only one
        // instance; registerDeserializer takes the same lock.
        synchronized (JsonMapper.class) {
            if (deserializer == null) {
                deserializer = DESERIALIZER_BUILDER.create();
            }
        }
        return deserializer;
    }

    public static <T> void registerDeserializer(Class<T> typeOfT,
            JsonDeserializer<T> deserializer) {
        synchronized (JsonMapper.class) {
            // Adds the adapter to the shared builder, then replaces the cached instance so later
            // lookups use it; Gson objects handed out earlier keep their old configuration.
            DESERIALIZER_BUILDER.registerTypeAdapter(typeOfT, deserializer);
            JsonMapper.deserializer = DESERIALIZER_BUILDER.create();
        }
    }

    public static Gson getSerializer() {
        if (serializer != null) {
            return serializer;
        }
        synchronized (JsonMapper.class) {
            if (serializer == null) {
                serializer = SERIALIZER_BUILDER.create();
            }
        }
        return serializer;
    }

    public static JsonObject parse(String json) {
        // Gson throws IllegalStateException when the top-level value is not an object, for example
        // for the input [1].
        return parser.parse(json).getAsJsonObject();
    }

    public static JsonArray parseArray(String json) {
        // Needs the top-level value to be an array; an object input makes Gson throw
        // IllegalStateException.
        return parser.parse(json).getAsJsonArray();
    }
}
