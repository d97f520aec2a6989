/*
 * Rate limiter whose capacity and refill rate both equal ratePerMinute. It starts full and refills
 * continuously, timed by elapsedRealtime, which is monotonic and unaffected by wall-clock changes.
 * Each tryAcquire refills, caps at capacity, and spends one token if at least one is available.
 */
package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public final class TokenBucket {

    public final int ratePerMinute;

    /**
     * Fractional, so partial refills add up across calls.
     */
    public double tokens;

    public long lastTickTime;

    public TokenBucket(int ratePerMinute) {
        this.lastTickTime = -1;
        this.ratePerMinute = ratePerMinute;
        this.tokens = ratePerMinute;
    }

    public int getRatePerMinute() {
        return this.ratePerMinute;
    }

    // Returns true when no token is left after refilling.
    public boolean tryAcquire() {
        long lastTickTime = this.lastTickTime;
        long newTickTime = SystemClock.elapsedRealtime();
        // -1 marks that there was no earlier call. The first call only records the time and
        // succeeds without spending a token.
        if (lastTickTime == -1) {
            this.lastTickTime = newTickTime;
            return false;
        } else {
            this.lastTickTime = newTickTime;
            long dis = newTickTime - lastTickTime;
            // Example: a rate of 60 with 500 ms elapsed gives 500 × 60/60000 = 0.5 tokens.
            double initTokens = (double) dis * ((double) this.ratePerMinute / 60000.0D);
            LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 215) + this.tokens + Base64DecryptUtils.decrypt(new byte[]{}, 27) + initTokens);
            this.tokens = this.tokens + initTokens;
            if (this.tokens > this.ratePerMinute) {
                this.tokens = this.ratePerMinute;
            }

            if (this.tokens < 1) {
                return true;
            } else {
                --this.tokens;
                return false;
            }
        }
    }
}
