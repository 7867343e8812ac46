package net.minecraft;

/** Stand-in for Minecraft's action result (class_1269): the one result the mod gives, "pass". */
public enum class_1269 {
    /**
     * Only pass here; Minecraft also has success and fail.
     */
    field_5811
}
