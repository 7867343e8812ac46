/*
 * Adds a keyboard-focus flag that can be set and queried to class_364.
 */
package mezz.jei.gui.input.focus;

import net.minecraft.class_364;

public interface IKeyboardFocusTarget extends class_364 {
    void setKeyboardFocus(boolean keyboardFocus);

    boolean hasKeyboardFocus();
}
