/*
 * Searches articles and videos by keyword and keeps a de-duplicated search history in shared
 * preferences, stored as a JSON array under "HISTORY". initView loads that history into the list,
 * and initEvent wires the search box, history rows, swipe layout and result adapter. A search
 * starts from the keyboard action, the search button or a history row. The presenter answers
 * through onSearch or onSearchMore, which swap the history panel for the result list and track the
 * page counter. Clearing the box brings the history panel back, and deleting entries rewrites the
 * stored JSON.
 */
package com.dalrinia.news.ui.news.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalrinia.news.R;
import com.dalrinia.news.base.BaseActivity;
import com.dalrinia.news.http.bean.SearchListBean;
import com.dalrinia.news.ui.news.adapter.HistoryListAdapter;
import com.dalrinia.news.ui.news.adapter.SearchListRvAdapter;
import com.dalrinia.news.ui.news.contract.SearchContract;
import com.dalrinia.news.ui.news.presenter.SearchPresenter;
import com.dalrinia.news.ui.video.view.VideoDetailActivity;
import com.dalrinia.news.utils.SpUtil;
import com.dalrinia.news.utils.ToastUtil;
import com.dalrinia.news.widget.DelHistoryDialog;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View {
    @BindView(R.id.editText_search)
    EditText mEtSearch;
    @BindView(R.id.iv_del)
    ImageView mIvDel;
    @BindView(R.id.imageView_back)
    ImageView mIvBack;
    @BindView(R.id.tv_search)
    TextView mTVSearch;
    @BindView(R.id.ll_historyListView)
    LinearLayout mLlHistoryList;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.history_listView)
    ListView mLvHistory;
    @BindView(R.id.tv_clear)
    TextView mTvClear;
    @BindView(R.id.srl_news_list)
    SmartRefreshLayout mSrlNewList;
    @BindView(R.id.rv_news_list)
    RecyclerView mRvNewsList;
    private HistoryListAdapter mHistoryListAdapter;
    private SearchListRvAdapter mSearchListRvAdapter;
    /**
     * Mirrors the stored history; initView replaces it with the parsed list, and every change is
     * written back as JSON.
     */
    private List<String> historyList = new ArrayList<>();
    private Gson mGson;
    private DelHistoryDialog mDialog;
    /**
     * Last submitted keyword, reused by pull-to-refresh and load-more.
     */
    private String mSearchText;
    /**
     * Result page index. Refresh and every completed search reset it to 0, and it steps back when
     * load-more finds no more.
     */
    private int page = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected SearchPresenter initPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected void initView() {
        mSrlNewList.setRefreshHeader(new MaterialHeader(mContext));
        mSrlNewList.setRefreshFooter(new ClassicsFooter(mContext));

        // An empty string stands for no history, which is why the delete paths write "" rather
        // than an empty JSON array.
        String history = SpUtil.getString("HISTORY");
        mHistoryListAdapter = new HistoryListAdapter();
        mGson = new Gson();
        if (!TextUtils.isEmpty(history)) {
            // The TypeToken keeps the generic List<String> type, so Gson builds a list of strings
            // from the JSON array.
            historyList = mGson.fromJson(history, new TypeToken<List<String>>() {
            }.getType());

            showHistoryList();
            mHistoryListAdapter.setList(historyList);
        } else {
            showEmptyHistory();
        }

        mLvHistory.setAdapter(mHistoryListAdapter);
    }

    @Override
    protected void initEvent() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mIvDel.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the delete icon's space, so the box does
                    // not shift while typing.
                    mIvDel.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed so that whitespace-only input counts as empty and the history holds
                    // no padded copies.
                    mSearchText = mEtSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(mSearchText)) {
                        saveHistory(mSearchText);
                        mPresenter.search(mSearchText, "0", "10");
                    } else {
                        ToastUtil.showShort("搜索内容不能为空");
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        mHistoryListAdapter.setOnItemClickListener(new HistoryListAdapter.onItemClickListener() {
            @Override
            public void onDelClick(int position) {
                // Storage is rewritten after each removal; an emptied list is saved as "" so the
                // next initView shows the empty layout.
                historyList.remove(position);
                mHistoryListAdapter.setList(historyList);
                if (historyList.size() == 0) {
                    showEmptyHistory();
                    SpUtil.setString("HISTORY", "");
                } else {
                    SpUtil.setString("HISTORY", mGson.toJson(historyList));
                }
            }

            @Override
            public void onItemClick(int position) {
                // Setting the selection at the text length puts the cursor after the chosen
                // keyword. History rows search without saving again, since the entry already
                // exists.
                mEtSearch.setText(historyList.get(position));
                mEtSearch.setSelection(historyList.get(position).length());
                mSearchText = mEtSearch.getText().toString();
                mPresenter.search(mSearchText, "0", "10");

            }
        });

        mSrlNewList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh repeats the last keyword from page 0.
                page = 0;
                mPresenter.search(mSearchText, "" + page, "10");
            }
        });
        mSrlNewList.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.searchMore(mSearchText, "" + ++page, "10");
            }
        });
        mSearchListRvAdapter = new SearchListRvAdapter(mContext);
        mRvNewsList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvNewsList.setAdapter(mSearchListRvAdapter);

        mSearchListRvAdapter.setSearchListItemClickListener(new SearchListRvAdapter.searchListItemClickListener() {
            @Override
            public void itemClickNews(String id) {
                // The adapter decides which kind of item was tapped; both targets receive the id
                // in the "id" extra.
                Intent intent = new Intent(SearchActivity.this, NewsDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }

            @Override
            public void itemClickVideo(String id) {
                Intent intent = new Intent(SearchActivity.this, VideoDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onSearch(List<SearchListBean> searchList) {
        mSrlNewList.finishRefresh();
        // Any new result set restarts paging, so the first load-more after it asks for page "1".
        page = 0;
        mSearchListRvAdapter.setList(searchList);
        mLlHistoryList.setVisibility(View.GONE);
        mSrlNewList.setVisibility(View.VISIBLE);
        // An empty result still replaces the list and shows the result panel, with a toast saying
        // there is nothing more.
        if (searchList.size() == 0) {
            ToastUtil.showShort("小编能力有限，就这些了");
        }
        // Closes the soft keyboard once results are on screen.
        hideKeyboard();
    }

    @Override
    public void onSearchMore(List<SearchListBean> searchList) {
        mSrlNewList.finishLoadmore();
        // A null list means no more results and steps the page back. From page 1, a load-more
        // sends "2"; if null comes back, page returns to 1 and the next try sends "2" again.
        if (searchList != null) {
            mSearchListRvAdapter.addList(searchList);
        } else {
            page--;
            ToastUtil.showShort("没有更多了");
        }
    }


    @OnClick(R.id.iv_del)
    public void delEtext() {
        // Clearing the text also fires onTextChanged, which hides this delete icon; the result
        // list is only hidden and keeps its items.
        mEtSearch.setText("");
        mLlHistoryList.setVisibility(View.VISIBLE);
        mSrlNewList.setVisibility(View.GONE);
    }

    @OnClick(R.id.imageView_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_search)
    public void search() {
        mSearchText = mEtSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(mSearchText)) {
            saveHistory(mSearchText);
            mPresenter.search(mSearchText, "0", "10");
        } else {
            ToastUtil.showShort("搜索内容不能为空");
        }
    }

    @OnClick(R.id.tv_clear)
    public void clearAll() {
        // Built once with its listener; later taps reuse the same dialog.
        if (mDialog == null) {
            mDialog = new DelHistoryDialog(this);
            mDialog.setOnDelAllListener(new DelHistoryDialog.onDelAllListener() {
                @Override
                public void delAll() {
                    // Confirming empties the history in memory, in the list view and in storage,
                    // where "" marks no history.
                    historyList.clear();
                    mHistoryListAdapter.setList(historyList);
                    showEmptyHistory();
                    SpUtil.setString("HISTORY", "");
                    mDialog.dismiss();
                }
            });
        }

        mDialog.show();
    }

    @Override
    protected void onClick(View view) {

    }
    /**
     * 显示历史记录
     */
    private void showHistoryList() {
        mLlHistoryList.setVisibility(View.VISIBLE);
        mLlContent.setVisibility(View.GONE);
    }

    /**
     * 显示空布局
     */
    private void showEmptyHistory() {
        mLlHistoryList.setVisibility(View.GONE);
        mLlContent.setVisibility(View.VISIBLE);
    }

    private void saveHistory(String keyword) {
        // Creates the Gson instance if initView has not yet done so.
        if (mGson == null) {
            mGson = new Gson();
        }
        historyList.add(keyword);
        // The HashSet drops a repeated keyword, so searching the same word twice keeps one entry.
        // The list then follows the set's iteration order, not the order of searching.
        HashSet<String> set = new HashSet<String>(historyList);
        historyList.clear();
        historyList.addAll(set);
        SpUtil.setString("HISTORY", mGson.toJson(historyList));

        mHistoryListAdapter.setList(historyList);
        // Saving always switches to the history panel, replacing the empty layout after a first
        // search.
        showHistoryList();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's token covers whichever view holds focus in this window.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
