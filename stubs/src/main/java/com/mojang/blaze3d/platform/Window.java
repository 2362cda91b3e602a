// Stand-in for the game window: its size in pixels and its integer GUI scale.
package com.mojang.blaze3d.platform;

public class Window {

    public int width = 1920;
    public int height = 1080;
    public int guiScale = 2;

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getGuiScale() {
        return this.guiScale;
    }
}
