/*
 * JEI recipe button that shows whether the recipe's first output can be pulled from the external
 * network and, when pressed, asks the server for it. The constructor picks the output once.
 * updateState compares its count against EXTERNAL_CACHE and sets isItemAvailable, which onPress,
 * getTooltips and drawExtras all read. Pressing sends an ExtractItemPayload and closes the recipes
 * screen.
 */
package mezz.jei.gui.ece;

import java.util.Optional;

import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.buttons.IButtonState;
import mezz.jei.api.gui.buttons.IIconButtonController;
import mezz.jei.api.gui.inputs.IJeiUserInput;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.common.transfer.EasyCrafterTransferHelper;
import mezz.jei.gui.recipes.RecipesGui;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2817;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_768;
import net.minecraft.class_7923;

public class RecipeExtractButtonController implements IIconButtonController {
    private final IRecipeLayoutDrawable<?> recipeLayout;
    private final RecipesGui recipesGui;
    /**
     * Result of the latest updateState; false until initState runs.
     */
    private boolean isItemAvailable = false;
    /**
     * Stays empty when no output slot has an item stack, which keeps the button inactive.
     */
    private class_1799 outputItem = class_1799.field_8037;

    public RecipeExtractButtonController(IRecipeLayoutDrawable<?> recipeLayout, RecipesGui recipesGui) {
        this.recipeLayout = recipeLayout;
        this.recipesGui = recipesGui;
        
        // 尋找配方的輸出物品
        var outputs = recipeLayout.getRecipeSlotsView().getSlotViews(RecipeIngredientRole.OUTPUT);
        // Yields the first item stack of the first output slot that has any, so a slot that cycles
        // several items contributes only its first.
        Optional<class_1799> firstOutput = outputs.stream()
                .flatMap(slot -> slot.getItemStacks())
                .findFirst();
        
        if (firstOutput.isPresent()) {
            this.outputItem = firstOutput.get();
        }
    }

    @Override
    public void initState(IButtonState state) {
        updateState(state);
    }
    @Override
    public void updateState(IButtonState state) {
        // An empty output makes the button inactive without reading the cache.
        if (outputItem.method_7960()) {
            isItemAvailable = false;
        } else {
            String itemId = class_7923.field_41178.method_10221(outputItem.method_7909()).toString();
            // 獲取「跨物流庫存」中的數量
            int countInCache;
            synchronized (EasyCrafterTransferHelper.EXTERNAL_CACHE) {
                // Read under the same lock the client receiver holds while refilling the map; an
                // id not in the cache counts as 0.
                countInCache = EasyCrafterTransferHelper.EXTERNAL_CACHE.getOrDefault(itemId, 0);
            }
            // The network must hold at least the full output count: for an output of 4, a cached 3
            // leaves the button inactive, while 4 or more activates it.
            isItemAvailable = countInCache >= outputItem.method_7947();
        }

        // Always visible; only the active flag follows availability.
        state.setVisible(true); 
        state.setActive(isItemAvailable);
    }

    @Override
    public boolean onPress(IJeiUserInput input) {
        // Simulated presses and unavailable items skip the request but still return true.
        if (!input.isSimulate() && isItemAvailable) {
            String itemId = class_7923.field_41178.method_10221(outputItem.method_7909()).toString();
            // Requests exactly the output stack's count, the same amount checked in updateState.
            int count = outputItem.method_7947();

            // 發送封包
            if (class_310.method_1551().method_1562() != null) {
                class_310.method_1551().method_1562().method_52787(
                    new class_2817(
                        new ExtractItemPayload(itemId, count)
                    )
                );
            }
            
            // 控制台日誌
            System.out.println("玩家點擊了 ✓，準備提取：" + outputItem.method_7964().getString());
            
            // 點擊後關閉 JEI 畫面
            this.recipesGui.method_25419(); 
        }
        return true;
    }

    @Override
    public void getTooltips(ITooltipBuilder tooltip) {
        // Text follows the stored flag, so it reflects the last updateState rather than a fresh
        // cache read.
        if (isItemAvailable) {
            tooltip.add(class_2561.method_43470("Extract available items from network"));
        } else {
            tooltip.add(class_2561.method_43470("Item not available in network"));
        }
    }

    @Override
    public void drawExtras(class_332 guiGraphics, class_768 buttonArea, int mouseX, int mouseY, float partialTicks) {
        if (isItemAvailable) {
            // Centers the check mark: x adds half the width left over after the glyph's measured
            // width, and y adds half the height left over after the font line height, plus 1. A
            // 20-wide area with a 6-wide glyph gives an x offset of 7.
            int x = buttonArea.method_3321() + (buttonArea.method_3319() - class_310.method_1551().field_1772.method_1727("✓")) / 2;
            int y = buttonArea.method_3322() + (buttonArea.method_3320() - class_310.method_1551().field_1772.field_2000) / 2 + 1;
            guiGraphics.method_51433(class_310.method_1551().field_1772, "✓", x, y, 0x55FF55, true);
        }
    
    }
}
