/*
 * Base screen for picking a text value, such as a school name, using a search box and a suggestion
 * list whose item type is ITEM_DATA. initialiseView reads KEY_TEXT and KEY_ID from the intent,
 * sets the layout and binds the views. A text watcher then keeps text in step with the box, shows
 * the confirm text only while it is non-empty, and passes each change to the subclass's search.
 * The list is placed in contentContainer by the AntViewManager built here. Tapping a row copies
 * its text into the box, which fires the watcher again. Subclasses provide search, the title,
 * cancel and confirm.
 */
package com.dalravia.concentriccircles.childinfo;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antAdapter.AntRecyclerAdapter;
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntRecyclerActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.antNestFrame.antNestManager.AntViewManager;
import com.dalravia.concentriccircles.utils.EmojiInputFilter;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public abstract class ChildOtherActivity<ITEM_DATA> extends AntRecyclerActivity {

    /**
     * KEY_TEXT carries the starting text in and, for the install subclasses, the chosen text back
     * out.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_TEXT = "text";

    @ViewInject(value = R.id.frameLayout_TitleActivity_Title)
    FrameLayout titleContainer;
    @ViewInject(value = R.id.editText_ChildOther_Edit)
    EditText editView;
    @ViewInject(value = R.id.frameLayout_ChildOther_Content)
    FrameLayout contentContainer;

    @ViewInject(value = R.id.imageView_PublishTitle_Finish)
    ImageView finishIcon;
    @ViewInject(value = R.id.textView_PublishTitle_Title)
    TextView titleView;
    @ViewInject(value = R.id.progressBar_PublishTitle_Load)
    ProgressBar loadingBar;
    @ViewInject(value = R.id.textView_PublishTitle_Refer)
    TextView referView;

    /**
     * Only set once installRecyclerAdapter is called, so users check it for null first.
     */
    AntRecyclerAdapter<ITEM_DATA, ChildOtherItemHolder> adapter;

    private String text;//设置孩子的学校或少年宫名称。
    /**
     * This is null when the launcher sets no KEY_ID, as the install launchers do.
     */
    private String itemId;

    @Override
    public void onAntItemClick(RecyclerView.ViewHolder holder, Object item, int position) {
        // A tapped row is picked: unchecked casts, the holder must come from createItemHolder and
        // the item must be an ITEM_DATA.
        ChildOtherItemHolder itemHolder = (ChildOtherItemHolder) holder;
        bindItem(itemHolder,(ITEM_DATA) item,position);
    }

    @Override
    public RecyclerView.ViewHolder onAntCreateViewHolder(ViewGroup parent, int layoutType) {
        // The base createItemHolder ignores layoutType, so every row inflates item_child_other
        // into the same holder type.
        return createItemHolder(parent,layoutType);
    }

    public void initData() {
        Intent intent = getIntent();
        text = intent.getStringExtra(KEY_TEXT);
        itemId = intent.getStringExtra(KEY_ID);
    }

    @Override
    public void initialiseView() {
        // initData must run first, so the starting text is ready before the box is bound and
        // filled.
        initData();
        setContentView(R.layout.activity_child_other);
        x.view().inject(this);

        if(text != null && !text.isEmpty()){
            // The starting text is set before the watcher is added, so it sends no search and
            // leaves confirm hidden.
            editView.setText(text);
        }

        InputFilter[] filters = {new EmojiInputFilter(getApplicationContext(),"不支持输入Emoji表情!"),
                new InputFilter.LengthFilter(10)};
        // Emoji filtering runs first, then input is capped at 10 characters.
        editView.setFilters(filters);
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // text is what getText returns, so subclass confirm methods and the stale-reply
                // checks always read the latest box content.
                text = editView.getText().toString();

                boolean isVisibility = text != null & !text.isEmpty();
                // Confirm is offered only while the box holds text; onAntTitle starts it hidden.
                referView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);

                // A search is sent for every edit, including one that empties the box.
                search(text);

            }
        });
    }

    @Override
    public View onAntTitle() {
        View titleView = View.inflate(getAntContext(), R.layout.title_activity_refer,null);
        x.view().inject(this,titleView);

        this.titleView.setText(getTitleText());
        referView.setText("确定");
        // Confirm stays hidden until the watcher sees text.
        referView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        return titleView;
    }

    @Override
    public void onAntCreate() {
        // The screen is marked as loaded straight away; the list fills only when a search reply
        // reaches the adapter.
        mAntViewManager.updateViewState(AntViewEnum.SUCCE);
    }

    public FrameLayout getTitleContainer() {
        return titleContainer;
    }

    @Override
    public AntViewManager initialiseAntViewMainager() {
        // The manager is given contentContainer, so the views it manages go into that frame rather
        // than the whole screen.
        return new AntViewManager(getAntContext(), this, contentContainer);
    }

    @Override
    public void installRecyclerView(RecyclerView view) {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getAntContext());
        view.setLayoutManager(manager);
    }

    @Override
    public void installRecyclerAdapter(AntRecyclerAdapter adapter) {
        // The adapter is kept so that subclass search replies can push new items into it.
        this.adapter = adapter;
    }

    public ChildOtherItemHolder createItemHolder(ViewGroup parent, int layoutType){
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_child_other, parent, false);
        return new ChildOtherItemHolder(itemView);
    }

    public void bindItem(ChildOtherItemHolder holder, ITEM_DATA itemData, int position){
        // This puts the tapped row's text into the box. The watcher then updates text, shows
        // confirm and searches again with that text.
        editView.setText(holder.textView.getText().toString());
    }

    @Event(value = {R.id.imageView_PublishTitle_Finish, R.id.textView_PublishTitle_Refer})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.imageView_PublishTitle_Finish:
                cancel();
                break;
            case R.id.textView_PublishTitle_Refer:
                confirm();
                break;
        }
    }

    public String getText(){
        return text;
    }

    public String getItemId(){
        return itemId;
    }

    public abstract  void search(String text);

    public abstract String getTitleText();

    public abstract void cancel();

    public abstract void confirm();

    /**
     * Holder for one suggestion row; the subclass bind methods fill its single TextView.
     */
    static class ChildOtherItemHolder extends RecyclerView.ViewHolder {
        @ViewInject(value = R.id.textView_ChildOtherItem_Text)
        TextView textView;

        ChildOtherItemHolder(View itemView) {
            super(itemView);
            // Injection binds textView from the row view as soon as the holder is built.
            x.view().inject(this,itemView);
        }
    }
}
