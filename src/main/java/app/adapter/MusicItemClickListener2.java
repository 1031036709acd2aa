/*
 * Routes a click on a download row to the owning adapter's fragment. Kind 0 adds the entry at the
 * stored position to the play list; any other kind deletes it.
 */
package app.adapter;

import android.view.View;

public final class MusicItemClickListener2 implements android.view.View.OnClickListener {
	public final MusicAdapter owner;
	public final int position, kind;

	public MusicItemClickListener2(final MusicAdapter owner, final int position, final int kind) {
		this.kind = kind;
		this.owner = owner;
		this.position = position;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View v) {
		switch (kind) {
			case 0:
				/*
				 * 添加到播放列表
				 */
				owner.fragment.addToPlayListFromDown(position);
				break;
			default:
				/*
				 * 删除本地播放
				 */
				owner.fragment.deleteMusic(position);
				break;
		}
	}
}
