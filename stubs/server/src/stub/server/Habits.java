// Stand-in for the app's HTTP API: habits: hot habits, search, create, join (weekdays, dates,
// alarm), the user's habits with progress, daily sign-in, and the days signed in a joined habit.
// Lists of the data file: "habits" {id, title, creator (uid), addtime}, "habitJoins" {id, uid,
// habitid, weeks ("1,3": 0 Sunday .. 6 Saturday), begintime, endtime (Unix seconds), alarm (HHmm),
// addtime}, "habitRecords" {joinid, day (yyyyMMdd)}, "signins" {uid, day (yyyyMMdd)}.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class Habits {

    private Habits() {
    }

    static void register(final StubServer server) {
        // hot habits, most used first; habit_ifadd 1 when the user has joined it
        server.route("api/habits/getHotHabits", r -> {
            List<JSONObject> habits = new ArrayList<>();
            for (Object o : server.list("habits")) {
                JSONObject habit = (JSONObject) o;
                JSONObject item = new JSONObject(true);
                item.put("id", habit.getString("id"));
                item.put("title", habit.getString("title"));
                item.put("habit_common", String.valueOf(users(server, habit.getString("id"))));
                item.put("habit_ifadd", joined(server, r.get("uid"), habit.getString("id")) ? 1 : 0);
                habits.add(item);
            }
            habits.sort((a, b) -> Integer.parseInt(b.getString("habit_common")) - Integer.parseInt(a.getString("habit_common")));
            JSONObject reply = StubServer.ok();
            reply.put("data", new JSONArray(new ArrayList<Object>(habits)));
            return reply;
        });
        // habits whose title holds the text; "creator" carries the number of users, as the rows show it
        server.route("api/habits/searchHabitbyTitle", r -> {
            String title = r.get("title") == null ? "" : r.get("title").trim();
            JSONArray data = new JSONArray();
            for (Object o : server.list("habits")) {
                JSONObject habit = (JSONObject) o;
                if (!title.isEmpty() && habit.getString("title").contains(title)) {
                    JSONObject item = new JSONObject(true);
                    item.put("id", habit.getString("id"));
                    item.put("title", habit.getString("title"));
                    item.put("creator", String.valueOf(users(server, habit.getString("id"))));
                    item.put("habit_ifadd", joined(server, r.get("uid"), habit.getString("id")) ? 1 : 0);
                    data.add(item);
                }
            }
            JSONObject reply = StubServer.ok();
            reply.put("count", data.size());
            reply.put("data", data);
            return reply;
        });
        server.route("api/habits/AddHabit", r -> {
            String title = r.get("title") == null ? "" : r.get("title").trim();
            if (server.find("users", "id", r.get("uid")) == null) {
                return StubServer.fail("请先登录");
            }
            if (title.isEmpty()) {
                return StubServer.fail("请填写习惯名称");
            }
            JSONObject habit = server.find("habits", "title", title);
            if (habit == null) {
                habit = new JSONObject(true);
                habit.put("id", server.newId());
                habit.put("title", title);
                habit.put("creator", r.get("uid"));
                habit.put("addtime", String.valueOf(StubServer.now()));
                server.list("habits").add(habit);
            }
            JSONObject reply = StubServer.reply(1, "创建成功");
            JSONObject data = new JSONObject();
            data.put("habitid", habit.getString("id"));
            reply.put("data", data);
            return reply;
        });
        server.route("api/habits/joinHabit", r -> {
            String uid = r.get("uid");
            String habitid = r.get("habitid");
            List<String> weeks = r.all("weeks[]");
            if (server.find("users", "id", uid) == null) {
                return StubServer.fail("请先登录");
            }
            if (server.find("habits", "id", habitid) == null) {
                return StubServer.fail("习惯不存在");
            }
            if (weeks.isEmpty() || !number(r.get("begintime")) || !number(r.get("endtime"))
                    || r.get("alarm") == null || !r.get("alarm").matches("\\d{4}")) {
                return StubServer.fail("请填写周期");
            }
            for (String week : weeks) {
                if (!week.matches("[0-6]")) {
                    return StubServer.fail("提醒日期不正确");
                }
            }
            if (joined(server, uid, habitid)) {
                return StubServer.fail("此习惯已经存在");
            }
            JSONObject join = new JSONObject(true);
            join.put("id", server.newId());
            join.put("uid", uid);
            join.put("habitid", habitid);
            join.put("weeks", String.join(",", weeks));
            join.put("begintime", r.get("begintime"));
            join.put("endtime", r.get("endtime"));
            join.put("alarm", r.get("alarm"));
            join.put("addtime", String.valueOf(StubServer.now()));
            server.list("habitJoins").add(join);
            return StubServer.reply(1, "添加成功");
        });
        // the user's habits with progress: habit_done_bili = days signed / days planned (0..1)
        server.route("api/habits/getHabitByuid", r -> {
            String uid = r.get("uid");
            if (server.find("users", "id", uid) == null) {
                return StubServer.fail("请先登录");
            }
            String today = day(new Date());
            String month = today.substring(0, 6);
            JSONArray list = new JSONArray();
            int dueToday = 0;
            int doneThisMonth = 0;
            int done = 0;
            int planned = 0;
            for (Object o : server.list("habitJoins")) {
                JSONObject join = (JSONObject) o;
                if (!uid.equals(join.getString("uid"))) {
                    continue;
                }
                List<String> days = records(server, join.getString("id"));
                int joinPlanned = planned(join);
                for (String d : days) {
                    if (d.startsWith(month)) {
                        doneThisMonth++;
                    }
                }
                if (due(join, Calendar.getInstance())) {
                    dueToday++;
                }
                done += days.size();
                planned += joinPlanned;
                JSONObject habit = server.find("habits", "id", join.getString("habitid"));
                JSONObject item = new JSONObject(true);
                item.put("id", join.getString("id"));
                item.put("uid", uid);
                item.put("habitid", join.getString("habitid"));
                item.put("habitTitle", habit == null ? "" : habit.getString("title"));
                item.put("habitCommon", String.valueOf(users(server, join.getString("habitid"))));
                item.put("habitDone", String.valueOf(days.size()));
                item.put("habit_done_bili", joinPlanned == 0 ? 0 : Math.min(1.0, (double) days.size() / joinPlanned));
                item.put("alarm", join.getString("alarm"));
                item.put("begintime", join.getString("begintime"));
                item.put("endtime", join.getString("endtime"));
                item.put("weeks", join.getString("weeks"));
                list.add(item);
            }
            JSONObject other = new JSONObject(true);
            other.put("today", String.valueOf(dueToday));
            other.put("month", String.valueOf(doneThisMonth));
            other.put("finish", planned == 0 ? 0 : Math.min(1.0, (double) done / planned));
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            data.put("other", other);
            JSONObject reply = StubServer.ok();
            reply.put("data", data);
            return reply;
        });
        // daily sign-in: sign_done = days signed in a row up to today (or yesterday), if_done = today
        server.route("api/habits/getSignin", r -> {
            String uid = r.get("uid");
            if (server.find("users", "id", uid) == null) {
                return StubServer.fail("请先登录");
            }
            Calendar c = Calendar.getInstance();
            boolean today = signed(server, uid, day(c.getTime()));
            if (!today) {
                c.add(Calendar.DAY_OF_MONTH, -1);
            }
            int row = 0;
            while (signed(server, uid, day(c.getTime()))) {
                row++;
                c.add(Calendar.DAY_OF_MONTH, -1);
            }
            JSONObject data = new JSONObject(true);
            data.put("id", uid);
            data.put("title", "每日签到");
            data.put("sign_done", row);
            data.put("if_done", today ? 1 : 0);
            JSONObject reply = StubServer.ok();
            reply.put("data", data);
            return reply;
        });
        server.route("api/habits/record_signin", r -> {
            String uid = r.get("uid");
            if (server.find("users", "id", uid) == null) {
                return StubServer.fail("请先登录");
            }
            String today = day(new Date());
            if (signed(server, uid, today)) {
                return StubServer.fail("今天已经签到过了");
            }
            JSONObject signin = new JSONObject(true);
            signin.put("uid", uid);
            signin.put("day", today);
            server.list("signins").add(signin);
            return StubServer.reply(1, "签到成功");
        });
        // the days signed in one joined habit, for its calendar
        server.route("api/habits/habitRecordByjoinid", r -> {
            if (server.find("habitJoins", "id", r.get("joinid")) == null) {
                return StubServer.fail("习惯不存在");
            }
            JSONObject reply = StubServer.ok();
            reply.put("data", new JSONArray(new ArrayList<Object>(records(server, r.get("joinid")))));
            return reply;
        });
    }

    private static int users(StubServer server, String habitid) {
        int count = 0;
        for (Object o : server.list("habitJoins")) {
            if (habitid.equals(((JSONObject) o).getString("habitid"))) {
                count++;
            }
        }
        return count;
    }

    private static boolean joined(StubServer server, String uid, String habitid) {
        for (Object o : server.list("habitJoins")) {
            JSONObject join = (JSONObject) o;
            if (habitid.equals(join.getString("habitid")) && join.getString("uid").equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> records(StubServer server, String joinid) {
        List<String> days = new ArrayList<>();
        for (Object o : server.list("habitRecords")) {
            JSONObject record = (JSONObject) o;
            if (record.getString("joinid").equals(joinid)) {
                days.add(record.getString("day"));
            }
        }
        return days;
    }

    private static boolean signed(StubServer server, String uid, String day) {
        for (Object o : server.list("signins")) {
            JSONObject signin = (JSONObject) o;
            if (signin.getString("uid").equals(uid) && signin.getString("day").equals(day)) {
                return true;
            }
        }
        return false;
    }

    /** The days from begintime to endtime that fall on the join's weekdays. */
    private static int planned(JSONObject join) {
        Calendar c = start(join.getLongValue("begintime"));
        Calendar end = start(join.getLongValue("endtime"));
        int count = 0;
        for (int i = 0; !c.after(end) && i < 3700; i++) {
            if (due(join, c)) {
                count++;
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return count;
    }

    /** Whether the day lies within the join's dates and on one of its weekdays. */
    private static boolean due(JSONObject join, Calendar day) {
        Calendar c = start(day.getTimeInMillis() / 1000);
        List<String> weeks = Arrays.asList(join.getString("weeks").split(","));
        return !c.before(start(join.getLongValue("begintime"))) && !c.after(start(join.getLongValue("endtime")))
                && weeks.contains(String.valueOf(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
    }

    private static Calendar start(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }

    private static boolean number(String value) {
        return value != null && value.matches("\\d+");
    }
}
