// Stand-in for the request manager factory under the name the library copies use: Glide's RequestManagerFactory.
package manager;

import com.bumptech.glide.manager.RequestManagerRetriever;

public interface ManagerFactory extends RequestManagerRetriever.RequestManagerFactory {
}
