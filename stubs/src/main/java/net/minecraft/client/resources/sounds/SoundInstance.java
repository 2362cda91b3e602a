// Stand-in for Minecraft's sound instance: what the sound manager reads of a sound to play.
package net.minecraft.client.resources.sounds;

import java.util.Random;

import net.minecraft.resources.Identifier;

public interface SoundInstance {

    /**
     * Only NONE; the game also has LINEAR.
     */
    enum Attenuation { NONE }

    Identifier location();

    float volume();

    static Random createUnseededRandom() {
        return new Random();
    }
}
