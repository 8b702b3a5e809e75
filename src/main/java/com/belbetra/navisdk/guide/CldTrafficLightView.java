/*
 * Draws a vertical traffic bar for the current route: coloured traffic-state segments are stacked
 * bottom to top by distance, with a car marker and, near the end, a grey section for distance
 * already driven. refreshData reads guidance info and decides when to fetch segments. Fetches run
 * on a three-thread pool, build a list and post it through the handler, which swaps it into the
 * static cache and calls invalidate. invalidate measures the bar from the views and redraws the
 * background image view, whose draw-after listener calls draw to compose the bar in an offscreen
 * bitmap.
 */
package com.belbetra.navisdk.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belbetra.log.CldLog;
import com.belbetra.navi.sdk.R;
import com.belbetra.navisdk.util.view.CldImageView;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.guider.CldGuider;
import com.belbetra.nv.route.CldRoute;

import hmi.packages.HPDefine;
import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPOSALDefine.NaviMdRPRoadTmcStateItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * 功能描述: 实时路况条
 */
public class CldTrafficLightView {

    private RelativeLayout                                                rl_trafficlight;
    protected CldImageView                                                bg_trafficlight;
    protected ImageView                                                   img_trafficlight_tmc;
    /**
     * Static, so every instance shares this segment list; the handler replaces its contents and
     * draw reads them.
     */
    private static ArrayList<CldRoadTmcStateItem>                         tmcCach = new ArrayList<CldRoadTmcStateItem>();
    /**
     * Rebuilt on every draw: the status and pixel top of important segments too thin to see,
     * redrawn afterwards at a minimum height.
     */
    private static ArrayList<CldImportantTMCSpecialNode>                  importantTmcCach = new ArrayList<CldImportantTMCSpecialNode>();
    protected Paint                                                       mPaint;

    protected int                                                         top, left, width, height;
    /**
     * Distance window the bar can show: segments starting this far or more ahead of the car are
     * skipped, and height/maxLen converts distance into pixels.
     */
    protected final int                                                   maxLen          = 60000;
    protected int                                                         totalDis,
            remainDis;
    protected HPGuidanceAPI.HPGDInfo                                            mGdInfo;
    protected BitmapDrawable                                              carBmp;
    protected int                                                         carLeft         = 0,
            carWidth        = 0, carHeight       = 0;

    private RectF                                                         ciRectF         = new RectF();
    private PorterDuffXfermode                                            porterDuffXfermodeClear            = new PorterDuffXfermode(
            PorterDuff.Mode.CLEAR);
    private PorterDuffXfermode                                            porterDuffXfermodeIn            = new PorterDuffXfermode(
            PorterDuff.Mode.SRC_IN);
    private PorterDuffXfermode                                            porterDuffXfermodeSrc = new PorterDuffXfermode(
            PorterDuff.Mode.SRC);
    /**
     * Minimum pixel height for thin important segments, which are drawn after all the others so
     * they stay visible.
     */
    private final int                                                     SEPECIEL_DISPLAY_TMC_LEN = 4;
    /**
     * Number of totalDis/60 steps already passed when a count-based fetch last ran;
     * forceRefreshTraffic resets it to 0.
     */
    protected int                                                         updateCount     = 0;
    /**
     * Set in invalidate; refreshData queues a fetch once more than 10000 ms have passed since
     * then.
     */
    protected long                                                        lastUpdateTime  = 0;
    /**
     * Offscreen bitmap sized from the background view's layout params; draw clears and fills it on
     * each pass, then copies it onto the view canvas.
     */
    protected Bitmap                                                      bEmpty;
    protected Canvas                                                      mCanvas;
    private final int                                                     MSG_ROUTETMC_CACHEFINISH        = 1000;
    /**
     * Distance value of the previous item in draw's loop, used to stretch connected segments.
     */
    private int                                                           nextDis         = 0;
    /**
     * Fetch tasks run here; destroy shuts the pool down and nulls it, after which
     * addRefreshDataTask queues nothing.
     */
    private ExecutorService                                               taskPool        = Executors
                                                                                                  .newFixedThreadPool(3);
	/**
	 * Requested visibility; invalidate shows the bar only if this is set and the measured height
	 * is non-zero.
	 */
	private boolean isVisible = false;

    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that constructs this object.
     */
    private Handler                                                       mhandler        = new Handler() {
                                                                                              @SuppressWarnings("unchecked")
                                                                                              @Override
                                                                                              public void handleMessage(
                                                                                                      Message msg) {
                                                                                                  switch (msg.what) {
                                                                                                      case MSG_ROUTETMC_CACHEFINISH:
                                                                                                          // Unchecked cast; refreshDataFromEngine posts this
                                                                                                          // message with a list of items.
                                                                                                          ArrayList<CldRoadTmcStateItem> tempCache = (ArrayList<CldRoadTmcStateItem>) msg.obj;
                                                                                                          if (tempCache != null
                                                                                                                  && tmcCach != null) {
                                                                                                              // The cache is cleared even when the new list is
                                                                                                              // empty, so an empty fetch empties the bar.
                                                                                                              tmcCach.clear();
                                                                                                              if (tempCache
                                                                                                                      .size() > 0) {
                                                                                                                  tmcCach.addAll(tempCache);
                                                                                                                  // The posted list is emptied after copying, so the
                                                                                                                  // cache keeps its own list of the same items.
                                                                                                                  tempCache
                                                                                                                          .clear();
                                                                                                              }
                                                                                                              tempCache = null;
                                                                                                              msg.obj = tempCache;
                                                                                                              CldLog.d("tl", "tmcCachupdate="+tmcCach.size());
                                                                                                              // Re-measures the bar and redraws it with the new
                                                                                                              // data.
                                                                                                              invalidate();
                                                                                                          }
                                                                                                          break;

                                                                                                      default:
                                                                                                          break;
                                                                                                  }
                                                                                                  super.handleMessage(msg);
                                                                                              }

                                                                                          };

    /**
     * v must contain the trafficlight, bg_trafficlight and img_trafficlight_tmc ids, and
     * bg_trafficlight must be a CldImageView. Its layout width and height must be positive,
     * because createBitmap rejects zero or negative sizes such as MATCH_PARENT.
     */
    public CldTrafficLightView(Context context, View v) {
        rl_trafficlight = (RelativeLayout) v
                .findViewById(R.id.trafficlight);
        Drawable bgDrawable = context.getResources()
                .getDrawable(R.drawable.bg_trafficlight);
        bg_trafficlight = (CldImageView) v
                .findViewById(R.id.bg_trafficlight);
        bg_trafficlight.setBackgroundDrawable(bgDrawable);
        // Registers the listener whose onDrawAfter calls draw with the background view's canvas.
        bg_trafficlight.setOnDrawAfterListener(new CldImageViewDrawAfterListener());
        carBmp = (BitmapDrawable) context.getResources().getDrawable(
                R.drawable.img_trafficlight_carmark);
        img_trafficlight_tmc = (ImageView) v
                .findViewById(R.id.img_trafficlight_tmc);
        top = 0;
        left = 0;
        bEmpty = Bitmap.createBitmap(bg_trafficlight.getLayoutParams().width,
                bg_trafficlight.getLayoutParams().height,
                Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(bEmpty);
        // Forces a first fetch if guidance info is already available.
        refreshData(true);
    }

    /**
     * Showing the bar re-measures and redraws it; hiding it uses GONE. invalidate can still set
     * INVISIBLE while the height is zero.
     */
    public void setVisible(boolean isVisible) {
    	this.isVisible = isVisible;
        if (rl_trafficlight != null) {
        	rl_trafficlight.setVisibility(isVisible ? View.VISIBLE
                    : View.GONE);
        	if(isVisible){
        		invalidate();
        	}
        }
    }

    public boolean isShow() {
        return rl_trafficlight.getVisibility() == View.VISIBLE;
    }

    /**
     * Removes the draw hook and pending messages, interrupts fetch tasks, and nulls the pool and
     * drawing objects. The caches are static, so clearing them empties them for every instance.
     */
    public void destroy() {
        bg_trafficlight.setOnDrawAfterListener(null);
        mhandler.removeMessages(MSG_ROUTETMC_CACHEFINISH);
        if (taskPool != null) {
            try {
                taskPool.shutdownNow();
            } catch (Exception e) {
                e.printStackTrace();
            }
            taskPool = null;
        }
        if(carBmp != null){
            carBmp = null;
        }
        if(tmcCach != null){
            tmcCach.clear();
        }
        if(importantTmcCach != null){
            importantTmcCach.clear();
        }
        
        mPaint = null;
        ciRectF = null;
        porterDuffXfermodeClear=null;
        porterDuffXfermodeIn=null;
        porterDuffXfermodeSrc=null;
        nextDis= 0;
        // refreshDataFromEngine checks for a null handler, so a fetch that runs after this posts
        // nothing.
        mhandler = null;
    }

    /**
     * 获取导航数据
     * 
     * @param force:是否强制刷新
     */
    public void refreshData(boolean force) {
        // If no navigator is available, the previous mGdInfo is kept.
        CldGuider guider = CldGuide.getNavigator();
        if (guider != null) {
        	mGdInfo = guider.getNavigationInfomation();
        }
        if (mGdInfo != null && bg_trafficlight != null) {
            int newTmcSize = CldRoute.getRouteTmcStateNum();
            // A change in segment count queues a fetch regardless of the checks below, so one call
            // can queue two fetches.
            if (tmcCach != null && newTmcSize != tmcCach.size()) {
                addRefreshDataTask();
            }
            // Distances are updated only when the total is positive; otherwise the last known
            // values stay.
            if (mGdInfo.lTotalDistance > 0) {
                totalDis = mGdInfo.lTotalDistance;
                remainDis = mGdInfo.lRemDistance;
            }
            // Splits the route into 60 steps; with integer division a route under 60 units gives
            // part 0, and then only the segment-count check can trigger a fetch.
            int part = totalDis/60;
            if (part != 0) {
                if (force) {
                    addRefreshDataTask();
                    CldLog.d("tl", "forceUpdate");
                }
                else {
                    // Example: totalDis 120000 gives part 2000; with remainDis 114000, 6000 has
                    // been passed, so lastUpdateCount is 3 and a fetch runs if fewer steps were
                    // counted before.
                    int lastUpdateCount = (totalDis - remainDis) / part;
                    if (lastUpdateCount > updateCount) {
                        updateCount = lastUpdateCount;
                        addRefreshDataTask();
                        CldLog.d("tl", "countUpdate");
                    }
                    else if (System.currentTimeMillis() - lastUpdateTime > 10000) {
                        addRefreshDataTask();
                        CldLog.d("tl", "timeUpdate");
                    }
                }
            }
        }
    }

    /**
     * Resetting updateCount lets the next non-forced refreshData fetch once at least one step has
     * been passed. This method only redraws and fetches nothing itself.
     */
    public void forceRefreshTraffic() {
        updateCount = 0;
        invalidate();
    }

    public void invalidate() {
        lastUpdateTime = System.currentTimeMillis();
        carLeft = 0;
        carWidth = carBmp.getBitmap().getWidth();
        carHeight = carBmp.getBitmap().getHeight();
        // The bar is measured relative to the background view, because draw paints into a bitmap
        // in that view's coordinates; top is raised by a quarter of the car icon height.
        left = img_trafficlight_tmc.getLeft() - bg_trafficlight.getLeft();
        top = img_trafficlight_tmc.getTop() - bg_trafficlight.getTop() - carHeight/4;
        width = img_trafficlight_tmc.getWidth();
        height = img_trafficlight_tmc.getHeight();
        if(rl_trafficlight != null) {
            	// Before layout the tmc view height is 0, so the bar stays INVISIBLE until a later
            	// invalidate measures a real height.
            	rl_trafficlight.setVisibility((height != 0 && isVisible) ? View.VISIBLE : View.INVISIBLE);
        }
        bg_trafficlight.invalidate();
    }

    //拥挤度颜色值
    private int getPaintColor(int level) {
        // Maps a traffic status to a colour. Status 3, unknown values and the -1 used for the bar
        // background fall to the default, which equals the level-0 colour. The final OR sets the
        // alpha byte, because five of the six constants carry only RGB.
        int color;
        switch (level) {
            case 0:
                color = 0x79b5da;
                break;
            case 1:
                color = 0xffb516;
                break;
            case 2:
                color = 0xef2626;
                break;
            case 4:
                color = 0xff0bdf7d;
                break;
            case 5:
                color = 0x861313;
                break;
            default:
                //无路况相关
                color = 0x79b5da;
                break;
        }
        return 0xff000000 | color;
    }

    /**
     * 添加异步更新数据任务
     */
    private void addRefreshDataTask() {
        // No fetch is queued while a route is being planned or replanned after leaving it, or
        // after destroy has nulled the pool.
        if (!CldRoute.isPlanningRoute()) {
            if(!CldRoute.isYawingReplanningRoute()){
                if(taskPool != null){
                    taskPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            refreshDataFromEngine();
                        }
                    });
                }
            }
        }
    }

    /**
     * 更新路况条数据
     */
    private void refreshDataFromEngine() {
        // Runs on a pool thread; the finished list is handed to the handler's thread, which copies
        // it into the shared cache.
        if(mhandler != null){
            int tmcStatusNum = CldRoute.getRouteTmcStateNum();
            List<CldRoadTmcStateItem> tmcData = new ArrayList<CldRoadTmcStateItem>();
            // Iterates from the last engine index down to 0, so cache index 0 holds the engine's
            // last item; draw's nextDis check compares each item with the one before it in this
            // order.
            for (int i = tmcStatusNum - 1; i >= 0; i--) {
                CldRoadTmcStateItem tmcItem = new CldRoadTmcStateItem();
                NaviMdRPRoadTmcStateItem nvHpTmcItem = new NaviMdRPRoadTmcStateItem();
                // Fresh holders for each item, because the cache keeps references to them.
                HPLongResult disRet = new HPDefine.HPLongResult();
                CldRoute.getRouteTmcItem(i, disRet, nvHpTmcItem);
                tmcItem.dis = disRet;
                tmcItem.tmcStatusItem = nvHpTmcItem;
                tmcData.add(tmcItem);
            }
            Message msg = mhandler.obtainMessage();
            msg.obj = tmcData;
            msg.what = MSG_ROUTETMC_CACHEFINISH;
            mhandler.sendMessage(msg);
        }
    }

    /**
     * 绘制实时路况条
     * 
     * @param canvas
     */
    protected void draw(Canvas canvas) {
        if (mGdInfo != null) {
            // mPaint starts null and destroy also nulls it, so it is created on first use.
            if (mPaint == null) {
                mPaint = new Paint();
                mPaint.setAntiAlias(true);
                mPaint.setStrokeWidth(3);
            }
            if (mGdInfo.lTotalDistance > 0) {
                totalDis = mGdInfo.lTotalDistance;
                remainDis = mGdInfo.lRemDistance;
            }
            // Distance already driven; subtracting it from an item's distance gives that item's
            // distance ahead of the car.
            int passDis = totalDis - remainDis;

            // Clears the bitmap, then fills the bar's rounded rectangle with the default colour
            // using SRC. Switching to SRC_IN afterwards makes each segment paint only where the
            // rectangle already has pixels, so segments keep its rounded corners.
            mPaint.setXfermode(porterDuffXfermodeClear);
            mCanvas.drawPaint(mPaint);
            mPaint.setXfermode(porterDuffXfermodeSrc);
            mPaint.setColor(this
                    .getPaintColor(-1));
            ciRectF.top = top;
            ciRectF.left = left;
            ciRectF.right = left + width;
            ciRectF.bottom = top + height;
            mCanvas.drawRoundRect(ciRectF, 10f, 10f, mPaint);
            mPaint.setXfermode(porterDuffXfermodeIn);

            nextDis = 0;

            // Pixels per distance unit: for example height 300 gives 300/60000 = 0.005.
            float reflectFactory = (float) height / maxLen;
            importantTmcCach.clear();
            int count = 0;
            for (int i = 0; i < tmcCach.size(); i++) {
                CldRoadTmcStateItem nvRdTmcItem = tmcCach.get(i);
                HPLongResult dis = nvRdTmcItem.dis;
                NaviMdRPRoadTmcStateItem tmcItem = nvRdTmcItem.tmcStatusItem;
                int toCarDis = dis.getData() - passDis;
                // Skips items that start at or beyond the window, and zero-length items.
                if (toCarDis >= maxLen || tmcItem.len == 0) {
                    continue;
                }
                int tmcLen = tmcItem.len;
                // Skips items that end behind the car, for example toCarDis -500 with length 400.
                if (toCarDis < 0 && tmcLen + toCarDis <= 0) {
                    continue;
                }
                count++;
                mPaint.setColor(this.getPaintColor(tmcItem.status));
                float startPos;// 上侧到车的距离
                int Y_pos;
                int tmcTop;
                float curTmcHeight;
                // Two mappings. With more than maxLen remaining, the car sits at the bottom and
                // positions are measured ahead of it. Otherwise the bar shows the route's final
                // maxLen, or the whole route if it is shorter, fixed in place while the car moves
                // up.
                if (remainDis > maxLen) {
                    if (i == 0) {//第一段
                        tmcLen = tmcItem.len;
                    }
                    else{
                        // A segment flagged connectedNext that ends before nextDis is stretched to
                        // reach it: dis 1000, len 300 and nextDis 1500 give tmcLen 500, closing
                        // the gap.
                        if (tmcItem.connectedNext > 0 && dis.getData() + tmcLen < nextDis) {
                            tmcLen = nextDis - dis.getData();
                        }
                        else{
                            tmcLen = tmcItem.len;
                        }
                    }
                    // For a segment the car is inside, only the part ahead is kept: len 800 with
                    // toCarDis -300 leaves 500.
                    if (toCarDis < 0) {//车身之后
                        tmcLen = tmcLen + toCarDis;
                    }
                    startPos = toCarDis * reflectFactory; // 反射，上侧到车的距离
                    curTmcHeight = tmcLen * reflectFactory;
                    // Y grows downward, so the segment's near edge is startPos above the bar
                    // bottom. Example: toCarDis 20000 at factor 0.005 gives startPos 100, so with
                    // height 300 the segment bottom is top+200.
                    Y_pos = (int) (top + height - startPos);
                }
                else {
                    if (i == 0){
                        tmcLen = tmcItem.len;
                    }
                    else if (tmcItem.connectedNext > 0 && dis.getData() + tmcItem.len < nextDis) {
                        tmcLen = nextDis - dis.getData();
                    }
                    else{
                        tmcLen = tmcItem.len;
                    }
                    float totalTemp = (float) totalDis;
                    if(totalDis > maxLen){
                        // Maps only the route's last maxLen: totalDis 80000 and dis 30000 give
                        // (30000-20000)*0.005 = 50 at height 300.
                        startPos = (int) ((dis.getData() - (totalDis - maxLen)) * reflectFactory);
                        totalTemp = maxLen;
                    }
                    else{
                        // A shorter route is stretched over the full height: dis 5000 of totalDis
                        // 20000 at height 300 gives 75.
                        startPos = (float) (dis.getData() * height) / totalDis;
                    }
                    curTmcHeight = height * tmcLen / totalTemp;
                    Y_pos = (int) (top + height - startPos);
                }
                // Clamps the segment to the bar's bottom and top edges; if nothing is left after
                // clamping, the check below skips the draw.
                if(Y_pos > top + height){
                    Y_pos = top + height;
                }
                tmcTop = (int) (Y_pos - curTmcHeight);
                if(tmcTop <= top){
                    tmcTop = top;
                }
                if (tmcTop < Y_pos) {
                    // Canvas.drawRect()方法不会绘制右边界和下边界
                    ciRectF.top = tmcTop;// 顶部
                    ciRectF.left = left;// 左边
                    ciRectF.right = left + width;// 右边
                    ciRectF.bottom = Y_pos;
                    mCanvas.drawRect(ciRectF, mPaint);

                    int tmcStatus = tmcItem.status;
                    // Statuses 1, 2, 3 and 5 count as important. Such a segment thinner than
                    // SEPECIEL_DISPLAY_TMC_LEN pixels is queued and redrawn at that height after
                    // the loop, on top of its neighbours.
                    boolean isImportantTmc = tmcStatus == 2
                            || tmcStatus == 3
                            || tmcStatus == 5
                            || tmcStatus == 1;
                    if (curTmcHeight < SEPECIEL_DISPLAY_TMC_LEN && isImportantTmc) {
                        CldImportantTMCSpecialNode itNode = new CldImportantTMCSpecialNode();
                        itNode.tmcStatus = tmcStatus;
                        itNode.yTop = tmcTop;
                        importantTmcCach.add(itNode);
                    }

                }
                // Kept for the next item's connectedNext check; it is also updated for items
                // clamped away, but not for skipped ones.
                nextDis = dis.getData();

            }
            CldLog.d("tl", "draw tmc count="+count);
            // SRC_IN is still set, so these minimum-height marks also stay inside the rounded bar.
            for (CldImportantTMCSpecialNode itNode : importantTmcCach) {
                mPaint.setColor(this.getPaintColor(itNode.tmcStatus));
                ciRectF.top = itNode.yTop;// 顶部
                ciRectF.left = left;// 左边
                ciRectF.right = left + width;// 右边
                ciRectF.bottom = ciRectF.top + SEPECIEL_DISPLAY_TMC_LEN;
                mCanvas.drawRect(ciRectF, mPaint);
            }
            CldLog.d("tl", "draw tmc count="+importantTmcCach);
            // Clears the transfer mode so the bitmap is copied normally onto the view canvas.
            mPaint.setXfermode(null);
            canvas.drawBitmap(bEmpty, 0, 0, mPaint);

            // Near the end, the driven part is shaded grey from the bottom and the car marker
            // rides on its top edge.
            if (remainDis <= maxLen) {
                int passLen = 0;
                float totalTemp = (float) totalDis;
                if(totalDis > maxLen){
                    // Example: remainDis 45000 on a long route gives (60000-45000)*300/60000 = 75
                    // pixels.
                    passLen = (maxLen - remainDis) * height / maxLen;
                    totalTemp = maxLen;
                }
                else{
                    passLen = (int) (height * passDis / totalTemp);
                }
                if (passLen > 0) {
                    mPaint.setColor(0xffcccccc);
                    int topt = top + height - passLen;
                    if(topt <= top){
                        topt = top;
                    }
                    ciRectF.top = topt;// 顶部
                    ciRectF.left = left;// 左边
                    ciRectF.right = left + width;// 右边
                    // The grey area is drawn straight onto the view canvas over the copied bitmap,
                    // down to the background view's height minus top.
                    ciRectF.bottom = bg_trafficlight.getHeight() - top;
                    canvas.drawRoundRect(ciRectF, 10f, 10f, mPaint);
                }

                if (carBmp != null) {
                    int cartopTemp = top + height - passLen;
                    if(cartopTemp < 20){
                        CldLog.e("tl","cartopTemp=" + cartopTemp);
                        CldLog.e("tl","remainDis=" + remainDis);
                        CldLog.e("tl","totalDis=" + totalDis);
                    }
                    // Negative positions are clamped to 0; otherwise the marker is lifted by a
                    // quarter of its height.
                    if(cartopTemp < 0){
                        cartopTemp = 0;
                    }
                    else{
                        cartopTemp -= carHeight/4;
                    }
                    carBmp.setBounds(carLeft, cartopTemp, carLeft
                            + carWidth, carHeight + cartopTemp);
                    carBmp.draw(canvas);
                }
            }
            else {
                if (carBmp != null) {
                    // While more than maxLen remains, the marker is centred on a point a quarter
                    // of its height below the bar bottom.
                    int lightBottom = top + height + carHeight / 4;//车上半截
                    carBmp.setBounds(carLeft, lightBottom - carHeight/2, carLeft
                            + carWidth, carHeight/2 + lightBottom);
                    carBmp.draw(canvas);
                }
            }
        }
    }

    /**
     * Pairs the distance result with the engine's segment record for one index; draw compares dis
     * with the distance already driven.
     */
    private static class CldRoadTmcStateItem {
        HPLongResult             dis;
        NaviMdRPRoadTmcStateItem tmcStatusItem;
    }

    /**
     * Status and pixel top of an important segment that will be redrawn at minimum height.
     */
    private static class CldImportantTMCSpecialNode {
        int   tmcStatus;
        float yTop;
    }

    /**
     * Adapter that makes the background image view call draw with its own canvas after it draws.
     */
    private class CldImageViewDrawAfterListener implements CldImageView.ICldImageViewDrawAfterListener{

        @Override
        public boolean onDrawAfter(Canvas canvas) {
            draw(canvas);
            return false;
        }
    }
}
