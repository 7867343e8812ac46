package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's screen handler (class_1703): the slots a screen shows. */
public class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
}
