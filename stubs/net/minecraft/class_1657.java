package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Minecraft's player (class_1657): its world and block, inventory (slot 0 is the main hand), ender
 * chest, screens, age in ticks, and the stacks it dropped.
 */
public class class_1657 {
    private final UUID uuid = UUID.randomUUID();
    private final class_1937 world;
    private final class_2338 pos;
    private final class_1661 inventory = new class_1661();
    private final class_1730 enderChest = new class_1730();
    /** The inventory screen, which stands for "no screen open". */
    public final class_1703 field_7498 = new class_1703();
    public class_1703 field_7512 = field_7498;
    public int field_6012;
    public final List<class_1799> dropped = new ArrayList<>();

    public class_1657(class_1937 world, class_2338 pos) {
        this.world = world;
        this.pos = pos;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_2338 method_24515() {
        return pos;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1730 method_7274() {
        return enderChest;
    }

    public class_1799 method_6047() {
        return inventory.method_5438(0);
    }

    /** Puts the stack in the hand (there is only the main hand here). */
    public void method_6122(class_1268 hand, class_1799 stack) {
        inventory.stacks().set(0, stack);
    }

    public void method_7328(class_1799 stack, boolean retainOwnership) {
        dropped.add(stack);
    }
}
