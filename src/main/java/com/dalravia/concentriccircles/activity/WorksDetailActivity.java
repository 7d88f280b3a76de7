/*
 * Pages through a list of works full screen, showing the title, author, date, position and
 * shortened details, plus a share button, for the work on screen. start() sets static options for
 * the image fragments, serializes the WorksDetailJavaBean to JSON with fastjson and passes it with
 * the start position. onCreate parses it back and feeds the thumbnail URLs to the pager adapter.
 * Every page change goes through showWork, which stores currentIndex, refreshes the texts and
 * resets detailsExpanded to collapsed. The click handler later uses currentIndex to toggle the
 * details or to share.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.SuperKotlin.pictureviewer.ImageUtil;
import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.javabean.WorksDetailJavaBean;
import com.dalravia.concentriccircles.javabean.WorksDetailJavaBean.WorksDetail;
import com.dalravia.concentriccircles.view.imagePreview.ImagePreviewAdapter;
import com.dalravia.concentriccircles.view.imagePreview.ImagePreviewViewPager;
import com.dalravia.concentriccircles.view.imagePreview.MyImageDetailFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WorksDetailActivity extends FragmentActivity {

    public static final String EXTRA_DETAIL = "extra_works_detail";
    public static final String EXTRA_POSITION = "extra_works_position";
    /**
     * Its order matches thumbnailUrls, so a pager position indexes both lists.
     */
    private ArrayList<WorksDetail> worksList;
    /**
     * Index of the work on screen; set by showWork and read by toggleDetails and shareWork.
     */
    private int currentIndex;
    private ArrayList<String> thumbnailUrls;
    /** 当前详情是否显示完整 */
    private boolean detailsExpanded = false;
    
    @ViewInject(R.id.imagePreviewViewPager_WorksDetail_ViewPager)
    ImagePreviewViewPager imagePreview;
    @ViewInject(R.id.textView_WorksDetail_Title)
    TextView titleView;
    @ViewInject(R.id.textView_WorksDetail_Name)
    TextView nameView;
    @ViewInject(R.id.textView_WorksDetail_Author)
    TextView authorView;
    @ViewInject(R.id.textView_WorksDetail_Details)
    TextView detailsView;
    @ViewInject(R.id.textView_WorksDetail_Indicator)
    TextView indicatorView;
    @ViewInject(R.id.textView_WorksDetail_Position)
    TextView positionView;
    @ViewInject(R.id.imageView_WorksDetail_Share)
    ImageView shareView;
    @ViewInject(R.id.textView_WorksDetail_Data)
    TextView dataView;
    
    /**
     * 打开作品详情页面
     * 
     * @param context
     *            Context对象
     * @param works
     *            {@link WorksDetailJavaBean}解析过的作品详情
     * @param position
     *            当前图片位置
     */
    public static void start(Context context, WorksDetailJavaBean works, int position) {
        // These are static fields, so the values apply to every MyImageDetailFragment made after
        // this call, not just to this screen.
        MyImageDetailFragment.mImageLoading = R.mipmap.mintime_loadartwork;
        MyImageDetailFragment.mNeedDownload = works.isDownload();
        // 图片浏览器配置
        ImageUtil.path = "pictureviewer";
        
        Intent intent = new Intent(context, WorksDetailActivity.class);
        // The bean goes through the Intent as a JSON string, and onCreate parses it back with the
        // same class.
        String worksJson = JSON.toJSONString(works);
        intent.putExtra(EXTRA_DETAIL, worksJson);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_works_detail);
        x.view().inject(this);
        
        Intent intent = getIntent();
        String worksJson = intent.getStringExtra(EXTRA_DETAIL);
        WorksDetailJavaBean worksBean = JSON.parseObject(worksJson, WorksDetailJavaBean.class);
        worksList = worksBean.getWorksList();
        // Falls back to the first work when no position was passed.
        currentIndex = intent.getIntExtra(EXTRA_POSITION, 0);
        
        // One thumbnail URL per work, in list order, is all the pager adapter receives.
        thumbnailUrls = new ArrayList<>();
        for (WorksDetail works : worksList) {
            thumbnailUrls.add(works.getThumbnail());
        }

        ImagePreviewAdapter pagerAdapter = new ImagePreviewAdapter(getSupportFragmentManager(), thumbnailUrls);
        imagePreview.setAdapter(pagerAdapter);
        imagePreview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                showWork(pos);
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });
        // When the start index is already the pager's current page, such as 0, no page-selected
        // callback comes, so showWork is called directly below.
        imagePreview.setCurrentItem(currentIndex);
        
        showWork(currentIndex);
    }

    //显示当前位置的作品信息
    private void showWork(int pos) {
        currentIndex = pos;
        WorksDetail work = worksList.get(pos);
        String title = work.getWorksTitle();
        // Titles over 9 characters keep their first 7 plus "...": a 12-character title becomes 10
        // characters, while a 9-character title stays whole.
        titleView.setText(title.length() > 9 ? title.substring(0, 7) + "..." : title);
        String share = work.getWorksShare();
        // The share icon appears only for a non-empty share URL; shareWork repeats that check.
        shareView.setVisibility(share != null && !share.isEmpty() ? View.VISIBLE : View.GONE);
        nameView.setText(title.length() > 9 ? title.substring(0, 7) + "..." : title);
        String data = work.getWorksDate();
        dataView.setText(data == null || data.isEmpty() ? " " : data);
        String author = work.getWorksAuthor();
        authorView.setText(author == null || author.isEmpty() ? " " : author + " 摄");
        // Position is shown 1-based: index 2 of 5 works reads "3/5".
        positionView.setText(pos + 1 + "/" + worksList.size());
        String details = work.getWorksDetails();
        // Details over 40 characters show the first 35 plus "...", and only then is the indicator
        // visible; details of exactly 40 characters show in full.
        detailsView.setText(details.length() > 40 ? details.substring(0, 35) + "..." : details);
        detailsExpanded = false;
        indicatorView.setVisibility(details.length() > 40 ? View.VISIBLE : View.GONE);
        indicatorView.setText("点击查看详情");
    }
    
    /**
     * Registered by x.view().inject in onCreate; the share and details branches act on the work at
     * currentIndex.
     */
    @Event({R.id.imageView_WorksDetail_Finish, R.id.imageView_WorksDetail_Share, R.id.linearLayout_WorksDetail_InformationBar})
    private void onClick(View view) {
        switch (view.getId()) {
        case R.id.imageView_WorksDetail_Finish:
            finish();
            break;
        case R.id.imageView_WorksDetail_Share:
            shareWork();
            break;
        case R.id.linearLayout_WorksDetail_InformationBar:
            toggleDetails();
            break;
        default:
            break;
        }
    }
    //点击屏幕底部区域, 切换显示完整详情或部分详情
    private void toggleDetails() {
        WorksDetail works = worksList.get(currentIndex);
        String details = works.getWorksDetails();
        // Collapsing repeats showWork's truncation rule for the current work.
        if (detailsExpanded) {
            detailsExpanded = false;
            detailsView.setText(details.length() > 40 ? details.substring(0, 35) + "..." : details);
            indicatorView.setVisibility(details.length() > 40 ? View.VISIBLE : View.GONE);
            indicatorView.setText("点击查看详情");
        } else {
            // Only details longer than 40 characters can expand. Shorter ones are already whole,
            // so the indicator is hidden and the state stays collapsed.
            if (details.length() > 40) {
                detailsExpanded = true;
                detailsView.setText(details);
                indicatorView.setText("点击隐藏详情");
            } else {
                detailsExpanded = false;
                detailsView.setText(details);
                indicatorView.setVisibility(View.GONE);
            }
        }
    }
    //分享该作品给其他平台
    private void shareWork() {
        WorksDetail work = worksList.get(currentIndex);
        String shareUrl = work.getWorksShare();
        // Stops before building the share sheet when the work has no share URL.
        if (shareUrl == null || shareUrl.isEmpty()) {
            Toast.makeText(getApplicationContext(), "暂时还不能分享!", 0).show();
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle("我是" + work.getWorksAuthor() + ",正在参加“牵手未来”首届全国青少年手机摄影作品征集展示活动.");
        // 标题链接
        oks.setTitleUrl(shareUrl);
        // 分享文本
        oks.setText("青拍APP-" + work.getWorksTitle());
        // 分享网络图片
        oks.setImageUrl(work.getThumbnail());
        // 分享链接
        oks.setUrl(shareUrl);
        // 评论
        oks.setComment("我是" + work.getWorksAuthor() + ",正在参加“牵手未来”首届全国青少年手机摄影作品征集展示活动.");
        // 网站名称
        oks.setSite(getString(R.string.app_name));
        // 网站地址
        oks.setSiteUrl(shareUrl);

        // 启动分享GUI
        oks.show(this);
    }
}
