/*
 * Search screen that acts as the ISearchView for a SearchPresenterImpl. Tapping the search text
 * sends the trimmed query, with Contants.ROW and Contants.PAGE, to presenter.loadSearchNews and
 * hides the keyboard. The presenter answers through showSearchData, onShowFailed or
 * onShowNetError. Results are kept in searchNews and listed through an OtherNewsAdapter. Tapping a
 * row opens NewsInfoActivity with that row's id as the string extra "id".
 */
package com.lannozo.hggovernment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.adapter.OtherNewsAdapter;
import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.News;
import com.lannozo.hggovernment.presenter.ISearchPresenter;
import com.lannozo.hggovernment.presenter.impl.SearchPresenterImpl;
import com.lannozo.hggovernment.utils.Contants;
import com.lannozo.hggovernment.utils.LogUtil;
import com.lannozo.hggovernment.utils.Tools;
import com.lannozo.hggovernment.view.ISearchView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @ClassName SearchActivity
 * @Description 本类实现的功能：  搜索中心。
 */
@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseActivity implements ISearchView, View.OnClickListener {
    @ViewInject(R.id.et_search)
    private EditText etSearch;
    @ViewInject(R.id.tv_search)
    private TextView tvSearch;
    @ViewInject(R.id.lv_search_list)
    private ListView lvSearchList;
    @ViewInject(R.id.tv_alert_text)
    private TextView tvAlertText;
    /**
     * Created in initView with this activity as its view, so its callbacks land on the methods
     * below.
     */
    private ISearchPresenter presenter;
    private App app;
    private OtherNewsAdapter adapter;
    /**
     * Last list passed to showSearchData; it is null until the first results arrive, and item
     * clicks index into it by position.
     */
    private List<News> searchNews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        x.view().inject(this);
        initView();
        setListener();
    }

    @Override
    protected void initView() {
        app = App.getApp();
        tvAlertText.setVisibility(View.VISIBLE);
        presenter = new SearchPresenterImpl(this);
    }


    @Override
    protected void setListener() {
        tvSearch.setOnClickListener(this);
        lvSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, NewsInfoActivity.class);
                 /*获取单条数据详情*/
                intent.putExtra("id", "" + searchNews.get(position).getId());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // Leading and trailing spaces are trimmed; an empty field still sends an empty
                // title to the presenter.
                String title = etSearch.getText().toString().trim();
                presenter.loadSearchNews(title,Contants.ROW,Contants.PAGE);
                hiddenInput();
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏输入法
     */
    private void hiddenInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window that holds etSearch; the flag value 0 adds no extra
        // conditions.
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    @Override
    public void onShowFailed(String msg) {
        tvAlertText.setVisibility(View.GONE);
        Tools.showInfo(app, msg);
    }


    @Override
    public void onShowNetError() {
        // The alert text is kept only when no search has returned results yet; the toast appears
        // either way.
        if (searchNews != null) {
            tvAlertText.setVisibility(View.GONE);
        } else {
            tvAlertText.setVisibility(View.VISIBLE);
        }
        Tools.showInfo(app, "当前网络不可用！");
    }


    @Override
    public void showSearchData(List<News> newsList) {
        searchNews = newsList;
        LogUtil.d("zh", "unscramblenewList" + newsList.toString());
        tvAlertText.setVisibility(View.GONE);
        // The adapter is built and attached once, from the first list received; later calls only
        // notify it that its data changed.
        if (adapter == null) {
            adapter = new OtherNewsAdapter(SearchActivity.this, newsList);
            lvSearchList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
