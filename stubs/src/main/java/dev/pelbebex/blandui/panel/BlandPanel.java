// Stand-in for BlandUI's panel: widgets in the order they were laid out; the width is not used here.
package dev.pelbebex.blandui.panel;

import dev.pelbebex.blandui.widget.BlandWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class BlandPanel {

    public final List<BlandWidget> widgets = new ArrayList<>();

    public static BlandPanel fixedWidth(int width) {
        return new BlandPanel();
    }

    public BlandPanel layoutWidgets(Consumer<BlandPanel> layout) {
        layout.accept(this);
        return this;
    }

    public void addWidget(BlandWidget widget) {
        this.widgets.add(widget);
    }
}
