/*
 * Shows one article. A WebView header loads the article page by id, a body view below it holds an
 * optional ad and the comment loading and empty states, and the list rows are the article's
 * comments. The base activity calls the hooks: initialiseIntent reads the id, onAntTitle and
 * onAntNavigation build the bars, onAntCreate starts the page load, and installRecyclerAdapter
 * attaches the head and body views and starts the title/ad and comment requests. Collect state,
 * likes and new comments go through direct posts whose callbacks update the shared fields
 * isCollect and shareArticleData and the adapter's data. Each action that writes to the server
 * first checks the login state.
 */
package com.dalravia.concentriccircles.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antAdapter.AntRecyclerAdapter;
import com.dalravia.concentriccircles.antNestFrame.antCallback.antDataCallback.AntDataPostCallback;
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntThreeRecyclerActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.javabean.AddCommentJavaBean;
import com.dalravia.concentriccircles.javabean.ArticleJavaBean;
import com.dalravia.concentriccircles.javabean.CommentJavaBean;
import com.dalravia.concentriccircles.javabean.SelectCollectJavaBean;
import com.dalravia.concentriccircles.utils.ImageUtils;
import com.dalravia.concentriccircles.utils.TimeUtlis;
import com.dalravia.concentriccircles.utils.TokenUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ArticleActivity extends AntThreeRecyclerActivity<CommentJavaBean.CommentBean,ArticleActivity.ArticleViewHolder>{
    /**
     * Set by the title request when it returns status 1 and at least one item. Share is refused
     * while it is still null.
     */
    private ArticleJavaBean.Data shareArticleData;
    /**
     * Holds one comment row. isPraise and praiseNum copy the bound bean, so a click can flip them
     * without reading the bean back.
     */
    static class ArticleViewHolder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.imageView_ArticleItem_Face)  ImageView imageView_ArticleItem_Face;    //头像
        @ViewInject(R.id.textView_ArticleItem_NickName)  TextView textView_ArticleItem_NickName;    //用户昵称
        @ViewInject(R.id.textView_ArticleItem_PostTime)  TextView textView_ArticleItem_PostTime;    //评论时间
        @ViewInject(R.id.textView_ArticleItem_Position)  TextView textView_ArticleItem_Position;    //评论楼层
        @ViewInject(R.id.imageView_ArticleItem_Praise)  ImageView imageView_ArticleItem_Praise;  //点赞
        @ViewInject(R.id.textView_ArticleItem_Praise)  TextView textView_ArticleItem_Praise;    //点赞数
        @ViewInject(R.id.textView_ArticleItem_Content2)  TextView textView_ArticleItem_Content2;    //子评论
        @ViewInject(R.id.textView_ArticleItem_Content)  TextView textView_ArticleItem_Content;    //评论

        /**
         * Reset from the bean on every bind, so a recycled holder does not keep the previous row's
         * like state.
         */
        boolean isPraise=false;
        int praiseNum=0;

        /**
         * Injection binds the annotated fields from itemView, so the holder must be built from a
         * layout that has these ids, as item_article is.
         */
        ArticleViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
    /**
     * Kept so later work can update the list: comment reloads and like rollbacks.
     * initialiseComment does nothing until it is set.
     */
    AntRecyclerAdapter<CommentJavaBean.CommentBean,ArticleViewHolder> theAntRecyclerAdapter;
    public static final String INTENT_ARTICLEID="IntentArticleId";
    /**
     * The article id is appended directly. The same prefix builds the WebView page address and the
     * shared link.
     */
    public static final String SHARE_URL="http://portal.example/index.php?s=/mobile/index/article/id/";
    /**
     * Prefix joined directly with the article's litpic path to form the share image URL.
     */
    public static final String SHARE_IMAGE="http://cms.example/";
    /**
     * Inflated in onAntCreate and read in installRecyclerAdapter, which therefore relies on
     * onAntCreate having run first.
     */
    private View headView;
    /**
     * These views come from four separately inflated layouts (title, navigation, head, body), each
     * filled by its own inject call. A field stays null until its layout has been inflated and
     * injected.
     */
    @ViewInject(R.id.webView_ArticleHead_Content)  WebView webView_ArticleHead_Content;
    @ViewInject(R.id.linearLayout_ArticleBody_CommentLoading)  LinearLayout linearLayout_ArticleBody_CommentLoading;
    @ViewInject(R.id.linearLayout_ArticleBody_CommentNull)  LinearLayout linearLayout_ArticleBody_CommentNull;
    @ViewInject(R.id.relativeLayout_ArticleBody_AD)  RelativeLayout relativeLayout_ArticleBody_AD;
    @ViewInject(R.id.imageView_ArticleBody_AD)  ImageView imageView_ArticleBody_AD;
    @ViewInject(R.id.textView_FinishTitle_Title)  TextView textView_FinishTitle_Title;
    @ViewInject(R.id.editText_ArticleNavigation_Criticism)  EditText editText_ArticleNavigation_Criticism;
    @ViewInject(R.id.textView_ArticleNavigation_Comment)  TextView textView_ArticleNavigation_Comment;
    @ViewInject(R.id.progressBar_ArticleNavigation_Comment)  ProgressBar progressBar_ArticleNavigation_Comment;
    @ViewInject(R.id.relativeLayout_ArticleNavigation_Collect)  RelativeLayout relativeLayout_ArticleNavigation_Collect;
    @ViewInject(R.id.textView_ArticleNavigation_CollectNumber)  TextView textView_ArticleNavigation_CollectNumber;
    @ViewInject(R.id.relativeLayout_ArticleNavigation_Share)  RelativeLayout relativeLayout_ArticleNavigation_Share;
    @ViewInject(R.id.relativeLayout_ArticleNavigation_Comment)  RelativeLayout relativeLayout_ArticleNavigation_Comment;
    @ViewInject(R.id.imageView_ArticleNavigation_Collect)  ImageView imageView_ArticleNavigation_Collect;
    /**参数 : articleId */
    private String articleId;
    /**是否收藏*/
    private boolean isCollect=false;
    /**
     * Entry point for other screens. The id travels as a string extra under INTENT_ARTICLEID.
     */
    public static void startArticleActivity(Activity activity,String articleId){
        Intent intent=new Intent(activity,ArticleActivity.class);
        intent.putExtra(INTENT_ARTICLEID,articleId);
        activity.startActivity(intent);
    }

    @Override
    public void initialiseIntent() {
        // This value is used as is in every request URL and parameter that follows.
        articleId=getIntent().getStringExtra(INTENT_ARTICLEID);
        Log.e("JueYes","ArticleActivity initialiseIntent articleId = "+articleId);
    }

    @Override
    public View onAntTitle() {
        // The layout is inflated detached, and the returned view is placed by the base activity.
        // The fixed title text is replaced by the article title once the title request succeeds.
        View view=View.inflate(getAntContext(), R.layout.title_activity_finish,null);
        x.view().inject(this,view);
        textView_FinishTitle_Title.setText("文章正文");
        return view;
    }

    @Override
    public View onAntNavigation() {
        // Start state, matching the hidden-keyboard branch of keyboardShow: collect and share are
        // visible and the send area is hidden. The collect badge stays hidden until statusCollect
        // reports a non-zero count.
        View view=View.inflate(getAntContext(), R.layout.navigation_activity_article,null);
        x.view().inject(this,view);
        relativeLayout_ArticleNavigation_Collect.setVisibility(View.VISIBLE);
        textView_ArticleNavigation_CollectNumber.setVisibility(View.GONE);
        relativeLayout_ArticleNavigation_Share.setVisibility(View.VISIBLE);

        relativeLayout_ArticleNavigation_Comment.setVisibility(View.GONE);
        textView_ArticleNavigation_Comment.setVisibility(View.VISIBLE);
        progressBar_ArticleNavigation_Comment.setVisibility(View.GONE);
        // Writes to the collect icon and badge, so it must follow the inject call above.
        statusCollect();
        return view;
    }
    @Override
    public void keyboardShow(boolean isShow) {
        super.keyboardShow(isShow);
        if(isShow){
            relativeLayout_ArticleNavigation_Collect.setVisibility(View.GONE);
            relativeLayout_ArticleNavigation_Share.setVisibility(View.GONE);
            relativeLayout_ArticleNavigation_Comment.setVisibility(View.VISIBLE);
            textView_ArticleNavigation_Comment.setVisibility(View.VISIBLE);
            progressBar_ArticleNavigation_Comment.setVisibility(View.GONE);
        }else{
            relativeLayout_ArticleNavigation_Collect.setVisibility(View.VISIBLE);
            relativeLayout_ArticleNavigation_Share.setVisibility(View.VISIBLE);
            relativeLayout_ArticleNavigation_Comment.setVisibility(View.GONE);
            textView_ArticleNavigation_Comment.setVisibility(View.GONE);
            progressBar_ArticleNavigation_Comment.setVisibility(View.GONE);
        }
        // Asks the input to lay itself out again after its siblings' visibility changed.
        editText_ArticleNavigation_Criticism.requestLayout();
    }
    @Override
    public void onAntCreate() {
        // The screen stays in the loading state until the WebView's onPageFinished switches it to
        // success.
        mAntViewManager.updateViewState(AntViewEnum.LOADS);
        headView = View.inflate(getAntContext(),R.layout.head_article,null);
        x.view().inject(this, headView);
        //设置充满全部
        final WebSettings settings = webView_ArticleHead_Content.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Text is scaled to 89 percent of its normal size.
        settings.setTextZoom(89);
        //解析js
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Network images are blocked while the page loads; onPageFinished unblocks them.
        settings.setBlockNetworkImage(true);
        //页面加载完成后再加载图片
        webView_ArticleHead_Content.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Clearing the block lets the WebView fetch the images it held back. Automatic
                // image loading is also turned on if it was off.
                settings.setBlockNetworkImage(false);
                if(!settings.getLoadsImagesAutomatically()) {
                    settings.setLoadsImagesAutomatically(true);
                }
                super.onPageFinished(view, url);
                // Success is signalled for every finished page, including pages opened by tapping
                // links inside the view.
                mAntViewManager.updateViewState(AntViewEnum.SUCCE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //点击webView中的链接时,在当前webView中加载url
                view.loadUrl(url);
                // Returning true tells the WebView the app handled the link, which it does by
                // loading it in this same view.
                return true;
            }
        } );
        // For an articleId of "15", this loads SHARE_URL followed directly by "15".
        webView_ArticleHead_Content.loadUrl(SHARE_URL+articleId);
    }

    @Override
    public void installRecyclerAdapter(AntRecyclerAdapter<CommentJavaBean.CommentBean,ArticleViewHolder> recyclerAdapter) {
        theAntRecyclerAdapter=recyclerAdapter;
        recyclerAdapter.setHeadView(headView);
        View bodyView = View.inflate(getAntContext(),R.layout.body_article,null);
        x.view().inject(this, bodyView);
        recyclerAdapter.setBodyView(bodyView);
        // Both requests start only after the body view is injected, because their callbacks write
        // to body views such as the ad block and the comment states.
        initialiseTitleAndAD();
        initialiseComment();
    }
    //初始化标题和广告
    private void initialiseTitleAndAD() {
        HashMap<String,String> map=new HashMap();
        map.put("id",articleId);
        mAntDataManager.onAntLoad(0, "https://cms.example//index.php?s=/api/apinews/articleByid/", map, ArticleJavaBean.class, new AntDataPostCallback<ArticleJavaBean>() {
            @Override
            public void onAntDataAnalyzeSuuccess(int tag, final ArticleJavaBean articleJavaBean) {
                // Only status 1 with a non-empty list is used. Otherwise the title stays the fixed
                // text and share remains blocked.
                if(articleJavaBean.getStatus()==1&&articleJavaBean.getData().size()>=1){
                    //直接改变页面小标题
                    shareArticleData=articleJavaBean.getData().get(0);
                    String title=articleJavaBean.getData().get(0).getTitle();
                    // Titles longer than 10 characters keep their first 8 plus "...". A
                    // 12-character title shows 8 characters and the dots; a title of exactly 10 is
                    // shown whole.
                    textView_FinishTitle_Title.setText(title.length()>10?title.substring(0,8)+"...":title);
                    //直接赋值广告
                    final ArticleJavaBean.Data.Ad articleAd = articleJavaBean.getData().get(0).getAd();
                    // The ad is shown only when it is present with status 1. Otherwise the ad
                    // block is hidden.
                    if(articleAd!=null&&articleAd.getStatus()==1){
                        Log.e("JueYes","ArticleActivity initialiseTitleAndAD onAntDataAnalyzeSuuccess 广告获取成功 articleAd = "+articleAd.getTitle());
                        relativeLayout_ArticleBody_AD.setVisibility(View.VISIBLE);
                        ImageUtils.xUtilsLoadingImage(imageView_ArticleBody_AD,articleAd.getContent());
                        relativeLayout_ArticleBody_AD.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Logs the ad tap as an analytics event, then opens the ad's url
                                // with its title in the banner web screen.
                                MobclickAgent.onEvent(getApplicationContext(), "TopicPageAdvertising");
                                Intent intent = new Intent(ArticleActivity.this, BannerWebActivity.class);
                                intent.putExtra("INTENT_TIT", articleAd.getTitle());
                                intent.putExtra("INTENT_URL", articleAd.getUrl());
                                startActivity(intent);
                            }
                        });
                    }else{
                        relativeLayout_ArticleBody_AD.setVisibility(View.GONE);
                        Log.e("JueYes","ArticleActivity initialiseTitleAndAD onAntDataAnalyzeSuuccess 广告获取失败！");
                    }
                }else{
                    Log.e("JueYes","ArticleActivity initialiseTitleAndAD onAntDataAnalyzeSuuccess articleJavaBean = null");
                }
            }
        });
    }
    //初始化评论
    private void initialiseComment() {
        // Skipped while no adapter has been installed.
        if (theAntRecyclerAdapter!=null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", articleId);
            map.put("uid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID,null));
            mAntDataManager.onAntLoad(1, "https://cms.example//index.php?s=/api/apinews/getCommentlistbyid/", map, CommentJavaBean.class, new AntDataPostCallback<CommentJavaBean>() {
                @Override
                public void onAntDataStart(int tag, String uri, Map<String, String> parameter, Class<CommentJavaBean> commentJavaBeanClass) {
                    super.onAntDataStart(tag, uri, parameter, commentJavaBeanClass);
                    linearLayout_ArticleBody_CommentLoading.setVisibility(View.VISIBLE);
                    linearLayout_ArticleBody_CommentNull.setVisibility(View.GONE);
                }

                @Override
                public void onAntDataAnalyzeSuuccess(int tag, CommentJavaBean commentJavaBean) {
                    // A status other than 1 and a null or empty list both end in the empty state.
                    // The adapter is not touched in those cases.
                    if (commentJavaBean.getStatus() != 1) {
                        linearLayout_ArticleBody_CommentLoading.setVisibility(View.GONE);
                        linearLayout_ArticleBody_CommentNull.setVisibility(View.VISIBLE);
                    } else if (commentJavaBean.getData() == null || commentJavaBean.getData().size() < 1) {
                        linearLayout_ArticleBody_CommentLoading.setVisibility(View.GONE);
                        linearLayout_ArticleBody_CommentNull.setVisibility(View.VISIBLE);
                    } else {
                        linearLayout_ArticleBody_CommentLoading.setVisibility(View.GONE);
                        linearLayout_ArticleBody_CommentNull.setVisibility(View.GONE);
                        // Only this branch hands the fetched list to the adapter.
                        theAntRecyclerAdapter.updateItemData(commentJavaBean.getData());
                    }
                }

                @Override
                public void onAntDataError(int tag, String error) {
                    super.onAntDataError(tag, error);
                    linearLayout_ArticleBody_CommentLoading.setVisibility(View.GONE);
                    linearLayout_ArticleBody_CommentNull.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public ArticleViewHolder onAntCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article,parent,false);
        return new ArticleViewHolder(view );
    }

    @Override
    public void onAntBindViewHolder(final ArticleViewHolder viewHolder, final CommentJavaBean.CommentBean commentBean, final int position) {
        //用户头像
        ImageUtils.display(viewHolder.imageView_ArticleItem_Face,commentBean.getFace(),true);
        //用户昵称
        viewHolder.textView_ArticleItem_NickName.setText(commentBean.getNickname());
        //评论时间
        viewHolder.textView_ArticleItem_PostTime.setText(TimeUtlis.sec2DateOnlyDayTime(Long.valueOf(commentBean.getPosttime())));
        //评论楼层
        viewHolder.textView_ArticleItem_Position.setText((position-1)+"楼");//加上header
        viewHolder.textView_ArticleItem_Content.setText(commentBean.getContent());
        //判断是否存在子评论
        if (commentBean.getComment2()!=null&&commentBean.getComment2().size()>=1) {
            //子评论循环得到对应的评论
            String content2="";
            // Each reply becomes one HTML line: nickname in blue, a colon, then content in dark
            // grey, both small, ending with <br/>. Nickname and content are escaped first, so
            // their text cannot add tags.
            for (CommentJavaBean.CommentBean.Comment2 comment2 : commentBean.getComment2()) {
                content2+="<font color='#4274A9'><small>"+htmlText(comment2.getNickname())+"</small></font>: <font color='#333333'><small>"+htmlText(comment2.getContent())+"</small></font><br/>";
            }
            //去掉末尾的<br/>
            content2=content2.substring(0,content2.length()-5);
            viewHolder.textView_ArticleItem_Content2.setVisibility(View.VISIBLE);
            // Html.fromHtml turns the font and small tags into styled text spans.
            viewHolder.textView_ArticleItem_Content2.setText(Html.fromHtml(content2));
        } else {
            viewHolder.textView_ArticleItem_Content2.setVisibility(View.GONE);
        }
        //获取点赞数
        viewHolder.praiseNum = commentBean.getPraise();
        viewHolder.textView_ArticleItem_Praise.setText(viewHolder.praiseNum+"");
        //获取点赞状态
        viewHolder.isPraise=(commentBean.getIsdianzan()==1);//viewHolder中isPraise赋值
        viewHolder.imageView_ArticleItem_Praise.setImageResource(viewHolder.isPraise?R.mipmap.laud_yes:R.mipmap.laud);
        //点赞点击事件
        viewHolder.imageView_ArticleItem_Praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at click time, not at bind time, because the handler outlives
                // the bind.
                if (!UserinfoUtils.isUserLogin()) {
                    Toast.makeText(getAntContext(),"评论点赞，需要先登录呦！",Toast.LENGTH_SHORT).show();
                    return;
                }
                //判断是否点赞
                if (viewHolder.isPraise) {
                    //点赞变暗
                    //通过数值变化，进行加减
                    viewHolder.textView_ArticleItem_Praise.setText("" + (--viewHolder.praiseNum));
                    viewHolder.isPraise = false;
                    //取消点赞 上传服务器
                    upThumbs(commentBean, false);

                } else {
                    // Only liking shows this toast; unliking changes the count silently.
                    Toast.makeText(getApplicationContext(), "点赞 +1", Toast.LENGTH_SHORT).show();
                    //点赞变亮
                    viewHolder.textView_ArticleItem_Praise.setText("" + (++viewHolder.praiseNum));
                    viewHolder.isPraise = true;
                    //点赞 上传服务器
                    upThumbs(commentBean, true);
                }
                //布局操作
                viewHolder.imageView_ArticleItem_Praise.setImageResource(viewHolder.isPraise?R.mipmap.laud_yes:R.mipmap.laud);
                // Written back so that rebinding this row, on scroll or notifyDataSetChanged,
                // shows the toggled state.
                commentBean.setPraise(viewHolder.praiseNum);
                commentBean.setIsdianzan(viewHolder.isPraise ? 1 : 0);
            }
        });
    }

    /**
     * Escapes HTML special characters with TextUtils.htmlEncode. A null becomes the literal text
     * "null", so the reply line keeps its shape.
     */
    private static String htmlText(String text) {
        return text == null ? "null" : TextUtils.htmlEncode(text);
    }

    @Override
    public void onAntItemClick(ArticleViewHolder holder, CommentJavaBean.CommentBean itemData, int position) {
        if(UserinfoUtils.isUserLogin()) {
            //跳转评论页面
            Intent intent = new Intent(this, CommentActivity.class);
            intent.putExtra("themeId", articleId);
            intent.putExtra("commentId", position-2);
            // The result is not inspected; onActivityResult reloads comments on any return.
            startActivityForResult(intent, 0);
        }else{
            Toast.makeText(getApplicationContext(),"查看评论详情，需要登录呦！",Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever its request or result code, reloads the list so changes made in the
        // comment screen appear.
        initialiseComment();
    }

    //检测点击事件
    @Event({R.id.imageView_FinishTitle_Finish,R.id.textView_ArticleNavigation_Comment,R.id.relativeLayout_ArticleNavigation_Collect,R.id.relativeLayout_ArticleNavigation_Share})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.imageView_FinishTitle_Finish:
                // Logs an analytics event before closing the screen.
                MobclickAgent.onEvent(getAntContext(), "DetailsOfColumnsBack");
                finish();
                break;
            case R.id.textView_ArticleNavigation_Comment:
                onClickComment();
                break;
            case R.id.relativeLayout_ArticleNavigation_Collect:
                MobclickAgent.onEvent(getAntContext(), "DetailsOfColumnsCollect");
                onClickCollect();
                break;
            case R.id.relativeLayout_ArticleNavigation_Share:
                MobclickAgent.onEvent(getAntContext(), "DetailsOfColumnsShare");
                onClickShare();
                break;
            default:
                break;
        }
    }

    /** 更新点赞数据 */
    private void upThumbs(final CommentJavaBean.CommentBean commentBean, final boolean isType) {
        //判断是否登录
        if(UserinfoUtils.isUserLogin()) {
            RequestParams requestParams = new RequestParams("https://cms.example//index.php?s=/api/apinews/dianzan/");
            requestParams.addBodyParameter("commentid", commentBean.getId());
            requestParams.addBodyParameter("type", isType?"save":"cancel");//是否点赞 save点赞，cancel取消点赞
            requestParams.addBodyParameter("uid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null));//用户UID
            // A success response is only logged; its body is not parsed.
            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("JueYes", "onSuccess 点赞 onSuccess isType = " + isType + "; result" + result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Toast.makeText(getAntContext(), "点赞失败,请重试!", Toast.LENGTH_SHORT).show();
                    //服务器没有记下, 点赞还原
                    commentBean.setPraise(commentBean.getPraise() + (isType ? -1 : 1));
                    commentBean.setIsdianzan(isType ? 0 : 1);
                    // Redraws the rows, so the reverted bean values reach the holder through
                    // onAntBindViewHolder.
                    theAntRecyclerAdapter.notifyDataSetChanged();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        }else{
            Toast.makeText(getAntContext(),"评论点赞，需要先登录呦！",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发表评论
     */
    private void onClickComment() {
        //判断是否登录
        if(!UserinfoUtils.isUserLogin()){
            Toast.makeText(getApplicationContext(), "评论需要先登录呦！",Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        //判断是否存在评论内容
        String content=editText_ArticleNavigation_Criticism.getText().toString();
        // Only empty text is refused; text made only of spaces passes.
        if (content == null || content.isEmpty()) {
            Toast.makeText(getApplicationContext(), "至少说点什么吧...", Toast.LENGTH_SHORT).show();
            return;
        }

        // The send button turns into a spinner while posting; onFinished restores it.
        textView_ArticleNavigation_Comment.setVisibility(View.GONE);
        progressBar_ArticleNavigation_Comment.setVisibility(View.VISIBLE);
        RequestParams requestParams=new RequestParams("https://cms.example//index.php?s=/api/apinews/addComment/");
        requestParams.addBodyParameter("content",content) ;//评论内容
        requestParams.addBodyParameter("uid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID,null)) ;//用户uid
        requestParams.addBodyParameter("postid",articleId) ;
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("JueYes", "ThemeAvtivity addComment onSuccess result = " + result);
                // The response is parsed with fastjson, and only status 1 counts as success.
                AddCommentJavaBean addCommentJavaBean = JSON.parseObject(result, AddCommentJavaBean.class);
                if (addCommentJavaBean.getStatus() != 1) {
                    Toast.makeText(getApplicationContext(), "评论失败,请重试!", Toast.LENGTH_SHORT).show();
                }else{
                    editText_ArticleNavigation_Criticism.clearFocus();
                    editText_ArticleNavigation_Criticism.setText("");
                    // The list is reloaded from the server so the new comment appears, instead of
                    // being inserted locally.
                    initialiseComment();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getApplicationContext(), "评论失败,请重试!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success or error, so the send button comes back either way.
                textView_ArticleNavigation_Comment.setVisibility(View.VISIBLE);
                progressBar_ArticleNavigation_Comment.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取当前文章收藏状态以及总数量
     */
    private void statusCollect() {
        RequestParams requestParams=new RequestParams("https://cms.example/index.php?s=/apix/apinews/selectCollect");
        requestParams.addBodyParameter("articleid",articleId);
        // A token is always sent. The user id is added only when someone is logged in.
        requestParams.addBodyParameter("token", TokenUtils.getToken());

        if(UserinfoUtils.isUserLogin()) {
            requestParams.addBodyParameter("uid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null));
        }
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("JueYes", "ArticleActivity statusCollect onSuccess result = " + result);
                //返回状态
                SelectCollectJavaBean selectCollectJavaBean = JSON.parseObject(result, SelectCollectJavaBean.class);
                // Status 1 means collected; any other value shows the plain icon. onClickCollect
                // reads this flag to choose between add and remove.
                ArticleActivity.this.isCollect=(selectCollectJavaBean.getStatus()==1);
                imageView_ArticleNavigation_Collect.setImageResource(ArticleActivity.this.isCollect?R.mipmap.yes_article_collection :R.mipmap.article_collection);
                //返回数量
                if (selectCollectJavaBean.getCount() == 0) {
                    textView_ArticleNavigation_CollectNumber.setVisibility(View.GONE);
                    textView_ArticleNavigation_CollectNumber.setText(selectCollectJavaBean.getCount()+"");
                } else if(selectCollectJavaBean.getCount() > 99){
                    textView_ArticleNavigation_CollectNumber.setVisibility(View.VISIBLE);
                    textView_ArticleNavigation_CollectNumber.setText("99+");
                }else{
                    textView_ArticleNavigation_CollectNumber.setVisibility(View.VISIBLE);
                    textView_ArticleNavigation_CollectNumber.setText(selectCollectJavaBean.getCount()+"");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 点击收藏
     */
    private void onClickCollect() {
        //判断是否登录
        if(!UserinfoUtils.isUserLogin()){
            Toast.makeText(getApplicationContext(),"收藏文章需要先登录呦！",Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        if(isCollect){
            cancelCollect();
        }else{
            confirmCollect();
        }
    }

    /**
     * 确认收藏
     */
    private void confirmCollect() {
        RequestParams requestParams=new RequestParams("https://cms.example//index.php?s=/api/apinews/addCollect/");
        requestParams.addBodyParameter("articleid",articleId);
        requestParams.addBodyParameter("uid",UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID,null));
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Toast.makeText(getApplicationContext(),"收藏成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Re-reads the status after success or failure, so isCollect and the badge follow
                // the server rather than a local guess.
                statusCollect();
            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        RequestParams requestParams=new RequestParams("https://cms.example/index.php?s=/api/apinews/delCollect");
        requestParams.addBodyParameter("articleid",articleId);
        requestParams.addBodyParameter("uid",UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID,null));

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Toast.makeText(getAntContext(),"已经取消收藏!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                statusCollect();
            }
        });
    }

    /**
     * 点击分享
     */
    private void onClickShare() {
        //判断是否登录
        if(!UserinfoUtils.isUserLogin()){
            Toast.makeText(getApplicationContext(),"分享文章需要先登录哟!",Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if(shareArticleData==null){
            Toast.makeText(getAntContext(),"文章暂未加载完成，请稍后...",Toast.LENGTH_SHORT).show();
            return;
        }

        // The link uses the id returned by the server, not the intent extra.
        String titleUrl = SHARE_URL+shareArticleData.getId();
        String title = shareArticleData.getTitle();
        String text = shareArticleData.getTitle();
        // Prefix and litpic are joined with no separator added.
        String imgUrl = SHARE_IMAGE+shareArticleData.getLitpic();
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl跳转链接
        oks.setTitleUrl(titleUrl);
        // text是分享文本
        oks.setText(text);
        // imageUrl是图片的网络路径
        oks.setImageUrl(imgUrl);
        // url链接
        oks.setUrl(titleUrl);
        // comment是对这条分享的评论
        oks.setComment(text);
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(titleUrl);

        // 启动分享GUI
        oks.show(this);
    }

}
