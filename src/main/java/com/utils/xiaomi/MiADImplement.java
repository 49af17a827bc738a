/*
 * Manages three ad placements through MimoSdk: a banner in a caller-supplied root view, and an
 * interstitial and a floating ad attached to the activity's decor view. initAD must run first with
 * the Application. It reads the app id and the three ad-unit ids from manifest meta-data and
 * starts the SDK. onCreart then records the activity and root view and requests all three ads.
 * Each placement owns one IAdWorker whose listener updates shared flags and forwards events to the
 * optional IADCallBack. All state lives in the single INST instance, and onDestroy recycles the
 * workers and drops the activity.
 */
package com.utils.xiaomi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

import wj.utils.AppInfoUtils;
import wj.utils.WJLog;
import wj.utils.WJUtils;

public class MiADImplement implements ILifeCycle {
    private static final String TAG = "Mi--AD " + MiADImplement.class.getSimpleName();

    /**
     * The instance keeps an Activity and Views in fields, which lint flags on a static; onDestroy
     * clears mAct but keeps mContext and mRootViewGroup.
     */
    @SuppressLint("StaticFieldLeak")
    public static final MiADImplement INST = new MiADImplement();

    /**
     * MI_APP_ID names a meta-data key, while the key and token values below are passed unchanged
     * to MimoSdk.init.
     */
    private static final String MI_APP_ID = "MI_APP_ID";
    private static final String MI_APP_KEY = "fake_app_key";
    private static final String MI_APP_TOKEN = "fake_app_token";

    /**
     * Meta-data key names whose values initAD reads into the per-placement ad-unit id fields.
     */
    private static final String MI_IT_AD = "MI_INTERSTITIAL_ID";
    private static final String MI_BN_AD = "MI_BANNER_ID";
    private static final String MI_FLOAT_AD = "MI_FLOAT_ID";

    private Context mContext;
    private Activity mAct;
    private IAdWorker mItAd;
    private IAdWorker mBnAd;
    private IAdWorker mFloatAd;

    /**
     * Bound to the main looper, so the delayed interstitial load always runs on the UI thread
     * whichever thread called cacheITAD.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Banner size in pixels; 0 means unknown, so getBNADSizeJson falls back to defaults until
     * onAdPresent stores the measured size.
     */
    private int mBannerWidth = 0;
    private int mBannerHight = 0;

    /**
     * True from the float ad's onAdPresent until its onAdDismissed.
     */
    private boolean mFloatAdShown;

    /**
     * Set by showFloatAd before loadAndShow and cleared by any listener outcome or exception, so
     * overlapping requests are refused.
     */
    private boolean mFloatAdIsLoading;

    public void setmAdCallBack(IADCallBack mAdCallBack) {
        this.mAdCallBack = mAdCallBack;
    }

    /**
     * Optional and may stay null; every listener checks it before calling.
     */
    private IADCallBack mAdCallBack;

    private String mMiAdAppId;
    private String mMiAdBnId;
    private String mMiAdItId;
    private String mMiAdFloatId;
    private boolean mBannerShown = false;
    private FrameLayout mContainer;
    private ViewGroup mRootViewGroup;

    /**
     * Counts every showBNAD call, including calls that did nothing because the id or SDK was not
     * ready; onAdPresent compares it to 1.
     */
    private int mBannerRequestCount=0;

    private MiADImplement() {

    }

    @Override
    public void onCreart(Activity act, ViewGroup rootViewGroup) {
        mAct = act;
        mRootViewGroup = rootViewGroup;

        // The default parameter string centres a wrap-content banner at the top; see
        // transBNADParams for the trace.
        showBNAD(BANNER_TEST_PRARM);
        showITAD();
        showFloatAd();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {
        // Runs first, so the banner container is removed from mRootViewGroup before the other
        // workers are recycled.
        destoryBNAD();
        try {
            if (mItAd != null)
                mItAd.recycle();
            if (mFloatAd != null)
                mFloatAd.recycle();
            mItAd = null;
            mFloatAd = null;
            // Cleared so a showFloatAd after the next onCreart is not refused by a stale loading
            // flag.
            mFloatAdIsLoading = false;
            mAct = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initAD(Application app) {
        // SDK init and the interstitial and banner workers use the application context rather than
        // the activity.
        mContext = app.getApplicationContext();
        mMiAdAppId = AppInfoUtils.INST.getMetaDataString(mContext, MI_APP_ID);

        // The ad-unit ids are stored before the app id check, so they are set even when SDK init
        // is skipped.
        mMiAdBnId = AppInfoUtils.INST.getMetaDataString(mContext, MI_BN_AD);

        mMiAdItId = AppInfoUtils.INST.getMetaDataString(mContext, MI_IT_AD);

        mMiAdFloatId = AppInfoUtils.INST.getMetaDataString(mContext, MI_FLOAT_AD);

        // An empty id or "****" means the app id is not configured, and MimoSdk.init is never
        // called.
        if (TextUtils.isEmpty(mMiAdAppId) || "****".equals(mMiAdAppId)) {
            WJLog.LOGD("MI AD APPID " + " IS ERROR" + mMiAdAppId);
            return;
        }
        MimoSdk.init(mContext, mMiAdAppId, MI_APP_KEY, MI_APP_TOKEN);
    }


    //***********************插屏*************************************************
    /**
     * Shows the interstitial ad if it is ready, otherwise starts loading it.
     */
    public void showITAD() {
        try {
            // When the SDK is not ready nothing happens and no retry is scheduled.
            if (MimoSdk.isSdkReady()) {
                if (mItAd != null && mItAd.isReady()) {
                    mItAd.show();
                } else {
                    // This only starts a load; the caller has to call showITAD again, for example
                    // after onInsertReady, to actually show it.
                    cacheITAD();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the interstitial ad worker if needed and loads an ad after a short delay.
     */
    private void cacheITAD() {
        if (!TextUtils.isEmpty(mMiAdItId) && !"****".equals(mMiAdItId)) {
            try {
                // The worker is created once and reused for every later load; creation needs mAct
                // for the decor view, so both initAD and onCreart must have run.
                if (mItAd == null) {
                    if (mAct == null || mContext == null)
                        return;
                    mItAd = AdWorkerFactory.getAdWorker(mContext, (ViewGroup) mAct.getWindow().getDecorView(),
                            new MimoAdListener() {
                                @Override
                                public void onAdPresent() {
                                    if (mAdCallBack != null)
                                        mAdCallBack.onInsertShow();
                                }

                                @Override
                                public void onAdClick() {
                                }

                                @Override
                                public void onAdDismissed() {
                                    if (mAdCallBack != null)
                                        mAdCallBack.onInsertClose();
                                    // Preloads the next interstitial right after dismissal, so the
                                    // following showITAD can show it at once.
                                    cacheITAD();
                                }

                                @Override
                                public void onAdFailed(String s) {
                                    if (mAdCallBack != null)
                                        mAdCallBack.onInsertError();
                                    Log.e(TAG + " IT ", "onAdFailed " + s);
                                }

                                @Override
                                public void onAdLoaded() {
                                    if (mAdCallBack != null)
                                        mAdCallBack.onInsertReady();
                                    Log.d(TAG + " IT ", "ad loaded");
                                }
                            }, AdType.AD_INTERSTITIAL);
                }
                // The load is posted 500 ms later on the main handler, and mItAd is read when the
                // runnable runs, not when it is posted.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mItAd.load(mMiAdItId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //***********************横幅广告*************************************************
    private static final String BANNER_TEST_PRARM = ",-2,-1,0,0,0,0,0";
    private static final int BANNER_HIGHT_DEFAULT = 54;
    private static final int BANNER_WIDTH_DEFAULT = 360;

    public boolean BNADIsShown() {
        // False after hideBNAD, before the first onAdPresent, and after a dismissal or failure
        // clears mBannerShown.
        return mContainer != null && mContainer.getVisibility() == View.VISIBLE && mBannerShown;
    }

    /**
     * Example: with mBannerWidth 1080 and mBannerHight 162 it returns "{1080,162}"; zeros are
     * first replaced by 360x54 dp converted through WJUtils.dip2px.
     */
    public String getBNADSizeJson() {
        if (mBannerWidth == 0) {
            mBannerWidth = WJUtils.dip2px(mContext,BANNER_WIDTH_DEFAULT);
        }
        if (mBannerHight == 0) {
            mBannerHight = WJUtils.dip2px(mContext,BANNER_HIGHT_DEFAULT);
        }
        return "{" + mBannerWidth + "," + mBannerHight + "}";
    }


    /**
     * 显示横幅广告
     *
     * @param bannerParam
     */
    public void showBNAD(String bannerParam) {
        // Incremented before the id and SDK checks, so the first call that actually shows a banner
        // may not be request 1.
        mBannerRequestCount++;
        if (!TextUtils.isEmpty(mMiAdBnId) && !"****".equals(mMiAdBnId)) {
            if (MimoSdk.isSdkReady()) {
                // Creates or reuses the worker, then makes the container visible, which undoes an
                // earlier hideBNAD.
                creatBNAD(mMiAdBnId, transBNADParams(bannerParam));
                mContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏广告
     */
    public void hideBNAD() {
        if (mContainer != null && mContainer.getVisibility() == View.VISIBLE) {
            // INVISIBLE keeps the container's layout space and the loaded ad, so a later showBNAD
            // only needs to make it visible again.
            mContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 销毁广告
     */
    public void destoryBNAD() {
        // Cleared even when no worker exists, so BNADIsShown returns false afterwards.
        mBannerShown = false;
        try {
            if (mBnAd != null) {
                mBnAd.recycle();
                // The container is only detached inside the mBnAd check, so a container without a
                // worker stays in the root view.
                if (mRootViewGroup != null)
                    mRootViewGroup.removeView(mContainer);
                mBnAd = null;
                mContainer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载广告
     *
     * @param bannderID
     * @param params
     */
    private void creatBNAD(String bannderID, RelativeLayout.LayoutParams params) {
        try {
            // Builds everything anew if either the worker or the container is missing; otherwise
            // it takes the reuse branch below.
            if (mBnAd == null || mContainer == null) {
                mContainer = new FrameLayout(mContext);
                mContainer.setLayoutParams(params);
                mContainer.setClickable(true);
                mBnAd = AdWorkerFactory.getAdWorker(mContext, mContainer,
                        new MimoAdListener() {
                            @Override
                            public void onAdPresent() {
                                mBannerShown = true;
                                if (mAdCallBack != null)
                                    mAdCallBack.onBannerShow();
                                // Records the real rendered size so getBNADSizeJson reports it
                                // instead of the defaults.
                                mBannerWidth = mContainer.getMeasuredWidth();
                                mBannerHight = mContainer.getMeasuredHeight();
                                // the banner shown on the first request stays hidden
                                if(mBannerRequestCount==1){
                                    // Trace: onCreart's call makes the count 1, so that banner is
                                    // hidden; if another showBNAD came first the count is 2 and it
                                    // stays visible.
                                    hideBNAD();
                                }
                            }

                            @Override
                            public void onAdClick() {
                                Log.e(TAG + " BN ", "onAdClick");
                            }

                            @Override
                            public void onAdDismissed() {
                                mBannerShown = false;
                                if (mAdCallBack != null)
                                    mAdCallBack.onBannerClose();
                            }

                            @Override
                            public void onAdFailed(String s) {
                                mBannerShown = false;
                                if (mAdCallBack != null)
                                    mAdCallBack.onBannerError();
                                Log.e(TAG + " BN ", "onAdFailed: " + s);
                            }

                            @Override
                            public void onAdLoaded() {
                                if (mAdCallBack != null)
                                    mAdCallBack.onBannerReady();
                                Log.d(TAG + " BN ", "onAdLoaded: ");
                            }
                        }, AdType.AD_BANNER);
                // The load starts before the container is attached; when mRootViewGroup is null
                // the container is never added, and a later call takes the reuse branch.
                mBnAd.loadAndShow(bannderID);
                if (mRootViewGroup != null)
                    mRootViewGroup.addView(mContainer);
                else Log.e(TAG, "creatBNAD Error: root mRootViewGroup is null");
            } else {
                // On reuse only the layout params change, and a new load is requested only when no
                // banner is currently presented.
                mContainer.setLayoutParams(params);
                if (!mBannerShown)
                    mBnAd.loadAndShow(bannderID);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "creatBNAD Error:" + e.getMessage());
        }
    }

    /**
     * 生成横幅广告的属性
     *
     * @param param
     * @return
     */
    private RelativeLayout.LayoutParams transBNADParams(String param) {
        WJLog.LOGD("show banner"+param);
        // Example: ",-2,-1,0,0,0,0,0" gives values[1]=-2, centred; values[2]=-1, top; values[3]=0
        // and values[4]=0, both wrap content. Field 0 is ignored, and fewer than five fields or a
        // non-integer field throws.
        String[] values = param.split(",");
        int x = Integer.parseInt(values[1]);
        int y = Integer.parseInt(values[2]);
        int w = Integer.parseInt(values[3]);
        int h = Integer.parseInt(values[4]);
        // Width is WRAP_CONTENT only for 0 and FILL_PARENT for any other value, while height is
        // FILL_PARENT only for -1.
        int width = w == AD_WIDTH_AUTO ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.FILL_PARENT;
        int height = h == -1 ? ViewGroup.LayoutParams.FILL_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        // x and y only choose an alignment rule: y of -1 means top, anything else bottom; x of -2
        // means centred, anything else left. They are never pixel offsets.
        int TorB = y == AD_POS_Y_TOP ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM;
        int cenHor = x == AD_POS_X_CENTER ? RelativeLayout.CENTER_HORIZONTAL : RelativeLayout.ALIGN_PARENT_LEFT;

        RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(width,
                height);
        pp.addRule(TorB);
        pp.addRule(cenHor);
        return pp;
    }

    /**
     * These sentinel values are compared against the parsed fields in transBNADParams.
     */
    private static final int AD_WIDTH_AUTO = 0;
    private static final int AD_WIDTH_FULLSCREEN = -1;
    private static final int AD_POS_Y_TOP = -1;
    private static final int AD_POS_X_CENTER = -2;


    //*****************************浮标广告*******************************************************
    public boolean ismFloatAdShown() {
        return mFloatAdShown;
    }

    /**
     * Creates the float ad worker on the activity's decor view.
     */
    public void creatFloatAd() {
        try {
            // The float worker uses the activity itself as its context, so mAct must be non-null.
            mFloatAd = AdWorkerFactory.getAdWorker(mAct, (ViewGroup) mAct.getWindow().getDecorView(),
                    new MimoAdListener() {
                        @Override
                        public void onAdPresent() {
                            // Each of present, failed and loaded clears the loading flag, so the
                            // next showFloatAd may request again.
                            mFloatAdIsLoading = false;
                            mFloatAdShown = true;
                        }

                        @Override
                        public void onAdClick() {
                        }

                        @Override
                        public void onAdDismissed() {
                            mFloatAdShown = false;
                        }

                        @Override
                        public void onAdFailed(String s) {
                            mFloatAdIsLoading = false;
                            Log.e(TAG, "float load failed");
                        }

                        @Override
                        public void onAdLoaded() {
                            mFloatAdIsLoading = false;
                            Log.d(TAG, "float load success");
                        }
                    }, AdType.AD_FLOAT_AD

            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showFloatAd() {
        try {
            // An empty id or "****" means the float ad is not configured, so it logs and returns.
            if (TextUtils.isEmpty(mMiAdFloatId) || "****".equals(mMiAdFloatId)) {
                Log.e(TAG, "show floatAd failed, key is null");
                return;
            }
            if(MimoSdk.isSdkReady()) {
                // Created lazily on the first ready call and reused afterwards.
                if(mFloatAd == null) {
                    creatFloatAd();
                }
                // A request still in flight blocks a second loadAndShow; the call just logs.
                if (!mFloatAdIsLoading) {
                    mFloatAdIsLoading = true;
                    mFloatAd.loadAndShow(mMiAdFloatId);
                } else {
                    Log.d(TAG, "show floatAd,is loading ad data, wait...");
                }
            }
        } catch (Exception e) {
            // Reset on any exception so a later showFloatAd can retry.
            mFloatAdIsLoading = false;
            e.printStackTrace();
        }
    }

}
