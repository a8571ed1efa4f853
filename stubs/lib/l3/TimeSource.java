// Stand-in for the Kotlin stdlib's TimeSource: marks the current time.
package l3;

public interface TimeSource {
    ValueTimeMark markNow();
}
