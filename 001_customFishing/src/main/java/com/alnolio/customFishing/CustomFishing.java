package com.alnolio.customFishing;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(CustomFishing.MOD_ID)
public class CustomFishing {
    /**
     * Must match the mod id declared in META-INF/mods.toml, or the mod fails to load.
     */
    public static final String MOD_ID = "customfishingloot";

    private static final Logger LOGGER = LogUtils.getLogger();

    public CustomFishing() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Registering an instance subscribes its non-static listener methods on the game bus.
        MinecraftForge.EVENT_BUS.register(new FishingEventHandler());

        LOGGER.info("Custom Fishing Loot mod initialized!");
    }
}
