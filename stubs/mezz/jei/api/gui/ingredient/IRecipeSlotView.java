package mezz.jei.api.gui.ingredient;

import java.util.stream.Stream;

import net.minecraft.class_1799;

/** Stand-in for JEI's view of one recipe slot. */
public interface IRecipeSlotView {
    Stream<class_1799> getItemStacks();
}
