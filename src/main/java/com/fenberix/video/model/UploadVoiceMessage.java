/*
 * A plain holder filled field by field through setters. It has no getters, so toString, which
 * prints every field, is the only way this class gives its values back.
 */
package com.fenberix.video.model;

/**
 * Result of a successful voice message upload, as VideoRespondListenerImpl hands it to the
 * activity. voiceDuration is already formatted for display.
 */
public class UploadVoiceMessage {

	private String filePath;
	private String expand;
	/**
	 * Kept as a String, unlike the millisecond long that the upload response callback receives.
	 */
	private String voiceDuration;
	private String voiceUrl;
	private String msg;

	@Override
	public String toString() {
		return "UploadVoiceMessage [filePath=" + filePath + ", expand=" + expand
				+ ", voiceDuration=" + voiceDuration + ", voiceUrl=" + voiceUrl
				+ ", msg=" + msg + "]";
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setExpand(String expand) {
		this.expand = expand;
	}

	public void setVoiceDuration(String voiceDuration) {
		this.voiceDuration = voiceDuration;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
