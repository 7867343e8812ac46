package net.minecraft;

import java.util.ArrayList;

/** Stand-in for Minecraft's NBT list (class_2499), here a list of compounds, the only kind the mod reads. */
public final class class_2499 extends ArrayList<class_2487> {
    public class_2487 method_10602(int index) {
        return get(index);
    }

    public class_2487 method_10536(int index) {
        return remove(index);
    }

    public class_2499 copy() {
        class_2499 copy = new class_2499();
        forEach(compound -> copy.add(compound.copy()));
        return copy;
    }
}
