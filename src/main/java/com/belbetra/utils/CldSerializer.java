/*
 * Packs 16-, 32- and 64-bit integers into bytes least significant first and reads them back, with
 * signed and unsigned variants. Each width has one form that allocates a new array and one that
 * works at an offset inside a caller's buffer. Offset writers return false and leave the buffer
 * untouched when it is null or shorter than start plus the width, and readers return 0 in that
 * case. Unsigned 32- and 16-bit values are carried in the next wider Java type so their whole
 * range stays non-negative. Two small helpers format a second count as a clock string and copy an
 * array into a list.
 */
package com.belbetra.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Little-endian conversion between numbers and byte arrays, plus a few small helpers.
 */
public class CldSerializer {

    /**
     * Fills eight bytes, least significant first; for 0x0102030405060708L the array is 08 07 06 05
     * 04 03 02 01.
     */
    public static byte[] longToBytes(long ui) {
        byte[] buf = new byte[8];        
        buf[0] = (byte)((ui & 0x00000000000000FFL) >> 0);
        buf[1] = (byte)((ui & 0x000000000000FF00L) >> 8);
        buf[2] = (byte)((ui & 0x0000000000FF0000L) >> 16);
        buf[3] = (byte)((ui & 0x00000000FF000000L) >> 24);
        buf[4] = (byte)((ui & 0x000000FF00000000L) >> 32);
        buf[5] = (byte)((ui & 0x0000FF0000000000L) >> 40);
        buf[6] = (byte)((ui & 0x00FF000000000000L) >> 48);
        // The shift is arithmetic and drags the sign bit down, but the byte cast keeps only the
        // low eight bits, so negative values still yield the correct top byte.
        buf[7] = (byte)((ui & 0xFF00000000000000L) >> 56);
        return buf;
    }
    
    /**
     * Writes the same eight-byte layout at start instead of allocating; returns false and writes
     * nothing if buf is null or has fewer than start + 8 bytes.
     */
    public static boolean longToBytes(long ui, byte[] buf, int start) {
        if (buf == null || buf.length < start + 8) {
            return false;
        }       
        for (int i = 0; i < 8; i++) {
            buf[start + i] = (byte)((ui & 0x00000000000000FFL));
            // Shifting the local copy brings the next byte into the low position for the following
            // iteration; the caller's value is unaffected.
            ui = ui >> 8;
        }
        return true;
    }
    
    /**
     * A null or too-short array yields 0, which cannot be told apart from a stored zero.
     */
    public static long bytesToLong(byte[] buf) {
        long off = 0L;
        if (buf != null && buf.length >= 8) {
            // Each byte is masked with 0xFF before widening so a negative byte does not
            // sign-extend over the higher ones, and the cast to long comes before the shift
            // because an int shift by 32 or more would wrap.
            off = ((buf[0] & 0x000000FF) | 
               ((long)(buf[1] & 0xFF) << 8) |                   
               ((long)(buf[2] & 0xFF) << 16) |
               ((long)(buf[3] & 0xFF) << 24) |
               ((long)(buf[4] & 0xFF) << 32) |
               ((long)(buf[5] & 0xFF) << 40) |
               ((long)(buf[6] & 0xFF) << 48) |
               ((long)(buf[7] & 0xFF) << 56)); 
        }
        return off;
    }
    
    /**
     * Same decoding as above, reading the eight bytes from start onward.
     */
    public static long bytesToLong(byte[] buf, int start) {
        long off = 0L;
        if (buf != null && buf.length >= start + 8) {
            off = (buf[start] & 0x000000FF) |
                  ((long)(buf[start + 1] & 0xFF) << 8) |                   
                  ((long)(buf[start + 2] & 0xFF) << 16) |
                  ((long)(buf[start + 3] & 0xFF) << 24) |
                  ((long)(buf[start + 4] & 0xFF) << 32) |
                  ((long)(buf[start + 5] & 0xFF) << 40) |
                  ((long)(buf[start + 6] & 0xFF) << 48) |
                  ((long)(buf[start + 7] & 0xFF) << 56); 
        }
        return off;
    }
    
    
    /**
     * Four bytes, least significant first; -1 gives FF FF FF FF.
     */
    public static byte[] intToBytes(int value) {
        byte[] buf = new byte[4];
        buf[0] = (byte)((value & 0x000000FF) >> 0);
        buf[1] = (byte)((value & 0x0000FF00) >> 8);
        buf[2] = (byte)((value & 0x00FF0000) >> 16);
        buf[3] = (byte)((value & 0xFF000000) >> 24);
        return buf;
    }
    
    /**
     * Takes a long but stores only its low 32 bits; e.g. 0x100000001L stores 01 00 00 00.
     */
    public static boolean intToBytes(long value, byte[] buf, int start) {
        if (buf == null || buf.length < start + 4) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            buf[start + i] = (byte)(value & 0x00000000000000FFL);
            value = value >> 8;
        }
        return true;
    }
    
    /**
     * Each byte is shifted as a sign-extended int and then masked down to its own byte; FF FF FF
     * FF decodes to -1.
     */
    public static int bytesToInt(byte[] buf) {
        int off = 0;
        if (buf != null && buf.length >= 4) {
            off = (buf[0] & 0x000000FF)
                  |((buf[1] << 8) & 0x0000FF00)
                  |((buf[2] << 16) & 0x00FF0000)
                  |((buf[3] << 24) & 0xFF000000);
        }
        return off;
    }
    
    public static int bytesToInt(byte[] buf, int start) {
        int off = 0;
        if (buf != null && buf.length >= start + 4) {
            off = (buf[start] & 0x000000FF)
                  |((buf[start + 1] << 8) & 0x0000FF00)
                  |((buf[start + 2] << 16) & 0x00FF0000)
                  |((buf[start + 3] << 24) & 0xFF000000);
        }
        return off;
    }   
    
    /**
     * Two bytes, low byte first.
     */
    public static byte[] shortToBytes(short us) {
        byte[] buf = new byte[2];
        buf[0] = (byte)((us & 0x00FF) >> 0);
        buf[1] = (byte)((us & 0xFF00) >> 8);
        return buf;
    }

    public static boolean shortToBytes(short us, byte[] buf, int start) {
        if (buf == null || buf.length < start + 2) {
            return false;
        }
        buf[start] = (byte)(us & 0x00FF);
        buf[start + 1] = (byte)((us & 0xFF00) >> 8);
        return true;        
    }

    /**
     * The result is cast back to short, so FF FF reads as -1, whereas bytesToUshort returns 65535
     * for the same bytes.
     */
    public static short bytesToShort(byte[] buf) {
        short off = 0;
        if (buf != null && buf.length >= 2) {
            off =(short)((buf[0] & 0x000000FF)
                  |((buf[1] << 8) & 0x0000FF00));
        }
        return off;
    }

    public static short bytesToShort(byte[] buf, int start) {
        short off = 0;
        if (buf != null && buf.length >= start + 2) {
            off =(short)((buf[start] & 0x000000FF)
                  |((buf[start + 1] << 8) & 0x0000FF00));
        }
        return off;
    }

    /**
     * Only the low four bytes of the long are kept, so 4294967295L gives FF FF FF FF.
     */
    public static byte[] uintToBytes(long ui) {
        byte[] buf = new byte[4];
        buf[0] = (byte)((ui & 0x00000000000000FFL) >> 0);
        buf[1] = (byte)((ui & 0x000000000000FF00L) >> 8);
        buf[2] = (byte)((ui & 0x0000000000FF0000L) >> 16);
        buf[3] = (byte)((ui & 0x00000000FF000000L) >> 24);
        return buf;
    }

    public static boolean uintToBytes(long ui, byte[] buf, int start) {
        if (buf == null || buf.length < start + 4) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            buf[start + i] = (byte)(ui & 0x00000000000000FFL);
            ui = ui >> 8;
        }
        return true;        
    }

    /**
     * Every byte is masked before widening, so the result stays in 0..4294967295; FF FF FF FF
     * reads as 4294967295 rather than -1.
     */
    public static long bytesToUint(byte[] buf) {
        long off = 0L;
        if (buf != null && buf.length >= 4) {
            off = (buf[0] & 0x000000FF) |
                  ((long)(buf[1] & 0xFF) << 8) |                   
                  ((long)(buf[2] & 0xFF) << 16) |
                  ((long)(buf[3] & 0xFF) << 24);
        }
        return off;        
    }

    public static long bytesToUint(byte[] buf, int start) {
        long off = 0L;
        if (buf != null && buf.length >= start + 4) {
            off = (buf[start] & 0x000000FF) |
                  ((long)(buf[start + 1] & 0xFF) << 8) |                   
                  ((long)(buf[start + 2] & 0xFF) << 16) |
                  ((long)(buf[start + 3] & 0xFF) << 24);
        }
        return off;
    }

    /**
     * Keeps only the low 16 bits of the int; 65535 and -1 both give FF FF.
     */
    public static byte[] ushortToBytes(int us) {
        byte[] buf = new byte[2];
        buf[0] = (byte)((us & 0x00FF) >> 0);
        buf[1] = (byte)((us & 0xFF00) >> 8);
        return buf;
    }


    public static boolean ushortToBytes(int us, byte[] buf, int start) {
        if (buf == null || buf.length < start + 2) {
            return false;
        }
        for (int i = 0; i < 2; i++) {
            buf[start + i] = (byte)((us & 0x00FF));
            us = us >> 8;
        }
        return true;        
    }
    

    /**
     * The result lies in 0..65535 because the high byte is masked after shifting.
     */
    public static int bytesToUshort(byte[] buf) {
        int off = 0;
        if (buf != null && buf.length >= 2) {
            off = (buf[0] & 0x000000FF)
                  |((buf[1] << 8) & 0x0000FF00);
        }
        return off;
    }

    public static int bytesToUshort(byte[] buf, int start) {
        int off = 0;
        if (buf != null && buf.length >= start + 2) {
            off = (buf[start] & 0x000000FF)
                  |((buf[start + 1] << 8) & 0x0000FF00);
        }
        return off;        
    }

    /**
     * Formats a number of seconds as HH:mm:ss; whole days are added to the hours.
     */
    public static String timeFormat(int time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        // Formatting in UTC keeps the epoch milliseconds as a plain duration, with no zone offset.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Multiplying by 1000L promotes to long so large second counts do not overflow as int
        // milliseconds.
        String str = simpleDateFormat.format(time * 1000L);
        // The formatter wraps hours at 24, so whole days are added back: 90061 s formats as
        // 01:01:01 with day 1, giving 25:01:01.
        int day = time / 86400;
        if (day != 0) {
            String[] array = str.split(":");
            str = day * 24 + Integer.valueOf(array[0]) + ":" + array[1] + ":" + array[2];
        }
        return str;
    }

    /**
     * Null or empty input returns null rather than an empty list, so callers must check for null.
     */
    public static List<String> stringsToList(String[] strs) {
        List<String> temp = null;
        if (strs != null && strs.length != 0) {
            temp = new ArrayList<String>();
            for (int i = 0; i < strs.length; i++) {
                temp.add(strs[i]);
            }
        }
        return temp;
    }
}
