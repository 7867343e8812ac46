/*
 * Places a tooltip from screen size, mouse position and tooltip size.
 */
package mezz.jei.common.gui;

import mezz.jei.common.util.ImmutablePoint2i;

@FunctionalInterface
public interface TooltipPositioner {
    ImmutablePoint2i positionTooltip(int screenWidth, int screenHeight, int mouseX, int mouseY, int width, int height);
}
