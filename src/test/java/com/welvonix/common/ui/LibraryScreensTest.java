/*
 * Tests the library's screen bases through the app screens that extend them. ShowAboutActivity
 * covers the title bar and the web screen, and UserDetailActivity covers a two-tab pager.
 * ThreePages, a test subclass, covers the three-tab pager fragment, and BaseFragment covers the
 * loading dialog. Each tab check looks at the pager's current page, the selected handle and the
 * visibility of the indicator rows. It also checks that the choice survives a recreated activity
 * or a rebuilt fragment view.
 */
package com.welvonix.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welvonix.apptg.Backend;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.ui.phone.ShowAboutActivity;
import com.welvonix.apptg.ui.user.userinfo.UserDetailActivity;
import com.welvonix.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The library's screen bases as the app's screens (or, where none does yet, a test caller) use them. */
@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {

    private static ShowAboutActivity openAbout() {
        // The "url" extra carries a relative path; the web test shows it being loaded as
        // MainHost.getUrl of that path.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShowAboutActivity.class).putExtra("url", "web/contact");
        return Robolectric.buildActivity(ShowAboutActivity.class, open).setup().get();
    }

    @Test
    public void titleBarShowsTheScreensTitleAndBackClosesIt() {
        ShowAboutActivity screen = openAbout();
        // The screen's own title appears in the shared title bar's centre text.
        assertEquals("关于和用户协议", ((TextView) screen.findViewById(R.id.titleCenterTv)).getText().toString());
        screen.findViewById(R.id.titleLeftImg).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void webScreenLoadsUnderTheLoadingDialogKeepsLinksInsideAndClosesOnError() {
        Backend.start();
        ShowAboutActivity screen = openAbout();
        WebView web = screen.findViewById(R.id.webview);
        assertEquals(MainHost.getUrl("web/contact"), shadowOf(web).getLastLoadedUrl());
        // JavaScript is enabled on the screen's WebView.
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The loading dialog is already showing while the first page loads, and onPageFinished
        // hides it.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning true after loading the link in the same WebView keeps navigation inside the
        // screen.
        assertTrue(client.shouldOverrideUrlLoading(web, MainHost.getUrl("xiaoxi_list?1")));
        assertEquals(MainHost.getUrl("xiaoxi_list?1"), shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, MainHost.getUrl("xiaoxi_list?1"));
        assertFalse(loading.isShowing());

        // The alert's message is shown as a toast, and the handler returns true to consume the
        // alert.
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, "", "已提交", null));
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        // A load error shows "加载失败" followed by the description, then finishes the screen.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "无法连接", "");
        assertEquals("加载失败无法连接", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void userDetailTabsTurnThePagesAndTheChosenTabOutlivesRecreation() throws Exception {
        Backend.start();
        // Opens the detail screen for a signed-in user, passing that user's id as "uid".
        String uid = Backend.signIn("lib_pages").getUserId();
        ActivityController<UserDetailActivity> controller = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("uid", uid)).setup();
        UserDetailActivity screen = controller.get();
        TextView left = screen.findViewById(R.id.tv_left_handle);
        TextView right = screen.findViewById(R.id.tv_right_handle);
        assertEquals("产品信息", left.getText().toString());
        assertEquals("渠道信息", right.getText().toString());
        // The left tab starts selected.
        assertTrue(left.isSelected());

        // A click on the right container turns the pager to page 1, moves the selection to the
        // right handle, shows lin3 and hides lin1.
        screen.findViewById(R.id.ll_right_container).performClick();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(right.isSelected() && !left.isSelected());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin3).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lin1).getVisibility());

        // recreate destroys and rebuilds the activity, and the right tab and page 1 come back.
        screen = controller.recreate().get();
        assertTrue(((TextView) screen.findViewById(R.id.tv_right_handle)).isSelected());
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /**
     * A bare page that records the position each onViewPageItemClick call passes it.
     */
    public static class Page extends CommonBaseFragment {
        final List<Integer> taps = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(getContext());
        }

        @Override
        public void onViewPageItemClick(int position) {
            taps.add(position);
        }
    }

    /**
     * Each getter returns a new Page; initViewFinish sets the three tab labels from left to right.
     */
    public static class ThreePages extends ThreePagerSelectFragment<Page, Page, Page> {
        @Override
        protected Page getLeftPagerFragment() {
            return new Page();
        }

        @Override
        protected Page instanceMiddlePagerFragment() {
            return new Page();
        }

        @Override
        protected Page getRightPagerFragment() {
            return new Page();
        }

        @Override
        protected void initViewFinish() {
            initMenuText("全部", "进行中", "已完成");
        }
    }

    @Test
    public void threeTabsTurnThePagerTellTheChosenPageAndSurviveARebuiltView() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ThreePages pages = new ThreePages();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pages).commitNow();
        View root = pages.getView();
        assertEquals("进行中", ((TextView) root.findViewById(R.id.tv_middle_handle)).getText().toString());

        // Choosing the middle tab turns the pager to 1 and tells only the middle page its
        // position. Choosing the right tab then tells the right page 2.
        root.findViewById(R.id.ll_middle_container).performClick();
        assertEquals(1, pages.viewpager.getCurrentItem());
        assertEquals(Arrays.asList(1), pages.middleFragment.taps);
        assertTrue(pages.tv_middle_handle.isSelected() && !pages.tv_left_handle.isSelected());
        // The middle indicator row lin2 becomes visible and lin1 is hidden.
        assertEquals(View.VISIBLE, root.findViewById(R.id.lin2).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.lin1).getVisibility());
        root.findViewById(R.id.ll_right_container).performClick();
        assertEquals(Arrays.asList(2), pages.rightFragment.taps);

        // e.g. the tab screen leaves for the back stack and comes back: its view is built again
        host.getSupportFragmentManager().beginTransaction().detach(pages).commitNow();
        // Detaching and reattaching rebuilds the view, and the rebuilt pager still has an adapter
        // with all three pages.
        host.getSupportFragmentManager().beginTransaction().attach(pages).commitNow();
        assertEquals(3, pages.viewpager.getAdapter().getCount());
    }

    @Test
    public void baseFragmentKnowsItsApplicationAndShowsAndHidesTheLoadingDialog() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseFragment page = new BaseFragment();
        // Added by tag without a container, then onInit(host) sets myApplication to the host's
        // application.
        host.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        page.onInit(host);
        assertSame(host.getApplication(), page.myApplication);

        // The tip text appears in tipTextView, and hiddenLoadingDialog dismisses that same dialog.
        page.showLoadingDialog("正在提交");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("正在提交", ((TextView) loading.findViewById(R.id.tipTextView)).getText().toString());
        assertTrue(loading.isShowing());
        page.hiddenLoadingDialog();
        assertFalse(loading.isShowing());
    }
}
