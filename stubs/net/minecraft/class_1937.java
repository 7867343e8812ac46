package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's world (class_1937): the server's world, with its block entities by position. */
public class class_1937 {
    public final Map<class_2338, class_2586> blockEntities = new HashMap<>();

    /** Only the server's world is modelled here. */
    public boolean method_8608() {
        return false;
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }
}
