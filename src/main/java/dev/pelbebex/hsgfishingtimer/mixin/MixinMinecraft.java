package dev.pelbebex.hsgfishingtimer.mixin;

import dev.pelbebex.hsgfishingtimer.config.ModConfig;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class MixinMinecraft {
    /**
     * Injected at HEAD so the config is written before the client's shutdown proceeds.
     */
    @Inject(method = "close", at = @At("HEAD"))
    private void hsgfishingtimer$saveConfig(CallbackInfo ci) {
        ModConfig.save();
    }
}
