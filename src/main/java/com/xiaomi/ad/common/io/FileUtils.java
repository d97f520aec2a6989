/*
 * Reads a whole file into a String, and writes a String or byte array over a file, replacing any
 * earlier content. Each call opens its own stream and closes it quietly in a finally block.
 * writeString appends a fixed suffix to the value and then hands the bytes to writeBytes. Failures
 * come back as a null or false result rather than an exception.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    /**
     *  从文件中读取字符串<br>
     * @return content file中的内容
     */
    public static String readString(File file){
        if(file == null) return null;
        FileInputStream in = null;
        try{
            in = new FileInputStream(file);
            // The buffer is sized by available(), which for a local file stream is the bytes left
            // to read. One read then fills it, and the bytes are decoded with the platform default
            // charset.
            byte[] buff = new byte[in.available()];
            in.read(buff);
            return new String(buff);
        }catch(IOException e){
            e.printStackTrace();

        }finally {
            IoUtils.closeQuietly(in);
        }
        return null;
    }

    /**
     * 将字符串写（注意是覆盖的方式写而非追加方式） 写入file文件<br>
     */
    public static boolean writeString(String value,File file){
        if(value == null){
            return false;
        }
        // The bytes written are the value followed by the decoded suffix, so a value "ab" is
        // stored as "ab" plus that suffix.
        final String content = new StringBuilder().append(value).append(HexDecryptUtils.decrypt(new byte[]{-81}, 165)).toString();
        return writeBytes(content.getBytes(), file);
    }

    /**
     * 将byte数组写入某个文件<br>
     */
    public static boolean writeBytes(byte[] bytes,File file){
        if(bytes == null){
            return false;
        }
        FileOutputStream out = null;
        try{
            out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
            return true;
        }catch(Exception e){
            MLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 0),Base64DecryptUtils.decrypt(new byte[]{}, 199), e);
            // Opening the stream has already truncated the file, so a failed write deletes it
            // rather than leave partial content.
            if (file.exists()) {
                file.delete();
            }
            return false;
        }
        finally{
            IoUtils.closeQuietly(out);
        }
    }

}
