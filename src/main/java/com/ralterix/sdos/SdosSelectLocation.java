/*
 * Lets the user choose a region in three steps from the area.json asset, which fastjson parses
 * into provinces that hold cities, which in turn hold district names. level, together with
 * provinceIndex and cityIndex, decides which names refreshList puts into the adapter. The static
 * getters and setters give the item click listener (kind 2) access to that state and to
 * selectedNames. selectOK joins the collected names, returns them under seladdress with result
 * code 10001 and closes the screen.
 */
package com.ralterix.sdos;

import android.content.Intent;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.AreaInfo;
import com.ralterix.sdos.bean.LocationInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.adapter.LocationListAdapter;

/**
 * Picks province, city and district in turn from the bundled area.json (ItemClickListener kind 2
 * moves from level to level) and returns them as one text: result code 10001, extra seladdress.
 */
public class SdosSelectLocation extends BaseActivity {
    /**
     * Starts empty, so the list simply shows nothing if the asset cannot be read; otherwise it is
     * replaced by the parsed list.
     */
    public List<AreaInfo> citylist = new ArrayList<AreaInfo>();
    /**
     * 0 shows provinces, 1 the cities of citylist[provinceIndex], and any other value the
     * districts of that province's city at cityIndex.
     */
    private int level;
    /**
     * Read only at level 1 and above, where it must be a valid index into citylist.
     */
    private int provinceIndex;
    private int cityIndex;
    /**
     * Joined in order by selectOK; province, city and district together form the returned text.
     */
    private List<String> selectedNames = new ArrayList<String>();
    private LocationListAdapter adapter;

    public static int getLevel(SdosSelectLocation activity) {
        return activity.level;
    }

    public static void setLevel(SdosSelectLocation activity, int level) {
        activity.level = level;
    }

    public static int getProvinceIndex(SdosSelectLocation activity) {
        return activity.provinceIndex;
    }

    public static void setProvinceIndex(SdosSelectLocation activity, int index) {
        activity.provinceIndex = index;
    }

    public static int getCityIndex(SdosSelectLocation activity) {
        return activity.cityIndex;
    }

    public static void setCityIndex(SdosSelectLocation activity, int index) {
        activity.cityIndex = index;
    }

    public static List<String> getSelectedNames(SdosSelectLocation activity) {
        return activity.selectedNames;
    }

    /** Shows the names of the current level: provinces, the chosen province's cities, or the chosen city's districts. */
    public static void refreshList(SdosSelectLocation activity) {
        // A fresh list is built on each call and replaces the adapter's items, so the adapter must
        // exist first; initBaseData creates it before the first call.
        ArrayList<LocationInfo> items = new ArrayList<LocationInfo>();
        if (activity.level == 0) {
            for (AreaInfo province : activity.citylist) {
                items.add(location(province.getName()));
            }
        } else if (activity.level == 1) {
            for (AreaInfo city : activity.citylist.get(activity.provinceIndex).getCity()) {
                items.add(location(city.getName()));
            }
        } else {
            // Example: provinceIndex 2 and cityIndex 0 list the districts of the first city of the
            // third province.
            for (String area : activity.citylist.get(activity.provinceIndex).getCity().get(activity.cityIndex).getArea()) {
                items.add(location(area));
            }
        }
        // Items are swapped before the notify, so the redraw sees the new level.
        activity.adapter.items = items;
        activity.adapter.notifyDataSetChanged();
    }

    private static LocationInfo location(String name) {
        LocationInfo info = new LocationInfo();
        info.setName(name);
        return info;
    }

    public void selectOK() {
        // Names are appended with no separator; the names A, B and C give "ABC".
        StringBuilder address = new StringBuilder();
        for (String name : selectedNames) {
            address.append(name);
        }
        Intent intent = new Intent();
        intent.putExtra("seladdress", address.toString());
        // Back only finishes without a result, so 10001 marks a completed choice.
        setResult(10001, intent);
        finish();
    }

    @Override
    public void initControlUI() {
        setContentView(R.layout.sdos_select_location);
        setTitle("选择地区");
    }

    @Override
    public void initBaseData() {
        findViewById(R.id.location_back).setOnClickListener(this);
        try {
            citylist = JSON.parseArray(readAsset(getAssets(), "area.json"), AreaInfo.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        adapter = new LocationListAdapter();
        // The adapter's inflater is set before the adapter is bound to the ListView.
        adapter.inflater = LayoutInflater.from(this);
        // level is 0 on entry, so the first list shows the provinces.
        refreshList(this);
        ListView listView = (ListView) findViewById(R.id.location_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this, 2));
    }

    /**
     * The whole asset is read into memory in 1024-byte chunks and decoded as UTF-8 only at the
     * end, so a multi-byte character split across chunks still decodes correctly.
     */
    private static String readAsset(AssetManager assets, String name) throws IOException {
        InputStream in = assets.open(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        in.close();
        return out.toString("UTF-8");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.location_back) {
            finish();
        }
    }
}
