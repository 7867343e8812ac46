package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft's NBT compound (class_2487): named values, compounds and lists that nest, strings and ints. */
public final class class_2487 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** Whether the key holds a value of the NBT type: 10 compound, 9 list, 8 string, 3 int. */
    public boolean method_10573(String key, int type) {
        Object value = values.get(key);
        int held = value instanceof class_2487 ? 10 : value instanceof class_2499 ? 9 : value instanceof String ? 8 : value instanceof Integer ? 3 : 0;
        return held == type;
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    /** The list under the key when it holds the type asked for (10: compounds, the only kind of list here), else an empty one. */
    public class_2499 method_10554(String key, int type) {
        return values.get(key) instanceof class_2499 list && type == 10 ? list : new class_2499();
    }

    /** Puts a compound, list, string or int under the key. */
    public void method_10566(String key, Object value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key) instanceof String string ? string : "";
    }

    public int getInt(String key) {
        return values.get(key) instanceof Integer number ? number : 0;
    }

    public class_2487 copy() {
        class_2487 copy = new class_2487();
        values.forEach((key, value) -> copy.values.put(key,
            value instanceof class_2487 compound ? compound.copy() : value instanceof class_2499 list ? list.copy() : value));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2487 compound && values.equals(compound.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
