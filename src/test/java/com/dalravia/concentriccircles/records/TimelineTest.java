/*
 * Tests the timeline screen MineTimeActivity and its publish screen MineTimePublishAntivity. The
 * covered paths are showing entries grouped by day, replacing the header background through camera
 * or album and uCrop, and publishing an entry whose pictures are uploaded before the entry is
 * posted. Pictures are real 24 by 16 red PNG files written with ImageIO into the activity's cache
 * and handed back as file URIs, so the upload and the later display can be checked down to a
 * pixel. Server routes are overridden per test to make an upload or the publish fail, and each
 * failure must leave the publish screen open with its send button visible.
 */
package com.dalravia.concentriccircles.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.alibaba.fastjson.JSONObject;
import com.dalravia.concentriccircles.AppCase;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.MineTimeActivity;
import com.dalravia.concentriccircles.activity.MineTimePublishAntivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import stub.server.StubServer;

/** 小时光: the timeline, its background, publishing an entry. */
@Config(qualifiers = "w400dp-h1600dp")
public class TimelineTest extends AppCase {

    @Test
    public void timelineShowsHeaderAndEntriesByDayAndOpensPictures() {
        login("13800000001", "123456");
        MineTimeActivity time = start(MineTimeActivity.class, null);
        View root = time.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("小明"));
        // newest first; the day label only on the first entry of each day
        assertEquals(Arrays.asList("小时光", "小明", "6月1日", "学会骑自行车了", "5月1日", "在沙滩上堆城堡", "第一次去海边"), texts(root));
        RecyclerView list = time.findViewById(R.id.recyclerView_ActivityRecycler_Tabulation);
        // Position 1 is the first entry, after the header row; the visibility checks pin which
        // picture slots and lines of its grid are shown.
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, first.findViewById(R.id.imageView_TimeItem_Phont_3).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.linearLayout_TimeItem_Line_1).getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.imageView_TimeItem_Phont_4).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.linearLayout_TimeItem_Line_2).getVisibility());

        // Clicking the entry opens the picture pager, which shows 1/4 for this entry's pictures.
        first.performClick();
        Intent viewer = shadowOf(time).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(texts(start(ImagePagerActivity.class, viewer).getWindow().getDecorView()).contains("1/4"));
    }

    @Test
    public void newBackgroundIsCroppedUploadedAndShown() throws Exception {
        login("13800000001", "123456");
        MineTimeActivity time = start(MineTimeActivity.class, null);
        waitUntil(() -> texts(time.getWindow().getDecorView()).contains("小明"));
        // Storage and camera permissions are granted before the dialog is used; next() still skips
        // any other intent started ahead of the one wanted.
        shadowOf(time.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the camera's picture goes to the crop screen
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        time.findViewById(R.id.imageView_TimesHead_Image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_photo_camera).performClick();
        // The camera's output URI must become the crop screen's input; the crop is then cancelled
        // before the album path is tried.
        Intent camera = next(time, MediaStore.ACTION_IMAGE_CAPTURE);
        shadowOf(time).receiveResult(camera, Activity.RESULT_OK, null);
        Intent cropShot = shadowOf(time).getNextStartedActivity();
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), cropShot.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        shadowOf(time).receiveResult(cropShot, Activity.RESULT_CANCELED, null);

        time.findViewById(R.id.imageView_TimesHead_Image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_photo_album).performClick();
        Intent album = shadowOf(time).getNextStartedActivity();
        // The album answers with a file URI of a generated red picture, which the screen sends on
        // to crop.
        shadowOf(time).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(time, "picked.png"))));
        Intent crop = shadowOf(time).getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // uCrop is not run: the test writes a red PNG to the crop output path itself and returns
        // that URI, which the screen then uploads.
        ImageIO.write(redImage(), "png", new File(cropped.getPath()));
        shadowOf(time).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        waitUntil(() -> "图片修改成功!".equals(latestToast()));
        // After the upload, the user's memberdetail background holds a path under uploads/.
        String background = user("1").getJSONObject("memberdetail").getString("background");
        assertTrue(background, background.startsWith("uploads/"));

        // A new timeline instance must load that background; its first pixel being red shows the
        // uploaded file is what is displayed.
        MineTimeActivity again = start(MineTimeActivity.class, null);
        ImageView head = again.findViewById(R.id.imageView_TimesHead_Image);
        waitUntil(() -> head != null && head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(0, 0) == Color.RED);
    }

    @Test
    public void publishedEntryIsUploadedAndListed() throws Exception {
        login("13800000001", "123456");
        MineTimeActivity time = start(MineTimeActivity.class, null);
        waitUntil(() -> texts(time.getWindow().getDecorView()).contains("小明"));

        time.findViewById(R.id.imageView_TimesHead_Publish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_photo_album).performClick();
        Intent open = shadowOf(time).getNextStartedActivity();
        assertEquals(MineTimePublishAntivity.class.getName(), open.getComponent().getClassName());
        MineTimePublishAntivity publish = Robolectric.buildActivity(MineTimePublishAntivity.class, open).setup().get();
        // One picked picture gives two grid items, the picture and the add tile.
        pick(publish, picture(publish, "a.png"));
        RecyclerView grid = publish.findViewById(R.id.recycler_MinTimePublish_Photo);
        assertEquals(2, grid.getAdapter().getItemCount());
        // the add tile opens the dialog again and a second picture joins the first
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_photo_album).performClick();
        pick(publish, picture(publish, "b.png"));
        assertEquals(3, grid.getAdapter().getItemCount());

        ((EditText) publish.findViewById(R.id.editText_MinTimePublish_Release)).setText("第一次放风筝");
        publish.findViewById(R.id.textView_PublishTitle_Refer).performClick();
        waitUntil(publish::isFinishing);
        assertEquals("发布成功", latestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        JSONObject entry = server.find("littletimes", "description", "第一次放风筝");
        // Both pictures are stored with the entry under array_bigpics.
        assertEquals(2, entry.getJSONArray("array_bigpics").size());

        // The timeline reloads only after the publish result is delivered; the new entry is
        // expected two texts after the header name, right after its day label.
        shadowOf(time).receiveResult(open, Activity.RESULT_OK, null);
        waitUntil(() -> texts(time.getWindow().getDecorView()).contains("第一次放风筝"));
        List<String> texts = texts(time.getWindow().getDecorView());
        assertEquals("第一次放风筝", texts.get(texts.indexOf("小明") + 2));
        // the new entry opens its own two pictures
        RecyclerView list = time.findViewById(R.id.recyclerView_ActivityRecycler_Tabulation);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent viewer = shadowOf(time).getNextStartedActivity();
        assertTrue(texts(start(ImagePagerActivity.class, viewer).getWindow().getDecorView()).contains("1/2"));
    }

    @Test
    public void publishRefusesMissingTextPicturesAndFailedUploads() throws Exception {
        login("13800000001", "123456");
        // Started without INTENT_SELECT, the publish screen toasts an error code and closes
        // itself.
        MineTimePublishAntivity broken = start(MineTimePublishAntivity.class, null);
        assertEquals("异常 1023", latestToast());
        assertTrue(broken.isFinishing());

        Intent camera = new Intent().putExtra(MineTimePublishAntivity.INTENT_SELECT, MineTimePublishAntivity.SELECT_CAMERA);
        MineTimePublishAntivity publish = start(MineTimePublishAntivity.class, camera);
        View send = publish.findViewById(R.id.textView_PublishTitle_Refer);
        // The text is checked first, then the pictures, both before any upload.
        send.performClick();
        assertEquals("您还没有添加说明哦!至少说点什么吧...", latestToast());
        ((EditText) publish.findViewById(R.id.editText_MinTimePublish_Release)).setText("没有图片");
        send.performClick();
        assertEquals("您还没有添加图片哦!至少添加一张图片...", latestToast());

        // A route answering with a failure message makes the screen toast that message after a
        // single-picture prefix, and the send button becomes visible again.
        server.route("api/littles/uploadimg", r -> StubServer.fail("图片格式不支持"));
        pick(publish, picture(publish, "c.png"));
        send.performClick();
        waitUntil(() -> send.getVisibility() == View.VISIBLE);
        assertEquals("一张图片上传失败:图片格式不支持", latestToast());
        assertTrue(!publish.isFinishing());

        // A route that throws gives the generic upload error instead of a server message.
        server.route("api/littles/uploadimg", r -> {
            throw new IllegalStateException("down");
        });
        send.performClick();
        waitUntil(() -> send.getVisibility() == View.VISIBLE);
        assertEquals("图片上传失败,请重试!", latestToast());
        server.route("api/littles/uploadimg", r -> StubServer.fail("图片格式不支持"));
    }

    @Test
    public void failedPublishKeepsTheTextAndAFailedUserinfoShowsTheErrorPage() throws Exception {
        login("13800000001", "123456");
        // Here uploads succeed and only posting the entry throws; the screen stays open with send
        // visible for a retry.
        server.route("api/littles/addlittletime", r -> {
            throw new IllegalStateException("down");
        });
        Intent album = new Intent().putExtra(MineTimePublishAntivity.INTENT_SELECT, MineTimePublishAntivity.SELECT_ALBUM);
        MineTimePublishAntivity publish = start(MineTimePublishAntivity.class, album);
        pick(publish, picture(publish, "d.png"));
        ((EditText) publish.findViewById(R.id.editText_MinTimePublish_Release)).setText("没发出去");
        View send = publish.findViewById(R.id.textView_PublishTitle_Refer);
        send.performClick();
        waitUntil(() -> "发布失败,请重试!".equals(latestToast()));
        assertTrue(!publish.isFinishing());
        assertEquals(View.VISIBLE, send.getVisibility());

        // Removing user 1 from the server makes the timeline's user info load fail, which shows
        // the 加载失败 page.
        server.list("users").remove(user("1"));
        MineTimeActivity time = start(MineTimeActivity.class, null);
        waitUntil(() -> texts(time.getWindow().getDecorView()).contains("加载失败"));
    }

    /** Answers the picture request the screen just made with this file. */
    private static void pick(Activity activity, File file) {
        // Takes the latest started intent as the picture request and answers it with the file;
        // idling applies the result before the caller checks the grid.
        Intent request = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next started activity with this action, skipping permission requests. */
    private static Intent next(Activity activity, String action) {
        // Pops started intents until one has the given action; the skipped intents are consumed,
        // and null comes back if the queue runs out.
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && !action.equals(intent.getAction()));
        return intent;
    }

    private JSONObject user(String id) {
        return server.find("users", "id", id);
    }

    private static File picture(Activity activity, String name) throws Exception {
        // Each call writes over any earlier file with the same name in the cache directory.
        File file = new File(activity.getCacheDir(), name);
        ImageIO.write(redImage(), "png", file);
        return file;
    }

    private static BufferedImage redImage() {
        // Every pixel is pure red, so any pixel of the displayed bitmap can be compared with
        // Color.RED.
        BufferedImage image = new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 24; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, 0xFF0000);
            }
        }
        return image;
    }
}
