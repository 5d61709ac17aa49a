package net.minecraft.server.level;

import net.minecraft.world.level.Level;

/**
 * Stand-in for the game's world on the server.
 */
public class ServerLevel extends Level {
}
