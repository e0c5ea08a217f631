/*
 * Bridges the Cocos2d-x game's native code and the Java services behind Facade. The public static
 * methods hop onto the Android UI thread to call Facade or UMengHelper, and each asynchronous
 * result is posted back with runOnGLThread to one of the native callback methods declared here.
 * Every static method reaches the activity through the static instance field, so none may run
 * before onCreate has set it. Methods given an empty uuid first sign in with the device's unique
 * identifier, store the returned id natively through localSetUUID, and then continue with it.
 * Payment results flow through callPaymentResult, which converts Facade's 1-based codes back to
 * native indexes and also reports a sales payment result once when isSalesCallBack is set.
 */
package com.zalrovex.plane;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.h.analytics.Facade;
import com.h.analytics.IMyCloud.LANG_CODE;
import com.h.analytics.IMyCloud.OnDataLoadedListener;
import com.h.analytics.IMyCloud.OnSubmitListener;
import com.h.analytics.IMyCloud.OnVerifiedListener;
import com.h.analytics.IMyCloud.SUBMIT_RESULT;
import com.h.analytics.payment.IPaymentResult;
import com.h.analytics.util.CommonUtil;
import com.h.analytics.umeng.UMengHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MainActivity extends Cocos2dxActivity implements Facade.ICallbackListener, IPaymentResult{
	/**
	 * Set in onCreate and read by every static method; it stays null until then, so a static call
	 * made earlier throws NullPointerException.
	 */
	public static MainActivity instance;
	/**
	 * Edit-box type saved by showEditTextBox and sent back with the typed text by inputCallBack;
	 * opening a second box before the first returns overwrites it.
	 */
	public static int inType =0;
	/**
	 * Last sales data received by getHLSales, sent to native code as the product data of a sales
	 * payment result, both in getHLSales and in callPaymentResult.
	 */
	public static String rebateStr = null;
	/**
	 * Sales id that callPaymentResult reports while isSalesCallBack is set.
	 */
	public static int salesId = 0;
	/**
	 * Set on the GL thread by the sales-click listener and cleared by callPaymentResult after one
	 * payment result, so only the next payment after a click also triggers
	 * onGetSalesPaymentResult.
	 */
	public static boolean isSalesCallBack = false;
	
	private static final boolean IS_FREE_TEST = false;
	
	static {
		// The native library must be loaded before any native method below can be called; the
		// static block runs when the class is first initialised.
		System.loadLibrary("plane");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned first, so the static helpers and listeners below see the activity.
		instance = this;
		Facade.Instance().onCreate(instance, this);
		// The sales-click data is handled on the GL thread, where native calls run: it flags the
		// pending sales payment and then hands the data to native code.
		Facade.Instance().setOnHLSalesClick(new Facade.ICallbackListener() {
			@Override
			public void callback(final String data) {
				instance.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						isSalesCallBack = true;
						onGetSalesByUserDefine(data);
					}
				});
			}
		});

		// Native audio starts in the music state that Facade reports, so the saved on/off setting
		// applies from launch.
		nativeInitMusic(Facade.Instance().isMusicOn());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Facade.Instance().onPause();
		UMengHelper.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		Facade.Instance().onResume(null);
		UMengHelper.onResume(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		Facade.Instance().onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		Facade.Instance().onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Facade.Instance().onDestroy();
	}

	private static void setOnHLSalesClick() {
		instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				CommonUtil.Toast("联网失败，请检查网络连接。");
			}
		});

	}
	
	/**
	 * Requests the notice through Facade on the UI thread; either outcome reaches native code
	 * through callNativeNoticeCallback, with an empty notice on failure.
	 */
	public static void checkNewNotice() {
		instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Facade.Instance().requestHLNotice(new OnDataLoadedListener() {
					@Override
					public void onSuccess(String data) {
						callNativeNoticeCallback(true, data);
					}

					@Override
					public void onFailure(String msg) {
						callNativeNoticeCallback(false, "");
					}
				});
			}
		});
	}

	private static void callNativeNoticeCallback(final boolean suc,
			final String notice) {
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// Success is reported only when the request succeeded and the notice has
				// non-whitespace text; for example, a successful notice of "  " arrives as false
				// together with the raw string.
				onCheckNotiveCallback(suc && !notice.trim().equals(""), notice);
			}
		});
	}

	/**
	 * The dialog has setCancelable(false), so it closes only through a button, and each press
	 * sends one nativeAlertDialogCallback: true for the positive button, false for the negative.
	 */
	public static void showAlertDialog(final String title, final String msg) {
		instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(instance);
				builder.setTitle(title)
						.setMessage(msg)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialogInterface, int i) {
										callAlertDialogCallback(true);
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialogInterface, int i) {
										callAlertDialogCallback(false);
									}
								}).setCancelable(false).create().show();
			}

		});
	}

	private static void callAlertDialogCallback(final boolean rel) {
		instance.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				nativeAlertDialogCallback(rel);
			}
		});
	}

	/**
	 * Runs on the calling thread; the int duration in milliseconds widens to the long that
	 * Vibrator.vibrate takes.
	 */
	public static void vibrate(int ms) {
		Vibrator vibrator = (Vibrator) instance
				.getSystemService(Service.VIBRATOR_SERVICE);
		vibrator.vibrate(ms);

	}

	/**
	 * Native indexes are 0-based while Facade billing codes are 1-based, hence the +1. For
	 * example, index 2 bills code 3, which onSuccess logs as PAY_NAME[2] "bomb" and
	 * callPaymentResult reports back as index 2.
	 */
	public static void sendSms(final int paymentIndex, final int price,
			boolean checkAll) {
		instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The activity is registered as the payment callback before each billing, so its
				// onSuccess, onFailure, onCancel and onTimesOut methods receive the result.
				Facade.Instance().setPaymentCallback(instance);
				Facade.Instance().doBilling(paymentIndex + 1, price, "");
			}
		});
	}

	public static boolean hasMoreGameBtn() {
		return false;
	}

	public static void moreGame() {
		if (hasMoreGameBtn()) {
			Facade.Instance().showMoreGame();
		}
	}

	public static void startLevel(int level) {
		instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Level events are named "level" plus the number; for example, level 5 becomes
				// "level5".
				UMengHelper.startLevel("level" + level);
			}
		});
	}

	public static void finishLevel(int level) {
		instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				UMengHelper.finishLevel("level" + level);
			}
		});
	}

	public static void failLevel(int level) {
		instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				UMengHelper.failLevel("level" + level);
			}
		});
	}

	public static void showActivityPage(final String uuid) {
		instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// An empty uuid means there is no cloud id yet. The code signs in with the device
				// identifier, stores the returned id natively and then opens the page; a failed
				// sign-in only shows a network-error toast.
				if (uuid.equals("")) {
					Facade.Instance().signInHLCloud(
							Facade.Instance().getUniqueIdentifier(),
							new OnDataLoadedListener() {

								@Override
								public void onSuccess(String data) {
									localSetUUID(data);
									Facade.Instance()
											.showInWebView(
													instance,
													"http://mp.weixin.qq.com/s?__biz=MjM5MzY0OTE0OQ==&mid=202569776&idx=1&sn=e5d921f85826473c4d458ac0e753a91c#rd",
													true);
								}

								@Override
								public void onFailure(String msg) {
									CommonUtil.Toast("联网失败，请检查网络连接。");
								}
							});
				} else {
					Facade.Instance()
							.showInWebView(
									instance,
									"http://mp.weixin.qq.com/s?__biz=MjM5MzY0OTE0OQ==&mid=202569776&idx=1&sn=e5d921f85826473c4d458ac0e753a91c#rd",
									true);
				}
			}
		});
	}

	public static void showFeedBackPage(final String uuid) {
		instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Same sign-in-first flow as showActivityPage; the feedback URL carries the uid,
				// which is taken from the sign-in reply when uuid is empty.
				if (uuid.equals("")) {
					Facade.Instance().signInHLCloud(
							Facade.Instance().getUniqueIdentifier(),
							new OnDataLoadedListener() {

								@Override
								public void onSuccess(String data) {
									localSetUUID(data);
									Facade.Instance()
											.showInWebView(
													instance,
													"http://feedback.example/cloud/feedback/cn/_index.php?appid=YOUR_APP_ID"
															+ "&uid=" + data,
													true);
								}

								@Override
								public void onFailure(String msg) {
									CommonUtil.Toast("联网失败，请检查网络连接。");
								}
							});
				} else {
					Facade.Instance()
							.showInWebView(
									instance,
									"http://feedback.example/cloud/feedback/cn/_index.php?appid=YOUR_APP_ID"
											+ "&uid="
											+ uuid, true);
				}
			}
		});
	}

	public static void submitScore(final String uuid, final String name,
			final int score, final int type) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Without a uuid, the score is submitted only after sign-in succeeds; a failed
				// sign-in reports false to native code, the same as a failed submission.
				if (uuid.equals("")) {
					Facade.Instance().signInHLCloud(
							Facade.Instance().getUniqueIdentifier(),
							new OnDataLoadedListener() {
								@Override
								public void onSuccess(String data) {
									localSetUUID(data);
									submitScoreCore(data, name, score, type);
								}

								@Override
								public void onFailure(String msg) {
									callSubmitScoreCallback(false);
								}
							});
				} else {
					submitScoreCore(uuid, name, score, type);
				}
			}
		});
	}

	public static void getRankingList(final String uuid, final int type,
			final int callbackIndex) {
		instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (uuid.equals("")) {
					Facade.Instance().signInHLCloud(
							Facade.Instance().getUniqueIdentifier(),
							new OnDataLoadedListener() {
								@Override
								public void onSuccess(String data) {
									// Here the returned id is stored on the GL thread, while the
									// leaderboard request continues on the current thread.
									instance.runOnGLThread(new Runnable() {
										@Override
										public void run() {
											localSetUUID(data);
										}
									});
									getRankingListCore(data, type, callbackIndex);
								}

								@Override
								public void onFailure(String msg) {
									// A failed sign-in reports an empty list with the original
									// type and callbackIndex, so native code can match the reply
									// to its request.
									callGetRankCallback(false, "", type,
											callbackIndex);
								}
							});
				} else {
					getRankingListCore(uuid, type, callbackIndex);
				}
			}
		});
	}

	public static void inputCallBack(final String str) {
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// Whitespace is trimmed before the text and the type saved by showEditTextBox go
				// to native code.
				transInprtStr(str.trim(), inType);

			}
		});
	}

	public static void verifyCode(final String uuid, final String code) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// An empty uuid triggers sign-in first; verifyCodeCore itself does not take the
				// uuid, only the code.
				if (uuid.equals("")) {
					Facade.Instance().signInHLCloud(
							Facade.Instance().getUniqueIdentifier(),
							new OnDataLoadedListener() {
								@Override
								public void onSuccess(String data) {
									localSetUUID(data);
									verifyCodeCore(code);
								}

								@Override
								public void onFailure(String msg) {
									callVerifyCodeCallback(false);
								}
							});
				} else {
					verifyCodeCore(code);
				}
			}
		});
	}

	public static void getHLMail() {
		instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// On success the mail data goes to the native callback, and on failure the error
				// message goes to the same callback; the boolean tells the two apart.
				Facade.Instance().requestHLMail(0, 9, new OnDataLoadedListener() {

					@Override
					public void onSuccess(final String data) {
						instance.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								onGetSalesMailCallBcak(true, data);

							}
						});
					}

					@Override
					public void onFailure(final String msg) {
						instance.runOnGLThread(new Runnable() {

							@Override
							public void run() {
								Log.v("false", msg);
								onGetSalesMailCallBcak(false, msg);
							}
						});

					}

				});
				
			}
		});
		
		
	}
	public static void getHLSales(final int salesIndex) {
		instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Takes two listeners: the first delivers the sales data (cached in rebateStr) or
				// the error to onGetSalesCallback; the second handles a purchase made from that
				// sale.
				Facade.Instance().requestHLSales(salesIndex, LANG_CODE.zh_CN, true, new OnDataLoadedListener() {

					@Override
					public void onSuccess(final String data) {
						// Cached before switching threads, so a later payment result can report
						// it.
						rebateStr = data;
						instance.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								onGetSalesCallback(salesIndex,true, data);
								
							}
						});
					}

					@Override
					public void onFailure(final String msg) {
						instance.runOnGLThread(new Runnable() {

							@Override
							public void run() {
								onGetSalesCallback(salesIndex,false,msg );
							}
						});

					}

				}, new IPaymentResult() {
					@Override
					public void onSuccess(int paymentIndex, Object... args) {
						// A successful purchase here reports to native code twice: the generic pay
						// callback through callPaymentResult, and onGetSalesPaymentResult with
						// this salesIndex and the cached rebateStr.
						callPaymentResult(true, paymentIndex);
						instance.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								onGetSalesPaymentResult(salesIndex,true, rebateStr);
								
							}
						});
					}

					@Override
					public void onTimesOut(int paymentIndex, Object... args) {
						// Timeouts, failures and cancels send only the generic failed pay
						// callback.
						callPaymentResult(false, paymentIndex);
						
					}

					@Override
					public void onFailure(int paymentIndex, Object... args) {
						callPaymentResult(false, paymentIndex);
						
					}

					@Override
					public void onCancel(int paymentIndex, Object... args) {
						callPaymentResult(false, paymentIndex);
						
					}
				});


				
			}
		});
	}
	
	public static void verifyMail(final int mailId) {
		instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Facade.Instance().verifyHLMail(mailId,new OnVerifiedListener() {
					public void onVerified(boolean checked) {
						instance.runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
							}
						});
						
					}

				});
				
			}
		});
		
	}
	
	public static void bonusDiamond(final int diamond,final int type) {
		instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				UMengHelper.bonus(diamond, type);
			}
		});
		
	}
	
	
	
	/**
	 * Posts to the UI thread itself, so it can be called from any thread; the result returns to
	 * native code through callVerifyCodeCallback.
	 */
	private static void verifyCodeCore(final String code) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Facade.Instance().verifyHLCode(code, new OnVerifiedListener() {
					public void onVerified(final boolean checked) {
						instance.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								callVerifyCodeCallback(checked);
							}
						});
					}

				});
			}

		});
	}

	private static void callVerifyCodeCallback(final boolean isOk) {
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onVerifyCodeCallback(isOk);
			}
		});
	}

	// Reports 1 on success, -1 for a duplicate name and 0 otherwise
	private static void verifyNameCore(final String newName) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Facade.Instance().submitHLName(newName.trim(), new OnSubmitListener() {
					@Override
					public void onResult(final SUBMIT_RESULT result) {
						if (SUBMIT_RESULT.SUCCESS == result) {
							callVerifyNameCallback(1);
						} else if (SUBMIT_RESULT.DUPLICATE == result) {
							callVerifyNameCallback(-1);
						} else {
							callVerifyNameCallback(0);
						}
					}
				});
			}
		});
	}

	private static void callVerifyNameCallback(final int type) {
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onSubmitNameCallback(type);
			}
		});
	}

	private static void getRankingListCore(final String uuid, final int type,
			final int callbackIndex) {
		Log.v("succ", String.valueOf(type));
		// The board name comes from getTopNameByType; both outcomes are moved to the GL thread by
		// callGetRankCallback, with an empty list on failure.
		Facade.Instance().requestHLLeaderBoardsData(
				getTopNameByType(type), 0, 9,new OnDataLoadedListener() {

					@Override
					public void onSuccess(String data) {
						callGetRankCallback(true, data, type,
								callbackIndex);
					}

					@Override
					public void onFailure(String msg) {
						callGetRankCallback(false, "", type,
								callbackIndex);
					}

				});
	}

	/**
	 * Maps the native rank type to a board name: 0 to score, 1 to endless, 2 to tianti; any other
	 * type returns null, which callers pass on to Facade unchanged.
	 */
	private static String getTopNameByType(int type) {
		String typeName = null;
		switch (type) {
		case 0:
			typeName = "score";
			break;
		case 1:
			typeName = "endless";
			break;
		case 2:
			typeName = "tianti";
			break;
		default:
			break;

		}

		return typeName;
	}

	private static void callGetRankCallback(final boolean isOk,
			final String topJson, final int rankType, final int callbackIndex) {
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onGetRankCallback(isOk, topJson, rankType, callbackIndex);
			}
		});
	}

	private static void submitScoreCore(final String uuid, final String name,
			final int score, final int type) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Facade.Instance().submitHLScore(getTopNameByType(type), score,
						name, new OnSubmitListener() {
							@Override
							public void onResult(
									final SUBMIT_RESULT result) {
								// Only SUCCESS counts as submitted; every other result, including
								// DUPLICATE, reports false.
								callSubmitScoreCallback(result == SUBMIT_RESULT.SUCCESS);
							}

						}

				);
			}
		});

	}

	private static void callSubmitScoreCallback(
			final boolean isSubmitted) {
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onSubmitScoreCallback(isSubmitted);
			}

		});
	}

	/**
	 * Checked synchronously on the caller's thread, with no posting.
	 */
	public static boolean getHLNetWork() {
		return CommonUtil.isDeviceOnline();
	}

	static native void getHLNetWorkCallBack(boolean isOpen);

	public static void showEditTextBox(final String title, final int type) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The type is saved before the dialog opens, so inputCallBack can pair the entered
				// text with it.
				inType = type;
				instance.showEditTextDialog("", title, 0, 3, 0, 100);
			}
		});
	}
	
	public static void exitGame() {
		instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Facade.Instance().onQuit();
			}
		});
	}
	
	public static void requestHLMSecTime(final int type) {

		instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Facade.Instance().requestHLMSecTime(new OnDataLoadedListener() {

					@Override
					public void onSuccess(final String data) {
						instance.runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								// data must be a decimal count of milliseconds, or Long.valueOf
								// throws NumberFormatException. Integer division truncates, so
								// 12999 ms gives 12 seconds.
								long milli = Long.valueOf(data);
								int seconds = (int) (milli/1000);//毫秒转秒
								requestHLMSecTimeCallBack(true,type,seconds);
								
						
							}
						});
						
					}

					@Override
					public void onFailure(String msg) {
						instance.runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								
							// Failure reports zero seconds with the same type.
							requestHLMSecTimeCallBack(false,type,0);
								
						
							}
						});
						
					}
				});

				
			}
		});
		
	}
	
	static native void requestHLMSecTimeCallBack(boolean isSucc,int type,int seconds);
	
	

	static native void nativeSetIsPushAd(boolean isPush);

	static native void onVerifyCodeCallback(boolean isOk);

	static native void onGetRankCallback(boolean isOk, String topJson,
			int rankType, int callbackIndex);

	static native void onCheckNotiveCallback(boolean suc, String notice);

	static native void nativeInitMusic(boolean isOn);

	static native void nativeAlertDialogCallback(boolean rel);

	static native void onSubmitScoreCallback(boolean isOk);

	static native void onSubmitNameCallback(int type);
	
	static native void transInprtStr(String str,int type);
	
	static native void onGetSalesCallback(int salesId, boolean issucc, String data);
	
	static native void onGetSalesMailCallBcak(boolean isSucc,String data);
	
	static native void onGetSalesPaymentResult(int salesId,boolean issucc,String productData);
	
	static native void onGetSalesByUserDefine(String data);
	
	static native void localSetUUID(String uuid);

	/**
	 * Registered as Facade's callback listener in onCreate; the data is only logged, and the call
	 * sets the native push-ad flag to true.
	 */
	@Override
	public void callback(String data) {
		Log.d("Plane", "ICallbackListener callback:" + data);
		nativeSetIsPushAd(true);
	}

	/**
	 * Payment names are indexed by billing code minus 1, so valid codes are 1 through 11; a code
	 * outside that range makes onSuccess throw ArrayIndexOutOfBoundsException before any result is
	 * reported.
	 */
	public static final String[] PAY_NAME = new String[] { "vip",
			"shilianchou", "bomb", "shield", "life", "diamond", "tuhaolibao",
			"chaozhilibao", "gaojigongneng", "yijianshengji", "nengliangdianchi" };

	@Override
	public void onSuccess(int code, Object... args) {
		UMengHelper.pay(code, PAY_NAME[code - 1], 1, 0);
		callPaymentResult(true, code);
		Log.d("Plane", "onSuccess");
	}

	public static void callPaymentResult(final boolean isSucc, final int code) {
		// native's index
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// A pending sales click also turns this result into a sales result; the flag is
				// then cleared, so later payments are reported as plain payments.
				if(isSalesCallBack){
					onGetSalesPaymentResult(salesId,isSucc,rebateStr);
				}
				isSalesCallBack = false;
				
				// Converts the 1-based billing code back to the 0-based native index; for example,
				// code 3 becomes 2.
				nativePayCallback(isSucc, code - 1);
			}
		});
	}

	static native void nativePayCallback(boolean isSucc, int nativeIndex);

	@Override
	public void onFailure(int code, Object... args) {
		// Failure, cancel and timeout all report false to native code; only onSuccess also records
		// the payment in analytics.
		callPaymentResult(false, code);
		Log.d("Plane", "onFailure");

	}

	@Override
	public void onCancel(int code, Object... args) {
		callPaymentResult(false, code);
		Log.d("Plane", "onCancel");

	}

	@Override
	public void onTimesOut(int code, Object... args) {
		callPaymentResult(false, code);
		Log.d("Plane", "onTimesOut");

	}
}
