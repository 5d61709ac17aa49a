package net.neoforged.neoforge.server;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.StandInServer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

/**
 * Stand-in NeoForge server: reads the mod id from META-INF/neoforge.mods.toml, constructs the @Mod
 * class with its mod bus and container, posts FMLCommonSetupEvent on that bus once the configs are
 * loaded, and posts each catch as an ItemFishedEvent on NeoForge.EVENT_BUS.
 */
public class NeoForgeServer extends StandInServer {
    private final IEventBus modBus = BusBuilder.builder().build();

    public NeoForgeServer(Path gameDir) {
        super(gameDir, "META-INF/neoforge.mods.toml", Mod.class);
    }

    /** Arguments: the @Mod class and the number of catches; the game folder is this one. */
    public static void main(String[] args) throws Exception {
        new NeoForgeServer(Path.of("")).start(args);
    }

    @Override
    protected List<ModConfigSpec> construct(Class<?> modClass) throws ReflectiveOperationException {
        ModContainer container = new ModContainer();
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        return container.configs;
    }

    @Override
    protected void setup() {
        modBus.post(new FMLCommonSetupEvent());
    }

    @Override
    protected boolean post(Player player) {
        return NeoForge.EVENT_BUS.post(new ItemFishedEvent(player)).isCanceled();
    }
}
