/*
 * Edits the short profile text saved as "maxim": free text of at most 30 characters with emoji
 * blocked. The screen pre-fills from oldData and shows an "n/30" counter. After each edit it
 * refreshes the counter and the confirm button, and getValue returns the current text.
 */
package com.dalravia.concentriccircles.userinfo;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.utils.EmojiInputFilter;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserReviseMaximActivity extends UserReviseActivity {

    @ViewInject(R.id.editText_UserRevise_Maxim)
    EditText maximEdit;

    @ViewInject(R.id.textView_UserRevise_MaximNumber)
    TextView numberView;

    @Override
    public String getTitleText() {
        return "个人简介";
    }

    @Override
    public View installSuccView(Context context) {
        View view = View.inflate(context, R.layout.activity_userrevise_maxim, null);
        x.view().inject(this, view);

        maximEdit.setText(oldData);
        // Counted from the field after setText, so a null oldData gives "0/30".
        numberView.setText(maximEdit.getText().length() + "/30");
        // The filters are set after setText, so they apply to later input, not to the pre-filled
        // text; the LengthFilter cap of 30 matches the counter's denominator.
        maximEdit.setFilters(new InputFilter[]{new EmojiInputFilter(getApplicationContext(), "不支持输入Emoji表情!"), new InputFilter.LengthFilter(30)});
        // The watcher is added after the pre-fill, so setting oldData does not call
        // updateReferVisibility; confirm stays hidden until the user edits.
        maximEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the whole field rather than the Editable argument, so the counter and the
                // confirm check use the full current text.
                String content = maximEdit.getText().toString();
                numberView.setText(content.length() + "/30");
                updateReferVisibility(content);
            }
        });

        return view;
    }

    @Override
    public String getValue() {
        return maximEdit.getText().toString();
    }

    @Override
    public String getKey() {
        return "maxim";
    }

}
