// Stand-in for Minecraft's GUI drawer: records each texture drawn and the rectangle it lands on in window pixels,
// through the JOML pose, and each line of text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {

    public final List<String> lines = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return this.pose;
    }

    /**
     * Draws nothing, unlike the game: it only appends a text line with the rectangle in window
     * pixels, and ignores pipeline, u and v.
     */
    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int regionWidth, int regionHeight) {
        int guiScale = Minecraft.getInstance().getWindow().getGuiScale();
        Vector2f from = this.pose.transformPosition(x, y, new Vector2f()).mul(guiScale);
        Vector2f to = this.pose.transformPosition(x + width, y + height, new Vector2f()).mul(guiScale);
        boolean found = getClass().getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) != null;
        this.lines.add("draw " + texture + " at " + Math.round(from.x) + "," + Math.round(from.y)
                + " size " + Math.round(to.x - from.x) + "x" + Math.round(to.y - from.y)
                + (regionWidth < 0 ? " mirrored" : "") + (found ? "" : " (texture missing)"));
    }

    public void text(String text) {
        this.lines.add(text);
    }
}
