package mezz.jei.api.gui.buttons;

import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.inputs.IJeiUserInput;
import net.minecraft.class_332;
import net.minecraft.class_768;

/** Stand-in for JEI's controller of an icon button on a recipe, which JEI's recipe screen calls. */
public interface IIconButtonController {
    void initState(IButtonState state);

    void updateState(IButtonState state);

    boolean onPress(IJeiUserInput input);

    void getTooltips(ITooltipBuilder tooltip);

    void drawExtras(class_332 guiGraphics, class_768 buttonArea, int mouseX, int mouseY, float partialTicks);
}
