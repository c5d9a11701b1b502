/*
 * Registers the letter, system-message and gift endpoints on the shared Backend from the
 * constructor, each as a lambda that reads the request's fields, looks up or changes rows in the
 * Backend's store and sets the answer's message. Sending a letter goes through two helpers.
 * letter() builds a new row or edits an existing one from the request, and send() checks the
 * recipient, calls pay for the gift the letter holds, sets the status and adds the row only when
 * the store does not already hold it.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in endpoints for letters (drafts, sending with a gift of 零钱 held until the
 * recipient opens the letter, replies, withdrawal, deletion per side), system messages, gifts of
 * 零钱 (sendflower) and the unread counters. A letter's status is 0 draft, 1 sent and unopened,
 * 2 opened, 3 withdrawn; its acceptKey names the recipient by onlyId or by mobile.
 */
class LetterApi extends Api {

    LetterApi(Backend b) {
        super(b);
        on("rest/letter/info/add.do", true, r -> {
            Map<String, Object> letter = letter(r, null);
            if (r.i("isReply") == 1) {
                Map<String, Object> first = db.get("letters", r.s("relationId"));
                if (first != null) first.put("isReply", 1);
                letter.put("relationId", r.s("relationId"));
                letter.put("isReply", 1);
            }
            send(r, letter, r.i("status") == 2 ? 2 : 1);
            r.msg = r.i("isReply") == 1 ? "回复成功" : "发送成功";
            return ok();
        });
        on("rest/letter/info/draft.do", true, r -> {
            Map<String, Object> letter = letter(r, null);
            letter.put("status", 0);
            db.add("letters", letter);
            r.msg = "已保存到草稿箱";
            return ok();
        });
        on("rest/letter/info/draftSend.do", true, r -> {
            Map<String, Object> old = db.get("letters", r.s("id"));
            if (old != null && (!Store.is(old, "memberId", r.me.get("id")) || !in(old.get("status"), "0,3"))) throw fail("信件已发送");
            send(r, letter(r, old), 1);
            r.msg = "表白信件发送成功";
            return ok();
        });
        on("rest/letter/info/list.do", true, r -> {
            boolean received = r.s("acceptId") != null;
            Map<String, Object> owner = member(received ? r.s("acceptId") : r.s("memberId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> l : db.find("letters", l -> owner != null && in(l.get("status"), r.s("allStatus"))
                    && (received ? addressedTo(l, owner) && !Store.is(l, "acceptDeleted", 1)
                    : Store.is(l, "memberId", owner.get("id")) && !Store.is(l, "senderDeleted", 1)))) {
                Map<String, Object> v = new LinkedHashMap<>(l);
                Map<String, Object> sender = member(l.get("memberId"));
                v.put("onlyId", s(sender, "onlyId"));
                v.put("mobile", s(sender, "mobile"));
                rows.add(v);
            }
            return page(rows, r);
        });
        on("rest/letter/info/deleteLetter.do", true, r -> {
            boolean received = r.s("acceptId") != null;
            for (String id : csv(r.s("id"))) {
                Map<String, Object> l = must(db.get("letters", id), "信件");
                if (received ? !addressedTo(l, r.me) : !Store.is(l, "memberId", r.me.get("id"))) throw fail("无权删除此信件");
                l.put(received ? "acceptDeleted" : "senderDeleted", 1);
            }
            r.msg = "删除成功";
            return ok();
        });
        on("rest/letter/info/withdrawLetter.do", true, r -> {
            Map<String, Object> l = must(db.get("letters", csv(r.s("id")).isEmpty() ? null : csv(r.s("id")).get(0)), "信件");
            if (!Store.is(l, "memberId", r.me.get("id"))) throw fail("只能撤回自己的信件");
            if (!Store.is(l, "status", 1)) throw fail("信件已被解开，无法撤回");
            pay(r.me, BALANCE, proportion(21), "撤回信件");
            credit(r.me, CHANGE, n(l, "flowerCount"), "撤回信件退回零钱");
            l.put("status", 3);
            r.msg = "撤回成功";
            return ok();
        });
        on("rest/letter/info/openLetter.do", true, r -> {
            Map<String, Object> l = must(db.get("letters", r.s("id")), "信件");
            if (!addressedTo(l, r.me)) throw fail("无权解开此信件");
            if (!Store.is(l, "status", 1)) throw fail("信件已解开");
            if (n(r.me, CHANGE) < n(l, "openPrice")) throw new Backend.Fail(-2222, "零钱不足，解信需要您至少有" + l.get("openPrice") + "元零钱");
            pay(r.me, BALANCE, proportion(30), "解信费用");
            credit(r.me, CHANGE, n(l, "flowerCount"), "解信收到零钱");
            l.put("status", 2);
            l.put("letterDate", System.currentTimeMillis());
            r.msg = "解信成功";
            return ok();
        });
        on("rest/letter/info/allReadLetter.do", true, r -> {
            Map<String, Object> owner = member(r.s("acceptId"));
            for (Map<String, Object> l : db.find("letters", l -> owner != null && addressedTo(l, owner))) l.put("isRead", 1);
            return ok();
        });

        on("rest/member/message/list.do", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : db.find("messages", m -> Store.is(m, "memberId", r.s("memberId")))) rows.add(AccountApi.dated(m));
            return page(rows, r);
        });
        on("rest/member/message/read.do", true, r -> {
            Map<String, Object> m = must(db.get("messages", r.s("id")), "消息");
            m.put("isRead", 1);
            return AccountApi.dated(m);
        });
        on("rest/member/message/deleteMessage.do", true, r -> {
            db.remove("messages", m -> Store.is(m, "id", r.s("id")) && Store.is(m, "memberId", r.me.get("id")));
            r.msg = "删除成功";
            return ok();
        });
        on("rest/member/message/deleteMessageAll.do", true, r -> {
            db.remove("messages", m -> Store.is(m, "memberId", r.me.get("id")));
            return ok();
        });
        on("rest/member/message/readCount.do", true, r -> {
            Map<String, Object> m = must(member(r.s("memberId") == null ? r.me.get("id") : r.s("memberId")), "用户");
            Object id = m.get("id");
            return row("orderMeCount", db.find("orders", o -> Store.is(o, "memberId", id) && Store.is(o, "readMe", 0)).size(),
                    "orderCount", db.find("orders", o -> Store.is(o, "relationIdMemberId", id) && Store.is(o, "readOther", 0)).size(),
                    "reportCount", db.find("reports", p -> Store.is(p, "reportId", id) && Store.is(p, "type", 1) && Store.is(p, "isRead", 0)).size(),
                    "letterCount", db.find("letters", l -> addressedTo(l, m) && in(l.get("status"), "1,2") && !Store.is(l, "isRead", 1)).size(),
                    "messageCount", db.find("messages", x -> Store.is(x, "memberId", id) && Store.is(x, "isRead", 0)).size());
        });

        on("rest/member/sendflower/add.do", true, r -> {
            Map<String, Object> to = must(memberByKey(r.s("acceptKey")), "收件人");
            if (to == r.me) throw fail("不能送给自己");
            if (blocked(to, r.me)) throw fail("对方已将你拉黑");
            double min = proportion(9);
            if (r.d("flowerCount") < Math.max(min, 1)) throw fail("最低送ta" + Math.max(min, 1) + "元零钱");
            pay(r.me, CHANGE, r.d("flowerCount"), "送零钱给" + r.s("acceptKey"));
            credit(to, CHANGE, r.d("flowerCount"), "收到零钱");
            db.add("gifts", row("memberId", r.me.get("id"), "acceptKey", r.s("acceptKey"), "acceptId", to.get("id"),
                    "showType", r.i("showType"), "isHide", r.i("isHide"), "flowerCount", (long) r.d("flowerCount")));
            notice(to.get("id"), "收到零钱", (r.i("isHide") == 1 ? "有人" : r.me.get("nickName")) + "送给您" + (long) r.d("flowerCount") + "元零钱。");
            r.msg = "送零钱成功";
            return ok();
        });
        on("rest/member/sendflower/list.do", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : db.find("gifts", g -> Store.is(g, "memberId", r.s("memberId")))) rows.add(g);
            return page(rows, r);
        });
        on("rest/member/sendflower/deleteSendflower.do", true, r -> {
            db.remove("gifts", g -> Store.is(g, "id", r.s("id")) && Store.is(g, "memberId", r.me.get("id")));
            r.msg = "删除成功";
            return ok();
        });
        on("rest/member/sendflower/deleteSendflowerAll.do", true, r -> {
            db.remove("gifts", g -> Store.is(g, "memberId", r.me.get("id")));
            return ok();
        });
    }

    private static boolean addressedTo(Map<String, Object> letter, Map<String, Object> m) {
        return Store.is(letter, "acceptKey", m.get("onlyId")) || Store.is(letter, "acceptKey", m.get("mobile"));
    }

    /** A letter from the request's fields (onto the given one when editing it). */
    private Map<String, Object> letter(Backend.Req r, Map<String, Object> old) {
        Map<String, Object> l = old != null ? old : row("memberId", r.me.get("id"), "isReply", 0, "isRead", 0, "letterDate", 0L);
        copy(r, l, "acceptKey", "title", "content", "imageUrl", "openPrice");
        for (String k : new String[]{"hideWords", "hideImage", "isHide", "showType"}) {
            if (r.s(k) != null) l.put(k, r.i(k));
        }
        l.put("flowerCount", (long) r.d("flowerCount"));
        if (!l.containsKey("showType")) l.put("showType", s(l, "acceptKey") != null && s(l, "acceptKey").length() == 11 ? 1 : 2);
        return l;
    }

    /** Sends the letter: the recipient must be reachable, and the sender pays the gift it holds. */
    private void send(Backend.Req r, Map<String, Object> l, int status) {
        if (s(l, "acceptKey") == null) throw fail("请输入收件人");
        if (s(l, "title") == null) throw fail("请输入主题");
        Map<String, Object> to = memberByKey(s(l, "acceptKey"));
        if (to == null && !s(l, "acceptKey").matches("1\\d{10}")) throw fail("收件人不存在");
        if (to == r.me) throw fail("不能给自己写信");
        if (to != null && blocked(to, r.me)) throw fail("对方已将你拉黑");
        pay(r.me, CHANGE, n(l, "flowerCount"), "写信赠送零钱");
        l.put("status", status);
        l.put("createDate", System.currentTimeMillis());
        // A re-sent row (a draft or a withdrawn letter) reaches the recipient as a new letter does.
        l.remove("acceptDeleted");
        l.put("isRead", 0);
        if (status == 2) {
            credit(to, CHANGE, n(l, "flowerCount"), "收到回信零钱");
            l.put("letterDate", System.currentTimeMillis());
        }
        if (db.get("letters", l.get("id")) != l) db.add("letters", l);
    }
}
