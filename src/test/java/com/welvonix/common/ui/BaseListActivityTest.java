/*
 * Checks paging and row clicks in BaseListActivity and BaseListFragment through small subclasses
 * that record each requested page number and each clicked bean. drag, taken from ChannelJobsTest,
 * pulls the list up to load the next page. Since getData sends nothing, GetDataListener objects
 * built on the screen play the part of a finished request. Their onFailure and onFinish calls
 * decide whether the next pull repeats a page or moves on. A second test fills three rows under a
 * header and checks that a click resolves to the right bean.
 */
package com.welvonix.common.ui;

import static com.welvonix.apptg.ui.qudao.ChannelJobsTest.drag;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;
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

    /**
     * Records requested pages and clicked beans, binds rows to list_pop_item, and fills three
     * fixed rows for any response.
     */
    public static class RowsScreen extends BaseListActivity<PullToRefreshListView, String, BaseResp> {
        final List<String> clicked = new ArrayList<>();
        final List<Integer> pages = new ArrayList<>();

        @Override
        protected void initPullListView(PullToRefreshListView pullListView) {
            super.initPullListView(pullListView);
            // Pull-to-refresh lists carry a header row above the data, as the real library does.
            pullListView.getRefreshableView().addHeaderView(new TextView(this));
        }

        @Override
        public void getData(int pageNo) {
            // Only records the page number. No request runs, so the test ends each one itself
            // through GetDataListener.
            pages.add(pageNo);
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
            // Ignores resp and appends the same three rows, so updateView always produces a list
            // to click.
            datas.addAll(Arrays.asList("first", "second", "third"));
        }

        @Override
        public void onListItemClick(String data) {
            clicked.add(data);
        }
    }

    /** The same as a list inside a screen's tab. */
    public static class RowsPage extends BaseListFragment<PullToRefreshListView, String, BaseResp> {
        final List<Integer> pages = new ArrayList<>();

        @Override
        public void getData(int pageNo) {
            pages.add(pageNo);
        }

        @Override
        protected BaseAdapter getBaseAdapter(List<String> mDatas) {
            // A plain ArrayAdapter is enough here. This fragment is only used to check paging, so
            // renderListDatas adds nothing.
            return new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mDatas);
        }

        @Override
        protected void renderListDatas(List<String> datas, BaseResp resp) {
        }

        @Override
        public void onListItemClick(String data) {
        }
    }

    /** A pull-up whose page failed asks for that page again; a reload starts the paging over. */
    @Test
    public void aFailedPageIsAskedForAgainAndAReloadStartsOver() {
        RowsScreen screen = Robolectric.buildActivity(RowsScreen.class).setup().get();
        // each request ends through the listener the screen gives it
        BaseListActivity.GetDataListener answer = screen.new GetDataListener(0);
        // Traced: opening records page 1, this pull asks for 2, the failure makes the next pull
        // ask for 2 again, a successful finish lets the third pull ask for 3, freshData goes back
        // to 1, and the last pull asks for 2.
        drag(screen.pullListView, true);
        answer.onFailure(0, "网络异常", null);
        answer.onFinish();
        drag(screen.pullListView, true);
        answer.onFinish();
        drag(screen.pullListView, true);
        answer.onFinish();
        // freshData restarts the paging at page 1 instead of continuing from page 3.
        screen.freshData();
        answer.onFinish();
        drag(screen.pullListView, true);
        assertEquals(Arrays.asList(1, 2, 2, 3, 1, 2), screen.pages);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RowsPage page = new RowsPage();
        // commitNow creates the fragment's view and list at once, so pullListView exists before
        // the drag.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        BaseListFragment.GetDataListener pageAnswer = page.new GetDataListener(0);
        drag(page.pullListView, true);
        pageAnswer.onFailure(0, "网络异常", null);
        pageAnswer.onFinish();
        drag(page.pullListView, true);
        // The fragment keeps the same rule: after a failure, the next pull asks for page 2 again.
        assertEquals(Arrays.asList(1, 2, 2), page.pages);
    }

    /**
     * The list screen picks the clicked bean by the adapter's item id, so with a header above the
     * rows the id, not the list position, must give the index into the data.
     */
    @Test
    public void rowClickUnderTheHeaderResolvesTheClickedRow() {
        RowsScreen screen = Robolectric.buildActivity(RowsScreen.class).setup().get();
        // An empty BaseResp is enough, since renderListDatas fills the three rows regardless of
        // it.
        screen.updateView(new BaseResp());
        ListView list = screen.pullListView.getRefreshableView();

        // The header sits at position 0, so position 3 is the third data row. The id passed comes
        // from the adapter behind the header, and the click must resolve it to "third".
        list.performItemClick(null, 3, list.getItemIdAtPosition(3));

        assertEquals(Arrays.asList("third"), screen.clicked);
    }
}
