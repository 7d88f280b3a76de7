/*
 * A screen for posting a short text with up to nine images, which the user picks with the
 * PictureSelector camera or gallery screens. The intent extra decides which picker opens first.
 * Every picker result comes back under request code 188 and replaces localMediaList, which the
 * four-column grid then shows. Tapping the publish text checks that there is text and at least one
 * image, then uploads the images one at a time in list order and collects each server reply in
 * timePhoneList. After the last upload, publishContent posts the text and the collected picture
 * addresses. Each failure swaps the progress bar back for the publish text so the user can retry.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.adapter.GridImageAdapter;
import com.dalravia.concentriccircles.javabean.TimePhotoJavaBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.utils.BottomDialog;
import com.dalravia.concentriccircles.utils.FullyGridLayoutManager;
import com.dalravia.concentriccircles.utils.UserinfoUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements the grid adapter's add-picture callback, so tapping the grid's add cell opens the
 * camera/album bottom dialog.
 */
public class MineTimePublishAntivity extends BaseActivity implements GridImageAdapter.onAddPicClickListener {

    /**
     * Key of the int extra that onCreatrData reads to choose the first picker; callers put
     * SELECT_CAMERA or SELECT_ALBUM.
     */
    public static final String INTENT_SELECT = "PHOTO";
    public static final int SELECT_CAMERA = 1024;
    public static final int SELECT_ALBUM = 1025;
    /**
     * Default when the extra is absent; onCreatrData then shows a toast and finishes with
     * RESULT_CANCELED.
     */
    public static final int SELECT_ERROR = 1023;

    @ViewInject(R.id.recycler_MinTimePublish_Photo)
    RecyclerView recycler_MinTimePublish_Photo;
    @ViewInject(R.id.editText_MinTimePublish_Release)
    EditText editText_MinTimePublish_Release;

    //标题
    @ViewInject(R.id.progressBar_PublishTitle_Load)
    ProgressBar progressBar_PublishTitle_Load;
    @ViewInject(R.id.textView_PublishTitle_Refer)
    TextView textView_PublishTitle_Refer;
    @ViewInject(R.id.textView_PublishTitle_Title)
    TextView textView_PublishTitle_Title;
    /**
     * The current selection, shared by the grid adapter, both pickers (passed as selectionMedia)
     * and publishTime. onActivityResult replaces the whole list, so the adapter must be handed the
     * new object each time.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();
    private GridImageAdapter adapter;

    private BottomDialog bottomDialog;
    /**
     * Server replies for the images uploaded so far in one publish run, in the same order as
     * localMediaList because uploads run one after another.
     */
    private ArrayList<TimePhotoJavaBean.TimePhotoBean> timePhoneList;


    @Override
    public View onCreateTitleBar(Context context) {
        View title = View.inflate(context, R.layout.title_activity_refer, null);
        // Binds the title bar fields, including the progress bar and publish text that publishTime
        // toggles, and the click handler below; the setText calls need the fields bound first.
        x.view().inject(this, title);
        textView_PublishTitle_Title.setText("小时光");
        textView_PublishTitle_Refer.setText("发布");
        return title;
    }

    @Override
    public void onCreatrData(LoadDataCallback callback) {
        //从相册选择 拍照选择
        int select = getIntent().getIntExtra(INTENT_SELECT, SELECT_ERROR);
        switch (select) {
            case SELECT_CAMERA://相机
                openCamera();
                break;
            case SELECT_ALBUM://相册
                openAlbum();
                break;
            case SELECT_ERROR:
                Toast.makeText(getApplicationContext(), "异常 " + select, Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);//取消选定  不跳转   结束当前页
                finish();
                break;
        }
        // Every path reaches this line, including the one that has just called finish.
        callback.onLoadFinish(PageState.SUCCE);
    }

    @Override
    public View onCreatrPager(Context context, Object o) {
        View pager = View.inflate(context, R.layout.activity_mine_timepublish, null);
        // Binds the recycler view and the text field, which exist only in this content layout.
        x.view().inject(this, pager);
        //GirdView列表实现布局
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler_MinTimePublish_Photo.setLayoutManager(fullyGridLayoutManager);
        adapter = new GridImageAdapter(this, this);
        adapter.setList(localMediaList);
        // Nine matches maxSelectNum in both pickers, so the grid can hold every image a picker
        // returns.
        adapter.setSelectMax(9);
        recycler_MinTimePublish_Photo.setAdapter(adapter);
        return pager;
    }

    @Override
    public void onAddPicClick() {
        //添加图片
        selectImage();
    }

    //创建底部对话框
    private void selectImage() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_bottom_layout, null);
        // A new dialog is built on each call and stored in bottomDialog, so the listeners below
        // always dismiss the dialog that is showing.
        bottomDialog = new BottomDialog(this, R.style.dialog_custom);
        bottomDialog.setContentView(dialogView);
        Window window = bottomDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //窗口显示在底部
        window.setGravity(Gravity.BOTTOM);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗口
        window.setAttributes(lp);
        //设置窗口动画
        window.setWindowAnimations(R.style.bottom_menu_animation);
        bottomDialog.show();

        // The buttons are looked up through the dialog window that holds dialogView. Camera and
        // album open their picker and then dismiss; cancel only dismisses.
        final TextView pick_photo_camera = window.findViewById(R.id.pick_photo_camera);
        TextView pick_photo_album = window.findViewById(R.id.pick_photo_album);
        TextView pick_photo_cancel = window.findViewById(R.id.pick_photo_cancel);
        pick_photo_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                bottomDialog.dismiss();
            }
        });
        pick_photo_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
                bottomDialog.dismiss();
            }
        });
        pick_photo_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * Opens the camera in multi-select image mode with compression on and cropping off. The
     * current list goes in as the preselection, and the result arrives in onActivityResult under
     * code 188.
     */
    private void openCamera() {
        // 打开相机拍照
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 R.style.picture.white.style
                .maxSelectNum(9)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .compressGrade(3)// luban压缩档次，默认3档
                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(2)// 鲁班压缩
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(true) // 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false   true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .selectionMedia(localMediaList)//传入已选图片
                .previewEggs(false)//预览图片时是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .forResult(188);//结果回调onActivityResult code

    }

    /**
     * Opens the gallery with four images per row, the same nine-image cap and the same request
     * code 188, so one result branch serves both pickers.
     */
    private void openAlbum() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                .maxSelectNum(9)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .compressGrade(3)// luban压缩档次，默认3档
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(2)// 鲁班压缩
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false   true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .selectionMedia(localMediaList)//是否传入已选图片
                .forResult(188);//结果回调onActivityResult code
    }


    //返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker leaves the current list and grid as they
        // are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Both pickers use 188. The returned list replaces localMediaList instead of being
                // appended to it.
                case 188:
                    //图片、视频、音频选择结果回调
                    localMediaList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path(图片、视频、音频)的区别如下
                    // 1.media.getPath(); //为原图path
                    // 2.media.getCutPath();//为裁剪后path，需判断media.isCut();是否为true 注： 裁剪过的图才会有此path
                    // 3.media.getCompressPath();//为压缩后path，需判断media.isCompressed();是否为true 注： 压缩过的图才会有此path
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    adapter.setList(localMediaList);
                    // Needed because setList only swaps the data; the grid redraws only after this
                    // notification.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    /**
     * xUtils binds these clicks when the title bar is injected, covering the close image and the
     * publish text.
     */
    @Event(value = {R.id.imageView_PublishTitle_Finish, R.id.textView_PublishTitle_Refer})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_PublishTitle_Finish://取消选定  不跳转   结束当前页
                // Closing tells the caller that nothing was posted.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.textView_PublishTitle_Refer://发布
                // Records the analytics event "SendStep" before the checks run, so it counts taps
                // and not successful posts.
                MobclickAgent.onEvent(getApplicationContext(), "SendStep");
                publishTime();
                break;
        }
    }


    /**
     * 发布
     */
    public void publishTime() {
        //发布时显示加载进度
        textView_PublishTitle_Refer.setVisibility(View.GONE);
        // Loading state is shown before validation, so each branch that stops here must restore
        // both views.
        progressBar_PublishTitle_Load.setVisibility(View.VISIBLE);

        final String content = editText_MinTimePublish_Release.getText().toString();
        // Text is checked first; with empty text and no images, only the text message appears.
        if (content.isEmpty()) {
            Toast.makeText(getApplicationContext(), "您还没有添加说明哦!至少说点什么吧...", Toast.LENGTH_SHORT).show();
            textView_PublishTitle_Refer.setVisibility(View.VISIBLE);
            progressBar_PublishTitle_Load.setVisibility(View.GONE);
        } else if (localMediaList.size() < 1) {
            Toast.makeText(getApplicationContext(), "您还没有添加图片哦!至少添加一张图片...", Toast.LENGTH_SHORT).show();
            textView_PublishTitle_Refer.setVisibility(View.VISIBLE);
            progressBar_PublishTitle_Load.setVisibility(View.GONE);
        } else {
            // A fresh list on every run keeps a retry from adding replies twice.
            timePhoneList = new ArrayList<>();
            // The chain starts at index 0. With three images it uploads indexes 0, 1 and 2, then
            // calls publishContent.
            uploadPhoto(localMediaList, content, 0);//上传
        }
    }

    /**
     * @param localList 集合
     * @param content   说明文字
     * @param i         上传的集合的所在位置
     */
    //上传图片
    private void uploadPhoto(final List<LocalMedia> localList, final String content, final int i) {
        // Builds a multipart POST that carries only the image at index i, read from getPath.
        RequestParams Parames = new RequestParams("https://api.example//index.php?s=/api/littles/uploadimg");
        Parames.setMultipart(true);
        File file = new File(localList.get(i).getPath());
        // The file goes under the form field name "file.jpg".
        Parames.addBodyParameter("file.jpg", file, "multipart/form-data");

        // The request runs asynchronously, so this method returns at once and the callbacks below
        // drive the rest of the chain.
        x.http().post(Parames, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("PublishLog", "MineTimePublishAntivity uploadPhoto onSuccess result = " + s);
                //获取数据
                TimePhotoJavaBean timePhotoJavaBean = JSON.parseObject(s, TimePhotoJavaBean.class);
                Log.e("PublishLog", "MineTimePublishAntivity uploadPhoto onSuccess timePhotoJavaBean = " + timePhotoJavaBean.toString());
                // A status other than 1 ends the chain: later images are not sent, the server
                // message is shown and the publish text returns.
                if (timePhotoJavaBean.getStatus() != 1) {
                    Toast.makeText(getApplicationContext(), "一张图片上传失败:" + timePhotoJavaBean.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("PublishLog", "MineTimePublishAntivity uploadPhoto onSuccess 检测图片路径 Path = " + localList.get(i).getPath());
                    textView_PublishTitle_Refer.setVisibility(View.VISIBLE);
                    progressBar_PublishTitle_Load.setVisibility(View.GONE);
                } else {
                    //汇集好
                    timePhoneList.add(timePhotoJavaBean.getData());
                    //上传文字
                    if (i == localList.size() - 1) {
                        publishContent(content, timePhoneList);
                    } else {
                        //递归
                        uploadPhoto(localList, content, i + 1);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failure at any index stops the chain. Tapping publish again restarts from
                // index 0 with an empty timePhoneList.
                Log.e("PublishLog", "MineTimePublishAntivity uploadPhoto onError");
                Toast.makeText(getApplicationContext(), "图片上传失败,请重试!", Toast.LENGTH_SHORT).show();
                textView_PublishTitle_Refer.setVisibility(View.VISIBLE);
                progressBar_PublishTitle_Load.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                // Cancellation is only logged.
                Log.e("PublishLog", "MineTimePublishAntivity uploadPhoto onCancelled");
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel for each upload and only logs.
                Log.e("PublishLog", "MineTimePublishAntivity uploadPhoto onFinished");
            }

        });
    }

    /**
     * @param content        上传的文字
     * @param ContentPicUrls 图片的路径集合
     */
    //发布文字
    public void publishContent(String content, ArrayList<TimePhotoJavaBean.TimePhotoBean> ContentPicUrls) {
        // POSTs the user id, the text and one bigpics[] and one litpics[] entry per uploaded
        // image.
        RequestParams childParams = new RequestParams("https://api.example//index.php?s=/api/littles/addlittletime");
        // The user id comes from stored user info, with null as the fallback.
        String user_id = UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null);
        childParams.addBodyParameter("uid", user_id);
        childParams.addBodyParameter("description", content);
        // Both keys repeat once per image in the same loop, so entry k of each array belongs to
        // the k-th uploaded image.
        for (TimePhotoJavaBean.TimePhotoBean bean : ContentPicUrls) {
            childParams.addBodyParameter("bigpics[]", bean.getBigpicAndroid());
            childParams.addBodyParameter("litpics[]", bean.getThumbAndroid());
        }
        x.http().post(childParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The response body is only logged; RESULT_OK tells the caller the post went
                // through, and the screen closes.
                Log.e("PublishLog", "MineTimePublishAntivity publishContent onSuccess result = " + result);
                Toast.makeText(getApplicationContext(), "发布成功", Toast.LENGTH_SHORT).show();
                //结束当前页
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("PublishLog", "MineTimePublishAntivity publishContent onError");
                // Restoring the publish text allows a retry, which uploads all images again before
                // posting the text.
                Toast.makeText(getApplicationContext(), "发布失败,请重试!", Toast.LENGTH_SHORT).show();
                textView_PublishTitle_Refer.setVisibility(View.VISIBLE);
                progressBar_PublishTitle_Load.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                // Cancellation and completion are only logged here.
                Log.e("PublishLog", "MineTimePublishAntivity publishContent onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e("PublishLog", "MineTimePublishAntivity publishContent onFinished");
            }
        });
    }
}
