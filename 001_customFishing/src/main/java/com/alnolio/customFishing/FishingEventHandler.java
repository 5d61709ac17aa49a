/*
 * Replaces or supplements fishing catches with items picked by weight from the configured list. On
 * each server-side fishing event, the handler parses the config list into LootEntry objects on
 * first use. In custom-only mode it cancels the event and gives a custom stack. Otherwise it rolls
 * against vanilla plus custom weights to decide whether to cancel and give one. getRandomLoot
 * picks an entry by cumulative weight and a count within its inclusive range. The parsed table
 * stays in an instance field, so list changes after the first load are not seen by this instance.
 */
package com.alnolio.customFishing;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

public class FishingEventHandler {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * One Random is shared by the vanilla/custom roll, the entry pick and the count pick.
     */
    private static final Random RANDOM = new Random();
    /**
     * Null until the first server-side event. After loading it is a non-null list, possibly empty,
     * so loading happens at most once.
     */
    private List<LootEntry> lootTable = null;

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onItemFished(ItemFishedEvent event) {
        // Client-side events return here, so the table is only ever loaded and used on the server.
        if (!(event.getEntity().f_19853_ instanceof ServerLevel)) {
            return;
        }

        if (lootTable == null) {
            loadLootTable();
        }

        // When every config entry was rejected, the event is left untouched and the vanilla catch
        // goes ahead.
        if (lootTable.isEmpty()) {
            LOGGER.warn("Loot table is empty! Using vanilla fishing.");
            return;
        }

        Player player = event.getEntity();

        LOGGER.info("========================================");
        LOGGER.info("FISHING EVENT");
        LOGGER.info("Config - keepVanillaLoot: {}", Config.KEEP_VANILLA_LOOT.get());

        if (!Config.KEEP_VANILLA_LOOT.get()) {
            // Config'de kapalı ise: Sadece custom loot ver

            LOGGER.info("MODE: Custom only");

            // Cancelled before picking, so vanilla drops are suppressed even if the chosen stack
            // turns out empty.
            event.setCanceled(true);

            ItemStack customLoot = getRandomLoot();

            if (!customLoot.m_41619_()) {

                String itemName = ForgeRegistries.ITEMS.getKey(customLoot.m_41720_()).toString();
                LOGGER.info("Adding custom loot to inventory: {} x{}", itemName, customLoot.m_41613_());
                if (!player.m_36356_(customLoot)) {
                    player.m_36176_(customLoot, false);
                }
            }

        } else {
            // Config'de açık ise: ağırlığa göre vanilla veya custom loot

            LOGGER.info("MODE: Vanilla + Custom (chance-based)");

            // Toplam ağırlığı hesapla
            int totalCustomWeight = lootTable.stream().mapToInt(e -> e.weight).sum();
            // totalWeight is at least 2 here: the vanilla weight is at least 1 from the config
            // range, and the table is non-empty with weights of at least 1, so nextInt gets a
            // positive bound.
            int vanillaWeight = Config.VANILLA_WEIGHT.get();
            int totalWeight = vanillaWeight + totalCustomWeight;

            LOGGER.info("Vanilla weight: {}, Custom weight: {}, Total: {}",
                       vanillaWeight, totalCustomWeight, totalWeight);

            int roll = RANDOM.nextInt(totalWeight);
            LOGGER.info("Rolled: {} / {}", roll, totalWeight);

            // Rolls 0..vanillaWeight-1 keep vanilla; the rest go to custom. For example, with
            // vanilla 100 and custom 33, rolls 100..132 give custom, which is 33 of 133 chances.
            if (roll >= vanillaWeight) {
                // Custom loot kazandı
                LOGGER.info("Custom loot won the roll!");
                event.setCanceled(true);

                ItemStack customLoot = getRandomLoot();

                if (!customLoot.m_41619_()) {

                    String itemName = ForgeRegistries.ITEMS.getKey(customLoot.m_41720_()).toString();
                    LOGGER.info("Giving custom loot: {} x{}", itemName, customLoot.m_41613_());
                    if (!player.m_36356_(customLoot)) {
                        player.m_36176_(customLoot, false);
                    }
                }
            } else {
                // Vanilla loot kazandı - olduğu gibi bırak
                LOGGER.info("Vanilla loot won the roll - allowing vanilla drops");
            }
        }

        LOGGER.info("========================================");
    }

    private void loadLootTable() {
        // The field is assigned before parsing, so even if every entry fails it is non-null and
        // loading is not retried.
        lootTable = new ArrayList<>();
        List<? extends String> configEntries = Config.CUSTOM_LOOT_ITEMS.get();

        LOGGER.info("========================================");
        LOGGER.info("Loading custom fishing loot from config...");

        for (String entry : configEntries) {
            try {
                // Format: "modid:item,weight,minCount,maxCount"
                String[] parts = entry.split(",");
                if (parts.length != 4) {
                    LOGGER.warn("Invalid loot entry format: '{}'. Expected format: 'modid:item,weight,minCount,maxCount'", entry);
                    continue;
                }

                String itemId = parts[0].trim();
                int weight = Integer.parseInt(parts[1].trim());
                int minCount = Integer.parseInt(parts[2].trim());
                int maxCount = Integer.parseInt(parts[3].trim());

                // Rejecting weights of zero or less keeps every stored weight at 1 or more, which
                // the cumulative scan in getRandomLoot and the roll bounds depend on.
                if (weight <= 0) {
                    LOGGER.warn("Item '{}' has weight <= 0, skipping", itemId);
                    continue;
                }

                // Only entries with 1 <= minCount <= maxCount are kept, so the count formula later
                // always gets a positive bound.
                if (minCount < 1 || maxCount < 1 || minCount > maxCount) {
                    LOGGER.warn("Item '{}' has invalid count range ({}-{}), skipping", itemId, minCount, maxCount);
                    continue;
                }

                // Any exception from building the id or looking it up falls to the general catch
                // below, which logs the entry and moves on to the next one.
                ResourceLocation resourceLocation = new ResourceLocation(itemId);
                // getValue gives the default item (air) for an unknown id, so the id is checked first.
                Item item = ForgeRegistries.ITEMS.containsKey(resourceLocation)
                        ? ForgeRegistries.ITEMS.getValue(resourceLocation) : null;

                if (item == null) {
                    LOGGER.warn("Item not found: '{}'. Make sure the mod is installed and ID is correct.", itemId);
                    continue;
                }

                lootTable.add(new LootEntry(item, weight, minCount, maxCount));
                LOGGER.info("Loaded: {} (weight: {}, count: {}-{})", itemId, weight, minCount, maxCount);

            } catch (NumberFormatException e) {
                LOGGER.error("Error parsing numbers in loot entry: '{}'. Weight/min/max must be integers.", entry);
            } catch (Exception e) {
                LOGGER.error("Error parsing loot entry: '{}'", entry, e);
            }
        }

        if (lootTable.isEmpty()) {
            LOGGER.error("NO VALID LOOT ENTRIES LOADED!");
        } else {
            // This total is computed only for the log; getRandomLoot recomputes its own sum on
            // each call.
            int totalWeight = lootTable.stream().mapToInt(e -> e.weight).sum();
            LOGGER.info("Loaded {} custom loot entries, total weight: {}", lootTable.size(), totalWeight);
        }

        LOGGER.info("========================================");
    }

    /**
     * Cumulative-weight pick: for weights 15, 10 and 3 the total is 28, and randomWeight 0..14
     * picks the first entry, 15..24 the second, and 25..27 the third.
     */
    private ItemStack getRandomLoot() {
        if (lootTable.isEmpty()) {
            return ItemStack.f_41583_;
        }

        int totalWeight = lootTable.stream().mapToInt(e -> e.weight).sum();
        if (totalWeight <= 0) {
            return ItemStack.f_41583_;
        }

        int randomWeight = RANDOM.nextInt(totalWeight);
        int currentWeight = 0;

        for (LootEntry entry : lootTable) {
            currentWeight += entry.weight;
            if (randomWeight < currentWeight) {
                // Random count between min and max
                int count = entry.minCount;
                // min + nextInt(max - min + 1) covers the range inclusively. For example, a range
                // of 2..5 gives 2 + nextInt(4), which is 2, 3, 4 or 5.
                if (entry.maxCount > entry.minCount) {
                    count = entry.minCount + RANDOM.nextInt(entry.maxCount - entry.minCount + 1);
                }
                return new ItemStack(entry.item, count);
            }
        }


        // Used only if the loop ends without a match; it returns a stack of the first entry, using
        // the same count rule.
        LootEntry fallback = lootTable.get(0);
        int count = fallback.minCount;
        if (fallback.maxCount > fallback.minCount) {
            count = fallback.minCount + RANDOM.nextInt(fallback.maxCount - fallback.minCount + 1);
        }
        return new ItemStack(fallback.item, count);
    }

    /**
     * Holds one parsed config entry, whose values loadLootTable has already checked: weight at
     * least 1 and 1 <= minCount <= maxCount.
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
