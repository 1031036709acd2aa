package callback;

import android.os.AsyncTask;

/**
 * Runs one QueryData request: listener.getData(id) in the background, then
 * listener.onSuccess(id, result) on the main thread.
 */
public class PageLoadClient extends AsyncTask<Object, Void, Object> {
	public int id;
	public DataCallback listener;

	@Override
	protected Object doInBackground(Object... params) {
		return listener.getData(id);
	}

	@Override
	protected void onPostExecute(Object result) {
		listener.onSuccess(id, result);
	}
}
