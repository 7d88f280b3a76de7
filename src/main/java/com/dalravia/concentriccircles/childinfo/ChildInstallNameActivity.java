/*
 * Name entry screen that returns whatever text is in nameInput when the user confirms.
 * installSuccView fills the field from oldData, then filters emoji and caps input at 10
 * characters. A text watcher keeps countView showing the current length as "n/10".
 */
package com.dalravia.concentriccircles.childinfo;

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

public class ChildInstallNameActivity extends ChildInstallActivity {
    @ViewInject(value = R.id.editText_ChildInstall_Name)
    EditText nameInput;
    @ViewInject(value = R.id.textView_ChildInstal_NameNumber)
    TextView countView;

    @Override
    public String getTitleText() {
        return "孩子姓名";
    }

    @Override
    public View installSuccView(Context context) {
        View view = View.inflate(getAntContext(), R.layout.activity_childinstall_name,null);
        x.view().inject(this,view);

        if(oldData == null || oldData.isEmpty()){
            nameInput.setText("");
            countView.setText("0/10");
        }else{
            nameInput.setText(oldData);
            // Example: an old name of 3 characters shows "3/10".
            countView.setText(oldData.length() + "/10");
        }

        InputFilter[] filters = {new EmojiInputFilter(getApplicationContext(),"不支持输入Emoji表情!"),
                new InputFilter.LengthFilter(10)};
        // setFilters replaces any filters set by the layout; filters apply in array order, so
        // emoji are rejected before the 10-character cap is applied.
        nameInput.setFilters(filters);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This reads the field rather than s; after the change both hold the same text.
                String currentText = nameInput.getText().toString();
                countView.setText(currentText.length() + "/10");
            }
        });
        return view;
    }

    @Override
    public String getValue() {
        // The text is returned untrimmed. An empty field makes the base confirm show its toast.
        return nameInput.getText().toString();
    }

}
