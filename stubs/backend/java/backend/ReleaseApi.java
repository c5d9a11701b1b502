package backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Backend stand-in endpoints for releases (posts) and the home lists built from them, the album
 * images of releases, share rewards, follows, the blacklist and dynamics.
 * Release types are those of the publish screen: 1 friends, 2 marriage, 3 order (distribution),
 * 4 matchmaker (hunting), 5 third-party authentication.
 */
class ReleaseApi extends Api {

    ReleaseApi(Backend b) {
        super(b);
        on("rest/release/info/add.do", true, this::add);
        on("rest/release/info/findFriendsList.do", false, r -> list(r, r.i("type") == 0 ? "1,2" : String.valueOf(r.i("type")), false));
        on("rest/member/follow/findFollowFriendsList.do", true, r -> list(r, r.i("type") == 0 ? "1,2" : String.valueOf(r.i("type")), true));
        on("rest/release/info/findMarriageList.do", false, r -> list(r, "4", false));
        on("rest/member/follow/findFollowMarriageList.do", true, r -> list(r, "4", true));
        on("rest/release/info/findAuthList.do", false, r -> list(r, "5", false));
        on("rest/member/follow/findFollowAuthList.do", true, r -> list(r, "5", true));
        on("rest/release/info/findDistributeList.do", false, r -> list(r, "3", false));
        on("rest/member/follow/findFollowDistributeList.do", true, r -> list(r, "3", true));
        on("rest/release/info/detail.do", false, this::detail);
        on("rest/release/info/updateReleaseStatus.do", true, r -> {
            Map<String, Object> rel = own(r, r.s("id"));
            rel.put("status", r.i("status") == 1 ? 1 : 2);
            r.msg = r.i("status") == 1 ? "已开启" : "已关闭";
            return ok();
        });
        on("rest/release/info/deleteRelease.do", true, r -> {
            own(r, r.s("id"));
            db.remove("releases", x -> Store.is(x, "id", r.s("id")));
            db.remove("images", x -> Store.is(x, "releaseId", r.s("id")));
            return ok();
        });
        on("rest/release/info/findMyReleaseList.do", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> x : db.find("releases", x -> Store.is(x, "memberId", r.s("memberId")))) {
                rows.add(row("id", x.get("id"), "type", x.get("type"), "title", x.get("title"), "status", x.get("status"),
                        "isAdopt", x.get("isAdopt")));
            }
            return page(rows, r);
        });
        on("rest/release/info/findUserRelease.do", false, r -> {
            List<Map<String, Object>> rows = db.find("releases", x -> Store.is(x, "memberId", r.s("memberId")) && shown(x));
            if (rows.isEmpty()) return null;
            int type = (int) n(rows.get(0), "type");
            return row("id", rows.get(0).get("id"), "type", type == 3 ? 5 : type == 4 ? 3 : type == 5 ? 4 : type);
        });
        on("rest/release/info/findShareReward.do", true, r -> {
            Map<String, Object> rel = must(db.get("releases", r.s("id")), "发布信息");
            return row("result", n(member(rel.get("memberId")), CHANGE) >= n(rel, "rewardFlower") ? 1 : 0);
        });
        on("rest/release/info/updateShareCallback.do", true, this::shared);
        on("rest/release/image/list.do", false, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> x : db.find("images", x -> Store.is(x, "memberId", r.s("memberId")))) {
                rows.add(row("id", x.get("id"), "imageUrl", x.get("imageUrl")));
            }
            return page(rows, r);
        });
        on("rest/release/image/delete.do", true, r -> {
            Map<String, Object> img = must(db.get("images", r.s("id")), "照片");
            if (!Store.is(img, "memberId", r.me.get("id"))) throw fail("只能删除自己的照片");
            db.remove("images", x -> x == img);
            return ok();
        });

        on("rest/member/follow/add.do", true, r -> {
            Map<String, Object> other = must(member(r.s("memberId")), "用户");
            if (other == r.me) throw fail("不能关注自己");
            if (!follows(r.me.get("id"), other.get("id"))) {
                db.add("follows", row("followId", r.me.get("id"), "memberId", other.get("id")));
            }
            r.msg = "关注成功";
            return ok();
        });
        on("rest/member/follow/delete.do", true, r -> {
            db.remove("follows", f -> Store.is(f, "followId", r.me.get("id")) && Store.is(f, "memberId", r.s("memberId")));
            r.msg = "已取消关注";
            return ok();
        });
        on("rest/member/follow/findFollowUserList.do", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object id : followed(r)) {
                Map<String, Object> m = member(id);
                if (m != null) {
                    rows.add(row("memberId", m.get("id"), "onlyId", m.get("onlyId"), "nickName", m.get("nickName"),
                            "headImgUrlPath", m.get("headImgUrlPath")));
                }
            }
            return page(rows, r);
        });

        on("rest/black/info/add.do", true, r -> {
            String key = r.s("blackKey");
            Map<String, Object> other = must(memberByKey(key), "用户");
            if (other == r.me) throw fail("不能拉黑自己");
            if (!blocked(r.me, other)) db.add("blacks", row("memberId", r.me.get("id"), "blackKey", key));
            r.msg = "已加入黑名单";
            return ok();
        });
        on("rest/black/info/list.do", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> k : db.find("blacks", k -> Store.is(k, "memberId", r.s("memberId")))) {
                rows.add(row("id", k.get("id"), "blackKey", k.get("blackKey"), "createDate", k.get("createDate")));
            }
            return page(rows, r);
        });
        on("rest/black/info/delete.do", true, r -> {
            db.remove("blacks", k -> Store.is(k, "id", r.s("id")) && Store.is(k, "memberId", r.me.get("id")));
            return ok();
        });

        on("rest/dynamic/info/add.do", true, r -> {
            if (r.s("content") == null && r.s("imageUrl") == null) throw fail("请输入动态内容");
            Map<String, Object> d = row("memberId", r.me.get("id"), "status", 1);
            copy(r, d, "content", "imageUrl", "cityId", "lat", "lng");
            db.add("dynamics", d);
            r.msg = "动态发布成功";
            return ok();
        });
        on("rest/dynamic/info/list.do", false, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> d : db.find("dynamics", d -> Store.is(d, "status", 1))) {
                Map<String, Object> m = member(d.get("memberId"));
                if (m != null && poster(r, m, "startAge", "endAge") && (r.s("cityId") == null || Store.is(d, "cityId", r.s("cityId")))
                        && (r.i("type") == 0 || db.first("releases", x -> Store.is(x, "memberId", m.get("id")) && Store.is(x, "type", r.i("type"))) != null)) {
                    rows.add(dynamic(d, m, r));
                }
            }
            return page(rows, r);
        });
        on("rest/dynamic/info/findMyList.do", false, r -> {
            String owner = r.s("memberId") == null ? s(r.me, "id") : r.s("memberId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> d : db.find("dynamics", d -> Store.is(d, "memberId", owner)
                    && (Store.is(d, "status", 1) || Store.is(r.me, "id", owner)))) {
                rows.add(dynamic(d, member(owner), r));
            }
            return page(rows, r);
        });
        on("rest/dynamic/info/deleteDynamic.do", true, r -> {
            Map<String, Object> d = must(db.get("dynamics", r.s("id")), "动态");
            if (!Store.is(d, "memberId", r.me.get("id"))) throw fail("只能删除自己的动态");
            db.remove("dynamics", x -> x == d);
            return ok();
        });
    }

    private Map<String, Object> own(Backend.Req r, String id) {
        Map<String, Object> rel = must(db.get("releases", id), "发布信息");
        if (!Store.is(rel, "memberId", r.me.get("id"))) throw fail("无权操作他人的发布");
        return rel;
    }

    private static boolean shown(Map<String, Object> rel) {
        return Store.is(rel, "status", 1) && Store.is(rel, "isAdopt", 1);
    }

    /** Whether the poster passes the sex and age filters of the request. */
    private static boolean poster(Backend.Req r, Map<String, Object> m, String ageFrom, String ageTo) {
        return (r.i("sex") == 0 || Store.is(m, "sex", r.i("sex")))
                && (r.s(ageFrom) == null || n(m, "age") >= r.d(ageFrom))
                && (r.s(ageTo) == null || n(m, "age") <= r.d(ageTo));
    }

    private Object add(Backend.Req r) {
        int type = r.i("type");
        if (type < 1 || type > 5) throw fail("发布类型错误");
        if (r.s("title") == null) throw fail("请输入主题");
        if (r.s("headUrl") == null) throw fail("请选择封面图片");
        Map<String, Object> rel = db.first("releases", x -> Store.is(x, "memberId", r.me.get("id")) && Store.is(x, "type", type));
        boolean recommended = rel != null && Store.is(rel, "isRecommend", 1);
        if (r.i("isRecommend") == 1 && !recommended) pay(r.me, BALANCE, r.d("recommendPrice"), "发布推荐");
        if (rel == null) rel = db.add("releases", row("memberId", r.me.get("id"), "type", type, "lookCount", 0));
        copy(r, rel, "title", "content", "isShareReward", "rewardFlower", "intervalDate", "upperLimit", "isRecommend",
                "recommendPrice", "qq", "weChat", "telephone", "isQq", "isWeChat", "isTelephone", "qqFlower", "weChatFlower",
                "telephoneFlower", "projectList", "matchmakingBean", "requirementBean", "headUrl", "imageUrl");
        rel.put("status", r.i("status") == 2 ? 2 : 1);
        rel.put("isAdopt", 1);
        Object id = rel.get("id");
        db.remove("images", x -> Store.is(x, "releaseId", id));
        List<String> urls = csv(r.s("headUrl"));
        urls.addAll(csv(r.s("imageUrl")));
        for (String url : urls) db.add("images", row("memberId", r.me.get("id"), "releaseId", id, "imageUrl", url));
        r.msg = "发布成功";
        return ok();
    }

    /** One page of shown releases of the given types that pass the request's filters. */
    private Object list(Backend.Req r, String types, boolean followed) {
        Set<Object> only = followed ? new HashSet<>(followed(r)) : null;
        Predicate<Map<String, Object>> where = x -> shown(x) && in(x.get("type"), types)
                && (only == null || only.contains(x.get("memberId")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> x : db.find("releases", where)) {
            Map<String, Object> m = member(x.get("memberId"));
            String title = r.s("title");
            if (m != null && poster(r, m, "ageStart", "ageEnd") && (r.s("cityId") == null || Store.is(m, "cityId", r.s("cityId")))
                    && (title == null || s(x, "title").contains(title) || String.valueOf(x.get("content")).contains(title))) {
                rows.add(release(x, m, r));
            }
        }
        rows.sort((a, c) -> Double.compare(n(c, "isRecommend"), n(a, "isRecommend")));
        return page(rows, r);
    }

    /** A release as the list and detail beans read it, joined with its poster. */
    private Map<String, Object> release(Map<String, Object> x, Map<String, Object> m, Backend.Req r) {
        Map<String, Object> v = new LinkedHashMap<>(x);
        v.putIfAbsent("isShareReward", 0);
        v.remove("projectList");
        v.remove("matchmakingBean");
        v.remove("requirementBean");
        Map<String, Object> mv = memberView(m);
        for (String k : new String[]{"nickName", "onlyId", "age", "height", "sex", "cityName", "peerageName", "headImgUrlPath"}) {
            v.put(k, mv.get(k));
        }
        v.put("educationName", m.get("shortZh"));
        v.put("authMoney", n(m, "authMoney"));
        v.put("distance", distance(r, m));
        v.put("isFollow", follows(r.me == null ? r.s("memberId") : r.me.get("id"), m.get("id")) ? 1 : 0);
        List<String> names = new ArrayList<>();
        long maxQuota = 0;
        for (Map<String, Object> p : jsonList(s(x, "projectList"))) {
            if (p.get("shortZh") != null) names.add(s(p, "shortZh"));
            maxQuota = Math.max(maxQuota, (long) n(p, "quotaEnd"));
        }
        v.put("project", names.isEmpty() ? null : String.join("、", names));
        v.put("maxQuota", String.valueOf(maxQuota));
        return v;
    }

    private Object detail(Backend.Req r) {
        Map<String, Object> x = must(db.get("releases", r.s("id")), "发布信息");
        Map<String, Object> m = must(member(x.get("memberId")), "发布人");
        if (r.i("isRelease") == 1 && !Store.is(m, "id", r.me == null ? r.s("memberId") : r.me.get("id"))) {
            x.put("lookCount", (long) n(x, "lookCount") + 1);
        }
        Map<String, Object> requirement = jsonMap(s(x, "requirementBean"));
        if (requirement != null) {
            requirement.put("name", requirement.get("peerage"));
            requirement.put("educationName", requirement.get("education"));
        }
        List<Map<String, Object>> album = new ArrayList<>();
        for (Map<String, Object> img : db.find("images", i -> Store.is(i, "memberId", m.get("id")))) {
            album.add(row("imageUrl", img.get("imageUrl")));
        }
        List<Map<String, Object>> dynamics = db.find("dynamics", d -> Store.is(d, "memberId", m.get("id")) && Store.is(d, "status", 1));
        List<Map<String, Object>> pictures = new ArrayList<>();
        for (Map<String, Object> d : dynamics) {
            if (d.get("imageUrl") != null) pictures.add(row("imageUrl", d.get("imageUrl")));
        }
        return row("release", release(x, m, r), "member", memberView(m), "matche", jsonMap(s(x, "matchmakingBean")),
                "requirement", requirement, "projectList", jsonList(s(x, "projectList")), "albumCount", album.size(),
                "albumUrl", album, "diCount", dynamics.size(), "diList", pictures);
    }

    /** After a share: the sharer gets the release's reward from the poster, once per interval. */
    private Object shared(Backend.Req r) {
        Map<String, Object> x = must(db.get("releases", r.s("id")), "发布信息");
        Map<String, Object> poster = member(x.get("memberId"));
        Object sharer = r.me.get("id");
        long interval = (long) Math.max(1, n(x, "intervalDate")) * 24 * 3600 * 1000;
        boolean recent = db.first("shares", h -> Store.is(h, "releaseId", x.get("id")) && Store.is(h, "memberId", sharer)
                && System.currentTimeMillis() - n(h, "createDate") < interval) != null;
        int paid = db.find("shares", h -> Store.is(h, "releaseId", x.get("id"))).size();
        double reward = n(x, "rewardFlower");
        if (Store.is(x, "isShareReward", 1) && poster != r.me && !recent && paid < Math.max(1, n(x, "upperLimit"))
                && n(poster, CHANGE) >= reward) {
            pay(poster, CHANGE, reward, "分享奖励支出");
            credit(r.me, CHANGE, reward, "分享奖励");
            db.add("shares", row("releaseId", x.get("id"), "memberId", sharer, "reward", reward));
            r.msg = "分享成功，获得" + reward + "元零钱";
        }
        return ok();
    }

    private Map<String, Object> dynamic(Map<String, Object> d, Map<String, Object> m, Backend.Req r) {
        Map<String, Object> mv = memberView(m);
        Map<String, Object> v = row("id", d.get("id"), "memberId", m.get("id"), "onlyId", m.get("onlyId"),
                "nickName", m.get("nickName"), "headImgUrlPath", m.get("headImgUrlPath"), "peerageName", mv.get("peerageName"),
                "age", m.get("age"), "height", m.get("height"), "cityName", m.get("cityName"), "authMoney", n(m, "authMoney"),
                "content", d.get("content"), "imageUrl", d.get("imageUrl"), "createDate", d.get("createDate"),
                "status", d.get("status"), "isFollow", follows(r.me == null ? r.s("memberId") : r.me.get("id"), m.get("id")) ? 1 : 0);
        for (Map<String, Object> region : data("regions")) {
            if (Store.is(d, "cityId", region.get("code"))) v.put("cityName", region.get("nameCn"));
        }
        Map<String, Object> at = row("lat", d.get("lat"), "lng", d.get("lng"));
        v.put("distance", distance(r, at));
        return v;
    }
}
