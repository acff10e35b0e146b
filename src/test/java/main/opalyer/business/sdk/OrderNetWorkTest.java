/*
 * Runs OrderNetWork against a local MockWebServer. Both base URLs point at the server through
 * system properties, canned JSON replies are queued in call order, and the OrderMesCenter event
 * that getOrderId posts on the default EventBus is captured in a field. The tests check the
 * three-call success flow and its signed form body, that a server error gives an empty order id,
 * and that getInstance keeps no strong reference to the activity.
 */
package main.opalyer.business.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.lang.ref.WeakReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderNetWorkTest {
    private static MockWebServer server = new MockWebServer();
    private OrderMesCenter received;

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
        // Set once before any test runs, so both API versions resolve to the same server and share
        // one request queue.
        System.setProperty("baseUrlV1", "http://localhost:" + server.getPort());
        System.setProperty("baseUrlV2", "http://localhost:" + server.getPort());
    }

    @Subscribe
    public void onOrder(OrderMesCenter event) {
        received = event;
    }

    private void order(int goodsId) {
        EventBus.getDefault().register(this);
        // The tests assert on received right after this returns, so they rely on getOrderId
        // posting its event before returning; unregistering stops this instance from collecting
        // events meant for later tests.
        OrderNetWork.getInstance(Robolectric.buildActivity(Activity.class).get()).getOrderId(goodsId);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void postsTheOrderIdOfASignedOrder() throws Exception {
        // Replies are served in enqueue order: a code for record_user_to_game, then token and ts
        // for user_token, then the order for create_order.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"code\":\"c1\"}}"));
        server.enqueue(new MockResponse().setBody("{\"data\":{\"token\":\"t1\",\"ts\":\"99\"}}"));
        server.enqueue(new MockResponse().setBody("{\"data\":{\"data\":{\"order\":\"o42\"}}}"));
        order(7);
        assertEquals("ORDERID", received.type);
        assertEquals("o42", received.orderId);
        // takeRequest yields requests in arrival order, so these checks fix the call sequence; the
        // first two calls carry their parameters in the query string.
        assertTrue(server.takeRequest().getPath().startsWith("/api/record/v1/record/record_user_to_game?"));
        assertTrue(server.takeRequest().getPath().startsWith("/api/token/v1/index/user_token?"));
        RecordedRequest create = server.takeRequest();
        // create_order must be a POST, so its signed parameters travel in the form body read
        // below.
        assertEquals("POST /goods/v2/pay/create_order HTTP/1.1", create.getRequestLine());
        // md5("channel_id=YOUR_PLAT_ID&channel_type=9&code=c1&game_id=YOUR_GAME_ID&goods_id=7&goods_num=1&token=t1&ts=99&YOUR_ORDER_SIGN_KEY")
        assertTrue(create.getBody().readUtf8().contains("sign=d66a57e5c6334cf82114a215393fd905"));
    }

    @Test
    public void aFailedCallPostsAnEmptyOrderId() throws Exception {
        // The first call fails with 500, and the flow must still post an event, with an empty
        // order id.
        server.enqueue(new MockResponse().setResponseCode(500));
        order(7);
        assertEquals("", received.orderId);
        assertTrue(server.takeRequest().getPath().startsWith("/api/record/v1/record/record_user_to_game?"));
    }

    @Test
    public void doesNotKeepTheActivity() {
        WeakReference<Activity> activity = new WeakReference<Activity>(new Activity());
        OrderNetWork.getInstance(activity.get());
        // If the weak referent is collected, getInstance kept no strong reference to the activity.
        System.gc();
        assertNull(activity.get());
    }
}
