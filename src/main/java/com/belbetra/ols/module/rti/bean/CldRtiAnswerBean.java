/*
 * Collects one parsed traffic answer: shape segments, image bytes, description strings, a point
 * and two lengths.
 */
package com.belbetra.ols.module.rti.bean;

import java.util.List;

public class CldRtiAnswerBean {
    public List<CldShapeCoordsSegment> segments;
    public List<byte[]> tmcImgData;
    public List<String> desc;
    public int x = 0;
    public int y = 0;
    public int midxLen = 0;
    public int midyLen = 0;
}
