/*
 * Shows the signed-in user's own timeline: a header with nickname, avatar and background image,
 * followed by a list of posts with up to nine thumbnails each. onCreatrData starts two requests at
 * once, one for user info and one for the post list, and fills one shared MinTimeJavaBean from
 * both. The grouped post response is flattened into single items, sorted by id from largest to
 * smallest, and the first item of each run of equal remarks is flagged so that only it shows the
 * time label and dot. The publish dialog opens the publish screen and reloads the list when it
 * returns OK. Tapping the header image runs camera or gallery, then crop, then displays and
 * uploads the result, with imageUri carrying the picture between these steps.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.javabean.MinTimeJavaBean;
import com.dalravia.concentriccircles.javabean.TimeByuidJavaBean;
import com.dalravia.concentriccircles.javabean.TimeByuidListJavaBean;
import com.dalravia.concentriccircles.javabean.UserinfoJavaBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.pagemanag.RecyclerAdapter;
import com.dalravia.concentriccircles.utils.BottomDialog;
import com.dalravia.concentriccircles.utils.ImageUtils;
import com.dalravia.concentriccircles.utils.UCropUtils;
import com.dalravia.concentriccircles.utils.UriUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人小时光页面
 */

public class MineTimeActivity extends BaseRecyclerActivity<MinTimeJavaBean, TimeByuidJavaBean> {

    /**
     * Filled by x.view().inject in onCreaterIteam, which injects the header layout into this
     * activity. Null until the first data load succeeds.
     */
    @ViewInject(R.id.imageView_TimesHead_Image)
    ImageView imageView_TimesHead_Image;
    @ViewInject(R.id.imageView_TimesHead_Portrait)
    ImageView imageView_TimesHead_Portrait;
    /**
     * Shows the user's nickname from the loaded user info.
     */
    @ViewInject(R.id.textView_TimesHead_Name)
    TextView textView_TimesHead_Name;
    /**
     * Filled when onCreateTitleBar injects the title bar layout. The header fields above come from
     * a second, separate injection.
     */
    @ViewInject(R.id.textView_PublishTitle_Title)
    TextView textView_PublishTitle_Title;

    /**
     * Request codes that onActivityResult switches on. The first two and the last reuse the crop
     * library's codes. KEY_MSG_THR is this class's own code for the publish screen and must not
     * equal any of the others, or a result would take the wrong branch.
     */
    public static final int KEY_MSG_ONE = UCropUtils.REQUEST_SELECT_PICTURE;
    public static final int KEY_MSG_TWO = UCropUtils.REQUEST_SELECT_CAMERA;
    public static final int KEY_MSG_THR = 3;
    public static final int KEY_MSG_SIN = UCrop.REQUEST_CROP;

    //头图
    private Uri imageUri = null;
    /**
     * String form of the last cropped header image's URI. It is set in onActivityResult before the
     * image is displayed and uploaded.
     */
    private String headUrl = null;
    //列表当前的数据（发布后刷新）
    private MinTimeJavaBean minTimeJavaBean = null;

    //九张图片的列表
    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Dot and time label are shown only on the first item of each remark group (see isOne in
         * onBindViewHolder).
         */
        @ViewInject(R.id.imageView_TimeItem_RoundDot)
        ImageView imageView_TimeItem_RoundDot;
        @ViewInject(R.id.textView_TimeItem_Time)
        TextView textView_TimeItem_Time;
        @ViewInject(R.id.textView_TimeItem_Description)
        TextView textView_TimeItem_Description;
        /**
         * Three rows of three thumbnails. Each row's visibility depends on how many small pictures
         * the item has.
         */
        @ViewInject(R.id.linearLayout_TimeItem_Line_0)
        LinearLayout linearLayout_TimeItem_Line_0;
        @ViewInject(R.id.linearLayout_TimeItem_Line_1)
        LinearLayout linearLayout_TimeItem_Line_1;
        @ViewInject(R.id.linearLayout_TimeItem_Line_2)
        LinearLayout linearLayout_TimeItem_Line_2;
        @ViewInject(R.id.imageView_TimeItem_Phont_0)
        ImageView imageView_TimeItem_Phont_0;
        @ViewInject(R.id.imageView_TimeItem_Phont_1)
        ImageView imageView_TimeItem_Phont_1;
        @ViewInject(R.id.imageView_TimeItem_Phont_2)
        ImageView imageView_TimeItem_Phont_2;
        @ViewInject(R.id.imageView_TimeItem_Phont_3)
        ImageView imageView_TimeItem_Phont_3;
        @ViewInject(R.id.imageView_TimeItem_Phont_4)
        ImageView imageView_TimeItem_Phont_4;
        @ViewInject(R.id.imageView_TimeItem_Phont_5)
        ImageView imageView_TimeItem_Phont_5;
        @ViewInject(R.id.imageView_TimeItem_Phont_6)
        ImageView imageView_TimeItem_Phont_6;
        @ViewInject(R.id.imageView_TimeItem_Phont_7)
        ImageView imageView_TimeItem_Phont_7;
        @ViewInject(R.id.imageView_TimeItem_Phont_8)
        ImageView imageView_TimeItem_Phont_8;

        /**
         * Injects the views, then collects the nine thumbnail ImageViews in index order. Index i
         * of imageViewList is meant to show index i of the item's small-picture list.
         */
        ViewHolder(View view) {
            super(view);
            // The imageViewList initializer below runs before this constructor body, so the list
            // already exists when the add calls run.
            x.view().inject(this, view);
            imageViewList.add(imageView_TimeItem_Phont_0);
            imageViewList.add(imageView_TimeItem_Phont_1);
            imageViewList.add(imageView_TimeItem_Phont_2);
            imageViewList.add(imageView_TimeItem_Phont_3);
            imageViewList.add(imageView_TimeItem_Phont_4);
            imageViewList.add(imageView_TimeItem_Phont_5);
            imageViewList.add(imageView_TimeItem_Phont_6);
            imageViewList.add(imageView_TimeItem_Phont_7);
            imageViewList.add(imageView_TimeItem_Phont_8);
        }

        /**
         * Always holds exactly the nine thumbnail views once the constructor finishes.
         * onBindViewHolder loops over it, so pictures past the ninth are never shown.
         */
        private ArrayList<ImageView> imageViewList = new ArrayList<>();
    }

    /**
     * Builds the title bar from the publish layout and reuses it here by setting its title text.
     * The close and publish buttons in this bar are handled by onClick.
     */
    @Override
    public View onCreateTitleBar(Context context) {
        View view = View.inflate(context, R.layout.title_activity_publish, null);
        // Injects into the activity itself, not a holder, so textView_PublishTitle_Title and the
        // @Event click bindings for this bar attach to this instance.
        x.view().inject(this, view);
        textView_PublishTitle_Title.setText("小时光");
        return view;
    }

    @Override
    public void onCreatrData(final LoadDataCallback callback) {
        // This local bean is shared by both callbacks below. It is handed to onCreaterIteam on
        // success, which stores it in the field.
        final MinTimeJavaBean minTimeJavaBean = new MinTimeJavaBean();

        UserinfoUtils.getUserinfoUserid(getApplicationContext(), new UserinfoUtils.UserinfoGetCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UserinfoJavaBean javaBean) {
                Log.e("JueYes", "MineTimeActivity onCreatrData onSuccess javaBean = " + javaBean.toString());
                // Stores the user info only. Success is reported from onFinished, not here,
                // because the post list may still be loading.
                minTimeJavaBean.setUserinfoJavaBean(javaBean);

            }

            @Override
            public void onError(String error) {
                callback.onLoadFinish(PageState.ERROR);
            }

            @Override
            public void onFinished() {
                // Delivers the page only when the bean reports itself loaded.
                if (minTimeJavaBean.isLoaded())
                    callback.onLoadFinish(PageState.SUCCE, minTimeJavaBean);
            }
        });

        //获取小时光的数据
        RequestParams params = new RequestParams("https://app.example//index.php?s=/api/littles/listlittletimeByuid/ ");
        // Sends the cached user id as uid. The id comes from UserinfoUtils storage, not from the
        // user-info request started above.
        params.addBodyParameter("uid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.e("JueYes", "MineTimeActivity onCreatrData onSuccess result = " + result);
                // Parses the whole response with fastjson into the list bean. The status field
                // decides whether any data is used.
                TimeByuidListJavaBean javaBean = JSON.parseObject(result, TimeByuidListJavaBean.class);
                Log.e("JueYes", "MineTimeActivity onCreatrData onSuccess javaBean = " + javaBean.toString());

                //判断是否有数据，没有的话返回页面错误
                if (javaBean.getStatus() != 1) {
                    // A status other than 1 marks the page as failed. The bean's list stays unset.
                    callback.onLoadFinish(PageState.ERROR);
                } else {

                    ArrayList<TimeByuidJavaBean> timeByuidJavaBeenList = new ArrayList<>();
                    ArrayList<TimeByuidListJavaBean.TimeByuidData> timeByuidDataList = javaBean.getData();

                    // Flattens the two-level response. Each data group carries one remark and
                    // date, and those are copied onto every item of that group's inner list.
                    // Example: group A with two posts and group B with one post give three items,
                    // the first two carrying A's remark and date.
                    for (int i = 0; i < timeByuidDataList.size(); i++) {
                        String remark = timeByuidDataList.get(i).getRemark();
                        String data = timeByuidDataList.get(i).getDate();
                        ArrayList<TimeByuidListJavaBean.TimeByuidData.TimeByuidList>
                                timeByuidList = timeByuidDataList.get(i).getList();
                        for (int j = 0; j < timeByuidList.size(); j++) {
                            TimeByuidJavaBean timeByuidJavaBean = new TimeByuidJavaBean();
                            timeByuidJavaBean.setId(timeByuidList.get(j).getId());
                            timeByuidJavaBean.setDescription(timeByuidList.get(j).getDescription());
                            timeByuidJavaBean.setPublishtime(timeByuidList.get(j).getPublishtime());
                            timeByuidJavaBean.setUid(timeByuidList.get(j).getUid());
                            timeByuidJavaBean.setArray_bigpics(timeByuidList.get(j).getArray_bigpics());
                            timeByuidJavaBean.setArray_litpics(timeByuidList.get(j).getArray_litpics());
                            timeByuidJavaBean.setDate(data);
                            timeByuidJavaBean.setRemark(remark);
                            timeByuidJavaBeenList.add(timeByuidJavaBean);

                        }
                    }

                    //将TimeByuidJavaBeenList重ID从大到小进行排列
                    Collections.sort(timeByuidJavaBeenList, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {

                            TimeByuidJavaBean first = (TimeByuidJavaBean) o1;
                            TimeByuidJavaBean second = (TimeByuidJavaBean) o2;
                            return second.getId().compareTo(first.getId());
                        }
                    });


                    // Tracks the previous item's remark while walking the sorted list.
                    String oneTime = "";

                    for (TimeByuidJavaBean timeByuidJavaBean : timeByuidJavaBeenList) {

                        // An item is flagged as the first of its group when its remark differs
                        // from the item just before it. Example: remarks May, May, June, May give
                        // true, false, true, true. Equal remarks separated by another remark after
                        // sorting each get their own label.
                        timeByuidJavaBean.setOne(!timeByuidJavaBean.getRemark().equals(oneTime));

                        oneTime = timeByuidJavaBean.getRemark();
                    }

                    // Storing the list here is what the onFinished checks rely on to report
                    // success.
                    minTimeJavaBean.setTimeByuidJavaBeenList(timeByuidJavaBeenList);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure also reports ERROR. Both failure paths may report alongside
                // the other request's result.
                callback.onLoadFinish(PageState.ERROR);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Same readiness check as the user-info callback.
                if (minTimeJavaBean.isLoaded())
                    callback.onLoadFinish(PageState.SUCCE, minTimeJavaBean);
            }
        });


    }

    @Override
    public void onCreaterIteam(RecyclerAdapter<TimeByuidJavaBean> adapter, final MinTimeJavaBean minTimeJavaBean) {
        // loadReapplication writes new lists into this field, so onItemClick below reads through
        // the parameter, which is the same object.
        this.minTimeJavaBean = minTimeJavaBean;
        View view = View.inflate(getApplicationContext(), R.layout.head_mine_times, null);
        // Injects the header views into this activity's fields. This also enables the @Event
        // clicks on the header image and header publish button.
        x.view().inject(this, view);
        textView_TimesHead_Name.setText(minTimeJavaBean.getUserinfoJavaBean().getResult().getNickname());
        ImageUtils.xUtilsLoadingPicture(imageView_TimesHead_Portrait, minTimeJavaBean.getUserinfoJavaBean().getResult().getFace());//头像
        // The background field is used as a path appended to the site address, while the avatar is
        // passed to the loader as given.
        ImageUtils.xUtilsLoadingImage(imageView_TimesHead_Image, "http://app.example/" + minTimeJavaBean.getUserinfoJavaBean().getResult().getMemberdetail().getBackground());//头图

        adapter.setHeadLayout(view);
        // Adds the flattened, sorted items built in onCreatrData.
        adapter.addIteamData(minTimeJavaBean.getTimeByuidJavaBeenList());
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the full-size viewer on the clicked item's large pictures, starting at the
                // first one. The position is used directly as an index into the bean's item list.
                PictureConfig config = new PictureConfig.Builder()
                        .setListData(minTimeJavaBean.getTimeByuidJavaBeenList().get(position).getArray_bigpics())//内置图片的集合
                        .setPosition(0)//设置默认显示图片的位置
                        .setDownloadPath("pictureviewer")//图片下载到本地的路径
                        .needDownload(true)//是否需要下载图片
                        .setPlacrHolder(R.mipmap.mintime_loadartwork)//图片的占位图
                        .build();
                ImagePagerActivity.startActivity(MineTimeActivity.this, config);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates against the parent without attaching, so the RecyclerView can add the item
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_mine_times, parent,
                false);
        return new MineTimeActivity.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, TimeByuidJavaBean timeByuidJavaBean, int position) {
        MineTimeActivity.ViewHolder viewHolder = (MineTimeActivity.ViewHolder) holder;
        viewHolder.textView_TimeItem_Time.setText(timeByuidJavaBean.getRemark());//设置时间
        viewHolder.textView_TimeItem_Time.setVisibility(timeByuidJavaBean.isOne() ? View.VISIBLE : View.INVISIBLE);//设置时间
        viewHolder.imageView_TimeItem_RoundDot.setVisibility(timeByuidJavaBean.isOne() ? View.VISIBLE : View.INVISIBLE);//设置小圆点
        viewHolder.textView_TimeItem_Description.setText(timeByuidJavaBean.getDescription());//设置描述
        // Thumbnail rows hold three pictures each. With 5 small pictures, row 0 (more than 0) and
        // row 1 (more than 3) are visible and row 2 (more than 6) is gone.
        viewHolder.linearLayout_TimeItem_Line_0.setVisibility(timeByuidJavaBean.getArray_litpics().size() > 0 ? View.VISIBLE : View.GONE);
        viewHolder.linearLayout_TimeItem_Line_1.setVisibility(timeByuidJavaBean.getArray_litpics().size() > 3 ? View.VISIBLE : View.GONE);
        viewHolder.linearLayout_TimeItem_Line_2.setVisibility(timeByuidJavaBean.getArray_litpics().size() > 6 ? View.VISIBLE : View.GONE);

        // Rows are recycled, so every image view is set each time. Image views past the picture
        // count are made INVISIBLE, keeping their space in a visible row. With 5 pictures, views
        // 0–4 show images and views 5–8 stay blank.
        for (int i = 0; i < viewHolder.imageViewList.size(); i++) {
            if (i < timeByuidJavaBean.getArray_litpics().size()) {
                // Loads the small picture URL at the same index into the matching view.
                ImageUtils.display(viewHolder.imageViewList.get(i), timeByuidJavaBean.getArray_litpics().get(i), false);

                viewHolder.imageViewList.get(i).setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageViewList.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * xUtils binds this handler to these four ids once they have been injected from the title bar
     * and the header. Both publish buttons lead to the same dialog.
     */
    @Event({R.id.imageView_PublishTitle_Finish, R.id.imageView_TimesHead_Image, R.id.imageView_TimesHead_Publish,
            R.id.imageView_PublishTitle_Publish})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_PublishTitle_Finish:
                finish();
                break;
            case R.id.imageView_TimesHead_Publish:
            case R.id.imageView_PublishTitle_Publish:
                // Records a "Release" analytics event before showing the dialog.
                MobclickAgent.onEvent(getApplicationContext(), "Release");
                publishDialog();
                break;
            case R.id.imageView_TimesHead_Image:
                setBigPicture();
                break;
            default:
                break;


        }
    }

    /**
     * Shows a bottom sheet with camera, album and cancel options. Camera and album both start
     * MineTimePublishAntivity for KEY_MSG_THR and differ only in the PHOTO extra. Picking is left
     * to that screen.
     */
    private void publishDialog() {

        View myView = getLayoutInflater().inflate(R.layout.dialog_bottom_layout, null);
        final BottomDialog bottomDialog = new BottomDialog(this, R.style.dialog_custom);
        bottomDialog.setContentView(myView);

        Window window = bottomDialog.getWindow();
        // Clears the decor padding and sets full width and wrap height, so the sheet spans the
        // screen edge to edge at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParam = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParam.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParam.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.bottom_menu_animation);
        window.setAttributes(layoutParam);

        // Shown before the lookups below, which search the window's content for the option views.
        bottomDialog.show();

        TextView textView_Phone_Camera = window.findViewById(R.id.pick_photo_camera);
        textView_Phone_Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MobclickAgent.onEvent(getApplicationContext(), "SelectCamera");

                Intent intent = new Intent(MineTimeActivity.this, MineTimePublishAntivity.class);
                // 1024 here and 1025 for the album tell the publish screen which option was
                // chosen.
                intent.putExtra("PHOTO", 1024);
                // An OK result for this code makes onActivityResult reload the list.
                startActivityForResult(intent, KEY_MSG_THR);
                bottomDialog.dismiss();
            }
        });

        TextView textView_Photo_Album = window.findViewById(R.id.pick_photo_album);
        textView_Photo_Album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MobclickAgent.onEvent(getApplicationContext(), "ChooseAlbum");

                Intent intent = new Intent(MineTimeActivity.this, MineTimePublishAntivity.class);
                intent.putExtra("PHOTO", 1025);
                startActivityForResult(intent, KEY_MSG_THR);
                bottomDialog.dismiss();
            }
        });

        TextView textView_Photo_Cancel = window.findViewById(R.id.pick_photo_cancel);
        textView_Photo_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancel only logs an analytics event and closes the dialog.
                MobclickAgent.onEvent(getApplicationContext(), "Unselect");

                bottomDialog.dismiss();
            }
        });

    }

    //更新头图
    private void setBigPicture() {

        View myView = getLayoutInflater().inflate(R.layout.dialog_bottom_layout, null);
        final BottomDialog bottomDialog = new BottomDialog(this, R.style.dialog_custom);
        bottomDialog.setContentView(myView);

        Window window = bottomDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParam = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParam.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParam.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.bottom_menu_animation);
        window.setAttributes(layoutParam);

        bottomDialog.show();

        TextView textView_Phone_Camera = window.findViewById(R.id.pick_photo_camera);
        textView_Phone_Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The camera helper returns the URI it will write to. It is kept in imageUri
                // because the camera result case in onActivityResult crops from this field, not
                // from the returned intent. If null, the previous imageUri is left as it was.
                Uri cameraUri = UCropUtils.getCameraPicture(MineTimeActivity.this);
                if (cameraUri != null) {
                    imageUri = cameraUri;
                }
                bottomDialog.dismiss();
            }
        });

        TextView textView_Photo_Album = window.findViewById(R.id.pick_photo_album);
        textView_Photo_Album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //从相册选择图片
                UCropUtils.pickFromGallery(MineTimeActivity.this);

                bottomDialog.dismiss();
            }
        });

        TextView textView_Photo_Cancel = window.findViewById(R.id.pick_photo_cancel);
        textView_Photo_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bottomDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.e("JueYes", "MineTimeActivity onActivityResult requestCode = " + requestCode + "| resultCode = " + resultCode);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case KEY_MSG_ONE:
                    // No break here on purpose: after storing the gallery URI, the code falls into
                    // the camera case and crops that same imageUri.
                    imageUri = data.getData();
                case KEY_MSG_TWO:
                    // Crops whatever imageUri currently holds. For the camera, that is the URI
                    // saved in setBigPicture.
                    UCropUtils.startCropActivityHead(this, imageUri);
                    break;
                case KEY_MSG_THR:
                    // The publish screen returned OK, so the list is fetched again.
                    loadReapplication();
                    break;
                case KEY_MSG_SIN:
                    // The cropped file's URI replaces imageUri, so loadBigImage uploads the
                    // cropped picture.
                    imageUri = UCrop.getOutput(data);
                    headUrl = imageUri.toString();
                    // Shows the cropped picture at once, before the upload finishes. A failed
                    // upload leaves the new image displayed with only a toast.
                    ImageUtils.display(imageView_TimesHead_Image, headUrl, false);
                    // Falls into default, which only breaks.
                    loadBigImage(headUrl);
                default:
                    break;
            }
        }
    }

    //刷新小时光的数据
    private void loadReapplication() {

        //获取小时光的数据
        RequestParams params = new RequestParams("https://app.example//index.php?s=/api/littles/listlittletimeByuid/ ");
        // Uses the same cached user id as the initial load.
        params.addBodyParameter("uid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.e("JueYes", "MineTimeActivity loadReapplication onSuccess result = " + result);
                TimeByuidListJavaBean javaBean = JSON.parseObject(result, TimeByuidListJavaBean.class);
                Log.e("JueYes", "MineTimeActivity loadReapplication onSuccess javaBean = " + javaBean.toString());

                //状态正常时才刷新列表
                if (javaBean.getStatus() == 1) {

                    ArrayList<TimeByuidJavaBean> timeByuidJavaBeenList = new ArrayList<>();
                    ArrayList<TimeByuidListJavaBean.TimeByuidData> timeByuidDataList = javaBean.getData();

                    // Same flattening as onCreatrData: each item copies its group's remark and
                    // date.
                    for (int i = 0; i < timeByuidDataList.size(); i++) {
                        String remark = timeByuidDataList.get(i).getRemark();
                        String data = timeByuidDataList.get(i).getDate();
                        ArrayList<TimeByuidListJavaBean.TimeByuidData.TimeByuidList>
                                timeByuidList = timeByuidDataList.get(i).getList();
                        for (int j = 0; j < timeByuidList.size(); j++) {
                            TimeByuidJavaBean timeByuidJavaBean = new TimeByuidJavaBean();
                            timeByuidJavaBean.setId(timeByuidList.get(j).getId());
                            timeByuidJavaBean.setDescription(timeByuidList.get(j).getDescription());
                            timeByuidJavaBean.setPublishtime(timeByuidList.get(j).getPublishtime());
                            timeByuidJavaBean.setUid(timeByuidList.get(j).getUid());
                            timeByuidJavaBean.setArray_bigpics(timeByuidList.get(j).getArray_bigpics());
                            timeByuidJavaBean.setArray_litpics(timeByuidList.get(j).getArray_litpics());
                            timeByuidJavaBean.setDate(data);
                            timeByuidJavaBean.setRemark(remark);
                            timeByuidJavaBeenList.add(timeByuidJavaBean);

                        }
                    }

                    //将TimeByuidJavaBeenList重ID从大到小进行排列
                    Collections.sort(timeByuidJavaBeenList, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {

                            TimeByuidJavaBean first = (TimeByuidJavaBean) o1;
                            TimeByuidJavaBean second = (TimeByuidJavaBean) o2;
                            return second.getId().compareTo(first.getId());
                        }
                    });


                    String oneTime = "";

                    for (TimeByuidJavaBean timeByuidJavaBean : timeByuidJavaBeenList) {

                        // Same first-of-group flag as the first load, recomputed over the new
                        // order.
                        timeByuidJavaBean.setOne(!timeByuidJavaBean.getRemark().equals(oneTime));

                        oneTime = timeByuidJavaBean.getRemark();
                    }

                    // The field is updated first so that item clicks, which read this bean, index
                    // the new list.
                    minTimeJavaBean.setTimeByuidJavaBeenList(timeByuidJavaBeenList);
                    // Hands the new list to the adapter to replace the displayed items.
                    getRecyclerAdapter().updateIteamData(timeByuidJavaBeenList);

                }
            }

            // Failures and cancellation are ignored here, so the previous list stays on screen.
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

    /**
     * Uploads the picture at imageUri as the user's background. The headUrl parameter is only
     * logged; the file sent comes from the imageUri field.
     */
    private void loadBigImage(final String headUrl) {

        Log.e("JueYes", "MineTimeActivity loadBigImage headUrl = " + headUrl);

        RequestParams params = new RequestParams("https://app.example//index.php?s=/api/apiuser/postBackgroundByid");
        // Sends the user id as id, the image file as multipart form data, and the current token.
        params.addBodyParameter("id", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null));
        // Resolves imageUri to a file path. The request is built from the crop output set just
        // before this call.
        params.addBodyParameter("file", new File(UriUtils.getImageAbsolutePath(this, imageUri)), "multipart/form-data");
        params.addBodyParameter("token", UserinfoUtils.getToken());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("JueYes", "MineTimeActivity loadBigImage onSuccess result = " + result);
                // The response is read as generic JSON, and only a status of 1 counts as success.
                if (JSON.parseObject(result).getIntValue("status") != 1) {
                    Toast.makeText(getApplicationContext(), "图片修改失败,请重试!", Toast.LENGTH_SHORT).show();
                    return;
                }

                Toast.makeText(getApplicationContext(), "图片修改成功!", Toast.LENGTH_SHORT).show();

                //清除缓存的用户信息
                UserinfoUtils.removeUserInfo(getApplicationContext());

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("JueYes", "MineTimeActivity loadBigImage onError");
                // Network errors show the same failure toast as a non-1 status.
                Toast.makeText(getApplicationContext(), "图片修改失败,请重试!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success or error and only logs.
                Log.e("JueYes", "MineTimeActivity loadBigImage onFinished");
            }
        });
    }
}
