// Stand-in for BlandUI's switch: a click flips it and hands the new state on.
package dev.pelbebex.blandui.widget;

import java.util.function.Consumer;

public class BlandSwitch extends BlandWidget {

    private boolean toggled;
    private final Consumer<Boolean> onToggle;

    public BlandSwitch(boolean toggled, Consumer<Boolean> onToggle, String label) {
        super(label);
        this.toggled = toggled;
        this.onToggle = onToggle;
    }

    public void click() {
        this.toggled = !this.toggled;
        this.onToggle.accept(this.toggled);
    }

    @Override
    protected String value() {
        return this.toggled ? "on" : "off";
    }
}
