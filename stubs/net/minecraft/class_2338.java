package net.minecraft;

/** Stand-in for Minecraft's block position (class_2338) and its six neighbours. */
public record class_2338(int x, int y, int z) {
    /**
     * Only six neighbour methods exist here; Minecraft's block position has many more.
     */
    public class_2338 method_10084() {
        return new class_2338(x, y + 1, z);
    }

    public class_2338 method_10074() {
        return new class_2338(x, y - 1, z);
    }

    public class_2338 method_10095() {
        return new class_2338(x, y, z - 1);
    }

    public class_2338 method_10072() {
        return new class_2338(x, y, z + 1);
    }

    public class_2338 method_10078() {
        return new class_2338(x + 1, y, z);
    }

    public class_2338 method_10067() {
        return new class_2338(x - 1, y, z);
    }
}
