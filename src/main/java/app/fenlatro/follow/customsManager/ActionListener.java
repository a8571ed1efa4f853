/*
 * Declares a single no-argument callback, run(), that implementers supply as an action.
 */
package app.fenlatro.follow.customsManager;

public interface ActionListener {
    void run();
}
