package app.lifecycle;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * An abstract main dispatcher with delay support. Subclasses supply getImmediate.
 */
public abstract class ImmediateDispatcher extends MainCoroutineDispatcher implements Delay
{
    public abstract ImmediateDispatcher getImmediate();
}
