package net.minecraftforge.fml.config;

/**
 * Stand-in for Forge's config kinds.
 */
public class ModConfig {
    public enum Type {
        COMMON
    }
}
