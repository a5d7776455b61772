/*
 * Binds a linked list of chat messages to list rows and plays voice messages when their button is
 * tapped. getView inflates or recycles a row, then fills it by message kind: chat text, chat voice
 * or a red system notice. A tap on a voice button runs MyOnClick, which stops the shared player,
 * plays a cached .amr file, or downloads the file on a FileDownloadThread and plays it when the
 * download reports success. The player, the animated speaker drawable and the set of running
 * downloads are shared by all rows.
 */
package com.fenberix.live.sdk.lib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltedor.cmge.R;
import com.fenberix.live.sdk.lib.constants.DemoConstants;
import com.fenberix.live.sdk.lib.constants.WhoMessage;
import com.fenberix.live.sdk.lib.http.download.FileDownloadThread;
import com.fenberix.video.listener.OnDownloadListener;
import com.fenberix.live.sdk.lib.model.ChatMessage;
import com.fenberix.live.sdk.lib.utils.FileUtil;
import com.fenberix.live.sdk.lib.utils.TimeUtil;
import com.fenberix.live.sdk.media.voice.AudioAmrFilePlayService;
import com.fenberix.live.sdk.media.voice.VoicePlayCompletionListener;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class ChatMessageAdapter extends BaseAdapter {
    protected final String TAG = ChatMessageAdapter.class.getSimpleName();
    // 填充数据的list
    private LinkedList<ChatMessage> listItems;
    // 界面布局容器
    private LayoutInflater listContainer;
    
    private Context context;

    
	private int me_msg_color;	//我的消息文字颜色
	private int other_msg_color; //非我的消息文字颜色
	private int chat_msg_nickName_color; //聊天消息的昵称颜色
	/**
	 * Loaded once in the constructor and set on whichever voice button is tapped, so all rows
	 * share a single animation state.
	 */
	private AnimationDrawable drawable_left;
    
    
    public AnimationDrawable drawable;
	/**
	 * One player serves the whole adapter, and onClick checks isPlaying on it: while any voice
	 * plays, a tap on any voice button stops it instead of starting another.
	 */
	private AudioAmrFilePlayService audioAmrFilePlayService = new AudioAmrFilePlayService();//播放器
	// Cache files whose download is running, so a second tap does not fetch the voice again.
	private final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());
    
    /**
     * The list is kept by reference, not copied, so getCount and getItem read the caller's list
     * directly and see its later changes.
     */
    public ChatMessageAdapter(Context c, LinkedList<ChatMessage> data) {
    	me_msg_color = c.getResources().getColor(R.color.live_sdk_chat_me_msg_color);
    	other_msg_color = c.getResources().getColor(R.color.live_sdk_white);
    	chat_msg_nickName_color = c.getResources().getColor(R.color.live_sdk_chat_nickname_color);
    	
    	drawable_left = (AnimationDrawable) c.getResources().getDrawable(R.drawable.live_sdk_voice_play_left);
    	
        this.context = c;
        listContainer = LayoutInflater.from(c);
        this.listItems = data;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 自定义视图
        ViewHolder holder = null;
        // A recycled row is bound again below: each branch sets the texts, colours, visibility
        // and click listener that its kind of row shows.
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.live_sdk_chat_message_list_item, null);
            holder = new ViewHolder();
            holder.live_sdk_relative_content_left = (RelativeLayout) convertView.findViewById(R.id.live_sdk_relative_content_left);
            holder.live_sdk_txt_nickname_left = (TextView) convertView.findViewById(R.id.live_sdk_txt_nickname_left);
            holder.live_sdk_txt_message_left = (TextView) convertView.findViewById(R.id.live_sdk_txt_message_left);
            holder.live_sdk_iv_picture_left = (ImageView) convertView.findViewById(R.id.live_sdk_iv_picture_left);
            holder.live_sdk_btn_voice_left = (TextView) convertView.findViewById(R.id.live_sdk_btn_voice_left);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ChatMessage bean = listItems.get(position);
        switch (bean.getWhoMessage()) {
    		case CHAT_MSG:
				{//聊天消息，在左侧显示
					holder.live_sdk_iv_picture_left.setVisibility(View.GONE);
					holder.live_sdk_txt_nickname_left.setTextColor(chat_msg_nickName_color);
					Log.i(TAG, bean.toString());
					//根据消息是否为我本人的消息设置不同的颜色
					if (bean.getIsMine()) {
						holder.live_sdk_txt_message_left.setTextColor(me_msg_color);
					} else {
						holder.live_sdk_txt_message_left.setTextColor(other_msg_color);
					}
					//消息类型(0:文字消息;1:语音留言)
					if (bean.getMessageType() == 0) { //文字消息
						holder.live_sdk_btn_voice_left.setVisibility(View.GONE);
						holder.live_sdk_txt_nickname_left.setVisibility(View.VISIBLE);
						holder.live_sdk_txt_message_left.setVisibility(View.VISIBLE);
						holder.live_sdk_iv_picture_left.setVisibility(View.GONE);
						String nickname = bean.getNickname();
						// With a null or blank nickname, the nickname text is cleared.
						if (nickname != null && nickname.trim().length() > 0) { //显示发消息人的昵称和时间
							holder.live_sdk_txt_nickname_left.setText(nickname + "  " + TimeUtil.getDateTimeHM(bean.getTime()));
						} else {
							holder.live_sdk_txt_nickname_left.setText("");
						}
						holder.live_sdk_txt_message_left.setText(bean.getMessage());
					} else if (bean.getMessageType() == 1) { //语音留言
						// Voice rows hide the text view and show the button, whose label is the
						// duration string exactly as stored on the message.
						holder.live_sdk_btn_voice_left.setVisibility(View.VISIBLE);
						holder.live_sdk_txt_nickname_left.setVisibility(View.VISIBLE);
						holder.live_sdk_iv_picture_left.setVisibility(View.GONE);
						holder.live_sdk_txt_message_left.setVisibility(View.GONE);
						String nickname = bean.getNickname();
						if (nickname != null
								&& nickname.trim().length() > 0) { //显示发消息人的昵称和时间
							holder.live_sdk_txt_nickname_left.setText(nickname + "  " + TimeUtil.getDateTimeHM(bean.getTime()));
						} else {
							holder.live_sdk_txt_nickname_left.setText("");
						}
						String voiceUrl = bean.getRichUrl();//语音下载url
						// A listener is attached only when richUrl has text. The button is still
						// made visible when richUrl is blank, with no duration and no listener.
						if (voiceUrl != null && voiceUrl.trim().length() > 0) {
							// A new listener is made on each bind and captures this holder, so a
							// recycled button plays the URL of the message it currently shows.
							holder.live_sdk_btn_voice_left.setOnClickListener(new MyOnClick(holder, voiceUrl));
							holder.live_sdk_btn_voice_left.setText(bean.getVoiceDuration());
						} else {
							holder.live_sdk_btn_voice_left.setOnClickListener(null);
							holder.live_sdk_btn_voice_left.setText("");
						}
                    }
				}
				break;
    		case SYSTEM_MSG:
				{//系统提示
					holder.live_sdk_iv_picture_left.setVisibility(View.GONE);
					holder.live_sdk_btn_voice_left.setVisibility(View.GONE);
					holder.live_sdk_txt_nickname_left.setVisibility(View.VISIBLE);
					holder.live_sdk_txt_message_left.setVisibility(View.VISIBLE);
					holder.live_sdk_txt_message_left.setTextColor(Color.RED);
					holder.live_sdk_txt_nickname_left.setTextColor(Color.RED);
					// System notices set both text colours to red; the CHAT_MSG branch sets both
					// colours again, so a recycled row does not keep red text.
					String systemNoticeMsg = bean.getSystemNoticeMsg();
					String secretaryNickName = bean.getNickname();
					holder.live_sdk_txt_message_left.setText(systemNoticeMsg);//系统私信内容
					if (secretaryNickName != null && secretaryNickName.trim().length() > 0) {
						holder.live_sdk_txt_nickname_left.setText(secretaryNickName + "  " + TimeUtil.getDateTimeHM(bean.getTime()));//房间系统广播昵称固定
					} else {
						holder.live_sdk_txt_nickname_left.setText("");
					}
				}
				break;
		}
        return convertView;
    }
    
    private class ViewHolder {
    	public RelativeLayout live_sdk_relative_content_left;
        public TextView live_sdk_txt_nickname_left;
        public TextView live_sdk_txt_message_left;
        public ImageView live_sdk_iv_picture_left;
        public TextView live_sdk_btn_voice_left;
    }

    public class MyOnClick implements View.OnClickListener{
    	private ViewHolder viewHolder;
    	private String voiceUrl;
    	public MyOnClick(ViewHolder viewHolder,String voiceUrl){
    		this.viewHolder = viewHolder;
    		this.voiceUrl = voiceUrl;
    	}
    	
		@Override
		public void onClick(View v) {
			// Stopping takes priority: if the shared player is busy, the tap only stops playback,
			// whichever row it came from.
			if(!audioAmrFilePlayService.isPlaying()){
				//语音路径为空字符串时不处理
				if(voiceUrl != null && voiceUrl.trim().length() == 0){
					return;
				}
				// The animation starts before the file is looked up, so it runs through a download
				// as well as through playback.
				viewHolder.live_sdk_btn_voice_left.setCompoundDrawablesWithIntrinsicBounds(drawable_left, null, null, null);
				if(!drawable_left.isRunning()){
					drawable_left.start();
				}
				// 判断本地文件是否存在,如果本地文件存在直接播放
				final String filePath = DemoConstants.voice_path + File.separator + FileUtil.getNewFileNameByUrl(voiceUrl) + ".amr";
				// The cache path is DemoConstants.voice_path plus
				// FileUtil.getNewFileNameByUrl(url) plus .amr, so a message whose file is already
				// there plays from disk with no download.
				File destFile = new File(filePath);
				// This check comes first, so a path whose download is still running is neither
				// played nor fetched a second time, even if the file already exists.
				if (downloading.contains(filePath)) {
					// Still downloading: the voice plays when its download ends.
				} else if (destFile.exists()) {
					audioAmrFilePlayService.playAudio(filePath, new VoicePlayCompletionListener() {						
						@Override
						public void playCompletion() {
							if(drawable_left.isRunning()){
								drawable_left.stop();
								viewHolder.live_sdk_btn_voice_left.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_sdk_sound_wave, 0,0, 0);			
							}
						}
					});
				}else{
					// The task id "1" and callback 0 are passed through to the listener, which
					// ignores both and uses only result and savePath.
					FileDownloadThread fd = new FileDownloadThread("1", voiceUrl, filePath, new OnDownloadListener() {
						
						@Override
						public void onDownloadProgress(String taskId, int totalSize, int downSize, int callback) {}
						
						@Override
						public void onDownloadFinished(int result, String taskId, String savePath, int callback) {
							switch(result){
								// A result of 1 means success, and every other value is treated as
								// failure.
								case 1:
								{
									Log.d(TAG, "语音留言下载成功：" + savePath);
									audioAmrFilePlayService.playAudio(savePath, new VoicePlayCompletionListener() {						
										@Override
										public void playCompletion() {
											if(drawable_left.isRunning()){
												drawable_left.stop();
												viewHolder.live_sdk_btn_voice_left.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_sdk_sound_wave, 0,0, 0);			
											}
										}
									});
								}
								break;
								default:
								{
									Log.d(TAG, "语音留言下载失败：" + savePath);
									// Deleting the file keeps exists() false, so the next tap on
									// this message starts a new download.
									FileUtil.deleteDownloadFile(savePath);
									if(drawable_left.isRunning()){
										drawable_left.stop();
										viewHolder.live_sdk_btn_voice_left.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_sdk_sound_wave, 0,0, 0);
									}
								}
							}
							// Cleared after success and failure alike, so the path can be fetched
							// again later; this removes the entry added below when savePath equals
							// the filePath the thread was given.
							downloading.remove(savePath);
						}
					}, 0);
					// Added before start() so the entry exists before the thread can finish and
					// remove it; in the other order a fast download could leave the path marked as
					// running and block later taps.
					downloading.add(filePath);
					fd.start();
				}
			}else{
				audioAmrFilePlayService.stopAudio();//停止播放
			}
		}
    }
}
