package mezz.jei.gui.recipes;

/** Stand-in for JEI's recipe screen: a screen that can be closed. */
public class RecipesGui {
    public boolean closed;

    public void method_25419() {
        closed = true;
    }
}
