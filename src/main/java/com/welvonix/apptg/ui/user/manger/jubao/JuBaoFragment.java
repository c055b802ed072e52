/*
 * Pull-to-refresh list fragment typed on JuBaoBean items and JuBaoData replies. getBaseAdapter
 * returns null, and getData, renderListDatas and onListItemClick have empty bodies. As a result no
 * adapter is supplied, no page is requested, no rows are rendered and clicks do nothing.
 */
package com.welvonix.apptg.ui.user.manger.jubao;

import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvonix.apptg.ui.user.manger.jubao.bean.JuBaoBean;
import com.welvonix.apptg.ui.user.manger.jubao.bean.JuBaoData;
import com.welvonix.common.ui.BaseListFragment;

import java.util.List;

public class JuBaoFragment extends BaseListFragment<PullToRefreshListView,JuBaoBean,JuBaoData> {
    @Override
    protected BaseAdapter getBaseAdapter(List<JuBaoBean> list) {
        return null;
    }

    @Override
    public void getData(int num) {

    }

    @Override
    protected void renderListDatas(List<JuBaoBean> moreList, JuBaoData data) {

    }

    @Override
    public void onListItemClick(JuBaoBean obj) {

    }
}
