// Stand-in for Minecraft's screen, such as the inventory: drawn over the HUD each frame, closed back to none.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class Screen {

    public void init() {}

    /**
     * Draws nothing here, unlike the game's screens.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {}

    public void onClose() {
        Minecraft.getInstance().gui.setScreen(null);
    }
}
