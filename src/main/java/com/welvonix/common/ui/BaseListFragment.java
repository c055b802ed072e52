/*
 * Fragment counterpart of the paged pull-to-refresh list, built in onCreateView and first loaded
 * from onResume. A subclass requests data in getData(pageNo) by calling requestData, which
 * attaches a GetDataListener and sends the param through HttpUtil without showing a dialog. The
 * listener reports every successful response to onRequestData and replaces or extends mDatas only
 * for code 1. On any refusal or network failure it steps a load-more page back and calls
 * getDataFail. page and mIsupdate are shared between the pull gestures and that listener, and
 * mDatas is the same list the adapter displays.
 */
package com.welvonix.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

public abstract class BaseListFragment<RenderView extends PullToRefreshListView, DataType, NetworkResponse extends BaseResp>
        extends CommonBaseFragment {

    protected ViewGroup fl_container_header;
    protected ViewGroup fl_list_container;
    protected ViewGroup fl_container_footer;
    protected RenderView pullListView;
    protected List<DataType> mDatas = new ArrayList<DataType>();
    protected BaseAdapter mBaseAdapter = null;
    protected int page = 1;
    public boolean isGet = true;

    private Activity mActivity;
    public boolean mIsupdate;
    /**
     * Lets onResume issue the automatic first load at most once per fragment instance, even if the
     * list is still empty afterwards.
     */
    private boolean isGetData = true;

    /**
     * Advances the stored page before returning it: page 3 becomes 4, and page 4 is requested.
     */
    public int getPage() {
        return ++page;
    }

    private void setListener() {

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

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
                // Other ids index mDatas directly, so getItemId must return each item's position.
                if (id < 0)
                    return;
                onListItemClick(mDatas.get((int) id));
            }
        });
        ((ListView) pullListView.getRefreshableView()).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Header and footer rows report id -1, as in the item click above.
                if (id < 0)
                    return false;
                // Returning true consumes the long click, so no normal click follows it.
                onListItemLongClick(mDatas.get((int) id));
                return true;
            }
        });
    }


    public void updateView(NetworkResponse netResponse) {
        renderListDatas(mDatas, netResponse);
        mBaseAdapter.notifyDataSetChanged();
    }

    public void requestData(HttpRequestParam param) {
        // No loading dialog is shown here, and a listener created this way toasts refused
        // responses.
        param.setListener(this.new GetDataListener(param.getRequestType()));
        if (param.getMethodType() == HttpUtil.REQUEST_METHOD_GET) {
            HttpUtil.getInstanc().get(param);
        } else {
            // Passes the host activity, which is null once the fragment is detached.
            HttpUtil.getInstanc().post(param, getActivity());
        }
    }

    /**
     * isToast decides whether a response with a code other than 1 shows its message as a toast.
     */
    public void requestData(HttpRequestParam param, boolean isToast) {
        param.setListener(this.new GetDataListener(param.getRequestType(), isToast));
        if (param.getMethodType() == HttpUtil.REQUEST_METHOD_GET) {
            HttpUtil.getInstanc().get(param);
        } else {
            HttpUtil.getInstanc().post(param, getActivity());
        }
    }


    /**
     * Resets page itself, so a direct call also restarts paging at 1.
     */
    public void onRefresh() {
        mIsupdate = true;
        page = 1;
        getData(1);
    }

    /**
     * The parameter shadows the page field; getPage has already stored the same value there.
     */
    public void loadMoreData(int page) {
        getData(page);
    }

    protected void setBaseAdapterToListView(BaseAdapter adapter) {
        pullListView.setAdapter(adapter);
    }


    protected void onCreateContentHeader(ViewGroup group) {
    }

    protected void onCreateContentFooter(ViewGroup group) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the activity and hands it to onInit before any view is created.
        if (activity instanceof Activity) {
            mActivity = activity;
        }
        onInit(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment framework attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_refresh_list, null);
        fl_container_header = (ViewGroup) view.findViewById(R.id.fl_container_header);
        fl_list_container = (ViewGroup) view.findViewById(R.id.fl_list_container);
        fl_container_footer = (ViewGroup) view.findViewById(R.id.fl_container_footer);

        onCreateContentHeader(fl_container_header);
        // onCreateContentBody must assign pullListView before the next lines use it.
        onCreateContentBody(fl_list_container);
        onCreateContentFooter(fl_container_footer);

        // Mode is set before initPullListView, so an override there may change it.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        initPullListView(pullListView);

        mBaseAdapter = getBaseAdapter(mDatas);
        if (mBaseAdapter != null) {
            setBaseAdapterToListView(mBaseAdapter);
        }
        // Listeners are attached after the adapter step; a null adapter leaves the list without
        // one until a subclass sets it.
        setListener();
        initFinish();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the first resume with an empty list loads page 1 and clears isGetData. A later
        // resume after a refused load does not retry, even though mDatas is still empty.
        if (mDatas.isEmpty() && isGetdata()) {
            getData(1);
            isGetData = false;
        }
    }

    public boolean isGetdata() {
        return isGetData;
    }

    public void initFinish() {

    }

    protected void initPullListView(RenderView pullListView) {
        pullListView.setDividerDrawable(null);

    }

    protected void onCreateContentBody(ViewGroup fl_list_container) {
        // View.inflate with a parent attaches the list layout to fl_list_container and returns
        // that container, so pullList is found within it.
        pullListView = (RenderView) View.inflate(getActivity(), R.layout.fragment_list, fl_list_container).findViewById(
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

    public void onListItemLongClick(DataType data) {

    }

    /**
     * Called with every successful response before its code is checked, including refused ones.
     */
    public void onRequestData(NetworkResponse netResponse) {

    }

    /**
     * Called after a refused response or a network failure, once the page has been stepped back.
     */
    public void getDataFail() {
    }


    class GetDataListener implements OnLoadFinishedListener<NetworkResponse> {

        int requestType;
        /**
         * Defaults to true; only the two-argument requestData can turn it off.
         */
        boolean isToast = true;

        public GetDataListener(int requestType) {
            this.requestType = requestType;
        }

        public GetDataListener(int requestType, boolean isToast) {
            this.requestType = requestType;
            this.isToast = isToast;
        }

        @Override
        public void onSuccess(NetworkResponse netResponse, HttpRequestParam httpRequestParam) {
            LogUtils.logD("BaseListFragment onSuccess: " + netResponse.toString());
            onRequestData(netResponse);

            int code = netResponse.getCode();
            // Only code 1 changes mDatas: a refresh first empties it, then renderListDatas adds to
            // the same list the adapter shows. A refused refresh keeps the old rows.
            if (code == 1) {
                if (mIsupdate && netResponse != null) {
                    mDatas.clear();
                }
                renderListDatas(mDatas, netResponse);
                if (mBaseAdapter != null) {
                    mBaseAdapter.notifyDataSetChanged();
                }
            } else {
                // Shows the server message unless the request was sent with isToast false.
                if (isToast) {
                    Toasts.showCustomtToast(getActivity(), netResponse.getMsg());
                }
                // a load-more that was refused asks for the same page on the next pull-up
                if (!mIsupdate && page > 1)
                    page--;
                // Runs after the page step-back, so the hook sees the page the next pull-up will
                // advance from. Example: a refused page 3 leaves page at 2, and the next pull-up
                // asks for page 3 again.
                getDataFail();
            }
        }


        @Override
        public void onFailure(int code, String message, HttpRequestParam httpRequestParam) {
            // Network failures never toast; only getDataFail is called. A failed load-more asks for
            // the same page on the next pull-up.
            if (!mIsupdate && page > 1)
                page--;
            getDataFail();
            LogUtils.logD("BaseListFragment onFailure: " + code + ": " + message);
        }

        @Override
        public void onFinish() {
            // Clears the replace flag so later responses append until a new refresh, and ends the
            // pull animation.
            mIsupdate = false;
            hiddenLoadingDialog();
            pullListView.onRefreshComplete();
        }

        @Override
        public void onTokenTimeOut(final HttpRequestParam requestParam) {
            // Once the fragment has left its activity there is nothing to resend for.
            BaseApplication application = getActivity() == null ? null : (BaseApplication) getActivity().getApplication();
            if (application != null) {
                // Only a successful token refresh resends, and always with isToast true whatever
                // the first request used; a failed refresh sends nothing more.
                application.updateToken(new OnFinishedListener() {
                    public void onSuccess(Object data, HttpRequestParam httpRequestParam) {
                        requestData(requestParam, true);
                    }
                });
            }

        }


    }


    /**
     * Same rules as BaseActivity.getText: null or empty gives 暂无, otherwise all spaces, newlines
     * and carriage returns are removed before trimming, so " a b " yields "ab".
     */
    public String getText(String request) {
        String result = "";
        if (TextUtils.isEmpty(request)) {
            result = "暂无";
        } else {
            result = request;
            result = result.replaceAll("\n", "");
            result = result.replaceAll(" ", "");
            result = result.replaceAll("\r", "");
            result = result.trim();
        }
        return result;
    }

}
