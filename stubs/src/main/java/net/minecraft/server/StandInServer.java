package net.minecraft.server;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.URL;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Stand-in for a game server with a mod loader, the part that the Forge and NeoForge stand-ins
 * share: it checks the mod's id against its metadata, constructs it, loads its configs from
 * config/&lt;modid&gt;-common.toml under the game folder, and lets one player in a ServerLevel fish.
 */
public abstract class StandInServer {
    private final Path gameDir;
    private final String metadata;
    private final Class<? extends Annotation> modAnnotation;
    private String modId;
    private List<? extends ModConfigSpec> configs = List.of();

    /** The metadata file declares the mod id, which the loader's @Mod annotation must repeat. */
    protected StandInServer(Path gameDir, String metadata, Class<? extends Annotation> modAnnotation) {
        this.gameDir = gameDir;
        this.metadata = metadata;
        this.modAnnotation = modAnnotation;
    }

    /** Constructs the mod and returns the configs that it registered. */
    protected abstract List<? extends ModConfigSpec> construct(Class<?> modClass) throws ReflectiveOperationException;

    /** Runs once the configs are loaded. */
    protected void setup() {
    }

    /** Posts one catch of the player on the game's event bus; true when it was canceled. */
    protected abstract boolean post(Player player);

    /** Arguments: the @Mod class and the number of catches. */
    protected void start(String[] args) throws Exception {
        load(Class.forName(args[0]));
        fish(Integer.parseInt(args[1]));
    }

    /** Refuses a mod whose @Mod id is not the one its metadata declares, else loads it. */
    public void load(Class<?> modClass) throws Exception {
        URL url = modClass.getClassLoader().getResource(metadata);
        if (url == null) {
            throw new IllegalStateException("No " + metadata + " on the class path");
        }
        List<Config> mods = new TomlParser().parse(url).get("mods");
        String declared = mods.get(0).get("modId");
        Annotation mod = modClass.getAnnotation(modAnnotation);
        modId = mod == null ? null : (String) modAnnotation.getMethod("value").invoke(mod);
        if (!declared.equals(modId)) {
            throw new IllegalStateException("Refusing " + modClass.getName() + ": its @Mod id '" + modId
                    + "' is not the mod id '" + declared + "' that " + metadata + " declares");
        }
        configs = construct(modClass);
        loadConfigs();
        setup();
    }

    /** Loads each registered config from its file, as a server start does. */
    public void loadConfigs() throws IOException {
        for (ModConfigSpec spec : configs) {
            spec.load(gameDir.resolve("config").resolve(modId + "-common.toml"));
        }
    }

    /**
     * One player in a ServerLevel fishes; a catch that no listener canceled gives the vanilla
     * catch, one cod, which stays lying in the level when the inventory is full. Prints each catch
     * and the totals in the inventory and in the level.
     */
    public void fish(int catches) {
        Player player = new Player(new ServerLevel());
        List<ItemStack> lying = player.level().items;
        Item cod = BuiltInRegistries.ITEM.getValue(new ResourceLocation("cod"));
        for (int i = 1; i <= catches; i++) {
            int before = player.inventory.size();
            int dropped = lying.size();
            boolean canceled = post(player);
            ItemStack vanilla = new ItemStack(cod, 1);
            if (!canceled && !player.addItem(vanilla)) {
                player.drop(vanilla, false);
            }
            List<String> given = Stream.concat(
                    player.inventory.subList(before, player.inventory.size()).stream().map(StandInServer::name),
                    lying.subList(dropped, lying.size()).stream().map(stack -> name(stack) + " (dropped)")).toList();
            System.out.println("Catch " + i + (canceled ? " (mod): " : " (vanilla): ")
                    + (given.isEmpty() ? "nothing" : String.join(", ", given)));
        }
        System.out.println("Inventory: " + totals(player.inventory));
        System.out.println("Dropped: " + totals(lying));
    }

    private static String name(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()) + " x" + stack.getCount();
    }

    private static Map<String, Integer> totals(List<ItemStack> stacks) {
        Map<String, Integer> totals = new TreeMap<>();
        stacks.forEach(stack ->
                totals.merge(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(), stack.getCount(), Integer::sum));
        return totals;
    }
}
