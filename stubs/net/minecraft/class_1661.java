package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's player inventory (class_1661): 36 slots, the first of them the main hand. */
public class class_1661 implements class_1263 {
    private final List<class_1799> stacks = class_1263.slots(36);

    @Override
    public List<class_1799> stacks() {
        return stacks;
    }

    /**
     * Puts the stack, slot by slot, onto stacks it merges with and into empty slots; what does not fit stays in it.
     *
     * @return whether all of it went in
     */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < stacks.size() && !stack.method_7960(); i++) {
            class_1799 held = stacks.get(i);
            if (held.method_7960()) {
                stacks.set(i, stack.split(stack.getMaxCount()));
            } else if (class_1799.method_31577(held, stack)) {
                int moved = Math.min(stack.method_7947(), held.getMaxCount() - held.method_7947());
                held.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        return stack.method_7960();
    }
}
