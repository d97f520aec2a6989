// Stand-in for the payment service (billing: outside code, not rebuilt). It takes each order and answers unpaid
// (only test code sets `paid`, to have orders answered paid); it holds no paid order.
package billing;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public interface Callback {
        void onResult(boolean paid, String message);
    }

    public static boolean paid;

    public static boolean isReady() {
        return true;
    }

    public static void pay(String orderId, int payType, int payCode, int amount, Callback callback) {
        new Thread(() -> callback.onResult(paid, paid ? "paid" : "unpaid")).start();
    }

    public static boolean isPaid(String orderId) {
        return false;
    }

    public static List<String> paidOrders() {
        return new ArrayList<>();
    }
}
