package com.fenberix.video.sdk;

import com.fenberix.video.sdk.interfaces.logic.model.InviteUserVideoNotify;
import com.fenberix.video.sdk.interfaces.logic.model.InviteUserVideoRespNotify;
import com.fenberix.video.sdk.interfaces.logic.model.QueryUserListResp;
import com.fenberix.video.sdk.interfaces.logic.model.RealTimeVoiceMessageNotify;
import com.fenberix.video.sdk.interfaces.logic.model.TextMessageNotify;
import com.fenberix.video.sdk.interfaces.logic.model.TroopsUser;
import com.fenberix.video.sdk.interfaces.logic.model.UserLoginNotify;
import com.fenberix.video.sdk.interfaces.logic.model.VideoStateNotify;
import com.fenberix.video.sdk.interfaces.logic.model.VoiceMessageNotify;

import java.util.List;

/**
 * 圈子事件处理回调接口. VideoTroopsHandler calls it on the main thread; in the response callbacks
 * result 0 is success and msg explains a failure.
 */
public interface VideoTroopsRespondListener {

	/** 初始化完成(VideoTroopsSdk已创建) **/
	public void initComplete();

	/** 登录, fenberixId只在成功时有值 **/
	public void onLoginResp(int result, String msg, Long fenberixId);

	/** 登出 **/
	public void onLogoutResp(int result, String msg);

	/** 上麦/下麦, actionType为请求时的类型 **/
	public void onMicResp(int result, String msg, String actionType);

	/** 发送文字聊天 **/
	public void onSendTextMessageResp(int result, String msg);

	/** 上传语音留言, voiceDuration为毫秒 **/
	public void onUploadVoiceMessageResp(int result, String msg, String voiceUrl, long voiceDuration, String filePath, String expand);

	/** 发送实时语音 **/
	public void onSendRealTimeVoiceMessageResp(int result, String msg);

	/** 文本消息通知 **/
	public void onTextMessageNotify(TextMessageNotify textMessageNotify);

	/** 语音留言通知 **/
	public void onVoiceMessageNotify(VoiceMessageNotify voiceMessageNotify);

	/** 实时语音通知(当前说话人) **/
	public void onRealTimeVoiceMessageNotify(RealTimeVoiceMessageNotify notify);

	/** 邀请用户视频通知 **/
	public void onInviteUserVideoNotify(InviteUserVideoNotify notify);

	/** 邀请用户视频回应通知 **/
	public void onInviteUserVideoRespNotify(InviteUserVideoRespNotify notify);

	/** 视频状态通知 **/
	public void onVideoStateNotify(VideoStateNotify notify);

	/** 用户视频管理通知 **/
	public void onUserVideoManageNotify(int type);

	/** 查询圈子在线用户 **/
	public void onQueryUserListResp(QueryUserListResp resp);

	/** 用户上下线通知 **/
	public void onUserLoginNotify(UserLoginNotify userLoginNotify);

	/** 用户视频状态通知 **/
	public void onUsersVideoStateNotify(List<TroopsUser> troopsUsers);
}
