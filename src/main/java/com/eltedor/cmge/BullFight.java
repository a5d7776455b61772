/*
 * Runs a cocos2d-x game activity and connects it to account and payment views from
 * DouwanSDKManager, a FenberixLive room with chat, gifts and video, voice rooms reached through
 * YunwaVideo, and DCAgent reporting, passing results back to the game through JavaCallCpp. The
 * game calls the static methods from its own thread, and they mostly post messages to Handlers, so
 * view changes and SDK follow-ups run on each Handler's looper. Login results arrive on mHandler,
 * payment results on mHandlerPay and mHandlerPayS, and live-room events on dealReturnMsgHandler.
 * Much of the state is static and shared across rooms, such as actInstance, mActivity and the
 * audio, video and full-screen flags. onCreate must set those statics before the live SDK starts,
 * and the chat overlay is only built later, when INIT_FENBERIX_LAYOUT is handled.
 */
package com.eltedor.cmge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.douwan.sdk.DouwanSDKManager;
import cn.douwan.sdk.LoginCallbackInfo;
import cn.douwan.sdk.PaymentCallbackInfo;

import com.dataeye.DCAccount;
import com.dataeye.DCAgent;
import com.dataeye.DCVirtualCurrency;
import com.fenberix.live.sdk.LvieRespondListener;
import com.fenberix.live.sdk.FenberixLive;
import com.fenberix.live.sdk.gift.protocol.GiftInfo;
import com.fenberix.live.sdk.interfaces.android.receiver.FenberixScreenReceiver;
import com.fenberix.live.sdk.interfaces.logic.model.GetPlayListResp;
import com.fenberix.live.sdk.interfaces.logic.model.RoomInfo;
import com.fenberix.live.sdk.interfaces.logic.model.RoomMessageNotify;
import com.fenberix.live.sdk.interfaces.logic.model.UserGiveGiftNotify;
import com.fenberix.live.sdk.interfaces.logic.model.UserGiveGiftResp;
import com.fenberix.live.sdk.lib.adapter.ChatMessageAdapter;
import com.fenberix.live.sdk.lib.constants.DemoConstants;
import com.fenberix.live.sdk.lib.constants.WhoMessage;
import com.fenberix.live.sdk.lib.dialog.FaceMenuDialog;
import com.fenberix.live.sdk.lib.dialog.GiftMainMenuDialog;
import com.fenberix.live.sdk.lib.http.download.FileDownloadThread;
import com.fenberix.live.sdk.lib.listener.OnClickGiftListener;
import com.fenberix.video.listener.OnDownloadListener;
import com.fenberix.live.sdk.lib.logic.LvieRespondListenerImpl;
import com.fenberix.live.sdk.lib.logic.WhatType2;
import com.fenberix.live.sdk.lib.model.ChatMessage;
import com.fenberix.live.sdk.lib.utils.FileUtil;
import com.fenberix.live.sdk.lib.utils.InputUtil;
import com.fenberix.live.sdk.lib.view.face.ChatEmoji;
import com.fenberix.live.sdk.lib.view.face.FaceConversionUtil;
import com.fenberix.live.sdk.lib.view.face.FaceRelativeLayout;
import com.fenberix.live.sdk.media.voice.AudioAmrFileRecordService;
import com.fenberix.live.sdk.media.voice.RecordOnCompleteListener;
import com.fenberix.video.constants.WhatType;
import com.fenberix.video.model.UploadVoiceMessage;
import com.fenberix.video.sdk.interfaces.logic.model.RealTimeVoiceMessageNotify;
import com.fenberix.video.sdk.interfaces.logic.model.TextMessageNotify;
import com.fenberix.video.sdk.interfaces.logic.model.VoiceMessageNotify;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The activity is its own click listener for every overlay button and the video surface, the gift
 * dialog's OnClickGiftListener and the face panel's OnCorpusSelectedListener, so all three kinds
 * of callback land on this one instance and share its fields.
 */
@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
public class BullFight extends Cocos2dxActivity implements
		android.view.View.OnClickListener, OnClickGiftListener,
		FaceRelativeLayout.OnCorpusSelectedListener {
	static {
		// Runs during class initialization, so the native library is loaded before onCreate or any
		// static method of this class can run.
		System.loadLibrary("game");
	}

	// Time in milliseconds of the last back press that showed the exit toast; isAppExit compares
	// the clock against it with a 2000 ms window. Starting at 0 means the first call always takes
	// the toast path.
	private static long exitTime = 0;
	// Set in onCreate and read by the static helpers and by getScreenWidth and getScreenHeight, so
	// those must not run before onCreate has assigned it.
	private static Activity actInstance;
	private static Context context;
	private static Context updateContext;
	// Created by updateMyApk. The updateHandler cases 0, 1 and 2 dereference it, so those messages
	// are only valid after that call.
	private static UpdateManager mUpdateManager;
	private static DouwanSDKManager mDouwanSDKManager;
	// Raw comma-separated amount list from the last login callback. The literal text "null" is
	// turned into an empty string before the list is parsed.
	private static String strAmounts = "";
	private static int iMoneyNum = 0;
	// Number of valid entries in singleQuDaoMoney, sent beside it to SetLogonResultTwo. With an
	// empty list it is 0 while the array still has one slot holding 0.
	private static int length = 0;
	private static int FirstNumber = 0;
	private static int SecondNumber = 0;
	// Package name taken from PackageInfo at the end of onCreate and sent to the game with each
	// login result.
	private static String PackNameString = "";

	public static int i = 0;
	// Amounts from the last successful login, either one parsed value or the sorted output of
	// getNumbers. The array is replaced, not filled in place, on each login.
	public static int[] singleQuDaoMoney = new int[1];
	// External storage root with a trailing "/", set in onCreate; GetImage and GetContent build
	// their file names on it.
	public static String path = "";
	public static int version = 0;
	// Digits of the package versionName joined into one int by getVersionName, for example 110
	// from "1.1.0"; sharPayMethod puts it into every payment string.
	public static int versionName = 0;
	public static String allOrderId = "";
	public static int goodsId = 0;
	public static int isLobber = 1;
	public static int curVersion = 0;
	// Stays -1 until onCreate reads the SIM operator: 1 for 46000 or 46002, 0 for any other code,
	// and still -1 if getSimOperator returns null.
	public static int m_10086Sim = -1;
	// Set by the same operator test as m_10086Sim; UserChosePay reads it to choose between posting
	// GET_10086_PAY_TYPE_CODE and opening the payment view directly.
	public static boolean is_10086_service = false;
	public static String daojuID = "";
	public static int qudaoId = 0;
	public static String gameId = "";
	public static int loginType = 0;

	// Prices kept in parallel with doujuid: the index of the matching price picks the item id, so
	// price 15 is index 3 and item "004". Prices 2, 4 and 6 each appear twice, so the item found
	// depends on which index range the caller searches.
	private static final int[] CmgePayMon = { 2, 8, 10, 15, 1, 7, 4, 3, 6, 5,
			2, 4, 6 };

	private static final String[] doujuid = { "001", "002", "003", "004",
			"005", "006", "007", "008", "009", "010", "011", "012", "013" };

	protected static final String TAG = BullFight.class.getSimpleName();
	// The static entry points post through mActivity.dealReturnMsgHandler, so they need onCreate
	// to have run on a live activity.
	public static BullFight mActivity = null;
	private static Cocos2dxGLSurfaceView mGLSurfaceView = null;
	// Saved by fenberixLogin so that LOGIN_FAIL retries rejoin the same voice room.
	private static String nowroomid = null;
	// Set only by initFenberixNicName with a non-null name; when still null at send time, the send
	// paths fill it with the numeric user id.
	private static String myUserName = null;
	private static String CLIENT_PASSWORD = "YOUR_CLIENT_PASSWORD";

	private AudioAmrFileRecordService audioAmrFileRecordService;

	public PowerManager.WakeLock mWakeLock = null;

	// True while the video fills the screen; set by the max button and cleared by the min button
	// or by minScreen.
	private static boolean isFullscreenVideo = false;
	// Together with isCloseVideo this picks the code passed to resetAvType in onClick and
	// onResume. Both flags are cleared by fenberixLogout and by LOGOUT_MEINV_ROOM, so a new room
	// starts with audio and video open.
	private static boolean isCloseAudio = false;
	private static boolean isCloseVideo = false;
	/**
	 * 网页类型
	 */
	private int webType = 0;
	private Boolean isTest = false;

	public FenberixLive fenberixLive = null;
	private LvieRespondListener listener = new LvieRespondListenerImpl();

	public int isEnterRoomActivity = 0;
	public int isEnterAnchorActivity = 0;
	// Cost of the last gift sent, item count times price, passed to the game through
	// refreshGoldNum.
	public long userUseGoldNum = 0;

	// Retries left for the voice-room login. LOGIN_FAIL spends it down to 0, then resets it to 3
	// and stops, and LOGIN_SUCCESS restores 3.
	private int maxReLoginTimes = 3;

	private ChatMessageAdapter chatMessageAdapter;
	// Seconds shown on the record overlay. Each press and release resets it to 60, and
	// dealCountTimeHandler counts it down once a second.
	private int countTime = 60;

	// Backing list shared with chatMessageAdapter. Every add first drops the oldest entry once the
	// size is above maxMessageCount, so the list holds at most 101 items.
	private LinkedList<ChatMessage> listItems = new LinkedList<ChatMessage>();
	// Also used as the length limit of the message EditText, so a typed message is at most 100
	// characters.
	private final int maxMessageCount = 100;
	private RelativeLayout rl_record_voice_state;
	private ImageView iv_talk_single_state;
	private SurfaceView surfaceView;
	// Windowed video layout, built in initFenberixLayout and restored by the min button,
	// MIN_SCREEN and SHOW_MEINV_VIEW.
	private RelativeLayout.LayoutParams surfaceView_Params1;
	// Full-screen video layout, applied only by the max button.
	private RelativeLayout.LayoutParams surfaceView_Params2;
	private View.OnClickListener surfaceviewlistener;

	private LinearLayout live_sdk_layout_menu;
	private RelativeLayout live_sdk_layout_bottom_left;
	private ListView live_sdk_list_chat_message;
	private RelativeLayout face_and_edit_layout;
	private RelativeLayout ll;

	private Button live_sdk_btn_close_audio;
	private Button live_sdk_btn_open_audio;
	private Button live_sdk_btn_close_video;
	private Button live_sdk_btn_open_video;
	private Button live_sdk_btn_max_video;
	private Button live_sdk_btn_min_video;

	private Button live_sdk_btn_voice;
	private Button live_sdk_btn_face;
	private Button live_sdk_btn_keyboard;
	private Button live_sdk_btn_send_voice;
	private Button live_sdk_btn_send;
	private Button live_sdk_btn_gift;
	private EditText live_sdk_edit_message;
	private LinearLayout live_sdk_layout_video;
	private LinearLayout live_sdk_layout_video_left;
	private AnimationDrawable record_stae_anim;
	private LinearLayout live_sdk_ll_gif_layout;

	private TextView live_sdk_tv_nickname, live_sdk_tv_gif_count;
	private ImageView live_sdk_iv_gif_show;

	private TextView txt_record_time;

	// First room id from the last play-list reply. 0 means no reply with rooms has arrived, and
	// SHOW_MEINV_VIEW then logs into room 781 instead.
	private Long FenberixLiveRoomId = 0L;

	public int screenWidth;
	public int screenHeight;

	// True from onPause until onResume; LOGIN_ROOM_SUCCEE reads it so that a room login finishing
	// in the background turns video off.
	private boolean isTouchHome = false;
	// Length in milliseconds of the last recording, kept from onComplete until
	// SEND_VOICE_MESSAGE_SUCCEE formats it for the chat line.
	private long mVoiceDuration;

	// Set when a voice upload starts and cleared by SEND_VOICE_MESSAGE_SUCCEE or
	// SEND_VOICE_MESSAGE_FAIL. While it is true, pressing the record button shows a toast and
	// records nothing.
	protected boolean isUploadVoice;

	private Animation showGifAnim;
	// Milliseconds the video menu stays visible before mShowMenuHandler hides it.
	private long showMenuTime = 5000;

	// Set by the binding result; SHOW_MEINV_VIEW only logs into a room when it is true and
	// otherwise shows a toast.
	private boolean isBandingSuccess = false;
	// Guards the gift banner animation, so a gift that arrives during the 2000 ms run updates the
	// banner without restarting it.
	private boolean animIsRunning = false;

	private FaceRelativeLayout.OnCorpusSelectedListener onCorpusSelectedListener = this;
	private FaceMenuDialog faceMenuDialog;
	// Receives the recorder's result. Empty data counts as a recording that was too short; data
	// with a file path starts an upload and sets isUploadVoice, and the outcome returns on
	// dealReturnMsgHandler as SEND_VOICE_MESSAGE_SUCCEE or SEND_VOICE_MESSAGE_FAIL.
	public RecordOnCompleteListener myRecordOnCompleteListener = new RecordOnCompleteListener() {

		public void onComplete(byte[] voiceData, long voiceDuration,
				String filePath) {
			System.out.println("fenberix record voice complete 11111");
			Log.d(TAG, "发送语音聊天 ：时间(毫秒)：" + voiceDuration);
			Log.d(TAG, "发送语音聊天 ：filePath：" + filePath);
			if (rl_record_voice_state.getVisibility() != View.GONE) {
				rl_record_voice_state.setVisibility(View.GONE);
			}
			// Stored before the empty check, so SEND_VOICE_MESSAGE_SUCCEE can later read the
			// duration of the recording that was sent.
			mVoiceDuration = voiceDuration;
			if (voiceData == null || voiceData.length == 0) {
				Log.d(TAG, "语音聊天数据为空");
				System.out.println("fenberix voicedata is null");
				// Limits the toast to one per 1000 ms. With downTimes at 0 the first empty result
				// always shows it, and a second empty result within 1000 ms of that is silent.
				if (System.currentTimeMillis() - downTimes > 1000) {
					Log.d(TAG, "录音时间太短");
					Toast.makeText(BullFight.this, "录音时间太短！", 300).show();
					downTimes = System.currentTimeMillis();
				}
			} else {
				if (filePath != null && filePath.length() != 0) {
					Log.d(TAG, "发送语音聊天 ：voiceData size：" + voiceData.length);
					// 提交语音文件到聊天室
					isUploadVoice = true;
					fenberixLive.sendVoiceMessage(null, filePath, voiceDuration,
							(byte) 0, null, "7");
				} else {
					Toast.makeText(BullFight.this, "语音上传失败", Toast.LENGTH_SHORT).show();
				}
			}
		}

		public void onMaxDuration() {
			// Tells the touch listener that the recorder already stopped at its limit, so the next
			// release skips stopRecord; the release then clears the flag again.
			isMaxDuration = true;
			System.out.println("fenberix record voice complete 22222!!");
		}
	};
	// Hides the video menu for any message it gets. onClick posts message 0 with a showMenuTime
	// delay and removes it when the menu is closed by hand, so an old timer cannot hide a menu
	// that is opened again later.
	private Handler mShowMenuHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			live_sdk_layout_menu.setVisibility(View.GONE);
		}
	};
	private long downTimes = 0;

	// Set by onMaxDuration and cleared on each release of the record button.
	protected boolean isMaxDuration;

	// Message codes for updateHandler: 0 to 2 drive the update dialog, progress and install
	// through mUpdateManager, 4 shows the exit toast, and 5 and 6 open the payment view.
	private static final int GET_10086_PAY_TYPE_CODE = 5;
	private static final int GET_10086_PAY_TYPE_RETURN_CODE = 6;
	private static final int EXIT_GAME_CODE = 4;
	private static final int CHECK_UPDATE_CODE = 2;
	private static final int CHECK_UPDATE_FLAG = 1;
	private static final int CHECK_UPDATE_NOTE = 0;

	// Static, so isAppExit, bullFigntPay and UserChosePay can post to it without an activity
	// reference. The payment cases rebuild the showPaymentView arguments from the Bundle keys
	// "id", "name", "pay", "Money", "daoju" and "add" that those methods fill.
	public static Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case CHECK_UPDATE_NOTE:
				mUpdateManager.showNoticeDialog();
				break;
			case CHECK_UPDATE_FLAG:
				mUpdateManager.mProgress.setProgress(mUpdateManager.progress);
				break;
			case CHECK_UPDATE_CODE:
				mUpdateManager.installApk();
				JavaCallCpp.CancelUpdateVersion();
				break;
			case EXIT_GAME_CODE:
				Toast.makeText(context, "再按一次退出游戏", Toast.LENGTH_SHORT).show();
				break;

			// Posted by UserChosePay when is_10086_service is true; it passes 17 and the item id
			// from the Bundle, and the payment result comes back to mHandlerPay as message 30.
			case GET_10086_PAY_TYPE_CODE: {
				String ID = msg.getData().getString("id");
				String name = msg.getData().getString("name");
				String payparmer = msg.getData().getString("pay");
				int mon = msg.getData().getInt("Money");
				String daoju = msg.getData().getString("daoju");
				String add = msg.getData().getString("add");

				mDouwanSDKManager
						.showPaymentView(actInstance,
								"金币不足请充值！", 17, "1", "快乐牛牛一服",
								ID, name, payparmer, mon, daoju, 0,
								mHandlerPay, 30, add, null);
				break;
			}
			// Posted by bullFigntPay. It passes 0, an empty item id and 1, and the result goes to
			// mHandlerPayS; the "daoju" key in the Bundle is not read here.
			case GET_10086_PAY_TYPE_RETURN_CODE: {
				String ID1 = msg.getData().getString("id");
				String name1 = msg.getData().getString("name");
				String payparmer1 = msg.getData().getString("pay");
				int mon1 = msg.getData().getInt("Money");
				String add1 = msg.getData().getString("add");

				mDouwanSDKManager
						.showPaymentView(actInstance,
								"金币不足请充值！", 0, "1", "快乐牛牛一服",
								ID1, name1, payparmer1, mon1, "", 1,
								mHandlerPayS, 30, add1, null);
				break;
			}

			default:
				break;
			}
		}
	};

	// On message 30 with statusCode 0 it records the charge with DCVirtualCurrency and asks the
	// game to fetch the result; any other status code is dropped without a log.
	private static Handler mHandlerPayS = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 30:
				System.out.println("msg.obj :  " + msg.obj);
				PaymentCallbackInfo info = (PaymentCallbackInfo) msg.obj;
				if (info.statusCode == 0) {
					DCVirtualCurrency.onChargeOnlySuccess(info.money, "RMB",
							"第三方支付");
					JavaCallCpp.getResultAfterPay();
				}
				break;
			default:
				break;
			}
		};
	};

	// Same handling as mHandlerPayS under a different payment label, except that a non-zero
	// statusCode is printed.
	private static Handler mHandlerPay = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 30:
				System.out.println("msg.obj :  " + msg.obj);
				PaymentCallbackInfo info = (PaymentCallbackInfo) msg.obj;
				if (info.statusCode == 0) {
					DCVirtualCurrency.onChargeOnlySuccess(info.money, "RMB",
							"话费支付");
					JavaCallCpp.getResultAfterPay();
				} else {
					System.out.println("msg  result :" + info.statusCode);
				}
				break;
			default:
				break;
			}
		};
	};

	// Login callback for message 20 from showLoginView, loginFast and showLogOn. statusCode -1
	// reopens the login view and sets loginType to 100; -2 is only passed to the game after such a
	// reopen; 0 parses the amount list, switches the DCAccount user and passes the full result to
	// the game.
	private static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 20:
				LoginCallbackInfo info = (LoginCallbackInfo) msg.obj;
				System.out.println("LoginCallbackInfo info" + info);
				strAmounts = info.amounts;
				System.out.println("d_ada__ info strAmounts ====" + strAmounts);
				System.out.println("dada___ info statuscode ===="
						+ info.statusCode);
				if (-1 == info.statusCode) {
					loginType = 100;
					mDouwanSDKManager.showLoginView(false, mHandler, 20);
				} else if (-2 != info.statusCode && strAmounts.equals("null")) {
					// A literal "null" from the SDK becomes an empty string, so the status-0
					// branch below takes its empty case instead of failing in parseInt.
					strAmounts = "";
					info.amounts = "";
					length = 0;
				}

				// The -2 result skips parsing, so length is forced to 0 and whatever
				// singleQuDaoMoney holds from an earlier login is sent unchanged.
				if (-2 == info.statusCode) {
					if (loginType == 100) {
						length = 0;
						JavaCallCpp.SetLogonResultTwo(info.statusCode,
								info.userId, info.userName, getPhoneIMEI(),
								info.sign, android.os.Build.MODEL, length,
								PackNameString, singleQuDaoMoney, path, version,
								versionName);
					}
				} else if (info.statusCode == 0) {

					System.out.println("dada_______show  ok");

					// Branches by the raw text length, not by the number of amounts. Empty gives
					// the single entry 0 with length 0, and one character gives one amount. Two
					// or more characters are split on commas.
					if (strAmounts.length() == 0) {
						length = 0;
						singleQuDaoMoney = new int[1];
						singleQuDaoMoney[0] = 0;
						System.out.println("dada_______show  ok111");
					} else if (1 == strAmounts.length()) {
						length = 1;
						singleQuDaoMoney = new int[length];
						singleQuDaoMoney[0] = Integer.parseInt(strAmounts);
						System.out.println("dada_______show  ok2222");
					} else if (strAmounts.length() >= 2) {
						// Example: "3,10,5" gives [3, 5, 10] with length 3, and "10" also lands
						// here and gives [10] with length 1.
						getNumbers(strAmounts);
						System.out.println("dada_______show  ok3333");
					}

					for (int i = 0; i < length; i++) {
						System.out
								.println("test 2013 sheng shu zhu++++++++++++++++++"
										+ singleQuDaoMoney[i]);
					}
					System.out.println("test 2013sheng qu dao lenth" + length);

					// Logs out any earlier DCAccount user before logging in this user id, so a
					// second login under another id replaces the first.
					DCAccount.logout();
					DCAccount.login(String.valueOf(info.userId));
					JavaCallCpp.SetLogonResultTwo(info.statusCode, info.userId,
							info.userName, getPhoneIMEI(), info.sign,
							android.os.Build.MODEL, length, PackNameString,
							singleQuDaoMoney, path, version, versionName);
					System.out.println("Get current   version is " + version
							+ "version name is " + versionName);
				}
				break;
			default:
				break;
			}
		};
	};

	// Handles the WhatType and WhatType2 codes plus the messages this class posts to itself, such
	// as SHOW_GIFT_TO_USER, SHOW_VEDIO_PIC, INIT_FENBERIX_LAYOUT and the show, hide and logout
	// requests from the static methods. It is made in a field initializer, so it runs on the
	// looper of the thread that constructs the activity.
	public Handler dealReturnMsgHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WhatType.INIT_COMPLETE:
				System.out.println("fenberix video sdk init success!!!");
				Log.d(TAG, " 初始化完成");
				break;
			// Trace from 3: failures leave 2, 1 and 0 and each one retries with the saved
			// nowroomid and position; the fourth failure leaves -1, resets the count to 3 and
			// stops. One join therefore gets at most three retries.
			case WhatType.LOGIN_FAIL:
				Log.d(TAG, "登录失败");
				YunwaVideo.isEnterVideoRoom = false;
				maxReLoginTimes = maxReLoginTimes - 1;
				if (maxReLoginTimes >= 0) {
					YunwaVideo.fenberixVideoTroops.login(nowroomid, false,
							YunwaVideo.position, 2);
				} else {
					maxReLoginTimes = 3;
				}
				break;
			case WhatType.LOGIN_SUCCESS:
				Log.d(TAG, " 登录成功");
				maxReLoginTimes = 3;
				YunwaVideo.isEnterVideoRoom = true;
				break;
			case WhatType.LOGOUT_SUCCESS:
				Log.d(TAG, "退出成功");
				break;
			case WhatType.LOGOUT_FAIL:
				Log.d(TAG, "退出失败");
				break;
			case WhatType.ON_MIC_RESP:
				// Only replies to a request of type "1", which getMic sends, are handled, and arg1
				// 0 means the mic was granted. Replies to getMicOver's type "0" fall through
				// silently.
				if ("1".equals((String) msg.obj)) {
					if (msg.arg1 == 0) {
						System.out.println("fenberix getMic success !!!");
						JavaCallCpp.showGetMicSucc();
					} else {
						System.out.println("-----------getMic failed !!!");
						showToast(BullFight.this, "哎呦，麦克风给别人抢了，咱再来一次！");
					}
				}
				break;
			case WhatType.ON_SEND_TEXT_MESSAGE_FAIL:
				Log.d(TAG, "发送文本信息失败");
				break;
			case WhatType.ON_SEND_REAL_TIME_VOICE_MESSAGE_RESP_FAIL:
				Log.d(TAG, "发送实时语音失败");
				break;
			case WhatType.ON_TEXT_MESSAGE_NOTIFY:
				Log.d(TAG,
						"接收文本消息通知" + ((TextMessageNotify) msg.obj).toString());
				break;
			case WhatType.ON_VOICE_MESSAGE_NOTIFY:
				Log.d(TAG,
						"接收语音留言消息通知"
								+ ((VoiceMessageNotify) msg.obj).toString());
				break;
			case WhatType.ON_UPLOAD_VOICE_MESSAGE_SUCCESS:
				showToast(BullFight.this, "语音留言上传成功");
				break;
			case WhatType.ON_UPLOAD_VOICE_MESSAGE_FAIL:
				Log.d(TAG, "语音留言上传失败"
						+ msg.obj);
				break;
			case WhatType.REAL_TIME_VOICE_MESSAGE_NOTIFY:
				if (msg.obj != null
						&& msg.obj instanceof RealTimeVoiceMessageNotify) {
					RealTimeVoiceMessageNotify realTimeVoiceMessageNotify = (RealTimeVoiceMessageNotify) msg.obj;
					Log.d(TAG, "当前说话人ID: "
							+ realTimeVoiceMessageNotify.getFenberixId());
					Log.d(TAG,
							"expand: " + realTimeVoiceMessageNotify.getExpand());
					// The expand text is passed on unchanged; getMic and getMicOver build texts
					// such as "42isOnMicNow" and "42isOffMicNow" for user id 42.
					String expendStr = realTimeVoiceMessageNotify.getExpand();
					System.out.println("fenberix voice message expendStr  = "
							+ expendStr);
					JavaCallCpp.showWhoIsOnMic(expendStr);
				}
				break;
			case WhatType2.LOGIN_ROOM_SUCCEE:
				Toast.makeText(BullFight.this, "登录房间成功.", Toast.LENGTH_SHORT)
						.show();
				// 初始化视频
				if (null != surfaceView) {
					// Attaches the surface at the same 640x480 size as surfaceCreated. surfaceView
					// stays null until INIT_FENBERIX_LAYOUT has run, which is why it is checked
					// first.
					fenberixLive.setNativeSurface(surfaceView.getHolder()
							.getSurface(), 640, 480, 2);
				}
				// A login that completes after the game has left the hundred-player room is undone
				// at once.
				if (!JavaCallCpp.isInBfHundredRoom()) {
					System.out.println("not realy login hundred room !!!");
					fenberixLive.logoutRoom();
				}
				// If the activity is in the background, video is turned off with the same code 6
				// that onPause sends.
				if (isTouchHome) {
					System.out.println("fenberix AvSetType.video_disable");
					fenberixLive.resetAvType((byte) 6);
				}
				break;
			case WhatType2.LOGIN_ROOM_FAIL:
				Toast.makeText(BullFight.this,
						"登录房间失败 : " + msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			// After binding, the balance and the play list are requested; the first room in the
			// play-list reply is what SHOW_MEINV_VIEW later joins.
			case WhatType2.BINDING_SUCCEE:
				isBandingSuccess = true;
				System.out.println("fenberix live sdk binding success!!!");
				fenberixLive.getUserBalance();
				fenberixGetPlayList();
				break;
			case WhatType2.BINDING_FAIL:
				System.out.println("fenberix live sdk binding failed!!!");
				isBandingSuccess = false;
				System.out.println("fenberix live sdk login failed!!!");
				Toast.makeText(BullFight.this, "登录账号失败 : " + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			// A disconnect starts a fresh binding with the same user id and token, which ends in
			// BINDING_SUCCEE or BINDING_FAIL like the first one.
			case WhatType2.DISCONNECTED_NOTIFY:
				fenberixBanding();
				break;
			case WhatType2.LOGOUT_ROOM_SUCCESS:
				System.out.println("fenberix logout room success!");
				break;
			case WhatType2.SEND_VOICE_MESSAGE_SUCCEE: {
				isUploadVoice = false;
				// Builds the sender's own voice line from the uploaded URL in msg.obj and the
				// duration kept in mVoiceDuration, then adds it to the chat list as the user's
				// message.
				RoomMessageNotify roomMessage = new RoomMessageNotify();
				roomMessage.setAct((byte) 0);
				roomMessage.setMessageType(1);
				roomMessage.setRichUrl((String) msg.obj);
				// When initFenberixNicName never supplied a name, the nickname falls back to the
				// numeric user id.
				if (null == myUserName) {
					myUserName = String.format("%d",
							JavaCallCpp.getUserID());
				}
				roomMessage.setNickname(myUserName);
				// getVoiceDurationString turns 75000 ms into 1'15" and 8000 ms into 8".
				roomMessage.setVoiceDuration(getVoiceDurationString((int) mVoiceDuration));
				dealReceieRoomMessage(roomMessage, true);
				chatMessageAdapter.notifyDataSetChanged();
				live_sdk_list_chat_message.setTranscriptMode(
						ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				break;
			}
			case WhatType2.SEND_VOICE_MESSAGE_FAIL:
				isUploadVoice = false;
				break;
			case WhatType2.ROOM_GIFT_MESSAGE_MESSAGE_NOTIFY:
				System.out.println("ROOM_GIFT_MESSAGE_MESSAGE_NOTIFY");
				// The gift shows at once when its icon file is already under DemoConstants.path.
				// Otherwise the icon is downloaded first and the gift is shown from the download
				// callback through SHOW_GIFT_TO_USER.
				if (msg.obj != null && msg.obj instanceof UserGiveGiftNotify) {
					System.out.println("ROOM_GIFT_MESSAGE_MESSAGE_NOTIFY");
					final UserGiveGiftNotify userGiveGiftNotify = (UserGiveGiftNotify) msg.obj;
					String chatPicUrl = userGiveGiftNotify.getChatPicUrl();
					Log.d(TAG, "收到房间礼物消息通知 : " + userGiveGiftNotify.toString());
					Bitmap iconBitmap = null;
					String iconUrl = DemoConstants.path + File.separator
							+ FileUtil.getNewFileNameByUrl(chatPicUrl);
					try {
						iconBitmap = BitmapFactory.decodeFile(iconUrl);
					} catch (Exception e) {
						Log.e(TAG, "iconBitmap" + e.getStackTrace().toString());
					}
					if (iconBitmap == null) {
						// At most three icon downloads run at a time, counted in threadNum. A
						// notice that arrives while three are running, or one with an empty icon
						// URL, is not shown.
						if (null != chatPicUrl && chatPicUrl.length() > 0
								&& threadNum.get() < 3) {
							threadNum.incrementAndGet();
							/* 接收消息后等待下载图片 */
							FileDownloadThread fileDownloadActivity = new FileDownloadThread(
									"1", chatPicUrl, iconUrl,
									new OnDownloadListener() {
										@Override
										public void onDownloadProgress(
												String id, int downSize,
												int sumSize, int count) {
										}

										@Override
										public void onDownloadFinished(
												int downState, String id,
												String loadPath, int count) {
											// State 1 is success. Both branches decrement
											// threadNum, so every finished download frees its
											// slot, and a failed one deletes the file at loadPath.
											switch (downState) {
											case 1: {
												threadNum.decrementAndGet();
												Message message = dealReturnMsgHandler
														.obtainMessage();
												message.what = WhatType2.SHOW_GIFT_TO_USER;
												message.obj = userGiveGiftNotify;
												dealReturnMsgHandler
														.sendMessage(message);
												Log.d(TAG, "礼物icon下载成功："
														+ loadPath);
												break;
											}
											default:
												threadNum.decrementAndGet();
												Log.d(TAG, "礼物icon下载失败："
														+ loadPath);
												FileUtil.deleteDownloadFile(loadPath);
												break;
											}
										}
									}, 0);
							fileDownloadActivity.start();
						}
					} else {
						Message message = dealReturnMsgHandler.obtainMessage();
						message.what = WhatType2.SHOW_GIFT_TO_USER;
						message.obj = userGiveGiftNotify;
						dealReturnMsgHandler.sendMessage(message);
					}
				}
				break;
			case WhatType2.GIVE_GIFT_SUCCEE:
				if (msg.obj != null && msg.obj instanceof UserGiveGiftResp) {
					UserGiveGiftResp userGiveGiftResp = (UserGiveGiftResp) msg.obj;
					Log.d(TAG, "UserGiveGiftResp : " + userGiveGiftResp);
					Toast.makeText(BullFight.this, "礼物发送成功.",
							Toast.LENGTH_SHORT).show();
					// Reset before adding, so the value sent is the cost of this gift alone: 3
					// items at price 10 sends 30.
					userUseGoldNum = 0;
					userUseGoldNum += (userGiveGiftResp.getGoodsItems()
							* userGiveGiftResp.getGoodsPrice());
					JavaCallCpp.refreshGoldNum(userUseGoldNum);
				}
				break;
			case WhatType2.GIVE_GIFT_FAIL: {
				String errorStr = (String) msg.obj;
				Toast.makeText(BullFight.this, errorStr, Toast.LENGTH_SHORT).show();
				break;
			}
			case WhatType2.RESET_AV_TYPE_RESP: {
				int giftId = msg.arg1;
				byte objType = (byte) msg.arg2;
				break;
			}
			case WhatType2.ROOM_SYSTEM_TEXT_MESSAGE_NOTIFY: {
				Log.d(TAG, "收到房间系统文字公告消息通知 : " + msg.obj);
				String noticeTxt = (String) msg.obj;
				System.out.println("fenberix live sdk ROOM_SYSTEM_TEXT_MESSAGE_NOTIFY !"
						+ noticeTxt);
				ChatMessage chatMessage = new ChatMessage();
				chatMessage.setSystemNoticeMsg(noticeTxt);
				chatMessage.setNickname("系统消息");
				chatMessage.setWhoMessage(WhoMessage.SYSTEM_MSG);
				// Same cap as dealSendMessage: the oldest line is dropped once the list holds more
				// than 100.
				if (listItems != null && listItems.size() > maxMessageCount) {
					listItems.removeFirst();
				}
				listItems.addLast(chatMessage);
				chatMessageAdapter.notifyDataSetChanged();
				live_sdk_list_chat_message.setTranscriptMode(
						ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				break;
			}
			case WhatType2.ROOM_SYSTEM_PIC_MESSAGE_NOTIFY:
				Log.d(TAG, "收到房间系统图片公告消息通知, 图片下载地址 : " + msg.obj);
				break;
			case WhatType2.GET_PLAY_LIST_RESP:
				System.out.println("fenberix live sdk GET_PLAY_LIST_RESP !");
				if (msg.obj != null && msg.obj instanceof GetPlayListResp) {
					GetPlayListResp resp = (GetPlayListResp) msg.obj;
					if (resp.getPlayList() != null
							&& resp.getPlayList().size() > 0) {
						System.out
								.println("fenberix live sdk GET_PLAY_LIST_RESP success  !  resp.getPlayList().size()  = "
										+ resp.getPlayList().size());
						// Only the first room in the list is kept. An empty list leaves
						// FenberixLiveRoomId at 0, which message 47 treats as not found.
						RoomInfo nowRoom = resp.getPlayList().get(0);
						FenberixLiveRoomId = nowRoom.getRoomId();
						System.out
								.println("first room ID = "
										+ String.valueOf(FenberixLiveRoomId));
					}
				}
				break;
			case WhatType2.ROOM_MESSAGE_NOTIFY:
				if (msg.obj != null && msg.obj instanceof RoomMessageNotify) {
					RoomMessageNotify roomMessageNotify = (RoomMessageNotify) msg.obj;
					Log.d(TAG,
							"收到房间聊天消息通知 : " + roomMessageNotify.toString());
					dealReceieRoomMessage(roomMessageNotify, false);
					chatMessageAdapter.notifyDataSetChanged();
					live_sdk_list_chat_message.setTranscriptMode(
							ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				}
				break;
			case WhatType2.VEDIO_STATE_NOTIFY:
				System.out.println("fenberix VEDIO_STATE_NOTIFY");
				// arg1 0 shows a still image behind the video, either from the cached file or,
				// after a download, through SHOW_VEDIO_PIC; any other arg1 clears the background.
				if (msg.arg1 == 0) {
					String url = (String) msg.obj;
					Bitmap bitmap = null;
					String iconUrl = DemoConstants.path + File.separator
							+ FileUtil.getNewFileNameByUrl(url);
					try {
						bitmap = BitmapFactory.decodeFile(iconUrl);
					} catch (Exception e) {
					}
					if (bitmap == null) {
						if (null != url && url.length() > 0) {
							try {
								FileDownloadThread fileDownloadActivity = new FileDownloadThread(
										"", url, iconUrl,
										new OnDownloadListener() {

											@Override
											public void onDownloadProgress(
													String id,
													int totalSize,
													int downloadSize, int state) {
											}

											@Override
											public void onDownloadFinished(
													int state, String id,
													String loadPath, int errorCode) {
												if (state == 1) {
													Message message = dealReturnMsgHandler
															.obtainMessage(WhatType2.SHOW_VEDIO_PIC);
													message.obj = loadPath;
													// Posts loadPath back to this handler, so the
													// surface background is changed on the handler's
													// thread rather than in the download callback.
													message.sendToTarget();
												} else {
													FileUtil.deleteDownloadFile(loadPath);
												}
											}
										}, 0);
								fileDownloadActivity.start();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					if (bitmap != null) {
						surfaceView
								.setBackgroundDrawable(new BitmapDrawable(bitmap));
					}
				} else {
					surfaceView.setBackgroundDrawable(null);
				}
				break;
			case WhatType2.SHOW_VEDIO_PIC:
				if (msg.obj != null) {
					// The file name is derived again from msg.obj with getNewFileNameByUrl, so the
					// value posted must map to the same name as the cached file for the image to
					// load.
					String url = (String) msg.obj;
					String iconUrl = DemoConstants.path + File.separator
							+ FileUtil.getNewFileNameByUrl(url);
					try {
						Bitmap bitmap = BitmapFactory.decodeFile(iconUrl);
						if (bitmap != null) {
							surfaceView
									.setBackgroundDrawable(new BitmapDrawable(
											bitmap));
						}
					} catch (Exception e) {
					}
				}
				break;
			case WhatType2.SHOW_GIFT_TO_USER: {
				live_sdk_ll_gif_layout.setVisibility(View.VISIBLE);
				UserGiveGiftNotify userGiveGiftNotify = (UserGiveGiftNotify) msg.obj;
				String gifNickName = userGiveGiftNotify.getNickname();
				Integer gifCount = userGiveGiftNotify.getGoodsItems();
				String chatPicUrl = userGiveGiftNotify.getChatPicUrl();
				Bitmap iconBitmap = null;
				String iconUrl = DemoConstants.path + File.separator
						+ FileUtil.getNewFileNameByUrl(chatPicUrl);
				try {
					iconBitmap = BitmapFactory.decodeFile(iconUrl);
				} catch (Exception e) {
					Log.e(TAG, "iconBitmap" + e.getStackTrace().toString());
				}
				if (gifNickName != null) {
					live_sdk_tv_nickname.setText(gifNickName + "送");
				}
				if (gifCount != null) {
					live_sdk_tv_gif_count.setText(gifCount + "个");
				}
				if (iconBitmap != null) {
					live_sdk_iv_gif_show.setImageBitmap(iconBitmap);
				}
				// A gift that arrives during the animation only updates the nickname, count and
				// icon; the running animation's end still hides the banner.
				if (!animIsRunning) {
					animIsRunning = true;
					live_sdk_ll_gif_layout.setAnimation(showGifAnim);
					showGifAnim.setDuration(2000);
					showGifAnim.start();

					showGifAnim
							.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {

								}

								@Override
								public void onAnimationRepeat(Animation animation) {

								}

								@Override
								public void onAnimationEnd(Animation animation) {
									animIsRunning = false;
									live_sdk_ll_gif_layout
											.setVisibility(View.GONE);
								}
							});
				}
				break;
			}
			// The dialog cannot be cancelled, so the user has to press OK, which finishes the
			// activity.
			case WhatType2.ROOM_KICK_NOTIFY: {
				Log.d(TAG, "被踢出房间原因：" + msg.obj);
				AlertDialog.Builder builder = new AlertDialog.Builder(BullFight.this);
				builder.setTitle("消息通知").setMessage("亲，您已经被管理员踢出了房间.").setPositiveButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton){
						finish();
					}
				});
				builder.setCancelable(false);
				builder.create();
				builder.show();
				break;
			}
			case WhatType2.ROOM_GAG_NOTIFY:
				Toast.makeText(BullFight.this, "亲，您已经被禁言了.", Toast.LENGTH_SHORT).show();
				Log.d(TAG, "被禁言原因：" + msg.obj);
				break;
			case WhatType2.ROOM_GAG_CANCEL_NOTIFY:
				Toast.makeText(BullFight.this, "亲，您的禁言已经被取消了.", Toast.LENGTH_SHORT).show();
				break;
			case WhatType2.GET_USER_BALANCE_SUCCEE:
				Log.d(TAG, "当前账户余额：" + msg.arg1 + "(单位:分[RMB]");
				break;
			case WhatType2.GET_USER_BALANCE_FAIL:
				Log.e(TAG, "获取账户余额失败：" + msg.obj);
				break;
			// Posted by minScreen after it has already cleared isFullscreenVideo; this case only
			// restores the windowed layout and the chat panel.
			case WhatType2.MIN_SCREEN:
				live_sdk_btn_max_video.setVisibility(View.VISIBLE);
				live_sdk_btn_min_video.setVisibility(View.GONE);
				surfaceView.setLayoutParams(surfaceView_Params1);
				live_sdk_layout_bottom_left.setVisibility(View.VISIBLE);
				JavaCallCpp.vidioBgBack();
				break;
			// Hides the video and the whole overlay, leaves the live room, and resets both close
			// flags so the next entry starts with audio and video open.
			case WhatType2.LOGOUT_MEINV_ROOM: {
				System.out.println("fenberix  logout_meinv_room");
				if (surfaceView != null) {
					surfaceView.setBackgroundColor(0);
					surfaceView.setVisibility(View.GONE);
				}
				System.out.println("fenberix  logout_meinv_room11");
				if (null != ll) {
					ll.setVisibility(View.GONE);
				}
				System.out.println("fenberix  logout_meinv_room22");
				fenberixLive = FenberixLive.getInstance();
				if (fenberixLive == null) {
					System.out
							.println("fenberix  logout_meinv_room  fenberixLive is null !!!!");
				}
				System.out.println("fenberix  logout_meinv_room33");
				fenberixLive.logoutRoom();
				System.out.println("fenberix  logout_meinv_room44");
				isCloseAudio = false;
				isCloseVideo = false;
				System.out.println("fenberix  logout_meinv_room55");
			}
				break;
			case WhatType2.SDK_INIT_COMPLETE:
				System.out.println("fenberix live sdk init success!!!");
				fenberixLive = FenberixLive.getInstance();
				break;
			case WhatType2.HIDE_MEINV_VIEW: {
				// fenberixMeinvLogoutRoom posts LOGOUT_MEINV_ROOM to this same handler, so that
				// logout runs after this case returns and the slide below has started.
				fenberixMeinvLogoutRoom();
				if (live_sdk_layout_menu != null && live_sdk_layout_menu
						.getVisibility() == View.VISIBLE) {
					live_sdk_layout_menu.setVisibility(View.GONE);
				}
				surfaceView.setVisibility(View.GONE);
				// Slides the overlay left by half the screen width over 1000 ms, for example 640
				// px on a 1280 px wide screen, and hides it when the animation ends.
				int fromXDelta = 0, toXDelta = -getScreenWidth() / 2;
				TranslateAnimation mTranslateAnimation3 = new TranslateAnimation(
						fromXDelta, toXDelta, 0, 0);
				mTranslateAnimation3.setDuration(1000);
				ll.startAnimation(mTranslateAnimation3);
				mTranslateAnimation3
						.setAnimationListener(new Animation.AnimationListener() {
							public void onAnimationEnd(Animation animation) {
								System.out
										.println("fenberix animation live_sdk_layout_bottom_left  callback");
								ll.setVisibility(View.GONE);
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationStart(Animation animation) {
							}
						});
				break;
			}
			// Restores the windowed video, makes the surface clickable so taps open the menu, and
			// syncs the menu buttons with the close flags before joining the room.
			case WhatType2.SHOW_MEINV_VIEW:
				live_sdk_layout_bottom_left
						.setVisibility(LinearLayout.VISIBLE);
				surfaceView.setVisibility(View.VISIBLE);
				surfaceView.setLayoutParams(surfaceView_Params1);
				surfaceView.setClickable(true);
				ll.setVisibility(View.VISIBLE);
				setMenuStat();
				// Without a successful binding no room login is tried; with one, the play-list
				// room is used when known and room 781 when FenberixLiveRoomId is still 0.
				if (isBandingSuccess) {
					if (FenberixLiveRoomId != 0L) {
						System.out
								.println("get fenberix play list roomId = "
										+ String.valueOf(FenberixLiveRoomId));
						fenberixLive.loginRoom(FenberixLiveRoomId);
					} else {
						System.out
								.println("did not get fenberix play list roomId ,login room 781L ");
						fenberixLive.loginRoom(781L);
					}
				} else {
					Toast.makeText(BullFight.this,
							 "进入房间失败,请重新进入游戏.", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			// Building the overlay through the handler makes it run after onCreate has returned,
			// since onCreate posts this message from the same thread.
			case WhatType2.INIT_FENBERIX_LAYOUT:
				initFenberixLayout();
				break;
			default:
				break;
			}
		};
	};

	private String getMemberId() {
		return "demo_member";
	}

	// A null name leaves any earlier name in place, and while none is set the send paths fall back
	// to the numeric user id.
	public void initFenberixNicName(String nickname) {
		if (null == nickname) {
			System.out.println("-----------nickname is null ");
		} else {
			System.out.println("-----------nickname is " + nickname);
			myUserName = nickname;
		}
	}

	// Prepares the live SDK: registers the screen on and off receiver that onDestroy or
	// gameDestroy unregisters, creates the recorder and the FenberixLive instance with the screen
	// size and listener, and preloads gift info and the gift animation. It needs actInstance set
	// first, because getScreenWidth and getScreenHeight read it.
	public void initFenberixData() {
		mGLSurfaceView = Cocos2dxGLSurfaceView.getInstance();
		System.out.println("-----------now is in initData method !!!");
		isBandingSuccess = false;
		mScreenReceiver = new FenberixScreenReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		this.registerReceiver(mScreenReceiver, filter);
		audioAmrFileRecordService = new AudioAmrFileRecordService(this);
		record_stae_anim = (AnimationDrawable) getResources()
				.getDrawable(R.drawable.live_sdk_record_state_anim);
		FenberixLive.isCloseProgressDialog = true;
		fenberixLive = FenberixLive.getInstance(this, "YOUR_APP_ID",
				getScreenWidth(), getScreenHeight(),
				listener, true, isTest.booleanValue());
		fenberixLive = FenberixLive.getInstance();
		// When external storage is not mounted, the SDK's file path is moved under the app's
		// private files directory.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			if (null != actInstance) {
				DemoConstants.path = actInstance.getFilesDir()
						.getAbsolutePath()
						+ "/live_sdk_demo";
			}
		}
		fenberixLive.setScreenOffCloseAudioVideo(true);
		fenberixLive.getGiftInfoList(true);
		showGifAnim = AnimationUtils.loadAnimation(this,
				R.anim.live_sdk_gif_from_left_center_show);
	}

	public static boolean isEnterVideoRoom() {
		return YunwaVideo.isEnterVideoRoom;
	}

	public static boolean isFullScreen() {
		return isFullscreenVideo;
	}

	// Does nothing unless the video is full screen; the layout change is posted, so the game can
	// call this from its own thread.
	public static void minScreen() {
		if (isFullscreenVideo) {
			System.out.println("fenberix isFullscreenVideo");
			isFullscreenVideo = false;
			mActivity.dealReturnMsgHandler.sendEmptyMessage(WhatType2.MIN_SCREEN);
		}
	}

	// Joins a voice room seated at the game's chair id cast to a byte, and keeps the room id for
	// the LOGIN_FAIL retries.
	public static void fenberixLogin(String roomId) {
		nowroomid = roomId;
		YunwaVideo.position = (byte) JavaCallCpp.getUserChairID();
		System.out.println("-----------now is in java fenberixLogin method !!!  received roomId = " + roomId+
				"chairID = " + (int) YunwaVideo.position);
		YunwaVideo.fenberixVideoTroops.login(roomId, false,
				YunwaVideo.position, 2);
	}

	public void fenberixBanding() {
		int userID = JavaCallCpp.getUserID();
		int userToken = JavaCallCpp.getUserToken();

		System.out.println("fenberix  get userID ---> ID = " + userID
				+ ",,,ID  Sting ==" + Integer.toString(userID));
		System.out.println("fenberix  get userToken ---> ID = " + userID
				+ ",,,Token  Sting ==" + Integer.toString(userToken));

		// The token is the decimal user id followed by the decimal token, not their sum: id 42 and
		// token 7 give "427".
		String nowFenberixToken = String.format("%d%d", userID ,userToken);
		System.out.println("fenberix  get usernowToken" + nowFenberixToken);
		fenberixLive.binding(nowFenberixToken);
	}

	// Every overlay button and the video surface are routed here by view id.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.live_sdk_btn_back:
			finish();
			break;
		case R.id.live_sdk_surface_view:
			System.out.println(" now Click live_sdk_surface_view");
			// Tapping the surface toggles the menu; opening it schedules the auto-hide after
			// showMenuTime, and closing it cancels that pending hide.
			if (live_sdk_layout_menu.getVisibility() == View.GONE) {
				live_sdk_layout_menu.setVisibility(View.VISIBLE);
				mShowMenuHandler.sendEmptyMessageDelayed(0, showMenuTime);
			} else {
				live_sdk_layout_menu.setVisibility(View.GONE);
				mShowMenuHandler.removeMessages(0);
			}
			break;
		// The four close and open buttons share one table: audio and video both closed sends 6,
		// only audio closed sends 5, only video closed sends 1, and neither closed sends 10.
		// onResume uses the same codes, and each case acts only when the flag really changes, so a
		// repeat press sends nothing.
		case R.id.live_sdk_btn_close_audio:
			if (!isCloseAudio) {
				isCloseAudio = true;
				if (isCloseVideo) {
					fenberixLive.resetAvType((byte) 6);
				} else {
					fenberixLive.resetAvType((byte) 5);
				}
				setMenuStat();
			}
			break;
		case R.id.live_sdk_btn_open_audio:
			if (isCloseAudio) {
				isCloseAudio = false;
				if (isCloseVideo) {
					fenberixLive.resetAvType((byte) 1);
				} else {
					fenberixLive.resetAvType((byte) 10);
				}
				setMenuStat();
			}
			break;
		case R.id.live_sdk_btn_close_video:
			if (!isCloseVideo) {
				isCloseVideo = true;
				if (isCloseAudio) {
					fenberixLive.resetAvType((byte) 6);
				} else {
					fenberixLive.resetAvType((byte) 1);
				}
				setMenuStat();
			}
			break;
		case R.id.live_sdk_btn_open_video:
			if (isCloseVideo) {
				isCloseVideo = false;
				if (isCloseAudio) {
					fenberixLive.resetAvType((byte) 5);
				} else {
					fenberixLive.resetAvType((byte) 10);
				}
				setMenuStat();
			}
			break;
		// Full screen uses surfaceView_Params2, hides the chat panel and tells the game through
		// vidioBgFull; the min button undoes all three.
		case R.id.live_sdk_btn_max_video:
			isFullscreenVideo = true;
			live_sdk_btn_max_video.setVisibility(View.GONE);
			live_sdk_btn_min_video.setVisibility(View.VISIBLE);
			surfaceView.setLayoutParams(surfaceView_Params2);
			live_sdk_layout_bottom_left.setVisibility(View.GONE);
			JavaCallCpp.vidioBgFull();
			break;
		case R.id.live_sdk_btn_min_video:
			isFullscreenVideo = false;
			live_sdk_btn_max_video.setVisibility(View.VISIBLE);
			live_sdk_btn_min_video.setVisibility(View.GONE);
			surfaceView.setLayoutParams(surfaceView_Params1);
			live_sdk_layout_bottom_left.setVisibility(View.VISIBLE);
			JavaCallCpp.vidioBgBack();
			break;
		case R.id.live_sdk_btn_gift:
			System.out.println("fenberix button live_sdk_btn_gift clicked");
			// Does nothing while a gift dialog is already showing, so repeated taps do not stack
			// dialogs.
			if (GiftMainMenuDialog.mLauncher != null
					&& GiftMainMenuDialog.mLauncher.isShowing()) {
				break;
			}
			List<GiftInfo> list_gift_info = fenberixLive.getGiftInfoList(false);
			GiftMainMenuDialog mDialog = new GiftMainMenuDialog(this, this,
					list_gift_info);
			mDialog.show();
			break;
		case R.id.live_sdk_btn_voice:
			System.out.println("fenberix button live_sdk_btn_voice clicked");
			live_sdk_btn_voice.setVisibility(View.GONE);
			face_and_edit_layout.setVisibility(View.GONE);
			live_sdk_btn_send.setVisibility(View.GONE);
			live_sdk_btn_send_voice.setVisibility(View.VISIBLE);
			live_sdk_btn_keyboard.setVisibility(View.VISIBLE);

			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// Switching to voice mode also closes the soft keyboard if it is open.
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(
						v.getApplicationWindowToken(), 0);
			}
			break;
		case R.id.live_sdk_btn_keyboard:
			System.out.println("fenberix button live_sdk_btn_keyboard clicked");
			live_sdk_btn_voice.setVisibility(View.VISIBLE);
			face_and_edit_layout.setVisibility(View.VISIBLE);
			live_sdk_btn_send.setVisibility(View.VISIBLE);
			live_sdk_btn_send_voice.setVisibility(View.GONE);
			live_sdk_btn_keyboard.setVisibility(View.GONE);
			break;
		case R.id.live_sdk_btn_face:
			// The dialog is made once and reused; its offset is the send button's height plus 5 dp
			// as measured at the first tap.
			if (faceMenuDialog == null) {
				faceMenuDialog = new FaceMenuDialog(this, this,
						live_sdk_btn_send.getHeight()
								+ BullFight.dip2px(actInstance, 5));
			}
			if (!faceMenuDialog.isShowing()) {
				faceMenuDialog.show();
			}
			break;
		case R.id.live_sdk_btn_send:
			String message = live_sdk_edit_message.getText().toString();
			InputUtil.hideSoftInput(live_sdk_edit_message);
			message = message.trim();
			Log.e(TAG, "获取到的名字为：" + myUserName);
			if (null == myUserName) {
				myUserName = String.format("%d",
						JavaCallCpp.getUserID());
			}
			if (message.length() == 0) {
				Toast.makeText(this, "聊天内容不可以为空.", Toast.LENGTH_SHORT).show();
			} else {
				// The text goes into the local list before sendText is called, with isMine true,
				// so the sender's line appears at once.
				dealSendMessage(message, true, (byte) 0, "", myUserName, "250", 10025L, 472258L);
				chatMessageAdapter.notifyDataSetChanged();
				live_sdk_list_chat_message.setTranscriptMode(
						ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				fenberixLive.sendText(null, message, (byte) 0, null);
				live_sdk_edit_message.setText("");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickGift(GiftInfo gift, int count) {
		if (gift != null) {
			userGiveGift(gift, count);
		}
	}

	// Atomic because the download callbacks decrement it while the handler increments it.
	private AtomicInteger threadNum = new AtomicInteger();
	// The outcome is handled in dealReturnMsgHandler as GIVE_GIFT_SUCCEE or GIVE_GIFT_FAIL.
	private void userGiveGift(GiftInfo giftInfo,int giftCount) {
		fenberixLive.userGiveGift(giftInfo, giftCount, null, null, null);
	}

	public void fenberixGetPlayList() {
		System.out
				.println("-----------now is in java fenberixGetPlayList method !!!");
		fenberixLive.getPlayListReq();
	}

	public static void fenberixHideView() {
		mActivity.dealReturnMsgHandler.sendEmptyMessage(WhatType2.HIDE_MEINV_VIEW);
	}

	// Posts SHOW_MEINV_VIEW only while the game reports being in the hundred-player room;
	// otherwise the call does nothing.
	public static void fenberixShowView() {
		if (JavaCallCpp.isInBfHundredRoom()) {
			System.out.println("isInBfHundredRoom  =  "	+ JavaCallCpp.isInBfHundredRoom());
			mActivity.dealReturnMsgHandler.sendEmptyMessage(WhatType2.SHOW_MEINV_VIEW);
		}
	}

	// Shows exactly one button of each open and close pair to match the flags, so a closed stream
	// shows its open button.
	private void setMenuStat() {
		if (isCloseAudio) {
			live_sdk_btn_close_audio.setVisibility(View.GONE);
			live_sdk_btn_open_audio.setVisibility(View.VISIBLE);
		} else {
			live_sdk_btn_close_audio.setVisibility(View.VISIBLE);
			live_sdk_btn_open_audio.setVisibility(View.GONE);
		}
		if (isCloseVideo) {
			live_sdk_btn_close_video.setVisibility(View.GONE);
			live_sdk_btn_open_video.setVisibility(View.VISIBLE);
		} else {
			live_sdk_btn_close_video.setVisibility(View.VISIBLE);
			live_sdk_btn_open_video.setVisibility(View.GONE);
		}
	}

	public void fenberixGetFaceView() {
		// The game calls this from its own thread; the dialog is shown on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (faceMenuDialog == null) {
					faceMenuDialog = new FaceMenuDialog(actInstance,
							onCorpusSelectedListener, 45);
				}
				if (!faceMenuDialog.isShowing()) {
					faceMenuDialog.show();
				}
			}
		});
	}

	// Leaves the voice room and clears both close flags; the live room is left separately through
	// fenberixMeinvLogoutRoom.
	public static void fenberixLogout() {
		System.out.println("-----------now is in java fenberixLogout method !!!");
		YunwaVideo.fenberixVideoTroops.logout();
		isCloseVideo =false;
		isCloseAudio =false;
	}

	public void fenberixMeinvLoginRoom() {
		fenberixShowView();
	}

	public void fenberixMeinvLogoutRoom() {
		System.out.println("-----------now is in java fenberixMeinvLogoutRoom method !!!");
		mActivity.dealReturnMsgHandler.sendEmptyMessage(WhatType2.LOGOUT_MEINV_ROOM);
	}

	public static void getMic() {
		System.out.println("-----------now is in java yunvagetMic method !!!");
		// For user id 42 the expand text is "42isOnMicNow"; the grant arrives as ON_MIC_RESP with
		// type "1".
		String expendStr = String.format("%disOnMicNow", JavaCallCpp.getUserID());
		YunwaVideo.fenberixVideoTroops.mic("1", expendStr);
	}

	public static void getMicOver() {
		System.out.println("-----------now is in java yunvagetMicOver method !!!");
		String expendStr = String.format("%disOffMicNow", JavaCallCpp.getUserID());
		YunwaVideo.fenberixVideoTroops
				.mic("0", expendStr);
	}

	// Appends one local chat line and returns the same shared list; the caller still has to call
	// notifyDataSetChanged.
	private LinkedList<ChatMessage> dealSendMessage(String message,
			Boolean isMine, Byte act, String ext2, String nickname,
			String toNickname, Long toFenberixId, Long fenberixId) {
		System.out.println("message = " + message);
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.setWhoMessage(WhoMessage.CHAT_MSG);
		chatMessage.setAct(act);
		chatMessage.setContext(this);
		chatMessage.setExt2(ext2);
		chatMessage.setIsMine(isMine);
		chatMessage.setMessage(message);
		chatMessage.setNickname(nickname);
		chatMessage.setToNickname(toNickname);
		chatMessage.setToFenberixId(toFenberixId);
		chatMessage.setFenberixId(fenberixId);
		// Trace: at 100 items nothing is dropped and the add makes 101; at 101 one line is dropped
		// first, so the list stays at 101.
		if (listItems != null && listItems.size() > maxMessageCount) {
			listItems.removeFirst();
		}
		listItems.addLast(chatMessage);
		return listItems;
	}

	// Copies a room notice, text or voice, into a ChatMessage including the message type, rich URL
	// and voice duration, then appends it under the same cap as dealSendMessage.
	private List<ChatMessage> dealReceieRoomMessage(
			RoomMessageNotify roomMessageNotify, Boolean isMine) {
		Byte act = roomMessageNotify.getAct();
		String ext2 = roomMessageNotify.getExt2();
		String message = roomMessageNotify.getMessage();
		String nickname = roomMessageNotify.getNickname();
		Long toFenberixId = roomMessageNotify.getToFenberixId();
		String toNickname = roomMessageNotify.getToNickname();
		Long fenberixId = roomMessageNotify.getFenberixId();
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.setWhoMessage(WhoMessage.CHAT_MSG);
		chatMessage.setAct(act);
		chatMessage.setContext(this);
		chatMessage.setExt2(ext2);
		chatMessage.setIsMine(isMine);
		chatMessage.setMessage(message);
		chatMessage.setNickname(nickname);
		chatMessage.setToNickname(toNickname);
		chatMessage.setToFenberixId(toFenberixId);
		chatMessage.setFenberixId(fenberixId);

		chatMessage.setMessageType(roomMessageNotify.getMessageType());
		chatMessage.setRichUrl(roomMessageNotify.getRichUrl());
		chatMessage.setVoiceDuration(roomMessageNotify.getVoiceDuration());
		if (listItems != null && listItems.size() > maxMessageCount) {
			listItems.removeFirst();
		}
		listItems.addLast(chatMessage);
		return listItems;
	}

	// Formats milliseconds as minutes and seconds, dropping leftover milliseconds: 75000 gives
	// 1'15", 60000 gives 60", 8000 gives 8", and anything under 1000 gives 0".
	private String getVoiceDurationString(int time) {
		int seconds = time / 1000;
		String str = "";
		// Minutes wrap at 60, so 3660000 ms, which is 61 minutes, prints as 1'0".
		if (seconds > 60) {
			str = (seconds / 60) % 60 + "'" + (seconds % 60) + "\"";
		} else if (seconds == 60) {
			str = "60\"";
		} else {
			int hour = seconds / 3600;
			int min = (seconds / 60) % 60;
			if (hour == 0 && min == 0) {
				int s = seconds % 60;
				str = s + "\"";
			}
		}
		return str;
	}

	public void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	// The emoji span is appended at the end of the text, not at the cursor.
	@Override
	public void onCorpusSelected(ChatEmoji emoji) {
		SpannableString spannableString = FaceConversionUtil.getInstace()
				.addFace(this.getApplicationContext(), emoji.getId(),
						emoji.getCharacter());
		live_sdk_edit_message.append(spannableString);
	}

	// Removes either a trailing token that starts with "/" or one character. "hi/abc" loses "/abc"
	// and becomes "hi", while "a/bcdefg", whose tail from the slash is longer than five
	// characters, loses only the last "g".
	@Override
	public void onCorpusDeleted() {
		String str = live_sdk_edit_message.getText().toString();
		if (str != null && str.length() > 0) {
			int iCursorEnd = str.length();
			int index = str.lastIndexOf("/");
			if (index != -1) {
				if ((iCursorEnd - index) > 5) {
					live_sdk_edit_message.getText().delete(iCursorEnd - 1,
							iCursorEnd);
				} else {
					live_sdk_edit_message.getText().delete(index, iCursorEnd);
				}
			} else {
				live_sdk_edit_message.getText().delete(iCursorEnd - 1,
						iCursorEnd);
			}
		}
	}

	// Rounds half up for positive values: 10 dp at density 1.5 gives 15.5, which becomes 15. The
	// int cast truncates toward zero, so -4 dp at density 1.5 gives -5.5 and becomes -5.
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	// Inverse of dip2px with the same rounding: 15 px at density 1.5 gives 10.5, which becomes 10.
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	// Sets the statics and starts the live SDK first, then the voice rooms, the web layouts, the
	// version data and the SIM checks. The wake lock is created here but taken and released in
	// onResume and onPause.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DCAgent.setReportMode(0x2);
		mDouwanSDKManager = DouwanSDKManager.getInstance(this);
		mDouwanSDKManager.init();

		// These statics must be set before initFenberixData runs. getScreenWidth and getScreenHeight
		// read actInstance, and fenberixInitLayout posts through mActivity.
		actInstance = this;
		context = this.getApplicationContext();
		updateContext = this;
		surfaceviewlistener = this;
		mActivity = this;
		initFenberixData();
		fenberixInitLayout();

		YunwaVideo.inityunvavoice();
		path = Environment.getExternalStorageDirectory().getPath() + "/";

		screenWidth = getScreenWidth();
		screenHeight = getScreenHeight();

		// The web layout is 80 px shorter than the screen and pinned to the bottom, so the top 80
		// px stay uncovered; the active layout below covers the whole screen.
		m_webLayout = new FrameLayout(this);
		FrameLayout.LayoutParams lytp = new FrameLayout.LayoutParams(
				screenWidth, screenHeight - 80);
		lytp.gravity = Gravity.BOTTOM;
		actInstance.addContentView(m_webLayout, lytp);

		m_activeLayout = new FrameLayout(this);
		FrameLayout.LayoutParams m_activeLayout_param = new FrameLayout.LayoutParams(
				screenWidth, screenHeight);
		m_activeLayout_param.gravity = Gravity.BOTTOM;
		actInstance.addContentView(m_activeLayout, m_activeLayout_param);

		qudaoId = 100000;
		gameId = "01";
		System.out.println("bullFightLog getPhoneIMEI" + getPhoneIMEI());
		System.out.println("bullFightLog os.Build.MODEL:"
				+ android.os.Build.MODEL);
		System.out.println("bullFightLog os.Build.MANUFACTURER:"
				+ android.os.Build.MANUFACTURER);

		PackageManager manager = this.getPackageManager();
		PackageInfo info = null;
		try {
			// versionName becomes the joined-digit int through getVersionName, and version takes
			// the integer versionCode.
			info = manager.getPackageInfo(this.getPackageName(), 0);
			getVersionName(info.versionName);
			version = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		TelephonyManager managerSim = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Any SIM state other than absent, including unknown, reports -10 to the game.
		if (managerSim.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
			JavaCallCpp.simExist(5);
		} else {
			JavaCallCpp.simExist(-10);
		}

		// 判断是不是移动SIM卡：46000、46002 为中国移动
		TelephonyManager telManager;
		String operator;
		telManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		operator = telManager.getSimOperator();
		// A null operator leaves m_10086Sim at -1 and is_10086_service at false.
		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002")) {
				m_10086Sim = 1;
				is_10086_service = true;
				System.out.println("------------------- 中国移动");
			} else {
				m_10086Sim = 0;
				System.out.println("------------------- 不是中国移动");
				is_10086_service = false;
			}
		}
		PowerManager  pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK is acquired in onResume and released in onPause, so the screen stays on
		// only while the activity is in front.
		mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");
		PackNameString = info.packageName;

		System.out.println("-----------------packname-------" + PackNameString);
		System.out.println("current versionName is  " + versionName);

	}

	// Runs the fast login on the UI thread; the result arrives on mHandler as message 20, like the
	// other login paths.
	public static void quickLogon(){
		actInstance.runOnUiThread(new Runnable() {
			public void run() {
				mDouwanSDKManager.loginFast(actInstance, mHandler, 20);
			}
		});
	}
	// Reads the display metrics through actInstance rather than this, so it depends on onCreate
	// having set actInstance.
	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = actInstance.getApplicationContext().getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}

	public int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = actInstance.getApplicationContext().getResources().getDisplayMetrics();
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}

	private FenberixScreenReceiver mScreenReceiver;

	// Posts INIT_FENBERIX_LAYOUT, so initFenberixLayout runs later on the handler's thread.
	public void fenberixInitLayout() {
		mActivity.dealReturnMsgHandler
				.sendEmptyMessage(WhatType2.INIT_FENBERIX_LAYOUT);
	}

	// Builds the whole live overlay in code and adds it over the game as ll: the video surface and
	// its menu at the top left, the chat panel at the bottom left, the record indicator and the
	// gift banner. Everything starts hidden except ll and the surface itself, and SHOW_MEINV_VIEW
	// later reveals the chat panel.
	public void initFenberixLayout() {

		System.out.println("fenberix    now is int initFenberixLayout");

		rl_record_voice_state = new RelativeLayout(this);
		RelativeLayout.LayoutParams rl_record_voice_state_Params = new RelativeLayout.LayoutParams(
				getScreenWidth() / 4, getScreenHeight() / 4);
		rl_record_voice_state_Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		rl_record_voice_state_Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		rl_record_voice_state_Params.setMargins(dip2px(actInstance, 80), 0, 0,
				dip2px(actInstance, 45));
		rl_record_voice_state
				.setBackgroundResource(R.drawable.live_sdk_talk_single_bg);
		ImageView live_sdk_talk_sing_icon = new ImageView(this);
		live_sdk_talk_sing_icon
				.setBackgroundResource(R.drawable.live_sdk_talk_sing_icon);
		RelativeLayout.LayoutParams live_sdk_talk_sing_icon_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		live_sdk_talk_sing_icon_params.setMargins(dip2px(actInstance, 30),
				dip2px(actInstance, 15), 0, 0);
		rl_record_voice_state.addView(live_sdk_talk_sing_icon,
				live_sdk_talk_sing_icon_params);
		iv_talk_single_state = new ImageView(this);
		iv_talk_single_state.setId(R.id.live_sdk_iv_talk_single_state);
		RelativeLayout.LayoutParams iv_talk_single_state_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		iv_talk_single_state_params.setMargins(dip2px(actInstance, 70),
				dip2px(actInstance, 20), 0, 0);
		rl_record_voice_state.addView(iv_talk_single_state,
				iv_talk_single_state_params);
		txt_record_time = new TextView(this);
		txt_record_time.setId(R.id.live_sdk_txt_record_time);
		RelativeLayout.LayoutParams txt_record_time_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		txt_record_time_params.setMargins(dip2px(actInstance, 100),
				dip2px(actInstance, 30), 0, 0);
		txt_record_time.setText(60 + "秒");
		txt_record_time.setTextColor(0xFFFFFFFF);
		rl_record_voice_state.addView(txt_record_time, txt_record_time_params);

		surfaceView = new SurfaceView(this);
		surfaceView.setId(R.id.live_sdk_surface_view);
		surfaceView.setBackgroundColor(0);
		// Places the surface above the activity window, including the game's GL view, so the video
		// is not covered.
		surfaceView.setZOrderOnTop(true);
		SurfaceHolder holder = surfaceView.getHolder();
		// Each time the surface is created it is set to RGBA_8888 at a fixed 640x480 and handed to
		// the SDK; LOGIN_ROOM_SUCCEE repeats the hand-over with the same size.
		holder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				Log.d(TAG, "fenberix surfaceCreated holder : " + holder);
				holder.setFormat(PixelFormat.RGBA_8888);
				holder.setFixedSize(640, 480);
				fenberixLive.setNativeSurface(holder.getSurface(), 640, 480, 2);
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
									   int width, int height) {
				Log.d(TAG, "fenberix surfaceChanged holder : " + holder
						+ "; format : " + format + "; width : " + width
						+ "; height : " + height);
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				Log.d(TAG, "fenberix surfaceDestroyed holder : " + holder);
			}
		});

		ll =new RelativeLayout(actInstance);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				 RelativeLayout.LayoutParams.MATCH_PARENT,
				 RelativeLayout.LayoutParams.MATCH_PARENT);
		ll.setBackgroundColor(0);

		System.out.println("fenberix   screenWidth =  "+getScreenWidth()+"screenHeight"+getScreenHeight());

		// Example for a 1280x720 screen at density 2: width 640 - 94 = 546 px and height 432 - 20
		// = 412 px, offset 70 px from the left and 18 px from the top.
		surfaceView_Params1 = new RelativeLayout.LayoutParams(
				getScreenWidth() / 2 - dip2px(this, 47),
				getScreenHeight() * 3 / 5 - dip2px(this, 10));
		surfaceView_Params1.addRule(RelativeLayout.ALIGN_PARENT_TOP,
				RelativeLayout.TRUE);
		surfaceView_Params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		surfaceView_Params1.setMargins(dip2px(actInstance, 35),
				dip2px(actInstance, 9), 0, 0);
		ll.addView(surfaceView, surfaceView_Params1);

		// Four fifths of the width with a left margin of one tenth centres the video: on 1280 px
		// that is 128 + 1024 + 128.
		surfaceView_Params2 = new RelativeLayout.LayoutParams(4 * getScreenWidth()/5,
				getScreenHeight());
		surfaceView_Params2.setMargins(getScreenWidth()/10, 0, 0, 0);
		surfaceView_Params2.addRule(RelativeLayout.ALIGN_PARENT_TOP,
				RelativeLayout.TRUE);
		surfaceView_Params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);

		live_sdk_layout_menu = new LinearLayout(actInstance);
		live_sdk_layout_menu.setId(R.id.live_sdk_layout_menu);
		LinearLayout.LayoutParams live_sdk_layout_menu_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		live_sdk_layout_menu.setBackgroundColor(0);
		live_sdk_layout_menu.setOrientation(LinearLayout.VERTICAL);
		live_sdk_layout_menu.setPadding(0, dip2px(this, 39), dip2px(this, 5), 0);

		live_sdk_btn_max_video = new Button(this);
		live_sdk_btn_max_video.setId(R.id.live_sdk_btn_max_video);
		live_sdk_btn_max_video.setBackgroundResource(R.drawable.live_sdk_btn_max_video_bg);
		RelativeLayout.LayoutParams live_sdk_btn_max_video_Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		live_sdk_btn_max_video_Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		live_sdk_btn_max_video_Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		live_sdk_layout_menu.addView(live_sdk_btn_max_video,
				live_sdk_btn_max_video_Params);

		live_sdk_btn_min_video = new Button(this);
		live_sdk_btn_min_video.setId(R.id.live_sdk_btn_min_video);
		live_sdk_btn_min_video.setBackgroundResource(R.drawable.live_sdk_btn_min_video_bg);
		RelativeLayout.LayoutParams live_sdk_btn_min_video_Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		live_sdk_btn_min_video_Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		live_sdk_btn_min_video_Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		live_sdk_btn_min_video_Params.setMargins(0, dip2px(actInstance, 10), 0,
				dip2px(actInstance, 10));
		live_sdk_layout_menu.addView(live_sdk_btn_min_video,
				live_sdk_btn_min_video_Params);
		live_sdk_btn_min_video.setVisibility(View.GONE);

		live_sdk_btn_close_video = new Button(this);
		live_sdk_btn_close_video.setId(R.id.live_sdk_btn_close_video);
		live_sdk_btn_close_video.setBackgroundResource(R.drawable.live_sdk_btn_open_video_bg);
		RelativeLayout.LayoutParams live_sdk_btn_close_video_Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		live_sdk_btn_close_video_Params.addRule(
				RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		live_sdk_btn_close_video_Params.addRule(
				RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		live_sdk_layout_menu.addView(live_sdk_btn_close_video,
				live_sdk_btn_close_video_Params);

		live_sdk_btn_open_video = new Button(this);
		live_sdk_btn_open_video.setId(R.id.live_sdk_btn_open_video);
		live_sdk_btn_open_video.setBackgroundResource(R.drawable.live_sdk_btn_close_video_bg);
		RelativeLayout.LayoutParams live_sdk_btn_open_video_Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		live_sdk_btn_min_video_Params.addRule(
				RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		live_sdk_btn_min_video_Params.addRule(
				RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		live_sdk_btn_open_video_Params.setMargins(dip2px(actInstance, 210), 0,
				0, dip2px(actInstance, 40));
		live_sdk_layout_menu.addView(live_sdk_btn_open_video,
				live_sdk_btn_open_video_Params);
		live_sdk_btn_open_video.setVisibility(View.GONE);

		live_sdk_btn_close_audio = new Button(this);
		live_sdk_btn_close_audio.setId(R.id.live_sdk_btn_close_audio);
		live_sdk_btn_close_audio.setBackgroundResource(R.drawable.live_sdk_btn_open_audio_bg);
		RelativeLayout.LayoutParams live_sdk_btn_close_audio_Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		live_sdk_btn_close_audio_Params.addRule(
				RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		live_sdk_btn_close_audio_Params.addRule(
				RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		live_sdk_layout_menu.addView(live_sdk_btn_close_audio,
				live_sdk_btn_close_audio_Params);

		live_sdk_btn_open_audio = new Button(this);
		live_sdk_btn_open_audio.setId(R.id.live_sdk_btn_open_audio);
		live_sdk_btn_open_audio.setBackgroundResource(R.drawable.live_sdk_btn_close_audio_bg);
		RelativeLayout.LayoutParams live_sdk_btn_open_audio_Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		live_sdk_btn_open_audio_Params.addRule(
				RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		live_sdk_btn_open_audio_Params.addRule(
				RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		live_sdk_btn_open_audio_Params.setMargins(0, dip2px(actInstance, 10), 0,
				dip2px(actInstance, 70));
		live_sdk_layout_menu.addView(live_sdk_btn_open_audio,
				live_sdk_btn_open_audio_Params);
		live_sdk_btn_open_audio.setVisibility(View.GONE);

		live_sdk_layout_menu.setVisibility(View.GONE);

		live_sdk_layout_bottom_left = new RelativeLayout(this);
		RelativeLayout.LayoutParams live_sdk_layout_bottom_left_params = new RelativeLayout.LayoutParams(
				getScreenWidth() / 2,
				getScreenHeight() / 2);
		live_sdk_layout_bottom_left_params
				.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		live_sdk_layout_bottom_left_params
				.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		live_sdk_layout_bottom_left.setBackgroundColor(0);

		live_sdk_btn_voice = new Button(this);
		live_sdk_btn_voice.setId(R.id.live_sdk_btn_voice);
		live_sdk_btn_voice.setBackgroundResource(R.drawable.live_sdk_btn_voice_bg);
		RelativeLayout.LayoutParams live_sdk_btn_voice_Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		live_sdk_btn_voice_Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		live_sdk_btn_voice_Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		live_sdk_layout_bottom_left.addView(live_sdk_btn_voice,
				live_sdk_btn_voice_Params);

		live_sdk_list_chat_message = new ListView(this);
		live_sdk_list_chat_message.setId(R.id.live_sdk_list_chat_message);
		live_sdk_list_chat_message.setBackgroundColor(0);
		live_sdk_list_chat_message.setDivider(null);
		live_sdk_list_chat_message.setDividerHeight(0);
		live_sdk_list_chat_message.setFadingEdgeLength(0);
		live_sdk_list_chat_message.setCacheColorHint(Color
				.parseColor("#00000000"));
		live_sdk_list_chat_message.setVerticalScrollBarEnabled(true);
		live_sdk_list_chat_message.setFadingEdgeLength(0);
		RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(
				getScreenWidth() / 2 - dip2px(this, 15),
				dip2px(actInstance, 85));
		messageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		messageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		messageParams.setMargins(dip2px(actInstance, 10), 0, 0,
				dip2px(actInstance, 45));
		live_sdk_layout_bottom_left.addView(live_sdk_list_chat_message,
				messageParams);
		chatMessageAdapter = new ChatMessageAdapter(this, listItems);
		live_sdk_list_chat_message.setAdapter(chatMessageAdapter);
		live_sdk_list_chat_message.setSelector(R.drawable.list_selector);

		live_sdk_btn_gift = new Button(this);
		live_sdk_btn_gift.setId(R.id.live_sdk_btn_gift);
		live_sdk_btn_gift.setBackgroundResource(R.drawable.live_sdk_btn_gift_bg);
		RelativeLayout.LayoutParams live_sdk_btn_gift_Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		live_sdk_btn_gift_Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		live_sdk_btn_gift_Params.addRule(RelativeLayout.ALIGN_BOTTOM,
				R.id.live_sdk_surface_view);
		live_sdk_layout_bottom_left.addView(live_sdk_btn_gift,
				live_sdk_btn_gift_Params);

		live_sdk_btn_keyboard = new Button(this);
		live_sdk_btn_keyboard.setId(R.id.live_sdk_btn_keyboard);
		live_sdk_btn_keyboard.setBackgroundResource(R.drawable.live_sdk_btn_keyboard_bg);
		RelativeLayout.LayoutParams live_sdk_btn_keyboard_Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		live_sdk_btn_keyboard_Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		live_sdk_btn_keyboard_Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		live_sdk_layout_bottom_left.addView(live_sdk_btn_keyboard,
				live_sdk_btn_keyboard_Params);
		live_sdk_btn_keyboard.setVisibility(View.GONE);

		live_sdk_btn_send_voice = new Button(this);
		live_sdk_btn_send_voice.setId(R.id.live_sdk_btn_send_voice);
		live_sdk_btn_send_voice.setBackgroundResource(R.drawable.live_sdk_btn_com_bg);
		live_sdk_btn_send_voice.setText("按住说话");
		live_sdk_btn_send_voice.setTextColor(0xFF000000);
		RelativeLayout.LayoutParams live_sdk_btn_send_voice_Params = new RelativeLayout.LayoutParams(
				getScreenWidth() * 2 / 5,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		live_sdk_btn_send_voice_Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		live_sdk_btn_send_voice_Params.addRule(
				RelativeLayout.ALIGN_TOP, R.id.live_sdk_btn_keyboard);
		live_sdk_btn_send_voice_Params.setMargins(dip2px(actInstance, 35), 0,
				0, 0);

		live_sdk_layout_bottom_left.addView(live_sdk_btn_send_voice,
				live_sdk_btn_send_voice_Params);
		live_sdk_btn_send_voice.setVisibility(View.GONE);

		live_sdk_edit_message = new EditText(this);
		live_sdk_edit_message.setId(R.id.live_sdk_edit_message);
		RelativeLayout.LayoutParams live_sdk_edit_message_Params = new RelativeLayout.LayoutParams(
				dip2px(actInstance, 165),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		live_sdk_edit_message_Params.addRule(
				RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		live_sdk_edit_message_Params.addRule(RelativeLayout.ALIGN_BOTTOM,
				R.id.live_sdk_btn_voice);
		live_sdk_edit_message.setSingleLine();
		live_sdk_edit_message.setHint("请输入聊天内容");
		live_sdk_edit_message.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		live_sdk_edit_message.setTextColor(Color.parseColor("#ff959595"));
		live_sdk_edit_message.setMaxWidth(100);
		live_sdk_edit_message.setTextSize(12);
		// The negative right and bottom margins use dip2px, which truncates toward zero, so -5 dp
		// at density 1.5 becomes -7 px.
		live_sdk_edit_message_Params.setMargins(dip2px(actInstance, 35) ,0, dip2px(actInstance, -4), dip2px(actInstance, -5));
		// The 100-character limit reuses maxMessageCount, the same constant that caps the chat
		// list.
		live_sdk_edit_message.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxMessageCount) });

		live_sdk_btn_face = new Button(this);
		live_sdk_btn_face.setId(R.id.live_sdk_btn_face);
		live_sdk_btn_face.setBackgroundResource(R.drawable.live_sdk_btn_face_bg);
		RelativeLayout.LayoutParams live_sdk_btn_face_Params = new RelativeLayout.LayoutParams(
				dip2px(actInstance,25), dip2px(actInstance,25));
		live_sdk_btn_face_Params.setMargins(dip2px(actInstance, 5), dip2px(actInstance, 4), 0, 0);

		face_and_edit_layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams face_and_edit_layout_params = new  RelativeLayout.LayoutParams( dip2px(actInstance, 223),dip2px(actInstance, 35));
		face_and_edit_layout_params.setMargins(dip2px(actInstance, 35), 0, 0, 0);
		face_and_edit_layout_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		face_and_edit_layout_params.addRule(RelativeLayout.ALIGN_TOP,R.id.live_sdk_btn_voice);
		face_and_edit_layout.setBackgroundResource(R.drawable.live_sdk_edit_bg);
		face_and_edit_layout.addView(live_sdk_btn_face, live_sdk_btn_face_Params);
		face_and_edit_layout.addView(live_sdk_edit_message, live_sdk_edit_message_Params);
		live_sdk_layout_bottom_left.addView(face_and_edit_layout, face_and_edit_layout_params);

		// The face text is loaded on a separate thread rather than on the handler thread that
		// builds this layout.
		new Thread(new Runnable() {

					@Override
					public void run() {
						FaceConversionUtil.getInstace().getFileText(
								getApplication());
					}
				}).start();

		live_sdk_btn_send = new Button(this);
		live_sdk_btn_send.setId(R.id.live_sdk_btn_send);
		live_sdk_btn_send.setBackgroundResource(R.drawable.live_sdk_btn_send_bg);
		RelativeLayout.LayoutParams live_sdk_btn_send_Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		live_sdk_btn_send_Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		live_sdk_btn_send_Params.addRule(
				RelativeLayout.ALIGN_TOP, R.id.live_sdk_btn_keyboard);
		live_sdk_btn_send_Params.setMargins(
				getScreenWidth() / 2 - dip2px(actInstance, 58), 0, 0, 0);
		live_sdk_layout_bottom_left.addView(live_sdk_btn_send,
				live_sdk_btn_send_Params);

		live_sdk_ll_gif_layout = new LinearLayout(this);
		LinearLayout.LayoutParams live_sdk_ll_gif_layout_params = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		live_sdk_ll_gif_layout
				.setBackgroundResource(R.drawable.live_sdk_gift_bg);
		live_sdk_ll_gif_layout.setGravity(Gravity.CENTER);
		live_sdk_ll_gif_layout.setOrientation(LinearLayout.HORIZONTAL);
		live_sdk_ll_gif_layout.setVisibility(View.GONE);
		RelativeLayout live_sdk_rl_gif_layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams live_sdk_rl_gif_layout_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		live_sdk_rl_gif_layout_params.addRule(
				RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		live_sdk_rl_gif_layout_params.addRule(
				RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		live_sdk_rl_gif_layout_params.setMargins(0, 0, 0,
				dip2px(actInstance, 80));
		live_sdk_rl_gif_layout.addView(live_sdk_ll_gif_layout,
				live_sdk_ll_gif_layout_params);
		live_sdk_tv_nickname = new TextView(this);
		live_sdk_tv_nickname.setTextColor(Color.parseColor("#0c2947"));
		live_sdk_tv_nickname.setTextSize(14);
		live_sdk_tv_nickname.setText("30个");
		live_sdk_ll_gif_layout.addView(live_sdk_tv_nickname);
		live_sdk_iv_gif_show = new ImageView(this);
		live_sdk_iv_gif_show
				.setBackgroundResource(R.drawable.live_sdk_gift_default_icon);
		live_sdk_ll_gif_layout.addView(live_sdk_iv_gif_show);
		live_sdk_tv_gif_count = new TextView(this);
		live_sdk_tv_gif_count.setTextColor(Color.parseColor("#ff0000"));
		live_sdk_tv_gif_count.setTextSize(16);
		live_sdk_tv_gif_count.setText("30个");
		live_sdk_ll_gif_layout.addView(live_sdk_tv_gif_count);
		ll.addView(live_sdk_layout_bottom_left,
				live_sdk_layout_bottom_left_params);
		ll.addView(live_sdk_layout_menu, live_sdk_layout_menu_params);
		ll.addView(rl_record_voice_state, rl_record_voice_state_Params);
		ll.addView(live_sdk_rl_gif_layout, live_sdk_rl_gif_layout_params);

		// The chat panel stays hidden until SHOW_MEINV_VIEW shows it.
		live_sdk_layout_bottom_left.setVisibility(View.GONE);

		mShowMenuHandler.sendEmptyMessageDelayed(0, showMenuTime);
		rl_record_voice_state.setVisibility(View.GONE);

		actInstance.addContentView(ll, params);

		live_sdk_btn_gift.setOnClickListener(this);
		live_sdk_btn_close_audio.setOnClickListener(this);
		live_sdk_btn_open_audio.setOnClickListener(this);
		live_sdk_btn_close_video.setOnClickListener(this);
		live_sdk_btn_open_video.setOnClickListener(this);
		live_sdk_btn_max_video.setOnClickListener(this);
		live_sdk_btn_min_video.setOnClickListener(this);
		live_sdk_btn_voice.setOnClickListener(this);
		live_sdk_btn_keyboard.setOnClickListener(this);
		live_sdk_btn_face.setOnClickListener(this);
		live_sdk_btn_send.setOnClickListener(this);
		surfaceView.setOnClickListener(this);
		// The surface stays unclickable until SHOW_MEINV_VIEW enables it, so taps do not open the
		// menu while the room is not shown.
		surfaceView.setClickable(false);

		live_sdk_btn_send_voice.setOnClickListener(this);
		// Holding the button records and releasing it stops the recording; the upload then follows
		// from myRecordOnCompleteListener.
		live_sdk_btn_send_voice.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					// While an upload is in flight the press is refused and no recording starts.
					if (isUploadVoice) {
						Toast.makeText(BullFight.this, "语音还在上传中，请稍后再试.", 100).show();
						return false;
					}
					Log.d(TAG, "按下语音录音");
					rl_record_voice_state.setVisibility(View.VISIBLE);
					iv_talk_single_state.setImageDrawable(record_stae_anim);
					countTime = 60;
					dealCountTimeHandler.removeMessages(0);
					dealCountTimeHandler.sendEmptyMessage(0);
					record_stae_anim.start();
					// Any earlier recording is stopped before the new one starts, and the
					// countdown is restarted from 60 with any pending tick removed.
					audioAmrFileRecordService.stopRecord();
					v.setPressed(true);
					System.out.println("fenberix start record11111");
					if (myRecordOnCompleteListener == null) {
						System.out.println("fenberix start record22222");
					}
					audioAmrFileRecordService.startRecord(
							DemoConstants.voice_path,
							myRecordOnCompleteListener, 1000, 60000);
					System.out.println("fenberix start record33333");
				}
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_OUTSIDE: {
					if (isUploadVoice) {
						return false;
					}
					rl_record_voice_state.setVisibility(View.GONE);
					dealCountTimeHandler.removeMessages(0);
					countTime = 60;
					record_stae_anim.stop();
					Log.d(TAG, "松手");
					v.setPressed(false);
					System.out.println("fenberix start record444444"
							+ isMaxDuration);
					// When the recorder already stopped at its limit, onMaxDuration has set
					// isMaxDuration and stopRecord is skipped; the flag is then cleared for the
					// next press.
					if (!isMaxDuration) {
						System.out.println("fenberix start record55555555");
						audioAmrFileRecordService.stopRecord();
					}
					isMaxDuration = false;
				}
					break;
				default:
					break;
				}
				// Returning true consumes each event, so the button's own click handling does not
				// run for these gestures.
				return true;
			}
		});
	}

	// Shows countTime and then decrements it, scheduling the next tick while it is still at least
	// 0. From 60 it shows 60 down to 0, one second apart, and stops after 0.
	private Handler dealCountTimeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			txt_record_time.setText(countTime + "秒");
			countTime--;
			if (countTime >= 0) {
				sendEmptyMessageDelayed(0, 1000);
			}
		};
	};

	// Inside the hundred-player room the back key is queued to the GL thread for the game and
	// consumed. Elsewhere it goes back in the web page if possible, or removes the web view and
	// returns false so the system handles the key.
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		System.out.println("onKeyDown in java  keyBackClicked");
		if ((JavaCallCpp.isInBfHundredRoom() == true) && (keyCoder == KeyEvent.KEYCODE_BACK)) {
			mGLSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					JavaCallCpp.keyBack();
				}
			});
		} else {
			try {
				// If m_webView is still null this throws, and the empty catch turns that into the
				// same false return.
				if (m_webView.canGoBack() && (keyCoder == KeyEvent.KEYCODE_BACK)) {
					m_webView.goBack();
					System.out.println("Test down key start  if");
					return true;

				} else {
					removeWebView();
				}
			} catch (Exception e) {
			}
			return false;
		}
		return true;
	}
	
	// Returns 0 and posts the exit toast on a first press, and 1 for a second press within 2000
	// ms. Presses at t and t+1500 return 0 then 1; presses at t and t+2500 return 0 twice, each
	// with a toast.
	static int isAppExit() {
		int res = 0;
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			updateHandler.sendEmptyMessage(EXIT_GAME_CODE);
			exitTime = System.currentTimeMillis();
		} else {
			res = 1;
		}
		return res;
	}

	// Starts the package installer for one fixed file on external storage; FLAG_ACTIVITY_NEW_TASK
	// is set on the intent.
	static void openApkFile(){
		File file = new File("//sdcard//klddz1.1.0.apk");   
		Intent intent = new Intent();   
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
		intent.setAction(android.content.Intent.ACTION_VIEW);   
		intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");   
		actInstance.startActivity(intent);   
	}
	static void makePhoneVibrate(){
		Vibrator vb = (Vibrator) actInstance.getSystemService(Context.VIBRATOR_SERVICE);  
		vb.vibrate(1000); 
	}
	
	static String getPhoneIMEI(){ 
		TelephonyManager tm = (TelephonyManager) actInstance.getSystemService(Context.TELEPHONY_SERVICE);  
		return tm.getDeviceId();

	}
	
	// Replaces any earlier UpdateManager, so the updateHandler cases act on the one made by the
	// latest call.
	public static void updateMyApk(String downloadAddress,String newApkRemark) {
		mUpdateManager = new UpdateManager(updateContext);
		mUpdateManager.checkUpdateInfo(downloadAddress,newApkRemark);
	}
	
	public static Object rtnActivity(){   
		return actInstance;   
	}  

	/**
	 * web相对象
	 */
	WebView m_webView;
	/**
	 * 顶层布局对象
	 */
	FrameLayout m_activeLayout;
	LinearLayout m_topLayout;
	/**
	 * web布局对象
	 */
	FrameLayout m_webLayout;
	
	// Each attempt names one browser activity explicitly, and a failed start drops to the next
	// attempt through the catch.
	public void openUrl(String url){
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		
		// Tries three browser activities in order. If all fail, a toast says so.
		intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		try{
			startActivity(intent);
		}catch(Exception e){
			try{
				intent.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
				startActivity(intent);
			}catch(Exception e1){
				try{
					intent.setClassName("com.uc.browser", "com.uc.browser.ActivityUpdate");
					startActivity(intent);
				}catch(Exception e2){
					// The toast goes through runOnUiThread, so it can be shown even when this
					// method runs on the game thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showToast(BullFight.this, "没有找到可用的浏览器");
						}
					});
				}
			}
		}
	}
	
	// Opens the login view; its result arrives on mHandler as message 20.
	public static void showLogOn(){
		mDouwanSDKManager.showLoginView(true, mHandler, 20);
		System.out.println("dada_______show11");
	}

	// Builds "_", a zero-padded spId, versionName, a second padding and the pay type. Example with
	// payType 3, spId 7, versionName 110 and versionType 2: "_" + "00" + 7 + 110 + "00" + 3 gives
	// "_007110003".
	public static String sharPayMethod(int payType, int money, int spId,
			int versionType) {
		int temType = payType;
		String zero = "00";
		// spId 0 or payType 0 replaces the pay type with 5.
		if (spId == 0 || payType == 0) {
			temType = 5;
		}
		String payPramer = "_";
		// spId of 10 or more gets one leading zero instead of two, so 12 becomes "012".
		if (spId >= 10) {
			zero = "0";
		}
		payPramer = payPramer + zero + spId + versionName;
		zero = "00";
		// The second padding is chosen by versionType, and the pay type is appended after it.
		if (versionType >= 10) {
			zero = "0";
		}
		return payPramer + zero + temType;
	}

	// Builds the payment parameters and posts GET_10086_PAY_TYPE_RETURN_CODE to updateHandler,
	// which opens the payment view with mHandlerPayS as the result handler.
	public static void bullFigntPay(String address, String nickName,
			int roleID, int payType, int money, int spId, int versionType) {
		System.out.println("dada___________第三方   商品id" + spId + "钱： " + money);
		allOrderId = "" + System.currentTimeMillis();
		// The order id is the role id followed by the last four digits of the current millisecond
		// clock: role 123 at a clock ending in 56789 gives "1236789".
		allOrderId = roleID
				+ allOrderId.substring(allOrderId.length() - 4,
						allOrderId.length());
		curVersion = versionType;
		goodsId = spId;
		if (1 == versionType) {
			isLobber = 1;
		}
		int index = 0;
		// Searches all 13 prices and keeps the first match, so price 2 maps to "001" and not
		// "011". A price not in the table leaves index 0, which is also "001".
		for (int i = 0; i < 13; i++) {
			if (money == CmgePayMon[i]) {
				index = i;
				break;
			}
		}
		daojuID = doujuid[index];
		String payPramer = sharPayMethod(payType, money, spId, versionType);
		payPramer = payPramer + roleID + qudaoId + gameId;
		System.out.println("test 2014curren   payParamer 1 " + payPramer);
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("name", nickName);
		data.putString("id", "" + roleID);
		data.putInt("Money", money);
		data.putString("daoju", daojuID);
		data.putString("add", address);
		data.putString("pay", payPramer);
		msg.what = GET_10086_PAY_TYPE_RETURN_CODE;
		msg.setData(data);
		updateHandler.sendMessage(msg);
	}

	// Same parameter building as bullFigntPay, but the item id is searched in a range chosen by
	// isLobbery, and the route depends on is_10086_service.
	public static void UserChosePay(String address, String nickName,
			int roleID, int payType, int money, int spId, int versionType,
			int isLobbery) {
		System.out.println("dada___________短信   商品id" + spId + "钱： " + money);
		int index = 0;
		System.out.println("isLobbery ====== " + isLobbery);
		// isLobbery 0 searches indexes 0 to 9 and any other value searches 10 to 12. Price 4 gives
		// "007" with 0 and "012" otherwise; an unmatched price leaves index 0 and "001".
		if (isLobbery == 0) {
			for (int i = 0; i < 10; i++) {
				if (money == CmgePayMon[i]) {
					index = i;
					break;
				}
			}
		} else {
			for (int i = 10; i < 13; i++) {
				if (money == CmgePayMon[i]) {
					index = i;
					break;
				}
			}
		}
		daojuID = doujuid[index];
		System.out.println("daojuID: " + daojuID);
		allOrderId = "" + System.currentTimeMillis();
		allOrderId = roleID
				+ allOrderId.substring(allOrderId.length() - 4,
						allOrderId.length());
		curVersion = versionType;
		goodsId = spId;
		isLobber = isLobbery;
		System.out.println("test 2014 is " + payType);
		String payPramer = sharPayMethod(payType, money, spId, versionType);
		payPramer = payPramer + roleID + qudaoId + gameId;
		System.out.println("test 2014   payParamer 2 " + payPramer);
		// With is_10086_service the request goes through updateHandler as GET_10086_PAY_TYPE_CODE;
		// otherwise the payment view opens here with the same arguments, and both routes report to
		// mHandlerPay.
		if (is_10086_service) {
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("name", nickName);
			data.putString("id", "" + roleID);
			data.putInt("Money", money);
			data.putString("daoju", daojuID);
			data.putString("add", address);
			data.putString("pay", payPramer);
			msg.what = GET_10086_PAY_TYPE_CODE;
			msg.setData(data);
			updateHandler.sendMessage(msg);
		} else {
			mDouwanSDKManager.showPaymentView(actInstance, "金币不足请充值！", 17,
					"1", "快乐牛牛一服", "" + roleID, nickName, payPramer, money,
					daojuID, 0, mHandlerPay, 30, address, null);
		}
	}
	
	public static void getUserValidatedUser(){
		mDouwanSDKManager.getValidatedUser(1);
	}

	// Splits on commas, parses each piece and sorts ascending, writing both length and
	// singleQuDaoMoney. "8,3,5" gives [3, 5, 8] with length 3. A piece that is not a plain
	// integer, such as an empty piece from ",," or one with spaces, makes parseInt throw.
	public static void getNumbers(String str) {
		String[] mounts = str.split(",");
		int l = mounts.length;
		length = l;
		int[] iAmounts = new int[l];
		for (int i = 0; i < l; i++) {
			iAmounts[i] = Integer.parseInt(mounts[i]);
		}
		// 升序冒泡排序
		for (int i = 0; i < l - 1; i++) {
			// Each pass moves the largest remaining value to the end; equal neighbours are swapped
			// as well, which leaves the values unchanged.
			for (int j = 0; j < l - i - 1; j++) {
				if (iAmounts[j] >= iAmounts[j + 1]) {
					int temp = iAmounts[j];
					iAmounts[j] = iAmounts[j + 1];
					iAmounts[j + 1] = temp;
				}
			}
		}
		// The new array replaces singleQuDaoMoney as a whole.
		singleQuDaoMoney = iAmounts;
	}

	// Removes the dots and parses the remaining digits as one int: "1.1.0" gives 110 and "1.10.2"
	// gives 1102. A part with a non-digit, such as "1.0-beta", makes parseInt throw.
	public static void getVersionName(String Name) {
		String tempVarName = "";
		String[] tempVar = Name.split("\\.");
		int tempLength = tempVar.length;
		System.out.println("current tempVarName lenth is   " + tempLength
				+ "and name is " + tempVarName);
		for (int i = 0; i < tempLength; i++) {
			System.out.println("current tempVarName idx is  " + i
					+ "and  value is  " + tempVar[i]);
			tempVarName = tempVarName + tempVar[i];
		}
		versionName = Integer.parseInt(tempVarName);
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests RGB 5-6-5 with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer for
		// the game's GL view.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	/**
	 * 打开网页，
	 * 
	 * @param url
	 * @param type
	 */
	public void openWebView(final String url, int type) {
		// Builds a JavaScript-enabled WebView on the UI thread and attaches it according to type:
		// 0 places it in m_webLayout and 1 in the full-screen m_activeLayout with wide-viewport
		// settings.
		webType = type;
		this.runOnUiThread(new Runnable() {
			public void run() {
				m_webView = new WebView(BullFight.this);
				m_webView.getSettings().setJavaScriptEnabled(true);
				m_webView.getSettings().setSupportZoom(true);
				m_webView.getSettings().setBuiltInZoomControls(true);

				m_webView.loadUrl(url);
				// 获取焦点
				m_webView.requestFocus();
				// Links are loaded in the same WebView instead of leaving the app; any URL
				// containing "tel:" is consumed without loading.
				m_webView.setWebViewClient(new WebViewClient() {
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						if (url.indexOf("tel:") < 0) {
							view.loadUrl(url);
						}
						return true;
					}
				});
				m_topLayout = new LinearLayout(BullFight.this);
				m_topLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				m_topLayout.addView(m_webView, param);
				// A type other than 0 or 1 builds the view without attaching it anywhere.
				if (webType == 0) {
					/**
					 * 把显示网页的布局对象放到WEB布局对象中
					 */
					m_webLayout.addView(m_topLayout);
				} else if (webType == 1) {
					// The wide-viewport and overview settings are applied only to the full-screen
					// type-1 page.
					WebSettings webSettings = m_webView.getSettings();
					m_activeLayout.addView(m_topLayout);
					webSettings.setUseWideViewPort(true);
					webSettings.setLoadWithOverviewMode(true);
				}
			}
		});
	}

	// Detaches m_topLayout from m_webLayout, then removes the WebView from it and destroys it. A
	// page opened with type 1 sits in m_activeLayout, so its m_topLayout stays attached there
	// while its WebView is removed.
	public void removeWebView() {
		this.runOnUiThread(new Runnable() {
			public void run() {
				/**
				 * 从WEBlayout中移除显示网页的布局对象，再从该布局对象上将网页控件移除
				 */
				m_webLayout.removeView(m_topLayout);
				/**
				 * 清除缓存
				 */
				m_topLayout.destroyDrawingCache();
				// The WebView is taken out of its parent before destroy is called on it.
				m_topLayout.removeView(m_webView);
				/**
				 * 销毁网页
				 */
				m_webView.destroy();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		isTouchHome = false;
		// Paired with the release in onPause.
		mWakeLock.acquire();
		YunwaVideo.fenberixVideoTroops.setPausePlayAudio(false);
		// Reapplies the stream state the user chose, using the same table as the menu buttons,
		// after onPause turned everything off with code 6.
		if (isCloseAudio) {
			if (isCloseVideo) {
				fenberixLive.resetAvType((byte) 6);
			} else {
				fenberixLive.resetAvType((byte) 5);
			}
		} else {
			if (isCloseVideo) {
				fenberixLive.resetAvType((byte) 1);
			} else {
				fenberixLive.resetAvType((byte) 10);
			}
		}
		if (JavaCallCpp.isInBfHundredRoom()) {
			setMenuStat();
		}
		DCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mWakeLock.release();
		YunwaVideo.fenberixVideoTroops.setPausePlayAudio(true);
		// Code 6 is sent regardless of the flags, so nothing plays in the background; onResume
		// restores the user's choice from isCloseAudio and isCloseVideo.
		fenberixLive.resetAvType((byte) 6);
		System.out.println("fenberix AvSetType.video_disable");
		isTouchHome = true;
		DCAgent.onPause(this);
	}

	// Same cleanup as onDestroy, without finishing the activity. The Runnable's run is called
	// directly on the calling thread, and only the Handler post moves work onto mHandlerFloat's
	// looper.
	public void gameDestroy() {
		new Runnable() {
			@Override
			public void run() {
				mHandlerFloat.sendEmptyMessage(0);
			}
		}.run();
		if (null != fenberixLive) {
			fenberixLive.onDestroy();
		}
		if (null != YunwaVideo.fenberixVideoTroops) {
			YunwaVideo.fenberixVideoTroops.onDestroy();
		}
		// Nulling mScreenReceiver after unregistering keeps a later onDestroy from unregistering
		// it a second time.
		if (null != mScreenReceiver) {
			this.unregisterReceiver(mScreenReceiver);
			mScreenReceiver = null;
		}
		DCAgent.onKillProcessOrExit();
	}

	// Releases the live SDK, the voice rooms and the screen receiver after super.onDestroy; the
	// receiver is skipped when gameDestroy already unregistered it.
	@Override
	protected void onDestroy() {
		new Runnable() {
			@Override
			public void run() {
				mHandlerFloat.sendEmptyMessage(0);
			}
		}.run();
		super.onDestroy();
		if (null != fenberixLive) {
			fenberixLive.onDestroy();
		}
		if (null != YunwaVideo.fenberixVideoTroops) {
			YunwaVideo.fenberixVideoTroops.onDestroy();
		}
		if (null != mScreenReceiver) {
			this.unregisterReceiver(mScreenReceiver);
			mScreenReceiver = null;
		}
		DCAgent.onKillProcessOrExit();
	}

	// finish runs right after the default back handling.
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	// Writes contentUrl into path + "context" + (contextIndex + 1) + ".txt", then downloads
	// translateurl into path under the URL's last path segment.
	public static void GetImage(String translateurl, String contentUrl,
								int contextIndex) throws IOException {

		String sURL = translateurl;
		System.out.println("test url....." + translateurl);

		// Example: contextIndex 0 writes "context1.txt".
		int fileIndex = contextIndex + 1;
		String contenxFile = "context" + fileIndex;
		System.out.println("sheng contxt" + contenxFile);
		// createNewFile leaves an existing file in place; the FileOutputStream below then
		// truncates it, so the file ends up holding only contentUrl's bytes.
		File file = new File(path + contenxFile + ".txt");
		file.createNewFile();
		file.createNewFile();
		file.canWrite();
		file.canRead();
		if (file.exists()) {

			FileOutputStream fos = new FileOutputStream(file);

			byte[] bytes = contentUrl.getBytes();
			fos.write(bytes);

			fos.flush();

			fos.close();
		} else {
			System.out.println("file file open failure");
		}

		int nStartPos = 0;
		// sName keeps the leading slash, so a URL ending in "/b.png" saves to path + "/b.png".
		int startpos = translateurl.lastIndexOf("/");
		String sName = translateurl.substring(startpos);
		String sPath = path;

		try {

			HttpURLConnection httpConnection = (HttpURLConnection) (new URL(
					sURL)).openConnection();
			long nEndPos = getFileSize(sURL);
			System.out.println("file size" + nEndPos);
			RandomAccessFile oSavedFile = new RandomAccessFile(sPath + sName,
					"rw");
			httpConnection.setRequestProperty("User-Agent", "Internet Explorer");
			// The Range value "bytes=0-" asks for the whole file from its first byte.
			String sProperty = "bytes=" + nStartPos + "-";
			httpConnection.setRequestProperty("RANGE", sProperty);
			System.out.println(sProperty);
			InputStream input = httpConnection.getInputStream();
			byte[] b = new byte[4096];
			int nRead;
			// Reading stops at end of stream or once nStartPos reaches the reported size. When
			// getFileSize returns -1 or -2, the check 0 < nEndPos fails at once, so no bytes are
			// written.
			while ((nRead = input.read(b, 0, 4096)) > 0 && nStartPos < nEndPos) {
				oSavedFile.write(b, 0, nRead);
				nStartPos += nRead;
				System.out.println("file size start position" + nStartPos);
			}
			input.close();
			oSavedFile.close();
			httpConnection.disconnect();

		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Returns the Content-Length value, -2 for a response code of 400 or above, and -1 when no
	// Content-Length header is found or the request fails.
	private static long getFileSize(String sURL) {
		System.out.print("sheng .................." + sURL);
		int nFileLength = -1;
		try {
			URL url = new URL(sURL);
			HttpURLConnection httpConnection = (HttpURLConnection) url
					.openConnection();
			httpConnection
					.setRequestProperty("User-Agent", "Internet Explorer");
			int responseCode = httpConnection.getResponseCode();
			// Any response code from 400 up returns -2 before the headers are read.
			if (responseCode >= 400) {
				System.err.println("Error Code : " + responseCode);
				return -2; // -2 represent access is error
			}
			String sHeader;
			// Header keys are read from index 1 because index 0 is the status line, which has no
			// key. The loop stops at the first missing key. Header names are compared without
			// regard to case.
			for (int i = 1;; i++) {
				sHeader = httpConnection.getHeaderFieldKey(i);
				if (sHeader != null) {
					if (sHeader.equalsIgnoreCase("Content-Length")) {
						nFileLength = Integer.parseInt(httpConnection
								.getHeaderField(sHeader));
						break;
					}
				} else
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println(nFileLength);
		return nFileLength;
	}

	// Fetches the URL with a GET request, prints every response header, and saves the body to path
	// + "1.txt" with line breaks kept between lines.
	public static void GetContent(String url) throws IOException {
		String result = "";
		BufferedReader in = null;
		try {
			String urlName = url;
			URL realUrl = new URL(urlName);
			URLConnection connection = realUrl.openConnection();
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			connection.connect();
			// 获取所有响应头字段
			Map<String, List<String>> map = connection.getHeaderFields();
			// 遍历所有的响应头字段
			for (String key : map.keySet()) {
				System.out.println(key + "--->" + map.get(key));
			}
			in = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				// Each line is added after a newline, so the first character of result is always
				// that extra newline when any line was read.
				result += "\n" + line;
			}
		} catch (Exception e) {
			System.out.println("发送GET请求出现异常！" + e);
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		// Nothing is written when the body was empty or the request failed.
		if (!result.isEmpty()) {
			String filename = path + "1.txt";
			File file = new File(filename);
			file.createNewFile();
			file.createNewFile();
			file.canWrite();
			file.canRead();
			if (file.exists()) {

				FileOutputStream fos = new FileOutputStream(file);

				// Each line was added after a newline; the first one is dropped.
				byte[] bytes = result.substring(1).getBytes();
				fos.write(bytes);

				fos.flush();

				fos.close();
			} else {
				System.out.println("file file open failure");
			}
		}
		System.out.println("result" + result);
	}

	// Posts message 1 to mHandlerFloat; run is called directly, so the post happens on the
	// caller's thread.
	public void showFloatView() {
		new Runnable() {
			@Override
			public void run() {
				mHandlerFloat.sendEmptyMessage(1);
			}
		}.run();
	}

	// Posts message 0 to mHandlerFloat, the same message the two destroy paths send.
	public void removeFloatView() {
		new Runnable() {
			@Override
			public void run() {
				mHandlerFloat.sendEmptyMessage(0);
			}
		}.run();
	}

	public Handler mHandlerFloat = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				default:
					break;
				}
			}
	};

}
