/*
 * Registers the order, authentication, dating-record and report endpoints on the shared Backend
 * from the constructor, with the larger handlers written as private methods and passed by
 * reference. appointment, matchmaking and authentication (when it has a guarantor) create their
 * orders through newOrder, which gives each order its held amount, its account and its orderSn.
 * The actions on an existing order fetch it through order(), which checks the caller's side and
 * the expected status before the endpoint changes it. refund() or finishOrder then credits the
 * held amount to one party and sets it back to zero.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in endpoints for orders: appointments on releases (types 3-7), matchmaking
 * contracts (type 8) with their dating records, authentications (types 1-2, with a frozen
 * deposit), and the reports and appeals made on members, posts and orders.
 * An order's memberId placed it, its relationIdMemberId receives it; status 0 waiting, 1 accepted,
 * 2 finished, 3 cancelled, 4 refused. The amount an order holds is paid out when it finishes and
 * refunded when it is cancelled or refused.
 */
class OrderApi extends Api {

    OrderApi(Backend b) {
        super(b);
        on("rest/order/appointment/insertOrder.do", true, this::appointment);
        on("rest/member/appointment/detail.do", true, r -> {
            List<Map<String, Object>> rows = db.find("orders", o -> Store.is(o, "memberId", r.s("memberId"))
                    && Store.is(o, "appointType", r.i("appointType")) && Store.is(o, "isRemember", 1) && o.get("contactNumber") != null);
            return rows.isEmpty() ? null : row("contactNumber", rows.get(0).get("contactNumber"));
        });
        on("rest/order/matchmaking/insertOrder.do", true, this::matchmaking);
        on("rest/member/personal/authentication/add.do", true, this::authentication);
        on("rest/member/personal/authentication/findDetail.do", true, r -> {
            List<Map<String, Object>> rows = db.find("authentications", a -> Store.is(a, "memberId",
                    r.s("memberId") == null ? r.me.get("id") : r.s("memberId")) && (r.i("type") == 0 || Store.is(a, "type", r.i("type"))));
            return rows.isEmpty() ? null : rows.get(0);
        });
        on("rest/member/guarantee/list.do", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : db.find("orders", o -> in(o.get("type"), r.i("type") == 0 ? "1,2" : String.valueOf(r.i("type")))
                    && Store.is(o, "relationIdMemberId", r.s("memberId") == null ? r.me.get("id") : r.s("memberId")))) {
                rows.add(view(o, false));
            }
            return page(rows, r);
        });

        on("rest/order/info/list.do", true, r -> {
            boolean mine = r.s("memberId") != null;
            String who = mine ? r.s("memberId") : r.s("relationIdMemberId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : db.find("orders", o -> Store.is(o, mine ? "memberId" : "relationIdMemberId", who)
                    && !Store.is(o, mine ? "memberDeleted" : "relationDeleted", 1) && in(o.get("status"), r.s("allStatus")))) {
                rows.add(view(o, mine));
            }
            return page(rows, r);
        });
        on("rest/order/info/detail.do", true, r -> {
            Map<String, Object> o = must(db.get("orders", r.s("id")), "订单");
            Map<String, Object> auth = db.get("authentications", o.get("authId"));
            List<Map<String, Object>> fixed = new ArrayList<>();
            if (auth != null) {
                for (String id : csv(s(auth, "fixedId"))) {
                    for (Map<String, Object> d : dictionary(Store.is(auth, "type", 2) ? "marryfixedType" : "fixedType")) {
                        if (Store.is(d, "id", id)) fixed.add(row("type", auth.get("type"), "fixedContent", d.get("shortZh")));
                    }
                }
                for (String text : csv(s(auth, "fixedContent"))) fixed.add(row("type", auth.get("type"), "fixedContent", text));
            }
            Map<String, Object> matchmaking = !Store.is(o, "type", 8) ? null : row("id", o.get("id"), "orderId", o.get("id"),
                    "memberId", o.get("memberId"), "money", o.get("money"), "monthNum", o.get("monthNum"), "meetNum", o.get("meetNum"),
                    "haveMetNum", o.get("haveMetNum"), "content", o.get("omContent"), "createDate", fmt(o.get("createDate")),
                    "receiptOrderEndDate", fmt(o.get("omReceiptOrderEndDate")), "matchmakerOnlyId", s(member(o.get("relationIdMemberId")), "onlyId"));
            return row("auth", auth, "matchmaking", matchmaking, "fixedList", fixed);
        });
        on("rest/order/info/cancelOrder.do", true, r -> {
            Map<String, Object> o = order(r, "memberId", 0);
            o.put("status", 3);
            refund(o);
            notice(o.get("relationIdMemberId"), "订单取消", "订单" + o.get("orderSn") + "已被对方取消。");
            r.msg = "取消成功";
            return ok();
        });
        on("rest/order/info/refuseOrder.do", true, r -> {
            Map<String, Object> o = order(r, "relationIdMemberId", 0);
            o.put("status", 4);
            o.put("readMe", 0);
            refund(o);
            notice(o.get("memberId"), "订单被拒绝", "您的订单" + o.get("orderSn") + "已被对方拒绝，费用已退回。");
            r.msg = "拒绝成功";
            return ok();
        });
        on("rest/order/info/receiptOrder.do", true, r -> {
            Map<String, Object> o = order(r, "relationIdMemberId", 0);
            if (n(o, "receiptOrderEndDate") > 0 && System.currentTimeMillis() > n(o, "receiptOrderEndDate")) throw fail("订单已过期");
            if (Store.is(o, "type", 7)) {
                double money = r.d("money") > 0 ? r.d("money") : n(o, "money");
                pay(r.me, BALANCE, money, "接单打赏");
                o.put("held", n(o, "held") + money);
                o.put("account", BALANCE);
            }
            long now = System.currentTimeMillis();
            o.put("status", 1);
            o.put("acceptDate", now);
            o.put("receiptDate", now);
            o.put("readMe", 0);
            notice(o.get("memberId"), "订单已接单", "您的订单" + o.get("orderSn") + "已被对方接单。");
            r.msg = "接单成功";
            return ok();
        });
        on("rest/order/info/finishOrder.do", true, r -> {
            Map<String, Object> o = order(r, null, 1);
            o.put("status", 2);
            Map<String, Object> payee = member(o.get(Store.is(o, "type", 7) ? "memberId" : "relationIdMemberId"));
            credit(payee, s(o, "account"), n(o, "held"), "订单完成收入");
            o.put("held", 0.0);
            Object other = Store.is(o, "memberId", r.me.get("id")) ? o.get("relationIdMemberId") : o.get("memberId");
            o.put(Store.is(o, "memberId", other) ? "readMe" : "readOther", 0);
            notice(other, "订单已完成", "订单" + o.get("orderSn") + "已完成。");
            r.msg = "完成成功";
            return ok();
        });
        on("rest/order/info/reminderOrder.do", true, r -> {
            Map<String, Object> o = order(r, null, -1);
            Object other = Store.is(o, "memberId", r.me.get("id")) ? o.get("relationIdMemberId") : o.get("memberId");
            notice(other, "催单提醒", "对方提醒您尽快处理订单" + o.get("orderSn") + "。");
            r.msg = "催单成功";
            return ok();
        });
        on("rest/order/info/deleteOrder.do", true, r -> {
            Map<String, Object> o = order(r, null, -1);
            if (!in(o.get("status"), "2,3,4")) throw fail("订单进行中，不能删除");
            if (Store.is(o, "memberId", r.me.get("id"))) o.put("memberDeleted", 1);
            if (Store.is(o, "relationIdMemberId", r.me.get("id"))) o.put("relationDeleted", 1);
            r.msg = "删除成功";
            return ok();
        });
        on("rest/order/info/allReadOrder.do", true, r -> {
            for (Map<String, Object> o : db.find("orders", o -> Store.is(o, "relationIdMemberId", r.s("relationIdMemberId")))) o.put("readOther", 1);
            return ok();
        });
        on("rest/order/info/allReadMeOrder.do", true, r -> {
            for (Map<String, Object> o : db.find("orders", o -> Store.is(o, "memberId", r.s("memberId")))) o.put("readMe", 1);
            return ok();
        });

        on("rest/order/matchmaking/record/add.do", true, this::recordAdd);
        on("rest/order/matchmaking/record/list.do", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : db.find("records", c -> (r.s("orderId") == null || Store.is(c, "orderId", r.s("orderId")))
                    && (r.s("matchmakerId") == null || Store.is(c, "matchmakerId", r.s("matchmakerId")))
                    && (r.s("memberId") == null || Store.is(c, "memberId", r.s("memberId")) || Store.is(c, "inviteeId", r.s("memberId"))
                    || Store.is(c, "matchmakerId", r.s("memberId"))))) {
                Map<String, Object> o = db.get("orders", c.get("orderId"));
                Map<String, Object> v = new LinkedHashMap<>(c);
                v.put("rmiOnlyid", s(member(c.get("matchmakerId")), "onlyId"));
                for (String k : new String[]{"omContent", "omMoney", "monthNum", "meetNum", "omReceiptOrderEndDate"}) v.put(k, o == null ? null : o.get(k));
                rows.add(v);
            }
            return page(rows, r);
        });
        on("rest/order/matchmaking/record/updateStatus.do", true, r -> {
            Map<String, Object> c = must(db.get("records", r.s("id")), "相亲记录");
            if (!Store.is(c, "memberId", r.me.get("id")) && !Store.is(c, "inviteeId", r.me.get("id")) && !Store.is(c, "matchmakerId", r.me.get("id"))) {
                throw fail("无权操作此相亲记录");
            }
            c.put("status", r.i("status"));
            Map<String, Object> o = db.get("orders", c.get("orderId"));
            if (r.i("status") == 3 && o != null) o.put("haveMetNum", (long) n(o, "haveMetNum") + 1);
            r.msg = "提交成功";
            return ok();
        });

        on("rest/report/info/add.do", true, this::report);
        on("rest/report/info/list.do", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : db.find("reports", p -> Store.is(p, "type", r.i("type"))
                    && (r.s("memberId") == null || Store.is(p, "memberId", r.s("memberId")))
                    && (r.s("reportId") == null || Store.is(p, "reportId", r.s("reportId"))))) {
                rows.add(reportView(p));
            }
            return page(rows, r);
        });
        on("rest/report/info/cancel.do", true, r -> {
            Map<String, Object> p = must(db.get("reports", r.s("id")), "举报");
            if (!Store.is(p, "memberId", r.me.get("id"))) throw fail("只能撤销自己的举报");
            p.put("status", 3);
            r.msg = "撤销成功";
            return ok();
        });
        on("rest/report/info/readReport.do", true, r -> {
            must(db.get("reports", r.s("id")), "举报").put("isRead", 1);
            return ok();
        });
        on("rest/report/info/findDetail.do", true, r -> {
            Map<String, Object> p = db.get("reports", r.s("id"));
            if (p == null && r.s("orderId") != null) {
                List<Map<String, Object>> rows = db.find("reports", x -> Store.is(x, "orderId", r.s("orderId")) && Store.is(x, "type", 1));
                p = rows.isEmpty() ? null : rows.get(0);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            if (p != null) {
                Map<String, Object> v = reportView(p);
                v.put("typeName", v.get("reportType"));
                out.add(v);
            }
            return out;
        });
    }

    private Map<String, Object> newOrder(Map<String, Object> orderer, Object receiver, int type) {
        Map<String, Object> o = db.add("orders", row("type", type, "status", 0, "memberId", orderer.get("id"),
                "relationIdMemberId", receiver, "lengthTime", "0", "held", 0.0, "account", CHANGE, "readMe", 1, "readOther", 0));
        o.put("orderSn", "DD" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.get("id"));
        return o;
    }

    /** The order named by the request's id, which the caller must be on (on the given side) and in the given status. */
    private Map<String, Object> order(Backend.Req r, String side, int status) {
        return order(r.s("id"), r.me.get("id"), side, status);
    }

    private Map<String, Object> order(String id, Object me, String side, int status) {
        Map<String, Object> o = must(db.get("orders", id), "订单");
        boolean party = side == null ? Store.is(o, "memberId", me) || Store.is(o, "relationIdMemberId", me) : Store.is(o, side, me);
        if (!party) throw fail("无权操作此订单");
        if (status >= 0 && !Store.is(o, "status", status)) throw fail("订单状态已变化，请刷新");
        return o;
    }

    private void refund(Map<String, Object> o) {
        credit(member(o.get("memberId")), s(o, "account"), n(o, "held"), "订单退款");
        o.put("held", 0.0);
    }

    private void checkParty(Map<String, Object> me, Map<String, Object> other) {
        if (other == me) throw fail("不能和自己下单");
        if (blocked(other, me)) throw fail("对方已将你拉黑");
    }

    private Object appointment(Backend.Req r) {
        Map<String, Object> rel = must(db.get("releases", r.s("releaseId")), "发布信息");
        Map<String, Object> receiver = must(member(rel.get("memberId")), "发布人");
        checkParty(r.me, receiver);
        int type = r.i("type") >= 3 && r.i("type") <= 7 ? r.i("type") : 3;
        if (r.s("matterName") == null) throw fail("请选择事项");
        if (type != 7) pay(r.me, CHANGE, r.d("money"), "预约" + r.s("matterName"));
        Map<String, Object> o = newOrder(r.me, receiver.get("id"), type);
        copy(r, o, "releaseId", "appointType", "isMatter", "matterName", "lengthTime", "money", "price", "isRemember",
                "contactNumber", "content");
        o.put("rewardFlower", r.i("rewardFlower") > 0 ? r.s("rewardFlower") : null);
        o.put("receiptOrderEndDate", parseDate(r.s("receiptOrderEndDate")));
        if (type != 7) o.put("held", r.d("money"));
        notice(receiver.get("id"), "新的预约", r.me.get("nickName") + "预约了您的「" + r.s("matterName") + "」，请及时处理。");
        r.msg = "预约成功";
        return ok();
    }

    private Object matchmaking(Backend.Req r) {
        Map<String, Object> maker = must(memberByKey(r.s("matchmakerOnlyId")), "红娘");
        checkParty(r.me, maker);
        if (r.d("money") <= 0) throw fail("请输入费用");
        pay(r.me, BALANCE, r.d("money"), "相亲合同");
        Map<String, Object> o = newOrder(r.me, maker.get("id"), 8);
        o.put("account", BALANCE);
        o.put("held", r.d("money"));
        o.put("money", r.s("money"));
        o.put("omMoney", r.d("money"));
        o.put("omContent", r.s("content"));
        o.put("content", r.s("content"));
        o.put("monthNum", r.i("monthNum"));
        o.put("meetNum", r.i("meetNum"));
        o.put("haveMetNum", 0);
        o.put("omReceiptOrderEndDate", parseDate(r.s("receiptOrderEndDate")));
        notice(maker.get("id"), "新的相亲合同", r.me.get("nickName") + "向您提交了相亲合同，请及时处理。");
        r.msg = "合同提交成功";
        return ok();
    }

    private Object authentication(Backend.Req r) {
        int type = r.i("type") == 2 ? 2 : 1;
        String name = type == 1 ? "信息认证" : "相亲认证";
        if (r.i("bond") <= 0) throw fail("请输入保证金");
        if (r.i("authenticationDay") <= 0) throw fail("请选择认证天数");
        Map<String, Object> guarantor = null;
        if (r.i("typeMode") == 2) {
            guarantor = must(memberByKey(r.s("guaranteeOnlyId")), "担保人");
            if (guarantor == r.me) throw fail("不能担保自己");
        }
        pay(r.me, BALANCE, r.i("bond") + r.i("quota"), name);
        Map<String, Object> auth = row("memberId", r.me.get("id"), "status", 1);
        copy(r, auth, "bond", "type", "typeMode", "authenticationDay", "fixedContent", "fixedId", "guaranteeOnlyId", "quota");
        db.add("authentications", auth);
        long days = r.i("authenticationDay");
        db.add("frozens", row("memberId", r.me.get("id"), "description", name + "保证金", "type", 1, "frozenDay", String.valueOf(days),
                "flowerCount", 0, "smallChange", String.valueOf(r.i("bond")), "thawDate", System.currentTimeMillis() + days * 24 * 3600 * 1000));
        r.me.put(type == 1 ? "isAuth" : "isMatch", 1);
        r.me.put("authMoney", n(r.me, "authMoney") + r.i("bond"));
        if (guarantor != null) {
            Map<String, Object> o = newOrder(r.me, guarantor.get("id"), type);
            List<String> items = new ArrayList<>();
            for (Map<String, Object> d : dictionary(type == 1 ? "fixedType" : "marryfixedType")) {
                if (csv(r.s("fixedId")).contains(s(d, "id"))) items.add(s(d, "shortZh"));
            }
            items.addAll(csv(r.s("fixedContent")));
            o.put("authId", auth.get("id"));
            o.put("authContent", String.join("、", items));
            o.put("authenticationDay", String.valueOf(days));
            o.put("bond", String.valueOf(r.i("bond")));
            o.put("quota", r.i("quota") > 0 ? String.valueOf(r.i("quota")) : null);
            o.put("account", BALANCE);
            o.put("held", (double) r.i("quota"));
            notice(guarantor.get("id"), name + "担保", r.me.get("nickName") + "请您为其" + name + "担保，请及时处理。");
        }
        r.msg = "认证提交成功";
        return ok();
    }

    /** An order row as the order list reads it, with both parties and any report or appeal on it. */
    private Map<String, Object> view(Map<String, Object> o, boolean mine) {
        Map<String, Object> v = new LinkedHashMap<>(o);
        Map<String, Object> orderer = member(o.get("memberId"));
        Map<String, Object> receiver = member(o.get("relationIdMemberId"));
        Map<String, Object> ov = orderer == null ? row() : memberView(orderer);
        v.put("nickName", ov.get("nickName"));
        v.put("onlyId", ov.get("onlyId"));
        v.put("headImgUrlPath", ov.get("headImgUrlPath"));
        v.put("peerageName", ov.get("peerageName"));
        v.put("rmiNickName", s(receiver, "nickName"));
        v.put("rmiOnlyid", s(receiver, "onlyId"));
        v.put("rmiHeadImgUrlPath", s(receiver, "headImgUrlPath"));
        v.put("authMoney", n(receiver, "authMoney"));
        v.put("mobile", in(o.get("status"), "1,2") ? s(mine ? receiver : orderer, "mobile") : null);
        Map<String, Object> rel = db.get("releases", o.get("releaseId"));
        if (rel != null && in(o.get("status"), "1,2")) {
            for (String k : new String[]{"qq", "weChat", "telephone"}) v.put(k, rel.get(k));
        }
        for (Map<String, Object> p : db.find("reports", p -> Store.is(p, "orderId", o.get("id")) && !Store.is(p, "status", 3))) {
            String side = Store.is(p, "type", 1) ? "report" : "appeal";
            v.putIfAbsent(side + "Id", p.get("id"));
            v.putIfAbsent("report".equals(side) ? "reportMemberId" : "appealIdMemberId", p.get("memberId"));
        }
        return v;
    }

    private Object recordAdd(Backend.Req r) {
        Map<String, Object> o = order(r.s("orderId"), r.me.get("id"), "relationIdMemberId", 1);
        if (!Store.is(o, "type", 8)) throw fail("只有相亲合同可以发送邀请");
        Map<String, Object> invitee = must(memberByKey(r.s("matchmakerOnlyId")), "邀请对象");
        if (db.find("records", c -> Store.is(c, "orderId", o.get("id"))).size() >= n(o, "meetNum")) throw fail("见面次数已用完");
        Map<String, Object> c = row("orderId", o.get("id"), "memberId", o.get("memberId"), "inviteeId", invitee.get("id"),
                "matchmakerId", r.me.get("id"), "status", 0, "meetDate", parseDate(r.s("meetDate")));
        copy(r, c, "address", "content", "imageUrl");
        db.add("records", c);
        notice(o.get("memberId"), "相亲邀请", "红娘为您安排了一次相亲见面，见面地点：" + r.s("address") + "。");
        notice(invitee.get("id"), "相亲邀请", "您收到一次相亲见面邀请，见面地点：" + r.s("address") + "。");
        r.msg = "邀请成功";
        return ok();
    }

    private Object report(Backend.Req r) {
        int type = r.i("type") == 2 ? 2 : 1;
        Map<String, Object> kind = null;
        for (Map<String, Object> t : data("reportTypes")) {
            if (Store.is(t, "id", r.s("reportTypeId"))) kind = t;
        }
        if (kind == null) throw fail(type == 1 ? "请选择举报种类" : "请选择申诉种类");
        if (r.s("content") == null) throw fail(type == 1 ? "请输入举报内容" : "请输入申诉内容");
        Object reported = r.me.get("id");
        if (type == 1) {
            Map<String, Object> m = must(memberByKey(r.s("reportOnlyId")), "被举报用户");
            if (m == r.me) throw fail("不能举报自己");
            reported = m.get("id");
        }
        Map<String, Object> o = r.i("isOrder") == 1 ? must(db.get("orders", r.s("orderId")), "订单") : null;
        pay(r.me, BALANCE, n(kind, "money"), type == 1 ? "举报" : "申诉");
        Map<String, Object> p = row("memberId", r.me.get("id"), "reportId", reported, "type", type, "reportTypeId", kind.get("id"),
                "reportType", kind.get("name"), "status", 0, "isRead", 0, "category", r.i("category"),
                "orderId", o == null ? null : o.get("id"));
        copy(r, p, "content", "imageUrl", "relationId");
        db.add("reports", p);
        r.msg = "提交成功";
        return ok();
    }

    private Map<String, Object> reportView(Map<String, Object> p) {
        Map<String, Object> v = new LinkedHashMap<>(p);
        Map<String, Object> reporter = member(p.get("memberId"));
        Map<String, Object> reported = member(p.get("reportId"));
        v.put("nickName", s(reporter, "nickName"));
        v.put("headImgUrlPath", s(reporter, "headImgUrlPath"));
        v.put("rmiNickName", s(reported, "nickName"));
        v.put("rmiHeadImgUrlPath", s(reported, "headImgUrlPath"));
        return v;
    }
}
