package net.minecraft;

/** Stand-in for Minecraft's hand (class_1268): the main hand only. */
public enum class_1268 {
    /**
     * No off hand here, unlike Minecraft.
     */
    field_5808
}
