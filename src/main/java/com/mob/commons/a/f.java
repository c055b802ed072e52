/*
 * Gathers battery and screen-brightness samples into a map that is serialized to a cache file, and
 * hands the collected batch on once a recording deadline has passed. a() requests battery state
 * from DeviceHelper through a callback and blocks on a queue until the callback delivers a map. It
 * then passes that map to the private a(HashMap), which reads the cache with n(), appends one
 * sample, and writes the cache back with b(HashMap). The interval it returns, converted to
 * seconds, is kept in field c. b() passes c to the inherited a(long), using k() when c is 0, and
 * j() resets c to 0.
 */
package com.mob.commons.a;

import com.mob.MobSDK;
import com.mob.tools.MobLog;
import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.ReflectHelper;
import com.mob.tools.utils.ResHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class f extends c {

	/**
	 * Seconds derived from the private a(HashMap) result; 0 means no shorter interval was
	 * computed, so b() uses k() instead.
	 */
	private long c;

	public f() {
		super(o.a("002Vfe7j"), 0, o.a("002Vfe7j"), 0);
		c = 0;
	}

	@Override
	protected void a() {
		// Sampling runs only when k() is positive; k() also gives the recording window length in
		// seconds (see the deadline set below).
		if (k() > 0) {
			// The queue carries the result of the asynchronous getBatteryState callback back to
			// this thread, where take() waits for it.
			final LinkedBlockingQueue<HashMap<String, Object>> queue = new LinkedBlockingQueue<HashMap<String, Object>>();
			DeviceHelper.getInstance(MobSDK.getContext()).getBatteryState(
					new ReflectHelper.a<HashMap<String, Object>, Void>() {
						public Void a(final HashMap<String, Object> t) {
							try {
								queue.offer(t);
							} catch (Throwable e) { }
							return null;
						}
					});
			try {
				HashMap<String, Object> data = queue.take();
				// Milliseconds are turned into seconds: a remaining 90,000 ms gives c = 90, and a
				// return of 0 leaves c at 0. Any exception is swallowed and c keeps that outcome.
				c = a(data) / 1000;
			} catch (Throwable t) { }
		}
	}

	protected void b() {
		// With no computed interval, the inherited a(long) receives the default k() instead of 0.
		if (c == 0) {
			c = k();
		}
		a(c);
	}

	/**
	 * Clearing c makes the next b() fall back to k().
	 */
	protected void j() {
		c = 0;
	}

	/** 收集数据并写入缓存；记录已满200条且未到截止时间时返回剩余毫秒数，否则返回0 */
	@SuppressWarnings("unchecked")
	private long a(HashMap<String, Object> chargingInfo) {
		// Stays 0 unless 200 or more samples exist and the deadline is still ahead.
		long saveInterval = 0;
		try {
			// 读取缓存
			HashMap<String, Object> cacheData = n();
			ArrayList<Long> time = null;
			ArrayList<Integer> screenBrightnesses = null;
			ArrayList<Integer> screenModes = null;
			HashMap<String, Object> powerInfos = null;
			ArrayList<Integer> isCharging = null;
			ArrayList<Integer> chargingTypes = null;
			ArrayList<Integer> chargingLevels = null;
			ArrayList<Integer> chargingScale = null;
			ArrayList<Integer> chargingAC = null;

			// 读取各字段缓存
			try {
				// These casts share one try block, so a value of the wrong type logs the error and
				// leaves the later lists null, which forces the reset below.
				time = (ArrayList<Long>) cacheData
					.get(o.a("004eHef]mj"));
				screenBrightnesses = (ArrayList<Integer>) cacheData
					.get(o.a("005!feefgg^de"));
				screenModes = (ArrayList<Integer>) cacheData
					.get(o.a("009%feefgg^de>hifdEij"));
				powerInfos = (HashMap<String, Object>) cacheData
					.get(o.a("012 gdeg2eejAeiejfi=eEeg@ej"));
				// Charging lists live in this nested map rather than at the top level of the
				// cache.
				if (powerInfos == null) {
					powerInfos = new HashMap<String, Object>();
				}
				isCharging = (ArrayList<Integer>) powerInfos
					.get(o.a("011ejmfj6eiegOeAedei.j"));
				chargingTypes = (ArrayList<Integer>) powerInfos
					.get(o.a("007k_fdfe=e_eggg1j"));
				chargingLevels = (ArrayList<Integer>) powerInfos
					.get(o.a("006>ghSeGeg(eWedgh"));
				chargingScale = (ArrayList<Integer>) powerInfos
					.get(o.a("007f=feedggggUji"));
				chargingAC = (ArrayList<Integer>) powerInfos
					.get(o.a("005+fe@jkj)fe"));
			} catch (Throwable t) {
				MobLog.getInstance().d(t);
			}

			if (time == null) {
				time = new ArrayList<Long>();
			}
			// The time list sets the sample count, and every parallel list must match it so that
			// index n refers to the same sample in all of them.
			int cacheLength = time.size();
			// For example, if time has 5 entries but isCharging has 4, every list starts empty
			// again, and the brightness and charging histories are dropped together with the
			// timestamps.
			if (screenBrightnesses == null || screenModes == null
					|| isCharging == null || chargingLevels == null
					|| chargingTypes == null || chargingScale == null
					|| chargingAC == null
					|| screenBrightnesses.size() != cacheLength
					|| screenModes.size() != cacheLength
					|| isCharging.size() != cacheLength
					|| chargingLevels.size() != cacheLength
					|| chargingTypes.size() != cacheLength
					|| chargingScale.size() != cacheLength
					|| chargingAC.size() != cacheLength) {
				// 缓存缺失或条数与记录时间不一致时全部清空
				time = new ArrayList<Long>();
				screenBrightnesses = new ArrayList<Integer>();
				screenModes = new ArrayList<Integer>();
				powerInfos = new HashMap<String, Object>();
				isCharging = new ArrayList<Integer>();
				chargingLevels = new ArrayList<Integer>();
				chargingTypes = new ArrayList<Integer>();
				chargingScale = new ArrayList<Integer>();
				chargingAC = new ArrayList<Integer>();
			}
			// Each call appends exactly one entry to each parallel list.
			DeviceHelper dh = DeviceHelper.getInstance(MobSDK.getContext());
			screenBrightnesses.add(dh.getScreenBrightness());
			screenModes.add(dh.getScreenBrightnessMode());
			cacheData.put(o.a("005)feefgg[de"), screenBrightnesses);
			cacheData.put(o.a("009!feefggZde_hifdBij"), screenModes);
			// The scalar charging fields are overwritten on each call, so only the latest values
			// are kept; false and -1 are the defaults passed to forceCast.
			boolean chargingInfo1 = ResHelper.forceCast(chargingInfo.get(o
				.a("007f:eiGj ghAj'elRe")), false);
			powerInfos.put(o.a("007f?eiBj'ghHj.elBe"), chargingInfo1);
			String chargingInfoType = ResHelper.forceCast(chargingInfo
				.get(o.a("010ejWeh1dNelfdfefdggej")));
			powerInfos.put(o.a("010ejOehVdKelfdfefdggej"), chargingInfoType);
			int chargingInfoLevel = ResHelper.forceCast(chargingInfo.get(o
				.a("011Geh?dIegeigg(jOeeUeWej)fj")), -1);
			powerInfos.put(o.a("011Beh9dAegeigg<jBeeTeBej>fj"),
				chargingInfoLevel);
			int chargingInfoScale = ResHelper.forceCast(chargingInfo
				.get(o.a("005]ghehegfeGj")), -1);
			powerInfos.put(o.a("005WghehegfeNj"), chargingInfoScale);
			int chargingInfoMaxChargingCurrent = ResHelper.forceCast(
				chargingInfo.get(o.a("0115ehedeiei1jNel0e*eeelfdge")),
				-1);
			powerInfos.put(o.a("011PehedeieiUj-el9e2eeelfdge"),
				chargingInfoMaxChargingCurrent);
			int chargingInfoMaxChargingVoltage = ResHelper.forceCast(
				chargingInfo.get(o.a("011NehedeieiOjIelGeIeeegZk8gg")),
				-1);
			powerInfos.put(o.a("011Xehedeiei.jOelAeEeeeg?k4gg"),
				chargingInfoMaxChargingVoltage);
			int chargingInfoTemperature = ResHelper.forceCast(chargingInfo
				.get(o.a("006djOegfeUed")), -1);
			powerInfos.put(o.a("006dj6egfe8ed"), chargingInfoTemperature);
			int chargingInfoVoltage = ResHelper.forceCast(chargingInfo
				.get(o.a("008=eheg=fDegehef!e(ej")), -1);
			powerInfos.put(o.a("008!eheg7f0egehef@e*ej"), chargingInfoVoltage);
			// One entry per call goes to each charging list, keeping them the same length as time.
			isCharging.add(ResHelper.forceCast(chargingInfo.get(o
				.a("011ejmfj9eiegBeXedeiZj")), -1));
			chargingTypes.add(ResHelper.forceCast(
				chargingInfo.get(o.a("007k]fdfe*e3egggYj")), -1));
			chargingLevels.add(ResHelper.forceCast(
				chargingInfo.get(o.a("0066gh^eBeg%e]edgh")), -1));
			chargingScale.add(ResHelper.forceCast(
				chargingInfo.get(o.a("007f feedgggg*ji")), -1));
			chargingAC.add(ResHelper.forceCast(chargingInfo.get(o
				.a("005GfeJjkj<fe")), -1));
			powerInfos.put(o.a("011ejmfjGeieg^e)edeiHj"), isCharging);
			powerInfos.put(o.a("007k-fdfeBe9eggg^j"), chargingTypes);
			powerInfos.put(o.a("006:ghXeKeg1e_edgh"), chargingLevels);
			powerInfos.put(o.a("007fLfeedggggAji"), chargingScale);
			powerInfos.put(o.a("005Ofe+jkj!fe"), chargingAC);
			cacheData.put(o.a("012:gdeg)eej2eiejfi7e,egSej"),
				powerInfos);
			long now = System.currentTimeMillis();
			// 记录本次收集数据的时间
			time.add(now);
			cacheData.put(o.a("004e9efRmj"), time);
			// The deadline, in milliseconds, for the current recording window; 0 means no window
			// has been started yet.
			long recordingtime = ResHelper.forceCast(
				cacheData.get(o
					.a("014_elFj,em;eIff7fAfefdeg^iFfjefJmj")), 0l);
			if (recordingtime == 0) {
				// For example, with k() = 3600 the window ends one hour after this first sample.
				recordingtime = now + k() * 1000;
				cacheData.put(o
					.a("014$elZjAem@e1ff*fCfefdegUiDfjef^mj"),
					recordingtime);
			}
			// For example, with 200 samples and the deadline 90,000 ms ahead, 90,000 is returned.
			// Once the deadline has passed this branch cannot run, so 0 is returned.
			if (time.size() >= 200 && now < recordingtime) {
				saveInterval = recordingtime - now;
			}
			// 到达记录截止时间：将缓存数据交给 a()，清空缓存并记录下一周期的截止时间
			if (now >= recordingtime) {
				// The deadline key and one other key are removed so the batch passed on carries
				// only sample data.
				cacheData
					.remove(o.a("014RelZjVem*e<ff,f<fefdeg]i:fjef)mj"));
				cacheData.remove(o.a("009-ehegeh-dj!fiefgmXj"));
				a("LEIOMT", cacheData);
				// The new map holds only the next deadline, so the next call finds no lists and
				// starts them empty through the reset branch.
				cacheData = new HashMap<String, Object>();
				recordingtime = System.currentTimeMillis() + k() * 1000l;
				cacheData
					.put(o
						.a("014+elSjBem8e'ff<fAfefdeg*i!fjefSmj"),
						recordingtime);
			}
			// 保存本地缓存
			b(cacheData);
		} catch (Throwable t) {
			// On any failure the error is logged and the cache is not rewritten; the interval set
			// so far, usually 0, is returned.
			MobLog.getInstance().d(t);
		}
		return saveInterval;
	}

	/** 保存本地缓存，若数据为空，删除文件 */
	private void b(HashMap<String, Object> cache) {
		// b() and n() use the same cache file, obtained with the key com.mob.commons.j.d.
		File file = ResHelper.getDataCacheFile(MobSDK.getContext(),
			com.mob.commons.j.d);
		// Deleting the file makes a later n() return a fresh empty map at once.
		if ((file != null) && (cache == null || cache.isEmpty())) {
			file.delete();
			return;
		}

		ObjectOutputStream oos = null;
		try {
			// The whole map is written with Java serialization, so it must contain only
			// Serializable values, as the lists, maps and boxed values here are.
			FileOutputStream fos = new FileOutputStream(file);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(cache);
			oos.close();
		} catch (Throwable t) {
			MobLog.getInstance().d(t);
		} finally {
			com.mob.commons.r.a(oos);
		}
	}

	/** 读取保存缓存，返回HashMap */
	@SuppressWarnings("unchecked")
	private HashMap<String, Object> n() {
		File file = ResHelper.getDataCacheFile(MobSDK.getContext(),
			com.mob.commons.j.d);
		// A missing file yields an empty map without opening a stream.
		if (file != null && !file.exists()) {
			return new HashMap<String, Object>();
		}

		HashMap<String, Object> ret = null;
		ObjectInputStream ois = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			ois = new ObjectInputStream(fis);
			ret = (HashMap<String, Object>) ois.readObject();
		} catch (Throwable t) {
			MobLog.getInstance().d(t);
		} finally {
			com.mob.commons.r.a(ois, fis);
		}
		// A failed or null read becomes an empty map, so the caller's get() calls never see a null
		// map.
		return ret == null ? new HashMap<String, Object>() : ret;
	}

}
