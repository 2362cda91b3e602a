/*
 * Loads and saves the settings as a JSON5 file in the loader's config directory through a YACL
 * handler. The static block loads the file when the class is first initialised, so getInstance
 * returns the stored values. Changes made to fields stay in memory until save is called.
 */
package dev.pelbebex.hsgfishingtimer.config;

import dev.isxander.yacl3.config.v2.api.ConfigClassHandler;
import dev.isxander.yacl3.config.v2.api.SerialEntry;
import dev.isxander.yacl3.config.v2.api.serializer.GsonConfigSerializerBuilder;
import dev.pelbebex.hsgfishingtimer.HSGFishingTimer;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.resources.Identifier;

public class ModConfig {

    private static final ConfigClassHandler<ModConfig> HOLDER = ConfigClassHandler
            .createBuilder(ModConfig.class)
            .id(Identifier.fromNamespaceAndPath(HSGFishingTimer.MOD_ID, "main"))
            .serializer(config -> GsonConfigSerializerBuilder.create(config)
                    .setPath(FabricLoader.getInstance().getConfigDir()
                    .resolve(HSGFishingTimer.MOD_ID + ".json5"))
                    .setJson5(true).build()).build();

    public static ModConfig getInstance() {
        return HOLDER.instance();
    }

    public static void save() {
        HOLDER.save();
    }

    @SerialEntry
    public CfgFishingTimer cfgFishingTimer = new CfgFishingTimer();

    static {
        // HOLDER is declared above this block, so it is already built when load runs.
        HOLDER.load();
    }

}
