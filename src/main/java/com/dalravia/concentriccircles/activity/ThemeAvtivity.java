/*
 * Shows one article as a page: a title bar, a header with the article web page and an optional ad,
 * a list of comments below it, and a bar for writing a new comment. onCreatrData fetches the
 * article by the id in the launching intent and hands its first bean to the callback, and
 * onCreatrPager builds the page from a bean of that type. The comment list, likes, new comments
 * and the favourite state each post to the backend with xUtils and parse the JSON with fastjson.
 * themeId, the adapter and isCollect are shared by these requests, so comments can only load once
 * the page views exist.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.javabean.AddCommentJavaBean;
import com.dalravia.concentriccircles.javabean.CommentJavaBean;
import com.dalravia.concentriccircles.javabean.EssayJavaBean;
import com.dalravia.concentriccircles.javabean.SelectCollectJavaBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.pagemanag.RecyclerAdapter;
import com.dalravia.concentriccircles.utils.ImageUtils;
import com.dalravia.concentriccircles.utils.TimeUtlis;
import com.dalravia.concentriccircles.utils.UserinfoUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Acts both as the page host for an EssayBean and as the row factory for the comment adapter,
 * which calls back into onCreateViewHolder and onBindViewHolder.
 */
public class ThemeAvtivity extends BaseActivity<EssayJavaBean.EssayBean> implements RecyclerAdapter.RecyclerAdapterInterface<CommentJavaBean.CommentBean> {

    /**
     * The caller must put the article id, as a String, under this key; onCreatrData reads it into
     * themeId.
     */
    public final static String INTENT_THEME="INTENT_THEME";
    /**
     * Created in onCreatrPager; loadingComment and the like-failure rollback use it, so they must
     * not run before the page is built.
     */
    private RecyclerAdapter<CommentJavaBean.CommentBean> adapter;
    @ViewInject(R.id.editText_Theme_Criticism)
    EditText editText_Theme_Criticism;

    @ViewInject(R.id.imageView_Theme_Criticism)
    ImageView imageView_Theme_Criticism;

    @ViewInject(R.id.progressBar_Theme_Criticism)
    ProgressBar progressBar_Theme_Criticism;

    @ViewInject(R.id.recyclerView_Theme_Tabulation)
    RecyclerView recyclerView_Theme_Tabulation;

    /**
     * Article id sent as "id", "postid" or "articleid" by every request here, and passed on to the
     * comment screen.
     */
    private String themeId;
    /**
     * Set in onCreatrPager and used later by showShare for the title and share link.
     */
    private EssayJavaBean.EssayBean essayBean;
    @Override
    public View onCreateTitleBar(Context context) {
        // The title bar is inflated on its own, so the injection below resolves only the title
        // bar's views.
        View view= View.inflate(context, R.layout.title_activity_essay,null);
        x.view().inject(this,view);
        // Placeholder heading; onCreatrPager replaces it with the article title.
        textView_EssayTitle_Title.setText("话题正文");
        return view;
    }
    @Override
    public void onCreatrData(final LoadDataCallback callback) {

        // A missing extra leaves themeId null, and that null is then sent in every request below.
        themeId=getIntent().getStringExtra(ThemeAvtivity.INTENT_THEME);
        Log.e("AppDebug", "ThemeAvtivity onCreatrData themeId = " + themeId);
        // The favourite state is fetched alongside the article, not after it; it only changes the
        // title bar's star icon.
        initCollect();
        RequestParams requestParams=new RequestParams("https://api.backend.example//index.php?s=/api/apinews/articleByid/");
        requestParams.addBodyParameter("id", themeId);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("AppDebug", "ThemeAvtivity onCreatrData onSuccess result = "+result);
                 // Only the first element of data is used; an empty list makes get(0) throw
                 // instead of reporting ERROR.
                 EssayJavaBean essay = JSON.parseObject(result, EssayJavaBean.class);
                 callback.onLoadFinish(PageState.SUCCE,essay.getData().get(0));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("AppDebug", "ThemeAvtivity onCreatrData onError");
                // Any transport failure reports ERROR to the page host with no bean.
                callback.onLoadFinish(PageState.ERROR);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // Cancellation reports nothing to the callback.
                Log.e("AppDebug", "ThemeAvtivity onCreatrData onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e("AppDebug", "ThemeAvtivity onCreatrData onFinished");
            }
        });
    }

    /**
     * Injected from the title bar layout in onCreateTitleBar, not from the page layout.
     */
    @ViewInject(R.id.textView_EssayTitle_Title)
    TextView textView_EssayTitle_Title;
    @ViewInject(R.id.webView_ThemeHead_Html)
    WebView webView_ThemeHead_Html;
    @ViewInject(R.id.linearLayout_ThemeHead_CriticismLoad)
    LinearLayout linearLayout_ThemeHead_CriticismLoad;
    @ViewInject(R.id.linearLayout_ThemeHead_CriticismOk)
    LinearLayout linearLayout_ThemeHead_CriticismOk;

    @ViewInject(R.id.textView_ThemeHead_CriticismNull)
    TextView textView_ThemeHead_CriticismNull;
    @Override
    public View onCreatrPager(Context context, final EssayJavaBean.EssayBean essayBean) {
        View view=View.inflate(context, R.layout.activity_theme,null);
        x.view().inject(this,view);
        // Kept in a field because showShare runs later, outside this method.
        this.essayBean=essayBean;
        // Binds the adapter to the list and to this activity as the row factory.
        adapter=new RecyclerAdapter<>(getApplicationContext(),recyclerView_Theme_Tabulation,this);
        // Titles longer than 10 chars are cut to 8 plus an ellipsis: a 12-char title shows its
        // first 8 chars and "...", while a 10-char title is shown whole.
        textView_EssayTitle_Title.setText(essayBean.getTitle().length()>10? essayBean.getTitle().substring(0,8)+"..." :essayBean.getTitle());

        //==========================头部内容====================
        View headView=View.inflate(context, R.layout.head_theme,null);
        // A second injection pass over the header layout; the web view, ad image and comment-state
        // views only become usable after this line.
        x.view().inject(this,headView);
        WebSettings ws = webView_ThemeHead_Html.getSettings();


        // 自适应屏幕大小
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // Every load skips the cache, and text is drawn at 89 percent of normal size.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setTextZoom(89);

        ws.setJavaScriptEnabled(true);//支持JavaScript
        ws.setUseWideViewPort(true);//调整到适合比例
        ws.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        String content=essayBean.getContent();
        // The header shows the article's web page by id, not the content string read just above.
        String path="http://www.articles.example/index.php?s=/mobile/index/article/id/"+this.essayBean.getId();
        webView_ThemeHead_Html.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Measuring with UNSPECIFIED specs lets the web view report its full content
                // height after the page loads.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                view.measure(w,h);
                recyclerView_Theme_Tabulation.measure(0,0);
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard with the HIDE_NOT_ALWAYS flag; the handler repeats the
                // same toggle later.
                inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // Schedules a second measure-and-toggle pass 300 ms later through the handler
                // below.
                handler.sendEmptyMessageDelayed(0,300);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps link clicks inside this web view instead of handing them to another app;
                // returning true marks the URL as handled.
                view.loadUrl(url);//载入网页
                return true;
            }
        });
        webView_ThemeHead_Html.loadUrl(path);
        //==========================================广告内容
        if (essayBean.getAd()!= null&&essayBean.getAd().getStatus()==1){
            imageView_ThemeHead_AD.setVisibility(View.VISIBLE);
            ImageUtils.xUtilsLoadingImage(imageView_ThemeHead_AD,essayBean.getAd().getContent());
            imageView_ThemeHead_AD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getApplicationContext(), "TopicPageAdvertising");
                    // Opens the ad's own URL with its title in a separate web activity.
                    Intent intent=new Intent(ThemeAvtivity.this,BannerWebActivity.class);
                    intent.putExtra("INTENT_TIT",essayBean.getAd().getTitle());
                    intent.putExtra("INTENT_URL",essayBean.getAd().getUrl());
                    startActivity(intent);
                }
            });
        }else{
            imageView_ThemeHead_AD.setVisibility(View.GONE);
        }
        // The header view goes to the adapter so it scrolls together with the comments.
        adapter.setHeadLayout(headView);
        // Must follow the header injection, since loadingComment toggles views that live in the
        // header layout.
        loadingComment();
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                if (UserinfoUtils.isUserLogin()) {
                    Intent intent=new Intent(ThemeAvtivity.this, CommentActivity.class);
                    intent.putExtra("themeId",themeId);
                    intent.putExtra("commentId",position);

                    startActivityForResult(intent,0);
                }else{
                    Toast.makeText(getApplicationContext(),"请先登录...",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(ThemeAvtivity.this,LoginActivity.class));
                }
            }
        });


          return view;
    }
    /**
     * Created during activity construction, so it handles messages on the main thread and may
     * touch views.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Re-measures the web view once the 300 ms delay has passed.
            webView_ThemeHead_Html.measure(0, 0);

            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    };
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Rows inflate against the parent without attaching, as RecyclerView requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theame, parent, false);
        return new ThemeAvtivity.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final CommentJavaBean.CommentBean javaBean, final int position) {
        // The cast holds because onCreateViewHolder only ever returns this class's ViewHolder.
        final ViewHolder viewHolder= (ViewHolder) holder;
        ImageUtils.display(viewHolder.imageView_ThemeItem_Face,javaBean.getFace(),true);
        viewHolder.textView_ThemeItem_NickName.setText(javaBean.getNickname());
        // posttime must be a numeric string; Long.valueOf throws NumberFormatException on anything
        // else.
        viewHolder.textView_ThemeItem_PostTime.setText(TimeUtlis.sec2DateOnlyDay(Long.valueOf(javaBean.getPosttime())));
        // Floor label counts from 1: position 0 shows "1楼".
        viewHolder.textView_ThemeItem_Position.setText((position+1)+"楼");
        viewHolder.textView_ThemeItem_Content.setText(javaBean.getContent());

        // The reply block is hidden when there are no replies, so a recycled row never shows
        // another comment's replies.
        if (javaBean.getComment2()==null||javaBean.getComment2().size()<1){
            viewHolder.textView_ThemeItem_Content2.setVisibility(View.GONE);
        }else {
            String commentText="";
            for (CommentJavaBean.CommentBean.Comment2 comment : javaBean.getComment2()) {
                // Each reply becomes a small blue nickname, a colon and small grey text, both
                // escaped, ending in a line break.
                commentText+="<font color='#4274A9'><small>"+htmlText(comment.getNickname())+"</small></font>"+": <font color='#333333'><small>"+htmlText(comment.getContent())+"</small></font><br/>";
            }
            Log.e("AppDebug", "ThemeAvtivity onBindViewHolder 二级评论内容 commentText = \n" +commentText);
            // Drops the trailing "<br/>" (5 chars): with two replies the text ends up with one
            // break between them and none at the end.
            commentText=commentText.substring(0,commentText.length()-5);
            Log.e("AppDebug", "ThemeAvtivity onBindViewHolder 去除最后一个换行 commentText = \n" + commentText);
            viewHolder.textView_ThemeItem_Content2.setVisibility(View.VISIBLE);
            viewHolder.textView_ThemeItem_Content2.setText(Html.fromHtml(commentText));
        }
        // The holder copies the bean's count and liked flag on every bind, so the click handler
        // works on the values of the row it is bound to.
        viewHolder.praiseNum =javaBean.getPraise();
        viewHolder.textView_ThemeItem_Praise.setText(viewHolder.praiseNum +"");
        viewHolder.isPraise = (javaBean.getIsdianzan()==1);
        viewHolder.imageView_ThemeItem_Praise.setImageResource(viewHolder.isPraise ? R.mipmap.thumbs : R.mipmap.no_praise);

        viewHolder.imageView_ThemeItem_Praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users only get a toast; nothing changes locally or on the server.
                if (!UserinfoUtils.isUserLogin()){
                    Toast.makeText(getApplicationContext(),"请先登录!",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The count and icon update at once, before the server replies; upThumbs rolls the
                // bean back only on a network error.
                if (viewHolder.isPraise){
                    viewHolder.textView_ThemeItem_Praise.setText((--viewHolder.praiseNum)+"");
                    viewHolder.isPraise=false;
                    upThumbs(javaBean,false);
                }else{
                    Toast.makeText(getApplicationContext(),"点赞 +1",Toast.LENGTH_SHORT).show();
                    viewHolder.textView_ThemeItem_Praise.setText((++viewHolder.praiseNum)+"");
                    viewHolder.isPraise=true;
                    upThumbs(javaBean,true);
                }
                viewHolder.imageView_ThemeItem_Praise.setImageResource(viewHolder.isPraise?R.mipmap.thumbs:R.mipmap.no_praise);
                // Writing back to the bean keeps the new state when the row is recycled and bound
                // again.
                javaBean.setPraise(viewHolder.praiseNum);
                javaBean.setIsdianzan(viewHolder.isPraise ? 1 : 0);
            }
        });
    }

    /**
     * Escapes HTML so reply text cannot add markup to the Html.fromHtml output; a null value is
     * shown as the literal word null.
     */
    private static String htmlText(String text) {
        return text == null ? "null" : TextUtils.htmlEncode(text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        loadingComment();
    }

    /**
     * 加载评论
     */
    private void loadingComment(){
        // The header shows exactly one of three states, loading, empty or error text, or the list;
        // this resets it to loading.
        linearLayout_ThemeHead_CriticismLoad.setVisibility(View.VISIBLE);
        textView_ThemeHead_CriticismNull.setVisibility(View.GONE);
        linearLayout_ThemeHead_CriticismOk.setVisibility(View.GONE);
        RequestParams requestParams=new RequestParams("https://api.backend.example//index.php?s=/api/apinews/getCommentlistbyid/");

        // A user with no stored id is sent as "0", unlike the other requests here, which send
        // null.
        requestParams.addBodyParameter("uid",UserinfoUtils.getUserinfo(getApplicationContext(),UserinfoUtils.Userinfo.USERID,"0") );
        requestParams.addBodyParameter("id",themeId );
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("AppDebug", "ThemeAvtivity loadingComment onSuccess result = "+result);
                CommentJavaBean javaBean = JSON.parseObject(result, CommentJavaBean.class);
                // A status other than 1 shows the error toast and empty-text view but leaves old
                // rows in the adapter.
                if (javaBean.getStatus()!=1){
                    Toast.makeText(getApplicationContext(), "网络连接失败,请重试...", Toast.LENGTH_SHORT).show();
                    linearLayout_ThemeHead_CriticismLoad.setVisibility(View.GONE);
                    textView_ThemeHead_CriticismNull.setVisibility(View.VISIBLE);
                    linearLayout_ThemeHead_CriticismOk.setVisibility(View.GONE);
                }else if (javaBean.getData() ==null || javaBean.getData().size()<=0){
                    Toast.makeText(getApplicationContext(), "当前暂无评论!", Toast.LENGTH_SHORT).show();
                    linearLayout_ThemeHead_CriticismLoad.setVisibility(View.GONE);
                    textView_ThemeHead_CriticismNull.setVisibility(View.VISIBLE);
                    linearLayout_ThemeHead_CriticismOk.setVisibility(View.GONE);
                    adapter.updateIteamData(new ArrayList<CommentJavaBean.CommentBean>());
                }else {
                    linearLayout_ThemeHead_CriticismLoad.setVisibility(View.GONE);
                    textView_ThemeHead_CriticismNull.setVisibility(View.GONE);
                    linearLayout_ThemeHead_CriticismOk.setVisibility(View.VISIBLE);
                    adapter.updateIteamData(javaBean.getData());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("AppDebug", "ThemeAvtivity loadingComment onError");
                Toast.makeText(getApplicationContext(), "网络连接失败,请重试...", Toast.LENGTH_SHORT).show();
                linearLayout_ThemeHead_CriticismLoad.setVisibility(View.GONE);
                textView_ThemeHead_CriticismNull.setVisibility(View.VISIBLE);
                linearLayout_ThemeHead_CriticismOk.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("AppDebug", "ThemeAvtivity loadingComment onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e("AppDebug", "ThemeAvtivity loadingComment onFinished");
            }
        });
    }

    @Event(
            {
                    R.id.imageView_Theme_Criticism,R.id.imageView_EssayTitle_Finish,R.id.imageView_EssayTitle_Share,R.id.imageView_EssayTitle_Collection
            })
    private void onClick(final View view){
        switch (view.getId()) {
            case R.id.imageView_Theme_Criticism://发表评论
                if (!UserinfoUtils.isUserLogin()) {
                    Toast.makeText(getApplicationContext(), "你还没有登录哦...", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                String content = editText_Theme_Criticism.getText().toString();
                // getText().toString() does not return null, so only an empty string is rejected;
                // whitespace-only text is still posted.
                if (content == null || content.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "至少说点什么吧...", Toast.LENGTH_SHORT).show();
                    return;
                }
                addComment(content);
                break;
            case R.id.imageView_EssayTitle_Finish://返回
                finish();
                break;
            case R.id.imageView_EssayTitle_Share://分享
                MobclickAgent.onEvent(getApplicationContext(), "RecommendedToday");
                shareCollect();
                break;
            case R.id.imageView_EssayTitle_Collection://收藏
                MobclickAgent.onEvent(getApplicationContext(), "RecommendedCollectionToday");
                // isCollect is the last state initCollect read; after either request finishes,
                // initCollect reads it again.
                if (isCollect){
                   cancelCollect();
                }else {
                    addCollect();
                }
                break;
        }
    }


    /**
     * 添加评论
     */
    private void addComment(final String content){
        //启动加载进度
        editText_Theme_Criticism.clearFocus();
        // The input is cleared before the request; the final content parameter lets a failure put
        // the text back.
        editText_Theme_Criticism.setText("");
        imageView_Theme_Criticism.setVisibility(View.GONE);
        progressBar_Theme_Criticism.setVisibility(View.VISIBLE);

        RequestParams requestParams=new RequestParams("https://api.backend.example//index.php?s=/api/apinews/addComment/");
        requestParams.addBodyParameter("content", content);
        // The login check in onClick runs before this, so a stored user id is expected here.
        requestParams.addBodyParameter("uid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID,null));
        Log.e("AppDebug", "essayBean.getCid() = " + essayBean.getCid());
        requestParams.addBodyParameter("postid", themeId);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("AppDebug", "ThemeAvtivity addComment onSuccess result = "+result);
                AddCommentJavaBean commentJavaBean = JSON.parseObject(result, AddCommentJavaBean.class);
                // Any status other than 1 counts as failure and restores the typed text so the
                // user can retry.
                if(commentJavaBean.getStatus()!=1) {
                    Toast.makeText(getApplicationContext(),"评论失败,请重试!",Toast.LENGTH_SHORT).show();
                    editText_Theme_Criticism.setText(content);
                }else{
                    // A successful post reloads the whole list instead of inserting the new
                    // comment locally.
                    loadingComment();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getApplicationContext(),"评论失败,请重试!",Toast.LENGTH_SHORT).show();
                editText_Theme_Criticism.setText(content);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success and error alike, swapping the spinner back to the send
                // button.
                imageView_Theme_Criticism.setVisibility(View.VISIBLE);
                progressBar_Theme_Criticism.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 点赞
     */
    private void upThumbs(final CommentJavaBean.CommentBean javaBean,final  boolean isType){
        // Sends a like or unlike for one comment; the caller has already updated the bean and the
        // row.
        RequestParams requestParams=new RequestParams("https://api.backend.example//index.php?s=/api/apinews/dianzan/");
        requestParams.addBodyParameter("commentid",javaBean.getId() );
        // isType true sends "save", false sends "cancel".
        requestParams.addBodyParameter("type",isType?"save":"cancel" );
        requestParams.addBodyParameter("uid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID,null));
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("AppDebug", "onSuccess 点赞 onSuccess isType = "+isType+"; result"+result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getApplicationContext(),"点赞失败,请重试!",Toast.LENGTH_SHORT).show();
                //服务器没有记下, 点赞还原
                javaBean.setPraise(javaBean.getPraise() + (isType ? -1 : 1));
                javaBean.setIsdianzan(isType ? 0 : 1);
                // notifyDataSetChanged rebinds the rows, copying the restored bean values into
                // each holder and its views.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Holds one comment row's views, injected by xUtils, plus that row's like state.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.imageView_ThemeItem_Face)
        ImageView imageView_ThemeItem_Face;

        @ViewInject(R.id.imageView_ThemeItem_Praise)
        ImageView imageView_ThemeItem_Praise;

        @ViewInject(R.id.textView_ThemeItem_NickName)
        TextView textView_ThemeItem_NickName;

        @ViewInject(R.id.textView_ThemeItem_PostTime)
        TextView textView_ThemeItem_PostTime;

        @ViewInject(R.id.textView_ThemeItem_Position)
        TextView textView_ThemeItem_Position;

        @ViewInject(R.id.textView_ThemeItem_Content)
        TextView textView_ThemeItem_Content;

        @ViewInject(R.id.textView_ThemeItem_Praise)
        TextView textView_ThemeItem_Praise;

        @ViewInject(R.id.textView_ThemeItem_Content2)
        TextView textView_ThemeItem_Content2;

        /**
         * Reset from the bean on each bind; these start values are never shown.
         */
        boolean isPraise = false;
        int praiseNum = 0;

        ViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }

    @ViewInject(R.id.imageView_EssayTitle_Collection)
    ImageView imageView_EssayTitle_Collection;
    @ViewInject(R.id.imageView_ThemeHead_AD)
    ImageView imageView_ThemeHead_AD;
    //收藏
    private void addCollect(){
        // Logged-out users go to login and no request is sent.
        if (!UserinfoUtils.isUserLogin()){
            Toast.makeText(this,"需要先登录哟!",Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this,LoginActivity.class));
            return;
        }
        // The success toast shows for any server reply, whatever its status.
        RequestParams requestParams=new RequestParams("https://api.backend.example//index.php?s=/api/apinews/addCollect/");
        requestParams.addBodyParameter("articleid", themeId);
        requestParams.addBodyParameter("uid",UserinfoUtils.getUserinfo(getApplicationContext(),UserinfoUtils.Userinfo.USERID,null));
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("AppDebug", "onSuccess 收藏 onSuccess result" + result);
                Toast.makeText(getApplicationContext(),"收藏成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Whether the request worked or not, the star icon and isCollect are refreshed
                // from the server.
                initCollect();
            }
        });
    }
    //取消收藏
    private void cancelCollect(){
        // No login check is needed here: isCollect can only be true after initCollect ran with a
        // logged-in user.
        RequestParams requestParams=new RequestParams("https://api.backend.example/index.php?s=/api/apinews/delCollect");
        requestParams.addBodyParameter("articleid", themeId);
        requestParams.addBodyParameter("uid",UserinfoUtils.getUserinfo(getApplicationContext(),UserinfoUtils.Userinfo.USERID,null));
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // As in addCollect, the state is read back from the server after the request
                // finishes.
                initCollect();
            }
        });
    }
    //分享
    private void shareCollect(){
        // Sharing requires login; otherwise the login screen opens and no share UI is shown.
        if (!UserinfoUtils.isUserLogin()){
            Toast.makeText(getApplicationContext(),"需要先登录哟!",Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this,LoginActivity.class));
            return;
        }
        showShare();
    }
    //判断是否收藏
    private boolean isCollect=false;
    /**
     * Logged-out users skip the request, so isCollect keeps its last value, false unless set
     * before, and the icon is not changed.
     */
    private void initCollect(){
        if (!UserinfoUtils.isUserLogin()){
            return;
        }
        RequestParams requestParams=new RequestParams("https://api.backend.example/index.php?s=/apix/apinews/selectCollect");
        requestParams.addBodyParameter("articleid", themeId);
        requestParams.addBodyParameter("uid",UserinfoUtils.getUserinfo(getApplicationContext(),UserinfoUtils.Userinfo.USERID,null));
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                SelectCollectJavaBean javaBean= JSON.parseObject(result,SelectCollectJavaBean.class);
                // Status 1 means the article is already a favourite; any other status, or a failed
                // request, leaves the icon at collect_no or unchanged.
                isCollect=(javaBean.getStatus()==1);
                imageView_EssayTitle_Collection.setImageResource(isCollect?R.mipmap.collect_yes:R.mipmap.collect_no);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    //一键分享
    private void showShare() {
        // The article title serves as both the share title and the share text.
        String title=essayBean.getTitle(); ;//分享标题
        String text=essayBean.getTitle();//分享正文

        // The same article page the header web view loads, used as title link, share link and site
        // link.
        String url="http://www.articles.example/index.php?s=/mobile/index/article/id/"+essayBean.getId();
        OnekeyShare oks = new OnekeyShare();
        // Turns off single sign-on authorization for platforms that need login before sharing;
        // show then opens the share picker on this activity.
        oks.disableSSOWhenAuthorize();

// 标题
        oks.setTitle(title);
// 标题网址
        oks.setTitleUrl(url);
// 分享文本
        oks.setText(text);
//分享图片
        oks.setImageUrl("http://www.articles.example/Public/Home/txyweb/images/logoz.png");
// 分享链接
        oks.setUrl(url);
// 评论
        oks.setComment(text);
// 网站名称
        oks.setSite(getString(R.string.app_name));
// 网站地址
        oks.setSiteUrl(url);

// 启动分享GUI
        oks.show(this);
    }
}
