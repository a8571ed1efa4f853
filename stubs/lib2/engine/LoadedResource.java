// Stand-in for a loaded resource under the name the library copies use: Glide's Resource.
package engine;

import com.bumptech.glide.load.engine.Resource;

public interface LoadedResource extends Resource<Object> {
}
