/*
 * Base activity for a paged pull-to-refresh list backed by mDatas. A subclass builds a request in
 * getData(pageNo) and passes it to requestData, which attaches a GetDataListener and sends the
 * request through HttpUtil. On success the listener lets renderListDatas fill mDatas and notifies
 * the adapter, which shares that same list. The page counter and mIsupdate carry state between the
 * pull gestures and the listener: a pull-down resets to page 1 and marks the next response as a
 * replacement, a pull-up advances the page, and a failed load-more steps it back.
 */
package com.welvonix.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvonix.common.BaseApplication;
import com.welvonix.common.R;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.interfaces.OnFinishedListener;
import com.welvonix.common.interfaces.OnLoadFinishedListener;
import com.welvonix.common.utils.HttpUtil;
import com.welvonix.common.utils.LogUtils;
import com.welvonix.common.views.Toasts;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity<RenderView extends PullToRefreshListView, DataType, NetworkResponse extends BaseResp>
        extends BaseActivity {


    protected ViewGroup fl_container_header;
    protected ViewGroup fl_list_container;
    protected ViewGroup fl_container_footer;
    protected RenderView pullListView;
    protected List<DataType> mDatas = new ArrayList<DataType>();
    protected BaseAdapter mBaseAdapter = null;
    protected int page = 1;

    private Activity mActivity;
    public boolean mIsupdate;

    /**
     * Marks the next successful response as a replacement rather than an append, and starts the
     * paging again at page 1.
     */
    public void freshData() {
        mIsupdate = true;
        page = 1;
        onRefresh();
    }

    /**
     * Pre-increments, so each call both advances the stored page and returns it: with page 1, the
     * first pull-up requests page 2.
     */
    public int getPage() {
        return ++page;
    }

    public void initListener() {

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // page is reset here before onRefresh, because onRefresh itself only sets
                // mIsupdate and requests page 1.
                mIsupdate = true;
                page = 1;
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData(getPage());
            }
        });

        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                if (mDatas != null) {
                    // Indexes mDatas by the row id, so the adapter's getItemId must return each
                    // item's position in mDatas.
                    onListItemClick(mDatas.get((int) id));
                }
            }
        });
    }


    protected void onRefresh() {
        mIsupdate = true;
        getData(1);
    }

    protected void loadMoreData(int page) {
        getData(page);
    }


    public void updateView(NetworkResponse netResponse) {
        renderListDatas(mDatas, netResponse);
        mBaseAdapter.notifyDataSetChanged();
    }

    public void requestData(HttpRequestParam param) {
        // The listener's onFinish hides this dialog again.
        showBaseLodingDialog();
        // A new listener is made for each request, as an inner instance bound to this activity, so
        // its callbacks reach mDatas, page and the adapter.
        param.setListener(this.new GetDataListener(param.getRequestType()));
        // REQUEST_METHOD_GET goes through get; every other value goes through post.
        if (param.getMethodType() == HttpUtil.REQUEST_METHOD_GET) {
            HttpUtil.getInstanc().get(param);
        } else {
            HttpUtil.getInstanc().post(param, this);
        }
    }

    protected void setBaseAdapterToListView(BaseAdapter adapter) {
        pullListView.setAdapter(adapter);
    }

    protected void onCreateContentHeader(ViewGroup group) {
    }

    protected void onCreateContentFooter(ViewGroup group) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // BaseActivity.onCreate has already run the IBaseMethod hooks, so they run before this
        // layout, the containers and pullListView exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_refresh_list, true);
        fl_container_header = (ViewGroup) findViewById(R.id.fl_container_header);
        fl_list_container = (ViewGroup) findViewById(R.id.fl_list_container);
        fl_container_footer = (ViewGroup) findViewById(R.id.fl_container_footer);

        onCreateContentHeader(fl_container_header);
        // onCreateContentBody must assign pullListView, because every later step here uses it.
        onCreateContentBody(fl_list_container);
        onCreateContentFooter(fl_container_footer);

        initPullListView(pullListView);

        // Set after initPullListView, so a mode chosen in that override is replaced with BOTH.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        mBaseAdapter = getBaseAdapter(mDatas);
        if (mBaseAdapter != null) {
            setBaseAdapterToListView(mBaseAdapter);
        }
        initListener();
        // Only an empty list triggers the first load of page 1; rows already in mDatas are shown
        // as they are.
        if (mDatas.isEmpty()) {
            getData(1);
        }
        initViewFinish();
    }

    public void initViewFinish() {

    }

    protected void initPullListView(RenderView pullListView) {
        pullListView.setDividerDrawable(null);
    }

    protected void onCreateContentBody(ViewGroup fl_list_container) {
        // With a parent given, View.inflate attaches the list layout to fl_list_container and
        // returns that parent, so pullList is found inside it.
        pullListView = (RenderView) View.inflate(this, R.layout.fragment_list, fl_list_container).findViewById(
                R.id.pullList);
    }

    /**
     * 从服务器获取数据
     */
    public abstract void getData(int pageNo);

    /**
     * 设置adapter, mBaseAdapter 不能为 null
     */
    protected abstract BaseAdapter getBaseAdapter(List<DataType> mDatas);

    protected abstract void renderListDatas(List<DataType> datas, NetworkResponse netResponse);

    public abstract void onListItemClick(DataType data);


    class GetDataListener implements OnLoadFinishedListener<NetworkResponse> {

        int requestType;

        public GetDataListener(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onSuccess(NetworkResponse netResponse, HttpRequestParam httpRequestParam) {
            LogUtils.logD("BaseListFragment onSuccess: " + netResponse.toString());
            // A refresh response empties mDatas whatever its code, so a refused refresh leaves the
            // list empty.
            if (mIsupdate && netResponse != null) {
                mDatas.clear();
            }

            int code = netResponse.getCode();
            // renderListDatas receives mDatas itself, so whatever it adds is what the adapter
            // shows.
            if (code == 1) {
                renderListDatas(mDatas, netResponse);
            } else if (!mIsupdate && page > 1) {
                // a load-more that was refused asks for the same page on the next pull-up
                page--;
            }

            // Runs for every success, so a list cleared by a refresh is shown even when nothing
            // was rendered.
            mBaseAdapter.notifyDataSetChanged();
        }


        @Override
        public void onFailure(int code, String message, HttpRequestParam httpRequestParam) {
            LogUtils.logD("BaseListFragment onFailure: " + code + ": " + message);
            // The rows already in mDatas stay as they are on failure.
            Toasts.showCustomtToast( BaseListActivity.this,"网络异常获取数据失败");
            // a failed load-more asks for the same page on the next pull-up
            if (!mIsupdate && page > 1)
                page--;
        }

        @Override
        public void onFinish() {
            // Resets the replace flag so later responses append until a new refresh sets it again.
            // It also ends the pull animation and hides the dialog shown in requestData.
            mIsupdate = false;
            pullListView.onRefreshComplete();
           hiddenLoadingDialog();
        }

        @Override
        public void onTokenTimeOut(final HttpRequestParam requestParam) {
            // Asks the application for a new token. Only a successful refresh resends the same
            // param through requestData, which attaches a fresh listener and shows the dialog
            // again; a failed refresh sends nothing further.
            BaseApplication application = (BaseApplication) getApplication();
            if (application != null) {
                application.updateToken(new OnFinishedListener() {
                    public void onSuccess(Object data, HttpRequestParam httpRequestParam) {
                        requestData(requestParam);
                    }
                });
            }

        }


    }

}
