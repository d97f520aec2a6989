package app.sdk.core.common.bridge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// The request options that the builder sets (no caller here; runs from its tests).
public class RequestTest {
    @Test
    public void noCacheTurnsCachingOff() {
        assertTrue(new Request.Builder().build().isCache());
        assertFalse(new Request.Builder().noCache().build().isCache());
    }
}
