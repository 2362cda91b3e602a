// Stand-in for Minecraft's registry: registering prints the registry and the id.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public record Registry<T>(String name) {

    public static <T> T register(Registry<? super T> registry, Identifier id, T value) {
        // Stores nothing, unlike the game's registry.
        System.out.println("registered " + registry.name() + " " + id);
        return value;
    }
}
