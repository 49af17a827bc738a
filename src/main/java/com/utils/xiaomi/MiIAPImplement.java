/*
 * Connects the game's purchase calls to MiCommplatform login and payment. Login results and
 * payment results, which arrive through finishPayProcess because the class is the
 * OnPayProcessListener, are turned into message codes on one MyHandler. That handler shows toasts
 * and, for successful or already-owned purchases, reports the product to the activity and to
 * WJUtils. A purchase proceeds only when the static isLogin flag was set by a successful login;
 * otherwise login is started and the caller must request the purchase again. initSDK must run
 * before login or payment.
 */
package com.utils.xiaomi;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.lang.ref.WeakReference;
import java.util.UUID;

import wj.utils.AppInfoUtils;
import wj.utils.WJLog;
import wj.utils.WJUtils;
import wj.utils.WJUtilsInterface;

public class MiIAPImplement implements GameIAP, OnPayProcessListener {
    private String TAG = MiIAPImplement.class.getSimpleName();
    private Activity mContext;
    private static final String APP_ID = "MI_APP_ID";
    private static final String APP_KEY = "MI_APP_KEY";
    /**
     * These internal codes share one switch with the SDK result codes from finishPayProcess, so
     * they must differ from every code that switch handles.
     */
    private static final int LOGIN_SUCCESS = 30000;
    private static final int LOGIN_FAILED = 40000;
    private static final int PAYMENT = 90000;//支付
    private static final int EXECUTING = 70000;//正在执行
    private static final int LOGIN_STATE = 80000;//登录状态


    @Override
    public void finishPayProcess(int errorCode) {
        // The SDK errorCode is forwarded unchanged as msg.what, so the handler's numeric cases
        // interpret it.
        WJLog.LOGD("finishPayProcess errorCode is " + errorCode);
        handler.sendEmptyMessage(errorCode);
    }

    MiIAPImplement(Activity context) {
        // The no-argument Handler constructor binds to the constructing thread's looper, and the
        // handler keeps only weak references to the activity and to this object.
        mContext = context;
        handler = new MyHandler(mContext,this);
    }
    @Override
    public void initSDK() {
        String miAppId = AppInfoUtils.INST.getMetaDataString(mContext.getApplicationContext(), APP_ID);
        String miAppKey = AppInfoUtils.INST.getMetaDataString(mContext.getApplicationContext(), APP_KEY);
        // Both values come from manifest meta-data, and init runs only when neither equals "".
        if (!"".equals(miAppId) && !"".equals(miAppKey)) {
            MiAppInfo appInfo = new MiAppInfo();
            appInfo.setAppId(miAppId);
            appInfo.setAppKey(miAppKey);
            MiCommplatform.Init(mContext.getApplicationContext(), appInfo);
        } else {
            WJLog.LOGE("Error : Please config " + APP_ID + " or " + APP_KEY + " in the AndroidManiFest.xml ");
        }
    }

    @Override
    public void checkIAPEnvironmental() {
        // The login result arrives asynchronously and is relayed through the handler, so its
        // toasts and the isLogin update happen on the handler's thread.
        MiCommplatform.getInstance().miLogin(mContext, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int errorCode, MiAccountInfo miAccountInfo) {
                switch (errorCode)
                {
                    case 0: // login succeeded
                        accountInfo = miAccountInfo;
                        session = miAccountInfo.getSessionId();
                        handler.sendEmptyMessage(LOGIN_SUCCESS);
                        break;
                    case -18006: // an operation is already running
                        handler.sendEmptyMessage(EXECUTING);
                        break;

                    default:
                        handler.sendEmptyMessage(LOGIN_FAILED);
                        break;
                }
            }
        });
    }

    private MiBuyInfo createMiBuyInfo(String productCode,int count){
        WJLog.LOGD("productCode: " + productCode);
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setProductCode(productCode);
        miBuyInfo.setCount(count);
        // A fresh random UUID per request gives each purchase a distinct order id.
        miBuyInfo.setCpOrderId(UUID.randomUUID().toString());
        miBuyInfo.setCpUserInfo("abc");
        return miBuyInfo;
    }

    /**
     * Static, so it is shared across instances; only the handler's login cases change it, and the
     * isLogin() method below does not feed it.
     */
    private static boolean isLogin = false;
    private MiAccountInfo accountInfo;
    private String session;


    @Override
    public void unRepeatPurchase(String productCode) {
        // Delegates with a quantity of 1.
        repeatPurchase(productCode, 1);
    }

    @Override
    public void repeatPurchase(String productCode, int quantity) {
        // A null product is ignored. Without a login only login is started, and the purchase is
        // not queued.
        if (productCode != null ) {
            if(isLogin){
                // The buy info is built here, but the actual miUniPay call happens later in the
                // handler's PAYMENT case.
                handler.sendMessage(handler.obtainMessage(PAYMENT,createMiBuyInfo(productCode,quantity)));
            }else {
                checkIAPEnvironmental();
            }
        }
    }

    @Override
    public void onDestory() {
        handler = null;
    }
    private MyHandler handler;

    private boolean isLogin(){
        return MiCommplatform.getInstance().isMiAccountLogin();
    }

    /**
     * Static with weak references, so queued messages do not keep the activity or the purchase
     * object alive.
     */
    static class MyHandler extends Handler {
        private WeakReference<Activity> act;
        private WeakReference<MiIAPImplement> miIAPImplementWeakReference;
        /**
         * The product of the most recent PAYMENT message; each pay result is reported for it, so a
         * second PAYMENT before a result overwrites it.
         */
        private String productCode="";
        MyHandler(Activity activity,MiIAPImplement lis){
            if(lis!=null){
                miIAPImplementWeakReference = new WeakReference<>(lis);
            }
            if(activity!=null){
                act = new WeakReference<>(activity);
            }
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity is missing or collected, the message is dropped without any toast or
            // callback.
            if(act==null)
                return;
            Activity activity = act.get();
            if(activity == null)
                return;
            switch (msg.what)
            {
                case LOGIN_SUCCESS:
                    isLogin = true;
                    Toast.makeText(activity.getApplicationContext(),"登录成功", Toast.LENGTH_SHORT).show();
                    break;

                case LOGIN_FAILED:
                    isLogin = false;
                    Toast.makeText(activity.getApplicationContext(),"登录失败", Toast.LENGTH_SHORT).show();
                    break;
                // The activity must implement WJUtilsInterface or the cast throws; success is
                // reported to both it and WJUtils with the stored productCode.
                case 0: // payment succeeded
                    ((WJUtilsInterface)activity).iapSuccess(productCode);
                    WJUtils.iapSuccess(productCode);
                    Toast.makeText(activity.getApplicationContext(),"购买成功", Toast.LENGTH_LONG).show();
                    break;
                // An already-owned product is reported exactly like a new purchase.
                case -18005: // already purchased
                    ((WJUtilsInterface)activity).iapSuccess(productCode);
                    WJUtils.iapSuccess(productCode);
                    Toast.makeText(activity.getApplicationContext(),"您已经购买过，无需购买", Toast.LENGTH_LONG).show();
                    break;
                case -18006: // an operation is already running
                    Toast.makeText(activity.getApplicationContext(),"正在执行，不要重复操作", Toast.LENGTH_SHORT).show();
                    break;
                // Restarts login, but the failed purchase is not retried automatically.
                case -102: // user not logged in
                    Toast.makeText(activity.getApplicationContext(),"您还没有登陆，请先登陆", Toast.LENGTH_LONG).show();
                    if(miIAPImplementWeakReference.get() !=null) {
                        miIAPImplementWeakReference.get().checkIAPEnvironmental();
                    }
                    break;
                case -18004: // payment cancelled
                // -12 falls through and is handled the same as -18004.
                case -12:
                    Toast.makeText(activity.getApplicationContext(),"取消购买", Toast.LENGTH_LONG).show();
                    break;
                case -18003: // payment failed
                    Toast.makeText(activity.getApplicationContext(),"购买失败", Toast.LENGTH_LONG).show();
                    break;
                case LOGIN_STATE:
                    // Expects a Boolean in msg.obj; this local shadows the static isLogin, so the
                    // static flag is not changed.
                    boolean isLogin = (Boolean) msg.obj;
                    Toast.makeText(activity.getApplicationContext(),isLogin?"已登录":"未登录", Toast.LENGTH_SHORT).show();
                    break;

                case PAYMENT:
                    MiBuyInfo miBuyInfo = (MiBuyInfo) msg.obj;
                    // If the purchase object was collected, the buy info is dropped; otherwise
                    // productCode is stored before miUniPay so the later result maps to it.
                    if(miIAPImplementWeakReference.get() !=null) {
                        productCode = miBuyInfo.getProductCode();
                        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo,miIAPImplementWeakReference.get());
                    }
                    break;
                case EXECUTING:
                    Toast.makeText(activity.getApplicationContext(),"正在执行，不要重复操作", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }
}
