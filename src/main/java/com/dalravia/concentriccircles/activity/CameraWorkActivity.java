/*
 * Lists photography-tip articles in a vertical list and opens the tapped one in ArticleActivity.
 * onAntCreate puts the view into the loading state and posts a request with cid 37. The parsed
 * bean is stored in cameraWorkJavaBean, and the view state is switched to success or empty.
 * installRecyclerAdapter reads that stored list, so it needs a successful load to have set the
 * field first. Each row shows the item's cover and title.
 */
package com.dalravia.concentriccircles.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antAdapter.AntRecyclerAdapter;
import com.dalravia.concentriccircles.antNestFrame.antCallback.antDataCallback.AntDataPostCallback;
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntRecyclerActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.javabean.CameraWorkJavaBean;
import com.dalravia.concentriccircles.utils.ImageUtils;

import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 摄影技巧
 */
public class CameraWorkActivity extends AntRecyclerActivity<CameraWorkJavaBean.CameraWork, CameraWorkActivity.CameraWorkViewHolder> {

    /**
     * Injected in onAntTitle from the return-title layout.
     */
    @ViewInject(R.id.textView_ReturnTitle_Title)
    TextView textView_ReturnTitle_Title;

    /**
     * Set only in the success branch of the load callback and null until then.
     */
    private CameraWorkJavaBean cameraWorkJavaBean;//数据源

    /**
     * Holds the cover and title views of one item_find row, injected once when the holder is
     * created and reused on every bind.
     */
    static class CameraWorkViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.imageView_FindItem_Image)
        ImageView imageView_FindItem_Image;//封面

        @ViewInject(R.id.textView_FindItem_Title)
        TextView textView_FindItem_Title;//标题

        CameraWorkViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }

    @Override
    public View onAntTitle() {
        View view = View.inflate(getAntContext(), R.layout.title_activity_return, null);
        x.view().inject(this, view);
        textView_ReturnTitle_Title.setText("摄影技巧");
        return view;
    }

    @Override
    public void onAntCreate() {
        mAntViewManager.updateViewState(AntViewEnum.LOADS);//更新状态
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("cid", "37");
        mAntDataManager.onAntLoad(0, "https://server.example//index.php?s=/api/apinews/articleByCid/",
                parameter, CameraWorkJavaBean.class, new AntDataPostCallback<CameraWorkJavaBean>() {
                    @Override
                    public void onAntDataAnalyzeSuuccess(int tag, CameraWorkJavaBean javaBean) {
                        // Failure is reported only when both parts hold: status is not 1 and the
                        // list is empty. Status 0 with one item, or status 1 with no items, both
                        // take the success branch.
                        if (javaBean.getStatus() != 1 && javaBean.getList().size() < 1) {
                            Toast.makeText(getAntContext(),"数据获取失败!", Toast.LENGTH_SHORT).show();
                            mAntViewManager.updateViewState(AntViewEnum.EMPTY);
                        } else {
                            cameraWorkJavaBean = javaBean;
                            mAntViewManager.updateViewState(AntViewEnum.SUCCE);
                        }
                    }
                });
    }

    @Override
    public void installRecyclerView(RecyclerView recyclerView) {
        // A plain LinearLayoutManager lays the items out in a single vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(getAntContext()));
    }

    @Override
    public void installRecyclerAdapter(AntRecyclerAdapter<CameraWorkJavaBean.CameraWork, CameraWorkViewHolder> recyclerAdapter) {
        // Reads the bean stored by the load callback.
        recyclerAdapter.addItemData(cameraWorkJavaBean.getList());
    }

    @Override
    public CameraWorkViewHolder onAntCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, because the RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find, parent, false);
        return new CameraWorkViewHolder(view);
    }

    @Override
    public void onAntBindViewHolder(CameraWorkViewHolder holder, CameraWorkJavaBean.CameraWork data, int position) {
        ImageUtils.xUtilsLoadingImage(holder.imageView_FindItem_Image, data.getLitpic());
        holder.textView_FindItem_Title.setText(data.getTitle());
    }

    @Override
    public void onAntItemClick(CameraWorkViewHolder holder, CameraWorkJavaBean.CameraWork data, int position) {
        // Only the item's id is handed to ArticleActivity.startArticleActivity.
        ArticleActivity.startArticleActivity(this, data.getId());
    }

    @Event({R.id.imageView_ReturnTitle_Finish})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_ReturnTitle_Finish:
                this.finish();
                break;
        }
    }

}
