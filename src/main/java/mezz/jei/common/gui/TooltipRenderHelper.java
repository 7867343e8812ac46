/*
 * Draws tooltips at a position chosen by a per-thread positioner, falling back to a
 * cursor-relative default. withPositioner installs a positioner only for the duration of one draw
 * callback. renderTooltip asks positionTooltip for a spot and passes it to the caller's draw
 * callback. renderImage shifts the pose stack and the item renderer's offset together around a
 * draw.
 */
package mezz.jei.common.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.function.BiConsumer;

import mezz.jei.common.util.ImmutablePoint2i;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.entity.ItemRenderer;

import org.jetbrains.annotations.Nullable;

public final class TooltipRenderHelper {
    /**
     * Per-thread, so a positioner set on one thread is never seen by another.
     */
    private static final ThreadLocal<TooltipPositioner> POSITIONER = new ThreadLocal<>();

    @Nullable
    public static TooltipPositioner getPositioner() {
        return POSITIONER.get();
    }

    public static void withPositioner(@Nullable TooltipPositioner positioner, Runnable draw) {
        TooltipPositioner previousPositioner = POSITIONER.get();
        if (positioner == null) {
            // Removing the value rather than setting null lets a nested call turn off an outer
            // positioner.
            POSITIONER.remove();
        } else {
            POSITIONER.set(positioner);
        }
        try {
            draw.run();
        } finally {
            if (previousPositioner == null) {
                POSITIONER.remove();
            } else {
                POSITIONER.set(previousPositioner);
            }
        }
    }

    public static ImmutablePoint2i positionTooltip(int screenWidth, int screenHeight, int mouseX, int mouseY, int width, int height) {
        TooltipPositioner positioner = POSITIONER.get();
        if (positioner != null) {
            return positioner.positionTooltip(screenWidth, screenHeight, mouseX, mouseY, width, height);
        }
        return defaultPosition(screenWidth, screenHeight, mouseX, mouseY, width, height);
    }

    public static ImmutablePoint2i defaultPosition(int screenWidth, int screenHeight, int mouseX, int mouseY, int width, int height) {
        // Example: screen width 320, mouse x 300, width 40 gives x 312. That overflows, so x
        // becomes 244, left of the cursor. Mouse y 230, height 20, screen height 240 gives y 218,
        // then 214 to keep a 6-pixel bottom margin.
        int x = mouseX + 12;
        int y = mouseY - 12;
        if (x + width > screenWidth) {
            x -= 28 + width;
        }
        if (y + height + 6 > screenHeight) {
            y = screenHeight - height - 6;
        }
        return new ImmutablePoint2i(x, y);
    }

    public static void renderTooltip(
        Screen screen,
        PoseStack poseStack,
        List<ClientTooltipComponent> components,
        int mouseX,
        int mouseY,
        Font font,
        BiConsumer<Integer, Integer> draw
    ) {
        // Without a positioner or components, the mouse position is passed through unchanged.
        if (POSITIONER.get() == null || components.isEmpty()) {
            draw.accept(mouseX, mouseY);
            return;
        }
        // Width is the largest value any component reports for this font, and height is the sum.
        int width = components.stream().mapToInt(line -> line.m_142069_(font)).max().orElse(0);
        int height = components.stream().mapToInt(ClientTooltipComponent::m_142103_).sum();
        if (components.size() == 1) {
            height -= 2;
        }
        ImmutablePoint2i position = positionTooltip(screen.f_96543_, screen.f_96544_, mouseX, mouseY, width, height);
        // The result is clamped so the bottom stays 6 above screen height, even if a custom
        // positioner returns lower.
        int clampedY = Math.min(position.y(), screen.f_96544_ - height - 6);
        // undo the default offset that the vanilla tooltip renderer applies to the mouse position
        draw.accept(position.x() - 12, clampedY + 12);
    }

    public static void renderImage(PoseStack poseStack, ItemRenderer itemRenderer, int z, Runnable draw) {
        float originalBlitOffset = itemRenderer.f_115093_;
        // Pushing before translating lets the pop in finally undo the translation.
        poseStack.m_85836_();
        try {
            poseStack.m_85837_(0.0D, 0.0D, z);
            // The offset is lowered by the same z the pose is raised by, for example 0 becomes
            // -400 for z 400, and it is restored even if draw throws.
            itemRenderer.f_115093_ = originalBlitOffset - z;
            draw.run();
        } finally {
            itemRenderer.f_115093_ = originalBlitOffset;
            poseStack.m_85849_();
        }
    }

    private TooltipRenderHelper() {
    }
}
