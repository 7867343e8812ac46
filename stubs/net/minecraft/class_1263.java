package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for Minecraft's inventory (class_1263): a fixed list of stacks. */
public interface class_1263 {
    List<class_1799> stacks();

    default int method_5439() {
        return stacks().size();
    }

    default class_1799 method_5438(int slot) {
        return stacks().get(slot);
    }

    /** Marks the inventory as changed. */
    default void method_5431() {
    }

    /** A list of empty slots. */
    static List<class_1799> slots(int size) {
        return new ArrayList<>(Collections.nCopies(size, class_1799.field_8037));
    }
}
