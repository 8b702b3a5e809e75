package com.belbetra.nv.math;

import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.packages.HPDefine;
import hmi.packages.HPMathAPI;

import java.util.ArrayList;

/**
 * 导航地图数学计算接口
 *
 */
public class CldMathApi
{
    /**
     * 计算两个像素坐标点之间的长度
     * @param pt0_x  像素点1的X
     * @param pt0_y  像素点1的Y
     * @param pt1_x  像素点2的X
     * @param pt1_y  像素点2的Y
     * @return  两点之间的长度
     */
    public static long calLineLen( short pt0_x, short pt0_y, short pt1_x, short pt1_y )
    {
    	
      	// The result is truncated toward zero: (0,0) to (3,4) gives 5, and (0,0) to (1,1) gives 1.
      	return (long)Math.sqrt((pt0_x-pt1_x)*(pt0_x-pt1_x)+(pt0_y-pt1_y)*(pt0_y-pt1_y));
    }
    
    /**
     * 求一串数据中的最大值
     * @param data  数据串
     * @return 最大值
     */
    public static long findMax( long[] data )
    {
    	// An empty array throws here. The loop compares the first element with itself once, which
    	// is harmless.
    	long max = data[0];
    	
    	for(int i=0; i<data.length; i++){
    		if ( data[i] > max ) 
    			max=data[i];
    	}
    	return max;
    }
    
    /**
     * 求一串数据中的最小值
     * @param data  数据串
     * @return 最小值
     */
    public static long findMin( long[] data )
    {
    	// An empty array throws here, as in findMax.
    	long min = data[0];
    	
    	for(int i=0; i<data.length; i++){
    		if ( data[i] < min ) 
    			min=data[i];
    	}
    	return min;
    }
    
    /**
     * 给定两个世界坐标点,求的两个点之间的长度(米)
     * @param wpt1	点坐标1
     * @param wpt2	点坐标2
     * @return int  两个点坐标的距离，任一点为空时返回-1
     */
    public static int calWorldLineLen( HPDefine.HPWPoint wpt1, HPDefine.HPWPoint wpt2 ) 
    {
		int ret = -1;
		if( wpt1 == null || wpt2 == null ){
			return ret;
		}

		HPMathAPI mathAPI = CldNvBaseEnv.getHpSysEnv().getMathAPI();
		ret = (int)mathAPI.getLengthByMeter( (int)wpt1.x, (int)wpt1.y, (int)wpt2.x, (int)wpt2.y );
		// Any non-null pair therefore gives a non-negative length, and -1 means only that a point
		// was null.
		ret = Math.abs(ret); 
    	
		return ret;
	}
    
    /**
     * 判断一点是否在区域内
     * @param pt  当前点
     * @param polygonWorldPoints 区域坐标点的集合
     * @return yes 在该区域   No 不在该区域
     */
    public static boolean isPointInPolygon( HPDefine.HPWPoint pt, ArrayList<HPDefine.HPWPoint> polygonWorldPoints ) 
    {
    	int num = polygonWorldPoints.size();
    	
        long[] pointxArr = new long[num];
        long[] pointyArr = new long[num]; 
    	int numCount = 0;
        for ( HPDefine.HPWPoint wpt : polygonWorldPoints ){
        	// Null vertices and vertices with x or y equal to 0 are dropped. Only the first
        	// numCount entries are passed on.
        	if(null == wpt || (wpt.x == 0 || wpt.y == 0 ) ) continue;
            pointxArr[numCount] = wpt.x;
            pointyArr[numCount] = wpt.y;  
            ++numCount;
        }
            
    	return pInpoly( numCount, pointxArr, pointyArr, pt.x, pt.y );
	}
    
    /*
     * 判断一点(x,y)是否在某个多边形内部
     * nvert为多边形的顶点个数；
     * vertx与verty定义为多边形的各顶点处的x坐标与y坐标，如四边形ABCD的坐标分别为
     * （x1,y1),(x2,y2),(x3,y3),(x4,y4);
     * testx，testy为测试点的坐标（x，y）
     * */
    private static boolean pInpoly( int nvert, long[] vertx, long[] verty, float testx, float testy) {
    	// Ray casting: every edge crossed by a horizontal ray to the right of the test point flips
    	// c, so an odd count means inside. j starts at the last vertex so the closing edge is
    	// tested. With nvert 0 the result is false.
    	int i,j,c = 0;
    	for (i = 0, j = nvert-1; i < nvert; j = i++) {
    		// The first test needs the edge endpoints to have different y values, so the division
    		// never divides by zero.
    		if ( ((verty[i]>testy) != (verty[j]>testy)) && (testx < (vertx[j]-vertx[i]) * (testy-verty[i]) / (verty[j]-verty[i]) + vertx[i]) )
    			c = (c==0)? 1:0; 
    	}
    	return (c == 0)? false:true;
	}
    
}
