package server;

import java.util.Map;

/**
 * Test only: switches the billing gateway stand-in (vippay/createOrder) to a gateway that was paid
 * (it checks the order and sign as the stand-in does, applies the backend's notify for the payId and
 * answers code 1), and back to the unpaid one; or applies the backend's notify for an order directly.
 */
public final class PaidGateway {

    private PaidGateway() {
    }

    public static void paid(MainServer s) {
        s.route("vippay/createOrder", r -> {
            Map<String, Object> checked = UserHandlers.gateway(s.store, r);
            if (!"未支付".equals(checked.get("msg"))) return checked;
            UserHandlers.notifyPaid(s.store, r);
            return MainServer.env(1, "支付成功");
        });
    }

    /** A gateway that was paid for the order payId: the backend's notify applied in process. */
    public static void pay(MainServer s, String payId) {
        MainServer.Req r = new MainServer.Req();
        r.params.put("payId", payId);
        synchronized (s.store) {
            UserHandlers.notifyPaid(s.store, r);
        }
    }

    public static void unpaid(MainServer s) {
        s.route("vippay/createOrder", r -> UserHandlers.gateway(s.store, r));
    }
}
