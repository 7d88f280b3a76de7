/*
 * Loads banner records from a remote endpoint and shows them as an image carousel inside an
 * AntNestView. onAntCreateData puts the view into the loading state and requests the data. On a
 * successful status it stores the bean in bannerJavaBean and only then switches to the success
 * state. installSuccView builds the carousel from that stored bean, with ImageHolderCreator and
 * ImageHolderView turning each BannerBean into an ImageView loaded from its content address.
 * Tapping a slide records analytics events and, when the slide has a non-empty URL, opens
 * BannerWebActivity with its title and URL.
 */
package com.dalravia.concentriccircles.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.BannerWebActivity;
import com.dalravia.concentriccircles.antNestFrame.antCallback.antDataCallback.AntDataPostCallback;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.antNestFrame.antNestView.AntNestView;
import com.dalravia.concentriccircles.javabean.BannerJavaBean;
import com.dalravia.concentriccircles.utils.CarouselUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 轮播Banner视图
 */
public class ExerciseBannderView extends AntNestView {
    @ViewInject(R.id.convenientBanner_ExerciseBannder_Carousel)
    ConvenientBanner convenientBanner_ExerciseBannder_Carousel;

    /**
     * Assigned only by the success callback when status is 1; installSuccView and the click
     * listener both read it, so they depend on that callback having run first.
     */
    private BannerJavaBean bannerJavaBean = null;

    public ExerciseBannderView(Context context) {
        super(context);
    }

    @Override
    public void onAntCreateData() {
        //开启正在加载
        mAntViewManager.updateViewState(AntViewEnum.LOADS);

        //获取Banner数据
        HashMap<String,String> parameterBanner=new HashMap<>();
        // This is the one parameter sent with the request, and the response is parsed into
        // BannerJavaBean before it reaches the callback below.
        parameterBanner.put("aid","1");
        mAntDataManager.onAntLoad(0, "https://api.example/index.php?s=/api/apinews/abcbyaid/", parameterBanner, BannerJavaBean.class, new AntDataPostCallback<BannerJavaBean>() {
            @Override
            public void onAntDataAnalyzeSuuccess(int tag, BannerJavaBean javaBean) {
                Log.e("AntNest","获取Banner数据 bannerJavaBean = "+javaBean.toString());

                // Any status other than 1 counts as failure: a toast is shown, bannerJavaBean
                // stays unset, and this method leaves the view state at LOADS.
                if (javaBean.getStatus()!=1){
                    Toast.makeText(getContext(),"Banner数据获取失败!",Toast.LENGTH_SHORT).show();
                }else {
                    // The bean is stored before the state switch so the data is already in place
                    // if the success view is built on that switch.
                    bannerJavaBean=javaBean;
                    //更新状态为数据显示成功
                    mAntViewManager.updateViewState(AntViewEnum.SUCCE);
                }
            }
        });
    }

    /**
     * 显示成功视图
     */
    @Override
    public View installSuccView(Context context) {
        View view=View.inflate(getAntContext(), R.layout.view_bannder,null);

        x.view().inject(this,view);

        // Each entry of getData() becomes one page, and the creator makes a fresh ImageHolderView
        // for each page.
        convenientBanner_ExerciseBannder_Carousel.setPages(
                new ImageHolderCreator(), bannerJavaBean.getData());
        CarouselUtils.installCarousel(convenientBanner_ExerciseBannder_Carousel);

        convenientBanner_ExerciseBannder_Carousel.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MobclickAgent.onEvent(getContext(),"BannerClick");
                Log.e("JueYes","Banner position = "+position+"; Url = "+bannerJavaBean.getData().get(position).getUrl());
                // A slide whose URL is null or empty only records BannerClick and opens nothing.
                if (bannerJavaBean.getData().get(position).getUrl()!=null
                        &&!bannerJavaBean.getData().get(position).getUrl().isEmpty()){
                    MobclickAgent.onEvent(getContext(),"BannerSkip");
                    Intent intent=new Intent(getAntContext(), BannerWebActivity.class);
                    // NEW_TASK lets startActivity work even when getAntContext() is not an
                    // Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("INTENT_TIT",bannerJavaBean.getData().get(position).getTitle());
                    intent.putExtra("INTENT_URL",bannerJavaBean.getData().get(position).getUrl());
                    getAntContext().startActivity(intent);
                }
            }
        });

        return view;
    }

    /**
     * Keeps the ImageView built in createView in a field so that UpdateUI can load into it, which
     * means createView must run before UpdateUI on the same holder.
     */
    class ImageHolderView implements Holder<BannerJavaBean.BannerBean>{
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView=new ImageView(context);
            // FIT_XY stretches the image to fill the whole slide without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerJavaBean.BannerBean data) {
            ImageOptions imageOptions=new ImageOptions.Builder().build();
            // getContent() is used as the image address, with an ImageOptions built with no
            // settings.
            x.image().bind(imageView,data.getContent(),imageOptions);
        }
    }

    class ImageHolderCreator implements CBViewHolderCreator<ImageHolderView>{
        @Override
        public ImageHolderView createHolder() {
            return new ImageHolderView();
        }
    }
}
