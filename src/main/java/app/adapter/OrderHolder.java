/*
 * Caches the name, order number, date and three action views of one order_item row for reuse.
 */
package app.adapter;

import android.widget.TextView;

public final class OrderHolder {
	public TextView name;
	public TextView orderId;
	public TextView date;
	public TextView questionnaireButton;
	public TextView statusButton;
	public TextView historyButton;
}
