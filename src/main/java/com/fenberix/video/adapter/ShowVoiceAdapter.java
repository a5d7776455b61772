/*
 * Backs a chat list in which text messages show the sender id and text, and voice messages show
 * the sender id and duration and play the clip when tapped. Rows are recycled through the
 * ViewHolder kept in each view's tag. All rows share one AudioAmrFilePlayService and one
 * AnimationDrawable. A tap while nothing plays either plays the cached AMR file or downloads it on
 * a FileDownloadThread and plays it once the download succeeds. A tap while something plays stops
 * it.
 */
package com.fenberix.video.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltedor.cmge.R;
import com.fenberix.video.constants.DemoConstants;
import com.fenberix.video.constants.MessageType;
import com.fenberix.live.sdk.lib.http.download.FileDownloadThread;
import com.fenberix.video.listener.OnDownloadListener;
import com.fenberix.video.model.ChatMessage;
import com.fenberix.live.sdk.media.voice.AudioAmrFilePlayService;
import com.fenberix.live.sdk.media.voice.VoicePlayCompletionListener;
import com.fenberix.live.sdk.lib.utils.FileUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class ShowVoiceAdapter extends BaseAdapter {

    private static final String TAG = ShowVoiceAdapter.class.getSimpleName();
    private Context context;
    private LinkedList<ChatMessage> listItems;
    private AnimationDrawable drawable_left;
    private AudioAmrFilePlayService audioAmrFilePlayService;
    // Cache files whose download is running, so a second tap does not fetch the clip again.
    private final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

    public ShowVoiceAdapter(Context context, LinkedList<ChatMessage> listItems) {
        this.context = context;
        this.listItems = listItems;
        // One animation instance serves every row. It is started on a tap and stopped by whichever
        // completion or failure path runs next.
        drawable_left = (AnimationDrawable) context.getResources().getDrawable(R.drawable.live_sdk_voice_play_left);
        // A single player serves the whole list, so starting one clip replaces any other.
        audioAmrFilePlayService = new AudioAmrFilePlayService();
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
        // The position doubles as the id, so ids follow the list order rather than the message.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated and their children looked up only once; recycled views reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.live_sdk_chat_message_list_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.live_sdk_relative_content_left = (RelativeLayout) convertView
                    .findViewById(R.id.live_sdk_relative_content_left);
            viewHolder.live_sdk_txt_nickname_left=(TextView)convertView.findViewById(R.id.live_sdk_txt_nickname_left);
            viewHolder.live_sdk_txt_message_left=(TextView)convertView.findViewById(R.id.live_sdk_txt_message_left);
            viewHolder.live_sdk_tv_voice_left=(TextView)convertView.findViewById(R.id.live_sdk_btn_voice_left);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final ChatMessage bean = listItems.get(position);
        // A null entry returns the view unchanged, so a recycled row keeps whatever it showed
        // before.
        if (bean == null) {
            return convertView;
        }
        switch (bean.getMessageType()) {
            // 文字消息
            case TXT_MSG:// 显示昵称及文本内容
                String senderId=bean.getFenberixId();
                viewHolder.live_sdk_tv_voice_left.setVisibility(View.GONE);
                viewHolder.live_sdk_txt_message_left.setVisibility(View.VISIBLE);
                // Nickname and text are set only for a non-blank sender id; otherwise the row
                // keeps its earlier text.
                if (senderId != null && senderId.trim().length() > 0) {
                    viewHolder.live_sdk_txt_nickname_left.setText(senderId+":");
                    viewHolder.live_sdk_txt_message_left.setText(bean.getText());
                }
                break;
            case VOICE_MSG:// 显示昵称及语音时长
                String voiceUrl = bean.getVoiceUrl();
                viewHolder.live_sdk_tv_voice_left.setVisibility(View.VISIBLE);
                viewHolder.live_sdk_txt_message_left.setVisibility(View.GONE);
                // The click handler is attached only for a non-blank voice URL; a blank one clears
                // what a recycled row showed.
                if (voiceUrl != null && voiceUrl.trim().length() > 0) {
                    String fenberixId=bean.getFenberixId();
                    String voiceDuration=bean.getVoiceDuration();
                    viewHolder.live_sdk_txt_nickname_left.setText(fenberixId+":");
                    viewHolder.live_sdk_tv_voice_left.setText(voiceDuration);
                    // Each bind attaches a new listener holding this row's holder and URL, so a
                    // recycled row plays the clip of the message it now shows.
                    viewHolder.live_sdk_tv_voice_left.setOnClickListener(new MyOnClick(viewHolder,voiceUrl));
                } else {
                    viewHolder.live_sdk_tv_voice_left.setText("");
                    viewHolder.live_sdk_tv_voice_left.setOnClickListener(null);
                }
                break;
            default:
        		break;
        }
        return convertView;
    }
    public class MyOnClick implements View.OnClickListener{
        private ViewHolder viewHolder;
        private String voiceUrl;
        public MyOnClick(ViewHolder viewHolder,String voiceUrl) {
            this.viewHolder=viewHolder;
            this.voiceUrl=voiceUrl;
        }
        @Override
        public void onClick(View v) {
            // 空白地址不处理
            if(voiceUrl != null && voiceUrl.trim().length() == 0) {
                return;
            }
            // The check looks at the shared player, not at this row. A tap on any voice row while
            // any clip plays stops that clip instead of starting this one.
            if (!audioAmrFilePlayService.isPlaying()) {
                viewHolder.live_sdk_tv_voice_left.setCompoundDrawablesWithIntrinsicBounds(drawable_left,
                        null, null, null);

                if (!drawable_left.isRunning()) {
                    drawable_left.start();
                }

                // The cache name is built from the URL, so a repeated URL maps to the same path
                // and a second tap can play the clip from disk.
                String saveFile = DemoConstants.voice_path + File.separator + FileUtil.getNewFileNameByUrl(voiceUrl)
                        + ".amr";
                File savePath = new File(saveFile);
                if (downloading.contains(saveFile)) {
                    // Still downloading: the clip plays when its download ends.
                } else if (savePath.exists()) {
                    // The completion listener restores the static sound-wave icon only while the
                    // animation is running, so a call after it has stopped changes nothing.
                    audioAmrFilePlayService.playAudio(saveFile, new VoicePlayCompletionListener() {

                        @Override
                        public void playCompletion() {
                            if (drawable_left.isRunning()) {
                                drawable_left.stop();
                                viewHolder.live_sdk_tv_voice_left.setCompoundDrawablesWithIntrinsicBounds(
                                        R.drawable.live_sdk_sound_wave, 0, 0, 0);

                            }
                        }
                    });
                } else {
                    FileDownloadThread downloadThread = new FileDownloadThread("1", voiceUrl, saveFile, new OnDownloadListener(){

                        @Override
                        public void onDownloadProgress(String fileId, int totalSize, int downloadedSize,
                                int callback) {
                        }

                        @Override
                        public void onDownloadFinished(int state, String fileId, String filePath,
                                int callback) {
                            // State 1 is treated as a finished download and plays the file. Any
                            // other state deletes what was written and puts the static icon back.
                            switch (state) {
                                case 1:
                                    Log.d(TAG, "语音留言下载成功：" + filePath);
                                    audioAmrFilePlayService.playAudio(filePath, new VoicePlayCompletionListener() {

                                        @Override
                                        public void playCompletion() {
                                            if (drawable_left.isRunning()) {
                                                drawable_left.stop();
                                                viewHolder.live_sdk_tv_voice_left.setCompoundDrawablesWithIntrinsicBounds(
                                                        R.drawable.live_sdk_sound_wave, 0, 0, 0);

                                            }
                                        }
                                    });
                                    break;
                                default:
                                    Log.d(TAG, "语音留言下载失败：" + filePath);
                                    FileUtil.deleteDownloadFile(filePath);
                                    if (drawable_left.isRunning()) {
                                        drawable_left.stop();
                                        viewHolder.live_sdk_tv_voice_left.setCompoundDrawablesWithIntrinsicBounds(
                                                R.drawable.live_sdk_sound_wave, 0, 0, 0);
                                    }
                                    break;
                            }
                            // The entry is removed under the path the callback reports, which
                            // clears saveFile's entry when the two match. After either outcome a
                            // later tap can retry or replay.
                            downloading.remove(filePath);
                        }

                    }, 0);
                    // The path is added before the thread starts, so the callback's remove cannot
                    // run ahead of the add.
                    downloading.add(saveFile);
                    downloadThread.start();
                }

            } else {
                // stopAudio fires the playing clip's completion listener, which stops the
                // animation and restores that row's icon.
                audioAmrFilePlayService.stopAudio();
            }
        }
    }
    /**
     * Holds a row's looked-up views so getView skips findViewById on recycled rows.
     */
    class ViewHolder{
        RelativeLayout live_sdk_relative_content_left;
        TextView  live_sdk_tv_voice_left;
        TextView  live_sdk_txt_nickname_left;
        TextView  live_sdk_txt_message_left;
    }
}
