// Stand-in for the request manager tree node of a fragment manager: the managers of its fragments and their children.
package manager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.support.TaskHolder;

public final class ChildTreeNode implements RequestManagerTreeNode {
    private final TaskHolder retriever;
    private final FragmentManager childFragmentManager;

    public ChildTreeNode(TaskHolder retriever, FragmentManager childFragmentManager) {
        this.retriever = retriever;
        this.childFragmentManager = childFragmentManager;
    }

    @Override
    public Set<RequestManager> getDescendants() {
        Set<RequestManager> result = new HashSet<>();
        collect(childFragmentManager, result);
        return result;
    }

    private void collect(FragmentManager fragmentManager, Set<RequestManager> result) {
        if (fragmentManager == null) return;
        Map<?, ?> managers = (Map<?, ?>) retriever.data;
        for (Fragment fragment : fragmentManager.getFragments()) {
            RequestManager manager = (RequestManager) managers.get(fragment.getLifecycle());
            if (manager != null) result.add(manager);
            collect(fragment.getChildFragmentManager(), result);
        }
    }
}
