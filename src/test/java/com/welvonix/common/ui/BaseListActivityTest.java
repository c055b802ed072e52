package com.welvonix.common.ui;

import static org.junit.Assert.assertEquals;

import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvonix.common.R;
import com.welvonix.common.adapter.CommonBaseAdapter;
import com.welvonix.common.data.BaseResp;
import com.welvonix.common.views.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseListActivityTest {

    public static class RowsScreen extends BaseListActivity<PullToRefreshListView, String, BaseResp> {
        final List<String> clicked = new ArrayList<>();

        @Override
        protected void initPullListView(PullToRefreshListView pullListView) {
            super.initPullListView(pullListView);
            // Pull-to-refresh lists carry a header row above the data, as the real library does.
            pullListView.getRefreshableView().addHeaderView(new TextView(this));
        }

        @Override
        public void getData(int pageNo) {
        }

        @Override
        protected BaseAdapter getBaseAdapter(List<String> mDatas) {
            return new CommonBaseAdapter<String>(this, mDatas, R.layout.list_pop_item) {
                @Override
                public void convert(ViewHolder holder, String data) {
                    holder.setText(R.id.pop_tv_text, data);
                }
            };
        }

        @Override
        protected void renderListDatas(List<String> datas, BaseResp resp) {
            datas.addAll(Arrays.asList("first", "second", "third"));
        }

        @Override
        public void onListItemClick(String data) {
            clicked.add(data);
        }
    }

    /**
     * The list screen picks the clicked bean by the adapter's item id, so with a header above the
     * rows the id, not the list position, must give the index into the data.
     */
    @Test
    public void rowClickUnderTheHeaderResolvesTheClickedRow() {
        RowsScreen screen = Robolectric.buildActivity(RowsScreen.class).setup().get();
        screen.updateView(new BaseResp());
        ListView list = screen.pullListView.getRefreshableView();

        list.performItemClick(null, 3, list.getItemIdAtPosition(3));

        assertEquals(Arrays.asList("third"), screen.clicked);
    }
}
