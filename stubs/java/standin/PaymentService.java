package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * STAND-IN part of {@link AppServer}: the app server's payment orders (billing is not rebuilt).
 * An order is created for each request and answered as unpaid. Only a test's own call to
 * {@link #markPaid(String)} marks one paid, and the account gets the package's VIP; nothing the
 * app sends can.
 */
public final class PaymentService {

    /** The answer for an order that is not paid. */
    static final int NOT_PAID = 19400;

    private final AccountService accounts;
    private final Gson gson = new Gson();
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final Map<String, Boolean> paid = new ConcurrentHashMap<>();
    private final AtomicLong nextOrder = new AtomicLong(1);

    PaymentService(AccountService accounts) {
        this.accounts = accounts;
    }

    Object aliPayOrder(AppServer.Request request) {
        JsonObject order = createOrder(request);
        Map<String, Object> answer = answer(AccountService.SUCCESS, "成功");
        answer.put("orderno", order.get("orderno").getAsString());
        answer.put("paygateway", "out_trade_no=" + order.get("orderno").getAsString()
                + "&amp;subject=" + order.get("orderpackinfo").getAsString());
        return answer;
    }

    Object wechatPayOrder(AppServer.Request request) {
        JsonObject order = createOrder(request);
        Map<String, Object> answer = answer(AccountService.SUCCESS, "成功");
        answer.put("orderno", order.get("orderno").getAsString());
        return answer;
    }

    Object payState(AppServer.Request request) {
        JsonObject query = gson.fromJson(request.body, JsonObject.class);
        String orderNo = query.get("orderno").getAsString();
        JsonObject order = orders.get(orderNo);
        if (order == null || !order.get("username").getAsString().equals(query.get("username").getAsString())) {
            return answer(AccountService.VERIFY_FAILED, "订单不存在");
        }
        return Boolean.TRUE.equals(paid.get(orderNo)) ? answer(AccountService.SUCCESS, "支付成功")
                : answer(NOT_PAID, "订单未支付");
    }

    /** For tests only: marks an order paid, as the payment service would once the money arrived. */
    public void markPaid(String orderNo) {
        JsonObject order = orders.get(orderNo);
        if (order == null) throw new IllegalArgumentException("no order " + orderNo);
        if (paid.put(orderNo, true) == null) {
            accounts.grantVip(order.get("username").getAsString(), order.get("orderpackinfo").getAsString());
        }
    }

    /** The orders created so far, by order number (username, orderpackinfo, paytype, ...). */
    public Map<String, JsonObject> orders() {
        return orders;
    }

    private JsonObject createOrder(AppServer.Request request) {
        JsonObject order = gson.fromJson(request.body, JsonObject.class);
        String orderNo = "SO" + nextOrder.getAndIncrement();
        order.addProperty("orderno", orderNo);
        orders.put(orderNo, order);
        return order;
    }

    private static Map<String, Object> answer(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }
}
