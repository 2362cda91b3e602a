// Stand-in for BlandUI's screen: lays out its panels when opened, draws each widget as a line of text over what was
// drawn before it, and closes back to its parent.
package dev.pelbebex.blandui.screen;

import dev.pelbebex.blandui.panel.BlandPanel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

public abstract class BlandScreen extends Screen {

    public final List<BlandPanel> panels = new ArrayList<>();
    private final Screen parent;

    protected BlandScreen(Screen parent) {
        this.parent = parent;
    }

    public abstract void initLayout();

    public void addRootPanel(BlandPanel panel) {
        this.panels.add(panel);
    }

    @Override
    public void init() {
        this.panels.clear();
        initLayout();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
        this.panels.forEach(panel -> panel.widgets.forEach(widget -> graphics.text(widget.toString())));
    }

    @Override
    public void onClose() {
        Minecraft.getInstance().gui.setScreen(this.parent);
    }
}
