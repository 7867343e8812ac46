package net.minecraft;

import java.util.Objects;

/**
 * Stand-in for Minecraft's item stack (class_1799): an item and a count that really counts and splits, with damage
 * and NBT.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private int count;
    private int damage;
    private class_2487 nbt;

    public class_1799(class_1935 item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7933(int amount) {
        count += amount;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    /** The most of this item that one slot holds. */
    public int getMaxCount() {
        return item.maxDamage > 0 ? 1 : 64;
    }

    /** Takes up to amount off this stack into a new one. */
    public class_1799 split(int amount) {
        class_1799 taken = method_7972();
        taken.count = Math.min(amount, count);
        count -= taken.count;
        return taken;
    }

    public int method_7936() {
        return item.maxDamage;
    }

    public int method_7919() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    public boolean method_7963() {
        return item.maxDamage > 0 && damage > 0;
    }

    public class_2487 method_7969() {
        return nbt;
    }

    public void method_7980(class_2487 nbt) {
        this.nbt = nbt;
    }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.nbt = nbt == null ? null : nbt.copy();
        return copy;
    }

    public class_2561 method_7964() {
        return class_2561.method_43470(class_7923.field_41178.method_10221(item).toString());
    }

    /** Whether the two stacks hold the same item with the same damage and NBT, so that they can merge. */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.item == b.item && a.damage == b.damage && Objects.equals(a.nbt, b.nbt);
    }

    /** Writes the item id, count and NBT into the compound. */
    public class_2487 method_7953(class_2487 tag) {
        tag.method_10566("id", class_7923.field_41178.method_10221(item).toString());
        tag.method_10566("Count", count);
        if (nbt != null) {
            tag.method_10566("tag", nbt.copy());
        }
        return tag;
    }

    /** Reads a stack written by {@link #method_7953}; an unknown id reads as air. */
    public static class_1799 method_7915(class_2487 tag) {
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(new class_2960(tag.getString("id"))), tag.getInt("Count"));
        if (tag.method_10573("tag", 10)) {
            stack.nbt = tag.method_10562("tag").copy();
        }
        return stack;
    }

    @Override
    public String toString() {
        return count + " " + class_7923.field_41178.method_10221(item);
    }
}
