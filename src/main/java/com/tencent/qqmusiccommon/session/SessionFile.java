package com.tencent.qqmusiccommon.session;

import com.tencent.qqmusiccommon.Setting;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 将用户的userId存储在文件当中。
 * 当SessionTable中没有记录时，就从这里获取之前的Session信息。
 */
class SessionFile {

    final Session session;

    final String fileName;

    /**
     * The passed session is stored but neither method reads it. Every instance uses the same file
     * name under the setting root path.
     */
    SessionFile(Session session) {
        this.session = session;
        fileName = "qmSfile";
    }

    // 把session的信息写入到File中
    void writeSessionFile(Session session) {

        // 如果新session中没有userid，则不更新sessionfile
        if (session == null || session.getUserId() == null) {
            return;
        }

        // The name is appended directly, so the root path must end with a separator.
        File file = new File(Setting.getSetting().getRootPath() + fileName);

        RandomAccessFile raf = null;
        // Creates the file when needed and writes the current userId over any earlier one.
        // writeUTF stores a two-byte length followed by modified UTF-8.
        if (file != null) {
            try {
                file.createNewFile();
                raf = new RandomAccessFile(file, "rw");
                raf.writeUTF(session.getUserId());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (raf != null)
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    // 把session的信息从文件中读取出来
    public Session readSessionFile() {
        Session session = null;
        File file = new File(Setting.getSetting().getRootPath() + fileName);

        RandomAccessFile raf = null;
        // Returns null when the file does not exist or an IOException occurs, so callers must
        // handle null.
        if (file != null && file.exists()) {
            try {
                file.createNewFile();
                raf = new RandomAccessFile(file, "rw");
                String uin = raf.readUTF();
                if (uin != null) {
                    session = new Session();
                    session.setUserId(uin);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (raf != null)
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
        return session;
    }
}
