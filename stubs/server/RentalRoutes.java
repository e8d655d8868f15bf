/* Stand-in server's endpoints for rentals: stores, cars for rent, orders, bills, payments. */
package server;

import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds stores, rental SKUs, their services, installment schemes, real-name records and lease
 * orders in memory maps, seeds a fixed catalogue in install and answers the rental endpoints from
 * them. CreateOrder goes through create, or renew when originalOrderId names a stored lease, and
 * both write records and bills into the order object; CancleOrder, rentBillDetail and CheckBefore
 * later read or change those same bill objects, and taken checks new dates against every stored
 * order. One counter numbers orders, order ids and bills alike.
 */
public final class RentalRoutes {

    /** Rental stores, store id to the store (departId, zcpProviderId, position, business types). */
    public static final Map<String, JSONObject> stores = new ConcurrentHashMap<>();
    /** Cars for rent, skuId to the SKU (provider, plan in skuAttr, lease unit, price, deposit). */
    public static final Map<String, JSONObject> skus = new ConcurrentHashMap<>();
    /** Services offered with each car, skuId to the services (isBind: in the package). */
    public static final Map<String, JSONArray> services = new ConcurrentHashMap<>();
    /** Installment schemes (businessType 8) of each provider. */
    public static final Map<String, JSONArray> schemes = new ConcurrentHashMap<>();
    /** Real-name records (businessData jsonType 5), user id to the record. */
    public static final Map<String, JSONObject> realNames = new ConcurrentHashMap<>();
    /** Rental SKUs taken by someone else for any time (checkSkuLockState answers locked). */
    public static final Set<String> locked = ConcurrentHashMap.newKeySet();
    /** Lease orders, id to the order (CreateOrder's body with id, state and lease fields). */
    public static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    /** The payment outcome: false (no payment can be made here) leaves the bills sent to CheckBefore unpaid; a test sets it to have them paid. */
    public static volatile boolean paid;
    /** The next order number. */
    private static final AtomicInteger next = new AtomicInteger(1);

    private RentalRoutes() {
    }

    static void install() throws Exception {
        Routes.settings.put("SKUType/InstallmentSkuClassCode", "036001");
        Routes.settings.put("SKUType/CarTypeCode", "002");
        store("R001", "D001", "P001", "城南租车门店", "上城区江城路100号", 30.2700, 120.2000, 105);
        store("R002", "D002", "P002", "城北租车门店", "拱墅区湖州街8号", 30.3200, 120.1500, 0);
        sku("SKU-M1", "P001", "绿源电动车 月租", "month", 300, 500, "[{\"keyName\":\"plan\",\"value\":\"标准月租\"}]");
        sku("SKU-M2", "P001", "雅迪电动车 月租", "month", 450, 800, "[{\"keyName\":\"plan\",\"value\":\"长续航月租\"}]");
        sku("SKU-D1", "P001", "小牛电动车 日租", "day", 25, 0, "[{\"keyName\":\"plan\",\"value\":\"日租\"}]");
        JSONArray extras = new JSONArray()
                .put(service("SV-1", "基础保障", 30, true))
                .put(service("SV-2", "头盔", 15, false))
                .put(service("SV-3", "送车上门", 20, false));
        for (String sku : skus.keySet()) {
            services.put(sku, extras);
        }
        schemes.put("P001", new JSONArray()
                .put(new JSONObject().put("skuId", "PH-10").put("skuName", "按月分期(每月10号)").put("goodsClassCode", "036001")
                        .put("jsonData", new JSONArray().put(new JSONObject().put("keyName", "dataValue").put("value", 10)).toString()))
                .put(new JSONObject().put("skuId", "PH-0").put("skuName", "按月分期").put("goodsClassCode", "036001").put("jsonData", "[]")));

        GatewayServer.route("GET /api/v2/User/nearbybindstore", request -> {
            double lat = Double.parseDouble(request.param("lat")), lng = Double.parseDouble(request.param("lng"));
            List<JSONObject> near = new ArrayList<>();
            JSONArray bound = Routes.boundStores.getOrDefault(user(request), new JSONArray());
            for (int i = 0; i < bound.length(); i++) {
                JSONObject s = bound.getJSONObject(i);
                near.add(new JSONObject(s.toString()).put("distance", Math.round(ServiceRoutes.distance(lat, lng, s.optDouble("lat"), s.optDouble("lng")))));
            }
            near.sort((a, b) -> Long.compare(a.optLong("distance"), b.optLong("distance")));
            return GatewayServer.ok(new JSONArray(near));
        });
        GatewayServer.route("GET /api/v2/BusinessConfigureForMobile/QueryByDepartIdsBusinessType", request -> {
            JSONArray open = new JSONArray();
            // Reads departIds[0], departIds[1] and on until the first missing index; a depart id
            // of a rental store answers whether its businessType equals the one asked for, and
            // only ids of no rental store are looked up among the other stores.
            for (int i = 0; request.param("departIds[" + i + "]") != null; i++) {
                String depart = request.param("departIds[" + i + "]");
                boolean rental = false;
                for (JSONObject s : stores.values()) {
                    if (depart.equals(s.optString("departId"))) {
                        rental = true;
                        open.put(new JSONObject().put("departId", depart)
                                .put("open", request.param("businessType").equals(s.getString("businessType"))));
                    }
                }
                // Other stores (ServiceRoutes) say whether they take device bindings.
                for (JSONObject s : rental ? new JSONObject[0] : ServiceRoutes.stores.values().toArray(new JSONObject[0])) {
                    if (depart.equals(s.optString("departId"))) {
                        open.put(new JSONObject().put("departId", depart).put("open", s.optBoolean("open")));
                    }
                }
            }
            return open;
        });
        GatewayServer.route("POST /api/v1/goods/GoodsSKUForCar/QueryForRentalForMobile", request -> {
            JSONObject body = request.json();
            String unit = rule(body, "leaseUnit"), provider = rule(body, "providerId"), sku = rule(body, "skuId");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject s : skus.values()) {
                if (s.getString("leaseUnit").equals(unit) && s.getString("providerId").equals(provider)
                        && (sku.isEmpty() || sku.equals(s.getString("skuId")) || sku.equals(s.getString("rentalSkuId")))) {
                    found.add(s);
                }
            }
            JSONArray sort = body.optJSONArray("sort");
            int dir = sort == null ? 0 : "desc".equals(sort.getJSONObject(0).optString("sort")) ? -1 : 1;
            // With no sort the SKUs come in skuId order; a sort asks for standardPrice ascending,
            // or descending when its first entry says desc. Pages are 1-based and a page past the
            // end is empty.
            found.sort((a, b) -> dir == 0 ? a.optString("skuId").compareTo(b.optString("skuId"))
                    : dir * Double.compare(a.optDouble("standardPrice"), b.optDouble("standardPrice")));
            int size = body.optInt("pageSize", 10), from = (body.optInt("pageIndex", 1) - 1) * size;
            return GatewayServer.ok(new JSONArray(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))));
        });
        GatewayServer.route("POST /api/v1/goods/GoodsSKUForCar/GetLeaseExpenses", request -> {
            JSONObject body = request.json();
            JSONObject sku = skus.get(body.optString("SkuId"));
            if (sku == null || !sku.getString("skuAttr").equals(body.optString("SkuAttr"))) {
                return new GatewayServer.Reply(400, GatewayServer.error("商品已失效"));
            }
            LocalDate begin = date(body.optString("BeginTime")), end = date(body.optString("EndTime"));
            if (!end.isAfter(begin)) {
                return new GatewayServer.Reply(400, GatewayServer.error("还车时间须晚于取车时间"));
            }
            double period = period(sku.getString("leaseUnit"), begin, end);
            return GatewayServer.ok(null).put("leaseExpenses", round(period * sku.getDouble("standardPrice")))
                    .put("period", period).put("standardPrice", sku.getDouble("standardPrice")).put("leaseUnit", sku.getString("leaseUnit"));
        });
        GatewayServer.route("POST /api/v1/goods/GoodsListForPalt/SKUQueryForEasyPlat", request -> {
            String provider = rule(request.json(), "providerId");
            return GatewayServer.ok(schemes.getOrDefault(provider, new JSONArray()));
        });
        GatewayServer.route("POST /api/v1/goods/GoodsSKU/GetPhasedPlan", request -> {
            JSONObject body = request.json();
            LocalDate begin = date(body.optString("beginTime")), end = date(body.optString("endTime"));
            // Whole months, at least 1: Jan 15 to Apr 20 is 3 periods; each share is rounded and
            // the last takes what is left, so 100 over 3 gives 33.33, 33.33, 33.34.
            int periods = (int) Math.max(1, Period.between(begin, end).toTotalMonths());
            int day = -1;
            JSONArray attr = new JSONArray(body.optString("plasedSkullAttr", "[]"));
            for (int i = 0; i < attr.length(); i++) {
                if ("dataValue".equals(attr.getJSONObject(i).optString("keyName"))) {
                    day = attr.getJSONObject(i).optInt("value");
                }
            }
            // Day 10 with begin Jan 15 gives Jan 10, which is before begin, so the first date
            // moves on to Feb 10; a day past the month's end is clamped to its last day.
            LocalDate first = day > 0 ? begin.withDayOfMonth(Math.min(day, begin.lengthOfMonth())) : begin;
            first = first.isBefore(begin) ? first.plusMonths(1) : first;
            JSONArray rows = new JSONArray();
            JSONArray items = body.getJSONArray("skuIds");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                double total = item.optDouble("priceAmount"), each = round(total / periods);
                for (int p = 1; p <= periods; p++) {
                    LocalDate due = first.plusMonths(p - 1);
                    rows.put(new JSONObject().put("skuId", item.optString("skuId")).put("skuName", item.optString("skuName"))
                            .put("periodAmount", periods).put("currentPeriod", p).put("shouldDateTime", due + "T00:00:00")
                            .put("currentMoney", p < periods ? each : round(total - each * (periods - 1))));
                }
            }
            return GatewayServer.ok(new JSONObject().put("isSuccess", true).put("data", rows));
        });
        GatewayServer.route("GET /api/v1/vehicle/checkSkuLockState", request -> {
            boolean free = !locked.contains(request.param("skuId"))
                    && taken(request.param("skuId"), date(request.param("startTime")), date(request.param("endTime"))) == null;
            return new JSONObject().put("ret", 0).put("success", free).put("data", free);
        });
        GatewayServer.route("GET /api/v2/User/businessData", request -> {
            JSONObject real = realNames.get(request.param("userId"));
            return GatewayServer.ok(real == null ? null : new JSONObject().put("jsonType", 5).put("jsonData", real.toString()));
        });
        GatewayServer.route("PUT /api/v2/User/userauthentication", request -> {
            JSONObject body = request.json();
            for (Map.Entry<String, JSONObject> e : realNames.entrySet()) {
                if (!e.getKey().equals(body.optString("userId")) && e.getValue().optString("IDNumber").equals(body.optString("idNumber"))) {
                    return new GatewayServer.Reply(400, GatewayServer.error("该身份证已被其他账号认证"));
                }
            }
            realNames.put(body.optString("userId"), new JSONObject().put("RealName", body.optString("realName"))
                    .put("IDNumber", body.optString("idNumber")).put("LinkmanTel", body.optString("linkmanTel"))
                    .put("Address", body.optString("address")).put("Front", body.optString("front")).put("Back", body.optString("back")));
            return GatewayServer.ok(null);
        });
        GatewayServer.route("POST /api/v1/mallcustorder/CreateOrder", request -> {
            JSONObject body = request.json();
            JSONObject main = body.getJSONArray("skuListForInit").optJSONObject(0);
            JSONObject sku = main == null ? null : skus.get(main.optString("skuId"));
            if (sku == null) {
                return new GatewayServer.Reply(400, GatewayServer.error("商品已失效"));
            }
            JSONObject time = new JSONObject(jsonData(body, 10));
            LocalDate begin = date(time.getString("pickUpTime")), end = date(time.getString("returnTime"));
            JSONObject lease = orders.get(body.optString("originalOrderId"));
            if (lease != null) {
                // A known originalOrderId makes this a renewal, which skips the locked set and
                // checks only taken.
                return renew(lease, body, sku, begin, end);
            }
            if (locked.contains(sku.getString("rentalSkuId")) || taken(sku.getString("rentalSkuId"), begin, end) != null) {
                return new GatewayServer.Reply(400, GatewayServer.error("该车辆在所选时间段已被预约"));
            }
            return GatewayServer.ok(create(body, sku, begin, end).getString("originalOrderId"));
        });
        GatewayServer.route("GET /api/v1/mallcustorder/LeaseRecordCount", request -> {
            int confirm = 0, pickUp = 0, leasing = 0;
            for (JSONObject o : orders.values()) {
                if (o.optString("custId").equals(request.param("custId"))) {
                    int state = o.getInt("orderState"), deliver = o.getInt("deliverState");
                    confirm += state <= 1 && deliver == 10 ? 1 : 0;
                    pickUp += state == 2 && deliver == 10 ? 1 : 0;
                    leasing += (state == 2 || state == 7) && (deliver == 20 || deliver == 9999) ? 1 : 0;
                }
            }
            return new JSONObject().put("toBeConfirmedState", confirm).put("waitingForPickUpState", pickUp).put("underLeasingState", leasing);
        });
        GatewayServer.route("POST /api/v1/mallcustorder/LeaseOrderQueryForCust", request -> {
            JSONObject body = request.json();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject o : orders.values()) {
                if (o.optString("custId").equals(body.optString("custId")) && matches(body, o, "orderState") && matches(body, o, "deliverState")) {
                    found.add(o);
                }
            }
            found.sort((a, b) -> b.optString("createdAt").compareTo(a.optString("createdAt")));
            int size = body.optInt("pageSize", 10), from = (body.optInt("pageIndex", 1) - 1) * size;
            return GatewayServer.ok(new JSONArray(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))));
        });
        GatewayServer.route("GET /api/v1/mallcustorder/GetLeaseRecord", request -> {
            JSONObject o = orders.get(request.param("id"));
            if (o == null) {
                return new GatewayServer.Reply(404, GatewayServer.error("租赁记录不存在"));
            }
            return new JSONObject().put("ret", 0).put("leaseRecord", new JSONObject().put("plateNumber", o.optString("plateNumber"))
                    .put("leaseMoney", o.getDouble("leaseMoney"))).put("orderItems", o.getJSONArray("records").getJSONObject(0).getJSONArray("providerDetails"));
        });
        GatewayServer.route("GET /api/v1/mallcustorder/LeaseOrderAndDetailQueryForProvider", request -> {
            JSONObject o = orders.get(request.param("id"));
            return o == null ? new GatewayServer.Reply(404, GatewayServer.error("租赁记录不存在")) : GatewayServer.ok(o.getJSONArray("records"));
        });
        GatewayServer.route("GET /api/v1/mallcustorder/CancleOrder", request -> {
            for (JSONObject o : orders.values()) {
                if (o.getString("originalOrderId").equals(request.param("orderId"))) {
                    if (o.getInt("orderState") > 2 || o.getInt("deliverState") != 10) {
                        return new GatewayServer.Reply(400, GatewayServer.error("订单当前状态不可取消"));
                    }
                    o.put("orderState", 5);
                    for (JSONObject bill : list(o.getJSONArray("bills"))) {
                        bill.put("payState", 5);
                    }
                    return GatewayServer.ok(null);
                }
            }
            return new GatewayServer.Reply(404, GatewayServer.error("订单不存在"));
        });
        GatewayServer.route("GET /api/v1/finance/bill/rentBillDetail", request -> {
            JSONObject o = orders.get(request.param("rentRecordId"));
            return o == null ? new GatewayServer.Reply(404, GatewayServer.error("租赁记录不存在"))
                    : new JSONObject().put("bills", o.getJSONArray("bills")).put("billDetails", new JSONArray());
        });
        GatewayServer.route("POST /api/v1/finance/payment/pay/CheckBefore", request -> {
            JSONObject item = request.json().getJSONArray("payItems").getJSONObject(0);
            JSONArray billPay = item.getJSONArray("billPayList");
            for (int i = 0; i < billPay.length(); i++) {
                JSONObject bill = bill(billPay.getJSONObject(i).getString("billId"));
                if (bill == null || bill.getInt("payState") > 2) {
                    return new JSONObject().put("success", false).put("description", "账单已支付或不存在");
                }
                if (paid) {
                    // A bill becomes paid only here and only while paid is set; otherwise it stays
                    // at payState 1 and the call still answers success.
                    bill.put("payState", 3).put("unpaidMoney", 0).put("completedAt", LocalDate.now() + "T00:00:00");
                }
            }
            // payType 1 gets fixed WeChat-shaped fields and any other an Alipay-shaped string;
            // none is signed, so no payment SDK can complete a payment with them.
            Object data = "1".equals(item.optString("payType")) ? new JSONObject().put("appid", "wx-local").put("partnerid", "local")
                    .put("prepayid", "prepay-" + next.get()).put("package", "Sign=WXPay").put("noncestr", "local").put("timestamp", "0").put("sign", "local")
                    : "alipay_sdk=local&total_amount=" + item.optString("totalAmount");
            return GatewayServer.ok(data);
        });
    }

    /** A lease placed as the app's confirm screen places it (no installments), for the car and services given. */
    public static JSONObject lease(String custId, String skuId, LocalDate begin, LocalDate end, String... serviceIds) throws Exception {
        JSONObject sku = skus.get(skuId);
        // Prices as the confirm screen would: rent from period times standardPrice plus the
        // deposit, plus each named service found in the SKU's list; an unknown skuId throws.
        double lease = round(period(sku.getString("leaseUnit"), begin, end) * sku.getDouble("standardPrice")), total = lease + sku.getDouble("deposit");
        JSONArray init = new JSONArray().put(new JSONObject().put("skuId", skuId).put("skuName", sku.getString("rentalSkuName"))
                .put("classCode", sku.getString("skuClassCode")).put("effectPrice", lease).put("skuMeasure", period(sku.getString("leaseUnit"), begin, end))
                .put("skuServiceList", new JSONArray().put(new JSONObject().put("skuId", sku.getString("rentalSkuId"))
                        .put("skuName", sku.getString("rentalSkuName")).put("classCode", sku.getString("rentalClassCode")).put("effectPrice", 0))));
        for (String id : serviceIds) {
            for (JSONObject service : list(services.get(skuId))) {
                if (service.getString("skuId").equals(id)) {
                    init.put(new JSONObject().put("skuId", id).put("skuName", service.getString("skuName"))
                            .put("classCode", service.getString("goodsClassCode")).put("effectPrice", service.getDouble("effectPrice")));
                    total += service.getDouble("effectPrice");
                }
            }
        }
        JSONObject body = new JSONObject().put("custId", custId).put("orderPrice", round(total)).put("skuListForInit", init)
                .put("otherJsonList", new JSONArray().put(new JSONObject().put("jsonType", 10)
                        .put("jsonData", new JSONObject().put("pickUpTime", begin.toString()).put("returnTime", end.toString()).toString())));
        return create(body, sku, begin, end);
    }

    /** A new lease: its record (the original lease), its bills (deposit, and rent by the chosen installments), state 待确认. */
    static JSONObject create(JSONObject body, JSONObject sku, LocalDate begin, LocalDate end) throws Exception {
        int n = next.getAndIncrement();
        String id = "LR" + n, orderId = "MO" + n, number = "ZL" + (100000 + n);
        JSONArray items = items(body, sku, orderId);
        double deposit = sku.getDouble("deposit"), total = body.optDouble("orderPrice");
        JSONObject o = new JSONObject().put("id", id).put("originalOrderId", orderId).put("leaseNumber", number)
                .put("custId", body.optString("custId")).put("providerId", sku.getString("providerId")).put("providerName", sku.getString("providerName"))
                .put("rentalSkuId", sku.getString("rentalSkuId")).put("truckName", sku.getString("rentalSkuName")).put("plateNumber", "浙A" + n)
                .put("planLeaseBeginAt", begin + "T00:00:00").put("planLeaseEndAt", end + "T00:00:00").put("leaseMoney", total)
                .put("orderState", 1).put("deliverState", 10).put("createdAt", stamp(n)).put("order", body)
                .put("records", new JSONArray().put(record(begin, end, n, true, items))).put("bills", new JSONArray());
        if (deposit > 0) {
            o.getJSONArray("bills").put(newBill(o, orderId, 11, deposit, 0, 0, begin));
        }
        JSONArray scheme = null;
        for (JSONObject item : list(body.getJSONArray("skuListForInit").getJSONObject(0).optJSONArray("skuServiceList"))) {
            for (JSONObject s : list(schemes.getOrDefault(sku.getString("providerId"), new JSONArray()))) {
                // The scheme is the provider scheme whose skuId matches a service under the first
                // SKU; the last match wins, and with none the rent is one bill without stages.
                scheme = s.getString("skuId").equals(item.optString("skuId")) ? new JSONArray(s.getString("jsonData")) : scheme;
            }
        }
        int periods = scheme == null ? 1 : (int) Math.max(1, Period.between(begin, end).toTotalMonths());
        int day = -1;
        for (JSONObject attr : list(scheme)) {
            day = "dataValue".equals(attr.optString("keyName")) ? attr.optInt("value") : day;
        }
        LocalDate first = day > 0 ? begin.withDayOfMonth(Math.min(day, begin.lengthOfMonth())) : begin;
        first = first.isBefore(begin) ? first.plusMonths(1) : first;
        // Rent is orderPrice less the deposit, so the deposit bill (businessType 11, only when
        // above 0) and the rent bills (10) add up to orderPrice.
        double rent = round(total - deposit), each = round(rent / periods);
        for (int p = 1; p <= periods; p++) {
            o.getJSONArray("bills").put(newBill(o, orderId, 10, p < periods ? each : round(rent - each * (periods - 1)),
                    scheme == null ? 0 : p, scheme == null ? 0 : periods, first.plusMonths(p - 1)));
        }
        orders.put(id, o);
        return o;
    }

    /** A renewal of a lease from its end: priced from the dates and its car, billed as one rent bill, the lease's end moved on. */
    static Object renew(JSONObject lease, JSONObject body, JSONObject sku, LocalDate begin, LocalDate end) throws Exception {
        // A renewal must start on the lease's current end; taken does not see the lease itself
        // there, because its end equals begin.
        if (!begin.equals(date(lease.getString("planLeaseEndAt"))) || !end.isAfter(begin)) {
            return new GatewayServer.Reply(400, GatewayServer.error("续租时间须从原还车日起且晚于原还车日"));
        }
        if (taken(sku.getString("rentalSkuId"), begin, end) != null) {
            return new GatewayServer.Reply(400, GatewayServer.error("该车辆在所选时间段已被预约"));
        }
        int n = next.getAndIncrement();
        String orderId = "MO" + n;
        double money = round(period(sku.getString("leaseUnit"), begin, end) * sku.getDouble("standardPrice"));
        JSONArray init = body.getJSONArray("skuListForInit");
        init.getJSONObject(0).put("effectPrice", money).put("skuMeasure", period(sku.getString("leaseUnit"), begin, end));
        for (int i = 1; i < init.length(); i++) {
            for (JSONObject service : list(services.get(sku.getString("skuId")))) {
                if (service.getString("skuId").equals(init.getJSONObject(i).optString("skuId"))) {
                    init.getJSONObject(i).put("skuName", service.getString("skuName")).put("classCode", service.getString("goodsClassCode"))
                            .put("effectPrice", service.getDouble("effectPrice"));
                    money += service.getDouble("effectPrice");
                }
            }
        }
        lease.getJSONArray("records").put(record(begin, end, n, false, items(body, sku, orderId)));
        lease.getJSONArray("bills").put(newBill(lease, orderId, 10, round(money), 0, 0, begin));
        lease.put("planLeaseEndAt", end + "T00:00:00").put("leaseMoney", round(lease.getDouble("leaseMoney") + money));
        return GatewayServer.ok(orderId);
    }

    /** The order's goods as order details: each SKU and, under it, its services. */
    static JSONArray items(JSONObject body, JSONObject sku, String orderId) throws Exception {
        JSONArray items = new JSONArray();
        JSONArray init = body.getJSONArray("skuListForInit");
        for (int i = 0; i < init.length(); i++) {
            JSONObject top = init.getJSONObject(i);
            String detail = orderId + "-" + i;
            items.put(detail(top, sku, detail, null).put("deposit", i == 0 ? sku.getDouble("deposit") : 0)
                    .put("skuJson", i == 0 ? new JSONObject().put("SkuSpec", new JSONArray().put(new JSONObject()
                            .put("valueName", sku.getString("leaseUnit"))).toString()).toString() : ""));
            for (JSONObject sub : list(top.optJSONArray("skuServiceList"))) {
                items.put(detail(sub, sku, detail + "-" + items.length(), detail));
            }
        }
        return items;
    }

    static JSONObject detail(JSONObject item, JSONObject sku, String id, String parent) throws Exception {
        return new JSONObject().put("id", id).put("skuId", item.optString("skuId")).put("skuName", item.optString("skuName"))
                .put("skuClassCode", item.optString("classCode")).put("skuPrice", item.optDouble("effectPrice", 0))
                .put("skuMeasure", item.optDouble("skuMeasure", 1)).put("url", item.optString("url")).put("providerId", sku.getString("providerId"))
                .put("relProviderOrderDetailId", parent == null ? "" : parent);
    }

    static JSONObject record(LocalDate begin, LocalDate end, int n, boolean origin, JSONArray items) throws Exception {
        return new JSONObject().put("pickUpTime", begin + "T00:00:00").put("returnTime", end + "T00:00:00").put("createdAt", stamp(n))
                .put("originOrder", origin).put("providerDetails", items);
    }

    static JSONObject newBill(JSONObject lease, String orderId, int businessType, double money, int stage, int stages, LocalDate due) throws Exception {
        int n = next.getAndIncrement();
        return new JSONObject().put("id", "B" + n).put("orderId", orderId).put("orderNumber", lease.getString("leaseNumber"))
                .put("custId", lease.getString("custId")).put("providerId", lease.getString("providerId")).put("billType", 1)
                .put("businessType", businessType).put("payState", 1).put("billMoney", money).put("unpaidMoney", money)
                .put("currentStage", stage).put("planStages", stages).put("planPayDate", due + "T00:00:00").put("rentBillOverdueState", 1)
                .put("createdAt", stamp(n)).put("clickable", true);
    }

    /** The bill of any lease by its id, or null. */
    public static JSONObject bill(String id) throws Exception {
        for (JSONObject o : orders.values()) {
            for (JSONObject bill : list(o.getJSONArray("bills"))) {
                if (bill.getString("id").equals(id)) {
                    return bill;
                }
            }
        }
        return null;
    }

    /** Whether the lease's field passes the list query's rule on it ("eq" data, "ins" datas; no value: any). */
    static boolean matches(JSONObject body, JSONObject o, String field) throws Exception {
        for (JSONObject rule : list(body.getJSONObject("filter").optJSONArray("rules"))) {
            if (field.equals(rule.optString("field"))) {
                JSONArray datas = rule.optJSONArray("datas");
                if (datas == null) {
                    return !rule.has("data") || rule.getInt("data") == o.getInt(field);
                }
                for (int i = 0; i < datas.length(); i++) {
                    if (datas.getInt(i) == o.getInt(field)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }

    static List<JSONObject> list(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    /** Creation times in the order things were created here. */
    static String stamp(int n) {
        // n 61 gives T08:01:01; minutes wrap every 3600 numbers, so stamps sort in creation order
        // only below that.
        return LocalDate.now() + String.format("T08:%02d:%02d", n / 60 % 60, n % 60);
    }

    /** Adds a rental store, its pay types and departId; businessType 105 marks it open for rentals. */
    public static void store(String id, String departId, String providerId, String name, String address, double lat, double lng,
                             int businessType) throws Exception {
        stores.put(id, new JSONObject().put("storeId", id).put("storeName", name).put("departId", departId).put("zcpProviderId", providerId)
                .put("merchantId", "M-" + providerId).put("address", address).put("lat", lat).put("lng", lng)
                .put("businessType", String.valueOf(businessType)));
        JSONArray payTypes = new JSONArray()
                .put(new JSONObject().put("dataId", "BT-" + providerId).put("relDataId", "1").put("relDataName", "微信支付").put("payType", "1"))
                .put(new JSONObject().put("dataId", "BT-" + providerId).put("relDataId", "2").put("relDataName", "支付宝支付").put("payType", "2"));
        GatewayServer.route("GET /api/v1/finance/payment/paytype/" + providerId, request -> GatewayServer.ok(payTypes));
    }

    /** Adds a car for rent at a provider, with its rental SKU (id "R" + skuId) and its services path. */
    public static void sku(String skuId, String providerId, String name, String unit, double price, double deposit, String plan) throws Exception {
        String providerName = "";
        for (JSONObject s : stores.values()) {
            providerName = providerId.equals(s.getString("zcpProviderId")) ? s.getString("storeName") : providerName;
        }
        skus.put(skuId, new JSONObject().put("skuId", skuId).put("skuAttr", plan).put("skuClassCode", "001017")
                .put("rentalSkuId", "R" + skuId).put("rentalSkuName", name).put("rentalClassCode", "002001")
                .put("rentalMainPicture", "https://oss-api.example/rental/" + skuId + ".png").put("leaseUnit", unit)
                .put("standardPrice", price).put("deposit", deposit).put("providerId", providerId).put("providerName", providerName)
                .put("rentalBusinessType", 4).put("carJson", new JSONObject().put("vinNumber", "VIN" + skuId).toString()));
        GatewayServer.route("GET /api/v1/goods/GoodsSKUForCar/GetServicesListBySkuId/" + skuId,
                request -> GatewayServer.ok(services.getOrDefault(skuId, new JSONArray())));
    }

    private static JSONObject service(String id, String name, double price, boolean bind) throws Exception {
        return new JSONObject().put("skuId", id).put("skuName", name).put("goodsClassCode", "003001").put("goodsMainPicture", "")
                .put("effectPrice", price).put("standardPrice", price).put("isBind", bind).put("defaultSelected", false);
    }

    /** The lease length in the SKU's unit: days, or whole months plus the days left as thirtieths. */
    static double period(String unit, LocalDate begin, LocalDate end) {
        if (!"month".equals(unit)) {
            return ChronoUnit.DAYS.between(begin, end);
        }
        long months = Period.between(begin, end).toTotalMonths();
        // Jan 15 to Mar 30: 2 whole months reach Mar 15, 15 days remain, 15 / 30 = 0.5, so 2.5.
        return round(months + ChronoUnit.DAYS.between(begin.plusMonths(months), end) / 30.0);
    }

    /** An order of another lease holding the rental SKU on any day of begin..end, or null. */
    static JSONObject taken(String rentalSkuId, LocalDate begin, LocalDate end) {
        for (JSONObject o : orders.values()) {
            int state = o.optInt("orderState");
            // States 3, 4, 5 and 6 free the SKU; ranges overlap only when each begins before the
            // other ends, so a lease may start on the day another ends.
            if (rentalSkuId.equals(o.optString("rentalSkuId")) && state != 4 && state != 5 && state != 3 && state != 6
                    && begin.isBefore(date(o.optString("planLeaseEndAt"))) && date(o.optString("planLeaseBeginAt")).isBefore(end)) {
                return o;
            }
        }
        return null;
    }

    static String jsonData(JSONObject order, int type) {
        JSONArray list = order.optJSONArray("otherJsonList");
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optJSONObject(i).optInt("jsonType") == type) {
                return list.optJSONObject(i).optString("jsonData");
            }
        }
        return "{}";
    }

    /** The "data" of a filter rule by its field. */
    static String rule(JSONObject body, String field) {
        JSONObject filter = body.optJSONObject("filter");
        JSONArray rules = filter == null ? null : filter.optJSONArray("rules");
        for (int i = 0; rules != null && i < rules.length(); i++) {
            if (field.equals(rules.optJSONObject(i).optString("field"))) {
                return rules.optJSONObject(i).optString("data");
            }
        }
        return "";
    }

    static LocalDate date(String text) {
        return LocalDate.parse(text.substring(0, 10));
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** The user of the call, from the app's "Bearer token-<user id>". */
    static String user(GatewayServer.Request request) {
        String auth = String.valueOf(request.header("Authorization"));
        // Takes everything after the first token-; with no Authorization header the text is null,
        // too short for substring(5), so the call fails and the server answers 500.
        return auth.substring(auth.indexOf("token-") + 6);
    }
}
