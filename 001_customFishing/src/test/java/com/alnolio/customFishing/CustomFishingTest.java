/*
 * Checks the fishing mod through the server that loads it. Each case writes the mod's TOML config
 * with config() and reloads it, then catches fish either by posting an ItemFishedEvent on the game
 * bus or by handing one to a handler through fish(). given() reads back what the player got:
 * inventory stacks first, then stacks lying in the level, so items that overflow a full inventory
 * still count. The cases cover the written defaults and their correction, custom-only and mixed
 * modes, rejected entries, and catches that must stay vanilla.
 */
package com.alnolio.customFishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ForgeServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The mod as the Forge server loads it. The game bus is static, so the mod is loaded once and the
 * other cases go through fresh handlers, since each one keeps the loot table of its first catch.
 */
class CustomFishingTest {
    @TempDir
    static Path gameDir;
    private static ForgeServer server;

    @BeforeAll
    static void loadMod() throws Exception {
        server = new ForgeServer(gameDir);
        server.load(CustomFishing.class);
    }

    @Test
    void loadedModTurnsAServerCatchOnTheGameBusIntoListedLoot() throws IOException {
        config(false, 100, "minecraft:emerald,1,1,1");
        Player player = new Player(new ServerLevel());

        // post is true only when a listener canceled the event. The handler is invoked
        // reflectively, so a runtime exception it throws reaches this test unchanged.
        assertTrue(MinecraftForge.EVENT_BUS.post(new ItemFishedEvent(player)));
        assertEquals(List.of("minecraft:emerald x1"), given(player));
    }

    @Test
    void missingConfigIsWrittenWithDefaultsAndEditsAreReadAndCorrected() throws IOException {
        // Files.delete throws if the file is absent, so it must already exist here. The assertions
        // below expect the next load to write it afresh with the defaults.
        Files.delete(configFile());
        server.loadConfigs();
        String written = Files.readString(configFile());
        assertTrue(written.contains("keepVanillaLoot = true"));
        assertTrue(written.contains("vanillaWeight = 100"));
        assertTrue(written.contains("customLootItems = [\"minecraft:iron_ingot,15,1,3\", \"minecraft:gold_nugget,10,2,5\""));

        // The written weight is 0, yet the assertion below expects 100, so loading must correct
        // it. The other two values must come back exactly as written.
        config(false, 0, "minecraft:diamond,1,1,1");
        assertFalse(Config.KEEP_VANILLA_LOOT.get());
        assertEquals(100, Config.VANILLA_WEIGHT.get());
        assertEquals(List.of("minecraft:diamond,1,1,1"), Config.CUSTOM_LOOT_ITEMS.get());
    }

    @Test
    void customOnlyCancelsEveryCatchAndGivesListedItemsWithCountsInTheirRange() throws IOException {
        config(false, 100, "minecraft:diamond,1,2,4", "minecraft:name_tag,1,1,1");
        FishingEventHandler handler = new FishingEventHandler();
        Player player = new Player(new ServerLevel());
        // fish() skips the bus and adds no vanilla cod, so every stack counted here came from the
        // handler.
        for (int i = 0; i < 200; i++) {
            assertTrue(fish(handler, player));
        }
        // The inventory holds 36 stacks, so the rest of the 200 must be dropped, not lost.
        assertEquals(Player.SLOTS, player.inventory.size());
        // Of the 200 stacks, 36 fill the inventory and 164 lie in the level; given() counts both.
        assertEquals(200, given(player).size());
        assertEquals(Set.of("minecraft:diamond x2", "minecraft:diamond x3", "minecraft:diamond x4",
                "minecraft:name_tag x1"), Set.copyOf(given(player)));
    }

    @Test
    void mixedModeGivesCustomLootOnlyForTheCatchesItCancels() throws IOException {
        config(true, 1, "minecraft:golden_apple,1,1,1");
        FishingEventHandler handler = new FishingEventHandler();
        Player player = new Player(new ServerLevel());
        int canceled = 0;
        for (int i = 0; i < 200; i++) {
            canceled += fish(handler, player) ? 1 : 0;
            // Checked after each catch: a canceled catch adds exactly one stack and an uncanceled
            // one adds none, because fish() never gives cod itself.
            assertEquals(canceled, given(player).size());
        }
        assertTrue(canceled > 0 && canceled < 200, "both outcomes occur, custom: " + canceled);
    }

    @Test
    void badEntriesAreSkippedAndOnlyTheValidOneIsGiven() throws IOException {
        // Rejected in order: an entry with three fields, a non-numeric field, a 0 in the second
        // field, a minimum 3 above a maximum 2, an id the registry lacks, and an id that
        // ResourceLocation refuses for its capitals and space. Registry.getValue would return air
        // for the unknown id, so that entry must be dropped rather than given as air. Only the
        // last entry, with spaces after its commas, must survive, as gold_nugget x2.
        config(false, 100, "minecraft:diamond,1,1", "minecraft:diamond,one,1,1", "minecraft:diamond,0,1,1",
                "minecraft:diamond,1,3,2", "minecraft:unknown_fish,1,1,1", "minecraft:Diamond Block,1,1,1",
                "minecraft:gold_nugget, 5, 2, 2");
        FishingEventHandler handler = new FishingEventHandler();
        Player player = new Player(new ServerLevel());
        for (int i = 0; i < 50; i++) {
            assertTrue(fish(handler, player));
        }
        assertEquals(Set.of("minecraft:gold_nugget x2"), Set.copyOf(given(player)));
        assertEquals(50, given(player).size());
    }

    @Test
    void emptyLootTableAndClientSideCatchesKeepTheVanillaCatch() throws IOException {
        config(false, 100, "minecraft:unknown_fish,1,1,1");
        Player player = new Player(new ServerLevel());
        assertFalse(fish(new FishingEventHandler(), player));

        config(false, 100, "minecraft:emerald,1,1,1");
        // A plain Level rather than a ServerLevel makes this a client-side catch, which must stay
        // uncanceled even with a valid entry.
        Player client = new Player(new Level());
        assertFalse(fish(new FishingEventHandler(), client));
        assertTrue(player.inventory.isEmpty() && client.inventory.isEmpty());
    }

    /** Writes the config file and loads it, as a server start does. */
    private static void config(boolean keepVanillaLoot, int vanillaWeight, String... items) throws IOException {
        // Example: items "a,1,1,1" and "b,1,1,1" are written as customLootItems = ["a,1,1,1",
        // "b,1,1,1"].
        Files.writeString(configFile(), "[\"Fishing Loot Configuration\"]\nkeepVanillaLoot = " + keepVanillaLoot
                + "\nvanillaWeight = " + vanillaWeight + "\ncustomLootItems = [\"" + String.join("\", \"", items) + "\"]\n");
        server.loadConfigs();
    }

    private static Path configFile() {
        return gameDir.resolve("config").resolve(CustomFishing.MOD_ID + "-common.toml");
    }

    /** One catch handed straight to the handler; true when it canceled the vanilla catch. */
    private static boolean fish(FishingEventHandler handler, Player player) {
        ItemFishedEvent event = new ItemFishedEvent(player);
        handler.onItemFished(event);
        return event.isCanceled();
    }

    /** What the player was given, in the inventory or dropped, one "id xcount" per stack. */
    private static List<String> given(Player player) {
        // Each stack becomes its registry id and count, such as "minecraft:diamond x3", one entry
        // per stack.
        return Stream.concat(player.inventory.stream(), player.level().items.stream())
                .map(stack -> ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + " x" + stack.m_41613_()).toList();
    }
}
