package net.minecraft;

/** Stand-in for Minecraft's rectangle (class_768). */
public class class_768 {
    /**
     * These fields are final here, unlike Minecraft's rectangle, which has setters.
     */
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public class_768(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int method_3321() {
        return x;
    }

    public int method_3322() {
        return y;
    }

    public int method_3319() {
        return width;
    }

    public int method_3320() {
        return height;
    }
}
