/*
 * Builds an eight-column GridView in code and adds it as a child, using the shared face list read
 * at construction. There is one extra cell after the faces for delete. A tap's meaning comes from
 * its position alone: below the face count it is a face, past it it is delete.
 */
package com.fenberix.live.sdk.lib.view.face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eltedor.cmge.R;

import java.util.List;

/**
 * The face panel: a grid of every face from FaceConversionUtil followed by the delete face. A tap
 * on a face reports onCorpusSelected, a tap on the delete face onCorpusDeleted.
 */
public class FaceRelativeLayout extends RelativeLayout {

	private static final int NUM_COLUMNS = 8;

	private List<ChatEmoji> emojis;
	private OnCorpusSelectedListener mListener;

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Never null: getEmojis always leaves a list, so with an unreadable asset the grid shows
		// only the delete face.
		emojis = FaceConversionUtil.getInstace().getEmojis(context);
		GridView grid = new GridView(context);
		grid.setNumColumns(NUM_COLUMNS);
		grid.setGravity(Gravity.CENTER);
		grid.setAdapter(new FaceAdapter());
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps before a listener is set are ignored.
				if (mListener == null) {
					return;
				}
				// With 20 faces, positions 0 to 19 are faces and position 20 is delete.
				if (position < emojis.size()) {
					mListener.onCorpusSelected(emojis.get(position));
				} else {
					mListener.onCorpusDeleted();
				}
			}
		});
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnCorpusSelectedListener(OnCorpusSelectedListener listener) {
		mListener = listener;
	}

	/**
	 * 表情选择监听
	 */
	public interface OnCorpusSelectedListener {

		void onCorpusSelected(ChatEmoji emoji);

		void onCorpusDeleted();
	}

	/** The faces, then the delete face in the last cell. */
	private class FaceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One more cell than there are faces, for delete: 20 faces make 21 cells, which is
			// three rows of eight.
			return emojis.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position < emojis.size() ? emojis.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The root of live_sdk_face_item must be an ImageView, since both recycled and new
			// views are cast to it.
			ImageView face = (ImageView) convertView;
			if (face == null) {
				face = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.live_sdk_face_item, parent, false);
			}
			face.setImageResource(position < emojis.size() ? emojis.get(position).getId() : R.drawable.live_sdk_face_del_bg);
			return face;
		}
	}
}
