/*
 * Flattens a province, city and area tree into three parallel static lists and shows a picker over
 * one, two or three of those levels. setData must run before showPicker: it fills provinces and
 * the level lists, and showPicker hands those lists to the wheels. The selection callback then
 * reads the chosen item back out of provinces, not out of the level lists. All state is static, so
 * every picker shows the data from the last setData call. Levels one and two report through the
 * one-argument onResult (the province, or the city alone), and level three reports through the
 * three-argument form.
 */
package com.vallavex.bencao.bean.area;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class AreaPickHelper {

    /**
     * The tree as given; the selection callback reads the chosen province, city and area from here
     * by wheel index.
     */
    public static List<Province> provinces = new ArrayList<>();

    public static List<Area> level1 = new ArrayList<>();//第一级数据
    public static List<List<Area>> level2 = new ArrayList<>();//第二级数据
    public static List<List<List<Area>>> level3 = new ArrayList<>();//第三级数据

    /**
     * 是否已有数据
     */
    public static boolean hasData() {
        // True once setData has stored at least one province; an empty list leaves it false.
        return level1.size() > 0;
    }

    /**
     * 存储选择器数据
     */
    public static void setData(List<Province> allData) {
        // A null list returns before anything is cleared, so earlier data stays; an empty list
        // clears every level.
        if (allData == null)
            return;
        provinces = allData;
        //清空数据
        level1.clear();
        level2.clear();
        level3.clear();
        for (Province p : allData) {
            //一级数据
            level1.add(p);
            //二级数据
            List<Area> l2 = new ArrayList<>();
            // Row i of level2 and level3 belongs to province i of level1, which keeps the wheel
            // indexes aligned with provinces.
            level2.add(l2);
            //三级数据
            List<List<Area>> l3 = new ArrayList<>();
            level3.add(l3);
            // Each province needs a non-null city list and each city a non-null area list, or this
            // loop throws.
            for (City c : p.city) {
                //二级数据
                l2.add(c);
                //三级数据
                List<Area> l4 = new ArrayList<>();
                l3.add(l4);
                for (Area a : c.area) {
                    l4.add(a);
                }
            }
        }
    }

    /**
     * 显示地区选择器
     */
    public static void showPicker(Context context, int level, Callback callback) {
        // options1 to options3 are the selected wheel indexes. They match indexes in provinces and
        // its children because setData built the lists in that same order.
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            Province p = provinces.get(options1);
            if (level == 1)
                callback.onResult(p);
            else if (level == 2)
                callback.onResult(p.city.get(options2));
            else if (level == 3) {
                City c = p.city.get(options2);
                callback.onResult(p, c, c.area.get(options3));
            }
        })
                .setSubCalSize(15)//确定和取消文字大小
                .setSubmitColor(0xff205e43) //确定按钮文字颜色
                .setCancelColor(0xff999999)//取消按钮文字颜色
                .setTitleBgColor(0xffeeeeee)//标题背景颜色
                .setBgColor(0xffffffff)//滚轮背景颜色
                .setContentTextSize(16)//滚轮文字大小
                .setLineSpacingMultiplier(2.6f)//行间距
                .setItemVisibleCount(6)//显示数目
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项
                .build();
        // Any level other than 1 to 3 sets no wheel data before the picker is shown.
        if (level == 1)
            pickerView.setPicker(level1);
        else if (level == 2)
            pickerView.setPicker(level1, level2);
        else if (level == 3)
            pickerView.setPicker(level1, level2, level3);
        pickerView.show();
    }

    /**
     * 回调
     */
    public static abstract class Callback {
        /**
         * Each form is an empty default, so a subclass overrides only the form its level calls.
         */
        protected void onResult(Area p) {
        }

        protected void onResult(Area p, Area c) {
        }

        protected void onResult(Area p, Area c, Area a) {
        }
    }
}
