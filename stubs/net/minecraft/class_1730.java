package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's ender chest inventory (class_1730): 27 slots. */
public class class_1730 implements class_1263 {
    private final List<class_1799> stacks = class_1263.slots(27);

    @Override
    public List<class_1799> stacks() {
        return stacks;
    }
}
