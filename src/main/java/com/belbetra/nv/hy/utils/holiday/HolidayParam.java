/*
 * Reads and writes the holiday table as a binary file named Holiday.cld in a given directory. The
 * layout is a 16-byte description and an 8-byte version, both zero-padded, then a big-endian int
 * downloadDate, then (date, type) int pairs until end of file. load keeps the data only when both
 * header fields match the ones built in initHeader and at least one pair was read; save writes
 * whatever HolidayInfo was last set.
 */
package com.belbetra.nv.hy.utils.holiday;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class HolidayParam {

    /**
     * Fixed-size byte fields; shorter text leaves trailing zero bytes, which are compared and
     * written as part of the header.
     */
    private class Header {
        byte[] desc;
        byte[] version;
    }
    
    private Header fileHeader;
    private HolidayInfo holidayInfo;
    private String filePath;
    
    
    private String getFileName() {
        // With a null directory the name is null, and the stream constructors then throw a
        // NullPointerException, which load and save catch and print.
        return null != filePath ? (filePath + "/Holiday.cld") : null;
    }
    
    /**
     * Copies from index 0; dump must hold at least length bytes or arraycopy throws.
     */
    private void copyBytes(byte[] src , byte[] dump, int length) {
        System.arraycopy(src, 0, dump, 0, length);
    }
    
    /**
     * Both arrays must have at least length bytes; returns true for length 0.
     */
    private boolean compareBytes(byte[] src , byte[] dump, int length) {
        boolean eq = true;
        for (int i=0; i<length; i++) {
            if (src[i] != dump[i]) {
                eq = false;
                break;
            }
        }
        
        return eq;
    }
    
    /**
     * Falls back to the platform default charset if US-ASCII is reported unsupported.
     */
    private byte[] stringToAscII(String str) {
        byte[] arrId = null;
        try {
            arrId = str.getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e1) {
            arrId = str.getBytes();
        }
        
        return arrId;
    }
    
    private void initHeader() {
        fileHeader = new Header();
        fileHeader.desc = new byte[16];
        fileHeader.version = new byte[8];

        String desc = "CarelandHoliday";
        byte[] arrId = stringToAscII(desc);
        // The 15-character description fits in 16 bytes, leaving the last byte zero; the 3-byte
        // version leaves 5 zero bytes.
        copyBytes(arrId, fileHeader.desc, arrId.length);
        
        String version = "1.0";
        arrId = stringToAscII(version);
        copyBytes(arrId, fileHeader.version, arrId.length);
    }
    
    
    /*
     * 构造函数
     * 
     * */
    public HolidayParam(String in_filePath) {
        filePath = in_filePath;
        initHeader();
    }
    
    public int load() {
        String filename = getFileName();
        
        int ret = -1;
        
        FileInputStream in = null;
        BufferedInputStream bin = null;
        DataInputStream din = null;
        
        ArrayList<Integer> arrDate = new ArrayList<Integer>();
        ArrayList<Integer> arrType = new ArrayList<Integer>();
        
        int downloadDate = -1;
        
        try {
            in =  new FileInputStream(filename);
            bin = new BufferedInputStream(in);
            byte[] desc = new byte[16];
            byte[] version = new byte[8];
            din = new DataInputStream(bin);

            din.read(desc, 0, desc.length);
            din.read(version, 0, version.length);
            
            // A header mismatch throws nothing, so ret stays -1 and no records are read.
            if (compareBytes(desc, fileHeader.desc, desc.length) && 
                    compareBytes(version, fileHeader.version, version.length)) {
                
                downloadDate = din.readInt();
                
                // records are read until the end of the file is reached
                while (true) {
                    int date = din.readInt(); 
                    int type = din.readInt();
                    arrDate.add(date);
                    arrType.add(type);
                }
            }
        } catch (EOFException e1) {
            // A file holding only a header and downloadDate yields no records and returns -1; a
            // trailing date without its type is dropped, because both reads happen before either
            // add.
            if (arrDate.size() > 0) {
                HolidayInfo tmp = new HolidayInfo();
                tmp.holiday = new HolidayInfo.HolidayData[arrDate.size()];
                for (int i=0; i<arrDate.size(); i++) {
                    // HolidayData is an inner class, so each entry needs the enclosing tmp
                    // instance to be created.
                    tmp.holiday[i] = tmp.new HolidayData();
                    tmp.holiday[i].date = arrDate.get(i);
                    tmp.holiday[i].type = arrType.get(i);
                }
                
                tmp.downloadDate = downloadDate;
                holidayInfo = tmp;
                ret = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (din != null) {
                    // Closing the outermost stream also closes the buffered and file streams
                    // beneath it.
                    din.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        return ret;
    }

    
    public int save() {
        String filename = getFileName();
        
        FileOutputStream out = null;
        BufferedOutputStream bout = null;
        DataOutputStream dout = null;
        
        try {
            // Opening truncates any existing file before the new content is written.
            out =  new FileOutputStream(filename);
            bout = new BufferedOutputStream(out);
            dout = new DataOutputStream(bout);

            dout.write(fileHeader.desc, 0, fileHeader.desc.length);
            dout.write(fileHeader.version, 0, fileHeader.version.length);
            // holidayInfo must have been set first; a null one throws, the exception is printed,
            // and 0 is still returned.
            dout.writeInt(holidayInfo.downloadDate);
            
            for (int i=0; i<holidayInfo.holiday.length; i++) {
                dout.writeInt(holidayInfo.holiday[i].date);
                dout.writeInt(holidayInfo.holiday[i].type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dout != null) {
                    // Closing flushes the buffered output to the file; an error here is printed,
                    // not returned.
                    dout.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        return 0;
    }
    
    
    /**
     * Takes effect on the next load or save, since the file name is built on each call.
     */
    public void setFilePath(String filepath) {
        this.filePath = filepath;
    }

    public HolidayInfo getHolidayInfo() {
        return holidayInfo;
    }

    public void setHolidayInfo(HolidayInfo info) {
        holidayInfo = info;
    }
    
}
