/*
 * Runs a full-screen turn-by-turn guidance panel for an Activity. The panel can flip its content
 * vertically to act as a mirror view, and it switches between a normal instruction layout and a
 * junction view (JV) picture. Location refreshes and init post messages to one Handler, which
 * pulls fresh guidance info from the navigator and passes it to updateGuideUi. updateGuideUi fills
 * both layouts' text fields from the same info and chooses which layout is visible. Three
 * CldMirrorView containers share one draw listener that reads the static isMirror flag, and the JV
 * image view paints a bitmap that CldGuide builds from a pixel buffer sized in init. init rebuilds
 * the whole layout again on each portrait or landscape change.
 */
package com.belbetra.navisdk.guide;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belbetra.apputils.jni.CldAppUtilJni;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.frame.MessageId;
import com.belbetra.mapapi.util.CldMapSdkUtils;
import com.belbetra.navi.sdk.R;
import com.belbetra.navisdk.util.view.CldProgress;
import com.belbetra.navisdk.utils.CldGuideRecord;
import com.belbetra.navisdk.utils.CldGuideUtil;
import com.belbetra.navisdk.utils.CldModeUtils;
import com.belbetra.navisdk.utils.CldNaviUtil;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.guider.CldGuider;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapUpdater;
import com.belbetra.nv.map.IMapUpdateLocationListener;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.setting.CldMapSetting;

import hmi.packages.HPDefine;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPGuidanceAPI.HPGDInfo;
import hmi.packages.HPGuidanceAPI.HPGDJV;
import hmi.packages.HPLocAPI;

import java.util.Date;

public class FullScreenGuideView extends RelativeLayout {
    private       Context         mContext;
    private       Activity        activity;
    private       View            rootView;

    private       Drawable        drawable;

    /**
     * There are two satellite panels: the search one is shown while there is no GPS fix, and the
     * success one when a fix exists or the position is in a tunnel.
     */
    private       RelativeLayout  rlSatelliteSearch;
    private       RelativeLayout  rlSatelliteSuccess;
    private       TextView        searchPosition;
    private       TextView        saveText;
    private       TextView        upDistance;
    private       TextView        next;
    private       TextView        nextRoad;
    private       ImageView       imgDirection;
    private       TextView        downDistance;
    private       TextView        downTime;
    private       RelativeLayout  rlBottom;
    private       RelativeLayout  rlReturn;

    /**
     * These view references are looked up again in initView on every init, so after a rebuild they
     * point into the current rootView.
     */
    private       TextView        btnMirror;
    private       CldMirrorView   layHalfJv;
    private       CldJvImageView  halfJvPicture;
    private       CldMirrorView   layNormal;

    private       TextView        halfJvDistance;
    private       TextView        halfJvNext;
    private       TextView        halfJvNextRoad;
    private       ImageView       halfJvDirection;
    private       Button          halfJvClose;
    private       ProgressBar     halfJvProgress;

    private       CldMirrorView   bgMain;
    private       ImageView       imgReturn;
    /**
     * Static, so the mirror choice is shared by every instance of this class and survives a
     * rebuild; the draw listener and both JV close buttons read it.
     */
    private       static boolean  isMirror             = false;
    /**
     * Set when the user closes the JV picture; updateGuideUi keeps the picture hidden while it is
     * set and clears it once the guidance reports a JV type of 0, so the next junction shows
     * again.
     */
    private       boolean         isJVClosed           = false;

    private       OnStopListener  onStopListener;

    /**
     * Private message codes for the handler: UPDATE_BOTTOM_BUTTON hides the bottom bar, and
     * UPDATE_GUIDE_UI asks for a guidance refresh.
     */
    private final static int UPDATE_BOTTOM_BUTTON      = 0x21;
    private final static int UPDATE_GUIDE_UI           = 0x22;

    private       ImageView       mirrorClose;

    /**
     * Pixel size of the JV picture area, set in init from the orientation; these size
     * jvScreenBuffer32 and are passed to getJvPicJoinTurn.
     */
    private       int             viewWidth;
    private       int             viewHeight;
    private       int             viewTop;
    private       int             viewLeft;

    /**
     * Pixel buffer for the JV picture, holding viewWidth times viewHeight plus 10 ints; it is set
     * to null when guidance finishes or the panel closes.
     */
    private int[]        jvScreenBuffer32;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the
     * constructing thread and every UI change below runs on that thread.
     */
    Handler                       handler              = new Handler() {
                                                           @Override
                                                           public void handleMessage(final Message msg) {
                                                               switch (msg.what) {
                                                                   // UPDATE_GUIDE_UI has no break and falls into the
                                                                   // guide-update case, so both codes pull a fresh
                                                                   // HPGDInfo from the navigator.
                                                                   case UPDATE_GUIDE_UI:
                                                                       
                                                                   // sent on each map location refresh
                                                                   case MessageId.MSG_ID_GUIDE_UPDATE: {
                                                                       final CldGuider guider = CldGuide
                                                                               .getNavigator();
                                                                       if (null != guider) {
                                                                           guider.onResume();
                                                                           final HPGDInfo gdInfo = guider
                                                                                   .requestNewGuideInfomation();
                                                                           if (gdInfo != null) {
                                                                               updateGuideUi(gdInfo);
                                                                               // Voice prompts play only while the guide record
                                                                               // reports navigation status; the UI is refreshed
                                                                               // either way.
                                                                               if (CldGuideRecord
                                                                                       .getInStance()
                                                                                       .isNaviStatu()) {
                                                                                   CldNvBaseEnv
                                                                                           .getHpSysEnv()
                                                                                           .getVoiceAPI()
                                                                                           .playGD(); 
                                                                               }
                                                                           }
                                                                       }
                                                                   }
                                                                       break;
                                                                   case MessageId.MSG_ID_MAP_UPDATE: {
                                                                       final HPGDInfo gdInfo = (HPGDInfo) msg.obj;
                                                                       // Re-posts as UPDATE_GUIDE_UI, so the refresh reads
                                                                       // the navigator's current info rather than the
                                                                       // message payload.
                                                                       handler.sendEmptyMessage(UPDATE_GUIDE_UI);
                                                                   }
                                                                       break;
                                                                   case MessageId.MSG_ID_ROUTE_YAWINGPLAN_START: {
                                                                       // Shows the rerouting progress dialog and leaves the
                                                                       // JV display setting as it was. Messages 2022 and 2023
                                                                       // close that dialog.
                                                                       CldProgress
                                                                               .showProgress(getContext(), "路径重算中...", null);
                                                                   }
                                                                       break;
                                                                   // Fires 10 seconds after the last touch, mirror
                                                                   // toggle or init; the bar is hidden only if it is
                                                                   // still visible.
                                                                   case UPDATE_BOTTOM_BUTTON: { 
                                                                       if (rlBottom.getVisibility() == View.VISIBLE) {
                                                                           rlBottom.setVisibility(View.GONE);
                                                                       }
                                                                   }
                                                                       break;
                                                                   // Reroute failed: closes the progress dialog and
                                                                   // shows a long toast.
                                                                   case MessageId.MSG_ID_ROUTE_YAWINGPLAN_FIAL: {
                                                                       CldProgress.cancelProgress();
                                                                       Toast.makeText(getContext(),"路径重算失败", Toast.LENGTH_LONG).show();
                                                                   }
                                                                       break;
                                                                   // Reroute succeeded: plays the warning sound, then
                                                                   // closes the progress dialog.
                                                                   case MessageId.MSG_ID_ROUTE_YAWINGPLAN_SUCCESS: {
                                                                       CldModeUtils.playWarningVoice();
                                                                       CldProgress.cancelProgress();
                                                                   }
                                                                       break;
                                                                   // Guidance finished: releases the JV buffer, turns
                                                                   // HUD mode off, stops navigation and unregisters
                                                                   // this handler from CldModeUtils before clearing the
                                                                   // route. onBackPressed then runs onClose, which
                                                                   // notifies the stop listener, and the activity is
                                                                   // finished last, so activity must still be set when
                                                                   // this message arrives.
                                                                   case MessageId.MSG_ID_GUIDE_FINISH: {
                                                                       jvScreenBuffer32 = null;
                                                                       CldGuideUtil.setHud(false);
                                                                       System.gc();
                                                                       CldNaviUtil.naviStop();
                                                                       CldModeUtils.setHandler(null);
                                                                       // Passing the same value as flags and mask sets
                                                                       // FLAG_KEEP_SCREEN_ON on the window.
                                                                       activity.getWindow().setFlags(
                                                                               WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                                                                               WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                                                       CldNvBaseEnv.getHpSysEnv()
                                                                               .getVoiceAPI()
                                                                               .playGD();
                                                                       CldRoute.clearRoute();
                                                                       onBackPressed();
                                                                       activity.finish();
                                                                   }
                                                                       break;
                                                                   }
                                                               }
                                                           };

    /**
     * Uses the application context from CldNvBaseEnv for inflating and resources, but keeps the
     * activity for window metrics and for finishing. The handler is handed to CldModeUtils only
     * after init has built the views it touches.
     */
    public FullScreenGuideView(final Activity activity) {
        super(activity);
        this.activity = activity; 
        mContext = CldNvBaseEnv.getAppContext();
        init();
        CldModeUtils.setHandler(handler);
    }

    public void setOnStopListener(final OnStopListener onStopListener) {
        this.onStopListener = onStopListener;
    }

    /**
     * Portrait uses the full screen width by 225 dip; landscape uses 377 dip by the full screen
     * height. At density 2.0, 225 dip becomes (int)(450 + 0.5) = 450 px, so a 1080 px wide
     * portrait screen gives a 1080 x 450 area and a buffer of 486,010 ints.
     */
    private void init() {
        viewWidth = CldModeUtils.isPortraitScreen() ? getScreenWorH(true) : dip2px(getContext(), 377);
        viewHeight = CldModeUtils.isPortraitScreen() ? dip2px(getContext(), 225) : getScreenWorH(false);

        viewTop = CldModeUtils.isPortraitScreen() ? dip2px(getContext(), 6) : (0); 
        viewLeft = CldModeUtils.isPortraitScreen() ? (0) : dip2px(getContext(), 263);

        // HUD mode is switched on while this panel is in use; onClose and the finish message
        // switch it off.
        CldGuideUtil.setHud(true); 

        try {
            jvScreenBuffer32 = new int[viewWidth * viewHeight + 10];
        } catch (Exception e) {
            e.printStackTrace();
            jvScreenBuffer32 = null;
        }
        // On a rebuild after rotation, the previous layout is removed first, so only one inflated
        // copy stays inside this view.
        if (rootView != null) {
            removeView(rootView);
        }

        rootView = LayoutInflater.from(mContext)
                .inflate(R.layout.navisdk_full_screen_guide, null);

        final LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootView, layoutParams);
        initView(rootView);
        initListener();
    }

    /**
     * Looks up every child, assigns background drawables, and wires the mirror drawing and the JV
     * drawer. It then starts a first guidance refresh and the 10-second timer that hides the
     * bottom bar.
     */
    private void initView(final View root) {

        bgMain = (CldMirrorView) root.findViewById(R.id.bg_main);
        rlSatelliteSearch = (RelativeLayout) root.findViewById(R.id.rl_satellite_search);
        rlSatelliteSuccess = (RelativeLayout) root.findViewById(R.id.rl_satellite_success);
        saveText = (TextView) root.findViewById(R.id.save_text);

        // The drawable field is reassigned for each view, so afterwards it holds only the last
        // drawable loaded.
        drawable = mContext.getResources().getDrawable(R.drawable.img_mirror);
        saveText.setBackgroundDrawable(drawable);

        searchPosition = (TextView) root.findViewById(R.id.search_position);
        upDistance = (TextView) root.findViewById(R.id.up_distance);
        imgDirection = (ImageView) root.findViewById(R.id.img_direction);
        next = (TextView) root.findViewById(R.id.next);
        nextRoad = (TextView) root.findViewById(R.id.next_road);

        layNormal = (CldMirrorView) root.findViewById(R.id.lay_normal);
        downDistance = (TextView) root.findViewById(R.id.down_distance_num);
        downTime = (TextView) root.findViewById(R.id.down_time_num); 
        rlBottom = (RelativeLayout) root.findViewById(R.id.lay_bottom);
        rlReturn = (RelativeLayout) root.findViewById(R.id.btn_return);
        drawable = mContext.getResources().getDrawable(R.drawable.img_mirror);
        rlReturn.setBackgroundDrawable(drawable);
        imgReturn = (ImageView) root.findViewById(R.id.img_return);
        drawable = mContext.getResources().getDrawable(R.drawable.img_back);
        imgReturn.setImageDrawable(drawable);
        btnMirror = (TextView) root.findViewById(R.id.btn_mirror);
        drawable = mContext.getResources().getDrawable(R.drawable.img_mirror);
        btnMirror.setBackgroundDrawable(drawable);

        layHalfJv = (CldMirrorView) root.findViewById(R.id.bg_half_jv);
        halfJvProgress = (ProgressBar) root.findViewById(R.id.half_jv_progress);
        drawable = mContext.getResources().getDrawable(R.drawable.progress_background);
        halfJvProgress.setProgressDrawable(drawable);
        halfJvProgress.setVisibility(View.VISIBLE);
        halfJvPicture = (CldJvImageView) root.findViewById(R.id.half_jv_pic);
        halfJvClose = (Button) root.findViewById(R.id.half_jv_close);
        drawable = mContext.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_jv_close_img);
        halfJvClose.setBackgroundDrawable(drawable);
        halfJvDistance = (TextView) root.findViewById(R.id.half_jv_distance);
        halfJvDirection = (ImageView) root.findViewById(R.id.half_jv_direction);
        halfJvNext = (TextView) root.findViewById(R.id.half_jv_next);
        halfJvNextRoad = (TextView) root.findViewById(R.id.half_jv_next_road); 
        mirrorClose = (ImageView) root.findViewById(R.id.mirror_close);

        // In portrait, the JV picture spans the full screen width and one third of its height, and
        // the close icon's bottom margin is set 40 dip less than that height. For a 1920 px tall
        // screen at density 3.0, the picture is 640 px high and the margin is 640 - 120 = 520 px.
        if (CldModeUtils.isPortraitScreen()) {
            halfJvPicture.setLayoutParams(
                    new RelativeLayout.LayoutParams(CldMapSdkUtils.getScreenDisplay().widthPixels,
                            CldMapSdkUtils.getScreenDisplay().heightPixels / 3));
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mirrorClose
                    .getLayoutParams();
            layoutParams.setMargins(0, 0, 0, CldMapSdkUtils.getScreenDisplay().heightPixels / 3
                    - dip2px(getContext(), 40));
        }

        // This icon toggles the JV display setting only in mirror mode, while halfJvClose toggles
        // it only in normal mode, so each button acts in its own mode; both always set isJVClosed.
        mirrorClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                isJVClosed = true;
                if (isMirror) {
                    CldGuide.setDisplayJvPic(!CldGuide.isDisplayJvPic());
                }
            }
        });

        // Only the "50%" part is colored green: indexOf finds it at index 4, so the span covers
        // characters 4 up to 7, with the end exclusive.
        final String str = "可节省 50% 流量 ";

        final int startIndex = str.indexOf("50%");
        final int end = startIndex + "50%".length();

        final SpannableStringBuilder builder = new SpannableStringBuilder(str);
        final ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(0, 198, 112));
        builder.setSpan(span, startIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        saveText.setText(builder);

        // Shared by all three mirror containers. In mirror mode the canvas is flipped vertically
        // about the layout's centre before the normal drawing runs. save and restore keep the flip
        // from leaking into later drawing on the same canvas.
        drawListener = new CldMirrorView.MirrorDrawListener() {

            @Override
            public void draw(final Canvas canvas, final RelativeLayout lay) {
                if (isMirror) {
                    canvas.save();
                    // Scaling by (1, -1) about (width/2, height/2) maps y to height - y; for a 400
                    // px tall layout, a point at y 100 is drawn at y 300.
                    canvas.scale(1f, -1f, lay.getWidth() / 2, lay.getHeight() / 2);
                    ((CldMirrorView) lay).superDraw(canvas);
                    canvas.restore();
                } else {
                    ((CldMirrorView) lay).superDraw(canvas);
                }
            }
        };

        layHalfJv.setBackgroundColor(Color.TRANSPARENT);
        bgMain.setBackgroundColor(Color.TRANSPARENT);
        layNormal.setBackgroundColor(Color.TRANSPARENT);

        layHalfJv.setOnMirrorDrawListener(drawListener);
        bgMain.setOnMirrorDrawListener(drawListener);
        layNormal.setOnMirrorDrawListener(drawListener);
        halfJvPicture.setOnDrawListener(new JVDrawer());
        
        // The button names the mode a tap switches to: 正像 while mirrored and 镜像 otherwise; the
        // toggle listener keeps the same pairing.
        btnMirror.setText(isMirror == true ? "正像" : "镜像");

        // Requests guide info immediately. Removing any pending UPDATE_BOTTOM_BUTTON first means a
        // rebuild restarts the 10-second hide timer instead of queuing a second one.
        handler.sendEmptyMessage(UPDATE_GUIDE_UI);
        handler.removeMessages(UPDATE_BOTTOM_BUTTON);
        handler.sendEmptyMessageDelayed(UPDATE_BOTTOM_BUTTON, 10 * 1000);
    }

    private CldMirrorView.MirrorDrawListener drawListener;

    /**
     * When the JV display setting is on, tapping the map area or the normal layout only switches
     * the visible layout to normal; the next guidance update shows the JV picture again, because
     * updateGuideUi always shows it while the setting is on. Otherwise a tap shows the bottom bar
     * and restarts its 10-second hide timer.
     */
    private void initListener() {
        bgMain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) { 
                if (CldGuide.isDisplayJvPic()) {
                    jvShow(false);
                } else {
                    rlBottom.setVisibility(View.VISIBLE);
                    handler.removeMessages(UPDATE_BOTTOM_BUTTON);
                    handler.sendEmptyMessageDelayed(UPDATE_BOTTOM_BUTTON, 10 * 1000);
                }
            }
        });
        layNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (CldGuide.isDisplayJvPic()) {
                    jvShow(false);
                } else {
                    rlBottom.setVisibility(View.VISIBLE);
                    handler.removeMessages(UPDATE_BOTTOM_BUTTON);
                    handler.sendEmptyMessageDelayed(UPDATE_BOTTOM_BUTTON, 10 * 1000);
                }
            }
        });

        halfJvClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) { 
                isJVClosed = true;
                if (!isMirror) {
                    CldGuide.setDisplayJvPic(!CldGuide.isDisplayJvPic());
                }
            }
        });

        // The return layout and its image both close the panel through onClose.
        rlReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                onClose();
            }
        });

        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onClose();
            }
        });

        // Flipping isMirror changes only the button text and the draw state. The three containers
        // are invalidated so their shared draw listener repaints with the new orientation, and the
        // bottom bar is shown with a fresh 10-second timer.
        btnMirror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                isMirror = !isMirror;
                if (isMirror) {
                    rlBottom.setVisibility(View.VISIBLE);
                    btnMirror.setText("正像");
                } else {
                    rlBottom.setVisibility(View.VISIBLE);
                    btnMirror.setText("镜像");
                }
                layHalfJv.invalidate();
                bgMain.invalidate();
                layNormal.invalidate();
                handler.removeMessages(UPDATE_BOTTOM_BUTTON);
                handler.sendEmptyMessageDelayed(UPDATE_BOTTOM_BUTTON, 10 * 1000);
            }
        });
    }

    /**
     * Releases the JV buffer and turns HUD mode off before telling the listener; when no listener
     * is set, only the cleanup runs. Called by the return buttons and by onBackPressed, which the
     * finish message also uses.
     */
    protected void onClose() {
        jvScreenBuffer32 = null;
        CldGuideUtil.setHud(false);
        if (onStopListener != null) {
            onStopListener.onStop();
        }
        System.gc();
    }

    /**
     * Fills both the normal and the half-JV text fields from the same guidance info, then chooses
     * which layout to show. Nothing changes when the info has no JV record or no location API is
     * available.
     */
    protected void updateGuideUi(final HPGDInfo gdInfo) {
        final HPLocAPI locApi = CldNvBaseEnv.getHpSysEnv().getLocAPI();
        final HPGDJV jv = gdInfo.getJv();
        if (jv == null || locApi == null) {
            return;
        }

        final boolean isHighWay = locApi.isHighWay();
        // On highways, while the JV display setting is off, the info is passed to
        // filterNoNameICJCSA before any text is read from it.
        if (isHighWay && !CldGuide.isDisplayJvPic()) {
            CldGuide.filterNoNameICJCSA(gdInfo);
        }
        final Drawable drawable = CldGuideUtil.drawNormalDirection(gdInfo);

        // A null direction drawable leaves the previous arrow in place in both image views.
        if (drawable != null) {
            imgDirection.setImageDrawable(drawable);
            halfJvDirection.setImageDrawable(drawable);
        }

        final SpannableStringBuilder dis = CldGuideUtil.getNextCrossDistance(gdInfo);
        upDistance.setText(dis);
        halfJvDistance.setText(dis);

        final String nextStr = CldGuideUtil.getNextEnterTip(gdInfo);
        next.setText(nextStr);
        halfJvNext.setText(nextStr);

        final SpannableStringBuilder nextRoadName = CldGuideUtil.getNextCrossRoadName(gdInfo);
        nextRoad.setText(nextRoadName);
        halfJvNextRoad.setText(nextRoadName);

        downDistance.setText(CldGuideUtil
                .getRemainDistance(gdInfo, true));
        downTime.setText(CldGuideUtil.getRemainTime(gdInfo,
                true));

        halfJvProgress.setProgress(CldGuideUtil.getHalfJVProgress(gdInfo));

        // With the display setting on, the picture is always shown. With it off, the picture is
        // shown for a nonzero JV type unless the user closed it, and a JV type of 0 clears
        // isJVClosed. So after the picture is closed at one junction, it stays hidden until the
        // guidance reports type 0, and the next nonzero type shows it again.
        boolean showJv = false;
        if (!CldGuide.isDisplayJvPic()) {
            if (jv.eType != 0) {
                if (!isJVClosed) {
                    showJv = true;
                }
            } else {
                isJVClosed = false;
            }
        } else if (CldGuide.isDisplayJvPic()) {
            showJv = true;
        }

        if (showJv) {
            jvShow(true);
            layHalfJv.invalidate();
            
        } else {
            jvShow(false);

            // In a tunnel the success panel is shown whatever the GPS state; elsewhere exactly one
            // of the two satellite panels is shown, chosen by isGpsValid.
            if (CldNvBaseEnv.getHpSysEnv().getLocAPI().isTunnel()) {
                viewShow(rlSatelliteSearch, false);
                viewShow(rlSatelliteSuccess, true);
            } else {
                viewShow(rlSatelliteSearch, !CldLocator.isGpsValid());
                viewShow(rlSatelliteSuccess, CldLocator.isGpsValid());
            }

            bgMain.invalidate();
        }

    }

    /**
     * Shows either the JV layout or the two normal containers, never both. The bottom bar is
     * hidden when switching to JV but left as it is when switching back.
     */
    private void jvShow(final boolean isJv) {
        viewShow(layHalfJv, isJv);
        viewShow(bgMain, !isJv);
        viewShow(layNormal, !isJv);
        if (isJv) {
            viewShow(rlBottom, false);
        }
    }

    private void viewShow(final View view, final boolean b) {
        view.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Portrait and landscape both rebuild the whole layout through init, which recomputes the JV
     * area and buffer for the new screen size; other orientation values leave the view unchanged.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            
            init();
            
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            
            init();
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 377 dip at density 1.5 is
     * 565.5, plus 0.5 gives 566 px.
     */
    public static int dip2px(final Context context, final float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Reads the default display's metrics through the activity's window manager, so activity must
     * be set; called from init and from JV drawing.
     */
    public int getScreenWorH(final boolean isWidth) {
        final DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return isWidth ? dm.widthPixels : dm.heightPixels;
    }

    public interface OnStopListener {
        public void onStop();
    }

    public void onBackPressed() {
        
            onClose();
        
    }

    /**
     * Returns 1 or 0 for getJvPicJoinTurn. Render mode 1 gives 1 and mode 2 gives 0. Mode 0 asks
     * the native getMapDisplayMode with a time and the current position: a result of 1 gives 1, a
     * result of 2 gives 0, and any other result, or no known position, keeps the default of 1. Any
     * other render mode also returns 1.
     */
    private int getDayOrNight() {
        int dayOrNight = 1;
        int dayNight = CldMapSetting.getMapRenderMode();
        if (dayNight == 1) {
            
            dayOrNight = 1;
        } else if (dayNight == 2) {
            
            dayOrNight = 0;
        } else if (dayNight == 0) {
            // decide day or night from the current position and time
            final HPWPoint loc = CldLocator.getLocationPosition();
            if (loc != null) {

                final int x = (int) loc.x;
                final int y = (int) loc.y;
                int ret = 0;
                final CldLocator.GPSInfo gpsInfo = CldLocator.getGpsInfo();
                // With a valid GPS fix the GPS time is used; a fix whose time is null leaves ret
                // at 0, so the default of 1 stands.
                if (CldLocator.isGpsValid() && gpsInfo != null) {
                    final HPDefine.HPSysTime t = gpsInfo.time;
                    if (t != null) {
                        ret = CldAppUtilJni.getMapDisplayMode(t.Year, t.Month, t.DayOfWeek, t.Day,
                                t.Hour, t.Minute, t.Second, x, y);
                    }
                } else {
                    // Without a fix the device clock is used. Date counts years from 1900 and
                    // months from 0, hence the +1900 and +1; day of week is passed as 0.
                    final Date t = new Date();
                    ret = CldAppUtilJni.getMapDisplayMode(t.getYear() + 1900, t.getMonth() + 1, 0,
                            t.getDate(), t.getHours(), t.getMinutes(), t.getSeconds(), x, y);
                }
                if (1 == ret) {
                    dayOrNight = 1;
                } else if (2 == ret) {
                    dayOrNight = 0;
                }
            }
        }
        return dayOrNight;
    }

    /**
     * Clears the progress state and drops the activity reference; getScreenWorH and the finish
     * message dereference activity, so they rely on it being set.
     */
    public void reset() {
        CldProgress.reset();
        activity = null;
    }

    /**
     * The map updater's location listener is a single static field, so attaching makes this view's
     * handler the target and replaces any earlier listener; each refresh posts
     * MSG_ID_GUIDE_UPDATE.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CldMapUpdater.locationListener = new IMapUpdateLocationListener() {

            @Override
            public void refreshLocation() {
                handler.sendEmptyMessage(MessageId.MSG_ID_GUIDE_UPDATE);
            }

        };
    }

    /**
     * Clears the static listener on detach, so location refreshes stop reaching this view's
     * handler.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CldMapUpdater.locationListener = null;
    }

    /**
     * Paints the JV picture into the half-JV image view. The bounds come from the progress bar's
     * horizontal position, plus a 12 dip top offset and a height of one third of the screen in
     * portrait. In landscape the width is widened by the left offset so the right edge matches the
     * bar's right edge; for example, left 20 and width 300 give a right edge of 320.
     */
    private class JVDrawer implements CldJvImageView.JvDrawInterface {
        @Override
        public boolean onDraw(final CldJvImageView jvImageView, final Canvas canvas) {
            try {
                int top = 0;
                int left = 0;
                int width = 0;
                int height = 0;

                if (CldModeUtils.isPortraitScreen()) {
                    top = CldModeUtils.dip2px(12);
                }
                if (halfJvProgress != null) {
                    left = halfJvProgress.getLeft();
                    width = halfJvProgress.getWidth();

                    if (!CldModeUtils.isPortraitScreen()) {
                        width += left;
                    }
                }
                if (jvImageView != null) {
                    if (CldModeUtils.isPortraitScreen()) {
                        height = (getScreenWorH(false) / 3);
                    } else {
                        height = jvImageView.getHeight();
                    }
                }
                CldLog.d(
                        "pc: " + jvImageView.getLeft() + " " + jvImageView.getTop() + " "
                                + jvImageView.getWidth() + " " + jvImageView.getHeight());

                CldLog.d("pc: " + left + " " + top + " " + width + " " + height);
                // Drawing happens only when the guidance info reports a nonzero JV type. The
                // bitmap is built with jvScreenBuffer32 at the size from init, drawn once, then
                // recycled, so each frame asks for a new one.
                final HPGDInfo hpGdInfo = CldGuide.getGdInfo(false);
                if (hpGdInfo != null) {
                    if (hpGdInfo.getJv().eType != 0) {
                        final Bitmap bm = CldGuide.getJvPicJoinTurn(getDayOrNight(), viewWidth,
                                viewHeight, jvScreenBuffer32);
                        final BitmapDrawable b = new BitmapDrawable(bm);
                        b.setBounds(left, top, width, height);
                        b.draw(canvas);
                        bm.recycle();
                    }
                }

            } catch (final Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }
}
