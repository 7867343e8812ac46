package net.minecraft;

/** Stand-in for the Minecraft client (class_310): one instance, its font, and its connection once it has joined. */
public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public final class_327 field_1772 = new class_327();
    /** Null until the client has joined a server. */
    public class_634 connection;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_634 method_1562() {
        return connection;
    }

    public void execute(Runnable task) {
        task.run();
    }
}
