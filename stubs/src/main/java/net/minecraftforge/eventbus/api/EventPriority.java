package net.minecraftforge.eventbus.api;

/**
 * Stand-in for Forge's listener priorities, the ones that the mod and @SubscribeEvent name.
 */
public enum EventPriority {
    HIGHEST, NORMAL
}
