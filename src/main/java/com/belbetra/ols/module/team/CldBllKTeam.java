/*
 * Client-side logic for team features: fetching the key used by team requests, listing and
 * activating teams, creating, joining, quitting, kicking and dissolving, member and position
 * lists, messages, and trip-sharing calls. Public request methods answer through their listener
 * with a local code when the user is not logged in, the input is invalid or the network is down.
 * Otherwise CldSapKTeam builds the request, CldHttpClient sends it, and the reply is parsed into a
 * CldKReturn, handled by CldOlsErrManager and passed through errCodeFix before the listener runs.
 * Results that persist, such as the team list, the active team, member lists, names and positions,
 * are written into the shared CldDalKTeam singleton. Several flows chain requests: requestMyTeam
 * fetches team info for the active team, and requestTeamMembersPos needs a cached member list
 * before it merges positions. initKey loops in the background until a key is stored and handed to
 * CldSapKTeam.
 */
package com.belbetra.ols.module.team;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.location.CldLocationManager;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldKConfigAPI;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.decoup.bean.CldKuidUserInfoKV;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.account.CldBllKAccount;
import com.belbetra.ols.module.account.CldKAccountAPI;
import com.belbetra.ols.module.account.bean.CldUpdateUserInfoParm;
import com.belbetra.ols.module.team.bean.CldKCreateTeamParm;
import com.belbetra.ols.module.team.bean.CldKJoinTeam;
import com.belbetra.ols.module.team.bean.CldKJoinTeamParm;
import com.belbetra.ols.module.team.bean.CldKMobileMsg;
import com.belbetra.ols.module.team.bean.CldKTeamInfo;
import com.belbetra.ols.module.team.bean.CldKTeamMember;
import com.belbetra.ols.module.team.bean.CldKTeamMemberPos;
import com.belbetra.ols.module.team.bean.CldKTeamMemberUserInfo;
import com.belbetra.ols.module.team.bean.CldKTeamMessage;
import com.belbetra.ols.module.team.bean.CldKTeamShareParam;
import com.belbetra.ols.module.team.bean.CldKUpdateTeamParm;
import com.belbetra.ols.module.team.parse.ProtCreateTeam;
import com.belbetra.ols.module.team.parse.ProtGetMyTeam;
import com.belbetra.ols.module.team.parse.ProtGetTeamInfo;
import com.belbetra.ols.module.team.parse.ProtGetTeamMembersInfo;
import com.belbetra.ols.module.team.parse.ProtJoinTeam;
import com.belbetra.ols.module.team.parse.ProtRecTeamMessage;
import com.belbetra.ols.module.team.parse.ProtTeamShareState;
import com.belbetra.ols.module.team.parse.ProtTrafficEventMsg;
import com.belbetra.ols.module.team.parse.ProtUpdateTeam;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;
import com.belbetra.olsbase.parse.ProtKeyCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton whose only own state is the key-request flag; all team data it reads and writes lives
 * in CldDalKTeam, CldKAccountAPI and the environment singletons.
 */
public class CldBllKTeam {
	private static final String TAG = "ols_team";
	private static CldBllKTeam instance;
	/**
	 * Set when initKey starts its background loop and cleared only after a key exists, so calls
	 * made meanwhile, including the ones errCodeFix makes on code 1001, do not start a second
	 * loop.
	 */
	private boolean isRequestKey = false;

	private CldBllKTeam() {
	}

	/**
	 * Lazy creation under a class lock; the outer null test skips the lock once the instance
	 * exists, and the inner one stops two threads that both saw null from creating two instances.
	 */
	public static CldBllKTeam getInstance() {
		if (instance == null) {
			synchronized (CldBllKTeam.class) {
				if (instance == null) {
					instance = new CldBllKTeam();
				}
			}
		}
		return instance;
	}

	/**
	 * Starts at most one pool task at a time that keeps trying until a team key exists, then hands
	 * the key to CldSapKTeam and notifies listener. If a key is already cached the loop body never
	 * runs and the task only installs that key. listener may be null, and it is not called when a
	 * loop is already running.
	 */
	public void initKey(final CldOlsEnv.ICldOlsModuleInitListener listener) {
		if (!isRequestKey) {
			isRequestKey = true;
			CldOlsThreadPool.submit(new Runnable() {

				@Override
				public void run() {
					// Key cached in CldDalKTeam; an empty or null value is what makes the request
					// loop run.
					String cldKTeamKey = CldDalKTeam.getInstance()
							.getCldKTeamKey();
					// Seconds to wait after a failed attempt: 5 after the first failure, then 10,
					// 15, 20, 25 and 30, and it stays at 30 from then on because the step below
					// caps it.
					int slpTimer = 5;
					while (TextUtils.isEmpty(cldKTeamKey)) {
						// Offline: wait 3 s and check again, without sending a request or raising
						// the back-off.
						if (!CldPhoneNet.isNetConnected()) {
							try {
								Thread.sleep(3 * 1000);
								continue;
							} catch (Exception e) {
								continue;
							}
						}
						// Builds the key request; errRes receives the parse outcome and goes
						// through the shared error handler before the result is judged.
						CldKReturn errRes = CldSapKTeam.initKeyCode();
						// Blocking GET; it runs on the pool thread that owns this loop, not on the
						// caller's thread.
						String strRtn = CldHttpClient.get(errRes.url);
						ProtKeyCode protKeyCode = CldSapParser.parseJson(
								strRtn, ProtKeyCode.class, errRes);
						CldLog.d(TAG, errRes.errCode + "_initKteamKey");
						CldLog.d(TAG, errRes.errMsg + "_initKteamKey");
						CldOlsErrManager.handleErr(errRes, null);
						// A null parse, a non-zero error code or an empty code counts as failure
						// and waits slpTimer seconds one second at a time; an interrupt ends that
						// wait early and the loop tries again at once.
						if (null == protKeyCode || 0 != errRes.errCode
								|| TextUtils.isEmpty(protKeyCode.code)) {
							for (int i = 0; i < slpTimer; i++) {
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
									break;
								}
							}
						} else {
							// Storing the key in CldDalKTeam and in the local variable makes the
							// loop condition false, so the while exits after the back-off update
							// below.
							cldKTeamKey = protKeyCode.code;
							CldDalKTeam.getInstance()
									.setCldKTeamKey(cldKTeamKey);
						}

						if (slpTimer >= 30) {
							slpTimer = 30;
						} else {
							slpTimer += 5;
						}
					}
					// Reached once a non-empty key exists, whether from the cache or from the
					// server; the flag is cleared before the listener runs, so a listener calling
					// initKey again just reinstalls the key.
					CldSapKTeam.setKeyCode(cldKTeamKey);
					isRequestKey = false;
					if (null != listener) {
						listener.onInitReslut();
					}
				}
			});
		}
	}

	/**
	 * Refreshes the cached team list and reports the kept entries. Entries with teamtype 1 or 4
	 * and expirestatus 0 are kept; such entries with another expirestatus trigger
	 * dissolveTeamByExp and are dropped; other team types are ignored. If a kept entry has
	 * activetype 0, its team info is fetched and cached as my team before the listener gets 0 and
	 * the list. Local codes: 20001 when not logged in, 10001 offline, 10004 for an unparsed reply,
	 * 24001 when nothing is kept.
	 */
	public void requestMyTeamList(
			final ICldKTeamListListener listener) {
		// Shared by the parse step and the error callback; the listener receives its errCode
		// whenever the server or the transport fails.
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetMyTeamList(20001, null);
			}
		} else if (!CldPhoneNet.isNetConnected()) {
			if (null != listener) {
				listener.onGetMyTeamList(10001, null);
			}
		} else {
			// Same endpoint as requestJoinTeamFromSvr; the two differ only in how they build and
			// report the active team.
			final CldKReturn request = CldSapKTeam.requestMyTeam();
			CldHttpClient.get(request.url, ProtGetMyTeam.class,
					new CldResponse.ICldResponse<ProtGetMyTeam>() {

						private ProtGetMyTeam protMyTeam;

						@Override
						public void onResponse(
								ProtGetMyTeam response) {
							// Response sequence used by every handler in this class: parseObject
							// fills errRes from the reply, handleErr acts on it, errCodeFix reacts
							// to session and key codes, and only then is the reply itself
							// inspected.
							CldSapParser.parseObject(response,
									ProtGetMyTeam.class, errRes);
							protMyTeam = response;
							CldLog.d(TAG, errRes.errCode + "_requestMyTeam");
							CldLog.d(TAG, errRes.errMsg + "_requestMyTeam");
							CldOlsErrManager.handleErr(request, errRes);
							errCodeFix(errRes);
							if (null != protMyTeam) {
								if (0 == protMyTeam.errcode) {
									if (null != protMyTeam.data) {
										List<ProtGetMyTeam.ProtTeamData> list = new ArrayList<ProtGetMyTeam.ProtTeamData>();
										// Zero means no active team was seen; if several kept
										// entries have activetype 0, the last one wins. Example: A
										// (teamtype 1, expirestatus 0, activetype 1), B (teamtype
										// 4, expirestatus 0, activetype 0), C (teamtype 2) and D
										// (teamtype 1, expirestatus 1) give list [A, B], activeTid
										// = B.tid, C skipped and a dissolve request sent for D.
										int activeTid = 0;
										for (int i = 0; i < protMyTeam.data
												.size(); i++) {
											final ProtGetMyTeam.ProtTeamData temp = protMyTeam.data
													.get(i);
											if (null != temp
													&& (1 == temp.teamtype || 4 == temp.teamtype)) {
												if (0 == temp.expirestatus) {
													list.add(temp);
													if (0 == temp.activetype) {
														activeTid = temp.tid;
													}
												} else {
													// Expired entries are dissolved in the background;
													// the result is only logged and neither delays nor
													// changes what this listener receives.
													dissolveTeamByExp(temp.tid,
															new ICldResultListener() {
																@Override
																public void onGetResult(
																		int errCode) {
																	if (0 == errCode) {
																		CldLog.d(
																				TAG,
																				"dissolveTeamByExp tid="
																						+ temp.tid);
																	}
																}
															});
												}
											}
										}
										// The filtered list is cached before the branch below so
										// getTeamById can find the active entry's type and
										// jointime.
										CldDalKTeam.getInstance().setTeamList(
												list);
										if (list.size() > 0) {
											// No active team: the cached active team is cleared,
											// but the call still succeeds with the list.
											if (0 == activeTid) {
												CldDalKTeam.getInstance()
														.setMyTeam(null);
												if (null != listener) {
													listener.onGetMyTeamList(
															0,
															list);
												}
											} else {
												// Active team found: its full info is fetched first,
												// and the list is reported with 0 even when that
												// fetch fails, in which case the cached active team
												// is left as it was.
												requestTeamInfo(
														activeTid,
														new ICldKGetTeamInfoListener() {

															@Override
															public void onGetTeamInfo(
																	int errCode,
																	CldKTeamInfo teamInfo) {
																if (0 == errCode) {
																	CldKJoinTeam temp = new CldKJoinTeam(
																			teamInfo);
																	temp.tid = teamInfo.tid;
																	temp.name = teamInfo.name;
																	temp.teamtype = teamInfo.teamtype;
																	// type and jointime are taken from the list entry
																	// cached just above, after the team info has filled
																	// the rest.
																	ProtGetMyTeam.ProtTeamData item = CldDalKTeam
																			.getInstance()
																			.getTeamById(
																					teamInfo.tid);
																	if (null != item) {
																		temp.type = item.type;
																		temp.jointime = item.jointime;
																	}
																	CldDalKTeam.getInstance()
																			.setMyTeam(
																					temp);
																}
																if (null != listener) {
																	listener.onGetMyTeamList(
																			0,
																			list);
																}
															}
														});
											}
										} else {
											// Every entry was filtered out, so the list stored
											// just above is replaced by null and no empty list
											// stays cached.
											CldDalKTeam.getInstance().setTeamList(
													null);
											CldDalKTeam.getInstance().setMyTeam(
													null);
											if (null != listener) {
												listener.onGetMyTeamList(
														24001,
														null);
											}
										}
									} else {
										// A missing data array is treated like an empty list: both
										// caches are cleared and 24001 is reported.
										CldDalKTeam.getInstance().setTeamList(
												null);
										CldDalKTeam.getInstance()
												.setMyTeam(null);
										if (null != listener) {
											listener.onGetMyTeamList(
													24001,
													null);
										}
									}
								} else {
									// Server-side error: the code passed on is errRes.errCode as
									// filled by parseObject, not protMyTeam.errcode.
									if (null != listener) {
										listener.onGetMyTeamList(
												errRes.errCode, null);
									}
								}
							} else {
								// 10004 marks a reply that did not parse into an object; caches
								// are left unchanged.
								if (null != listener) {
									listener.onGetMyTeamList(
											10004,
											null);
								}
							}
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							// handlerException turns the transport failure into an errCode in
							// errRes; no cache is touched.
							CldOlsErrManager.handlerException(error, errRes);
							if (null != listener) {
								listener.onGetMyTeamList(errRes.errCode,
										null);
							}
						}

						// Request keys are not tracked, so this callback is empty here and in
						// every other request of this class.
						@Override
						public void onGetReqKey(String reqKey) {
						}
					});
		}
	}

	/**
	 * Resolves the active team in two steps: requestJoinTeamFromSvr finds it in the team list,
	 * then requestTeamInfo fetches its details. The cached active team is replaced only when both
	 * succeed, and the listener then receives the cached object. Failure codes from the first step
	 * are passed through; 10005 reports a missing active team or missing team info.
	 */
	public void requestMyTeam(
			final ICldKTeamInitlistener listener) {
		requestJoinTeamFromSvr(new ICldKTeamInitlistener() {

			@Override
			public void onGetMyTeamInfo(int errCode, final CldKJoinTeam joinedTeam) {
				if (0 == errCode) {
					// A success from the first step is still checked: a missing team or a tid of 0
					// or less is reported as 10005.
					if (null == joinedTeam || joinedTeam.tid <= 0) {
						if (null != listener) {
							listener.onGetMyTeamInfo(
									10005, null);
						}
					} else {
						requestTeamInfo(joinedTeam.tid,
								new ICldKGetTeamInfoListener() {

									@Override
									public void onGetTeamInfo(int errCode,
											CldKTeamInfo teamInfo) {
										if (0 == errCode
												&& null != teamInfo) {
											// The team-info object seeds the join record; fields
											// from the list-based joinedTeam then override tid,
											// name, teamtype, type and jointime, so the list's
											// values win on any conflict.
											CldKJoinTeam temp = new CldKJoinTeam(
													teamInfo);
											temp.tid = joinedTeam.tid;
											temp.name = joinedTeam.name;
											temp.teamtype = joinedTeam.teamtype;
											temp.type = joinedTeam.type;
											temp.jointime = joinedTeam.jointime;
											CldDalKTeam.getInstance()
													.setMyTeam(temp);
											if (null != listener) {
												listener.onGetMyTeamInfo(
														0,
														CldDalKTeam.getInstance()
																.getMyTeam());
											}
										} else {
											CldLog.d(TAG,
													"get My TeamInfo failed!");
											// A null teamInfo gives 10005 whatever errCode said;
											// otherwise that step's own code is passed on.
											if (null == teamInfo) {
												if (null != listener) {
													listener.onGetMyTeamInfo(
															10005,
															null);
												}
											} else {
												if (null != listener) {
													listener.onGetMyTeamInfo(
															errCode, null);
												}
											}
										}

									}
								});
					}
				} else {
					// These codes are only logged here; every failure code from the first step
					// reaches the listener unchanged.
					if (24001 == errCode) {
						CldLog.d(TAG, "has not join Team!");
					} else if (24002 == errCode) {
						CldLog.d(TAG, "Team has expired!");
					} else {
						CldLog.d(TAG, "get My Team failed!");
					}
					if (null != listener) {
						listener.onGetMyTeamInfo(errCode, null);
					}
				}
			}
		});
	}

	/**
	 * Fetches the team list and builds the active team's join record straight from its list entry,
	 * without a team-info request. Filtering matches requestMyTeamList. With an active team it
	 * reports 0 and the cached record; without one it clears the cached active team and reports
	 * 26001 if other teams remain or 24001 if none do.
	 */
	private void requestJoinTeamFromSvr(
			final ICldKTeamInitlistener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetMyTeamInfo(
						20001, null);
			}
		} else if (!CldPhoneNet.isNetConnected()) {
			if (null != listener) {
				listener.onGetMyTeamInfo(
						10001, null);
			}
		} else {
			final CldKReturn request = CldSapKTeam.requestMyTeam();
			CldHttpClient.get(request.url, ProtGetMyTeam.class,
					new CldResponse.ICldResponse<ProtGetMyTeam>() {

						private ProtGetMyTeam protMyTeam;

						@Override
						public void onResponse(
								ProtGetMyTeam response) {
							CldSapParser.parseObject(response,
									ProtGetMyTeam.class, errRes);
							protMyTeam = response;
							CldLog.d(TAG, errRes.errCode + "_requestMyTeam");
							CldLog.d(TAG, errRes.errMsg + "_requestMyTeam");
							CldOlsErrManager.handleErr(request, errRes);
							errCodeFix(errRes);
							if (null != protMyTeam) {
								if (0 == protMyTeam.errcode) {
									if (null != protMyTeam.data) {
										List<ProtGetMyTeam.ProtTeamData> list = new ArrayList<ProtGetMyTeam.ProtTeamData>();
										boolean hasActiveTeam = false;
										for (int i = 0; i < protMyTeam.data
												.size(); i++) {
											final ProtGetMyTeam.ProtTeamData temp = protMyTeam.data
													.get(i);
											if (null != temp
													&& (1 == temp.teamtype || 4 == temp.teamtype)) {
												if (0 == temp.expirestatus) {
													// Each kept entry gets a join record, but only ones
													// with activetype 0 are stored as my team; with
													// several, each overwrites the previous and the last
													// remains.
													CldKJoinTeam joinTeam = new CldKJoinTeam();
													joinTeam.tid = temp.tid;
													joinTeam.name = temp.name;
													joinTeam.teamtype = temp.teamtype;
													joinTeam.type = temp.type;
													joinTeam.jointime = temp.jointime;
													joinTeam.limituser = temp.limituser;
													joinTeam.usercount = temp.usercount;
													joinTeam.activetime = temp.activetime;
													joinTeam.roomid = temp.roomid;
													if (0 == temp.activetype) {
														hasActiveTeam = true;
														CldDalKTeam
																.getInstance()
																.setMyTeam(
																		joinTeam);
													}
													// The raw entry, not the join record, goes into the
													// list cache.
													list.add(temp);
												} else {
													dissolveTeamByExp(temp.tid,
															new ICldResultListener() {
																@Override
																public void onGetResult(
																		int errCode) {
																	if (0 == errCode) {
																		CldLog.d(
																				TAG,
																				"dissolveTeamByExp tid="
																						+ temp.tid);
																	}
																}
															});
												}
											}
										}

										CldDalKTeam.getInstance().setTeamList(
												list);
										if (hasActiveTeam) {
											if (null != listener) {
												listener.onGetMyTeamInfo(
														0,
														CldDalKTeam.getInstance()
																.getMyTeam());
											}
										} else {
											// Without an active entry the cached active team is
											// cleared, even when kept teams remain.
											CldDalKTeam.getInstance()
													.setMyTeam(null);
											if (list.size() == 0) {
												CldDalKTeam.getInstance()
														.setTeamList(null);
											}
											// Example: two kept teams, neither active, give 26001
											// with the two-entry list cached; no kept teams give
											// 24001 and a null list cache.
											if (null != listener) {
												listener.onGetMyTeamInfo(
														list.size() > 0 ? 26001
																: 24001,
														null);
											}
										}
									} else {
										CldDalKTeam.getInstance().setTeamList(
												null);
										CldDalKTeam.getInstance()
												.setMyTeam(null);
										if (null != listener) {
											listener.onGetMyTeamInfo(
													24001,
													null);
										}
									}
								} else {
									if (null != listener) {
										listener.onGetMyTeamInfo(
												errRes.errCode, null);
									}
								}
							} else {
								if (null != listener) {
									listener.onGetMyTeamInfo(
											10004,
											null);
								}
							}
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							CldOlsErrManager.handlerException(error, errRes);
							if (null != listener) {
								listener.onGetMyTeamInfo(errRes.errCode,
										null);
							}
						}

						@Override
						public void onGetReqKey(String reqKey) {
						}
					});
		}
	}
	
	/**
	 * Fetches one team's details and converts them with protParse. A reply whose tid differs from
	 * the requested one is rejected with 10100, so details of another team never reach the
	 * listener. Nothing is cached here; callers decide what to store.
	 */
	public void requestTeamInfo(final int tid, final ICldKGetTeamInfoListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetTeamInfo(
						20001, null);
			}
		} else if (!CldPhoneNet.isNetConnected()) {
			if (null != listener) {
				listener.onGetTeamInfo(
						10001, null);
			}
		} else {
			final CldKReturn request = CldSapKTeam.requestTeamInfo(tid);
			CldHttpClient.get(request.url, ProtGetTeamInfo.class, new CldResponse.ICldResponse<ProtGetTeamInfo>() {
				private ProtGetTeamInfo protTeamInfo;

				@Override
				public void onResponse(ProtGetTeamInfo response) {
					CldSapParser.parseObject(response, ProtGetTeamInfo.class, errRes);
					protTeamInfo = response;
					CldLog.d(TAG, errRes.errCode + "_requestTeamInfo");
					CldLog.d(TAG, errRes.errMsg + "_requestTeamInfo");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != protTeamInfo) {
						if (0 == protTeamInfo.errcode) {
							if (protTeamInfo.tid == tid) {
								CldKTeamInfo teamInfo = new CldKTeamInfo();
								protTeamInfo.protParse(teamInfo);
								if (null != listener) {
									listener.onGetTeamInfo(0, teamInfo);
								}
							} else {
							if (null != listener) {
								listener.onGetTeamInfo(10100, null);
							}
							}

						} else {
							if (null != listener) {
								listener.onGetTeamInfo(errRes.errCode, null);
							}
						}
					} else {
						if (null != listener) {
							listener.onGetTeamInfo(10004,
									null);
						}
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (null != listener) {
						listener.onGetTeamInfo(errRes.errCode, null);
					}
				}

				@Override
				public void onGetReqKey(String reqKey) {
				}
			});
		}
	}

	/**
	 * Creates a team from parm and, on success, caches a locally built join record for the new tid
	 * as the active team, then starts a team-list refresh and a user-info update without waiting
	 * for either. The listener gets the server result right away, so the refresh may still be
	 * running when it is called. A null parm gives 10100 and a logged-out user 20001.
	 */
	public void createTeam(final CldKCreateTeamParm parm, final ICldKCreateTeamListener listener) {
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				// This path passes an empty existTeamName, while the other failure paths pass
				// null.
				listener.onCreateTeam(20001, -1, -1, "", -1);
			}
		} else if (null == parm) {
			CldLog.e(TAG, "createTeam parm is null!");
			if (null != listener) {
				listener.onCreateTeam(10100, -1, -1, null, -1);
			}
		} else {
			createTeamToSvr(parm.destname, parm.destaddr, parm.destx, parm.desty, parm.name, parm.nickname,
					parm.getType(), parm.getExptime(), parm.getLimituser(), parm.getJoinflag(), parm.getInviteflag(),
					parm.remark, parm.roomid, parm.openid, parm.createmode, parm.groupflag,  new ICldKCreateTeamListener() {
						
						@Override
						public void onCreateTeam(int errCode, int tid, int existTid, String existTeamName, int existTeamRule) {
							if (0 == errCode) {
								CldKJoinTeam joinTeam = new CldKJoinTeam();
								joinTeam.tid = tid;
								// With no name given, the tid is used as text: tid 1234 gives the
								// name "1234".
								if (TextUtils.isEmpty(parm.name)){
									joinTeam.name = tid+"";
								}else {
									joinTeam.name = parm.name;
								}
								// Built locally with teamtype and type both 1 and jointime from
								// the server clock, so an active team exists before the list
								// refresh returns.
								joinTeam.teamtype = 1;
								joinTeam.type = 1;
								joinTeam.jointime = CldKDeviceAPI.getSvrTime();
								joinTeam.nickName = parm.nickname;
								joinTeam.destname = parm.destname;
								joinTeam.destx = parm.destx;
								joinTeam.desty = parm.desty;
								joinTeam.destname = parm.destname;
								CldDalKTeam.getInstance().setMyTeam(joinTeam);
								// The refresh may replace the cached active team with the server's
								// view; only when it returns 0 is the chosen nickname stored for
								// the new tid.
								requestMyTeamList(new ICldKTeamListListener() {
									
									@Override
									public void onGetMyTeamList(int errCode, List<ProtGetMyTeam.ProtTeamData> myTeamList) {
										if (0 == errCode) {
											CldDalKTeam.getInstance().setNickName(tid, parm.nickname);
										}
									}
								});
								// 发送修改用户信息请求
								CldUpdateUserInfoParm uParm = new CldUpdateUserInfoParm();
								// Sends the photo and vehicle fields from parm as a user-info
								// update; the null listener means its result is ignored and cannot
								// change the create result.
								uParm.photoData = parm.userPhoto;
								uParm.customVehicleNum = parm.customVehicleNum;
								uParm.customVehicleType = parm.customVehicleType;
								CldKAccountAPI.getInstance().updateUserInfo(uParm, null);
							}
							if (null != listener){
								listener.onCreateTeam(errCode, tid, existTid, existTeamName, existTeamRule);
							}
						}
					});
		}
	}

	/**
	 * Shorter form for callers without room id, open id, create mode or group flag: it sends null
	 * for both strings and -1 for both ints.
	 */
	private void createTeamToSvr(String destname, String destaddr, int destx,
			int desty, String name, String nickname, int type, int exptime,
			int limituser, int joinflag, int inviteflag, String remark,
			final ICldKCreateTeamListener listener) {
		createTeamToSvr(destname, destaddr, destx, desty, name, nickname, type,
				exptime, limituser, joinflag, inviteflag, remark,
				null, null, -1, -1, listener);
	}
	/**
	 * Sends the create request and maps the reply to the listener's five values: the new tid on
	 * success, the blocking team's tid, name and type on code 1011, and -1 or null in the other
	 * slots.
	 */
	private void createTeamToSvr(String destname, String destaddr, int destx,
			int desty, String name, String nickname, int type, int exptime,
			int limituser, int joinflag, int inviteflag, String remark,String roomid,
			String openid, int createmode, int groupflag, final ICldKCreateTeamListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onCreateTeam(20001, -1, -1, null, -1);
			}
		} else {
			// A non-positive coordinate clears both: destx 0 with desty 500 is sent as -1, -1.
			if (destx <= 0 || desty <= 0) {
				destx = -1;
				desty = -1;
			}
			final CldKReturn request = CldSapKTeam.createTeam(destname, destaddr, destx, desty, name, nickname, type,
					exptime, limituser, joinflag, inviteflag, remark, roomid, openid, createmode, groupflag);
			CldHttpClient.post(request.url, request.jsonPost, ProtCreateTeam.class, false, new CldResponse.ICldResponse<ProtCreateTeam>() {

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (null != listener) {
						listener.onCreateTeam(errRes.errCode, -1, -1, null, -1);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

				@Override
				public void onResponse(ProtCreateTeam response) {
					CldSapParser.parseObject(response,
							ProtCreateTeam.class, errRes);
					ProtCreateTeam protCreateTeam = response;
					CldLog.d(TAG, errRes.errCode + "_createTeam");
					CldLog.d(TAG, errRes.errMsg + "_createTeam");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != protCreateTeam) {
						if (0 == protCreateTeam.errcode) {
							// A success without a positive tid is reported as 10005 instead of
							// handing back an unusable id.
							if (protCreateTeam.tid <= 0) {
								if (null != listener) {
									listener.onCreateTeam(10005, -1, -1, null, -1);
								}
							} else {
								if (null != listener) {
									listener.onCreateTeam(errRes.errCode, protCreateTeam.tid, -1, null, -1);
								}
							}
						} else if (errRes.errCode == 1011) {
							// Here 1011 is tested on errRes.errCode; the first existsdata entry
							// describes the team that blocked creation, and without a usable entry
							// the code becomes 10005.
							if (null != protCreateTeam.existsdata
									&& protCreateTeam.existsdata.size() > 0
									&& protCreateTeam.existsdata.get(0) != null) {
								if (null != listener) {
									listener.onCreateTeam(1011, -1,
											protCreateTeam.existsdata.get(0).tid, protCreateTeam.existsdata
													.get(0).name,
											protCreateTeam.existsdata.get(0).type);
								}
							} else {
								if (null != listener) {
									listener.onCreateTeam(10005, -1, -1, null, -1);
								}
							}
						} else {
							if (null != listener) {
								listener.onCreateTeam(errRes.errCode, -1, -1, null, -1);
							}
						}
					} else {
						if (null != listener){
							listener.onCreateTeam(10004, -1, -1, null, -1);
						}
					}
				}
			});
		}
	}

	/**
	 * Invites the user invitekuid to team tid; both ids must be positive or 10100 is returned.
	 * There is no network pre-check, so offline failures arrive through onErrorResponse. The
	 * reply's own errcode is passed through and no cache changes.
	 */
	public void inviteTeam(final int tid, long invitekuid, String inviteinfo, final ICldResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetResult(20001);
			}
		} else if (tid <= 0 || invitekuid <= 0) {
			CldLog.e(TAG, "inviteTeam parm is invalid!");
			if (null != listener) {
				listener.onGetResult(10100);
			}
		} else {
			final CldKReturn request = CldSapKTeam.inviteTeam(tid, invitekuid, inviteinfo);
			CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, false, new CldResponse.ICldResponse<ProtBase>() {
				private ProtBase protBase;

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (null != listener) {
						listener.onGetResult(errRes.errCode);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

				@Override
				public void onResponse(ProtBase response) {
					CldSapParser.parseObject(response, ProtBase.class, errRes);
					protBase = response;
					CldLog.d(TAG, errRes.errCode + "_inviteTeam");
					CldLog.d(TAG, errRes.errMsg + "_inviteTeam");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != protBase) {
						if (null != listener) {
							listener.onGetResult(protBase.errcode);
						}
					} else {
						if (null != listener) {
							listener.onGetResult(10004);
						}
					}
				}
			});
		}

	}

	/**
	 * Joins team parm.tid, then refreshes the team list before answering. After a successful join,
	 * the code reported is the list refresh's code, and the nickname is cached for parm.tid only
	 * when that refresh returns 0. A user-info update with the photo and vehicle fields runs
	 * alongside without being awaited. A failed join is reported at once with its existing-team
	 * details.
	 */
	public void joinTeam(final CldKJoinTeamParm parm, final ICldKJoinTeamListener listener) {
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onJoinTeam(20001, -1, "", -1);
			}
		} else if (null == parm) {
			CldLog.e(TAG, "joinTeam parm is null!");
			if (null != listener) {
				listener.onJoinTeam(10100, -1, null, -1);
			}
		} else {
			joinTeamToSvr(parm.tid, parm.nickname, parm.openid, new ICldKJoinTeamListener() {

				@Override
				public void onJoinTeam(int errCode, int existTid, String existTeamName, int existTeamRule) {
					if (0 == errCode) {
						requestMyTeamList(new ICldKTeamListListener() {

							@Override
							public void onGetMyTeamList(int errCode, List<ProtGetMyTeam.ProtTeamData> myTeamList) {
								if (0 == errCode) {
									CldDalKTeam.getInstance().setNickName(parm.tid, parm.nickname);
									if (null != listener) {
										listener.onJoinTeam(errCode, existTid, existTeamName, existTeamRule);
									}
								} else {
									if (null != listener) {
										listener.onJoinTeam(errCode, existTid, existTeamName, existTeamRule);
									}
								}
							}
						});
						// 发送修改用户信息请求
						CldUpdateUserInfoParm uParm = new CldUpdateUserInfoParm();
						uParm.photoData = parm.userPhoto;
						uParm.customVehicleNum = parm.customVehicleNum;
						uParm.customVehicleType = parm.customVehicleType;
						// The null listener drops this update's result, so a failed update does
						// not affect the join result.
						CldKAccountAPI.getInstance().updateUserInfo(uParm, null);
					} else {
						if (null != listener) {
							listener.onJoinTeam(errCode, existTid, existTeamName, existTeamRule);
						}
					}
				}
			});
		}
	}

	/**
	 * Sends the join request, passing null as the third argument to CldSapKTeam.joinTeam. Success
	 * needs errcode 0 and status 0; errcode 0 with any other status is reported as -1. Code 1011
	 * reports the first existsdata entry's tid, name and type, or 10005 when there is none.
	 */
	private void joinTeamToSvr(int tid, String nickname, String openid,
			final ICldKJoinTeamListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onJoinTeam(20001, -1, null, -1);
			}
		} else if (tid <= 0) {
			CldLog.e(TAG, "joinTeam parm is invalid!");
			if (null != listener) {
				listener.onJoinTeam(10100, -1, null, -1);
			}
		} else {
			final CldKReturn request = CldSapKTeam.joinTeam(tid, nickname, null, openid);
			CldHttpClient.post(request.url, request.jsonPost, ProtJoinTeam.class, false, new CldResponse.ICldResponse<ProtJoinTeam>() {
				private ProtJoinTeam protJoinTeam;

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (null != listener) {
						listener.onJoinTeam(errRes.errCode, -1, null, -1);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

				@Override
				public void onResponse(ProtJoinTeam response) {
					CldSapParser.parseObject(response, ProtJoinTeam.class, errRes);
					protJoinTeam = response;
					CldLog.d(TAG, errRes.errCode + "_joinTeam");
					CldLog.d(TAG, errRes.errMsg + "_joinTeam");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != protJoinTeam) {
						if (0 == protJoinTeam.errcode) {
							if (0 == protJoinTeam.status) {
								if (null != listener) {
									listener.onJoinTeam(protJoinTeam.errcode, -1, null, -1);
								}
							} else {
								if (null != listener) {
									listener.onJoinTeam(-1, -1, null, -1);
								}
							}
						} else if (protJoinTeam.errcode == 1011) {
							// Unlike createTeamToSvr, 1011 is read from the reply's own errcode
							// here rather than from errRes.
							if (null != protJoinTeam.existsdata
									&& protJoinTeam.existsdata.size() > 0
									&& protJoinTeam.existsdata.get(0) != null) {
								if (null != listener) {
									listener.onJoinTeam(1011,
											protJoinTeam.existsdata.get(0).tid,
											protJoinTeam.existsdata.get(0).name,
											protJoinTeam.existsdata.get(0).type);
								}
							} else {
								if (null != listener) {
									listener.onJoinTeam(10005, -1, null, -1);
								}
							}
						} else {
							if (null != listener) {
								listener.onJoinTeam(errRes.errCode, -1, null, -1);
							}
						}
					} else {
						if (null != listener) {
							listener.onJoinTeam(10004, -1, null, -1);
						}
					}
				}
			});
		}
	}

	/**
	 * Quits as the active team, so success also clears the cached active team.
	 */
	public void quitTeam(int tid, ICldResultListener listener) {
		quitTeam(tid, true, listener);
	}
	
	/**
	 * Leaves team tid. Replies 0, 1013, 1020 and 1027 all count as success: the code is rewritten
	 * to 0, the team is removed from the cached list, and when isActive is true the cached active
	 * team is cleared too. Any other code leaves the cache alone and is passed on.
	 */
	public void quitTeam(final int tid, final boolean isActive, final ICldResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetResult(20001);
			}
		} else if (tid <= 0) {
			CldLog.e(TAG, "quitTeam parm is invalid!");
			if (null != listener) {
				listener.onGetResult(10100);
			}
		} else {
			final CldKReturn request = CldSapKTeam.quitTeam(tid);
			CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, false, new CldResponse.ICldResponse<ProtBase>() {
				private ProtBase protBase;

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (null != listener) {
						listener.onGetResult(errRes.errCode);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

				@Override
				public void onResponse(ProtBase response) {
					CldSapParser.parseObject(response, ProtBase.class, errRes);
					protBase = response;
					CldLog.d(TAG, errRes.errCode + "_quitTeam");
					CldLog.d(TAG, errRes.errMsg + "_quitTeam");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != protBase) {
						if (0 == protBase.errcode
								|| 1013 == protBase.errcode
								|| 1020 == protBase.errcode
								|| 1027 == protBase.errcode){
							// Rewriting before the listener call means callers see 0 for all four
							// accepted replies. Example: a 1020 reply with isActive false removes
							// tid from the cached list, keeps the cached active team and reports
							// 0.
							protBase.errcode = 0;
							if (isActive) {
								CldDalKTeam.getInstance().setMyTeam(null);
							}
							CldDalKTeam.getInstance().delTeamFromList(
									tid);
						}

						if (null != listener) {
							listener.onGetResult(protBase.errcode);
						}
					} else {
						if (null != listener) {
							listener.onGetResult(10004);
						}
					}
				}
			});
		}
	}

	/**
	 * Removes member memberkuid from team tid; both ids must be positive. Replies 0 and 1013 both
	 * count as success, are reported as 0 and remove the member from the cached members of tid;
	 * other codes pass through unchanged.
	 */
	public void kickOutTeamMember(final int tid, long memberkuid, final ICldResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetResult(20001);
			}
		} else if (tid <= 0 || memberkuid <= 0) {
			CldLog.e(TAG, "kickOutTeamMember parm is invalid!");
			if (null != listener) {
				listener.onGetResult(10100);
			}
		} else {
			final CldKReturn request = CldSapKTeam.kickOutTeamMember(tid, memberkuid);
			CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, false, new CldResponse.ICldResponse<ProtBase>() {
				private ProtBase protBase;

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (null != listener) {
						listener.onGetResult(errRes.errCode);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

				@Override
				public void onResponse(ProtBase response) {
					CldSapParser.parseObject(response, ProtBase.class, errRes);
					protBase = response;
					CldLog.d(TAG, errRes.errCode + "_kickOutTeamMember");
					CldLog.d(TAG, errRes.errMsg + "_kickOutTeamMember");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != protBase) {
						if (0 == protBase.errcode
								|| 1013 == protBase.errcode) {
							protBase.errcode = 0;
							CldDalKTeam.getInstance().kickOutMember(tid, memberkuid);
						}

						if (null != listener) {
							listener.onGetResult(protBase.errcode);
						}
					} else {
						if (null != listener) {
							listener.onGetResult(10004);
						}
					}
				}
			});
		}
	}

	/**
	 * Dissolves as the active team, so success also clears the cached active team.
	 */
	public void dissolveTeam(int tid, ICldResultListener listener) {
		dissolveTeam(tid, true, listener);
	}
	/**
	 * Only errcode 0 updates the cache here, unlike quitTeam which accepts several codes; isActive
	 * decides whether the cached active team is cleared along with the list entry.
	 */
	public void dissolveTeam(final int tid,final  boolean isActive, final ICldResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetResult(20001);
			}
		} else if (tid <= 0) {
			CldLog.e(TAG, "dissolveTeam parm is invalid!");
			if (null != listener) {
				listener.onGetResult(10100);
			}
		} else {
			final CldKReturn request = CldSapKTeam.dissolveTeam(tid);
			CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, false, new CldResponse.ICldResponse<ProtBase>() {
				private ProtBase protBase;

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (null != listener) {
						listener.onGetResult(errRes.errCode);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

				@Override
				public void onResponse(ProtBase response) {
					CldSapParser.parseObject(response, ProtBase.class, errRes);
					protBase = response;
					CldLog.d(TAG, errRes.errCode + "_dissolveTeam");
					CldLog.d(TAG, errRes.errMsg + "_dissolveTeam");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != protBase) {
						if (0 == protBase.errcode) {
							if (isActive) {
								CldDalKTeam.getInstance()
										.setMyTeam(null);
							}
							CldDalKTeam.getInstance().delTeamFromList(
									tid);
						}

						if (null != listener) {
							listener.onGetResult(protBase.errcode);
						}
					} else {
						if (null != listener) {
							listener.onGetResult(10004);
						}
					}
				}
			});
		}
	}

	/**
	 * Fetches members with query flag 1 (names, no positions), keeps cached positions by matching
	 * kuid through compareMembers, and stores the result. DETAIL_REGULAR adds a user-info lookup
	 * that attaches photo and vehicle fields before storing; any other level stores directly. On
	 * success the listener receives the cache contents after that step, not the raw server list.
	 */
	public void requestTeamMembers(final int tid,
			ETeamMemberDetailLevel level,
			final ICldKTeamMembersListener listener) {
		requestTeamMembersFromSvr(tid, 1, new ICldKTeamMembersListener() {
			
			@Override
			public void onGetTeamMembers(int errCode, List<CldKTeamMember> lstOfMemebers) {
				if (0 == errCode) {
					if (lstOfMemebers.size() > 0) {
						// The current user's nickname from the server is cached for tid, which is
						// what updateNickName later compares against.
						for (CldKTeamMember temp : lstOfMemebers) {
							if (null != temp && temp.kuid == CldKAccountAPI.getInstance().getKuid()) {
								CldDalKTeam.getInstance().setNickName(tid, temp.nickName);
								break;
							}
						}
						List<CldKTeamMember> lstOfRes = new ArrayList<CldKTeamMember>();
						List<CldKTeamMember> oldLst = CldDalKTeam.getInstance()
								.getTeamMembers(tid);
						// With cached members, their positions are copied onto the new list; with
						// none, the server list is used as is.
						if (null != oldLst && oldLst.size() > 0) {
							lstOfRes = compareMembers(oldLst, lstOfMemebers, false);
						} else {
							lstOfRes.addAll(lstOfMemebers);
						}

						if (null != lstOfRes && lstOfRes.size() > 0) {
							if (level == ETeamMemberDetailLevel.DETAIL_REGULAR) {// 获取队员详细信息，需发起2次请求
								// Both outcomes of the lookup report 0; if it fails the cache
								// keeps its previous members, so the list handed back may be the
								// older one.
								requestTeamMembersUserInfo(tid, lstOfRes, new ICldResultListener() {
									
									@Override
									public void onGetResult(int errCode) {
										if (null != listener) {
											listener.onGetTeamMembers(
													0,
													CldDalKTeam.getInstance().getTeamMembers(tid));
										}
									}
								});
								
							} else {
								CldDalKTeam.getInstance().replaceTeamMembers(
										tid, lstOfRes);
								if (null != listener) {
									listener.onGetTeamMembers(
											0,
											CldDalKTeam.getInstance().getTeamMembers(tid));
								}
							}
						} else {
							if (null != listener) {
								listener.onGetTeamMembers(10005, null);
							}
						}
					} else {
						// An empty server list gives 10005 and leaves the cached members
						// untouched.
						if (null != listener) {
							listener.onGetTeamMembers(
									10005,
									null);
						}
					}
				} else {
					if (null != listener) {
						listener.onGetTeamMembers(errCode, null);
					}
				}
			}
		});
	}

	/**
	 * Looks up user info for all member kuids in one call, attaches photo URL and vehicle fields
	 * to matching members, then replaces the cached members of tid with lstOfMemebers. The
	 * listener gets 10005 for a null or empty list and 0 otherwise, whether or not the lookup
	 * succeeded; on failure the cache is left unchanged.
	 */
	private void requestTeamMembersUserInfo(final int tid, final List<CldKTeamMember> lstOfMemebers, final ICldResultListener listener) {
		if (null == lstOfMemebers || lstOfMemebers.size() <= 0) {
			if (null != listener) {
				listener.onGetResult(10005);
			}
			return;
		}
		
		// Indexes match lstOfMemebers; a null member leaves 0 at its index.
		long[] kuids = new long[lstOfMemebers.size()];
		for (int i = 0; i < lstOfMemebers.size(); i++) {
			if ( null != lstOfMemebers.get(i)) {
				kuids[i] = lstOfMemebers.get(i).kuid;
			}
		}
		CldKAccountAPI.getInstance().getUserInfoByKuidLst(kuids, new CldKDecoupAPI.ICldKGetUIsListener() {

			@Override
			public void onGetResult(int errCode,
					List<CldKuidUserInfoKV> lstOfRes) {
				if (0 == errCode
						&& null != lstOfRes && lstOfRes.size() > 0) {
					// Nested match on kuid: each member takes the first result with its kuid, and
					// members without a result keep their current userInfo.
					for (int i = 0; i < lstOfMemebers.size(); i++) {
						CldKTeamMember tempMember = lstOfMemebers.get(i);
						if (null != tempMember) {
							for (int j = 0; j < lstOfRes.size(); j++) {
								CldKuidUserInfoKV tempKv = lstOfRes.get(j);
								if (null != tempKv
										&& tempKv.kuid == tempMember.kuid) {
									CldKTeamMemberUserInfo userInfo = new CldKTeamMemberUserInfo();
									userInfo.photoUrl = tempKv.photoUrl;
									userInfo.customVehicleNum = tempKv.customVehicleNum;
									userInfo.customVehicleType = tempKv.customVehicleType;
									tempMember.userInfo = userInfo;
									break;
								}
							}
						}
					}
					
					// Only this branch stores the list, so a failed lookup also leaves the merged
					// list built by the caller unstored.
					CldDalKTeam.getInstance().replaceTeamMembers(tid, lstOfMemebers);
					if (null != listener) {
						listener.onGetResult(0);
					}
				} else {
					if (null != listener) {
						listener.onGetResult(0);
					}
				}

			}
		});
	}

	/**
	 * 拉取一遍组队成员位置信息，拉取之前需判断其队是否有队员列表
	 * 
	 * @param tid
	 * @param listener
	 */
	public void requestTeamMembersPos(final int tid,
			final ETeamMemberDetailLevel level,
			final ICldKTeamMembersListener listener) {
		// Positions are merged onto cached members, so without a cached list this call only starts
		// a full DETAIL_REGULAR member fetch and returns; the caller's listener is not called on
		// that path.
		boolean hasGot = CldDalKTeam.getInstance().hasTeamMebers(tid);
		if (!hasGot) {
			CldLog.d(TAG, "Pos to get memberLst!");
			requestTeamMembers(tid, ETeamMemberDetailLevel.DETAIL_REGULAR, new ICldKTeamMembersListener() {

				@Override
				public void onGetTeamMembers(int errCode,
						List<CldKTeamMember> lstOfMemebers) {
					CldLog.d(TAG, "Pos got memberLst!errCode=" + errCode);
				}
			});
		} else {
			// Query flag 2 asks for positions; requestTeamMembersFromSvr drops members whose
			// coordinates are not positive.
			requestTeamMembersFromSvr(tid, 2, new ICldKTeamMembersListener() {

				@Override
				public void onGetTeamMembers(int errCode,
						List<CldKTeamMember> lstOfMemebers) {
					if (0 == errCode) {
						if (null != lstOfMemebers && lstOfMemebers.size() >= 0) {
							// checkPos runs before the merge and even for an empty reply, so this
							// device may upload its position although it is missing from the
							// reply; it does not wait for that upload.
							checkPos(tid, lstOfMemebers);
							// An empty position list reports 0 with null, not an error.
							if (lstOfMemebers.size() == 0) {
								CldLog.d(TAG, "has not got Pos lst!");
								if (null != listener) {
									listener.onGetTeamMembers(
											0,
											null);
								}
							} else {
								List<CldKTeamMember> oldLst = CldDalKTeam
										.getInstance().getTeamMembers(tid);
								if (null != oldLst && oldLst.size() > 0) {
									// The cached list is the base here: fresh positions are copied
									// onto cached members, and positions older than 30 * 60 are
									// cleared.
									List<CldKTeamMember> lstOfRes = compareMembers(
											oldLst, lstOfMemebers, true);
									if (level == ETeamMemberDetailLevel.DETAIL_REGULAR) {// 获取队员详细信息，需发起2次请求
										requestTeamMembersUserInfo(tid, lstOfRes, new ICldResultListener() {
											
											@Override
											public void onGetResult(int errCode) {
												if (null != listener) {
													listener.onGetTeamMembers(
															0,
															CldDalKTeam.getInstance().getTeamMembers(tid));
												}	
											}
										});
									} else {
										CldDalKTeam.getInstance()
												.replaceTeamMembers(tid, lstOfRes);
										if (null != listener) {
											listener.onGetTeamMembers(
													0,
													CldDalKTeam.getInstance()
															.getTeamMembers(tid));
										}
									}
								} else {
									// A position reply without cached members is only logged; the
									// listener is not called.
									CldLog.d(TAG, "has no member Lst!");
								}
							}
						} else {
							if (null != listener) {
								listener.onGetTeamMembers(
										10005,
										null);
							}
						}
					} else {
						if (null != listener) {
							listener.onGetTeamMembers(errCode, null);
						}
					}
				}
			});
		}

	}

	/**
	 * @param isNewHasPos
	 *            new Lst has pos or not?
	 */
	private List<CldKTeamMember> compareMembers(
			List<CldKTeamMember> oldLst, List<CldKTeamMember> newLst,
			boolean isNewHasPos) {
		// Merges positions between two member lists by kuid. With isNewHasPos true the old list is
		// kept and updated from the new one; with false the new list is kept and given copies of
		// old positions. Either way the result is a fresh list holding the base list's member
		// objects.
		List<CldKTeamMember> lstOfRes = new ArrayList<CldKTeamMember>();
		// A null list on either side yields an empty result rather than the other list.
		if (null == oldLst || null == newLst) {
			return lstOfRes;
		}

		// Server time is the reference for the age check below and is compared in the same unit as
		// locationtime.
		long curUtc = CldKDeviceAPI.getSvrTime();

		// Old list is the base: a new entry with the same kuid and a position gives the old member
		// a copy of that pos. Old members missing from the new list keep their pos until it ages
		// out.
		if (isNewHasPos) {
			for (int i = 0; i < oldLst.size(); i++) {
				CldKTeamMember oldTemp = oldLst.get(i);
				if (null != oldTemp) {
					for (int j = 0; j < newLst.size(); j++) {
						CldKTeamMember newTemp = newLst.get(j);
						if (null != newTemp && newTemp.kuid == oldTemp.kuid
								&& null != newTemp.pos) {
							CldKTeamMemberPos pos = new CldKTeamMemberPos();
							pos.devicetype = newTemp.pos.devicetype;
							pos.kcode = newTemp.pos.kcode;
							pos.locationtime = newTemp.pos.locationtime;
							pos.speed = newTemp.pos.speed;
							pos.x = newTemp.pos.x;
							pos.y = newTemp.pos.y;
							// The copy is assigned onto the member objects held in oldLst, so
							// those objects change in place.
							oldTemp.pos = pos;
							break;
						}
					}

					// Runs for every old member, updated or not. Example: curUtc 10000 and
					// locationtime 8100 give a gap of 1900, above 1800 (30 * 60), so pos becomes
					// null.
					if (null != oldTemp.pos
							&& curUtc - oldTemp.pos.locationtime > 30 * 60) {
						oldTemp.pos = null;
						CldLog.d(TAG, "delete pos by outData!"
								+ oldTemp.kuid);
					}
				}
			}
			lstOfRes.addAll(oldLst);
		} else {
			// New list is the base: a new member whose old counterpart has a pos receives a copy
			// of it, replacing its own; members without such a match keep whatever pos they had.
			for (int i = 0; i < newLst.size(); i++) {
				CldKTeamMember newTemp = newLst.get(i);
				if (null != newTemp) {
					for (int j = 0; j < oldLst.size(); j++) {
						CldKTeamMember oldTemp = oldLst.get(j);
						if (null != oldTemp && oldTemp.kuid == newTemp.kuid
								&& null != oldTemp.pos) {
							CldKTeamMemberPos pos = new CldKTeamMemberPos();
							pos.devicetype = oldTemp.pos.devicetype;
							pos.kcode = oldTemp.pos.kcode;
							pos.locationtime = oldTemp.pos.locationtime;
							pos.speed = oldTemp.pos.speed;
							pos.x = oldTemp.pos.x;
							pos.y = oldTemp.pos.y;
							newTemp.pos = pos;
							break;
						}
					}
				}
			}
			lstOfRes.addAll(newLst);
		}

		return lstOfRes;
	}

	/**
	 * Fetches members of tid and converts each non-null entry to CldKTeamMember. queryflag 1
	 * copies names only; any other flag also builds a position and drops entries whose x or y is 0
	 * or less. A non-null but empty data array reports 0 with an empty list; a null array reports
	 * 10005.
	 */
	private void requestTeamMembersFromSvr(int tid, int queryflag,
			final ICldKTeamMembersListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetTeamMembers(
						20001, null);
			}
		} else if (!CldPhoneNet.isNetConnected()) {
			if (null != listener) {
				listener.onGetTeamMembers(
						10001, null);
			}
		} else {
			final CldKReturn request = CldSapKTeam.requestTeamMembers(tid, queryflag);
			CldHttpClient.get(request.url, ProtGetTeamMembersInfo.class,
					new CldResponse.ICldResponse<ProtGetTeamMembersInfo>() {
						private ProtGetTeamMembersInfo protMembers;

						@Override
						public void onResponse(
								ProtGetTeamMembersInfo response) {
							CldSapParser.parseObject(response,
									ProtGetTeamMembersInfo.class, errRes);
							protMembers = response;
							CldLog.d(TAG, errRes.errCode
									+ "_requestTeamMembers");
							CldLog.d(TAG, errRes.errMsg
									+ "_requestTeamMembers");
							CldOlsErrManager.handleErr(request, errRes);
							errCodeFix(errRes);
							if (null != protMembers) {
								if (0 == protMembers.errcode) {
									if (null != protMembers.data
											&& protMembers.data.size() >= 0) {
										List<CldKTeamMember> lstOfRes = new ArrayList<CldKTeamMember>();
										for (int i = 0; i < protMembers.data
												.size(); i++) {
											ProtGetTeamMembersInfo.ProtTeamMember temp = protMembers.data
													.get(i);
											if (null != temp) {
												CldKTeamMember member = new CldKTeamMember();
												member.duid = temp.duid;
												member.kuid = temp.kuid;
												member.jointime = temp.jointime;
												member.label = temp.label;
												member.locshared = temp.locshared;
												member.type = temp.type;
												member.openid = temp.openid;
												// The server's activetype is stored in the member's
												// activity field.
												member.activity = temp.activetype;
												if (queryflag == 1) {
													member.nickName = temp.username;
												} else {
													// In position mode an empty username leaves nickName
													// unset on the new member instead of overwriting it
													// with an empty value.
													if (!TextUtils
															.isEmpty(temp.username)) {
														member.nickName = temp.username;
													}
													// Example: an entry with x 0 and y 350 is skipped
													// entirely, so it is missing from the result rather
													// than present without a position.
													if (temp.x <= 0
															|| temp.y <= 0) {
														continue;
													}
													CldKTeamMemberPos pos = new CldKTeamMemberPos();
													pos.kcode = temp.kcode;
													pos.x = temp.x;
													pos.y = temp.y;
													pos.speed = temp.speed;
													pos.locationtime = temp.locationtime;
													pos.devicetype = temp.devicetype;
													member.pos = pos;
												}
												lstOfRes.add(member);
											}
										}
										if (null != listener) {
											listener.onGetTeamMembers(
													0,
													lstOfRes);
										}
									} else {
										if (null != listener) {
											listener.onGetTeamMembers(
													10005,
													null);
										}
									}
								} else {
									if (null != listener) {
										listener.onGetTeamMembers(
												errRes.errCode, null);
									}
								}
							} else {
								if (null != listener) {
									listener.onGetTeamMembers(
											10004,
											null);
								}
							}
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							CldOlsErrManager.handlerException(error, errRes);
							if (null != listener) {
								listener.onGetTeamMembers(
										errRes.errCode, null);
							}
						}

						@Override
						public void onGetReqKey(String reqKey) {
						}
					});
		}
	}

	/**
	 * Sends the editable team fields through updateTeamToSvr and, on 0, writes the destination and
	 * the name for parm.tid into the cache. Values from parm's getters are sent as returned; on
	 * failure the cache is not touched.
	 */
	public void updateTeam(final CldKUpdateTeamParm parm, final ICldResultListener listener) {
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetResult(20001);
			}
		} else if (null == parm) {
			CldLog.e(TAG, "updateTeam parm is invalid!");
			if (null != listener) {
				listener.onGetResult(10100);
			}
		} else {
			updateTeamToSvr(parm.tid, parm.destname, parm.destaddr, parm.destx, parm.desty, parm.name,
					parm.getExptime(), parm.getLimituser(), parm.getJoinflag(), parm.getInviteflag(), parm.remark,
					new ICldResultListener() {
						
						@Override
						public void onGetResult(int errCode) {
							if (0 == errCode) {
								CldDalKTeam.getInstance().setTeamPos(parm.tid, parm.destx, parm.desty, parm.destname, parm.destaddr);
								CldDalKTeam.getInstance().setTeamName(parm.tid, parm.name);
							}
							if (null != listener) {
								listener.onGetResult(errCode);
							}
						}
					});
		}
	}

	/**
	 * A name equal to the cached one returns 0 without a request. Otherwise the cache is set
	 * before sending and set again on 0. If the request fails, the early write is undone.
	 */
	public void updateTeamName(final int tid, String teamName, final ICldResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetResult(20001);
			}
		} else if (tid <= 0 || TextUtils.isEmpty(teamName)) {
			// Reached for a non-positive tid or an empty name, before any cache read or write.
			CldLog.e(TAG, "setTeamName parm is invalid!");
			if (null != listener) {
				listener.onGetResult(10100);
			}
		} else if (teamName.equals(CldDalKTeam.getInstance().getTeamName(tid))) {
			CldLog.d(TAG, "update a same TeamName return soon!");
			if (null != listener) {
				listener.onGetResult(0);
			}
		} else {
			// Captured before the early write so each failure branch below can put it back.
			final String oldTeamName = CldDalKTeam.getInstance().getTeamName(tid);
			CldDalKTeam.getInstance().setTeamName(tid, teamName);
			final CldKReturn request = CldSapKTeam.updateTeamName(tid, teamName);
			CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, false, new CldResponse.ICldResponse<ProtBase>() {
				private ProtBase protBase;

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					CldDalKTeam.getInstance().setTeamName(tid, oldTeamName);
					if (null != listener) {
						listener.onGetResult(errRes.errCode);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

				@Override
				public void onResponse(ProtBase response) {
					CldSapParser.parseObject(response, ProtBase.class, errRes);
					protBase = response;
					CldLog.d(TAG, errRes.errCode + "_updateTeamName");
					CldLog.d(TAG, errRes.errMsg + "_updateTeamName");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != protBase) {
						if (0 == protBase.errcode) {
							CldDalKTeam.getInstance().setTeamName(tid, teamName);
						} else {
							CldDalKTeam.getInstance().setTeamName(tid, oldTeamName);
						}

						if (null != listener) {
							// The code reported is errRes.errCode, not protBase.errcode.
							listener.onGetResult(errRes.errCode);
						}
					} else {
						CldDalKTeam.getInstance().setTeamName(tid, oldTeamName);
						if (null != listener) {
							listener.onGetResult(10004);
						}
					}
				}
			});

		}
	}

	/**
	 * Changes the user's nickname in team tid. A name equal to the cached one returns 0 at once.
	 * Otherwise the cache is written before sending so readers see the new name immediately, and
	 * it is restored to the previous value on a transport error, a non-zero errcode or an unparsed
	 * reply.
	 */
	public void updateNickName(final int tid, String nickname, final ICldResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetResult(20001);
			}
		} else if (tid <= 0 || TextUtils.isEmpty(nickname)) {
			CldLog.e(TAG, "setNickName parm is invalid!");
			if (null != listener) {
				listener.onGetResult(10100);
			}
		} else if (nickname.equals(CldDalKTeam.getInstance().getNickName(tid))) {
			CldLog.d(TAG, "update a same nickName return soon!");
			if (null != listener) {
				listener.onGetResult(0);
			}
		} else {
			final String oldNickName = CldDalKTeam.getInstance().getNickName(tid);
			CldDalKTeam.getInstance().setNickName(tid, nickname);
			final CldKReturn request = CldSapKTeam.setNickName(tid, nickname);
			CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, false, new CldResponse.ICldResponse<ProtBase>() {
				private ProtBase protBase;

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					CldDalKTeam.getInstance().setNickName(tid, oldNickName);
					if (null != listener) {
						listener.onGetResult(errRes.errCode);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

				@Override
				public void onResponse(ProtBase response) {
					CldSapParser.parseObject(response, ProtBase.class, errRes);
					protBase = response;
					CldLog.d(TAG, errRes.errCode + "_setNickName");
					CldLog.d(TAG, errRes.errMsg + "_setNickName");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != protBase) {
						if (0 == protBase.errcode) {
							// On success the name is written again, matching the early write.
							CldDalKTeam.getInstance().setNickName(tid, nickname);
						} else {
							CldDalKTeam.getInstance().setNickName(tid, oldNickName);
						}

						if (null != listener) {
							listener.onGetResult(errRes.errCode);
						}
					} else {
						CldDalKTeam.getInstance().setNickName(tid, oldNickName);
						if (null != listener) {
							listener.onGetResult(10004);
						}
					}
				}
			});

		}
	}

	/**
	 * Posts the team update and reports errRes.errCode; it has no cache side effects, leaving
	 * those to updateTeam. Offline is reported as 10001 before any request is built.
	 */
	private void updateTeamToSvr(final int tid, String destname, String destaddr, int destx,
			int desty, String name, int exptime, int limituser,
			int joinflag, int inviteflag, String remark,
			final ICldResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetResult(20001);
			}
		} else if (!CldPhoneNet.isNetConnected()) {
			if (null != listener) {
				listener.onGetResult(10001);
			}
		} else {
			final CldKReturn request = CldSapKTeam.updateTeam(tid, destname,
					destaddr, destx, desty, name, exptime, limituser, joinflag,
					inviteflag, remark);
			CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, false, new CldResponse.ICldResponse<ProtBase>() {
				private ProtBase protBase;

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (null != listener) {
						listener.onGetResult(errRes.errCode);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

				@Override
				public void onResponse(ProtBase response) {
					CldSapParser.parseObject(response, ProtBase.class,
							errRes);
					protBase = response;
					CldLog.d(TAG, errRes.errCode + "_updateTeam");
					CldLog.d(TAG, errRes.errMsg + "_updateTeam");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != protBase) {
						if (null != listener) {
							listener.onGetResult(errRes.errCode);
						}
					} else {
						if (null != listener) {
							listener
									.onGetResult(10004);
						}
					}
				}
			});
		}
	}

	/**
	 * Decides whether to upload this device's position for tid after a position reply. An upload
	 * is sent when the current user's entry has a position whose devicetype is greater than the
	 * environment's pos device type, or when the user has no entry with a position, provided
	 * either location source reports valid GPS. An entry whose devicetype is not greater leaves
	 * the server's position alone.
	 */
	private void checkPos(int tid, List<CldKTeamMember> lstOfMemebers) {
		if (tid <= 0 || null == lstOfMemebers) {
			return;
		}
		int posDeviceType = CldOlsEnv.getInstance().getPosDeviceType();
		long kuid = CldKAccountAPI.getInstance().getKuid();
		boolean isFound = false;
		for (int i = 0; i < lstOfMemebers.size(); i++) {
			if (null != lstOfMemebers.get(i)) {
				CldKTeamMemberPos pos = lstOfMemebers.get(i).pos;
				if (lstOfMemebers.get(i).kuid == kuid && null != pos) {
					isFound = true;
					CldLog.d("locutc", pos.locationtime + "");
					// Example: with posDeviceType 1, an own entry with devicetype 2 triggers an
					// upload, while devicetype 1 does not.
					if (pos.devicetype > posDeviceType) {
						if (!CldLocationManager.getInstance().isGpsValid()
								&& !CldOlsEnv.getInstance().isGpsValid()) {
							CldLog.w(TAG, "gps invalid uppos failed!");
							break;
						}
						// The null listener means the upload result is not reported anywhere.
						updatePosToSvr(tid, null);
						break;
					}
				}
			}
		}

		// No own position in the reply: upload one, but only when GPS is valid.
		if (!isFound) {
			if (!CldLocationManager.getInstance().isGpsValid()
					&& !CldOlsEnv.getInstance().isGpsValid()) {
				CldLog.w(TAG, "gps invalid uppos failed!");
				return;				
			}
			updatePosToSvr(tid, null);
		}
	}

	/**
	 * Posts a position update for tid with the account's duid as shareduid; the rest of the body
	 * comes from CldSapKTeam.updatePos. Checks run in order: login, tid, network.
	 */
	private void updatePosToSvr(int tid, final ICldResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetResult(20001);
			}
		} else if (tid <= 0) {
			CldLog.e(TAG, "updatePos parm is invalid!");
			if (null != listener) {
				listener.onGetResult(10100);
			}
		} else if (!CldPhoneNet.isNetConnected()) {
			if (null != listener) {
				listener.onGetResult(10001);
			}
		} else {
			long shareduid = CldKAccountAPI.getInstance().getDuid();
			final CldKReturn request = CldSapKTeam.updatePos(tid, shareduid);
			CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, false, new CldResponse.ICldResponse<ProtBase>() {
				private ProtBase protBase;

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (null != listener) {
						listener.onGetResult(errRes.errCode);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

				@Override
				public void onResponse(ProtBase response) {
					CldSapParser.parseObject(response, ProtBase.class, errRes);
					protBase = response;
					CldLog.d(TAG, errRes.errCode + "_updatePos");
					CldLog.d(TAG, errRes.errMsg + "_updatePos");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != protBase) {
						if (null != listener) {
							listener.onGetResult(errRes.errCode);
						}
					} else {
						if (null != listener) {
							listener.onGetResult(10004);
						}
					}
				}
			});
		}
	}

	/**
	 * Changes the team destination; it requires a positive tid, a non-empty name and positive
	 * coordinates, while destaddr is not checked. On 0 the cached position, name and address for
	 * tid are updated; other codes leave the cache alone.
	 */
	public void updateTeamDest(final int tid, String destname,
			int destx, int desty,String destaddr,
			final ICldResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetResult(20001);
			}
		} else if (tid <= 0 || TextUtils.isEmpty(destname) ||destx <= 0 ||desty <= 0) {
			CldLog.e(TAG, "updateTeamDest parm is invalid!");
			if (null != listener) {
				listener.onGetResult(10100);
			}
		} else if (!CldPhoneNet.isNetConnected()) {
			if (null != listener) {
				listener.onGetResult(10001);
			}
		}  else {
			final CldKReturn request = CldSapKTeam.updateTeamDest(tid, destname, destx, desty, destaddr);
			CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, false, new CldResponse.ICldResponse<ProtBase>() {
				private ProtBase protBase;

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (null != listener) {
						listener.onGetResult(errRes.errCode);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

				@Override
				public void onResponse(ProtBase response) {
					CldSapParser.parseObject(response, ProtBase.class, errRes);
					protBase = response;
					CldLog.d(TAG, errRes.errCode + "_updateTeamDest");
					CldLog.d(TAG, errRes.errMsg + "_updateTeamDest");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != protBase) {
						if (0 == protBase.errcode) {
							CldDalKTeam.getInstance().setTeamPos(tid, destx, desty, destname, destaddr);
						}
						if (null != listener) {
							listener.onGetResult(errRes.errCode);
						}
					} else {
						if (null != listener) {
							listener.onGetResult(10004);
						}
					}
				}
			});
		}
	}

	/**
	 * Reads messages for the cached active team. Network is checked before login here, so offline
	 * and logged out gives 10001. With no active team it returns 10100. A response with a non-zero
	 * errcode is reported with that code and an empty list.
	 */
	public void recTeamMessage(long starttime, int num,
			final ICldRecTeamMessageListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (null != listener) {
				listener.onRecTeamMessage(
						10001, null);
			}
		} else if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onRecTeamMessage(
						20001, null);
			}
		} else {
			// Messages are read for the cached active team, not a caller-given tid, so the active
			// team must be cached first, for example by requestMyTeam or setTeamActive.
			CldKJoinTeam joinTeam = CldDalKTeam.getInstance().getMyTeam();
			if (null != joinTeam && joinTeam.tid > 0) {
				final CldKReturn request = CldSapKTeam.recTeamMessage(
						joinTeam.tid, starttime, num);
				CldHttpClient.get(request.url, ProtRecTeamMessage.class,
						new CldResponse.ICldResponse<ProtRecTeamMessage>() {
							private ProtRecTeamMessage protRecTeamMessage;

							@Override
							public void onResponse(
									ProtRecTeamMessage response) {
								CldSapParser.parseObject(
										response, ProtRecTeamMessage.class,
										errRes);
								protRecTeamMessage = response;
								CldLog.d(TAG, errRes.errCode
										+ "_recTeamMessage");
								CldLog.d(TAG, errRes.errMsg
										+ "_recTeamMessage");
								CldOlsErrManager.handleErr(request, errRes);
								errCodeFix(errRes);
								if (null != protRecTeamMessage) {
									List<CldKTeamMessage> lstOfMessage = new ArrayList<CldKTeamMessage>();
									if (0 == protRecTeamMessage.errcode) {
										protRecTeamMessage
												.protParse(lstOfMessage);
									}
									if (null != listener) {
										listener.onRecTeamMessage(
												errRes.errCode, lstOfMessage);
									}
								} else {
									if (null != listener) {
										listener.onRecTeamMessage(
												10004,
												null);
									}
								}
							}

							@Override
							public void onErrorResponse(VolleyError error) {
								CldOlsErrManager.handlerException(error, errRes);
								if (null != listener) {
									listener.onRecTeamMessage(
											errRes.errCode, null);
								}
							}

							@Override
							public void onGetReqKey(String reqKey) {

							}
						});
			} else {
				if (null != listener) {
					listener.onRecTeamMessage(10100, null);
				}
			}
		}
	}

	/**
	 * Asks the server to dissolve an expired team; the list handlers call it for entries whose
	 * expirestatus is not 0. It changes no cache itself, because the expired entry is already left
	 * out of the cached list.
	 */
	private void dissolveTeamByExp(final int tid, final ICldResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetResult(20001);
			}
		} else if (tid <= 0) {
			CldLog.e(TAG, "updatePos parm is invalid!");
			if (null != listener) {
				listener.onGetResult(10100);
			}
		} else if (!CldPhoneNet.isNetConnected()) {
			if (null != listener) {
				listener.onGetResult(10001);
			}
		} else {
			final CldKReturn request = CldSapKTeam.dissolveTeamByExp(tid);
			CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, false, new CldResponse.ICldResponse<ProtBase>() {
				private ProtBase protBase;

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (null != listener) {
						listener.onGetResult(errRes.errCode);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

				@Override
				public void onResponse(ProtBase response) {
					CldSapParser.parseObject(response, ProtBase.class, errRes);
					protBase = response;
					CldLog.d(TAG, errRes.errCode + "_dissolveTeamByExp");
					CldLog.d(TAG, errRes.errMsg + "_dissolveTeamByExp");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != protBase) {
						if (null != listener) {
							listener.onGetResult(errRes.errCode);
						}
					} else {
						if (null != listener) {
							listener.onGetResult(10004);
						}
					}
				}
			});
		}
	}

	/**
	 * Same early-return, early-write and undo rules as updateTeamName. On 0 the cache takes the
	 * roomid the server returns, which may differ from the one sent. The early-return path reports
	 * an empty roomid.
	 */
	public void updateTeamRoomId(final int tid, String roomId, final CldKTeamAPI.IUpdateTeamRoomidListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.updateTeamId(20001, "");
			}
		} else if (tid <= 0 || TextUtils.isEmpty(roomId)) {
			CldLog.e(TAG, "setTeamRoomId parm is invalid!");
			if (null != listener) {
				listener.updateTeamId(10100, "");
			}
		} else if (roomId.equals(CldDalKTeam.getInstance().getRoomId(tid))) {
			CldLog.d(TAG, "update a same roomId return soon!");
			if (null != listener) {
				listener.updateTeamId(0, "");
			}
		} else {
			final String oldRoomId = CldDalKTeam.getInstance().getRoomId(tid);
			CldDalKTeam.getInstance().setTeamRoomId(tid, roomId);
			final CldKReturn request = CldSapKTeam.updateTeamRoomId(tid, roomId);
			CldHttpClient.post(request.url, request.jsonPost, ProtUpdateTeam.class, false, new CldResponse.ICldResponse<ProtUpdateTeam>() {
				private ProtBase protBase;

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					CldDalKTeam.getInstance().setTeamRoomId(tid, oldRoomId);
					if (null != listener) {
						listener.updateTeamId(errRes.errCode, "");
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

				@Override
				public void onResponse(ProtUpdateTeam response) {
					CldSapParser.parseObject(response, ProtBase.class, errRes);
					protBase = response;
					CldLog.d(TAG, errRes.errCode + "_updateTeamRoomId");
					CldLog.d(TAG, errRes.errMsg + "_updateTeamRoomId");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != protBase) {
						if (0 == protBase.errcode) {
							CldDalKTeam.getInstance().setTeamRoomId(tid, response.roomid);
						} else {
							CldDalKTeam.getInstance().setTeamRoomId(tid, oldRoomId);
						}

						if (null != listener) {
							// The listener gets response.roomid for any parsed reply, failures
							// included.
							listener.updateTeamId(errRes.errCode, response.roomid);
						}
					} else {
						CldDalKTeam.getInstance().setTeamRoomId(tid, oldRoomId);
						if (null != listener) {
							listener.updateTeamId(10004, "");
						}
					}
				}
			});
		}
	}

	/**
	 * Makes team tid active or stops it being active. The request sends 0 for active and 1 for
	 * inactive, the same values the team list uses in activetype.
	 */
	public void setTeamActive(final int tid, final boolean active, final ICldResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetResult(20001);
			}
		} else if (tid <= 0) {
			CldLog.e(TAG, "updatePos parm is invalid!");
			if (null != listener) {
				listener.onGetResult(10100);
			}
		} else if (!CldPhoneNet.isNetConnected()) {
			if (null != listener) {
				listener.onGetResult(10001);
			}
		} else {
			final CldKReturn request = CldSapKTeam.setTeamActive(tid, active ? 0 : 1);
			CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, false, new CldResponse.ICldResponse<ProtBase>() {
				private ProtBase protBase;

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (null != listener) {
						listener.onGetResult(errRes.errCode);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

				@Override
				public void onResponse(ProtBase response) {
					CldSapParser.parseObject(response, ProtBase.class, errRes);
					protBase = response;
					CldLog.d(TAG, errRes.errCode + "_setTeamActive");
					CldLog.d(TAG, errRes.errMsg + "_setTeamActive");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != protBase) {
						// A refused request leaves the cache alone. When activating, the final code
						// comes from the team-info request and the member request that follow.
						if (0 != protBase.errcode) {
							if (null != listener) {
								listener.onGetResult(errRes.errCode);
							}
						} else if (active) {
						requestTeamInfo(tid, new ICldKGetTeamInfoListener() {
							
							@Override
							public void onGetTeamInfo(int errCode, CldKTeamInfo teamInfo) {
								if (0 == errCode) {
									CldKJoinTeam temp = new CldKJoinTeam(teamInfo);
									temp.tid = teamInfo.tid;
									temp.name = teamInfo.name;
									temp.teamtype = teamInfo.teamtype;
									ProtGetMyTeam.ProtTeamData item = CldDalKTeam.getInstance().getTeamById(tid);
									if (null != item) {
										temp.type = item.type;
										temp.jointime = item.jointime;
									}
									// Merged like in requestMyTeamList: details from the server,
									// type and jointime from the cached list entry when one
									// exists.
									CldDalKTeam.getInstance().setMyTeam(temp);
									CldDalKTeam.getInstance().setActiveIdForList(temp.tid);// 返回成功后需要同步修改该tid作为TeamId
									// Full-detail member fetch for the newly active team; it runs
									// after the cache already marks tid active, so a failure here
									// is reported even though activation took effect.
									requestTeamMembers(tid, ETeamMemberDetailLevel.DETAIL_REGULAR, new ICldKTeamMembersListener() {

										@Override
										public void onGetTeamMembers(int errCode, List<CldKTeamMember> lstOfMemebers) {
											if (0 == errCode) {
												if (null != listener) {
													listener.onGetResult(errCode);
												}
											} else {
												if (null != listener) {
													listener.onGetResult(errCode);
												}
											}
										}
									});
								} else {
									if (null != listener) {
										listener.onGetResult(errCode);
									}
								}
							}
						});
						} else {
							// Deactivation clears the cached active team and marks no list entry
							// active by passing -1.
							CldDalKTeam.getInstance().setMyTeam(null);
							CldDalKTeam.getInstance().setActiveIdForList(-1);
							if (null != listener) {
								listener.onGetResult(errRes.errCode);
							}
						}
					} else {
						if (null != listener) {
							listener.onGetResult(10004);
						}
					}
				}
			});
		}
	}

	/**
	 * Posts a new openid for kuid in team tid and passes back errRes.errCode; kuid and openid are
	 * sent without checks, and no cache changes.
	 */
	public void updateOpenId(final int tid, int kuid, int openid, final ICldResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetResult(20001);
			}
		} else if (tid <= 0) {
			CldLog.e(TAG, "updatePos parm is invalid!");
			if (null != listener) {
				listener.onGetResult(10100);
			}
		} else if (!CldPhoneNet.isNetConnected()) {
			if (null != listener) {
				listener.onGetResult(10001);
			}
		} else {
			final CldKReturn request = CldSapKTeam.updateOpenId(tid, kuid, openid);
			CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, false, new CldResponse.ICldResponse<ProtBase>() {
				private ProtBase protBase;

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (null != listener) {
						listener.onGetResult(errRes.errCode);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

				@Override
				public void onResponse(ProtBase response) {
					CldSapParser.parseObject(response, ProtBase.class, errRes);
					protBase = response;
					CldLog.d(TAG, errRes.errCode + "_updateOpenId");
					CldLog.d(TAG, errRes.errMsg + "_updateOpenId");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != protBase) {
						
						if (null != listener) {
							listener.onGetResult(errRes.errCode);
						}
					} else {
						if (null != listener) {
							listener.onGetResult(10004);
						}
					}
				}
			});
		}
	}

	/**
	 * Posts a request for team tid with the given kuids, which may be an empty array since they
	 * are varargs, and reports errRes.errCode. No cache changes.
	 */
	public void returnTeam(final int tid, final ICldResultListener listener, int... kuids) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetResult(20001);
			}
		} else if (tid <= 0) {
			CldLog.e(TAG, "updatePos parm is invalid!");
			if (null != listener) {
				listener.onGetResult(10100);
			}
		} else if (!CldPhoneNet.isNetConnected()) {
			if (null != listener) {
				listener.onGetResult(10001);
			}
		} else {
			final CldKReturn request = CldSapKTeam.returnTeam(tid, kuids);
			CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, false, new CldResponse.ICldResponse<ProtBase>() {
				private ProtBase protBase;

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (null != listener) {
						listener.onGetResult(errRes.errCode);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

				@Override
				public void onResponse(ProtBase response) {
					CldSapParser.parseObject(response, ProtBase.class, errRes);
					protBase = response;
					CldLog.d(TAG, errRes.errCode + "_returnTeam");
					CldLog.d(TAG, errRes.errMsg + "_returnTeam");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != protBase) {

						if (null != listener) {
							listener.onGetResult(errRes.errCode);
						}
					} else {
						if (null != listener) {
							listener.onGetResult(10004);
						}
					}
				}
			});
		}
	}

	/**
	 * Posts the share parameters that CldSapKTeam.tripShare builds from param; param must be
	 * non-null with a positive tid. Reports errRes.errCode and changes no cache.
	 */
	public void tripShare(CldKTeamShareParam param, final ICldResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetResult(20001);
			}
		} else if (null == param || param.tid <= 0) {
			CldLog.e(TAG, "updatePos parm is invalid!");
			if (null != listener) {
				listener.onGetResult(10100);
			}
		} else if (!CldPhoneNet.isNetConnected()) {
			if (null != listener) {
				listener.onGetResult(10001);
			}
		} else {
			final CldKReturn request = CldSapKTeam.tripShare(param);
			CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, false, new CldResponse.ICldResponse<ProtBase>() {
				private ProtBase protBase;

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (null != listener) {
						listener.onGetResult(errRes.errCode);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

				@Override
				public void onResponse(ProtBase response) {
					CldSapParser.parseObject(response, ProtBase.class, errRes);
					protBase = response;
					CldLog.d(TAG, errRes.errCode + "_tripShare");
					CldLog.d(TAG, errRes.errMsg + "_tripShare");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != protBase) {

						if (null != listener) {
							listener.onGetResult(errRes.errCode);
						}
					} else {
						if (null != listener) {
							listener.onGetResult(10004);
						}
					}
				}
			});
		}
	}

	/**
	 * Sends a share heartbeat without checking tid or the network first. Non-positive coordinates
	 * become -1, -1 and a non-positive reporttime becomes 0: reportx 120, reporty 0 and reporttime
	 * -5 are sent as -1, -1, 0. The listener gets the reply's own errcode.
	 */
	public void sendShareHeart(final int tid, final int kuid, int status, int reportx, int reporty, long reporttime, String scode, final ICldResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetResult(20001);
			}
		}  else {
			if (reportx <= 0 || reporty <= 0) {
				reportx = -1;
				reporty = -1;
			}
			final CldKReturn request = CldSapKTeam.sendShareHeart(tid, kuid, status, reportx, reporty, reporttime <= 0 ? 0 : reporttime, scode);
			CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, false, new CldResponse.ICldResponse<ProtBase>() {
				private ProtBase protBase;

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					CldLog.d("shareH5", "errCode:" + errRes.errCode +",msg:" + error.getMessage());
					if (null != listener) {
						listener.onGetResult(errRes.errCode);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

				@Override
				public void onResponse(ProtBase response) {
					CldSapParser.parseObject(response, ProtBase.class, errRes);
					protBase = response;
					CldLog.d(TAG, errRes.errCode + "_sendShareHeart");
					CldLog.d(TAG, errRes.errMsg + "_sendShareHeart");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != protBase) {
						if (0 == protBase.errcode) {
							if (null != listener) {
								listener.onGetResult(protBase.errcode);
							}
						} else {
							if (null != listener) {
								listener.onGetResult(protBase.errcode);
							}
						}
					} else {
						if (null != listener) {
							listener.onGetResult(10004);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Sends a mobile message once isPhoneNum accepts msg.mobile; a rejected number gives -1
	 * without any request. The reply's own errcode is reported.
	 */
	public void sendMobileMsg(final CldKMobileMsg msg, final ICldResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetResult(20001);
			}
		}  else if (!CldKConfigAPI.getInstance().isPhoneNum(msg.mobile)) {
			if (null != listener) {
				listener.onGetResult(-1);
			}
		} else {
			final CldKReturn request = CldSapKTeam.sendMobileMsg(msg);
			CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, false, new CldResponse.ICldResponse<ProtBase>() {
				private ProtBase protBase;

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					CldLog.d("sendMobileMsg", "errCode:" + errRes.errCode +",msg:" + error.getMessage());
					if (null != listener) {
						listener.onGetResult(errRes.errCode);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

				@Override
				public void onResponse(ProtBase response) {
					CldSapParser.parseObject(response, ProtBase.class, errRes);
					protBase = response;
					CldLog.d(TAG, errRes.errCode + "_sendMobileMsg");
					CldLog.d(TAG, errRes.errMsg + "_sendMobileMsg");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != protBase) {
						if (0 == protBase.errcode) {
							if (null != listener) {
								listener.onGetResult(protBase.errcode);
							}
						} else {
							if (null != listener) {
								listener.onGetResult(protBase.errcode);
							}
						}
					} else {
						if (null != listener) {
							listener.onGetResult(10004);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Fetches the share state of kuid in team tid with a POST. On errcode 0 the whole parsed reply
	 * is handed to the listener as the state; otherwise it gets null with the reply's code.
	 */
	public void getShareState(final int tid, final int kuid, final CldKTeamAPI.ICldKTeamShareStateListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetResult(20001, null);
			}
		} else {
			final CldKReturn request = CldSapKTeam.getShareState(tid, kuid);
			CldHttpClient.post(request.url, request.jsonPost, ProtTeamShareState.class, false, new CldResponse.ICldResponse<ProtTeamShareState>() {
				private ProtBase protBase;

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					CldLog.d("sendMobileMsg", "errCode:" + errRes.errCode +",msg:" + error.getMessage());
					if (null != listener) {
						listener.onGetResult(errRes.errCode, null);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

				@Override
				public void onResponse(ProtTeamShareState response) {
					CldSapParser.parseObject(response, ProtBase.class, errRes);
					protBase = response;
					CldLog.d(TAG, errRes.errCode + "_getShareState");
					CldLog.d(TAG, errRes.errMsg + "_getShareState");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != protBase) {
						if (0 == protBase.errcode) {
							if (null != listener) {
								listener.onGetResult(protBase.errcode, response);
							}
						} else {
							if (null != listener) {
								listener.onGetResult(protBase.errcode, null);
							}
						}
					} else {
						if (null != listener) {
							listener.onGetResult(10004, null);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Posts a trip share to to_kuid, passing the coordinates and strings unchanged to
	 * CldSapKTeam.shareTrip. The listener gets a code and a text: fixed local texts for the
	 * pre-checks and an unparsed reply, the transport error message, or the server's errmsg.
	 */
	public void shareTrip(int tid, int to_kuid, int tp, int fromx, int fromy,
			int topx, int topy, String name, String position,
			String destination, String scode,final CldKTeamAPI.ICldKShareTripListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onShareTrip(20001,"未登录");
			}
		} else if (tid <= 0) {
			CldLog.e(TAG, "updatePos parm is invalid!");
			if (null != listener) {
				listener.onShareTrip(10100,"参数有误");
			}
		} else if (!CldPhoneNet.isNetConnected()) {
			if (null != listener) {
				listener.onShareTrip(10001,"网络不给力,请检查网络");
			}
		}  else {
			final CldKReturn request = CldSapKTeam.shareTrip(tid, to_kuid, tp, fromx, fromy, topx, topy, name, position, destination, scode);
			CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, false, new CldResponse.ICldResponse<ProtBase>() {
				private ProtBase protBase;

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					CldLog.d("shareH5", "errCode:" + errRes.errCode +",msg:" + error.getMessage());
					if (null != listener) {
						listener.onShareTrip(errRes.errCode,error.getMessage());
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

				@Override
				public void onResponse(ProtBase response) {
					CldSapParser.parseObject(response, ProtBase.class, errRes);
					protBase = response;
					CldLog.d(TAG, errRes.errCode + "_shareTrip");
					CldLog.d(TAG, errRes.errMsg + "_shareTrip");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != protBase) {

						if (0 == protBase.errcode) {
							if (null != listener) {
								listener.onShareTrip(protBase.errcode,protBase.errmsg);
							}
						} else {
							if (null != listener) {
								listener.onShareTrip(protBase.errcode,protBase.errmsg);
							}
						}
					} else {
						if (null != listener) {
							listener.onShareTrip(10004,"解析失败");
						}
					}
				}
			});
		}
	}
	
	/**
	 * Fetches traffic event messages for tid through the four-argument get; on errcode 0 eventmsg
	 * is passed on, otherwise null. There is no tid or network pre-check.
	 */
	public void getTrafficEventMsg(int tid, final CldKTeamAPI.ICldTrafficEventMsg listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldKDecoupAPI.getInstance().isLogined()) {
			if (null != listener) {
				listener.onGetResult(20001,null);
			}
		} else {
			final CldKReturn request = CldSapKTeam.getTrafficEventMsg(tid);
			CldHttpClient.get(request.url, ProtTrafficEventMsg.class, false, new CldResponse.ICldResponse<ProtTrafficEventMsg>(){

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					CldLog.d("sendMobileMsg", "errCode:" + errRes.errCode +",msg:" + error.getMessage());
					if (null != listener) {
						listener.onGetResult(errRes.errCode,null);
					}
				}

				@Override
				public void onGetReqKey(String reqKey) {
				}
				
				@Override
				public void onResponse(ProtTrafficEventMsg response) {
					CldSapParser.parseObject(response, ProtBase.class, errRes);
					CldLog.d(TAG, errRes.errCode + "_getTrafficEventMsg");
					CldLog.d(TAG, errRes.errMsg + "_getTrafficEventMsg");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (null != response) {
						if (0 == response.errcode) {
							if (null != listener) {
								listener.onGetResult(response.errcode, response.eventmsg);
							}
						} else {
							if (null != listener) {
								listener.onGetResult(response.errcode,null);
							}
						}
					} else {
						if (null != listener) {
							listener.onGetResult(10004,null);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Reacts to codes that affect the session or the team key; each response handler in this class
	 * calls it after handleErr. 500 triggers a session relogin. 501 invalidates the session only
	 * when the session named in the reply equals the current non-empty one, so a reply from an
	 * older session does not end a newer one. 1001 empties the cached key and restarts initKey,
	 * which then fetches a new key unless a loop is already running.
	 */
	public void errCodeFix(CldKReturn res) {
		switch (res.errCode) {
		case 500:
			CldBllKAccount.getInstance().sessionRelogin();
			break;
			
		case 501:
			String oldSession = CldBllKAccount.getInstance().parseSession(res);
			if (oldSession.equals(CldKAccountAPI.getInstance().getSession())
					&& !TextUtils.isEmpty(oldSession)) {
				CldKAccountAPI.getInstance().sessionInvalid(501, 0);
			}
			break;

		case 1001:
			CldDalKTeam.getInstance().setCldKTeamKey("");
			initKey(null);
			break;
		}
	}

	/**
	 * DETAIL_REGULAR adds the user-info lookup for photos and vehicle data; DETAIL_BRIEF stores
	 * members without it.
	 */
	public enum ETeamMemberDetailLevel {
		DETAIL_BRIEF, DETAIL_REGULAR
	}

	/****************************** 排队团队内部接口定义 ****************************/

	public interface ICldKTeamInitlistener {
		/**
		 * errCode 0 comes with the cached active team; other codes come with null.
		 */
		void onGetMyTeamInfo(int errCode, CldKJoinTeam joinedTeam);
	}

	public interface ICldKTeamListListener {
		/**
		 * On 0 the list holds the kept raw entries; failures pass null.
		 */
		void onGetMyTeamList(int errCode, List<ProtGetMyTeam.ProtTeamData> myTeamList);
	}

	public interface ICldKGetTeamInfoListener {
		/**
		 * teamInfo is non-null only together with 0.
		 */
		void onGetTeamInfo(int errCode, CldKTeamInfo teamInfo);
	}

	public interface ICldKCreateTeamListener {
		/**
		 * tid is set on success; existTid, existTeamName and existTeamRule describe a blocking
		 * team on 1011 and are -1, null or empty otherwise.
		 */
		void onCreateTeam(int errCode, int tid, int existTid, String existTeamName, int existTeamRule);
	}

	public interface ICldKJoinTeamListener {
		/**
		 * existTid, existTeamName and existTeamRule describe a blocking team on 1011 and are -1 or
		 * null on other results.
		 */
		void onJoinTeam(int errCode, int existTid, String existTeamName, int existTeamRule);
	}

	public interface ICldKTeamMembersListener {
		/**
		 * A successful result may carry null (for example an empty position reply) or a member
		 * list, depending on the call.
		 */
		void onGetTeamMembers(int errCode, List<CldKTeamMember> lstOfMemebers);
	}

	public interface ICldRecTeamMessageListener {
		/**
		 * On a parsed reply the list is non-null and may be empty; transport errors and unparsed
		 * replies pass null.
		 */
		void onRecTeamMessage(int errCode, List<CldKTeamMessage> lstOfMessage);
	}
}
