/*
 * Background task that loads id/name pairs from a server and presents them as a multi-choice
 * dialog or a spinner. The constructor reads a JSON config holding the key and value field names,
 * the URL and the dflag switch, and moves any query string from the URL into the POST parameters.
 * doInBackground posts and extracts the data payload. onPostExecute builds idList, nameList and
 * items, pre-checks the ids passed in, then prepares the dialog or fills the spinner. Selections
 * reach the IdSelectListener through ButtonClickListener kind 0 or the spinner listener.
 */
package com.ralterix.sdos.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.weblogic.HttpUtil;

import app.webview.DialogClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public final class MultiSelectTask extends AsyncTask {

	public String url;
	public boolean[] checkedItems;
	/**
	 * Comma-terminated list of chosen ids; MultiChoiceClickListener edits it while the dialog is
	 * open.
	 */
	public String selectedIds;
	public String selectedNames;
	public String[] items;
	public AlertDialog.Builder dialogBuilder;
	public final String keyField;
	public final String valueField;
	public final int spinnerIndex;
	public final Spinner spinner;
	public final Activity activity;
	public final IdSelectListener callback;
	public final HashMap params;
	public final ArrayList idList;
	public final ArrayList nameList;
	public final boolean hasDefault;
	public final AdapterView.OnItemSelectedListener spinnerSelectListener;

	public MultiSelectTask(int spinnerIndex, Spinner spinner, String config, Activity activity, IdSelectListener callback, String selectedIds) {
		super();
		this.selectedIds = "";
		this.selectedNames = "";
		this.params = new HashMap();
		this.idList = new ArrayList();
		this.nameList = new ArrayList();
		this.spinnerSelectListener = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// In spinner mode one id and one name are reported by position; idList and
				// nameList share their indexes with the adapter rows.
				MultiSelectTask.this.callback.selectId(spinnerIndex, (String) idList.get(position), (String) nameList.get(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		this.spinnerIndex = spinnerIndex;
		this.selectedIds = selectedIds;
		this.spinner = spinner;
		this.activity = activity;
		JSONObject configObject = JSON.parseObject(config);
		this.keyField = configObject.getString("key");
		this.valueField = configObject.getString("value");
		this.url = configObject.getString("url");
		this.hasDefault = "true".equals(configObject.getString("dflag"));
		// Moves query parameters into params and strips them from url: "a/list?type=1&page=2"
		// gives url "a/list" and params {type=1, page=2}. Each pair must contain "="; a bare name
		// leaves split with one element, and index 1 throws.
		if (this.url.contains("?")) {
			int queryStart = this.url.indexOf("?");
			String query = this.url.substring(queryStart + 1);
			String[] pairs = query.split("&");

			for (int index = 0; index < pairs.length; ++index) {
				this.params.put(pairs[index].split("=")[0], pairs[index].split("=")[1]);
			}

			this.url = this.url.substring(0, queryStart);
		}

		this.callback = callback;
	}

	/**
	 * Sets up dialogBuilder with the items, their checked flags and both buttons; the builder is
	 * kept in the field and is not shown here.
	 */
	public final void showMultiChoiceDialog() {
		this.dialogBuilder = new AlertDialog.Builder(this.activity);
		this.dialogBuilder.setTitle("");
		this.dialogBuilder.setMultiChoiceItems(this.items, this.checkedItems, new MultiChoiceClickListener(this));
		this.dialogBuilder.setPositiveButton("", new ButtonClickListener(this, 0));
		this.dialogBuilder.setNegativeButton("", new DialogClickListener(5));
	}

	@Override
	public final Object doInBackground(Object... objects) {
		JsonVOM vom = null;
		String response = HttpUtil.post(this.url, this.params);
		if (response != null) {
			try {
				vom = JSON.parseObject(response, JsonVOM.class);
			} catch (Exception e) {
				if (response.contains("<body>") && response.contains("</body>")) {
					// An HTML reply is cut down to the text between the last <body> and </body>
					// tags, with line breaks removed, and kept as the message with empty data.
					String body = response.substring(response.lastIndexOf("<body>") + 6, response.lastIndexOf("</body>")).replaceAll("\r", "").replaceAll("\n", "");
					vom = new JsonVOM();
					vom.setMsg(body);
					vom.setData("");
				} else {
					vom = null;
				}
			}
		}

		if (vom != null && vom.getData() != null) {
			response = vom.getData().toString();
			return response;
		}
		// With no usable data the task returns a Boolean rather than the data string, and its text
		// is not a JSON array for onPostExecute.
		return vom == null;
	}

	@Override
	public final void onPostExecute(Object o) {
		String key = this.keyField;
		String value = this.valueField;
		try {
			if (this.selectedIds == null) {
				this.selectedIds = "";
			}

			JSONArray array = JSON.parseArray(o.toString());
			this.checkedItems = new boolean[array.size()];
			this.items = new String[array.size()];
			// A trailing comma lets each id be matched as ",id,". For example, preset "3,5"
			// becomes "3,5,", and ",3,5," contains ",5," but not ",55,".
			if (!"".equals(this.selectedIds)) {
				this.selectedIds = this.selectedIds + ",";
			}

			for (int index = 0; index < array.size(); ++index) {
				this.idList.add(array.getJSONObject(index).getString(key));
				this.nameList.add(array.getJSONObject(index).getString(value));
				this.items[index] = array.getJSONObject(index).getString(value);
				if (!"".equals(this.selectedIds) && ("," + this.selectedIds).contains("," + array.getJSONObject(index).getString(key) + ",")) {
					this.checkedItems[index] = true;
					// selectedNames is built in the same comma-terminated form for the pre-checked
					// rows.
					this.selectedNames = this.selectedNames + array.getJSONObject(index).getString(value) + ",";
				} else {
					this.checkedItems[index] = false;
				}
			}

			// dflag true prepares the multi-choice dialog. Otherwise the names fill the spinner,
			// and a choice calls back through spinnerSelectListener.
			if (this.hasDefault) {
				this.showMultiChoiceDialog();
			} else {
				ArrayAdapter adapter = new ArrayAdapter(this.activity, 17367048, this.nameList);
				adapter.setDropDownViewResource(17367049);
				this.spinner.setAdapter(adapter);
				this.spinner.setOnItemSelectedListener(this.spinnerSelectListener);
			}
		} catch (Exception e) {
		}

	}
}
