package callback;

/**
 * A screen's side of QueryData: getData runs on a background thread and calls the server,
 * onSuccess then gets its result on the main thread. The id tells the requests of one screen
 * apart.
 */
public interface DataCallback {

	Object getData(int id);

	void onSuccess(int id, Object result);
}
