// Stand-in for the Kotlin stdlib's TimeSource: marks the current time.
package time;

public interface TimeSource {
    ValueTimeMark markNow();
}
