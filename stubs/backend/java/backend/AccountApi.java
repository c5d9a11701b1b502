package backend;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in endpoints for members (SMS codes, register, login, passwords, mobile, profile),
 * the reference data of the data file, the wallet (accounts, trades, frozen amounts), recharge
 * orders and their payments (unpaid unless paid from the balance), withdrawals and the identity
 * check.
 */
class AccountApi extends Api {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long CODE_LIFE = 5 * 60 * 1000;

    AccountApi(Backend b) {
        super(b);
        on("rest/sms/code/sendCode.do", false, r -> sendCode(r, "register"));
        on("rest/sms/code/sendLoginCode.do", false, r -> sendCode(r, "login"));
        on("rest/sms/code/sendMobileCode.do", true, r -> sendCode(r, "mobile"));
        on("rest/member/register.do", false, this::register);
        on("rest/member/login.do", false, this::login);
        on("rest/member/updateUserPwd.do", false, r -> {
            Map<String, Object> m = must(memberByMobile(r.s("mobile")), "用户");
            checkCode(r.s("mobile"), r.s("code"));
            m.put("userPwd", r.s("userPwd"));
            return ok();
        });
        on("rest/member/updateLoginPwd.do", true, r -> {
            if (!Store.is(r.me, "userPwd", r.s("oldUserPwd"))) throw fail("原密码错误");
            r.me.put("userPwd", r.s("userPwd"));
            return ok();
        });
        on("rest/member/updateMobile.do", true, r -> {
            if (!Store.is(r.me, "userPwd", r.s("userPwd"))) throw fail("登录密码错误");
            if (memberByMobile(r.s("mobile")) != null) throw fail("该手机号已被使用");
            checkCode(r.s("mobile"), r.s("code"));
            r.me.put("mobile", r.s("mobile"));
            return ok();
        });
        on("rest/member/updateMember.do", true, this::updateMember);
        on("rest/member/findMember.do", false, r -> memberView(must(member(r.s("id")), "用户")));
        on("rest/member/findMobileDetail.do", true, r ->
                memberView(must(r.s("mobile") == null ? r.me : memberByMobile(r.s("mobile")), "用户")));
        on("rest/member/mobile/add.do", true, r -> {
            db.remove("mobiles", x -> Store.is(x, "memberId", r.me.get("id")));
            db.add("mobiles", row("memberId", r.me.get("id"), "mobileList", r.s("mobileList")));
            return ok();
        });
        on("rest/member/identity/addIdentity.do", true, this::addIdentity);

        on("rest/hot/city/list.do", false, r -> data("hotCities"));
        on("rest/systemDictionary/list.do", false, r -> dictionary(r.s("typeCode")));
        on("admin/systemCityRegionAjaxAll.do", false, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> region : data("regions")) {
                if (r.s("parentCode") == null || r.s("parentCode").equals(region.get("parentCode"))) out.add(region);
            }
            return out;
        });
        on("rest/proportion/info/detail.do", false, r -> {
            for (Map<String, Object> p : data("proportions")) {
                if (String.valueOf(r.i("type")).equals(p.get("type"))) {
                    return row("type", r.i("type"), "proportion", p.get("proportion"), "name", p.get("name"));
                }
            }
            throw fail("没有此类比例设置");
        });
        on("rest/peerage/info/list.do", false, r -> data("peerages"));
        on("rest/report/type/list.do", false, r -> data("reportTypes"));

        on("rest/member/account/trade/findMemberAccount.do", true, r -> {
            Map<String, Object> m = must(member(r.s("id") == null ? r.me.get("id") : r.s("id")), "用户");
            return row("id", m.get("id"), "smallChange", n(m, BALANCE), "flowerCount", n(m, CHANGE));
        });
        on("rest/member/account/trade/list.do", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : db.find("trades", t -> Store.is(t, "accountId", r.s("accountId"))
                    && Store.is(t, "type", r.i("type")) && in(t.get("tradeType"), r.s("tradeTypeAll")))) {
                rows.add(dated(t));
            }
            return page(rows, r);
        });
        on("rest/member/account/trade/deleteAccount.do", true, r -> {
            db.remove("trades", t -> Store.is(t, "accountId", r.me.get("id")));
            return ok();
        });
        on("rest/member/frozen/list.do", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> f : db.find("frozens", f -> Store.is(f, "memberId", r.s("memberId")))) {
                Map<String, Object> v = dated(f);
                v.put("thawDate", f.get("thawDate") == null ? null : fmt(f.get("thawDate")));
                rows.add(v);
            }
            return page(rows, r);
        });
        on("rest/member/frozen/deleteFrozen.do", true, r -> {
            must(db.get("frozens", r.s("id")), "冻结记录");
            db.remove("frozens", f -> Store.is(f, "id", r.s("id")) && Store.is(f, "memberId", r.me.get("id")));
            return ok();
        });

        on("rest/recharge/info/insertOrder.do", true, r -> {
            if (r.d("price") <= 0) throw fail("请输入充值金额");
            Map<String, Object> order = db.add("recharges", row("memberId", r.me.get("id"), "price", r.d("price"),
                    "flowerCount", r.d("flowerCount"), "rechargeType", r.i("rechargeType"), "status", 0));
            order.put("orderSn", "CZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + order.get("id"));
            return row("orderSn", order.get("orderSn"));
        });
        on("pay/order/alipay/findAlipayUrl.do", true, r -> {
            Map<String, Object> order = unpaid(r);
            String biz = GSON.toJson(row("out_trade_no", order.get("orderSn"), "total_amount", String.format("%.2f", n(order, "price")),
                    "subject", rechargeName(order), "product_code", "QUICK_MSECURITY_PAY"));
            // The order string names sign_type=RSA2 but carries no sign parameter, unlike the
            // order string Alipay's app payment expects, which must be signed with the merchant's
            // RSA2 key.
            return row("signResult", "app_id=" + dataString("alipay", "appId") + "&biz_content=" + biz
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + fmt(System.currentTimeMillis())
                    + "&version=1.0");
        });
        on("pay/order/wechat/WeChatMonitoringPay.do", true, r -> {
            Map<String, Object> order = unpaid(r);
            // The prepay_id is made up locally from the time and the orderSn, and no sign field is
            // returned, unlike WeChat Pay, whose prepay_id comes from its unified order call and
            // whose app payment parameters must be signed.
            return row("appid", dataString("wechat", "appid"), "mch_id", dataString("wechat", "mch_id"),
                    "prepay_id", "wx" + new SimpleDateFormat("ddHHmmss").format(new Date()) + order.get("orderSn"),
                    "nonce_str", Backend.token().substring(0, 16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        });
        on("pay/order/balance/balancePay.do", true, r -> {
            Map<String, Object> order = unpaid(r);
            if (Store.is(order, "rechargeType", 1)) throw fail("余额充值不能使用余额支付");
            pay(r.me, BALANCE, n(order, "price"), rechargeName(order));
            credit(r.me, CHANGE, n(order, "flowerCount"), rechargeName(order));
            order.put("status", 1);
            cashback(r.me, n(order, "price"));
            return ok();
        });

        on("rest/withdraw/order/insertOrder.do", true, r -> {
            if (r.d("price") <= 0) throw fail("请输入提现金额");
            if (r.s("payeeAccount") == null) throw fail("请输入支付宝账号");
            double fee = r.i("type") == 1 ? round(r.d("price") * proportion(3)) : 0;
            pay(r.me, BALANCE, r.d("price") + fee, "提现");
            db.add("withdrawals", row("memberId", r.me.get("id"), "payeeAccount", r.s("payeeAccount"), "price", r.d("price"),
                    "serviceCharge", fee, "money", round(r.d("price") + fee), "type", r.i("type"), "status", 0));
            notice(r.me.get("id"), "提现申请", "您的" + r.d("price") + "元提现申请已提交，请耐心等待到账。");
            return ok();
        });
        on("rest/withdraw/order/findOrderPage.do", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> w : db.find("withdrawals", w -> Store.is(w, "memberId", r.s("memberId")))) rows.add(dated(w));
            return page(rows, r);
        });
        on("rest/withdraw/order/deleteWithdraw.do", true, r -> {
            must(db.get("withdrawals", r.s("id")), "提现记录");
            db.remove("withdrawals", w -> Store.is(w, "id", r.s("id")) && Store.is(w, "memberId", r.me.get("id")));
            return ok();
        });
    }

    /** A copy of the row with createDate as "yyyy-MM-dd HH:mm:ss", for beans that read it as text. */
    static Map<String, Object> dated(Map<String, Object> row) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(row);
        v.put("createDate", fmt(row.get("createDate")));
        return v;
    }

    private Map<String, Object> memberByMobile(String mobile) {
        return mobile == null ? null : db.first("members", m -> mobile.equals(m.get("mobile")));
    }

    private Object sendCode(Backend.Req r, String kind) {
        String mobile = r.s("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        boolean known = memberByMobile(mobile) != null;
        if (known && !"login".equals(kind)) throw fail("register".equals(kind) ? "用户已存在" : "该手机号已被使用");
        if (!known && "login".equals(kind)) throw fail("该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        db.add("codes", row("mobile", mobile, "code", code, "kind", kind));
        // The code is only printed to standard output here and no SMS reaches the phone, unlike a
        // real SMS service, which delivers the text message.
        System.out.println("[短信] " + mobile + " 收到验证码 " + code + "，5分钟内有效");
        r.msg = "验证码已发送";
        return ok();
    }

    private void checkCode(String mobile, String code) {
        List<Map<String, Object>> codes = db.find("codes", c -> Store.is(c, "mobile", mobile));
        if (codes.isEmpty() || !Store.is(codes.get(0), "code", code)) throw fail("验证码错误");
        if (System.currentTimeMillis() - n(codes.get(0), "createDate") > CODE_LIFE) throw fail("验证码已过期");
        db.remove("codes", c -> Store.is(c, "mobile", mobile));
    }

    private Object register(Backend.Req r) {
        String mobile = r.s("mobile");
        if (mobile == null || r.s("userPwd") == null) throw fail("请输入手机号和密码");
        if (memberByMobile(mobile) != null) throw fail("用户已存在");
        checkCode(mobile, r.s("validCode"));
        String onlyId;
        do {
            onlyId = String.valueOf(10000000 + RANDOM.nextInt(90000000));
        } while (memberByKey(onlyId) != null);
        db.add("members", row("mobile", mobile, "userPwd", r.s("userPwd"), "sex", r.i("sex") == 2 ? 2 : 1,
                "onlyId", onlyId, "nickName", "用户" + mobile.substring(7), "age", 0, "height", 0, "marriage", 0,
                "incomeStart", 0.0, "incomeEnd", 0.0, "isAuth", 0, "isMatch", 0, "authMoney", 0.0,
                BALANCE, 0.0, CHANGE, 0.0, "isFinish", 0, "status", 1));
        r.msg = "注册成功";
        return ok();
    }

    private Object login(Backend.Req r) {
        Map<String, Object> m = memberByMobile(r.s("mobile"));
        if (m == null || !Store.is(m, "userPwd", r.s("userPwd"))) throw fail("手机号或密码错误");
        m.put("memberToken", Backend.token());
        m.put("devType", r.s("devType"));
        r.msg = "登录成功";
        return row("id", m.get("id"), "memberToken", m.get("memberToken"), "nickName", m.get("nickName"),
                "onlyId", m.get("onlyId"), "mobile", m.get("mobile"), "clerkId", m.get("invitationId"));
    }

    private Object updateMember(Backend.Req r) {
        Map<String, Object> m = r.me;
        if (r.s("id") != null && !Store.is(m, "id", r.s("id"))) throw fail("只能修改自己的资料");
        copy(r, m, "age", "birthdayDate", "educationId", "headImgUrlPath", "height", "incomeStart", "incomeEnd",
                "isFinish", "marriage", "nativePlace", "nickName", "occupation", "sex", "lat", "lng",
                "provinceId", "cityId", "areaId");
        for (Map<String, Object> region : data("regions")) {
            if (Store.is(m, "provinceId", region.get("code"))) m.put("provinceName", region.get("nameCn"));
            if (Store.is(m, "cityId", region.get("code"))) m.put("cityName", region.get("nameCn"));
            if (Store.is(m, "areaId", region.get("code"))) m.put("areaName", region.get("nameCn"));
        }
        for (Map<String, Object> e : dictionary("education")) {
            if (Store.is(m, "educationId", e.get("id"))) m.put("shortZh", e.get("shortZh"));
        }
        r.msg = "修改成功";
        return ok();
    }

    private Object addIdentity(Backend.Req r) {
        String card = r.s("idcard") == null ? "" : r.s("idcard").toUpperCase();
        if (r.s("realname") == null || card.isEmpty()) throw fail("请输入姓名和身份证号");
        pay(r.me, BALANCE, proportion(33), "实名验证");
        boolean match = validIdCard(card);
        db.add("identities", row("memberId", r.me.get("id"), "realname", r.s("realname"), "idcard", card, "match", match ? 1 : 0));
        r.msg = match ? "匹配" : "不匹配";
        return ok();
    }

    /** An 18-character resident ID whose last character is the ISO 7064 MOD 11-2 check. */
    static boolean validIdCard(String card) {
        if (!card.matches("\\d{17}[0-9X]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (card.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == card.charAt(17);
    }

    private Map<String, Object> unpaid(Backend.Req r) {
        Map<String, Object> order = must(db.first("recharges", o -> Store.is(o, "orderSn", r.s("orderSn"))), "订单");
        if (!Store.is(order, "memberId", r.me.get("id"))) throw fail("订单不存在");
        if (Store.is(order, "status", 1)) throw fail("订单已支付");
        return order;
    }

    private static String rechargeName(Map<String, Object> order) {
        return Store.is(order, "rechargeType", 1) ? "余额充值" : "零钱充值";
    }

    /** The inviter of a paying member gets the promotion share of the payment as income. */
    private void cashback(Map<String, Object> m, double price) {
        Map<String, Object> agent = member(m.get("invitationId"));
        if (agent == null) return;
        double percentage = Double.parseDouble(dataString("role", "promoteRewardPercentage"));
        double amount = round(price * percentage);
        db.add("cashbacks", row("accountId", agent.get("id"), "memberId", m.get("id"), "onlyId", m.get("onlyId"),
                "topUpAmount", price, "cashbackAmount", String.format("%.2f", amount), "commissionPercentage", percentage,
                "selectStatus", 0));
        credit(agent, BALANCE, amount, "推广返佣");
    }
}
