/*
 * Fills reward history rows with the remark, the amount and a formatted time. The time arrives as
 * seconds since the epoch, and getYearMonthDayHourMinuteSecond turns it into a "yyyy-MM-dd
 * HH:mm:ss" string in a fixed GMT+8 zone, whatever the device's own time zone is.
 */
package com.vallavex.bencao.adapter;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.RewardBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Calendar;
import java.util.TimeZone;

public class RewardListAdapter extends BaseQuickAdapter<RewardBean.DataBean.ListBean, BaseViewHolder> {
    public RewardListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, RewardBean.DataBean.ListBean item) {
        holder.setText(R.id.tv_title, item.getRemark());
        holder.setText(R.id.tv_integral, item.getTrue_money());
        holder.setText(R.id.tv_add_time, getYearMonthDayHourMinuteSecond(item.getAdd_time()));
    }

    /**
     * Each field is padded to two digits when its decimal string has length one. For example,
     * second = 0 gives 1970-01-01 08:00:00, because the epoch is read in GMT+8.
     */
    public String getYearMonthDayHourMinuteSecond(long second) {
        String year;
        String month;
        String day;
        String hour;
        String minute;
        String seconds;
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // The input is in seconds while setTimeInMillis takes milliseconds, hence the factor 1000.
        // The multiplication is done in long, so it does not overflow int.
        calendar.setTimeInMillis(second * 1000);
        year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so 1 is added before padding: January is 0 and becomes
        // "01".
        month = String.valueOf(calendar.get(Calendar.MONTH) + 1).length() == 1 ?
                "0" + (String.valueOf(calendar.get(Calendar.MONTH) + 1))
                : String.valueOf(calendar.get(Calendar.MONTH) + 1);
        day = String.valueOf(calendar.get(Calendar.DATE)).length() == 1 ?
                "0" + (String.valueOf(calendar.get(Calendar.DATE))) : String.valueOf(calendar.get(Calendar.DATE));
        hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)).length() == 1 ? "0" + (String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)))
                : String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        minute = String.valueOf(calendar.get(Calendar.MINUTE)).length() == 1 ? "0" +
                (String.valueOf(calendar.get(Calendar.MINUTE))) : String.valueOf(calendar.get(Calendar.MINUTE));
        seconds = String.valueOf(calendar.get(Calendar.SECOND)).length() == 1 ? "0"
                + (String.valueOf(calendar.get(Calendar.SECOND))) : String.valueOf(calendar.get(Calendar.SECOND));
        return year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + seconds;
    }
}
