// Stand-in for BlandUI's widget: a label and a value, drawn as one line of text.
package dev.pelbebex.blandui.widget;

public abstract class BlandWidget {

    public final String label;

    protected BlandWidget(String label) {
        this.label = label;
    }

    protected abstract String value();

    @Override
    public String toString() {
        return this.label + ": " + value();
    }
}
