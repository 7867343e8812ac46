package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's registries (class_7923): here only the item registry. */
public final class class_7923 {
    public static final DefaultedRegistry<class_1792> field_41178 = new DefaultedRegistry<>(new class_2960("minecraft", "air"), new class_1792());

    private class_7923() {
    }

    /** Ids to values and back; an unknown id gives the default value, an unknown value the default id. */
    public static final class DefaultedRegistry<T> {
        private final Map<class_2960, T> byId = new HashMap<>();
        private final Map<T, class_2960> ids = new HashMap<>();
        private final class_2960 defaultId;

        public DefaultedRegistry(class_2960 defaultId, T defaultValue) {
            this.defaultId = defaultId;
            register(defaultId, defaultValue);
        }

        public T register(class_2960 id, T value) {
            byId.put(id, value);
            ids.put(value, id);
            return value;
        }

        public boolean method_10250(class_2960 id) {
            return byId.containsKey(id);
        }

        public T method_10223(class_2960 id) {
            return byId.getOrDefault(id, byId.get(defaultId));
        }

        public class_2960 method_10221(T value) {
            return ids.getOrDefault(value, defaultId);
        }
    }
}
