/*
 * Checks that the request queue runs ten of fifteen requests at once, holds the rest and answers
 * every one through its listener. Each listener stores its result under the position id in the
 * shared answers map and counts down one latch. The test therefore waits for all fifteen answers
 * before it inspects them.
 */
package adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import adsdk.core.platform.module.service.common.error.AdError;
import adsdk.core.platform.module.service.request.CDKeyDialog;
import adsdk.core.platform.module.service.request.model.AdRequest;

@RunWith(RobolectricTestRunner.class)
public class AdRequestQueueTest {
    /**
     * This map is written from the listener callbacks and read by the test thread, so it is a
     * concurrent map. It is keyed by position id, so requests need distinct ids or a later answer
     * overwrites an earlier one.
     */
    private final Map<String, Object> answers = new ConcurrentHashMap<>();

    /**
     * Builds a request whose listener records either the loaded ads or the error. It counts down
     * the latch on both paths, so a failure still lets the await finish.
     */
    private AdRequest request(final String positionId, String type, final CountDownLatch done) {
        AdRequest request = new AdRequest();
        request.positionId = positionId;
        request.positionType = type;
        request.listener = new AdRequest.Listener() {
            @Override
            public void onAdLoaded(List<BaseAdInfo> ads) {
                answers.put(positionId, ads);
                done.countDown();
            }

            @Override
            public void onAdError(AdError error) {
                answers.put(positionId, error);
                done.countDown();
            }
        };
        return request;
    }

    @Test
    public void runsTenRequestsAtOnceQueuesTheRestAndAnswersEach() throws Exception {
        CDKeyDialog queue = new CDKeyDialog();
        CountDownLatch done = new CountDownLatch(15);
        // The sizes are read in the same synchronized block as the enqueues. With 14 + 1 = 15
        // requests, 10 are expected running and 15 - 10 = 5 waiting.
        synchronized (queue) {
            for (int i = 0; i < 14; i++) {
                queue.enqueue(request("pos_" + i, "0", done));
            }
            // The empty position id yields an error answer, stored under the key "".
            queue.enqueue(request("", "1", done));
            assertEquals(10, queue.executor.size());
            assertEquals(5, queue.url.size());
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(15, answers.size());
        @SuppressWarnings("unchecked")
        List<BaseAdInfo> ads = (List<BaseAdInfo>) answers.get("pos_13");
        assertEquals(1, ads.size());
        assertEquals("pos_13", ads.get(0).getUpId());
        // The server's "no such position" answer reaches the listener as 2002.
        AdError error = (AdError) answers.get("");
        assertEquals(2002, error.getCode());
        assertEquals("HEX_7B64_224", error.getMessage());
        // The short sleep lets the queue drop finished requests after the last listener call, so
        // both collections can be empty.
        Thread.sleep(100);
        assertEquals(0, queue.executor.size() + queue.url.size());
    }
}
