/*
 * Creates a purchase order for one goods item through three chained, signed HTTP calls. getOrderId
 * starts getCode, which fetches a user code and calls getTokenAndTs; that fetches a token and
 * timestamp and calls creatOrder, which posts the order. The steps pass results through the fields
 * codeStr, tokenStr and tsStr, so creatOrder depends on the two earlier calls having filled them.
 * The outcome reaches listeners as an EventBus OrderMesCenter tagged "ORDERID": the order id on
 * success, an empty string when an earlier step throws.
 */
package main.opalyer.business.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.orange.player.MyApplication;
import com.solnenix.forstarriver.BuildConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.box.logical.LSign;
import main.opalyer.Root.OrgLog.OLog;
import main.opalyer.network.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.network.data.DParamValue;
import main.opalyer.network.data.UrlParam;
import main.opalyer.rbrs.utils.DeviceUtils;
import main.opalyer.rbrs.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OrderNetWork {
    /**
     * Lazily created shared instance; the field values persist between orders.
     */
    private static OrderNetWork orderNetWork;
    private static WeakReference<Activity> mActivity;

    private String plat_id = "YOUR_PLAT_ID";
    /**
     * Either base URL can be overridden through a JVM system property of the same name.
     */
    private String baseUrlV1 = System.getProperty("baseUrlV1", "https://openapi.example");
    private String baseUrlV2 = System.getProperty("baseUrlV2", "https://oapi.example");

    /**
     * Set by getCode, getTokenAndTs and creatOrder in turn and read only by creatOrder.
     */
    private String codeStr;
    private String tokenStr;
    private String tsStr;
    private String orderStr = null;

    /**
     * Replaces the stored activity reference on every call, even when the instance already exists.
     */
    public static OrderNetWork getInstance(Activity activity) {
        mActivity = new WeakReference<Activity>(activity);
        if (orderNetWork == null) {
            orderNetWork = new OrderNetWork();
        }
        return orderNetWork;
    }

    public String getCode(int goodsId){
        HashMap<String, String> params = new HashMap<String, String>();
        List<DParamValue> mDParamValue = new ArrayList<DParamValue>();
        // Falls back from the SSO id to the device MAC, then to a fixed literal, so uid is never
        // empty before hashing.
        String uid = MyApplication.ssoid;
        if (TextUtils.isEmpty(uid)) {
            uid = DeviceUtils.getMac();
            if (TextUtils.isEmpty(uid)) {
                uid = "123456";
            }
        }
        // Only the hash of the id is sent and signed, never the raw id.
        uid = LSign.getFileMD5(uid);
        params.put("uid", uid);
        params.put("game_id", BuildConfig.gameId);
        params.put("platfrom", "8");
        long ts = TimeUtils.getCurTimeMills();
        params.put("time", "" + ts);
        params.put("plat_name", "\u661f\u8fb0");
        params.put("plat_id", plat_id);
        params.put("channel_id", plat_id);
//        sign=md5( ”channel_id=$channel_id&game_id=$game_id&time=$time&uid=$uid” .SECRET_KEY);
        StringBuffer mStringBuffer = new StringBuffer();
        // Signed fields are joined in alphabetical key order (channel_id, game_id, time, uid),
        // with the key appended directly after the last value and no separator.
        mStringBuffer.append("channel_id=" + plat_id);
        mStringBuffer.append("&game_id=" + BuildConfig.gameId);
        mStringBuffer.append("&time=" + ts);
        mStringBuffer.append("&uid=" + uid);
        mStringBuffer.append("YOUR_SIGN_KEY");
        String signStr = LSign.getFileMD5(mStringBuffer.toString());

        params.put("sign", signStr);
        try {
            String jsw = new DefaultHttp().createGet().url(baseUrlV1 + "/api/record/v1/record/record_user_to_game").
                    setExpress(UrlParam.getHashValues(mDParamValue)).setParam(params).getResultSynBeString();
            OLog.i( "-----------login---", "jsw: " + jsw);
            // A response without a "data" object makes optJSONObject return null, so optString
            // throws and the catch posts the empty-id event.
            JSONObject js = new  JSONObject(jsw);
            codeStr = js.optJSONObject("data").optString("code");
            OLog.i( "---------login---", "codeStr: " + codeStr);
            // Chaining here means a failure in getCode ends the flow before any token is
            // requested.
            getTokenAndTs(goodsId);
        }catch (Exception e){
            EventBus.getDefault().post(new OrderMesCenter("ORDERID", ""));
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Signs only channel_id, game_id and time; the response's token and ts are stored for
     * creatOrder.
     */
    public String getTokenAndTs(int goodsId){
        HashMap<String, String> params = new HashMap<String, String>();
        long ts = TimeUtils.getCurTimeMills();
        params.put("time", "" + ts);
        params.put("channel_id", plat_id);
        params.put("game_id", BuildConfig.gameId);
//        sign=md5( ”channel_id=$channel_id&game_id=$game_id&time=$time“ .SECRET_KEY
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append("channel_id=" + plat_id);
        mStringBuffer.append("&game_id=" + BuildConfig.gameId);
        mStringBuffer.append("&time=" + ts);
        mStringBuffer.append("YOUR_SIGN_KEY");
        String signStr = LSign.getFileMD5(mStringBuffer.toString());
        params.put("sign", signStr);
        try {
            String jsw = new DefaultHttp().createGet().url(baseUrlV1 + "/api/token/v1/index/user_token").setParam(params)
                    .getResultSynBeString();
            OLog.i( "---------getBuyInfo---", "jsw: " + jsw);
            JSONObject js = new  JSONObject(jsw);
            tokenStr = js.optJSONObject("data").optString("token");
            tsStr = js.optJSONObject("data").optString("ts");
            creatOrder(goodsId);
        }catch (Exception e){
            e.printStackTrace();
            EventBus.getDefault().post(new OrderMesCenter("ORDERID", ""));
        }

        return null;
    }

    /**
     * The order signature also covers alphabetically ordered keys, but its key is joined with "&",
     * unlike the earlier two calls.
     */
    public String creatOrder(int goodsId){
        String orderId = null;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ts", tsStr);
        params.put("token", tokenStr);
        params.put("code", codeStr);
        params.put("game_id", BuildConfig.gameId);
        params.put("goods_id", goodsId + "");
        params.put("goods_num", 1 + "");
        params.put("channel_id", plat_id);
        params.put("device_id", DeviceUtils.getdeviceId());
        params.put("channel_type", "9");
        StringBuffer b = new StringBuffer();
        b.append("channel_id=" + plat_id);
        b.append("&channel_type=9");
        b.append("&code=" + codeStr);
        b.append("&game_id=" + BuildConfig.gameId);
        b.append("&goods_id=" + goodsId);
        b.append("&goods_num=" + 1);
        b.append("&token=" + tokenStr);
        // The ts and token signed here are the server's values from getTokenAndTs, not the local
        // clock.
        b.append("&ts=" + tsStr + "&YOUR_ORDER_SIGN_KEY");
        String signStr = LSign.getFileMD5(b.toString());
        OLog.i("-------creatOrder------", "sign " + signStr);
        params.put("sign", signStr);
        // These four parameters are sent but are not part of the signature.
        params.put("prare", "0");
        params.put("special", "0");
        params.put("plat", plat_id);
        params.put("gindex", BuildConfig.gameId);

        try {
            String jsw = new DefaultHttp().createPost().url(baseUrlV2 + "/goods/v2/pay/create_order").setParam(params)
                    .getResultSynBeString();
            OLog.i( "---------creatOreader---", "jsw: " + jsw);
            JSONObject js = new  JSONObject(jsw);
            // The order id sits in a nested data object inside the outer data object.
            orderId = js.optJSONObject("data").optJSONObject("data").optString("order");
            EventBus.getDefault().post(new OrderMesCenter("ORDERID", orderId));
            OLog.i( "---------creatOreader---", "orderId: " + orderId);
        }catch (Exception e){
            // Posts orderId as it stands when the exception occurs, so listeners receive null here
            // when parsing fails, not the empty string the earlier steps send.
            EventBus.getDefault().post(new OrderMesCenter("ORDERID", orderId));
            e.printStackTrace();
        }

        return orderId;
    }

    /**
     * The whole chain runs inside this call, since each HTTP result is read as a return value
     * before the next step starts.
     */
    public void getOrderId(int goodsId){
        getCode(goodsId);
    }

}
