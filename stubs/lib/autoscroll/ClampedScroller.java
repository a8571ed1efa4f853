// Stand-in for androidx.core's auto-scroll ramp (its fields are private there): a speed from 0 to 1 that ramps up after start and down after stop.
package autoscroll;

public final class ClampedScroller {
    public int rampUpDuration;
    public int effectiveRampDown;
    public float targetVelocityX;
    public float targetVelocityY;
    public long startTime = Long.MIN_VALUE;
    // -1 while no stop has been asked for
    public long stopTime = -1L;
    public long deltaTime;
    // The ramp value reached when the stop was asked for
    public float stopValue;
    public int deltaX;
    public int deltaY;

    public ClampedScroller(int rampUpDuration, int rampDownDuration) {
        this.rampUpDuration = rampUpDuration;
        this.effectiveRampDown = rampDownDuration;
    }

    // Before stopTime the value climbs to 0.5 over rampUpDuration; after it, it goes from
    // 1 - stopValue up to 1 over effectiveRampDown.
    public float getValueAt(long currentTime) {
        if (currentTime < startTime) {
            return 0.0f;
        }
        if (stopTime < 0 || currentTime < stopTime) {
            return 0.5f * fraction(currentTime - startTime, rampUpDuration);
        }
        return (1.0f - stopValue) + stopValue * fraction(currentTime - stopTime, effectiveRampDown);
    }

    private static float fraction(long elapsed, int duration) {
        if (duration <= 0) {
            return 1.0f;
        }
        return Math.max(0.0f, Math.min(1.0f, elapsed / (float) duration));
    }

    public int getDeltaX() {
        return deltaX;
    }

    public int getDeltaY() {
        return deltaY;
    }
}
