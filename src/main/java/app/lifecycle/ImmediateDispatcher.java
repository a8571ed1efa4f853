package app.lifecycle;

import coroutines.MainDispatcherBase;
import coroutines.DelaySupport;

/**
 * An abstract main dispatcher with delay support. Subclasses supply getImmediate_2.
 */
public abstract class ImmediateDispatcher extends MainDispatcherBase implements DelaySupport
{
    public abstract ImmediateDispatcher getImmediate_2();
}
