package net.minecraft.world.level;

/**
 * Stand-in for the game's world, as a client sees it.
 */
public class Level {
}
