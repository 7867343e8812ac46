package mezz.jei.gui.input.focus;

import net.minecraft.client.gui.components.events.GuiEventListener;

public interface IKeyboardFocusTarget extends GuiEventListener {
    void setKeyboardFocus(boolean keyboardFocus);

    boolean hasKeyboardFocus();
}
