/*
 * Keeps configuration records in an in-memory cache by key, backed by an SQLite database, and
 * answers typed lookups against them. Writes go through writeRecords in one transaction, and each
 * written key gets a dirty flag. Reads through getEntry or findItem reload a key from the database
 * on the WorkerHandler thread when it is not cached or its flag is true; loadEntry clears the flag
 * after a successful load. The typed getters pick one JSON object out of an array inside a
 * record's config and return the caller's default when nothing matches or parsing throws. One
 * shared instance comes from InstanceHolder.
 */
package com.xiaomi.onetrack.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database.WorkerHandler;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager2 {
	private static final String TAG = null;
	/**
	 * Fallback sample rate, used when the tag is empty, when no record can be loaded, and when a
	 * stored rate is missing or outside 0 to 100.
	 */
	private static final int DEFAULT_RATE = 100;
	//根据tag缓存的配置类
	private ConcurrentHashMap<String, DataRecord> entryCache = new ConcurrentHashMap<>();
	//根据dirtyFlags判断配置是否修改
	private ConcurrentHashMap<String, Boolean> dirtyFlags = new ConcurrentHashMap<>();
	//数据库帮助类
	private DatabaseHelper dbHelper;

	/**
	 * Private, so the only instance is the one InstanceHolder builds; AppContext must already hold
	 * a context when getInstance is first called.
	 */
	private ConfigManager2() {
		// 不允许直接创建对象
		Context context = AppContext.getContext();
		dbHelper = new DatabaseHelper(context);
	}

	public static int readSampleRate(JSONObject object) {
		return parseSampleRate(object);
	}

	/**
	 * Static accessor that lets code outside this class reach the instance's private database
	 * helper.
	 */
	public static DatabaseHelper getDbHelper(ConfigManager2 manager) {
		return manager.dbHelper;
	}

	/**
	 * Static bridge so task objects can run the private transactional write.
	 */
	public static void writeRecords(ConfigManager2 manager, ArrayList list) {
		manager.writeRecords(list);
	}

	public static ConfigManager2 getInstance() {
		return InstanceHolder.getInstance();
	}

	/**
	 * Copies the list before posting, so later changes to the caller's list do not affect the
	 * write; returns at once and the write happens on the worker thread.
	 */
	public void saveAsync(final List<DataRecord> list) {
		WorkerHandler.post(new ListInsertTask(this, new ArrayList<>(list)));
	}

	/**
	 * 将记录写入数据库，已存在则更新，否则插入，并标记对应tag需要重新加载
	 *
	 * @param list 要写入的记录
	 */
	private void writeRecords(ArrayList<DataRecord> list) {
		SQLiteDatabase database = null;
		Exception failure = null;
		try {
			try {
				database = dbHelper.getWritableDatabase();
				database.beginTransaction();
				// One selection string, bound to each record's key, is shared by the row count and
				// the update so both match the same row.
				String selection = HexDecryptUtils.decrypt(new byte[]{}, 182);
				for (DataRecord record : list) {
					ContentValues values = new ContentValues();
					values.put(Base64DecryptUtils.decrypt(new byte[]{}, 182), record.key);
					values.put(Base64DecryptUtils.decrypt(new byte[]{}, 148), Long.valueOf(record.createTime));
					// Columns left out of the ContentValues are not touched by an update, so a
					// null config or null data keeps whatever the existing row holds.
					if (record.config != null) {
						values.put(Base64DecryptUtils.decrypt(new byte[]{}, 97), record.config.toString());
					}
					if (record.data != null) {
						values.put(HexDecryptUtils.decrypt(new byte[]{}, 157), record.data);
					}
					// Upsert by key: if a row with this key already exists it is updated,
					// otherwise a new row is inserted.
					if (DatabaseUtils.queryNumEntries(database, Base64DecryptUtils.decrypt(new byte[]{}, 0), selection, new String[]{record.key}) > 0L) {
						int update = database.update(HexDecryptUtils.decrypt(new byte[]{}, 172), values, selection, new String[]{record.key});
						Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 98) + update);
					} else {
						long insert = database.insert(HexDecryptUtils.decrypt(new byte[]{}, 249), null, values);
						Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 68) + insert);
					}
					// Marks the key dirty so the next getEntry or findItem reloads it from the
					// database instead of serving the cached copy; flags set before a later
					// failure stay set even though the rows roll back.
					dirtyFlags.put(record.key, Boolean.TRUE);
				}
				// Reached only when every record was written; otherwise endTransaction below rolls
				// the whole batch back.
				database.setTransactionSuccessful();
			} catch (Exception exception) {
				// Kept so the endTransaction error log below can tell a failed batch from a
				// successful one.
				failure = exception;
				Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 140), Base64DecryptUtils.decrypt(new byte[]{}, 130), exception);
			}
		} catch (Throwable throwable) {
			if (database != null) {
				try {
					database.endTransaction();
				} catch (Exception endError) {
					Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 66) + endError);
				}
			}
			throw throwable;
		}
		// Null only when getWritableDatabase threw, in which case no transaction was started and
		// there is nothing to end.
		if (database == null) {
			return;
		}
		// 结束事务，成功与失败两种情况分别记录日志
		try {
			database.endTransaction();
		} catch (Exception endError) {
			if (failure != null) {
				Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 63) + endError);
			} else {
				Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 197) + endError);
			}
		}
	}

	/**
	 * 在工作线程执行任务并等待完成
	 *
	 * @param tag 数据区域
	 */
	public void loadAndWait(final String tag) {
		// Runs DeleteRecordTask on the worker thread and blocks the caller until it finishes, with
		// no timeout, unlike loadEntry; failures are printed and not passed on.
		DeleteRecordTask readEntryTask = new DeleteRecordTask(this, tag);
		FutureTask<DataRecord> futureTask = new FutureTask<>(readEntryTask, null);
		WorkerHandler.post(futureTask);
		try {
			futureTask.get();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * 根据tag mainTag两个区域找该区域下的子项 scKey
	 *
	 * @param tag           tag数据区域
	 * @param mainTag       mainTag子项区域
	 * @param scKey         要获取的key
	 * @param defaultValues 要获取的默认值
	 * @return 是否启用相应的key的值
	 */
	public boolean getBooleanConfig(String tag, String mainTag, String scKey, boolean defaultValues) {
		// Returns defaultValues when no matching item exists, or when scKey is missing or not a
		// boolean, because getBoolean throws and the catch keeps the default.
		boolean result = defaultValues;
		try {
			JSONObject jsonObject = findItem(tag, mainTag);
			if (jsonObject == null) {
				Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 178));
			} else {
				result = jsonObject.getBoolean(scKey);
			}
		} catch (Exception exception) {
			Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 252) + exception.toString());
		}
		return result;
	}

	/**
	 * 获取tag对应记录的字符串数据
	 *
	 * @param tag 数据区域
	 * @return 获取到的数据，没有时返回空字符串
	 */
	public String getEntryString(String tag) {
		// Returns "" only when no record exists; an existing record whose data is null yields
		// null.
		String result = "";
		DataRecord record = getEntry(tag);
		if (record != null) {
			result = record.data;
		}

		return result;
	}

	/**
	 * 获取tag对应配置中的字符串字段
	 *
	 * @param tag 数据区块
	 * @return 根据tag获取的数据
	 */
	public String getEntryText(String tag) {
		// optString gives "" when the field is absent, so the result is "" both for a missing
		// record and for a missing field.
		String result = "";
		DataRecord record = getEntry(tag);
		if (record != null) {
			JSONObject config = record.config;
			if (config != null) {
				result = config.optString(HexDecryptUtils.decrypt(new byte[]{}, 31));
			}
		}

		return result;
	}

	/**
	 * 获取tag对应配置中的整型字段
	 *
	 * @param tag 数据区域
	 * @return 数据内容
	 */
	public int getEntryInt(String tag) {
		// Returns 0 when the record, its config or the field is missing, matching optInt's
		// default.
		DataRecord record = getEntry(tag);
		if (record != null) {
			JSONObject config = record.config;
			if (config != null) {
				return config.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 49));
			}
		}

		return 0;
	}

	/**
	 * 根据key获取缓存的记录，缓存不存在或已修改时从数据库重新加载
	 *
	 * @param key 要获取的key
	 * @return 根据key获取的数据
	 */
	public DataRecord getEntry(String key) {
		Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 177), HexDecryptUtils.decrypt(new byte[]{}, 21) + key);
		// A null or empty key returns null without touching the cache.
		if (TextUtils.isEmpty(key)) {
			return null;
		} else {
			Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 99) + dirtyFlags + Base64DecryptUtils.decrypt(new byte[]{}, 214) + entryCache.get(key));

			try {
				// Reloads when the key is not cached or is flagged dirty; containsKey is checked
				// first so get never unboxes a null Boolean. Example: after writeRecords stores
				// "a", the flag for "a" is true, this call reloads it and loadEntry sets the flag
				// back to false.
				if (entryCache.get(key) == null || dirtyFlags.containsKey(key) && dirtyFlags.get(key)) {
					loadEntry(key);
				}
			} catch (Exception exception) {
				Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 134) + exception.getMessage());
			}

			// If the reload failed or found nothing, the older cached record, if any, is still
			// returned.
			return entryCache.get(key);
		}
	}

	/**
	 * 根据key和子项读取长整型配置
	 *
	 * @param key     查询的key值
	 * @param subItem 对应的子项
	 * @param key2    要获取的key值
	 * @param value   在获取key值不存在时的默认值
	 * @return 该key值对应的数据
	 */
	public long getLongConfig(String key, String subItem, String key2, long value) {
		// Same lookup as getBooleanConfig, read as a long; value is returned on any miss or parse
		// failure.
		long result = value;
		try {
			JSONObject jsonObject = findItem(key, subItem);
			if (jsonObject == null) {
				Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 42));
			} else {
				result = jsonObject.getLong(key2);
			}
		} catch (Exception exception) {
			Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 38) + exception.toString());
		}

		return result;
	}

	/**
	 * 根据key和子项读取字符串配置
	 *
	 * @param tag          tag数据区域
	 * @param mainTag      mainTag子项
	 * @param scKey        要获取的key
	 * @param defaultValue 默认值
	 * @return 子项对应的key值的数据
	 */
	public String getStringConfig(String tag, String mainTag, String scKey, String defaultValue) {
		// Same lookup, read as a string; defaultValue is returned when the item or scKey is
		// missing.
		String result = defaultValue;
		try {
			JSONObject jsonObject = findItem(tag, mainTag);
			if (jsonObject == null) {
				Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 242));
			} else {
				result = jsonObject.getString(scKey);
			}
		} catch (Exception exception) {
			Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 224) + exception.toString());
		}

		return result;
	}

	/**
	 * 根据key和子项读取浮点配置
	 *
	 * @param tag          tag数据区域
	 * @param mainTag      mainTag子项
	 * @param scKey        要获取的key
	 * @param defaultValue 默认值
	 * @return 子项对应的key值的数据
	 */
	public double getDoubleConfig(String tag, String mainTag, String scKey, double defaultValue) {
		// Same lookup, read as a double; defaultValue is returned on any miss or parse failure.
		double result = defaultValue;
		try {
			JSONObject jsonObject = findItem(tag, mainTag);
			if (jsonObject == null) {
				Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 161));
			} else {
				result = jsonObject.getDouble(scKey);
			}
		} catch (Exception exception) {
			Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 163) + exception.toString());
		}

		return result;
	}

	/**
	 * 根据id查找数据库数据,并且更新缓存数据
	 *
	 * @param id 获取的key值
	 */
	public void loadEntry(final String id) {
		// Loads on the worker thread and waits at most 5 seconds; a timeout or failure is logged
		// and leaves the cache and flag as they were.
		RecordLoader recordLoader = new RecordLoader(this, id);
		FutureTask<DataRecord> futureTask = new FutureTask<DataRecord>(recordLoader);
		WorkerHandler.post(futureTask);
		try {
			DataRecord record = futureTask.get(5L, TimeUnit.SECONDS);
			// A null result leaves a dirty key dirty, so the next read tries again; the record is
			// cached before the flag is cleared.
			if ((record != null)) {
				entryCache.put(id, record);
				dirtyFlags.put(id, false);
				if (Logger.debugEnabled) {
					Logger.debug(HexDecryptUtils.decrypt(new byte[]{92, 51, 93, 59, 82, 53, 113, 19, 94, 63, 81, 48, 87, 50, 64}, 31), HexDecryptUtils.decrypt(new byte[]{}, 7) + id + HexDecryptUtils.decrypt(new byte[]{}, 245) + record.toString());
				}
			}

		} catch (Exception exception) {
			Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 130) + exception.toString());
		}
	}

	/**
	 * 获取采样率，子项未配置时使用记录自带的值
	 *
	 * @param tag    数据区域
	 * @param macKey 子项
	 * @return 采样率
	 */
	public long getSampleRate(String tag, String macKey) {
		// Resolution order: rate from the matching item, then the record's own sampleRate, then
		// DEFAULT_RATE. Example: an item holding 30 gives 30; no matching item gives
		// record.sampleRate; no loadable record gives 100.
		long result = DEFAULT_RATE;
		if (TextUtils.isEmpty(tag)) {
			return result;
		} else {
			try {
				if (entryCache.get(tag) == null) {
					loadEntry(tag);
				}

				if (entryCache.get(tag) != null) {
					int rate = getIntConfig(tag, macKey, HexDecryptUtils.decrypt(new byte[]{}, 85), -1);
					// -1 stands for an item or field that was not found, so a stored value of -1
					// also falls back to the record's rate.
					if (rate == -1) {
						DataRecord record = entryCache.get(tag);
						if (record != null) {
							Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 28) + record.sampleRate);
							return record.sampleRate;
						}
					}

					Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 159) + rate);
					return rate;
				}
			} catch (Exception exception) {
				Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 243) + exception.toString());
			}

			Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 118), Base64DecryptUtils.decrypt(new byte[]{}, 65));
			return result;
		}
	}

	/**
	 * 根据tag mainTag scKey获取子项对应的值
	 *
	 * @param tag         tag数据区域
	 * @param mainTag     mainTag子项
	 * @param scKey       scKey获取的值对应的key
	 * @param defaultInt1 默认值
	 * @return 子项对应的值
	 */
	public int getIntConfig(String tag, String mainTag, String scKey, int defaultInt1) {
		// Same lookup as the other typed getters, read as an int; defaultInt1 is returned on any
		// miss or parse failure.
		int result = defaultInt1;
		try {
			JSONObject jsonObject = findItem(tag, mainTag);
			if (jsonObject == null) {
				Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 37), HexDecryptUtils.decrypt(new byte[]{}, 6));
			} else {
				result = jsonObject.getInt(scKey);
			}
		} catch (Exception exception) {
			Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 152), HexDecryptUtils.decrypt(new byte[]{}, 156) + exception.toString());
		}

		return result;
	}

	/**
	 * tag对应的配置中是否有该key存在并开启
	 *
	 * @param tag 读取的区块
	 * @param key 要获取的key值
	 * @return 如果该key值存在并且为true,返回true,否则返回false(默认)
	 */
	public boolean isEnabled(String tag, String key) {
		// The has check keeps an absent key at false; a present key is read with optBoolean, which
		// also gives false for values it cannot read as a boolean.
		boolean enabled = false;

		try {
			DataRecord record = getEntry(tag);
			if (record != null) {
				JSONObject config = record.config;
				if (config != null && config.has(key)) {
					enabled = record.config.optBoolean(key);
				}
			}
		} catch (Exception exception) {
			Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 162) + exception.toString());
		}

		return enabled;
	}

	/**
	 * Clamps by rejecting values rather than limiting them. Example: 40 gives 40, 150 or -5 give
	 * 100, a missing field gives 100, and an exception such as a null object also leaves 100.
	 */
	private static int parseSampleRate(JSONObject object) {
		int rate = DEFAULT_RATE;
		try {
			int optInt = object.optInt(HexDecryptUtils.decrypt(new byte[]{}, 212), DEFAULT_RATE);
			// 只接受0到100之间的值
			if (optInt >= 0 && optInt <= 100) {
				rate = optInt;
			}
		} catch (Exception exception) {
			Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 104) + exception.getMessage());
		}
		return rate;
	}

	/**
	 * 在tag对应的配置中查找与subItem匹配的子项
	 *
	 * @param tag     要获取的标签
	 * @param subItem 子项标识
	 * @return 匹配的子项，没有时返回null
	 */
	private JSONObject findItem(final String tag, final String subItem) {
		// Both arguments must be non-empty; otherwise null is returned without loading anything.
		if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(subItem)) {
			try {
				// Same reload rule as getEntry, so typed getters also see writes made since the
				// last load.
				if (entryCache.get(tag) == null || dirtyFlags.containsKey(tag) && dirtyFlags.get(tag)) {
					loadEntry(tag);
				}

				DataRecord dataRecord = entryCache.get(tag);
				if (dataRecord != null && dataRecord.config != null) {
					JSONArray subItemArray = dataRecord.config.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 197));
					if (subItemArray != null) {
						// Scans the array in order and returns the first object whose field equals
						// subItem, so with duplicates the earliest entry wins.
						for (int i = 0; i < subItemArray.length(); ++i) {
							// getJSONObject throws when an element is not an object; the catch
							// below then ends the search and null is returned.
							JSONObject jsonObject = subItemArray.getJSONObject(i);
							if (TextUtils.equals(subItem, jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 191)))) {
								if (Logger.debugEnabled) {
									String logBaseConfig = Base64DecryptUtils.decrypt(new byte[]{}, 247) + (jsonObject != null ? jsonObject.toString() : "");
									Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 174), logBaseConfig);
								}
								return jsonObject;
							}
						}
					}
				}
			} catch (Exception exception) {
				Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 147) + exception.toString());
			}
		}

		return null;
	}

	/**
	 * The holder class is initialized on the first getInstance call, so the single instance is
	 * created lazily, and JVM class initialization runs only once even with several threads.
	 */
	public static class InstanceHolder {
		private static final ConfigManager2 INSTANCE = new ConfigManager2();

		private InstanceHolder() {
		}

		public static ConfigManager2 getInstance() {
			return INSTANCE;
		}
	}
}
