// Stand-in for BlandUI's sliders: a move keeps the value inside the range and hands it on.
package dev.pelbebex.blandui.widget;

import java.util.function.DoubleConsumer;

import net.minecraft.network.chat.Component;

public abstract class BlandSlider extends BlandWidget {

    protected BlandSlider(Component label) {
        super(label.getString());
    }

    public abstract void moveTo(double value);

    public static class Double extends BlandSlider {

        private final double min;
        private final double max;
        private final DoubleConsumer onChange;
        private double value;

        public Double(Component label, double value, DoubleConsumer onChange) {
            this(label, value, 0, 1, onChange);
        }

        public Double(Component label, double value, double min, double max, DoubleConsumer onChange) {
            super(label);
            this.value = value;
            this.min = min;
            this.max = max;
            this.onChange = onChange;
        }

        @Override
        public void moveTo(double value) {
            this.value = Math.clamp(value, this.min, this.max);
            this.onChange.accept(this.value);
        }

        @Override
        protected String value() {
            return String.valueOf(this.value);
        }
    }
}
