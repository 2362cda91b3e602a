// Stand-in for Minecraft's plain sound instance.
package net.minecraft.client.resources.sounds;

import java.util.Random;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

public record SimpleSoundInstance(Identifier location, SoundSource source, float volume, float pitch, Random random,
        boolean looping, int delay, SoundInstance.Attenuation attenuation, double x, double y, double z, boolean relative)
        implements SoundInstance {}
