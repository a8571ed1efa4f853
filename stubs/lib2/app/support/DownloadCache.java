// Stand-in for Lottie's network cache: downloaded animations kept as files in one folder, written under a temp name first.
package app.support;

import com.airbnb.lottie.network.FileExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DownloadCache {
    private final File directory;

    public DownloadCache(File directory) {
        this.directory = directory;
    }

    public File directory() {
        directory.mkdirs();
        return directory;
    }

    // The url with everything but letters, digits and underscores dropped, then the extension, then ".temp" for a temp file.
    public static String fileName(String url, FileExtension kind, boolean temp) {
        return "lottie_cache_" + url.replaceAll("\\W+", "") + kind.extension + (temp ? ".temp" : "");
    }

    public File writeTemp(String url, InputStream stream, FileExtension kind) throws IOException {
        File file = new File(directory(), fileName(url, kind, true));
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            stream.close();
        }
        return file;
    }
}
