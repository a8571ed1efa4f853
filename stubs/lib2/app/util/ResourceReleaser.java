// Stand-in for a holder of a resource to let go of: release closes it.
package app.util;

public final class ResourceReleaser {
    private final AutoCloseable resource;

    public ResourceReleaser(AutoCloseable resource) {
        this.resource = resource;
    }

    public static void release(ResourceReleaser releaser) {
        try {
            releaser.resource.close();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
