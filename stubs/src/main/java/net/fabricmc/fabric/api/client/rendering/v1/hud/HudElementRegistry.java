// Stand-in for Fabric API's HUD element registry: the layers in drawing order, from the vanilla ones, which draw
// nothing here.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public class HudElementRegistry {

    private static final List<Identifier> IDS = new ArrayList<>(List.of(VanillaHudElements.MISC_OVERLAYS));
    private static final List<BiConsumer<GuiGraphicsExtractor, DeltaTracker>> ELEMENTS = new ArrayList<>(List.of((graphics, delta) -> {}));

    public static void attachElementAfter(Identifier after, Identifier id, BiConsumer<GuiGraphicsExtractor, DeltaTracker> element) {
        int index = IDS.indexOf(after) + 1;
        IDS.add(index, id);
        ELEMENTS.add(index, element);
    }

    public static void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        ELEMENTS.forEach(element -> element.accept(graphics, delta));
    }
}
