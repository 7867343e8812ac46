/*
 * Clips drawing to a rectangle and restores the earlier clip afterwards, with nesting.
 * enableScissor saves the current GL scissor state on a static stack shared by all callers. It
 * then converts the given corners to window pixels and intersects them with any active box.
 * disableScissor pops that saved state, so every enable must be followed by exactly one disable,
 * innermost first.
 */
package mezz.jei.common.gui;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector4f;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;

public final class ScissorHelper {
    /**
     * Each entry is the scissor state from before one enableScissor call, with the newest on top.
     */
    private static final Deque<State> STATES = new ArrayDeque<>();

    private ScissorHelper() {
    }

    public static void enableScissor(PoseStack poseStack, int startX, int startY, int endX, int endY) {
        boolean previousEnabled = GL11.glIsEnabled(GL11.GL_SCISSOR_TEST);
        int[] previousBox = new int[4];
        // GL_SCISSOR_BOX fills the array as x, y, width, height.
        GL11.glGetIntegerv(GL11.GL_SCISSOR_BOX, previousBox);
        STATES.push(new State(previousEnabled, previousBox));

        Vector4f bottomLeft = new Vector4f(startX, startY, 0.0F, 1.0F);
        Vector4f topRight = new Vector4f(endX, endY, 0.0F, 1.0F);
        // Both corners go through the same pose-stack transform, so the box follows any
        // translation or scale currently pushed.
        bottomLeft.m_123607_(poseStack.m_85850_().m_85861_());
        topRight.m_123607_(poseStack.m_85850_().m_85861_());

        // GL scissor coordinates are in window pixels with the origin at the bottom left
        Window window = Minecraft.m_91087_().m_91268_();
        double scale = window.m_85449_();
        // Min and max keep the box ordered even if the transform flips an axis. Floor on the start
        // and ceil on the end cover partly touched pixels. For example, with scale 2, window value
        // 480 and corner y 10 and 50, scissorY is 380 and scissorBottom is 460.
        int scissorX = (int) Math.floor(Math.min(bottomLeft.m_123601_(), topRight.m_123601_()) * scale);
        int scissorY = (int) Math.floor(window.m_85442_() - Math.max(bottomLeft.m_123615_(), topRight.m_123615_()) * scale);
        int scissorRight = (int) Math.ceil(Math.max(bottomLeft.m_123601_(), topRight.m_123601_()) * scale);
        int scissorBottom = (int) Math.ceil(window.m_85442_() - Math.min(bottomLeft.m_123615_(), topRight.m_123615_()) * scale);
        // nested scissors only ever shrink the visible area
        if (previousEnabled) {
            // A previous box is converted from width and height to right and bottom edges before
            // intersecting.
            scissorX = Math.max(scissorX, previousBox[0]);
            scissorY = Math.max(scissorY, previousBox[1]);
            scissorRight = Math.min(scissorRight, previousBox[0] + previousBox[2]);
            scissorBottom = Math.min(scissorBottom, previousBox[1] + previousBox[3]);
        }

        // If the intersection is empty, the right or bottom edge can fall below the start, so
        // width and height are clamped to zero.
        RenderSystem.m_69488_(scissorX, scissorY, Math.max(0, scissorRight - scissorX), Math.max(0, scissorBottom - scissorY));
    }

    public static void disableScissor() {
        // ArrayDeque.pop throws NoSuchElementException when there was no matching enableScissor.
        State previousState = STATES.pop();
        if (previousState.enabled) {
            int[] previousBox = previousState.box;
            RenderSystem.m_69488_(previousBox[0], previousBox[1], previousBox[2], previousBox[3]);
        } else {
            RenderSystem.m_69471_();
        }
    }

    /**
     * box holds x, y, width and height in window pixels, as GL returned them.
     */
    private record State(boolean enabled, int[] box) {
    }
}
