/*
 * Shows the logged-in user's habits in a recycler page with a summary header, and lets the user
 * check in for the day, add a habit or open a habit's detail screen. onCreatrData checks login,
 * then fetches the habit list. Only when that list is non-empty does it fetch check-in data, copy
 * it into the same bean and report SUCCE. Each failure along the way reports ERROR. onCreaterIteam
 * fills the header and list from that bean, and onBindViewHolder draws each row. After the first
 * resume, each resume calls refreshData, which reruns the same load.
 */
package com.dalravia.concentriccircles.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.AddSleepStory;
import com.dalravia.concentriccircles.activity.LoginActivity;
import com.dalravia.concentriccircles.activity.StoryDayActivity;
import com.dalravia.concentriccircles.javabean.HabitHomeJavaBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.pagemanag.RecyclerAdapter;
import com.dalravia.concentriccircles.utils.RoundProgressBar;
import com.dalravia.concentriccircles.utils.UserinfoUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HabitFragment extends BaseRecyclerFragment<HabitHomeJavaBean, HabitHomeJavaBean.HabitBean.HabitListBean> {

    /**
     * Request codes for the login and add-habit screens; onActivityResult only logs them, so
     * neither drives a reload by itself.
     */
    private static final int RESULT_LOGIN = 111;
    private static final int RESULT_HABIT = 222;

    /**
     * These header fields are bound by x.view().inject in onCreaterIteam, so they point at
     * whichever header view was injected last.
     */
    @ViewInject(R.id.roundProgressBar_HabitHead_Schedule)
    RoundProgressBar roundProgressBar_HabitHead_Schedule;
    @ViewInject(R.id.tv_today_habit)
    TextView tv_today_habit;

    @ViewInject(R.id.tv_sign_days)
    TextView tv_sign_days;
    @ViewInject(R.id.tv_month_habit)
    TextView tv_month_habit;

    @ViewInject(R.id.ll_habit_sign)
    LinearLayout ll_habit_sign;
    @ViewInject(R.id.iv_sign_habit)
    ImageView iv_sign_habit;

    /**
     * Only ever set to false, so login() opens the login screen at most once per fragment
     * instance; the logged-out page's button opens it directly instead.
     */
    private boolean isToLogin = true;

    @Override
    public void onCreatrData(final LoadDataCallback callback) {
        // Records an analytics event each time a load starts, including the reloads from
        // refreshData.
        MobclickAgent.onEvent(getContext(), "HabitPager");//友盟统计
        // When nobody is logged in, the page is put into the logged-out state before the login
        // screen is opened, and no request is made.
        if (!UserinfoUtils.isUserLogin()) {
            Toast.makeText(getContext(), "请先登录...", Toast.LENGTH_SHORT).show();
            callback.onLoadFinish(PageState.UNLIN);
            login();
        } else {
            RequestParams params = new RequestParams("https://app-server.example//index.php?s=/api/habits/getHabitByuid/");
            // The uid comes from stored user info with a null default; the check-in request below
            // reads it the same way.
            params.addBodyParameter("uid", UserinfoUtils.getUserinfo(getContext(), UserinfoUtils.Userinfo.USERID, null));
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(final String result) {
                    Log.e("HabitDebug", "HabitFragment onCreatrData onSuccess result = " + result);
                    final HabitHomeJavaBean javaBean = JSON.parseObject(result, HabitHomeJavaBean.class);
                    Log.e("HabitDebug", "HabitFragment onCreatrData onSuccess javaBean = " + javaBean.toString());
                    // A status other than 1 counts as a failed load; a null or empty list gives
                    // the empty page and skips the second request.
                    if (javaBean.getStatus() != 1) {
                        callback.onLoadFinish(PageState.ERROR);
                    } else if (javaBean.getData().getList() == null || javaBean.getData().getList().size() < 1) {
                        callback.onLoadFinish(PageState.EMPTY);
                    } else {
                        // The check-in request is nested inside the list callback, so SUCCE is
                        // reported only after both responses arrive and the bean carries both sets
                        // of data.
                        RequestParams params = new RequestParams("https://app-server.example//index.php?s=/api/habits/getSignin");
                        params.addBodyParameter("uid", UserinfoUtils.getUserinfo(getContext(), UserinfoUtils.Userinfo.USERID, null));
                        x.http().get(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Log.e("HabitDebug", "获取到的签到数据 = " + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // Missing status, data, id, title, sign_done or if_done throws
                                    // JSONException, which the catch below turns into ERROR.
                                    int status = jsonObject.getInt("status");
                                    if (status == 1) {
                                        jsonObject.getJSONObject("data").getString("id");
                                        jsonObject.getJSONObject("data").getString("title");
                                        int sign_in_sign_done = jsonObject.getJSONObject("data").getInt("sign_done");
                                        int sign_if_done = jsonObject.getJSONObject("data").getInt("if_done");

                                        Log.e("HabitDebug", "获取到的签到天数= " + sign_in_sign_done);
                                        // The check-in day count and done flag are copied onto the
                                        // habit bean, because onCreaterIteam reads them from that
                                        // bean and not from this response.
                                        javaBean.setSign_done(sign_in_sign_done);
                                        javaBean.setSign_if_done(sign_if_done);


                                        callback.onLoadFinish(PageState.SUCCE, javaBean);
                                    } else {
                                        callback.onLoadFinish(PageState.ERROR);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callback.onLoadFinish(PageState.ERROR);
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                Log.e("HabitDebug", "获取到的签到数据 = 出错啦....");
                                callback.onLoadFinish(PageState.ERROR);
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

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A network error on the list request reports ERROR, and the check-in request
                    // is never sent.
                    callback.onLoadFinish(PageState.ERROR);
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

    @Override
    public void onCreaterIteam(RecyclerAdapter<HabitHomeJavaBean.HabitBean.HabitListBean> recyclerAdapter, final HabitHomeJavaBean habitHomeJavaBean) {
        // The existing header is reused on later calls, such as refreshes; it is inflated only the
        // first time.
        View view = recyclerAdapter.getHeaderView() != null ? recyclerAdapter.getHeaderView() : View.inflate(getContext(), R.layout.head_habit, null);
        // Injection rebinds the @ViewInject header fields to this view, so the setText calls below
        // reach the header being installed.
        x.view().inject(this, view);
        Log.e("HabitDebug", "HabitFragment onCreaterIteam 今日习惯:" + habitHomeJavaBean.getData().getOther().getToday());
        Log.e("HabitDebug", "HabitFragment onCreaterIteam 本月习惯:" + habitHomeJavaBean.getData().getOther().getMonth());
        tv_today_habit.setText(habitHomeJavaBean.getData().getOther().getToday() + "");
        tv_month_habit.setText(habitHomeJavaBean.getData().getOther().getMonth() + "");

        //进度百分比
        roundProgressBar_HabitHead_Schedule.setProgress((int) (habitHomeJavaBean.getData().getOther().getFinish() * 100));
        //连续签到天数
        tv_sign_days.setText("签到" + habitHomeJavaBean.getSign_done() + "天");
        //连续签到是否完成
        if (habitHomeJavaBean.getSign_if_done() == 1) {
            iv_sign_habit.setImageResource(R.mipmap.habit_sign_in);
        }

        // The header is installed before the list data is handed over, and the click listener is
        // replaced on each call so it reads from the newest bean.
        recyclerAdapter.setHeadLayout(view);
        recyclerAdapter.updateIteamData(habitHomeJavaBean.getData().getList());
        recyclerAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MobclickAgent.onEvent(getContext(), "ViewHabitDetails");//友盟统计
                Intent intent = new Intent();
                intent.setClass(getContext(), StoryDayActivity.class);
                Bundle bundle = new Bundle();
                // Each extra is read from the item at the clicked position in the list of the bean
                // captured by this listener.
                bundle.putString("Alarm", habitHomeJavaBean.getData().getList().get(position).getAlarm());
                bundle.putString("Begintime", habitHomeJavaBean.getData().getList().get(position).getBegintime());
                bundle.putString("Endtime", habitHomeJavaBean.getData().getList().get(position).getEndtime());
                bundle.putString("Habitid", habitHomeJavaBean.getData().getList().get(position).getHabitid());
                bundle.putString("HabitTitle", habitHomeJavaBean.getData().getList().get(position).getHabitTitle());
                bundle.putString("Uid", habitHomeJavaBean.getData().getList().get(position).getUid());
                // The done-day count is passed as a string, joined with an empty string, like the
                // other extras.
                bundle.putString("habit_done", habitHomeJavaBean.getData().getList().get(position).getHabitDone() + "");
                bundle.putString("weeks", habitHomeJavaBean.getData().getList().get(position).getWeeks());
                bundle.putString("id", habitHomeJavaBean.getData().getList().get(position).getId());
                intent.putExtras(bundle);
                // This request code has no constant, and onActivityResult only logs it; returning
                // from the detail screen reloads only through onResume.
                startActivityForResult(intent, 333);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_habit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, HabitHomeJavaBean.HabitBean.HabitListBean habitListBean, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.textView_HabitItem_Name.setText(habitListBean.getHabitTitle());
        viewHolder.textView_HabitItem_Explain.setText("有" + habitListBean.getHabitCommon() + "个用户与你同在");
        // A completion ratio is turned into a percentage the same way as in the header, e.g. 0.5
        // gives 50.
        viewHolder.roundProgressBar_HabitItem_Schedule.setProgress((int) (habitListBean.getHabit_done_bili() * 100));
        viewHolder.roundProgressBar_HabitItem_Schedule.setTextSize(0);
        viewHolder.roundProgressBar_HabitItem_Schedule.setText(habitListBean.getHabitDone() + "天");
    }

    @Override
    public View installEmptyPager(Context context) {
        View view = View.inflate(getContext(), R.layout.page_habitfragment_empty, null);
        // Injection binds this fragment's @Event handler to the add-habit view on the empty page.
        x.view().inject(this, view);
        return view;
    }

    @Override
    public View installUnlinkPager(Context context) {
        View view = View.inflate(getContext(), R.layout.page_habitfragment_unlink, null);
        // Binding this page lets its login button reach the textView_HabitUnlink_Load case of
        // onClick.
        x.view().inject(this, view);
        return view;
    }

    @Event({R.id.linearLayout_HabitHead_AddNewCard,
            R.id.textView_HabitUnlink_Load,
            R.id.textView_HabitEmpty_AddHabit,
            R.id.roundProgressBar_HabitHead_Schedule,
            R.id.ll_habit_sign})
    private void onClick(View view) {
        // The progress ring only shows a toast, the add-habit views in the header and on the empty
        // page share one path, and the logged-out page's button skips the isToLogin guard.
        switch (view.getId()) {
            case R.id.roundProgressBar_HabitHead_Schedule:
                //TODO 缺少刷新数据的方式
                Toast.makeText(getContext(), "刷新进度", Toast.LENGTH_SHORT).show();
                break;
            case R.id.linearLayout_HabitHead_AddNewCard:
            case R.id.textView_HabitEmpty_AddHabit:
                MobclickAgent.onEvent(getContext(), "CreateHabit");//友盟统计
                addHabits();
                break;
            case R.id.ll_habit_sign:
                mySignIn();
                break;
            case R.id.textView_HabitUnlink_Load:
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), RESULT_LOGIN);
                break;
            default:
                break;
        }
    }

    private void mySignIn() {
        // Posts the check-in and shows the server's msg field as a toast; a reply that is not
        // JSON, or has no msg, is only logged as a stack trace.
        RequestParams params = new RequestParams("https://app-server.example/index.php?s=/api/habits/record_signin");
        params.addBodyParameter("uid", UserinfoUtils.getUserinfo(getContext(), UserinfoUtils.Userinfo.USERID, null));
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("HHHHHHH", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors on check-in are ignored, so the user gets no toast.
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

    private void addHabits() {
        Intent intent = new Intent(getContext(), AddSleepStory.class);
        startActivityForResult(intent, RESULT_HABIT);
    }

    private void login() {
        if (isToLogin) {
            isToLogin = false;
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), RESULT_LOGIN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs here; returning from any launched screen reloads data through onResume.
        Log.e("HabitDebug", "requestCode = " + requestCode + "; resultCode = " + resultCode);
    }

    /**
     * Marks the first resume so that it does not start a second load alongside the initial one.
     */
    private boolean isOneResume = true;

    @Override
    public void onResume() {
        super.onResume();
        Log.e("HabitDebug", "HabitFragment onResume isOneResume = " + isOneResume);
        // The first resume is skipped and every later one reloads, e.g. after returning from
        // login, add-habit or detail screens.
        if (isOneResume) {
            isOneResume = false;
        } else {
            refreshData();
        }
    }

    private void refreshData() {
        if (!UserinfoUtils.isUserLogin()) {
            Toast.makeText(getContext(), "请先登录...", Toast.LENGTH_SHORT).show();
            // Same logged-out handling as onCreatrData, applied straight to this fragment's page
            // state.
            onLoadFinish(PageState.UNLIN);
            login();
        } else {
            // The page is set to loading before the request starts, so the old content is not left
            // in place while it runs.
            onLoadFinish(PageState.LOADS);
            //与首次加载相同, 连同签到数据; 页面已建好时重建列表和头部
            onCreatrData(new LoadDataCallback<HabitHomeJavaBean>() {
                @Override
                public void onLoadFinish(PageState pageState) {
                    HabitFragment.this.onLoadFinish(pageState);
                }

                @Override
                public void onLoadFinish(PageState pageState, HabitHomeJavaBean javaBean) {
                    // The page's existence is checked before the result is passed on, so the
                    // header and list are rebuilt only when the page was there before this load.
                    boolean hasPager = getPagerView() != null;
                    HabitFragment.this.onLoadFinish(pageState, javaBean);
                    if (hasPager) {
                        // Rebuilds the header and list from the new bean, reusing the existing
                        // header view.
                        onCreaterIteam(getRecyclerAdapter(), javaBean);
                    }
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.textView_HabitItem_Name)
        TextView textView_HabitItem_Name;
        @ViewInject(R.id.textView_HabitItem_Explain)
        TextView textView_HabitItem_Explain;
        @ViewInject(R.id.roundProgressBar_HabitItem_Schedule)
        RoundProgressBar roundProgressBar_HabitItem_Schedule;

        ViewHolder(View itemView) {
            super(itemView);
            // Binds this row's name, explanation and progress views from the inflated item layout.
            x.view().inject(this, itemView);
        }
    }
}
