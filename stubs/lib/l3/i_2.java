// Stand-in for the Kotlin stdlib's TimeSource: marks the current time.
package l3;

public interface i_2 {
    g_2 a();
}
