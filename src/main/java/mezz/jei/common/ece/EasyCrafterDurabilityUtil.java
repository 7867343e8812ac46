/*
 * Helpers for choosing which inventory slot to draw an item from. compareDurability orders stacks
 * so that the most worn damageable one sorts first, and findBestMatchSlot applies that order to
 * slots holding the same item. The shulker-box checks read a box item's stored block-entity data
 * without placing the box. Nothing here modifies a stack.
 */
package mezz.jei.common.ece;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1735;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2480;
import net.minecraft.class_2487;
import net.minecraft.class_2499;

/**
 * 工具耐久度比较与槽位匹配工具类。
 */
public final class EasyCrafterDurabilityUtil {
    /**
     * 比较两个 ItemStack 的“剩余耐久度”。
     *
     * <p>返回值遵循 Comparator 约定：小于 0 表示 a 优先级更高（更应该被消耗）。</p>
     *
     * <p>规则：</p>
     * <ul>
     *   <li>非空物品优先于空物品</li>
     *   <li>耐久剩余值更小（更接近损坏）优先消耗</li>
     *   <li>可耐久物品优先于非耐久物品</li>
     * </ul>
     *
     * @param a 第一个物品栈
     * @param b 第二个物品栈
     * @return 比较结果
     */
    public static int compareDurability(class_1799 a, class_1799 b) {
        // Empty stacks sort last. A negative result means a comes first, so a non-empty a against
        // an empty b gives -1.
        if (a.method_7960() && !b.method_7960()) return 1;
        if (!a.method_7960() && b.method_7960()) return -1;
        if (a.method_7960() && b.method_7960()) return 0;

        // These flags test whether each item can take damage at all, not whether it is currently
        // damaged.
        boolean aDamaged = a.method_7963();
        boolean bDamaged = b.method_7963();

        if (aDamaged && bDamaged) {
            // Remaining durability is maximum damage minus current damage. Two swords with maximum
            // 250 and damage 200 and 50 give 50 and 200, so the first one sorts ahead.
            int aRem = a.method_7936() - a.method_7919();
            int bRem = b.method_7936() - b.method_7919();
            return Integer.compare(aRem, bRem);
        }
        if (aDamaged && !bDamaged) return -1;
        if (!aDamaged && bDamaged) return 1;
        return 0;
    }

    /**
     * 在物品类型相同的槽位中，按耐久度挑选最应被消耗的一个槽位。
     */
    public static Optional<class_1735> findBestMatchSlot(List<class_1735> inventorySlots, class_1799 requiredStack) {
        return inventorySlots.stream()
            .filter(slot -> {
                class_1799 stack = slot.method_7677();
                // Items are matched by identity only, so stacks with different NBT still count as
                // matches. An empty list or no match gives an empty Optional.
                return !stack.method_7960() && stack.method_7909() == requiredStack.method_7909();
            })
            .min((s1, s2) -> compareDurability(s1.method_7677(), s2.method_7677()));
    }

    /**
     * 判断物品是否为潜影盒
     */
    public static boolean isShulkerBox(class_1799 stack) {
        return stack.method_7909() instanceof class_1747 bi
            && bi.method_7711() instanceof class_2480;
    }

    /**
     * 在物品栏/容器列表中寻找包含指定物品的潜影盒槽位
     */
    public static Optional<class_1735> findSlotWithShulkerContaining(List<class_1735> inventorySlots, class_1799 targetStack) {
        for (class_1735 slot : inventorySlots) {
            class_1799 stackInSlot = slot.method_7677();

            // A single inner entry must hold the whole requested count, so entries of 6 and 6 do
            // not satisfy a request for 10. Boxes with no stored item list are passed over.
            if (EasyCrafterExtractionHelper.isContainerBlock(stackInSlot)) {
                class_2487 tag = stackInSlot.method_7969();
                if (tag != null && tag.method_10573("BlockEntityTag", 10)) {
                    class_2487 blockEntityTag = tag.method_10562("BlockEntityTag");
                    if (blockEntityTag.method_10573("Items", 9)) {
                        class_2499 items = blockEntityTag.method_10554("Items", 10);
                        for (int i = 0; i < items.size(); i++) {
                            class_2487 itemTag = items.method_10602(i);
                            class_1799 inner = class_1799.method_7915(itemTag);
                            if (!inner.method_7960()
                                && targetStack.method_7909() == inner.method_7909()
                                && inner.method_7947() >= targetStack.method_7947()) {
                                return Optional.of(slot);
                            }
                        }
                    }
                }
            }
        }
        return Optional.empty();
    }
}
