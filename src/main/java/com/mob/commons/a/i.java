/*
 * Records Wi-Fi connection intervals as start-to-end pairs in shared preferences and turns them
 * into reported entries. o() registers a connectivity listener once per process. The listener
 * schedules runs of this class through o.a().a(...), passing a Long[] that holds a type, a start
 * time and an end time. a() reads that array from a_4 and, according to the type, stores the
 * interval, flushes stored intervals under the tag BKIOMT, or schedules a type-3 follow-up after
 * k().
 */
package com.mob.commons.a;

import com.mob.MobSDK;
import com.mob.tools.MobLog;
import com.mob.tools.utils.SharePrefrenceHelper;

import java.util.HashMap;
import java.util.Map;

public class i extends c {

	/**
	 * Preference key under which the HashMap of start time to end time is stored.
	 */
	private static final String d = com.mob.commons.i
		.a("0149flKk'fkfffhfi_f6fg=lk*ffgfgehh");
	private SharePrefrenceHelper e;
	/**
	 * Static so that the synchronized o() registers the listener at most once.
	 */
	private static com.mob.commons.h c;

	public i() {
		super(com.mob.commons.i.a("002!hefg"), 0, com.mob.commons.i
			.a("0059hefghhfh(g"), 30);
		c();
		e = new SharePrefrenceHelper(MobSDK.getContext());
		e
			.open(com.mob.commons.i.a("008fDgeFg!ffYf-fg:nk"));
	}

	@Override
	protected void a() {
		if (f()) {
			o();
		} else {
			// The array is {type, start, end}; type-3 runs scheduled by b(long) carry only two
			// elements, so their end time becomes the current time.
			Long[] args = (Long[]) a_4;
			long type = args[0];
			long startTime = args[1];
			long endTime = type == 3 && args.length < 3
					? System.currentTimeMillis()
					: args[2];
			// Type 0 flushes old intervals before recording and rescheduling, types 1 and 3 record
			// and reschedule, and type 2 records and then flushes immediately.
			if (type == 0) {
				n();
				a(startTime, endTime);
				b(startTime);
			} else if (type == 1 || type == 3) {
				a(startTime, endTime);
				b(startTime);
			} else if (type == 2) {
				a(startTime, endTime);
				n();
			}
		}
	}

	private void b(long startTime) {
		// When this check is true, no follow-up run is scheduled.
		if (com.mob.commons.i.a().b()) {
			return;
		}
		// The follow-up reuses startTime, so each type-3 run updates the end time of the same
		// stored interval.
		o.a().a(k(), i.class, new Object[] { -1,
			new Long[] { 3l, startTime } }, o.a);
	}

	private void a(long startTime, long endTime) {
		try {
			@SuppressWarnings("unchecked")
			HashMap<Long, Long> wifis = (HashMap<Long, Long>) e
				.get(d);
			if (wifis == null) {
				wifis = new HashMap<Long, Long>();
			}
			// An existing key is overwritten, so repeated runs with one start time lengthen a
			// single interval instead of adding entries.
			wifis.put(startTime, endTime);
			e.put(d, wifis);
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
	}

	private void n() {
		try {
			@SuppressWarnings("unchecked")
			HashMap<Long, Long> wifis = (HashMap<Long, Long>) e
				.get(d);
			if (wifis == null || wifis.isEmpty()) {
				return;
			}

			for (Map.Entry<Long, Long> entry : wifis.entrySet()) {
				long startTime = entry.getKey();
				long endTime = entry.getValue();
				HashMap<String, Object> data = new HashMap<String, Object>();
				// The first field holds the end time and the second the duration; for start 1,000
				// and end 61,000 these are 61,000 and 60,000.
				data.put(com.mob.commons.i.a("005Xfefm^f5fggf"),
					entry.getValue());
				data.put(com.mob.commons.i.a("0080fjfefmVf3fgWnkBhi"),
					endTime - startTime);
				a("BKIOMT", data);
			}
			// Reached only if every entry was handed on; an exception skips it, so the intervals
			// stay stored.
			e.remove(d);
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
	}

	/** 注册监听 */
	private synchronized static boolean o() {
		if (c == null) {
			c = new com.mob.commons.h() {
				// Start time of the current connection, shared between callback invocations;
				// volatile makes its writes visible across threads.
				private volatile long a = 0;
				public void a(boolean isConnected,
						boolean isMayChangedBeforeReboot,
						long timeOfStartDay) {
					if (isMayChangedBeforeReboot) {
						// Start and end are both about now, so a type-0 run mainly flushes the
						// earlier intervals.
						a = System.currentTimeMillis();
						o
							.a()
							.a(
								0,
								i.class,
								new Object[] {
									-1,
									new Long[] {
										0l,
										a,
										System
											.currentTimeMillis() } },
								o.b);
					}

					if (isConnected) {
						if (!isMayChangedBeforeReboot) {
							// A new connection starts a session that is stored as a type-1
							// interval and extended later.
							a = System.currentTimeMillis();
							o
								.a()
								.a(
									0,
									i.class,
									new Object[] {
										-1,
										new Long[] {
											1l,
											a,
											System
												.currentTimeMillis() } },
									o.a);
						}
					} else {
						// On disconnect, the interval from the stored start time to now is
						// recorded and then flushed.
						if (timeOfStartDay > 0) {
							o
								.a()
								.a(
									0,
									i.class,
									new Object[] {
										-1,
										new Long[] {
											2l,
											a,
											System
												.currentTimeMillis() } },
									o.b);
						}
					}
				}
			};
			com.mob.commons.i.a().a(c);
			return true;
		}
		return false;
	}

	@Override
	protected void b() {}

}
