// Stand-in for the Custom Tabs session callback binder that RemoteServiceProxy sends to the service.
package session;

import android.os.IInterface;

public interface SessionCallback extends IInterface {
}
