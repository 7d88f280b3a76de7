/*
 * Checks the message centre: the notice and reply badges, the notice list and the reply list, for
 * two users logged in on the test server. The first test reaches the screen from the 我的 tab and
 * keeps its ActivityController. After the notice list is viewed, it pauses and resumes the screen
 * and expects the notice badge to go away. The second test opens the screen directly for a user
 * without replies.
 */
package com.dalravia.concentriccircles.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalravia.concentriccircles.AppCase;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.ArticleActivity;
import com.dalravia.concentriccircles.activity.InformActivity;
import com.dalravia.concentriccircles.activity.InformationPush;
import com.dalravia.concentriccircles.activity.MainActivity;
import com.dalravia.concentriccircles.activity.ReplyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** 消息中心: unread badges, 通知 and 回复. */
public class MessageCentreTest extends AppCase {

    private static TextView badge(InformationPush push, int id) {
        return push.findViewById(id);
    }

    @Test
    public void badgesCountUnreadNoticesAndTheListsReadThem() {
        login("13800000001", "123456");
        MainActivity main = ProfileTest.mineTab();
        main.findViewById(R.id.linearLayout_Mine_Inform).performClick();
        // Built through a controller rather than start so that the same screen can later be paused
        // and resumed.
        ActivityController<InformationPush> controller =
                Robolectric.buildActivity(InformationPush.class, shadowOf(main).getNextStartedActivity()).setup();
        InformationPush push = controller.get();
        final TextView notices = badge(push, R.id.textView_InfoPush_NoticeNumber);
        final TextView replies = badge(push, R.id.textView_InfoPush_ReplyNumber);
        // Both badges are awaited as visible before their counts are read.
        waitUntil(() -> notices.getVisibility() == View.VISIBLE && replies.getVisibility() == View.VISIBLE);
        assertEquals("1", notices.getText().toString());
        assertEquals("1", replies.getText().toString());

        // 通知: the user's notices, newest first
        push.findViewById(R.id.linearLayout_InfoPush_Notice).performClick();
        Intent toNotices = shadowOf(push).getNextStartedActivity();
        assertEquals(InformActivity.class.getName(), toNotices.getComponent().getClassName());
        InformActivity inform = start(InformActivity.class, toNotices);
        RecyclerView list = inform.findViewById(R.id.recyclerView_ActivityRecycler_Tabulation);
        // Waits for a known notice to be bound, then expects six texts in all, starting with the
        // newest title and its body.
        waitUntil(() -> ProfileTest.row(list, "欢迎来到青拍") != null);
        assertEquals(Arrays.asList("摄影活动开始报名", "本周末的亲子摄影活动开始报名了。"), texts(list).subList(0, 2));
        assertEquals(6, texts(list).size());

        // The screen is resumed after the notices were shown, and then the notice badge is
        // expected to hide. The reply badge, whose list is still unopened, stays visible.
        controller.pause().resume();
        waitUntil(() -> notices.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, replies.getVisibility());

        // 回复: a tap opens the article replied under
        push.findViewById(R.id.linearLayout_InfoPush_Reply).performClick();
        ReplyActivity reply = start(ReplyActivity.class, shadowOf(push).getNextStartedActivity());
        RecyclerView replyList = reply.findViewById(R.id.recyclerView_ActivityRecycler_Tabulation);
        waitUntil(() -> ProfileTest.row(replyList, "小红回复了你的评论") != null);
        assertTrue(texts(replyList).contains("说得真好!"));
        // Tapping the first reply row opens the article it was made under, passed as article id 1.
        replyList.getChildAt(0).performClick();
        Intent toArticle = shadowOf(reply).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), toArticle.getComponent().getClassName());
        assertEquals("1", toArticle.getStringExtra(ArticleActivity.INTENT_ARTICLEID));
    }

    @Test
    public void noRepliesShowTheEmptyPage() {
        login("13800000002", "654321");
        InformationPush push = start(InformationPush.class, null);
        final TextView replies = badge(push, R.id.textView_InfoPush_ReplyNumber);
        final TextView notices = badge(push, R.id.textView_InfoPush_NoticeNumber);
        waitUntil(() -> notices.getVisibility() == View.VISIBLE);
        // This user has notices but no replies, so only the reply badge stays GONE.
        assertEquals(View.GONE, replies.getVisibility());
        ReplyActivity reply = start(ReplyActivity.class, new Intent());
        // An empty intent is enough here; with no replies the list shows 暂无数据.
        waitUntil(() -> texts(reply.getWindow().getDecorView()).contains("暂无数据"));
    }
}
