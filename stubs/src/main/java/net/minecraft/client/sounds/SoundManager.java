// Stand-in for Minecraft's sound manager: prints each sound played with its volume and the file that its
// namespace's sounds.json names for it.
package net.minecraft.client.sounds;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.Identifier;

public class SoundManager {

    /**
     * Plays nothing, unlike the game: it prints the sound and only the first file that sounds.json
     * lists for it, marked when that file is absent.
     */
    public void play(SoundInstance sound) {
        Identifier id = sound.location();
        ClassLoader resources = getClass().getClassLoader();
        JsonObject event;
        try (Reader in = new InputStreamReader(resources.getResourceAsStream("assets/" + id.namespace() + "/sounds.json"))) {
            event = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject(id.path());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String file = "(not in sounds.json)";
        if (event != null) {
            String[] name = event.getAsJsonArray("sounds").get(0).getAsString().split(":");
            file = "assets/" + name[0] + "/sounds/" + name[1] + ".ogg";
            if (resources.getResource(file) == null) file += " (missing)";
        }
        System.out.println("sound " + id + " volume " + sound.volume() + " file " + file);
    }
}
