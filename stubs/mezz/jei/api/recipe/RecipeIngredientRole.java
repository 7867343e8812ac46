package mezz.jei.api.recipe;

/** Stand-in for JEI's role of an ingredient in a recipe. */
public enum RecipeIngredientRole {
    INPUT,
    OUTPUT
}
