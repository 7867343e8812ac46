package mezz.jei.api.gui;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;

/** Stand-in for JEI's drawn recipe layout: here only its slots. */
public interface IRecipeLayoutDrawable<R> {
    IRecipeSlotsView getRecipeSlotsView();
}
