// Stand-in for the kind of a downloaded Lottie file, with its cache file extension.
package app.support;

public enum FileKind {
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    FileKind(String extension) {
        this.extension = extension;
    }
}
