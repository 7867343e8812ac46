package mezz.jei.api.gui.buttons;

/** Stand-in for JEI's state of a recipe button. */
public interface IButtonState {
    void setVisible(boolean visible);

    void setActive(boolean active);
}
