/*
 * Screen for entering a tribal introduction of at most 30 characters, pre-filled from the
 * "group_intro" extra when that extra is not empty. A text watcher keeps a remaining-characters
 * label up to date and removes input beyond the limit. The confirm button refuses blank input and
 * otherwise returns the text to the caller as the "intro" extra with RESULT_OK.
 */
package com.renledex.game.newfram.module.tribal.CreateMyTribalGroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.game.R;
import com.renledex.game.newfram.base.BaseActivity;

public class CreateTribalGroupNameActivity extends BaseActivity {
    private EditText etNoteContent;
    private TextView tvWordNumber;
    /**
     * Character limit, used both for the remaining-count label and for cutting off excess input.
     */
    private int num = 30;
    private TextView btn_text;

    String group_intro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_tribal_group_name_activity);
        group_intro = getIntent().getStringExtra("group_intro");
        prepareView();
    }

    private void prepareView() {
        initWhiteBackToolbar(getString(R.string.tribal_introduction));
        etNoteContent = (EditText) findViewById(R.id.editText);
        tvWordNumber = (TextView) findViewById(R.id.tvWordNumber);
        btn_text = (TextView) findViewById(R.id.btn_text);
        if (!group_intro.equals("")) {
            etNoteContent.setText(group_intro);
        }
        btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blank check uses the trimmed text, but the untrimmed text is returned, so "
                // hi " comes back with its spaces.
                if (TextUtils.isEmpty(etNoteContent.getText().toString().trim())) {
                    toastShow(getString(R.string.please_enter_the_tribal_introduction));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("intro", etNoteContent.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        etNoteContent.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;//记录输入的字数
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Holds the same text that afterTextChanged receives, so its length is the current
                // input length.
                wordNum = s;//实时记录输入的字数
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count can briefly go negative, e.g. 31 characters gives -1, before the
                // excess is removed below; setText then fires this watcher again and the label is
                // recomputed.
                int number = num - s.length();
                tvWordNumber.setText(getString(R.string.you_can_also_enter) + number + getString(R.string.words));
                selectionStart = etNoteContent.getSelectionStart();
                selectionEnd = etNoteContent.getSelectionEnd();
                if (wordNum.length() > num) {
                    //删除多余输入的字（不会显示出来）
                    int tempSelection = selectionStart - 1;
                    // With no selection, start equals end, so this removes the one character
                    // before the cursor: typing a 31st character at the end deletes the range 30
                    // to 31, leaving 30.
                    s.delete(tempSelection, selectionEnd);
                    etNoteContent.setText(s);
                    etNoteContent.setSelection(tempSelection);//设置光标在最后
                }
            }
        });
    }
}
