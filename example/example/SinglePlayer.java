package example;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.gui.buttons.IButtonState;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.common.ece.EasyCrafterPositionManager;
import mezz.jei.common.transfer.EasyCrafterTransferHelper;
import mezz.jei.gui.ece.RecipeExtractButtonController;
import mezz.jei.gui.recipes.RecipesGui;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.ChestBlockEntity;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_634;
import net.minecraft.class_768;
import net.minecraft.server.MinecraftServer;

/**
 * The start: does the host's part, as single player would, on the stand-ins in stubs/. It reads fabric.mod.json and
 * calls the entry points it names, builds a small world, uses a crafting table and opens its screen, then does what
 * JEI's recipe screen does with the ✓ button of two recipes, and prints what the client and the player hold.
 */
public final class SinglePlayer {
    public static final class_2338 TABLE = new class_2338(0, 64, 0);
    private static boolean modLoaded;

    private SinglePlayer() {
    }

    /** The world after {@link #join()}. */
    public record Game(MinecraftServer server, class_3222 player, ChestBlockEntity nearChest, ChestBlockEntity chainedChest, ChestBlockEntity farChest) {
    }

    /** What JEI's recipe screen set on a button. */
    public static final class ButtonState implements IButtonState {
        public boolean visible;
        public boolean active;

        @Override
        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Override
        public void setActive(boolean active) {
            this.active = active;
        }
    }

    /** Reads fabric.mod.json and calls the entry points it names, once, as the Fabric loader does. */
    public static synchronized void loadMod() throws IOException, ReflectiveOperationException {
        if (modLoaded) {
            return;
        }
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(SinglePlayer.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        modLoaded = true;
    }

    /**
     * Loads the mod, builds the world and lets the player join: a crafting table at {@link #TABLE}; east of it a chest
     * with 10 sticks and a shulker box of 5 diamonds, and east of that a second chest with 3 iron ingots; a chest out
     * of reach with 64 sticks; the player south of the table with a diamond in hand and 2 iron ingots in the ender
     * chest.
     */
    public static Game join() throws IOException, ReflectiveOperationException {
        loadMod();
        class_1937 world = new class_1937();
        ChestBlockEntity near = chest(world, TABLE.method_10078(), new class_1799(class_1802.STICK, 10), shulkerBox(new class_1799(class_1802.DIAMOND, 5)));
        ChestBlockEntity chained = chest(world, TABLE.method_10078().method_10078(), new class_1799(class_1802.IRON_INGOT, 3));
        ChestBlockEntity far = chest(world, new class_2338(5, 64, 0), new class_1799(class_1802.STICK, 64));
        class_3222 player = new class_3222(world, TABLE.method_10072());
        player.method_31548().stacks().set(0, new class_1799(class_1802.DIAMOND, 1));
        player.method_7274().stacks().set(0, new class_1799(class_1802.IRON_INGOT, 2));
        MinecraftServer server = new MinecraftServer();
        server.method_3760().method_14571().add(player);
        class_310.method_1551().connection = new class_634(server, player);
        return new Game(server, player, near, chained, far);
    }

    private static ChestBlockEntity chest(class_1937 world, class_2338 pos, class_1799... stacks) {
        ChestBlockEntity chest = new ChestBlockEntity();
        for (int i = 0; i < stacks.length; i++) {
            chest.stacks().set(i, stacks[i]);
        }
        world.blockEntities.put(pos, chest);
        return chest;
    }

    /** A shulker box item holding the stacks in its NBT, as a mined shulker box does. */
    public static class_1799 shulkerBox(class_1799... contents) {
        class_2499 items = new class_2499();
        for (class_1799 stack : contents) {
            items.add(stack.method_7953(new class_2487()));
        }
        class_2487 blockEntityTag = new class_2487();
        blockEntityTag.method_10566("Items", items);
        class_2487 tag = new class_2487();
        tag.method_10566("BlockEntityTag", blockEntityTag);
        class_1799 box = new class_1799(class_1802.SHULKER_BOX, 1);
        box.method_7980(tag);
        return box;
    }

    /** The player right-clicks the block: Fabric's UseBlockCallback runs, then, when it passes, the block's screen opens. */
    public static class_1269 useBlock(class_3222 player, class_2338 pos) {
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.field_5808, new class_3965(pos));
        if (result == class_1269.field_5811) {
            player.field_7512 = new class_1703();
        }
        return result;
    }

    /** A recipe layout, as JEI hands it to the button, whose one output slot shows the stack. */
    public static IRecipeLayoutDrawable<?> recipeWithOutput(class_1799 output) {
        return () -> role -> role == RecipeIngredientRole.OUTPUT ? List.<IRecipeSlotView>of(() -> Stream.of(output)) : List.of();
    }

    public static void main(String[] args) throws Exception {
        Game game = join();
        class_3222 player = game.player();
        System.out.println("use the crafting table at " + TABLE + ": UseBlockCallback gives " + useBlock(player, TABLE));
        System.out.println("client EXTERNAL_CACHE: " + new TreeMap<>(EasyCrafterTransferHelper.EXTERNAL_CACHE));

        for (class_1799 output : List.of(new class_1799(class_1802.STICK, 4), new class_1799(class_1802.DIAMOND_BLOCK, 1))) {
            RecipesGui recipesGui = new RecipesGui();
            RecipeExtractButtonController button = new RecipeExtractButtonController(recipeWithOutput(output), recipesGui);
            ButtonState state = new ButtonState();
            button.initState(state);
            List<class_2561> tooltip = new ArrayList<>();
            button.getTooltips(tooltip::add);
            class_332 graphics = new class_332();
            button.drawExtras(graphics, new class_768(150, 40, 13, 13), 155, 45, 0);
            System.out.println("✓ button of the recipe making " + output + ": visible " + state.visible + ", active " + state.active
                + ", tooltip \"" + tooltip.get(0).getString() + "\", drew " + graphics.drawn);
            button.onPress(() -> false);
            System.out.println("  pressed it; recipes screen closed: " + recipesGui.closed);
        }

        for (int tick = 0; tick < 10; tick++) {
            game.server().tick();
        }
        System.out.println("after 10 ticks with the crafting table's screen open:");
        System.out.println("  main hand: " + player.method_6047());
        System.out.println("  inventory: " + filled(player.method_31548().stacks()));
        System.out.println("  chest beside the table: " + filled(game.nearChest().stacks()));
        System.out.println("  chest chained to it: " + filled(game.chainedChest().stacks()));
        System.out.println("  chest out of reach: " + filled(game.farChest().stacks()));
        System.out.println("  client EXTERNAL_CACHE: " + new TreeMap<>(EasyCrafterTransferHelper.EXTERNAL_CACHE));

        player.field_7512 = player.field_7498;
        int ticks = 0;
        while (ticks < 20 && !EasyCrafterPositionManager.getPlayerCenterPos(player).equals(player.method_24515())) {
            game.server().tick();
            ticks++;
        }
        System.out.println("closed the screen; " + ticks + " ticks later the server forgot the block: the centre is the player's own "
            + EasyCrafterPositionManager.getPlayerCenterPos(player));
    }

    private static List<String> filled(List<class_1799> slots) {
        List<String> filled = new ArrayList<>();
        for (int i = 0; i < slots.size(); i++) {
            if (!slots.get(i).method_7960()) {
                filled.add("slot " + i + ": " + slots.get(i));
            }
        }
        return filled;
    }
}
