/*
 * Runs the mod end to end through the entry points that SinglePlayer.loadMod calls, on the world
 * from SinglePlayer.join. Using a block makes the server total what is reachable from it and send
 * that to the client's EXTERNAL_CACHE; server ticks resend only changed totals while a screen
 * stays open, and forget the block once it closes. The recipe button is driven as JEI's recipe
 * screen would, and extract payloads go over the client connection to the server. Tests share the
 * static EXTERNAL_CACHE and the client's connection, so each begins with join, and some clear the
 * cache before asserting.
 */
package mezz.jei.fabric.ece;

import static example.SinglePlayer.TABLE;
import static mezz.jei.common.transfer.EasyCrafterTransferHelper.EXTERNAL_CACHE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import example.SinglePlayer;
import example.SinglePlayer.ButtonState;
import example.SinglePlayer.Game;
import mezz.jei.common.ece.EasyCrafterPositionManager;
import mezz.jei.gui.ece.ExtractItemPayload;
import mezz.jei.gui.ece.RecipeExtractButtonController;
import mezz.jei.gui.recipes.RecipesGui;
import net.minecraft.class_1269;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2817;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_768;
import org.junit.jupiter.api.Test;

/**
 * Using a block, the sync while its screen is open, the ✓ button and the extract request, through the entry points
 * that fabric.mod.json names, on the world of the start.
 */
class EntryPointsTest {
    /**
     * Clears the client map while holding its monitor, so later assertions see only what the
     * server sends from this point on.
     */
    private static void clearClientCache() {
        synchronized (EXTERNAL_CACHE) {
            EXTERNAL_CACHE.clear();
        }
    }

    /**
     * Each tick runs the END_SERVER_TICK listeners once, at its end.
     */
    private static void tick(Game game, int ticks) {
        for (int i = 0; i < ticks; i++) {
            game.server().tick();
        }
    }

    @Test
    void usingABlockSendsTheTotalsReachableFromItToTheClient() throws Exception {
        Game game = SinglePlayer.join();
        // The stale entry must vanish: after using the block the cache equals exactly the four
        // totals, so a sync replaces the map rather than merging into it.
        EXTERNAL_CACHE.put("minecraft:stale", 1);

        assertEquals(class_1269.field_5811, SinglePlayer.useBlock(game.player(), TABLE));

        assertEquals(TABLE, EasyCrafterPositionManager.getPlayerCenterPos(game.player()));
        // Sticks 10 from the chest beside the table, with the out-of-reach 64 left out; diamonds 5
        // in the box plus 1 in hand; iron 3 in the chained chest plus 2 in the ender chest.
        assertEquals(Map.of("minecraft:stick", 10, "minecraft:diamond", 6, "minecraft:shulker_box", 1, "minecraft:iron_ingot", 5), EXTERNAL_CACHE);
    }

    @Test
    void whileTheScreenIsOpenOnlyChangedTotalsAreSentAndOnceClosedTheBlockIsForgotten() throws Exception {
        Game game = SinglePlayer.join();
        class_3222 player = game.player();
        SinglePlayer.useBlock(player, TABLE);
        clearClientCache();
        tick(game, 10);
        assertTrue(EXTERNAL_CACHE.isEmpty(), "unchanged totals are not sent again");

        // Adds 5 sticks behind the table, making 15; the next send is due on the 10th tick after
        // the last one.
        game.chainedChest().stacks().set(1, new class_1799(class_1802.STICK, 5));
        tick(game, 9);
        assertTrue(EXTERNAL_CACHE.isEmpty(), "totals are taken every 10 ticks");
        tick(game, 1);
        assertEquals(15, EXTERNAL_CACHE.get("minecraft:stick"));

        // Setting the open handler back to the player's own screen counts as closing; within 10
        // ticks the centre falls back to the player's own block position.
        player.field_7512 = player.field_7498;
        tick(game, 10);
        assertEquals(player.method_24515(), EasyCrafterPositionManager.getPlayerCenterPos(player));
        // A screen opened without using a block must bring no totals, and a fresh use must send 15
        // again even though 15 was the last value sent.
        player.field_7512 = new class_1703();
        clearClientCache();
        tick(game, 10);
        assertTrue(EXTERNAL_CACHE.isEmpty(), "the block is forgotten");
        SinglePlayer.useBlock(player, TABLE);
        assertEquals(15, EXTERNAL_CACHE.get("minecraft:stick"), "what was last sent is forgotten");
    }

    /**
     * State, tooltip and graphics are shared between calls, so lines and drawings pile up across
     * presses until the caller clears them. The returned screen tells whether the press closed it.
     */
    private static RecipesGui press(class_1799 output, boolean simulate, ButtonState state, List<class_2561> tooltip, class_332 graphics) {
        RecipesGui recipesGui = new RecipesGui();
        RecipeExtractButtonController button = new RecipeExtractButtonController(SinglePlayer.recipeWithOutput(output), recipesGui);
        button.initState(state);
        button.getTooltips(tooltip::add);
        button.drawExtras(graphics, new class_768(10, 20, 13, 13), 0, 0, 0);
        button.onPress(() -> simulate);
        return recipesGui;
    }

    @Test
    void theButtonAsksForTheOutputOnlyWhenTheNetworkHoldsEnough() throws Exception {
        Game game = SinglePlayer.join();
        SinglePlayer.useBlock(game.player(), TABLE);
        ButtonState state = new ButtonState();
        List<class_2561> tooltip = new ArrayList<>();
        class_332 graphics = new class_332();

        // Asking for 11 sticks when the network holds 10 leaves the button visible but inactive,
        // with the "not available" tooltip and nothing drawn.
        assertFalse(press(new class_1799(class_1802.STICK, 11), false, state, tooltip, graphics).closed, "too few");
        assertTrue(state.visible && !state.active);
        assertEquals("Item not available in network", tooltip.get(0).getString());
        assertTrue(graphics.drawn.isEmpty());
        // A simulated press and a press on a recipe with no output both leave the chest at 10, and
        // the latter turns the button inactive.
        assertFalse(press(new class_1799(class_1802.STICK, 4), true, state, tooltip, graphics).closed, "simulated");
        press(class_1799.field_8037, false, state, tooltip, graphics);
        assertFalse(state.active, "no output");
        assertEquals(10, game.nearChest().stacks().get(0).method_7947());

        tooltip.clear();
        graphics.drawn.clear();
        assertTrue(press(new class_1799(class_1802.STICK, 4), false, state, tooltip, graphics).closed);
        assertTrue(state.active);
        assertEquals("Extract available items from network", tooltip.get(0).getString());
        // The tick is drawn 3 pixels in from the button area's corner: 10 + 3 = 13 and 20 + 3 =
        // 23.
        assertEquals(List.of("\"✓\" at 13,23 in #55FF55 with shadow"), graphics.drawn);
        assertEquals(6, game.nearChest().stacks().get(0).method_7947());

        // With no connection to send on, pressing moves nothing and the chest stays at 6.
        class_310.method_1551().connection = null;
        press(new class_1799(class_1802.STICK, 4), false, state, tooltip, graphics);
        assertEquals(6, game.nearChest().stacks().get(0).method_7947(), "not connected");
    }

    @Test
    void anExtractRequestMovesTheItemIntoTheHandAndTheOldOneAside() throws Exception {
        Game game = SinglePlayer.join();
        class_3222 player = game.player();
        SinglePlayer.useBlock(player, TABLE);
        // The request goes over the client's connection; an unknown item id leaves the diamond in
        // hand untouched.
        class_310.method_1551().method_1562().method_52787(new class_2817(new ExtractItemPayload("minecraft:no_such_item", 4)));
        assertEquals("1 minecraft:diamond", player.method_6047().toString());

        // The 4 sticks go into the hand, the diamond that was there moves to the first free slot,
        // 1, and the chest drops from 10 to 6 and counts a change.
        class_310.method_1551().method_1562().method_52787(new class_2817(new ExtractItemPayload("minecraft:stick", 4)));
        assertEquals("4 minecraft:stick", player.method_6047().toString());
        assertEquals("1 minecraft:diamond", player.method_31548().method_5438(1).toString());
        assertEquals(6, game.nearChest().stacks().get(0).method_7947());
        assertTrue(game.nearChest().changes > 0);

        // Slots 2 to 35 fill with pickaxes, so no slot is left for the sticks in hand.
        for (int slot = 2; slot < 36; slot++) {
            player.method_31548().stacks().set(slot, new class_1799(class_1802.IRON_PICKAXE, 1));
        }
        // Of 20 iron ingots asked for, only 3 arrive, and the 4 sticks pushed out of the hand are
        // dropped because the inventory is full.
        class_310.method_1551().method_1562().method_52787(new class_2817(new ExtractItemPayload("minecraft:iron_ingot", 20)));
        assertEquals("3 minecraft:iron_ingot", player.method_6047().toString());
        assertEquals("[4 minecraft:stick]", player.dropped.toString(), "the inventory is full");
    }
}
