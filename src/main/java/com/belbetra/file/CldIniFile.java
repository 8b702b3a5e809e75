package com.belbetra.file;

import com.belbetra.base.CldBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * INI配置文件读取：[section]分节，key=value，以;或#开头的行为注释。
 */
public class CldIniFile {
    /** 静态接口读取的默认配置文件（应用目录下），及其分节 */
    private static final String DEFAULT_FILE = "config.ini";
    /**
     * This section is the one read by the static getValue methods.
     */
    private static final String DEFAULT_SECTION = "config";

    /**
     * Maps section name to its keys. A section repeated in the file is merged, and later keys
     * overwrite earlier ones.
     */
    private final Map<String, Map<String, String>> mSections = new HashMap<String, Map<String, String>>();

    /**
     * @param fileName 文件路径，文件不存在时所有值取默认值
     */
    public CldIniFile(String fileName) {
        this(new File(fileName));
    }

    public CldIniFile(File file) {
        if (!file.isFile()) {
            // A missing path or a directory leaves every section empty, so all reads return their
            // defaults.
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            Map<String, String> section = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Only whole-line comments are recognized. A ; after a value stays part of the
                // value.
                if (line.length() == 0 || line.startsWith(";") || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]")) {
                    String name = line.substring(1, line.length() - 1).trim();
                    section = mSections.get(name);
                    if (section == null) {
                        section = new HashMap<String, String>();
                        mSections.put(name, section);
                    }
                } else if (section != null) {
                    int idx = line.indexOf('=');
                    // This skips lines with no '=' and lines whose key would be empty. For
                    // example, "a = b=c" gives key "a" and value "b=c".
                    if (idx > 0) {
                        section.put(line.substring(0, idx).trim(), line.substring(idx + 1).trim());
                    }
                }
            }
        } catch (IOException e) {
            // A read error keeps whatever sections were read before it.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 读取配置项
     * 
     * @param section 节名
     * @param key 配置名
     * @param defaultValue 默认值
     * @return 配置值（字符串），不存在时返回默认值
     */
    public Object getValue(String section, String key, Object defaultValue) {
        Map<String, String> values = mSections.get(section);
        if (values != null && values.containsKey(key)) {
            // Returns the stored String, never converted to the type of defaultValue.
            return values.get(key);
        }
        return defaultValue;
    }

    /**
     * 读取应用目录下config.ini中[config]节的配置项
     * 
     * @param key 配置名
     * @param defaultValue 默认值
     * @return 配置值
     */
    public static String getValue(String key, String defaultValue) {
        // Reads the file again on every call, so edits show up without a restart.
        return (String) new CldIniFile(CldBase.getAppPath() + "/" + DEFAULT_FILE).getValue(DEFAULT_SECTION,
                key, defaultValue);
    }

    /**
     * 读取应用目录下config.ini中[config]节的数值配置项，不是数值时返回默认值
     */
    public static long getValue(String key, long defaultValue) {
        String value = getValue(key, (String) null);
        if (value != null) {
            try {
                // Values were trimmed when read, so " 12" parses as 12. "12abc" falls back to
                // defaultValue.
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
            }
        }
        return defaultValue;
    }
}
