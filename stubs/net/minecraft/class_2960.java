package net.minecraft;

/** Stand-in for Minecraft's identifier (class_2960): "namespace:path", the namespace "minecraft" when none is given. */
public record class_2960(String namespace, String path) {
    public class_2960(String id) {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    public static class_2960 method_60654(String id) {
        return new class_2960(id);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
