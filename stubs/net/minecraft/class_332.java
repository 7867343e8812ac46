package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's draw context (class_332): no renderer here, it keeps a line for each text drawn. */
public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        drawn.add(String.format("\"%s\" at %d,%d in #%06X%s", text, x, y, color, shadow ? " with shadow" : ""));
    }
}
