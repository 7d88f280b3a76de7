/*
 * Robolectric tests of the screen that shows one comment with its replies, driven through the
 * AppCase helpers against the in-process stub server, whose lists are read back to check what the
 * app wrote. The first test opens a comment from an article page and checks the intent's extras.
 * It then starts CommentActivity by hand, replies, removes an existing like, and hands the
 * finishing result back to the article page, which must show the new reply. The second test turns
 * the network off and expects the screen to close itself with an error toast.
 */
package com.dalravia.concentriccircles.find;

import static com.dalravia.concentriccircles.find.ArticleTest.icon;
import static com.dalravia.concentriccircles.find.ArticleTest.openArticle;
import static com.dalravia.concentriccircles.find.ArticleTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalravia.concentriccircles.AppCase;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.ArticleActivity;
import com.dalravia.concentriccircles.activity.CommentActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A comment's page: its replies, replying, liking. */
@Config(qualifiers = "w360dp-h1600dp")
public class CommentTest extends AppCase {

    @Test
    public void tappedCommentShowsRepliesTakesAReplyAndALike() {
        login("13800000001", "123456");
        ArticleActivity article = openArticle("1");
        // The click goes to the row that holds the comment text. Robolectric only records the
        // started intent, so the test reads its extras and later starts the activity itself.
        row(viewWithText(article.getWindow().getDecorView(), "写得很好，受益匪浅")).performClick();
        Intent intent = shadowOf(article).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("themeId"));
        // The -1 default means a missing commentId extra fails here instead of passing as 0.
        assertEquals(0, intent.getIntExtra("commentId", -1));

        CommentActivity comment = start(CommentActivity.class, intent);
        View page = comment.getWindow().getDecorView();
        // Replies arrive asynchronously, so the test waits for a reply's text before checking the
        // comment body and author.
        waitUntil(() -> texts(page).contains("谢谢分享"));
        assertTrue(texts(page).contains("写得很好，受益匪浅") && texts(page).contains("小红"));
        TextView likes = comment.findViewById(R.id.textView_CommentNavigation_AgreeWithNumber);
        // The fixture already holds one like by the logged-in user. That gives a count of 1 and
        // the liked icon, so the later click on the like button removes the like rather than
        // adding one.
        assertEquals("1", likes.getText().toString());
        assertEquals(R.mipmap.laud_yes, icon(comment.findViewById(R.id.imageView_CommentNavigation_AgreeWith)));

        // Submitting with empty input must be refused with a toast before anything is sent.
        comment.findViewById(R.id.relativeLayout_CommentNavigation_Comment).performClick();
        assertEquals("至少说点什么吧...", latestToast());
        EditText input = comment.findViewById(R.id.editText_CommentNavigation_Criticism);
        input.setText("说得对");
        comment.findViewById(R.id.relativeLayout_CommentNavigation_Comment).performClick();
        // A successful reply shows up both as the input being cleared and as its text appearing in
        // the list.
        waitUntil(() -> input.length() == 0 && texts(page).contains("说得对"));
        // The newest entry of the stub's notices list is the one the reply created, so the test
        // reads the last index.
        JSONObject notice = server.list("notices").getJSONObject(server.list("notices").size() - 1);
        assertEquals("2", notice.getString("uid"));
        assertEquals("2", notice.getString("type"));
        assertEquals("1", notice.getString("articleid"));

        comment.findViewById(R.id.relativeLayout_CommentNavigation_AgreeWith).performClick();
        // After the like is removed, the count view is hidden instead of showing 0.
        waitUntil(() -> likes.getVisibility() == View.GONE);
        assertEquals("取消点赞", latestToast());
        assertEquals(R.mipmap.laud, icon(comment.findViewById(R.id.imageView_CommentNavigation_AgreeWith)));

        comment.findViewById(R.id.imageView_FinishTitle_Finish).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
        // Robolectric does not route results between activities, so the same intent and RESULT_OK
        // are delivered to the article page by hand. Its comment row must then show both replies,
        // the old one and the new one, joined by a newline.
        shadowOf(article).receiveResult(intent, Activity.RESULT_OK, null);
        waitUntil(() -> texts(article.getWindow().getDecorView()).contains("小明: 谢谢分享\n小明: 说得对"));
    }

    @Test
    public void commentPageClosesWhenTheCommentsCannotBeFetched() {
        login("13800000001", "123456");
        // With the network off, the comment fetch fails, and the screen must finish rather than
        // stay empty.
        network(false);
        CommentActivity comment = start(CommentActivity.class,
                new Intent().putExtra("themeId", "1").putExtra("commentId", 0));
        waitUntil(comment::isFinishing);
        assertEquals("评论获取失败...", latestToast());
    }
}
