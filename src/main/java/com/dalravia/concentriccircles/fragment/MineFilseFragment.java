/*
 * Shows one child's profile card, built from a BabyData passed at creation, and opens its detailed
 * file screen on tap. newInstance copies the data into a serializable object in the arguments, and
 * onCreate reads it back. onCreatrData reports that object as loaded straight away, without a
 * request. onCreatrPager inflates the card, injects the views and the click handler, then fills in
 * name, sex and age.
 */
package com.dalravia.concentriccircles.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.MineFilseDetailedActivity;
import com.dalravia.concentriccircles.activity.MineFilesActivity;
import com.dalravia.concentriccircles.javabean.BabyDataSerializable;
import com.dalravia.concentriccircles.javabean.BabyListJavaBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MineFilseFragment extends BaseFragment<BabyDataSerializable> {

    public static final String BYNDLE_KEY = "BYNDLE_KEY";
    private BabyDataSerializable babyDataSerializable = null;

    @ViewInject(R.id.imageView_MineFilse_Sculpture)
    ImageView imageView_MineFilse_Sculpture;
    @ViewInject(R.id.textView_MineFilse_Name)
    TextView textView_MineFilse_Name;
    @ViewInject(R.id.textView_MineFilse_Sex)
    TextView textView_MineFilse_Sex;
    @ViewInject(R.id.textView_MineFilse_Age)
    TextView textView_MineFilse_Age;
    @ViewInject(R.id.cardView_MineFilse_CardView)
    CardView cardView_MineFilse_CardView;

    public MineFilseFragment() {

    }

    public static MineFilseFragment newInstance(BabyListJavaBean.BabyData babyData) {
        MineFilseFragment mineCollectFragment = new MineFilseFragment();
        // Each field is copied one by one into a Serializable object so it can sit in the
        // arguments bundle. A field added to BabyData is not carried over unless it is also copied
        // here.
        BabyDataSerializable babyDataSerializable = new BabyDataSerializable();
        babyDataSerializable.setId(babyData.getId());
        babyDataSerializable.setUserid(babyData.getUserid());
        babyDataSerializable.setSex(babyData.getSex());
        babyDataSerializable.setRealname(babyData.getRealname());
        babyDataSerializable.setBirthday(babyData.getBirthday());
        babyDataSerializable.setProvince(babyData.getProvince());
        babyDataSerializable.setArea(babyData.getArea());
        babyDataSerializable.setAge(babyData.getAge());
        babyDataSerializable.setWeight(babyData.getWeight());
        babyDataSerializable.setHeight(babyData.getHeight());
        babyDataSerializable.setHeadimgurl(babyData.getHeadimgurl());
        babyDataSerializable.setAddtime(babyData.getAddtime());
        babyDataSerializable.setProvinceid(babyData.getProvinceid());
        babyDataSerializable.setBirthdaystring(babyData.getBirthdaystring());

        Bundle bundle = new Bundle();
        bundle.putSerializable(BYNDLE_KEY, babyDataSerializable);
        mineCollectFragment.setArguments(bundle);
        return mineCollectFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs the arguments set by newInstance. With the bare constructor, getArguments is null
        // and this line throws.
        babyDataSerializable = (BabyDataSerializable) getArguments().getSerializable(BYNDLE_KEY);

        Log.e("DevTag", "MineFilseFragment onCreate babyData = " + babyDataSerializable.toString());
    }

    @Override
    public void onCreatrData(LoadDataCallback callback) {
        // No request is made: success is reported at once with the object read from the arguments.
        callback.onLoadFinish(PageState.SUCCE, babyDataSerializable);
    }

    @Override
    public View onCreatrPager(Context context, BabyDataSerializable pageData) {

        View view = View.inflate(context, R.layout.fragment_mine_filse, null);
        // Injection binds the annotated fields and the @Event click handler, so both stay unset
        // until this runs.
        x.view().inject(this, view);

        // The maximum elevation is eight times the current one, so a card at elevation 2 gets a
        // maximum of 16.
        cardView_MineFilse_CardView.setMaxCardElevation(cardView_MineFilse_CardView.getCardElevation() * 8);

        // The name comes from the stored field, while sex and age below come from pageData.
        textView_MineFilse_Name.setText(babyDataSerializable.getRealname());

        // Code "1" shows the male label, "2" the female label, and anything else not set. A null
        // sex throws on equals.
        String sex = pageData.getSex();
        if (sex.equals("1")) {
            textView_MineFilse_Sex.setText("男");
        } else if (sex.equals("2")) {
            textView_MineFilse_Sex.setText("女");
        } else {
            textView_MineFilse_Sex.setText("未设置");
        }

        // An empty age shows not set; otherwise the birthday string is displayed, not the age
        // value. A null age throws.
        textView_MineFilse_Age.setText(pageData.getAge().isEmpty() ? "未设置" : pageData.getBirthdaystring());

        return view;
    }

    public CardView getCardView() {
        return cardView_MineFilse_CardView;
    }

    /**
     * Bound by the injection in onCreatrPager, which lets the private method be called. It logs
     * the OpenFile analytics event, then opens the detail screen with mode 222 and this child's
     * id, asking for a result under REQUESTCODE_REVISE.
     */
    @Event(R.id.relativeLayout_MineFilse_Root)
    private void onClick(View view) {

        MobclickAgent.onEvent(getContext(),"OpenFile");

        Intent intentFound = new Intent(getActivity(), MineFilseDetailedActivity.class);
        intentFound.putExtra("MODEL", 222);
        intentFound.putExtra("BABYID", babyDataSerializable.getId());
        startActivityForResult(intentFound, MineFilesActivity.REQUESTCODE_REVISE);

    }
}
