package app.carrier.core.internal.holder.usage;

// The month's spending in cents, shared with the payment part.
public class UsageCounter {
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
