/*
 * Changes the result of fishing on the server. The configured loot strings are parsed once, on the
 * first event, into a cached list of weighted entries. Each catch then either drops the vanilla
 * catch in favour of one weighted custom stack, or first rolls vanilla weight against the summed
 * custom weight. Item ids are resolved through reflection. ItemLocationCompat finds whichever of
 * two location classes exists and looks up the parse, getOptional and getKey methods during class
 * initialization. If any of these lookups fails, the class fails to initialize.
 */
package com.alnolio.customFishing;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

import org.slf4j.Logger;

public class FishingEventHandler {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Random RANDOM = new Random();
    /**
     * A null value means the table has not been loaded yet. After the first load the table is
     * never rebuilt, so later edits to the loot list do not take effect on this instance.
     */
    private List<LootEntry> lootTable = null;

    /**
     * These are resolved once, when the class is initialized. A missing class or method throws
     * IllegalStateException here, before any event is handled.
     */
    private static final Class<?> LOCATION_CLASS = ItemLocationCompat.resolveLocationClass();
    private static final Method LOCATION_PARSE = ItemLocationCompat.resolveMethod(
            LOCATION_CLASS, "parse", String.class);
    /**
     * The method is looked up on the runtime class of the item registry, with the resolved
     * location class as its exact parameter type.
     */
    private static final Method REGISTRY_GET_OPTIONAL = ItemLocationCompat.resolveMethod(
            BuiltInRegistries.ITEM.getClass(), "getOptional", LOCATION_CLASS);
    private static final Method REGISTRY_GET_KEY = ItemLocationCompat.resolveMethod(
            BuiltInRegistries.ITEM.getClass(), "getKey", Object.class);

    /**
     * HIGHEST priority makes this listener run before listeners registered at lower priorities.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onItemFished(ItemFishedEvent event) {
        // On the client side the event is left untouched.
        if (!(event.getEntity().level() instanceof ServerLevel)) {
            return;
        }

        // Load loot table on first use
        if (lootTable == null) {
            loadLootTable();
        }

        // If loot table is empty, use vanilla
        if (lootTable.isEmpty()) {
            // The table stays non-null but empty, so this warning repeats on every catch without
            // another load attempt.
            LOGGER.warn("Loot table is empty! Using vanilla fishing.");
            return;
        }

        Player player = event.getEntity();

        LOGGER.info("========================================");
        LOGGER.info("FISHING EVENT");
        LOGGER.info("Config - keepVanillaLoot: {}", Config.KEEP_VANILLA_LOOT.get());

        // Strategy 1: CUSTOM ONLY - Always drop custom loot
        if (!Config.KEEP_VANILLA_LOOT.get()) {
            LOGGER.info("MODE: Custom only");
            // Canceling removes the vanilla catch. The custom stack goes straight into the
            // player's inventory instead, and what does not fit is dropped at the player.
            event.setCanceled(true);

            // Get and add custom loot
            ItemStack customLoot = getRandomLoot();
            // getRandomLoot returns EMPTY only for an empty table, which the check above has
            // already ruled out.
            if (!customLoot.isEmpty()) {
                String itemName = itemKeyString(customLoot.getItem());
                LOGGER.info("Adding custom loot to inventory: {} x{}", itemName, customLoot.getCount());
                // addItem returns false when the whole stack did not fit; the part that is left is
                // dropped at the player.
                if (!player.addItem(customLoot)) {
                    player.drop(customLoot, false);
                }
            }
        }
        // Strategy 2: VANILLA + CUSTOM - Roll for which to use
        else {
            LOGGER.info("MODE: Vanilla + Custom (chance-based)");

            // Calculate total weight: vanilla weight + all custom weights
            int totalCustomWeight = lootTable.stream()
                    .mapToInt(e -> e.weight)
                    .sum();
            // With the defaults this is 100 + 33 = 133.
            int vanillaWeight = Config.VANILLA_WEIGHT.get();
            int totalWeight = vanillaWeight + totalCustomWeight;

            LOGGER.info("Vanilla weight: {}, Custom weight: {}, Total: {}",
                    vanillaWeight, totalCustomWeight, totalWeight);

            // Roll to determine if this is vanilla or custom loot
            int roll = RANDOM.nextInt(totalWeight);
            LOGGER.info("Rolled: {} / {}", roll, totalWeight);

            // If roll is in custom range, give custom loot and cancel vanilla
            if (roll >= vanillaWeight) {
                LOGGER.info("Custom loot won the roll!");
                event.setCanceled(true);

                // Get and add custom loot
                ItemStack customLoot = getRandomLoot();
                if (!customLoot.isEmpty()) {
                    String itemName = itemKeyString(customLoot.getItem());
                    LOGGER.info("Giving custom loot: {} x{}", itemName, customLoot.getCount());
                    if (!player.addItem(customLoot)) {
                        player.drop(customLoot, false);
                    }
                }
            } else {
                LOGGER.info("Vanilla loot won the roll - allowing vanilla drops");
                // Do nothing - let vanilla loot drop normally
            }
        }

        LOGGER.info("========================================");
    }

    /**
     * Assigning a fresh list first keeps lootTable non-null even when every entry fails, so a load
     * happens at most once.
     */
    private void loadLootTable() {
        lootTable = new ArrayList<>();
        List<? extends String> configEntries = Config.CUSTOM_LOOT_ITEMS.get();

        LOGGER.info("========================================");
        LOGGER.info("Loading custom fishing loot from config...");

        for (String entry : configEntries) {
            try {
                // For example, 'minecraft:diamond,5,1,3' splits into exactly four parts. Any extra
                // or missing comma changes the count, and the entry is rejected.
                String[] parts = entry.split(",");
                if (parts.length != 4) {
                    LOGGER.warn("Invalid loot entry format: '{}'. Expected format: 'modid:item,weight,minCount,maxCount'", entry);
                    continue;
                }

                String itemId = parts[0].trim();
                int weight = Integer.parseInt(parts[1].trim());
                int minCount = Integer.parseInt(parts[2].trim());
                int maxCount = Integer.parseInt(parts[3].trim());

                // Validate
                if (weight <= 0) {
                    LOGGER.warn("Item '{}' has weight <= 0, skipping", itemId);
                    continue;
                }
                // These checks guarantee 1 <= minCount <= maxCount, which getRandomLoot relies on
                // for a positive nextInt bound.
                if (minCount < 1 || maxCount < 1 || minCount > maxCount) {
                    LOGGER.warn("Item '{}' has invalid count range ({}-{}), skipping", itemId, minCount, maxCount);
                    continue;
                }

                // Try to get the item
                Optional<Item> item = lookupItem(itemId);

                if (item.isEmpty()) {
                    LOGGER.warn("Item not found: '{}'. Make sure the mod is installed and ID is correct.", itemId);
                    continue;
                }

                lootTable.add(new LootEntry(item.get(), weight, minCount, maxCount));
                LOGGER.info("Loaded: {} (weight: {}, count: {}-{})", itemId, weight, minCount, maxCount);

            } catch (NumberFormatException e) {
                // This catch comes before the generic catch so that non-integer fields get their
                // own, more specific message.
                LOGGER.error("Error parsing numbers in loot entry: '{}'. Weight/min/max must be integers.", entry);
            } catch (Exception e) {
                LOGGER.error("Error parsing loot entry: '{}'", entry, e);
            }
        }

        if (lootTable.isEmpty()) {
            LOGGER.error("NO VALID LOOT ENTRIES LOADED!");
        } else {
            int totalWeight = lootTable.stream().mapToInt(e -> e.weight).sum();
            LOGGER.info("Loaded {} custom loot entries, total weight: {}", lootTable.size(), totalWeight);
        }
        LOGGER.info("========================================");
    }

    /**
     * Picks an entry by walking cumulative weights. With weights 15, 10 and 3 the total is 28. A
     * roll of 20 is not below 15 but is below 25, so the second entry is chosen.
     */
    private ItemStack getRandomLoot() {
        if (lootTable.isEmpty()) {
            return ItemStack.EMPTY;
        }

        // Calculate total weight
        int totalWeight = lootTable.stream().mapToInt(e -> e.weight).sum();

        // Every loaded weight is positive, so this guard only matters if a sum becomes
        // non-positive.
        if (totalWeight <= 0) {
            return ItemStack.EMPTY;
        }

        // Roll random number
        int randomWeight = RANDOM.nextInt(totalWeight);
        int currentWeight = 0;

        // Find the corresponding entry
        for (LootEntry entry : lootTable) {
            currentWeight += entry.weight;
            if (randomWeight < currentWeight) {
                int count = entry.minCount;
                // Random count between min and max
                if (entry.maxCount > entry.minCount) {
                    // The count is uniform over [min, max]. For min 2 and max 5, nextInt(4) yields
                    // 0 to 3, which gives counts 2 to 5.
                    count = entry.minCount + RANDOM.nextInt(entry.maxCount - entry.minCount + 1);
                }
                return new ItemStack(entry.item, count);
            }
        }

        // Fallback (shouldn't happen)
        LootEntry fallback = lootTable.get(0);
        // Uses the same count rule as the loop, applied to the first entry.
        int count = fallback.minCount;
        if (fallback.maxCount > fallback.minCount) {
            count = fallback.minCount + RANDOM.nextInt(fallback.maxCount - fallback.minCount + 1);
        }
        return new ItemStack(fallback.item, count);
    }

    /**
     * parse is static, so it is invoked with a null receiver. The resulting location object is
     * then passed to the registry's getOptional.
     */
    private static Optional<Item> lookupItem(String itemId) throws ReflectiveOperationException {
        Object location = LOCATION_PARSE.invoke(null, itemId);
        // The cast is unchecked; the element type is taken on trust from the reflected method.
        return (Optional<Item>) REGISTRY_GET_OPTIONAL.invoke(BuiltInRegistries.ITEM, location);
    }

    /**
     * Used only to build log text. A reflective failure is turned into an unchecked exception,
     * which ends the event handling.
     */
    private static String itemKeyString(Item item) {
        try {
            Object key = REGISTRY_GET_KEY.invoke(BuiltInRegistries.ITEM, item);
            return String.valueOf(key);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to resolve registry key for item " + item, e);
        }
    }

    /**
     * Tries the class names in order and uses the first one that loads.
     */
    private static final class ItemLocationCompat {
        private static Class<?> resolveLocationClass() {
            for (String name : new String[]{
                    "net.minecraft.resources.ResourceLocation",
                    "net.minecraft.resources.Identifier"
            }) {
                try {
                    return Class.forName(name);
                } catch (ClassNotFoundException ignored) {
                }
            }
            throw new IllegalStateException("Could not find ResourceLocation or Identifier class");
        }

        /**
         * getMethod only finds public methods whose parameter type matches exactly.
         */
        private static Method resolveMethod(Class<?> owner, String name, Class<?> paramType) {
            try {
                return owner.getMethod(name, paramType);
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(
                        "Could not find " + owner.getName() + "#" + name + "(" + paramType.getName() + ")", e);
            }
        }
    }

    /**
     * Holds one parsed config entry. The loader only creates entries with weight > 0 and 1 <=
     * minCount <= maxCount.
     */
    private static class LootEntry {
        final Item item;
        final int weight;
        final int minCount;
        final int maxCount;

        LootEntry(Item item, int weight, int minCount, int maxCount) {
            this.item = item;
            this.weight = weight;
            this.minCount = minCount;
            this.maxCount = maxCount;
        }
    }
}
