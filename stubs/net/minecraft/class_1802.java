package net.minecraft;

/** Stand-in for Minecraft's item list (class_1802): air, and the few items that the start and the tests use. */
public final class class_1802 {
    /**
     * Only seven items exist here, unlike Minecraft's full list; air comes from the registry's
     * default entry.
     */
    public static final class_1792 field_8162 = class_7923.field_41178.method_10223(new class_2960("minecraft", "air"));
    public static final class_1792 STICK = register("stick", new class_1792());
    public static final class_1792 DIAMOND = register("diamond", new class_1792());
    public static final class_1792 DIAMOND_BLOCK = register("diamond_block", new class_1792());
    public static final class_1792 IRON_INGOT = register("iron_ingot", new class_1792());
    public static final class_1792 IRON_PICKAXE = register("iron_pickaxe", new class_1792(250));
    public static final class_1792 SHULKER_BOX = register("shulker_box", new class_1747(new class_2480()));

    private class_1802() {
    }

    private static class_1792 register(String path, class_1792 item) {
        return class_7923.field_41178.register(new class_2960("minecraft", path), item);
    }
}
