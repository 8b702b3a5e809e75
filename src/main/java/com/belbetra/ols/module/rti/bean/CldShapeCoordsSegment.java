/*
 * Groups an ordered list of shape coordinates into one segment. The list starts empty, so an
 * unfilled segment prints and iterates without null checks.
 */
package com.belbetra.ols.module.rti.bean;

import com.belbetra.olsbase.CldShapeCoords;

import java.util.ArrayList;
import java.util.List;

public class CldShapeCoordsSegment{
	public List<CldShapeCoords> shapeCoords = new ArrayList<CldShapeCoords>();
	@Override
    public String toString() {
		return "CldShapeCoordsSegment [shapeCoords=" + shapeCoords + "]";
	}
	public CldShapeCoordsSegment(){
		
	}
	
}
