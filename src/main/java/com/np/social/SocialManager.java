/*
 * Manages a set of pluggable agents, each an SRSE implementation loaded by class name, and routes
 * host calls to them. init runs once, and activityOnCreate also calls it. It reads XML config
 * strings from AdFilter into a static list of class names and instantiates each listed class that
 * implements SRSE. An agent joins the agents list only when it runs the Runnable passed to
 * runWithContext. Lifecycle methods forward to every registered agent, while other public methods
 * look up one agent by platform id and pass agent results to the game through handOn as EventBus
 * events.
 */
package com.np.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.kbt.bs.SRSE;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.greenrobot.eventbus.EventBus;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.sdk.bridge.CodedArgs;
import app.sdk.bridge.SdkBridge;
import app.sdk.callback.CDKeyDialog;
import app.sdk.callback.DownloadWorker;
import app.sdk.callback.ResultCallback;
import app.sdk.support.base.config.EmptyStub;
import adkit.core.common.common.base.AdManager;
import app.core.sdk.base.util.MainHandler;
import app.ad.agent.core.util.Logger2;
import app.sdk.support.common.util.AdFilter;

public class SocialManager {

	// 模块类名list
	private static final List<String> agentClassNames = new ArrayList<String>() {
	};

	/**
	 * Created lazily on the first getInstance call; every later call returns the same object.
	 */
	private static SocialManager instance = null;

	/**
	 * Static accessor used by the anonymous Runnable in loadAgentClass to reach the enclosing
	 * instance's agents list.
	 */
	public static List getAgents(SocialManager socialManager) {
		return socialManager.agents;
	}

	public static SocialManager getInstance() {
		if (instance == null) {
			instance = new SocialManager();
		}
		return instance;
	}

	/**
	 * Filled only from the runWithContext callback in loadAgentClass; lookups and lifecycle
	 * forwarding walk it in insertion order.
	 */
	private List<SRSE> agents = new ArrayList<SRSE>();
	private boolean initialized = false;
	/**
	 * Stays 0 until init runs, so getDefaultAgent before init searches for platform id 0.
	 */
	private int defaultAgentId = 0;

	/**
	 * Null until the first registerWxConfigCallback call; notifyWxConfigListeners checks for null
	 * before iterating.
	 */
	private CopyOnWriteArrayList<DownloadWorker> wxConfigListeners;

	/**
	 * Volatile, so a value written by setWxAppid on one thread is seen by a later read on another.
	 */
	private volatile String wxAppid;

	private void notifyWxConfigListeners() {
		synchronized (SocialManager.class) {
			if (wxConfigListeners != null && wxConfigListeners.size() != 0) {
				// Removing inside this loop does not throw, because a CopyOnWriteArrayList
				// iterator walks a snapshot. Each listener is therefore called once and then
				// dropped, and the list is empty afterwards.
				for (DownloadWorker callback : wxConfigListeners) {
					callback.onWxAppidReady(wxAppid);
					wxConfigListeners.remove(callback);
				}
			} else {
				Logger2.log(Base64DecryptUtils.decrypt(new byte[] {}, 197), HexDecryptUtils.decrypt(new byte[] {}, 36));
			}
		}
	}

	private void loadAgentConfig(Context context) {
		Logger2.log2(HexDecryptUtils.decrypt(new byte[] {}, 159), Base64DecryptUtils.decrypt(new byte[] {}, 89));
		if (context == null) {
			return;
		}
		// Cleared first, so the names come only from this run's configs.
		agentClassNames.clear();
		boolean noConfigs = false;
		try {
			try {
				String realClassName = EmptyStub.getInstance().filterAgentClass(Base64DecryptUtils.decrypt(new byte[] {}, 5));
				Logger2.log2(HexDecryptUtils.decrypt(new byte[] {}, 3), Base64DecryptUtils.decrypt(new byte[] {}, 50) + realClassName);
				// Each list element is expected to be an XML string. Only the first element of the
				// chosen tag in each document contributes a class name, and a document without
				// that tag adds nothing.
				List configs = AdFilter.filter(context, realClassName);
				Logger2.log2(Base64DecryptUtils.decrypt(new byte[] {}, 142), Base64DecryptUtils.decrypt(new byte[] {}, 107) + configs);
				if (configs != null && configs.size() != 0) {
					for (Object config : configs) {
						String item = (String) config;
						// getBytes uses the platform default charset. A parse error on any item
						// leaves the loop at once, so the later configs are not read.
						Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
								.parse(new ByteArrayInputStream(item.getBytes())).getDocumentElement();
						if (element != null) {
							Logger2.log2(Base64DecryptUtils.decrypt(new byte[] {}, 244), Base64DecryptUtils.decrypt(new byte[] {}, 5));
							Element item2 = (Element) element.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[] {}, 207)).item(0);
							if (item2 != null) {
								agentClassNames.add(item2.getTextContent());
								Logger2.log2(Base64DecryptUtils.decrypt(new byte[] {}, 109), HexDecryptUtils.decrypt(new byte[] {}, 45) + item2.getTextContent());
							}
						}
					}
				} else {
					noConfigs = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e2) {
				e2.printStackTrace();
			} catch (SAXException e3) {
				e3.printStackTrace();
			}
		} catch (Throwable t) {
			Logger2.log2(HexDecryptUtils.decrypt(new byte[] {}, 88), HexDecryptUtils.decrypt(new byte[] {}, 26));
			throw t;
		}
		if (noConfigs) {
			Logger2.log2(HexDecryptUtils.decrypt(new byte[] {}, 158), HexDecryptUtils.decrypt(new byte[] {}, 8));
			return;
		}
		Logger2.log2(HexDecryptUtils.decrypt(new byte[] {}, 11), HexDecryptUtils.decrypt(new byte[] {}, 73));
	}

	/**
	 * A null name returns at once. Any load or instantiation failure, including a class that is
	 * not found, is swallowed, and nothing is registered.
	 */
	private void loadAgentClass(final String realClassName) {
		Logger2.log2(Base64DecryptUtils.decrypt(new byte[] {}, 156), Base64DecryptUtils.decrypt(new byte[] {}, 249) + realClassName);
		if (realClassName == null) {
			return;
		}
		Class clz = SRSE.class;
		try {
			// Only classes implementing SRSE are instantiated as agents
			final Class loadClass = getClass().getClassLoader().loadClass(realClassName);
			if (clz.isAssignableFrom(loadClass)) {
				// newInstance needs an accessible no-argument constructor.
				final SRSE agent = (SRSE) loadClass.newInstance();
				Logger2.log2(Base64DecryptUtils.decrypt(new byte[] {}, 124), Base64DecryptUtils.decrypt(new byte[] {}, 232));
				agent.runWithContext(AdManager.getInstance().getApp(), new Runnable() {

					@Override
					public void run() {
						Logger2.log2(Base64DecryptUtils.decrypt(new byte[] {}, 246), HexDecryptUtils.decrypt(new byte[] {}, 77) + realClassName);
						// The agent becomes visible to getAgent only when the agent itself runs
						// this Runnable; until then every lookup for its platform id returns null.
						getAgents(SocialManager.this).add(agent);
					}
				});
			}
		} catch (Exception e) {
		}
	}

	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Each lifecycle method hands the event to every registered agent in registration order;
		// with no agents it does nothing.
		for (SRSE platformAgent : agents) {
			platformAgent.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public void activityOnConfigurationChanged(Activity activity, Configuration config) {
		for (SRSE platformAgent : agents) {
			platformAgent.onConfigChanged(activity, config);
		}
	}

	public void activityOnCreate(Activity activity) {

		// init comes first so the agents are loaded before the first forwarded event; repeated
		// calls are no-ops.
		init();
		for (SRSE platformAgent : agents) {
			platformAgent.onActivityRestart(activity);
		}
	}

	public void activityOnDestroy(Activity activity) {
		for (SRSE platformAgent : agents) {
			platformAgent.onActivityPause(activity);
		}
	}

	public void activityOnNewIntent(Activity activity, Intent intent) {
		for (SRSE platformAgent : agents) {
			platformAgent.onNewIntent(activity, intent);
		}
	}

	public void activityOnPause(Activity activity) {
		for (SRSE platformAgent : agents) {
			platformAgent.onActivityStop(activity);
		}
	}

	public void activityOnRestart(Activity activity) {
		for (SRSE platformAgent : agents) {
			platformAgent.onActivityStart(activity);
		}
	}

	public void activityOnResume(Activity activity) {
		for (SRSE platformAgent : agents) {
			platformAgent.onActivityResume(activity);
		}
	}

	public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
		for (SRSE platformAgent : agents) {
			platformAgent.onActivityCreate(activity, outState);
		}
	}

	public void activityOnStop(Activity activity) {
		for (SRSE platformAgent : agents) {
			platformAgent.onActivityNewIntent(activity);
		}
	}

	public void activityonStart(Activity activity) {
		for (SRSE platformAgent : agents) {
			platformAgent.onActivityDestroy(activity);
		}
	}

	public void askPeopleForSomething(int requestCode, String[] requestParams, String title, String message, int platform) {
		// Agent results from this permission request reach the game under code 3.
		SRSE platformAgent = getInstance().getAgent(platform);
		if (platformAgent != null) {
			platformAgent.requestPermissions(requestCode, requestParams, title, message, new ResultCallback() {
				@Override
				public void onResult(CDKeyDialog result) {
					handOn(3, result);
				}
			});
		}
	}

	// Hands an agent's answer on to the game under the game activity's code: success, and its values as JSON
	private static void handOn(int code, CDKeyDialog result) {
		// answer wraps the lambda into a callback, and onResult feeds it the agent's result, which
		// posts one CodedArgs event for this code.
		SdkBridge.answer((success, json) -> EventBus.getDefault().post(new CodedArgs(code, success, json))).onResult(result);
	}

	public SRSE getAgent(int agentId) {
		// Linear search. With duplicate platform ids the first registered agent wins; with no
		// match the result is null.
		for (SRSE agent : agents) {
			if (agent.getPlatformId() == agentId) {
				return agent;
			}
		}
		return null;
	}

	public SRSE getDefaultAgent() {
		return getAgent(defaultAgentId);
	}

	/**
	 * Returns null when no agent or no user info exists. Otherwise it passes a fresh empty map to
	 * the info's onResult and returns that same map with whatever was put in it.
	 */
	public HashMap<String, String> getLoginResult(int agentId) {
		SRSE res = getInstance().getAgent(agentId);
		if (res != null) {
			CDKeyDialog userInfo = res.getUserInfo();
			if (userInfo != null) {
				HashMap<String, String> info = new HashMap<>();
				userInfo.onResult(info);
				return info;
			}
		}
		return null;
	}

	/**
	 * Same pattern as getLoginResult, but the map comes from getSessionInfo.
	 */
	public HashMap<String, String> getUserInfo(int platform) {
		SRSE res = getInstance().getAgent(platform);
		if (res != null) {
			CDKeyDialog userInfo = res.getSessionInfo();
			if (userInfo != null) {
				HashMap<String, String> info = new HashMap<>();
				userInfo.onResult(info);
				return info;
			}
		}
		return null;
	}

	/**
	 * 初始化模块
	 */
	public void init() {
		synchronized (this) {
			// The flag is set before loading starts, so a load that fails is never retried by
			// later calls.
			if (initialized) {
				return;
			}
			initialized = true;
			AdManager adm = AdManager.getInstance();
			loadAgentConfig(adm.getApp());
			for (String path : agentClassNames) {
				loadAgentClass(path);
			}

			//读取默认渠道
			defaultAgentId = 1;
			try {
				InputStream is = AdManager.getInstance().getApp().getAssets().open(HexDecryptUtils.decrypt(new byte[] {}, 72));
				Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
				if (element != null) {
					Element agentTag = (Element) element.getElementsByTagName(HexDecryptUtils.decrypt(new byte[] {}, 124)).item(0);
					if (agentTag != null) {
						String agentName = agentTag.getTextContent();
						// The comparison ignores case, and the first matching name decides the id,
						// from 1 to 4.
						if (agentName.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 32))) {
							defaultAgentId = 1;
						} else if (agentName.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 213))) {
							defaultAgentId = 2;
						} else if (agentName.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 46))) {
							defaultAgentId = 3;
						} else if (agentName.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] {}, 36))) {
							defaultAgentId = 4;
						}
					}
				}
			} catch (Exception ex) {}
		}
	}

	public void invite(final HashMap<String, String> feedbackInfo) {
		MainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Without the map or the key the call does nothing. A value that is not numeric
				// makes Integer.parseInt throw inside the posted Runnable.
				if (feedbackInfo == null || feedbackInfo.get(Base64DecryptUtils.decrypt(new byte[] {}, 123)) == null) {
					return;
				}
				SRSE res = SocialManager.getInstance().getAgent(Integer.parseInt(feedbackInfo.get(HexDecryptUtils.decrypt(new byte[] {}, 150))));
				if (res != null) {
					// The agent's result is ignored here.
					res.submitInfo(feedbackInfo, new ResultCallback() {
						@Override
						public void onResult(CDKeyDialog result) {

						}
					});
				}
			}
		});
	}

	public Boolean inviteEnable(HashMap<String, String> extraInfo) {
		// Answers false when the map, the key or the agent is missing.
		if (extraInfo != null && extraInfo.get(HexDecryptUtils.decrypt(new byte[] {}, 121)) != null) {
			SRSE res = getInstance().getAgent(Integer.parseInt(extraInfo.get(Base64DecryptUtils.decrypt(new byte[] {}, 47))));
			if (res != null) {
				return res.isAutoExitSupported();
			}
		}
		return false;
	}

	public boolean isInited(int platform) {
		SRSE res = getInstance().getAgent(platform);
		if (res != null) {
			return res.isInitialized();
		}
		return false;
	}

	public boolean isLogined(int agent) {
		SRSE agentSrse = getInstance().getAgent(agent);
		if (agentSrse != null) {
			return agentSrse.isLoggedIn();
		}
		return false;
	}

	public boolean isSupportSocialAgent(int agentid) {
		SRSE agent = getInstance().getAgent(agentid);
		if (agent != null) {
			return agent.isPaySupported();
		}
		return false;
	}

	public void launchMiniProgram(int platform, String billMode, String onSuccess) {
		SRSE res = getInstance().getAgent(platform);
		if (res != null) {
			res.reportEvent(billMode, onSuccess);
		}
	}

	public void launchPage(int openType, String minApiLevel, String enabled) {
		// Only openType 3 does anything; every other value is ignored.
		switch (openType) {
			case 3:
				try {
					// getPackageInfo throws when the package is not installed. That throw skips
					// the break below, so the second intent, built with enabled, is started
					// instead.
					AdManager.getInstance().getApp().getPackageManager().getPackageInfo(Base64DecryptUtils.decrypt(new byte[] {}, 114), 0);
					// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
					// application context rather than from an Activity.
					AdManager.getInstance().getApp().startActivity(new Intent(HexDecryptUtils.decrypt(new byte[] {}, 162), Uri.parse(
							Base64DecryptUtils.decrypt(new byte[] {}, 127) + minApiLevel)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					break;
				} catch (Exception e) {
				}
				AdManager.getInstance().getApp()
						.startActivity(new Intent(HexDecryptUtils.decrypt(new byte[] {}, 81),
								Uri.parse(Base64DecryptUtils.decrypt(new byte[] {}, 255) + enabled)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				break;
		}
	}

	public void login(final int agent) {
		MainHandler.post(new Runnable() {
			@Override
			public void run() {
				SRSE res = SocialManager.getInstance().getAgent(agent);
				if (res != null) {
					// Results reach the game through handOn under code 0.
					res.setPayCallback(new ResultCallback() {
						@Override
						public void onResult(CDKeyDialog result) {
							handOn(0, result);
						}
					});
				}
			}
		});
	}

	public void login(final int enable, final int onConfigChanged) {
		MainHandler.post(new Runnable() {
			@Override
			public void run() {
				SRSE res = SocialManager.getInstance().getAgent(enable);
				if (res != null) {
					// The second argument goes to onPayResult unchanged, and the results are also
					// forwarded under code 0.
					res.onPayResult(onConfigChanged, new ResultCallback() {
						@Override
						public void onResult(CDKeyDialog result) {
							handOn(0, result);
						}
					});
				}
			}
		});
	}

	public void login(final int onStartFailed, final ResultCallback autoLoad) {
		MainHandler.post(new Runnable() {
			@Override
			public void run() {
				SRSE res = SocialManager.getInstance().getAgent(onStartFailed);
				if (res != null) {
					res.setPayCallback(autoLoad);
				} else {
					// When no agent matches, the caller's callback is answered at once with null,
					// so it is never left waiting.
					autoLoad.onResult(null);
				}
			}
		});
	}

	public void logout(final int agentId) {
		MainHandler.post(new Runnable() {
			@Override
			public void run() {
				SRSE res = SocialManager.getInstance().getAgent(agentId);
				if (res != null) {
					res.logout();
				}
			}
		});
	}

	public void openApplication(final int agent) {
		MainHandler.post(new Runnable() {
			@Override
			public void run() {
				SRSE res = SocialManager.getInstance().getAgent(agent);
				if (res != null) {
					res.onBackPressed();
				}
			}
		});
	}

	public void openWxCustomer(final String contactBillRecord, final String md5FullPath, final ResultCallback autoLoad) {
		MainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Always uses platform id 1, whatever the default agent is.
				SRSE res = SocialManager.getInstance().getAgent(1);
				if (res != null) {
					res.login(contactBillRecord, md5FullPath, autoLoad);
				} else {
					autoLoad.onResult(null);
				}
			}
		});
	}

	public void registerWxConfigCallback(DownloadWorker callback) {
		// The list is created even when the callback is null.
		if (wxConfigListeners == null) {
			wxConfigListeners = new CopyOnWriteArrayList<>();
		}
		if (callback == null) {
			return;
		}
		//如果appid不空，立即通知
		if (!TextUtils.isEmpty(wxAppid)) {
			callback.onWxAppidReady(wxAppid);
			return;
		}
		//否则加入列表等待通知
		wxConfigListeners.add(callback);
	}

	public void setUserInfo(int agent, HashMap<String, String> feedbackInfo) {
		SRSE res = getInstance().getAgent(agent);
		if (res != null) {
			res.setExtraInfo(feedbackInfo);
		}
	}

	/**
	 * Listeners are notified even when the new value is null or empty, and they are removed
	 * afterwards.
	 */
	public void setWxAppid(String wxAppid) {
		this.wxAppid = wxAppid;
		notifyWxConfigListeners();
	}

	public void share(final HashMap<String, String> param) {
		MainHandler.post(new Runnable() {
			@Override
			public void run() {
				// The same key and parseInt rule as invite applies here.
				if (param == null || param.get(Base64DecryptUtils.decrypt(new byte[] {}, 19)) == null) {
					return;
				}
				SRSE res = SocialManager.getInstance().getAgent(Integer.parseInt(param.get(HexDecryptUtils.decrypt(new byte[] {}, 14))));
				if (res != null) {
					res.queryOrder(param, new ResultCallback() {
						@Override
						public void onResult(CDKeyDialog result) {
							if (result != null) {
								// The return value of getUserInfo is discarded.
								result.getUserInfo();
							}
						}
					});
				}
			}
		});
	}

	public void updateUserInfo(final int agent, final int autoLoad) {
		MainHandler.post(new Runnable() {
			@Override
			public void run() {
				SRSE res = SocialManager.getInstance().getAgent(agent);
				if (res != null) {
					// An autoLoad of 0 only registers a login callback. Any other value is passed
					// to pay. Both paths forward results under code 1.
					if (autoLoad == 0) {
						res.setLoginCallback(new ResultCallback() {
							@Override
							public void onResult(CDKeyDialog result) {
								handOn(1, result);
							}
						});
					} else {
						res.pay(new ResultCallback() {
							@Override
							public void onResult(CDKeyDialog result) {
								handOn(1, result);
							}
						}, autoLoad);
					}
				}
			}
		});
	}

	public void updateUserInfo(final int agent, final ResultCallback autoLoad) {
		MainHandler.post(new Runnable() {
			@Override
			public void run() {
				SRSE res = SocialManager.getInstance().getAgent(agent);
				if (res != null) {
					res.setLoginCallback(autoLoad);
				} else {
					// Like the callback overload of login, a missing agent answers the callback
					// with null.
					autoLoad.onResult(null);
				}
			}
		});
	}
}
