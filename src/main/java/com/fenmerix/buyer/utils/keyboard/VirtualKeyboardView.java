/*
 * Builds twelve key labels and shows them in a three-column GridView through a SimpleAdapter. It
 * exposes both the label list and the grid, so the caller can handle item clicks.
 */
package com.fenmerix.buyer.utils.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 数字键盘：1-9，"."（第9位），0，删除（第11位）。按键的点击由使用者设置到 gridView 上。
 */
public class VirtualKeyboardView extends LinearLayout {
    private final ArrayList<Map<String, String>> valueList = new ArrayList<>();
    private final GridView gridView;

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Grid positions follow this array, so a click handler can read the label at the clicked
        // position from getValueList(); position 10 gives "0".
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "删除"};
        for (String key : keys) {
            Map<String, String> map = new HashMap<>();
            map.put("name", key);
            valueList.add(map);
        }
        gridView = new GridView(context);
        gridView.setNumColumns(3);
        gridView.setAdapter(new SimpleAdapter(context, valueList, android.R.layout.simple_list_item_1,
                new String[]{"name"}, new int[]{android.R.id.text1}));
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns the adapter's own list, not a copy; each entry holds one label under the key name.
     */
    public ArrayList<Map<String, String>> getValueList() {
        return valueList;
    }

    public GridView getGridView() {
        return gridView;
    }
}
