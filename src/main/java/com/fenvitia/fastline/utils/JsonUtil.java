package com.fenvitia.fastline.utils;

import android.content.Context;

import com.belbetra.gson.JsonElement;
import com.belbetra.gson.JsonParseException;
import com.belbetra.gson.JsonParser;
import com.fenvitia.freighthelper.utils.GsonTool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 读取assets中的json文件并解析为对象列表
 */
public class JsonUtil {

    /**
     * @return 文件内容，读取失败返回null
     */
    public String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // The whole asset is buffered and decoded as UTF-8 at once, so a multi-byte character
            // split across reads stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return json数组的每一项解析为clazz，不是json数组时返回null
     */
    public <T> ArrayList<T> parseData(String result, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        try {
            // An empty array gives an empty list; malformed JSON or a top level that is not an
            // array returns null.
            for (JsonElement element : new JsonParser().parse(result).getAsJsonArray()) {
                list.add(GsonTool.getInstance().fromJson(element, clazz));
            }
        } catch (JsonParseException | IllegalStateException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }
}
