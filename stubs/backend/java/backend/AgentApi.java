package backend;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Backend stand-in endpoints for promotion: agent applications (they stay "待审核" until changed in
 * the store), the agent description and reward settings of the data file, timed rewards, the
 * members a member invited (invitationId = the inviter), the cashback an inviter earns, and a
 * member's promotion image.
 */
class AgentApi extends Api {

    AgentApi(Backend b) {
        super(b);
        on("rest/member/promote/apply.do", true, r -> {
            if (r.s("applyName") == null) throw fail("请填写姓名");
            if (db.first("promotes", p -> Store.is(p, "memberId", r.me.get("id")) && !Store.is(p, "applyStatus", "拒绝")) != null) {
                throw fail("您已提交过代理申请");
            }
            Map<String, Object> p = row("memberId", r.me.get("id"), "mobile", r.me.get("mobile"), "applyStatus", "待审核");
            copy(r, p, "invitationCode", "applyName", "mobile", "applySex", "applyAge", "applyArea", "applyCom", "applyJob", "applyDescription");
            db.add("promotes", p);
            r.msg = "申请成功";
            return ok();
        });
        on("rest/member/promote/list.do", true, r ->
                row("rows", db.find("promotes", p -> Store.is(p, "memberId", r.s("memberId") == null ? r.me.get("id") : r.s("memberId")))));
        on("rest/member/promote/update.do", true, r -> {
            Map<String, Object> p = must(db.get("promotes", r.s("id")), "代理申请");
            if (!Store.is(p, "memberId", r.me.get("id"))) throw fail("只能修改自己的申请");
            copy(r, p, "applyName", "mobile", "applySex", "applyAge", "applyArea", "applyCom", "applyJob", "applyDescription");
            p.put("applyStatus", "待审核");
            p.remove("denyReason");
            r.msg = "申请成功";
            return ok();
        });
        on("rest/member/promote/clerkInfo.do", true, r -> {
            Map<String, Object> clerk = member(s(member(r.s("memberId") == null ? r.me.get("id") : r.s("memberId")), "invitationId"));
            if (clerk == null) throw fail("暂无业务员信息");
            return row("userName", clerk.get("nickName"), "mobile", clerk.get("mobile"));
        });
        on("rest/member/promote/info/get.do", true, r -> row("id", dataString("promote", "id"), "info", dataString("promote", "info")));
        on("rest/member/promote/info/findById.do", true, r -> {
            Map<String, Object> role = GSON.fromJson(b.data.get("role"), new com.google.gson.reflect.TypeToken<Map<String, Object>>() {
            }.getType());
            role.put("showTotalRewardAmount", String.format("%.2f", remaining(r.s("userId"))));
            return role;
        });
        on("rest/member/promote/info/checkPromote.do", true, r -> {
            Map<String, Object> m = must(member(r.s("memberId") == null ? r.me.get("id") : r.s("memberId")), "用户");
            boolean agent = db.first("promotes", p -> Store.is(p, "memberId", m.get("id")) && Store.is(p, "applyStatus", "启用")) != null;
            Object clerk = m.get("invitationId") != null ? m.get("invitationId") : agent ? m.get("id") : null;
            return clerk == null ? null : row("userId", clerk, "memberNotice", dataString("promote", "memberNotice"));
        });
        on("rest/member/reward/save.do", true, r -> {
            double amount = r.d("memberRewardAmount") > 0 ? r.d("memberRewardAmount") : Double.parseDouble(dataString("role", "onceRewardAmount"));
            long interval = (long) (Double.parseDouble(dataString("role", "onceRewardInterval")) * 60 * 1000);
            if (db.first("rewards", w -> Store.is(w, "memberId", r.me.get("id"))
                    && System.currentTimeMillis() - n(w, "createDate") < interval) != null) {
                throw fail("领取过于频繁，请稍后再试");
            }
            if (remaining(r.s("memberClerkId")) < amount) throw fail("奖励已领完");
            credit(r.me, BALANCE, amount, "推广奖励");
            db.add("rewards", row("memberId", r.me.get("id"), "memberClerkId", r.s("memberClerkId"), "amount", amount));
            r.msg = "获取奖励成功";
            return ok();
        });

        on("rest/member/invitation/list.do", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : invited(r.s("memberId") == null ? s(r.me, "id") : r.s("memberId"))) {
                rows.add(row("id", m.get("id"), "onlyId", m.get("onlyId"), "nickName", m.get("nickName"),
                        "headImgUrlPath", m.get("headImgUrlPath"), "createDate", fmt(m.get("createDate"))));
            }
            return page(rows, r);
        });
        on("rest/member/invitation/add.do", true, r -> {
            // The code is the inviter's ID: the member becomes one of its invitees.
            Map<String, Object> inviter = memberByKey(r.s("invitationCode"));
            if (inviter == null) throw fail("邀请码不存在");
            if (inviter == r.me) throw fail("不能填写自己的邀请码");
            if (r.me.get("invitationId") != null) throw fail("您已有邀请人");
            r.me.put("invitationId", inviter.get("id"));
            return ok();
        });
        on("rest/member/invitation/addInviting.do", true, r -> {
            Map<String, Object> invitee = memberByKey(r.s("id")) != null ? memberByKey(r.s("id")) : must(member(r.s("id")), "用户");
            if (invitee == r.me) throw fail("不能邀请自己");
            if (invitee.get("invitationId") != null) throw fail("该用户已有邀请人");
            invitee.put("invitationId", r.me.get("id"));
            r.msg = "邀请成功";
            return ok();
        });
        on("rest/member/invitation/deleteInviting.do", true, r -> {
            for (Map<String, Object> m : invited(s(r.me, "id"))) m.remove("invitationId");
            return ok();
        });

        on("rest/member/account/cashback/list.do", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : db.find("cashbacks", c -> Store.is(c, "accountId", r.s("accountId")) && within(c, r))) rows.add(c);
            return page(rows, r);
        });
        on("rest/member/account/cashback/delete.do", true, r -> {
            List<String> ids = csv(r.s("ids"));
            db.remove("cashbacks", c -> ids.contains(s(c, "id")) && Store.is(c, "accountId", r.me.get("id")));
            r.msg = "删除成功";
            return ok();
        });
        on("rest/member/subuserList.do", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : invited(r.s("invitationId"))) {
                if (within(m, r)) rows.add(row("id", m.get("id"), "onlyId", m.get("onlyId"), "createDate", fmt(m.get("createDate")), "selectStatus", 0));
            }
            return page(rows, r);
        });
        on("rest/member/unbind.do", true, r -> {
            for (String id : csv(r.s("ids"))) {
                Map<String, Object> m = member(id);
                if (m != null && Store.is(m, "invitationId", r.me.get("id"))) m.remove("invitationId");
            }
            r.msg = "删除成功";
            return ok();
        });
        on("rest/member/subuserDailyCount.do", true, r -> {
            int count = 0;
            for (Map<String, Object> m : invited(r.s("invitationId"))) {
                if (sameDay(m.get("createDate"), r.s("createDate"))) count++;
            }
            return row("count", String.valueOf(count));
        });
        on("rest/member/account/trade/sumAmountIn.do", true, r -> {
            double sum = 0;
            for (Map<String, Object> c : db.find("cashbacks", c -> Store.is(c, "accountId", r.s("invitationId")))) {
                if (sameDay(c.get("createDate"), r.s("createDate"))) sum += n(c, "cashbackAmount");
            }
            return row("sum", String.format("%.2f", sum));
        });
    }

    /**
     * The promotion image of a member (GET, not encrypted): a PNG whose columns are the bytes of the
     * memberId, one black 10px square per set bit, least significant bit on top, in a white frame;
     * 404 for an unknown member.
     */
    static void promoteImage(HttpExchange ex, Store db, String memberId) throws IOException {
        if (db.get("members", memberId) == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = memberId.getBytes(StandardCharsets.UTF_8);
        BufferedImage image = new BufferedImage((bytes.length + 2) * 10, 100, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int column = x / 10 - 1, bit = y / 10 - 1;
                boolean set = column >= 0 && column < bytes.length && bit >= 0 && bit < 8 && (bytes[column] >> bit & 1) == 1;
                image.setRGB(x, y, set ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private List<Map<String, Object>> invited(String inviter) {
        return db.find("members", m -> inviter != null && Store.is(m, "invitationId", inviter));
    }

    /** What is left of the reward pool of the data file after the rewards paid under this clerk. */
    private double remaining(String clerk) {
        double left = Double.parseDouble(dataString("role", "totalRewardAmount"));
        for (Map<String, Object> w : db.find("rewards", w -> Store.is(w, "memberClerkId", clerk))) left -= n(w, "amount");
        return Math.max(0, left);
    }
}
