/*
 * Checks EasyCrafterDurabilityUtil's comparator and its slot searches on stacks built in place:
 * first the sign of the comparison for pairs of stacks, then lookups over one row of slots holding
 * a stick, three iron pickaxes of different wear and two shulker boxes of diamonds.
 */
package mezz.jei.common.ece;

import static example.SinglePlayer.shulkerBox;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1730;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import org.junit.jupiter.api.Test;

/** EasyCrafterDurabilityUtil: the durability order and the slot searches. */
class EasyCrafterDurabilityUtilTest {
    /**
     * An iron pickaxe with the given damage; a larger number means more wear, so damage 200 is
     * more worn than damage 10.
     */
    private static class_1799 pickaxe(int damage) {
        class_1799 pickaxe = new class_1799(class_1802.IRON_PICKAXE, 1);
        pickaxe.setDamage(damage);
        return pickaxe;
    }

    /**
     * Puts stack i into slot i of one fresh inventory and wraps that same index in a slot, so
     * slots.get(i) always views stacks[i].
     */
    private static List<class_1735> slots(class_1799... stacks) {
        class_1730 inventory = new class_1730();
        List<class_1735> slots = new ArrayList<>();
        for (int i = 0; i < stacks.length; i++) {
            inventory.stacks().set(i, stacks[i]);
            slots.add(new class_1735(inventory, i));
        }
        return slots;
    }

    @Test
    void compareDurabilityPutsNonEmptyThenMostWornThenDamageableFirst() {
        class_1799 stick = new class_1799(class_1802.STICK, 1);
        assertTrue(EasyCrafterDurabilityUtil.compareDurability(stick, class_1799.field_8037) < 0);
        assertTrue(EasyCrafterDurabilityUtil.compareDurability(class_1799.field_8037, stick) > 0);
        assertEquals(0, EasyCrafterDurabilityUtil.compareDurability(class_1799.field_8037, class_1799.field_8037));
        assertTrue(EasyCrafterDurabilityUtil.compareDurability(pickaxe(200), pickaxe(10)) < 0);
        assertTrue(EasyCrafterDurabilityUtil.compareDurability(pickaxe(10), stick) < 0);
        assertTrue(EasyCrafterDurabilityUtil.compareDurability(stick, pickaxe(10)) > 0);
        assertEquals(0, EasyCrafterDurabilityUtil.compareDurability(stick, pickaxe(0)));
    }

    @Test
    void slotsAreFoundByWearAndByShulkerBoxContents() {
        List<class_1735> slots = slots(new class_1799(class_1802.STICK, 1), pickaxe(10), pickaxe(200), pickaxe(0),
            shulkerBox(new class_1799(class_1802.DIAMOND, 3), new class_1799(class_1802.DIAMOND, 3)), shulkerBox(new class_1799(class_1802.DIAMOND, 5)));

        // Asked for an unworn pickaxe, the search returns slot 2, damage 200, and not slot 3, the
        // exact match with damage 0: the most worn matching stack wins.
        assertEquals(Optional.of(slots.get(2)), EasyCrafterDurabilityUtil.findBestMatchSlot(slots, pickaxe(0)));
        assertTrue(EasyCrafterDurabilityUtil.isShulkerBox(slots.get(4).method_7677()));
        assertFalse(EasyCrafterDurabilityUtil.isShulkerBox(slots.get(0).method_7677()));
        assertEquals(Optional.of(slots.get(4)), EasyCrafterDurabilityUtil.findSlotWithShulkerContaining(slots, new class_1799(class_1802.DIAMOND, 3)));
        // Slot 4 holds two stacks of 3 diamonds, 6 in all, yet a request for 4 goes to slot 5 and
        // one for 6 finds nothing, so each stack inside a box is weighed alone, never the sum.
        assertEquals(Optional.of(slots.get(5)), EasyCrafterDurabilityUtil.findSlotWithShulkerContaining(slots, new class_1799(class_1802.DIAMOND, 4)));
        assertEquals(Optional.empty(), EasyCrafterDurabilityUtil.findSlotWithShulkerContaining(slots, new class_1799(class_1802.DIAMOND, 6)));
    }
}
