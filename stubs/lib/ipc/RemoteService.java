// Stand-in for the Custom Tabs service binder interface that RemoteServiceProxy talks to: its descriptor.
package ipc;

import android.os.IInterface;

public interface RemoteService extends IInterface {
    String DESCRIPTOR = "android.support.customtabs.ICustomTabsService";
}
