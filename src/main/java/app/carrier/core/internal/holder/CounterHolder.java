package app.carrier.core.internal.holder;

import app.carrier.core.internal.holder.usage.UsageCounter;

// The spending counter the payment part registers (none until it does).
public class CounterHolder {
    public static UsageCounter counter;
}
