/*
 * Runs EasyCrafterExtractionHelper's public calls against the world that SinglePlayer.join builds,
 * then the container search in EasyCrafterNetworkScanner on a world made by hand. The tests cover
 * reading a shulker box's contents, building a stack from an item id, drawing items from the
 * player's own inventory, an extract request that falls back from the nearby containers to the
 * inventory, and totalling what the open screen and the network hold into the client's
 * EXTERNAL_CACHE. Each test calls join afresh, so the chests and the player start with the same
 * stacks every time.
 */
package mezz.jei.common.ece;

import static example.SinglePlayer.TABLE;
import static example.SinglePlayer.shulkerBox;
import static mezz.jei.common.transfer.EasyCrafterTransferHelper.EXTERNAL_CACHE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import example.SinglePlayer;
import example.SinglePlayer.Game;
import net.minecraft.ChestBlockEntity;
import net.minecraft.class_1263;
import net.minecraft.class_1730;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** EasyCrafterExtractionHelper's public calls, and the network search they rest on. */
class EasyCrafterExtractionHelperTest {
    @Test
    void containerContentsAndRequiredStacks() throws Exception {
        class_3222 player = SinglePlayer.join().player();
        // Contents come back in the order they were stored in the box's tag; a box with no tag at
        // all gives an empty list rather than failing.
        assertEquals("[5 minecraft:diamond, 2 minecraft:stick]", EasyCrafterExtractionHelper.getContainerContents(
            shulkerBox(new class_1799(class_1802.DIAMOND, 5), new class_1799(class_1802.STICK, 2))).toString());
        assertTrue(EasyCrafterExtractionHelper.getContainerContents(new class_1799(class_1802.SHULKER_BOX, 1)).isEmpty());

        class_1799 fallback = new class_1799(class_1802.IRON_PICKAXE, 1);
        fallback.setDamage(7);
        // A known id yields that item at the asked count and ignores the fallback stack.
        assertEquals("3 minecraft:stick", EasyCrafterExtractionHelper.getRequiredItemStack(player, fallback, "minecraft:stick", 3).toString());
        // An unknown id instead copies the fallback, damage included, at the asked count of 2;
        // with an empty fallback the result is empty.
        class_1799 fromFallback = EasyCrafterExtractionHelper.getRequiredItemStack(player, fallback, "minecraft:no_such_item", 2);
        assertEquals(2, fromFallback.method_7947());
        assertTrue(class_1799.method_31577(fromFallback, fallback));
        assertTrue(EasyCrafterExtractionHelper.getRequiredItemStack(player, class_1799.field_8037, "minecraft:no_such_item", 2).method_7960());
    }

    @Test
    void extractingFromTheInventoryGoesInSlotOrderAndIntoShulkerBoxes() throws Exception {
        // join leaves a diamond in slot 0, so the box goes in slot 1 and the loose sticks in slot
        // 2, after it.
        class_3222 player = SinglePlayer.join().player();
        class_1799 box = shulkerBox(new class_1799(class_1802.STICK, 3), new class_1799(class_1802.DIAMOND, 2), new class_1799(class_1802.STICK, 4));
        player.method_31548().stacks().set(1, box);
        player.method_31548().stacks().set(2, new class_1799(class_1802.STICK, 4));

        // The 5 sticks all come from the box in slot 1: 3 from its first stack and 2 from its
        // third, which drops from 4 to 2, while slot 2 keeps its 4. Slots are drained in order,
        // and inside a box its stacks are drained in order too.
        assertEquals("5 minecraft:stick", EasyCrafterExtractionHelper.extractItemFromSource(player, "minecraft:stick", 5).toString());
        assertEquals("[2 minecraft:diamond, 2 minecraft:stick]", EasyCrafterExtractionHelper.getContainerContents(box).toString());
        assertEquals(4, player.method_31548().method_5438(2).method_7947());

        // Asking for 9 gets only the 6 left, 2 in the box and 4 in slot 2; the 10 sticks in the
        // chest beside the table are not drawn on here.
        assertEquals("6 minecraft:stick", EasyCrafterExtractionHelper.extractItemFromSource(player, "minecraft:stick", 9).toString());
        assertEquals("[2 minecraft:diamond]", EasyCrafterExtractionHelper.getContainerContents(box).toString());
        assertTrue(EasyCrafterExtractionHelper.extractItemFromSource(player, "minecraft:stick", 1).method_7960());
    }

    @Test
    void anExtractRequestTakesFromTheNetworkElseTheInventoryThenSyncs() throws Exception {
        Game game = SinglePlayer.join();
        class_3222 player = game.player();
        SinglePlayer.useBlock(player, TABLE);
        // Slot 1 gets 2 sticks so the test can see where the extracted sticks land.
        player.method_31548().stacks().set(1, new class_1799(class_1802.STICK, 2));

        // The chest beside the table has 10 sticks and gives up 4, leaving 6; those 4 join the 2
        // in slot 1 to make 6 rather than taking a fresh slot.
        EasyCrafterExtractionHelper.handleClientExtractRequest(player, null, "minecraft:stick", 4);
        assertEquals(6, game.nearChest().method_5438(0).method_7947());
        assertEquals("6 minecraft:stick", player.method_31548().method_5438(1).toString());

        // Slots 2 to 35 get 34 pickaxes, and slot 35 is then swapped for a box of diamond blocks,
        // leaving 33 pickaxes and no free slot.
        for (int slot = 2; slot < 36; slot++) {
            player.method_31548().stacks().set(slot, new class_1799(class_1802.IRON_PICKAXE, 1));
        }
        player.method_31548().stacks().set(35, shulkerBox(new class_1799(class_1802.DIAMOND_BLOCK, 2)));
        // No container holds diamond blocks, so they come out of the box in the inventory; with no
        // slot free they are dropped. The count of 33 pickaxes in the client cache shows the
        // request ends by syncing.
        EasyCrafterExtractionHelper.handleClientExtractRequest(player, null, "minecraft:diamond_block", 2);
        assertEquals("[2 minecraft:diamond_block]", player.dropped.toString());
        assertEquals(33, EXTERNAL_CACHE.get("minecraft:iron_pickaxe"), "synced after the request");
    }

    @Test
    void syncCountsTheOpenScreensSlotsButNotTheInventoriesItCountsAlready() throws Exception {
        class_3222 player = SinglePlayer.join().player();
        // A separate inventory with 7 iron ingots stands for a container the open screen shows
        // beside its own slots.
        class_1730 screenInventory = new class_1730();
        screenInventory.stacks().set(0, new class_1799(class_1802.IRON_INGOT, 7));
        SinglePlayer.useBlock(player, TABLE);
        // Of the three slots added, only the first views stacks the scan does not already reach:
        // the others view the player's inventory and ender chest.
        player.field_7512.field_7761.add(new class_1735(screenInventory, 0));
        player.field_7512.field_7761.add(new class_1735(player.method_31548(), 0));
        player.field_7512.field_7761.add(new class_1735(player.method_7274(), 0));

        EasyCrafterExtractionHelper.syncPlayerCache(player);

        // Iron: 7 on the screen, 3 in the chest chained to the table's neighbour and 2 in the
        // ender chest, 12 in all, so the ender chest is not counted twice. Diamonds: 1 in the
        // player's hand plus 5 in the shulker box, 6.
        assertEquals(12, EXTERNAL_CACHE.get("minecraft:iron_ingot"));
        assertEquals(6, EXTERNAL_CACHE.get("minecraft:diamond"));
    }

    @Test
    void theNetworkSearchGoesOnlyThroughContainersFromAStartAndStopsAt64() {
        // A null start position yields an empty list.
        assertTrue(EasyCrafterNetworkScanner.getConnectedContainers(new class_1937(), null).isEmpty());
        class_1937 world = new class_1937();
        // Chests run from x = 1 to x = 70 eastward from the start, which holds no block entity
        // itself.
        for (int x = 1; x <= 70; x++) {
            world.blockEntities.put(new class_2338(x, 0, 0), new ChestBlockEntity());
        }
        // A block entity that is not a container sits above the start, so the chest at y = 2 is
        // reachable only across that gap.
        world.blockEntities.put(new class_2338(0, 1, 0), new class_2586());
        ChestBlockEntity behindTheGap = new ChestBlockEntity();
        world.blockEntities.put(new class_2338(0, 2, 0), behindTheGap);

        List<class_1263> found = EasyCrafterNetworkScanner.getConnectedContainers(world, new class_2338(0, 0, 0));

        // The row of 70 adjacent chests is cut off at 64, and the chest beyond the non-container
        // is never reached, since the search spreads only through containers.
        assertEquals(64, found.size());
        assertFalse(found.contains(behindTheGap));
    }
}
