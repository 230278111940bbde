package com.velnorex.locks.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void deliversOnlyTheSubscribedTypeOnTheMainThread() throws Exception {
        List<Integer> got = new ArrayList<>();
        Disposable d = EventBus.getInstance().subscribe(RxMessage.class, m -> {
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            got.add(m.what);
        });
        Thread.sleep(200); // the subscription is made on the io scheduler
        EventBus.getInstance().post("not a message");
        EventBus.getInstance().post(new RxMessage(26));
        for (int i = 0; i < 50 && got.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        d.dispose();
        assertEquals(1, got.size());
        assertEquals(26, (int) got.get(0));
    }
}
