/*
 * Shows the paged list of replies for one QuDaoBean inside QuDaoDetailActivity and lets the user
 * answer a reply through a dialog. setId stores the bean and its QUDAO_ID, then calls onRefresh.
 * getData sends that id as tid with the page number, and renderListDatas appends the returned
 * CPlBean items. The adapter hides rows with empty content and shows an author label when a
 * reply's uid matches the bean's QUDAO_APPUSERID. Its reply button leads to toPl, which checks the
 * input and passes the text to the host activity's submitPl.
 */
package com.welvonix.apptg.ui.qudao;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvonix.apptg.R;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.model.cp.bean.CPLData;
import com.welvonix.apptg.model.cp.bean.CPlBean;
import com.welvonix.apptg.ui.qudao.bean.QuDaoBean;
import com.welvonix.apptg.ui.user.userinfo.UserDetailActivity;
import com.welvonix.apptg.util.ImageUtil;
import com.welvonix.apptg.util.TimeUtil;
import com.welvonix.common.views.CustomAlertDialog;
import com.welvonix.common.adapter.CommonBaseAdapter;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.ui.BaseListFragment;
import com.welvonix.common.views.Toasts;
import com.welvonix.common.views.ViewHolder;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class QudaoPLFragment extends
		BaseListFragment<PullToRefreshListView, CPlBean, CPLData> {

	/**
	 * Set by setId. convert reads its QUDAO_APPUSERID on every visible row, so rows must not be
	 * bound before setId has run.
	 */
	private QuDaoBean quDaoBean;
	/**
	 * Sent as the tid parameter in getData; it stays null until setId is called.
	 */
	private String tid;

	public void addHeader(View view) {
		pullListView.getRefreshableView().addHeaderView(view);
	}

	/**
	 * Host activity, set in onAttach; toPl sends finished replies through it.
	 */
	QuDaoDetailActivity activity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if this fragment is attached to any other context
		// type.
		activity = (QuDaoDetailActivity) context;
	}

	@Override
	protected BaseAdapter getBaseAdapter(List<CPlBean> list) {
		return new CommonBaseAdapter<CPlBean>(getActivity(), list,
				R.layout.list_pl_item) {

			@Override
			public void convert(ViewHolder holder, final CPlBean data) {
				// Empty content hides the whole row. This also covers the placeholder CPlBean that
				// renderListDatas adds when its content is empty.
				if (TextUtils.isEmpty(data.getContent())) {
					holder.getConvertView().setVisibility(View.GONE);
				} else {
					holder.getConvertView().setVisibility(View.VISIBLE);
					holder.setText(R.id.userNameTv, data.getUserName());
					holder.setText(R.id.userTimeTv,
							TimeUtil.forTime(data.getTime()));
					TextView yt = holder.getView(R.id.ytTv);
					if (!TextUtils.isEmpty(data.getYt())) {
						yt.setVisibility(View.VISIBLE);
						holder.setText(R.id.ytTv, data.getYt());
					} else {
						yt.setVisibility(View.GONE);
					}

					ImageView image = holder.getView(R.id.image);
					if (!TextUtils.isEmpty(data.getTx())) {
						ImageUtil.showTxImage(image, data.getTx());
					}
					holder.setText(R.id.contentTv, data.getContent());
					holder.getView(R.id.hfTv).setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									toPl(data);
								}
							});
					TextView louzhuTv = holder
							.getView(R.id.louzhuTv);
					// Shows the author label only when the reply's uid equals the bean's
					// QUDAO_APPUSERID. equals is called on the bean's value, so that value must be
					// non-null.
					if (quDaoBean.getQUDAO_APPUSERID()
							.equals(data.getUid())) {
						louzhuTv.setVisibility(View.VISIBLE);
					} else {
						louzhuTv.setVisibility(View.GONE);
					}
					View showUser = holder.getView(R.id.showUser);
					showUser.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							UserDetailActivity.startAct(getActivity(),
									data.getUid());
						}
					});
				}
			}
		};
	}

	/**
	 * Opens a reply dialog for one comment. A reply to the current user's own comment is refused
	 * with a toast before any dialog is built.
	 */
	private void toPl(final CPlBean cPlBean) {
		if (cPlBean.getUid().equals(UserCacheData.getUserId())) {
			Toasts.showCustomtToast("您不能回复自己的评论");
			return;
		}
		final CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
		dialog.setContentView(R.layout.pl_d);
		dialog.show();
		final EditText editText = dialog.findViewById(R.id.inputEd);
		dialog.findViewById(R.id.submit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String content = editText.getText().toString();
						// Input is checked in this order: empty text, then more than 50 chars,
						// counted by String.length in UTF-16 units. Only text that passes both
						// checks is submitted and closes the dialog; otherwise the dialog stays
						// open.
						if (TextUtils.isEmpty(content)) {
							Toasts.showCustomtToast("请输入评论");
						} else if (content.length() > 50) {
							Toasts.showCustomtToast("评论不能大于50个字");
						} else {
							String userName = cPlBean.getUserName();
							String con = cPlBean.getContent();
							// The quoted author and original text go to submitPl as a second
							// argument, next to the typed reply.
							String replay = "回复:“作者 " + userName + " 原贴 " +con + "”";
							activity.submitPl(content, replay);
							dialog.dismiss();
						}
					}
				});

	}

	@Override
	protected void renderListDatas(List<CPlBean> datas, CPLData result) {
		// A null or empty result adds one new CPlBean instead of nothing, so each load leaves at
		// least one item in the list.
		if (result.getPlBeans() != null && !result.getPlBeans().isEmpty()) {
			datas.addAll(result.getPlBeans());
		} else {
			datas.add(new CPlBean());
		}
	}

	@Override
	public void onListItemClick(CPlBean data) {

	}

	public void setId(QuDaoBean quDaoBean) {
		this.quDaoBean=quDaoBean;
		tid = quDaoBean.getQUDAO_ID();
		// Refreshes right after tid is set, so the first request already carries the new id.
		onRefresh();
	}

	@Override
	public boolean isGetdata() {
		return false;
	}

	@Override
	public void getData(int page) {
		HttpRequestParam httpParam = new HttpRequestParam();
		httpParam.setaClass(CPLData.class);
		httpParam.setRequestUrl(MainHost.MAIN_HOST);
		httpParam.setDialogContent(getString(R.string.loading));
		httpParam.setRequestMethod(MainHost.getHuifus);
		RequestParams params = new RequestParams();
		// Sends the page from the base list fragment and the tid from setId to the getHuifus
		// method on MainHost.MAIN_HOST. The reply is parsed as CPLData.
		params.put("page", page);
		params.put("tid", tid);
		httpParam.setParams(params);
		requestData(httpParam);
	}

}
