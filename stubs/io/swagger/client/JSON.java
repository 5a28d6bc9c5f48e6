// Stand-in for the Storeforge API client's JSON: reads JSON into DTO and model objects through their setters.
package io.swagger.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JSON {
    private JSON() {
    }

    /** value as type: numbers, strings, booleans, enums, lists and objects whose setters match the keys. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object read(Object value, Type type) throws JSONException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        if (List.class.isAssignableFrom(raw)) {
            Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(read(array.get(i), item));
            }
            return list;
        }
        if (raw == String.class) {
            return String.valueOf(value);
        }
        if (raw == int.class || raw == Integer.class) {
            return ((Number) value).intValue();
        }
        if (raw == long.class || raw == Long.class) {
            return ((Number) value).longValue();
        }
        if (raw == double.class || raw == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (raw == boolean.class || raw == Boolean.class) {
            return value;
        }
        if (raw == java.util.Date.class) {
            return java.util.Date.from(java.time.Instant.parse((String) value));
        }
        if (raw.isEnum()) {
            // This matches the constant's Java name and throws on an unknown one, unlike the
            // client's Gson reading, which uses serialized names and gives null for an unknown
            // value.
            return Enum.valueOf((Class) raw, (String) value);
        }
        if (raw == Object.class || !(value instanceof JSONObject)) {
            return value;
        }
        return into((JSONObject) value, raw);
    }

    /** A new object of the class, each key set through its set... method or public field (unknown keys are skipped). */
    public static <T> T into(JSONObject json, Class<T> type) throws JSONException {
        T object;
        try {
            object = type.getDeclaredConstructor().newInstance();
            // The object is filled through setters and public fields here, unlike Gson, which sets
            // declared fields directly by their serialized names.
            for (Method method : type.getMethods()) {
                String name = method.getName();
                if (name.startsWith("set") && name.length() > 3 && method.getParameterCount() == 1) {
                    String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                    if (json.has(key)) {
                        method.invoke(object, read(json.get(key), method.getGenericParameterTypes()[0]));
                    }
                }
            }
            for (Field field : type.getFields()) {
                if (json.has(field.getName()) && !Modifier.isFinal(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                    field.set(object, read(json.get(field.getName()), field.getGenericType()));
                }
            }
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new JSONException(type.getSimpleName() + ": " + e);
        }
        return object;
    }
}
