/*
 * Hosts the tribal group search screen: a text box, a list of past keywords kept in the local
 * database, and a container that shows the results. Typing hides the hot view and shows the clear
 * icon. Pressing the search text, an editor action such as search, done, go or Enter, or tapping a
 * history row all end in the same click handler. That handler trims the keyword, rejects an empty
 * one with a toast, stores it in history and puts a new results fragment carrying the keyword into
 * the container. Clearing history wipes the stored keywords and rebuilds the list, hiding it when
 * none are left.
 */
package com.renledex.game.newfram.module.tribal.searchTribalGroup;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.renledex.game.R;
import com.renledex.game.game7724.db.DBManager;
import com.renledex.game.newfram.base.BaseActivity;
import com.renledex.game.newfram.module.search.HistoryAdapter;

import java.util.List;

public class SearchTribalGroupActivity extends BaseActivity {
    /**
     * Intent extra key for the integer read into type; a missing extra gives 0.
     */
    public final static String TYPE_KEY = "TYPE_KEY";
    int type = 0;
    private RecyclerView historyRecyclerView;
    private View historyText;
    /**
     * Database helper for the keyword history, created in onCreate before prepareView so the
     * history list can be filled there.
     */
    private DBManager mgr;
    private TextView searchBtnText;
    private AutoCompleteTextView editText;
    private View searchClearImg;
    private FrameLayout tribal_fragment;
    private View hotView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_tribal_group_activity);
        mgr = new DBManager(this);
        type = getIntent().getIntExtra(TYPE_KEY, 0);
        // Runs after the layout and mgr are set, since prepareView looks up views and queries
        // history.
        prepareView();

    }

    private void prepareView() {
        findViewById(R.id.back_Btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager hintLayoutManager = new LinearLayoutManager(mActivity);
        final DividerItemDecoration decoration = new DividerItemDecoration(mActivity, hintLayoutManager.getOrientation());
        decoration.setDrawable(ContextCompat.getDrawable(mActivity,R.drawable.line_divider));
        searchClearImg = findViewById(R.id.search_clear_img);
        searchClearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires the watcher below, which shows the hot view again and
                // hides this icon. The listener reads editText only when clicked, so its later
                // assignment in this method is in place by then.
                editText.setText("");
            }
        });
        tribal_fragment = (FrameLayout) findViewById(R.id.tribal_fragment);
        hotView = findViewById(R.id.hot_View);
        historyRecyclerView = (RecyclerView) findViewById(R.id.history_RecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity,  mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity,R.drawable.line_divider));
        historyRecyclerView.setLayoutManager(mLayoutManager);
        historyRecyclerView.addItemDecoration(dividerItemDecoration);
        historyText = findViewById(R.id.history_Text);
        findViewById(R.id.clear_history_Text).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletion and the list rebuild run on the calling thread, between showing and
                // dismissing the progress circle.
                showCircleProgress();
                mgr.deleteSearchTribalGroupHisAll();
                setHistoryView();
                dismissCircleProgress();
            }
        });
        // 搜索
        searchBtnText = (TextView) findViewById(R.id.search_Btn_Text);
        searchBtnText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimmed so a keyword of only spaces counts as empty; for example "  abc " is
                // stored and searched as "abc".
                String keyWord = editText.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                    toastShow(getString(R.string.please_enter_the_name_of_the_tribe));
                    return;
                }
                // 写入数据库
                mgr.addSearchTribalGroupHis(keyWord);
                hotView.setVisibility(View.GONE);

                // The keyword is set on the fragment before the transaction, because the fragment
                // sends its first request while building its view.
                SearchTribalGroupFragment searchFragement = new SearchTribalGroupFragment();
                searchFragement.searchData(keyWord);
                // Each search puts its own fragment in the container, in place of the last one.
                SearchTribalGroupActivity.this.getSupportFragmentManager().beginTransaction().replace(R.id.tribal_fragment, searchFragement).commit();
                KeyboardUtils.hideSoftInput(mActivity);
            }
        });


        // 搜索框
        editText = (AutoCompleteTextView) findViewById(R.id.editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty box brings back the hot view and hides the clear icon; any text does
                // the reverse.
                if (!TextUtils.isEmpty(s)) {
                    hotView.setVisibility(View.GONE);
                    searchClearImg.setVisibility(View.VISIBLE);
                } else {
                    hotView.setVisibility(View.VISIBLE);
                    searchClearImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Search, done and go actions, and Enter pressed down on a key, all go through the
                // search button so the empty check and history write happen in one place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                    searchBtnText.performClick();
                    return true;
                }
                // Enter's key-up is consumed too, so it neither searches again nor moves focus.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        setHistoryView();
        // The watcher only fires on changes, so the icon is hidden here to match the empty box at
        // start.
        searchClearImg.setVisibility(View.GONE);
    }

    private void setHistoryView() {
        // A null or empty result hides both the list and its heading.
        List<String> hisNames = mgr.querySearchTribalGroupHis();
        if (hisNames != null && !hisNames.isEmpty()) {
            HistoryAdapter mHistoryAdapter = new HistoryAdapter(mActivity, hisNames);
            mHistoryAdapter.setmOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each row's tag carries its keyword; the text is put in the box first because
                    // the search click reads it from there.
                    String data = (String) v.getTag();
                    if (!TextUtils.isEmpty(data)) {
                        editText.setText(data);
                        searchBtnText.performClick();
                    }
                }
            });
            historyRecyclerView.setVisibility(View.VISIBLE);
            historyRecyclerView.setAdapter(mHistoryAdapter);
            historyText.setVisibility(View.VISIBLE);
        } else {
            historyRecyclerView.setVisibility(View.GONE);
            historyText.setVisibility(View.GONE);
        }
    }
}
