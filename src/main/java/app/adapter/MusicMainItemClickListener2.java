/*
 * Routes a click on a download row to the owning adapter's activity. Kind 0 adds the entry at the
 * stored position to the play list; any other kind deletes the download.
 */
package app.adapter;

import android.view.View;

public final class MusicMainItemClickListener2 implements android.view.View.OnClickListener {
	public final MusicMainAdapter2 owner;
	public final int position, kind;

	public MusicMainItemClickListener2(final MusicMainAdapter2 owner, final int position, final int kind) {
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
				 * 加入播放列表
				 */
				owner.activity.addToPlayListFromDown(position);
				break;
			default:
				/*
				 * 删除下载
				 */
				owner.activity.deleteMusic(position);
				break;
		}
	}
}
