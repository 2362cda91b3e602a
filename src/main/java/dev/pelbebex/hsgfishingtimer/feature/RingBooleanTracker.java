/*
 * Keeps a sliding count of true values over the last windowSize ticks in a circular byte buffer.
 * Until the buffer fills, count grows and nothing is subtracted; after that, each tick first
 * removes the value it overwrites. reset leaves the old bytes in place, and this has no effect on
 * the count because count restarts at zero.
 */
package dev.pelbebex.hsgfishingtimer.feature;

public class RingBooleanTracker {

    private final int windowSize;
    private final byte[] buf;
    private int ptr = 0;
    private int count = 0;
    private int sum = 0;

    public RingBooleanTracker(int windowSize) {
        this.windowSize = windowSize;
        this.buf = new byte[windowSize];
    }

    public void tick(boolean b) {
        final byte val = (byte) (b ? 1 : 0);

        if (this.count >= this.windowSize) {
            this.sum -= buf[this.ptr];
        } else {
            this.count++;
        }

        this.buf[this.ptr] = val;
        this.sum += val;

        this.ptr = (this.ptr + 1) % this.windowSize;
    }

    public int getSum() {
        return this.sum;
    }

    public void reset() {
        this.ptr = 0;
        this.count = 0;
        this.sum = 0;
    }

}
