// Stand-in for Cronet's file-channel source that FileUploadProvider opens lazily.
package org.chromium.net;

import java.io.IOException;
import java.nio.channels.FileChannel;

public interface FileChannelProvider {
    FileChannel getChannel() throws IOException;
}
