package com.tencent.qqmusiccommon.util;

import java.io.File;

/**
 * A folder of the app's files (album pictures, lyrics): names are resolved against basePath,
 * which always ends with "/".
 */
public class MusicFile {
    public final String basePath;

    public MusicFile(String basePath) {
        this.basePath = basePath.endsWith("/") ? basePath : basePath + "/";
    }

    public String resolvePath(String name) {
        return basePath + name;
    }

    public File getFile(String name) {
        return new File(resolvePath(name));
    }
}
