package net.minecraftforge.common;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Stand-in for Forge's config spec: NeoForge's stand-in under Forge's name, whose value types
 * (BooleanValue, IntValue, ConfigValue) it inherits.
 */
public class ForgeConfigSpec extends ModConfigSpec {
    public static class Builder extends ModConfigSpec.Builder {
        public Builder() {
            super(new ForgeConfigSpec());
        }

        @Override
        public ForgeConfigSpec build() {
            return (ForgeConfigSpec) super.build();
        }
    }
}
