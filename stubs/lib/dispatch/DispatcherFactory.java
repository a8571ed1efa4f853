// Stand-in for the coroutines main-dispatcher factory type: tells its load priority.
package dispatch;

public interface DispatcherFactory {
    int getLoadPriority();
}
