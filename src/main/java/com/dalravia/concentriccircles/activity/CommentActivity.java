/*
 * Shows one comment and its replies. It reads a theme id and a list index from the launching
 * intent, posts the theme id to the comment-list endpoint and keeps the entry at that index as
 * commentBean, then marks the view as loaded. The header, the like bar and the reply rows are all
 * built from commentBean. Liking and replying each post their own request and then call
 * updateCommentsAndPraise, which fetches the whole list again and redraws the like bar and
 * replies. Order matters: initialiseIntent must fill themeId and commentId before onAntCreate
 * sends them, and installRecyclerAdapter reads commentBean, so it needs the first fetch to have
 * succeeded.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antAdapter.AntRecyclerAdapter;
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntThreeRecyclerActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.javabean.CommentJavaBean;
import com.dalravia.concentriccircles.javabean.DeepCommentJavaBean;
import com.dalravia.concentriccircles.utils.ImageUtils;
import com.dalravia.concentriccircles.utils.TimeUtlis;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The recycler items are Comment2 replies of the chosen comment, and the comment itself is shown
 * as the adapter's header view.
 */
public class CommentActivity extends AntThreeRecyclerActivity<CommentJavaBean.CommentBean.Comment2, CommentActivity.CommentViewHolder> {

    /**
     * Sent as the "id" parameter on every list fetch, both the first load and each refresh.
     */
    private String themeId;
    /**
     * An index into the data list returned by the server, not the comment's server id, which comes
     * from commentBean.getId(); it is -1 when the extra is absent.
     */
    private int commentId;

    /*head_comment*/
    @ViewInject(R.id.imageView_CommernHead_Face)
    ImageView imageView_CommernHead_Face;
    @ViewInject(R.id.textView_CommernHead_NickName)
    TextView textView_CommernHead_NickName;
    @ViewInject(R.id.textView_CommernHead_PostTime)
    TextView textView_CommernHead_PostTime;
    @ViewInject(R.id.textView_CommernHead_Content)
    TextView textView_CommernHead_Content;
    @ViewInject(R.id.textView_CommentHead_Null)
    TextView textView_CommentHead_Null;

    @Override
    public void initialiseIntent() {
        // The base class handles the intent first, then this class reads its own two extras.
        super.initialiseIntent();
        Intent intent = getIntent();
        themeId = intent.getStringExtra("themeId");
        commentId = intent.getIntExtra("commentId", -1);
    }

    /*===========================================================自身需要内容======================================================*/

    /*title_activity_finish*/
    @ViewInject(R.id.textView_FinishTitle_Title)
    TextView textView_FinishTitle_Title;

    @Override
    public View onAntTitle() {
        View title = View.inflate(getAntContext(), R.layout.title_activity_finish, null);
        // Injection fills the title fields and binds the @Event click handler to the back icon; it
        // must run before setText, or the title field would still be null.
        x.view().inject(this, title);
        textView_FinishTitle_Title.setText("评论详情");
        return title;
    }

    /*navigation_activity_comment*/
    @ViewInject(R.id.relativeLayout_CommentNavigation_AgreeWith)
    RelativeLayout relativeLayout_CommentNavigation_AgreeWith;
    @ViewInject(R.id.textView_CommentNavigation_AgreeWithNumber)
    TextView textView_CommentNavigation_AgreeWithNumber;
    @ViewInject(R.id.imageView_CommentNavigation_AgreeWith)
    ImageView imageView_CommentNavigation_AgreeWith;
    @ViewInject(R.id.relativeLayout_CommentNavigation_Comment)
    RelativeLayout relativeLayout_CommentNavigation_Comment;
    @ViewInject(R.id.textView_CommentNavigation_Comment)
    TextView textView_CommentNavigation_Comment;
    @ViewInject(R.id.progressBar_CommentNavigation_Comment)
    ProgressBar progressBar_CommentNavigation_Comment;
    @ViewInject(R.id.editText_CommentNavigation_Criticism)
    EditText editText_CommentNavigation_Criticism;

    @Override
    public View onAntNavigation() {
        View navigation = View.inflate(getAntContext(), R.layout.navigation_activity_comment, null);
        x.view().inject(this, navigation);
        // Starting state with the keyboard hidden: the like area shows, but its count stays hidden
        // until installAgreeWith sets it, and the send area is hidden.
        relativeLayout_CommentNavigation_AgreeWith.setVisibility(View.VISIBLE);
        textView_CommentNavigation_AgreeWithNumber.setVisibility(View.GONE);
        relativeLayout_CommentNavigation_Comment.setVisibility(View.GONE);
        textView_CommentNavigation_Comment.setVisibility(View.VISIBLE);
        progressBar_CommentNavigation_Comment.setVisibility(View.GONE);
        return navigation;
    }

    @Override
    public void keyboardShow(boolean show) {
        // Swaps the bottom bar between the like area (keyboard hidden) and the send area (keyboard
        // shown); the spinner is hidden in both cases, so a toggle during a send also hides it.
        super.keyboardShow(show);
        if (show) {
            relativeLayout_CommentNavigation_AgreeWith.setVisibility(View.GONE);
            relativeLayout_CommentNavigation_Comment.setVisibility(View.VISIBLE);
            textView_CommentNavigation_Comment.setVisibility(View.VISIBLE);
            progressBar_CommentNavigation_Comment.setVisibility(View.GONE);
        } else {
            relativeLayout_CommentNavigation_AgreeWith.setVisibility(View.VISIBLE);
            relativeLayout_CommentNavigation_Comment.setVisibility(View.GONE);
            textView_CommentNavigation_Comment.setVisibility(View.GONE);
            progressBar_CommentNavigation_Comment.setVisibility(View.GONE);
        }
        // Asks the input to lay out again because its neighbours changed visibility just above.
        editText_CommentNavigation_Criticism.requestLayout();
    }

    private CommentJavaBean.CommentBean commentBean;

    @Override
    public void onAntCreate() {
        // Shows the loading state until the response is parsed; onSuccess switches to SUCCE.
        mAntViewManager.updateViewState(AntViewEnum.LOADS);
        RequestParams params = new RequestParams("https://server.example//index.php?s=/api/apinews/getCommentlistbyid/");
        // Falls back to "0" when no user id is stored, so the list can still be fetched without
        // logging in.
        params.addBodyParameter("uid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, "0"));
        params.addBodyParameter("id", themeId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("JueYes", "CommentActivity onCreatrData onSuccess result = " + result);
                CommentJavaBean commentJavaBean = JSON.parseObject(result, CommentJavaBean.class);
                // Picks by position: for example, commentId 2 selects the third entry of data.
                commentBean = commentJavaBean.getData().get(commentId);
                Log.e("JueYes", "CommentActivity onCreatrData onSuccess commentJavaBean = " + commentBean.toString());
                mAntViewManager.updateViewState(AntViewEnum.SUCCE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getApplicationContext(), "评论获取失败...", Toast.LENGTH_SHORT).show();
                // Without commentBean nothing on this screen can be drawn, so a failed first fetch
                // closes it.
                finish();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void installRecyclerAdapter(AntRecyclerAdapter<CommentJavaBean.CommentBean.Comment2, CommentViewHolder> recyclerAdapter) {
        // Both helpers read commentBean and the injected views, and installHeadView also keeps the
        // adapter so that later refreshes can update it.
        installAgreeWith();
        installHeadView(recyclerAdapter);
        // With no replies the empty hint is shown and the adapter gets no data.
        if (commentBean.getComment2() == null || commentBean.getComment2().size() < 1) {
            textView_CommentHead_Null.setVisibility(View.VISIBLE);
        } else {
            textView_CommentHead_Null.setVisibility(View.GONE);
            recyclerAdapter.updateItemData(commentBean.getComment2());
        }
    }

    AntRecyclerAdapter<CommentJavaBean.CommentBean.Comment2, CommentViewHolder> commentRecyclerAdapter;

    private void installHeadView(AntRecyclerAdapter<CommentJavaBean.CommentBean.Comment2, CommentViewHolder> recyclerAdapter) {
        // Until this runs the field is null, and updateCommentsAndPraise does nothing.
        commentRecyclerAdapter = recyclerAdapter;
        View head = View.inflate(getAntContext(), R.layout.head_comment, null);
        x.view().inject(this, head);
        ImageUtils.display(imageView_CommernHead_Face, commentBean.getFace(), true);
        textView_CommernHead_NickName.setText(commentBean.getNickname());
        // The post time is converted to a long and formatted by TimeUtlis; Long.valueOf throws if
        // the value is not numeric.
        textView_CommernHead_PostTime.setText(TimeUtlis.sec2DateOnlyDayTime(Long.valueOf(commentBean.getPosttime())));
        textView_CommernHead_Content.setText(commentBean.getContent());
        recyclerAdapter.setHeadView(head);
    }

    @Override
    public CommentViewHolder onAntCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflating with the parent and false gives the row the RecyclerView's layout params
        // without attaching it.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comment, viewGroup, false);
        return new CommentViewHolder(itemView);
    }

    @Override
    public void onAntBindViewHolder(CommentViewHolder commentViewHolder, CommentJavaBean.CommentBean.Comment2 comment2, int position) {
        // Each reply row is filled from its own Comment2, using the same four fields and the same
        // time formatting as the header.
        ImageUtils.display(commentViewHolder.imageView_CommernItem_Face, comment2.getFace(), true);
        commentViewHolder.textView_CommentItem_Name.setText(comment2.getNickname());
        commentViewHolder.textView_ThemeItem_Time.setText(TimeUtlis.sec2DateOnlyDayTime(Long.valueOf(comment2.getPosttime())));
        commentViewHolder.textView_ThemeItem_Content.setText(comment2.getContent());
    }

    @Override
    public void onAntItemClick(CommentViewHolder commentViewHolder, CommentJavaBean.CommentBean.Comment2 comment2, int position) {
        // Tapping a reply row has no effect.
        return;
    }

    /**
     * Static holder; its constructor injects the four row views once, and binding then reuses
     * them.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.imageView_CommernItem_Face)
        ImageView imageView_CommernItem_Face;
        @ViewInject(R.id.textView_CommentItem_Name)
        TextView textView_CommentItem_Name;
        @ViewInject(R.id.textView_ThemeItem_Time)
        TextView textView_ThemeItem_Time;
        @ViewInject(R.id.textView_ThemeItem_Content)
        TextView textView_ThemeItem_Content;

        CommentViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }

    /*==========================================================点击事件=========================================================*/

    @Event({R.id.relativeLayout_CommentNavigation_AgreeWith, R.id.relativeLayout_CommentNavigation_Comment, R.id.imageView_FinishTitle_Finish})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_FinishTitle_Finish:
                // Returns RESULT_OK to the screen that opened this one before closing.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.relativeLayout_CommentNavigation_AgreeWith:
                onClickAgreeWith();
                break;
            case R.id.relativeLayout_CommentNavigation_Comment:
                onClickComment();
                break;
        }
    }

    /**
     * Mirrors the server's like flag for this user; only installAgreeWith sets it, so it changes
     * after a click only when the refresh completes.
     */
    private boolean isAgreeWith = false;

    private void installAgreeWith() {
        int laudNumber = commentBean.getPraise();
        // Examples: 0 likes hides the count, 150 shows "99+", and 42 shows "42".
        if (laudNumber < 1) {
            textView_CommentNavigation_AgreeWithNumber.setVisibility(View.GONE);
            textView_CommentNavigation_AgreeWithNumber.setText(laudNumber + "");
        } else if (laudNumber > 99) {
            textView_CommentNavigation_AgreeWithNumber.setVisibility(View.VISIBLE);
            textView_CommentNavigation_AgreeWithNumber.setText("99+");
        } else {
            textView_CommentNavigation_AgreeWithNumber.setVisibility(View.VISIBLE);
            textView_CommentNavigation_AgreeWithNumber.setText(laudNumber + "");
        }
        // Only an isdianzan value of 1 counts as liked; any other value shows the plain icon.
        isAgreeWith = commentBean.getIsdianzan() == 1 ? true : false;
        imageView_CommentNavigation_AgreeWith.setImageResource(isAgreeWith ? R.mipmap.laud_yes : R.mipmap.laud);
    }

    private void onClickAgreeWith() {
        // Users who are not logged in are sent to LoginActivity instead of sending a like request.
        if (!UserinfoUtils.isUserLogin()) {
            Toast.makeText(getApplicationContext(), "点赞功能需要登录呦!快去登录吧...", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(CommentActivity.this, LoginActivity.class));
        } else {
            // Passes the current state; onAgreeWith sends "cancel" if it is already liked and
            // "save" if not.
            onAgreeWith(commentBean.getId(), isAgreeWith);
        }

    }

    private void onAgreeWith(String commentId, final boolean isAgreeWith) {
        RequestParams params = new RequestParams("https://server.example//index.php?s=/api/apinews/dianzan/");
        params.addBodyParameter("commentid", commentId);
        params.addBodyParameter("type", isAgreeWith ? "cancel" : "save");//save 点赞, cancel 取消
        // With no stored user id, a null uid is passed here instead of the "0" used by list
        // fetches.
        params.addBodyParameter("uid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("JueYes", "onSuccess 点赞 onSuccess isType = " + isAgreeWith + "; result" + result);
                // The message uses the state from before the request: a like that already existed
                // reads as cancelled.
                Toast.makeText(getAntContext(), isAgreeWith ? "取消点赞" : "点赞 +1", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getAntContext(), "点赞失败,请重试!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the like icon and count always reload from
                // the server instead of being guessed locally.
                updateCommentsAndPraise();
            }
        });
    }

    private void onClickComment() {
        if (!UserinfoUtils.isUserLogin()) {
            Toast.makeText(getApplicationContext(), "评论之前需要登录呦!快去登录吧...", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(CommentActivity.this, LoginActivity.class));
        } else {
            String inputContent = editText_CommentNavigation_Criticism.getText().toString();
            // Only an empty string is rejected; text made only of spaces is sent.
            if (inputContent == null || inputContent.isEmpty()) {
                Toast.makeText(getAntContext(), "至少说点什么吧...", Toast.LENGTH_SHORT).show();
            } else {
                // Replaces the send label with a spinner while the post is running; onFinished
                // swaps them back.
                textView_CommentNavigation_Comment.setVisibility(View.GONE);
                progressBar_CommentNavigation_Comment.setVisibility(View.VISIBLE);

                RequestParams params = new RequestParams("https://server.example//index.php?s=/api/apinews/addDeepComment/");
                params.addBodyParameter("content", inputContent);
                params.addBodyParameter("uid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null));
                // The reply is attached by the comment's server id, not by the list index used for
                // lookups.
                params.addBodyParameter("comid", commentBean.getId());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("JueYes", "CommentActivity addComment onSuccess result = " + result);
                        DeepCommentJavaBean deepCommentJavaBean = JSON.parseObject(result, DeepCommentJavaBean.class);
                        // Only status 1 counts as success: the input is cleared and the list
                        // fetched again so that the new reply appears.
                        if (deepCommentJavaBean.getStatus() == 1) {
                            editText_CommentNavigation_Criticism.clearFocus();
                            editText_CommentNavigation_Criticism.setText("");
                            updateCommentsAndPraise();
                        } else {
                            // A response with any other status is reported the same way as a
                            // network error.
                            Toast.makeText(getApplicationContext(), "评论失败,请重试!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("JueYes", "CommentActivity addComment onError");
                        Toast.makeText(getApplicationContext(), "评论失败,请重试!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // Restores the send label whatever the outcome, including after a failure.
                        textView_CommentNavigation_Comment.setVisibility(View.VISIBLE);
                        progressBar_CommentNavigation_Comment.setVisibility(View.GONE);
                    }
                });

            }

        }
    }

    private void updateCommentsAndPraise() {
        // Skips the refresh when the header has not been installed, because there is no adapter to
        // update yet.
        if (commentRecyclerAdapter != null) {
            RequestParams params = new RequestParams("https://server.example//index.php?s=/api/apinews/getCommentlistbyid/");
            params.addBodyParameter("uid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, "0"));
            params.addBodyParameter("id", themeId);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("JueYes", "CommentActivity onCreatrData onSuccess result = " + result);
                    CommentJavaBean commentJavaBean = JSON.parseObject(result, CommentJavaBean.class);
                    // Uses the same index as the first load, and only the like bar and reply list
                    // are redrawn; the header keeps the values from the first load.
                    commentBean = commentJavaBean.getData().get(commentId);
                    Log.e("JueYes", "CommentActivity onCreatrData onSuccess commentJavaBean = " + commentBean.toString());
                    installAgreeWith();
                    if (commentBean.getComment2() == null || commentBean.getComment2().size() < 1) {
                        textView_CommentHead_Null.setVisibility(View.VISIBLE);
                    } else {
                        textView_CommentHead_Null.setVisibility(View.GONE);
                        // Replaces the adapter's rows with the fresh reply list. When the new list
                        // is empty, only the hint is shown and the old rows are left in place.
                        commentRecyclerAdapter.updateItemData(commentBean.getComment2());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Toast.makeText(getApplicationContext(), "评论获取失败...", Toast.LENGTH_SHORT).show();
                    // A failed refresh closes the screen, the same as a failed first load.
                    finish();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

}
