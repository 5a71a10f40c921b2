/*
 * API replacement (a stand-in): the company's dealer API server can't be had here, so this small
 * server answers every call of the app's ApiInterface from stubs/api-data.json. It issues a token
 * at sign-in and refuses other calls without one, filters by the request's parameters, and keeps
 * the orders and payments the app sends in memory, working their totals out from its own product
 * data. Seed orders go through the same code.
 *
 * Start it alone: mvn -q test-compile exec:java   (port 8080 on 127.0.0.1; -Dport=N for another)
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class ApiServer {

    private static final Path DATA_DIR = Paths.get("stubs");

    private final JsonObject data;
    private final Map<String, JsonObject> dealersByToken = new HashMap<>();
    private final JsonArray orders = new JsonArray();
    private final JsonArray payments = new JsonArray();
    private HttpServer server;

    public ApiServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(DATA_DIR.resolve("api-data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        for (JsonElement seed : data.getAsJsonArray("orders")) {
            JsonObject order = seed.getAsJsonObject();
            Map<String, List<String>> form = new HashMap<>();
            for (String key : order.keySet()) {
                List<String> values = new ArrayList<>();
                if (order.get(key).isJsonArray()) {
                    order.getAsJsonArray(key).forEach(value -> values.add(value.getAsString()));
                } else {
                    values.add(order.get(key).getAsString());
                }
                form.put(key, values);
            }
            JsonObject created = createOrder(order.get("dealer").getAsString(), form);
            if (created.has("message")) {
                throw new IllegalStateException("Seed order refused: " + created.get("message").getAsString());
            }
        }
    }

    /** Listens on 127.0.0.1 at the port given, or at a free one for 0, and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, message(e.toString()));
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = new ApiServer().start(Integer.getInteger("port", 8080));
        System.out.println("API replacement listening on http://127.0.0.1:" + port + "/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, List<String>> params = parseForm(exchange.getRequestURI().getRawQuery());
        if (method.equals("POST")) {
            try (InputStream body = exchange.getRequestBody()) {
                params.putAll(parseForm(new String(readAll(body), StandardCharsets.UTF_8)));
            }
        }

        if (path.startsWith("/images/") && method.equals("GET")) {
            Path image = DATA_DIR.resolve("images").resolve(Paths.get(path).getFileName().toString());
            if (!Files.exists(image)) {
                send(exchange, 404, message("Not Found"));
                return;
            }
            byte[] bytes = Files.readAllBytes(image);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        if (path.equals("/api/login")) {
            if (!method.equals("POST")) {
                send(exchange, 405, message("Method Not Allowed"));
            } else {
                login(exchange, first(params, "mobile"), first(params, "password"));
            }
            return;
        }

        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject dealer = authorization == null || !authorization.startsWith("Bearer ") ? null
                : dealersByToken.get(authorization.substring("Bearer ".length()));
        if (dealer == null) {
            send(exchange, 401, message("Unauthorized"));
            return;
        }
        String mobile = dealer.get("mobile").getAsString();

        if (method.equals("POST") && path.equals("/api/orders")) {
            JsonObject created = createOrder(mobile, params);
            send(exchange, created.has("message") ? 422 : 200, created.has("message") ? created : orderCreated(created));
            return;
        }
        if (!method.equals("GET")) {
            send(exchange, 405, message("Method Not Allowed"));
            return;
        }
        switch (path) {
            case "/api/sales-points":
                send(exchange, 200, ok(data.getAsJsonArray("sales_points")));
                return;
            case "/api/product-categories":
                send(exchange, 200, ok(data.getAsJsonArray("product_categories")));
                return;
            case "/api/products":
                send(exchange, 200, ok(products(first(params, "sales_point_id"), "http://" + exchange.getRequestHeaders().getFirst("Host"))));
                return;
            case "/api/bank-accounts":
                send(exchange, 200, ok(data.getAsJsonArray("bank_accounts")));
                return;
            case "/api/bank-branches":
                JsonArray branches = data.getAsJsonObject("bank_branches").getAsJsonArray(first(params, "bank_account_id"));
                send(exchange, 200, ok(branches == null ? new JsonArray() : branches));
                return;
            case "/api/orders":
                send(exchange, 200, ok(ofDealer(orders, mobile)));
                return;
            case "/api/payments":
                send(exchange, 200, ok(ofDealer(payments, mobile)));
                return;
            default:
                if (path.startsWith("/api/orders/")) {
                    JsonObject order = findById(ofDealer(orders, mobile), "order_id", path.substring("/api/orders/".length()));
                    if (order != null) {
                        JsonObject details = new JsonObject();
                        details.add("order_id", order.get("order_id"));
                        details.add("status", order.get("status"));
                        details.add("order_items", order.get("order_items"));
                        details.add("payments", paymentsOf(order.get("order_id").getAsString()));
                        JsonObject answer = new JsonObject();
                        answer.addProperty("success", true);
                        answer.add("data", details);
                        send(exchange, 200, answer);
                        return;
                    }
                }
                send(exchange, 404, message("Not Found"));
        }
    }

    private void login(HttpExchange exchange, String mobile, String password) throws IOException {
        if (mobile.isEmpty() || password.isEmpty()) {
            send(exchange, 422, message("Mobile number and password are required"));
            return;
        }
        JsonObject dealer = findById(data.getAsJsonArray("dealers"), "mobile", mobile);
        if (dealer == null || !dealer.get("password").getAsString().equals(password)) {
            send(exchange, 401, message("Mobile number or password is incorrect"));
            return;
        }
        String token = UUID.randomUUID().toString();
        dealersByToken.put(token, dealer);
        JsonObject details = new JsonObject();
        for (String key : new String[]{"dealer_name", "dealer_phone", "dealer_email", "dealer_address"}) {
            details.add(key, dealer.get(key));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", "Signed in");
        answer.addProperty("token", token);
        answer.add("data", details);
        send(exchange, 200, answer);
    }

    private JsonArray products(String salesPointId, String baseUrl) {
        JsonArray products = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            if (salesPointId.isEmpty() || product.get("sales_point_id").getAsString().equals(salesPointId)) {
                JsonObject shown = product.deepCopy();
                shown.addProperty("product_image", baseUrl + "/images/" + product.get("image").getAsString());
                products.add(shown);
            }
        }
        return products;
    }

    /**
     * Checks and stores an order with its payments. Returns the stored order, or an object with
     * only the message that says why the order was refused.
     */
    private JsonObject createOrder(String mobile, Map<String, List<String>> form) {
        JsonObject salesPoint = findById(data.getAsJsonArray("sales_points"), "sales_point_id", first(form, "sales_point_id"));
        if (salesPoint == null) {
            return message("Sales point not found");
        }
        List<String> productIds = all(form, "product_id[]");
        List<String> quantities = all(form, "product_quantity[]");
        if (productIds.isEmpty()) {
            return message("No product selected");
        }
        if (quantities.size() != productIds.size()) {
            return message("Every product needs a bag count");
        }
        JsonArray items = new JsonArray();
        double volume = 0, netPrice = 0, payable = 0;
        for (int i = 0; i < productIds.size(); i++) {
            JsonObject product = null;
            for (JsonElement element : products(salesPoint.get("sales_point_id").getAsString(), "")) {
                if (element.getAsJsonObject().get("product_id").getAsString().equals(productIds.get(i))) {
                    product = element.getAsJsonObject();
                }
            }
            if (product == null) {
                return message("Product " + productIds.get(i) + " is not sold at this sales point");
            }
            int bags = wholeNumber(quantities.get(i));
            if (bags <= 0) {
                return message("Bag count must be a whole number above zero");
            }
            int kg = bags * product.get("bag_size").getAsInt();
            double price = product.get("product_sale_price").getAsDouble();
            double itemNetPrice = kg * price;
            volume += kg;
            netPrice += itemNetPrice;
            payable += kg * (price + product.get("direct_recovery").getAsDouble());

            JsonObject item = new JsonObject();
            item.add("product_name", product.get("product_name"));
            item.add("product_pack_size", product.get("bag_size"));
            item.addProperty("product_net_price", money(itemNetPrice));
            item.addProperty("product_quantity", String.valueOf(bags));
            item.addProperty("product_volume", kg);
            items.add(item);
        }

        List<String> amounts = all(form, "amount[]");
        if (amounts.isEmpty()) {
            return message("At least one payment is required");
        }
        String orderId = String.valueOf(orders.size() + 1);
        String depotId = salesPoint.get("depot_id").getAsString();
        JsonArray newPayments = new JsonArray();
        double paid = 0;
        for (int i = 0; i < amounts.size(); i++) {
            double amount;
            try {
                amount = Double.parseDouble(amounts.get(i));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                return message("Payment amount must be a number above zero");
            }
            String paymentType = at(form, "payment_type[]", i);
            String bankAccountId = at(form, "bank_account_id[]", i);
            JsonObject bank = findById(data.getAsJsonArray("bank_accounts"), "bank_account_id", bankAccountId);
            if (bank == null && !(bankAccountId.isEmpty() && paymentType.equals("cash"))) {
                return message("Bank account not found");
            }
            paid += amount;

            JsonObject payment = new JsonObject();
            payment.addProperty("payment_id", String.valueOf(payments.size() + newPayments.size() + 1));
            payment.addProperty("order_id", orderId);
            payment.addProperty("dealer", mobile);
            payment.addProperty("status", form.containsKey("payment_status[]") ? at(form, "payment_status[]", i) : "1");
            payment.addProperty("bank_name", bank == null ? "Cash" : bank.get("bank_name").getAsString());
            payment.addProperty("amount", money(amount));
            payment.addProperty("payment_type", paymentType);
            payment.addProperty("payment_date", at(form, "payment_date[]", i));
            payment.addProperty("sender_money_receipt_reference", at(form, "sender_money_receipt_reference[]", i));
            payment.addProperty("sender_bank_branch", at(form, "sender_bank_branch[]", i));
            payment.addProperty("payment_confirmation_id", at(form, "payment_confirmation_id[]", i));
            payment.addProperty("payment_depot_id", depotId);
            newPayments.add(payment);
        }

        JsonObject order = new JsonObject();
        order.addProperty("order_id", orderId);
        order.addProperty("dealer", mobile);
        order.addProperty("status", form.containsKey("status") ? wholeNumber(first(form, "status")) : 1);
        order.addProperty("created_at", form.containsKey("created_at") ? first(form, "created_at")
                : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        order.add("sales_point_name", salesPoint.get("sales_point_name"));
        order.addProperty("ait_order_depot_id", depotId);
        for (String key : new String[]{"truck_driver_name", "truck_driver_mobile", "truck_reg_no"}) {
            order.addProperty(key, first(form, key));
        }
        order.addProperty("total_product_volume", String.valueOf((int) volume));
        order.addProperty("total_product_net_price", money(netPrice));
        order.addProperty("order_total", money(payable));
        order.addProperty("total_paid", money(paid));
        order.addProperty("total_due", money(payable - paid));
        order.add("order_items", items);
        orders.add(order);
        payments.addAll(newPayments);
        return order;
    }

    private JsonObject orderCreated(JsonObject order) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", "Order placed");
        answer.add("order_id", order.get("order_id"));
        return answer;
    }

    private JsonArray paymentsOf(String orderId) {
        JsonArray found = new JsonArray();
        for (JsonElement payment : payments) {
            if (payment.getAsJsonObject().get("order_id").getAsString().equals(orderId)) {
                found.add(payment);
            }
        }
        return found;
    }

    private static JsonArray ofDealer(JsonArray records, String mobile) {
        JsonArray found = new JsonArray();
        for (JsonElement record : records) {
            if (record.getAsJsonObject().get("dealer").getAsString().equals(mobile)) {
                found.add(record);
            }
        }
        return found;
    }

    private static JsonObject findById(JsonArray records, String key, String id) {
        for (JsonElement record : records) {
            if (record.getAsJsonObject().get(key).getAsString().equals(id)) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    private static int wholeNumber(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static JsonObject ok(JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", "OK");
        answer.add("data", list);
        return answer;
    }

    private static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("message", text);
        return answer;
    }

    private static void send(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, List<String>> parseForm(String encoded) throws IOException {
        Map<String, List<String>> form = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return form;
        }
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
            form.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return form;
    }

    private static String first(Map<String, List<String>> form, String key) {
        return at(form, key, 0);
    }

    private static String at(Map<String, List<String>> form, String key, int index) {
        List<String> values = all(form, key);
        return index < values.size() ? values.get(index) : "";
    }

    private static List<String> all(Map<String, List<String>> form, String key) {
        List<String> values = form.get(key);
        return values == null ? new ArrayList<>() : values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
