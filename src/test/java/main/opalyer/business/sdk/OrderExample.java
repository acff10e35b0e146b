/*
 * Robolectric run that places one order against whatever server OrderNetWork is configured for: it
 * takes ssoid and goodsId from system properties, registers itself on the default EventBus, and
 * prints the order id that OrderNetWork posts back.
 */
package main.opalyer.business.sdk;

import android.app.Activity;

import com.orange.player.MyApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderExample {
    @Subscribe
    public void onOrder(OrderMesCenter event) {
        System.out.println("order id: " + event.orderId);
    }

    @Test
    public void order() {
        MyApplication.ssoid = System.getProperty("ssoid");
        // Registration has to come before getOrderId so that onOrder receives the event the call
        // posts.
        EventBus.getDefault().register(this);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        OrderNetWork.getInstance(activity).getOrderId(Integer.getInteger("goodsId"));
    }
}
