package mezz.jei.api.gui.inputs;

/** Stand-in for JEI's user input; a simulated one only asks whether it would be handled. */
public interface IJeiUserInput {
    boolean isSimulate();
}
