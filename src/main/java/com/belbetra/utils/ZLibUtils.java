package com.belbetra.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * zlib压缩、解压。
 */
public class ZLibUtils {

    /**
     * 压缩
     * @param data 原数据
     * @return zlib数据
     */
    public static byte[] compress(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        // This is only a starting size; the stream grows past data.length when the data does not
        // shrink.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        byte[] buf = new byte[1024];
        // Because finish() was called first, deflate flushes all output and finished() becomes
        // true at the end.
        while (!deflater.finished()) {
            bos.write(buf, 0, deflater.deflate(buf));
        }
        // Frees the native zlib memory; this Deflater cannot be used afterwards.
        deflater.end();
        return bos.toByteArray();
    }

    /**
     * 解压
     * @param data zlib数据
     * @return 原数据；数据有误时返回已解出的部分
     */
    public static byte[] decompress(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        byte[] buf = new byte[1024];
        try {
            while (!inflater.finished()) {
                int len = inflater.inflate(buf);
                // Truncated input or a stream needing a preset dictionary returns 0 bytes on every
                // call. Breaking here stops an endless loop and keeps what was decoded so far.
                if (len == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                bos.write(buf, 0, len);
            }
        } catch (DataFormatException e) {
            e.printStackTrace();
        }
        // Reached on success, on truncation and on bad data alike, so native memory is released in
        // each case.
        inflater.end();
        return bos.toByteArray();
    }
}
