/*
 * Carries share parameters to and from another app through an Android Bundle under fixed key
 * names. Class a writes the caller, client key, scene, state, hashtags and optional attached
 * objects into a bundle, and class b reads the error code, message, extra bundle, state and sub
 * error code back out. The state string a writes is read by b under the same key.
 */
package cn.sharesdk.douyin.a;

import android.annotation.SuppressLint;
import android.os.Bundle;

import java.util.ArrayList;

public class j {

	/** 分享请求，将请求参数写入 Bundle */
	public static class a extends c {
		public cn.sharesdk.douyin.a.a a_4;
		/** 调用方包名 */
		public String b;
		/** 调用方 client key */
		public String c;
		/** 话题列表，第一个同时作为目标场景 */
		public ArrayList<String> d;
		public g e;
		public h f;
		/** 请求状态，响应中原样返回 */
		public String g_3;
		/** 非落地页时的场景值 */
		private int k = 0;
		/** 为 true 时使用落地页场景 */
		public boolean j = false;

		@SuppressLint("MissingSuperCall")
		@Override
		public void a(Bundle bundle) {
			// The base class writes its own entries first, so the keys written below overwrite any
			// base entry with the same name.
			super.a(bundle);
			bundle.putString("_aweme_open_sdk_params_caller_local_entry", i);
			bundle.putString("_aweme_open_sdk_params_client_key", c);
			bundle.putString("_aweme_open_sdk_params_caller_package", b);
			// When j is true the scene is the fixed value 2; otherwise it is the value of k, which
			// starts at 0.
			if(j){
				bundle.putInt("_aweme_open_sdk_params_target_landpage_scene", 2);
			}else {
				bundle.putInt("_aweme_open_sdk_params_target_landpage_scene", k);
			}
			bundle.putString("_aweme_open_sdk_params_state", g_3);
			if (e != null) {
				bundle.putAll(((g.a) null).a(e));
			}
			// A null or empty list writes neither key; for ["x","y"] the target scene is "x" and
			// the whole list is sent too.
			if (d != null && d.size() > 0) {
				bundle.putString("_aweme_open_sdk_params_target_scene", d.get(0));
				bundle.putStringArrayList("_aweme_open_sdk_params_hashtag_list", d);
			}
			if (f != null) {
				f.a(bundle);
			}
			if (a_4 != null) {
				a_4.a(bundle);
			}
		}

		@Override
		public int a() {
			
			// Fixed value 3; the response class b returns 4.
			return 3;
		}
	}

	/** 分享响应，从 Bundle 中读取结果 */
	public static class b extends d {
		/** 请求时传入的状态 */
		public String a;
		/** 子错误码，缺省为 -1000 */
		public int b;

		public b() {
		}
		
		/**
		 * Fills the fields straight from the given bundle.
		 */
		public b(Bundle bundle) {
			a(bundle);
		}

		@SuppressLint("MissingSuperCall")
		@Override
		public void a(Bundle bundle) {
			// Bundle.getInt gives 0 when the key is absent, so a missing error code reads as 0.
			this.d = bundle.getInt("_aweme_open_sdk_params_error_code");
			this.e = bundle.getString("_aweme_open_sdk_params_error_msg");
			// getBundle returns null when the key is absent.
			this.f = bundle.getBundle("_bytedance_params_extra");
			this.a = bundle.getString("_aweme_open_sdk_params_state");
			// Unlike the error code, a missing sub error code reads as -1000 rather than 0.
			this.b = bundle.getInt("_aweme_open_sdk_params_sub_error_code", -1000);
		}

		@Override
		public int a() {
			return 4;
		}
	}
}
