package net.minecraft;

import java.util.List;

/** Stand-in for a chest's block entity: 27 slots, and how often they were marked changed. */
public class ChestBlockEntity extends class_2586 implements class_1263 {
    private final List<class_1799> stacks = class_1263.slots(27);
    public int changes;

    @Override
    public List<class_1799> stacks() {
        return stacks;
    }

    @Override
    public void method_5431() {
        changes++;
    }
}
