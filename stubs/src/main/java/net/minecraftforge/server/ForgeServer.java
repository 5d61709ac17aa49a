package net.minecraftforge.server;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.StandInServer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;

/**
 * Stand-in Forge server: reads the mod id from META-INF/mods.toml, constructs the @Mod class with
 * no arguments and posts each catch as an ItemFishedEvent on MinecraftForge.EVENT_BUS.
 */
public class ForgeServer extends StandInServer {
    public ForgeServer(Path gameDir) {
        super(gameDir, "META-INF/mods.toml", Mod.class);
    }

    /** Arguments: the @Mod class and the number of catches; the game folder is this one. */
    public static void main(String[] args) throws Exception {
        new ForgeServer(Path.of("")).start(args);
    }

    @Override
    protected List<ForgeConfigSpec> construct(Class<?> modClass) throws ReflectiveOperationException {
        modClass.getConstructor().newInstance();
        return ModLoadingContext.get().configs;
    }

    @Override
    protected boolean post(Player player) {
        return MinecraftForge.EVENT_BUS.post(new ItemFishedEvent(player));
    }
}
