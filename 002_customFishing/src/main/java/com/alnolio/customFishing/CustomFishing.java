/*
 * NeoForge mod entry point whose constructor registers the common config spec, adds a setup
 * listener on the mod-lifecycle bus, and registers a fishing handler on the global game bus.
 */
package com.alnolio.customFishing;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(CustomFishing.MOD_ID)
public class CustomFishing {
    public static final String MOD_ID = "customfishingloot";
    
    private static final Logger LOGGER = LogUtils.getLogger();

    public CustomFishing(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        modEventBus.addListener(this::commonSetup);

        // Game-time events are posted on NeoForge.EVENT_BUS, not on the mod bus, so the handler
        // must be registered here.
        NeoForge.EVENT_BUS.register(new FishingEventHandler());

        LOGGER.info("Custom Fishing Loot mod initialized!");
    }

    /**
     * Runs later than the constructor, after registration, and only logs.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Custom Fishing Loot common setup complete!");
    }
}
