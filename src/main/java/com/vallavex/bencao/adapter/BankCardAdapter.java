/*
 * Binds bank card records to list rows through the quick-adapter's convert callback. Each row
 * shows the bank name, the last four characters of the card number, and a background colour plus
 * two icons picked by exact match on the bank name. Names outside the three matched ones get the
 * same colour and icons as the second branch.
 */
package com.vallavex.bencao.adapter;

import android.graphics.Color;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.BankCardBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class BankCardAdapter extends BaseQuickAdapter<BankCardBean.DataBean, BaseViewHolder> {
    public BankCardAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardBean.DataBean item) {
        helper.setText(R.id.tv_bank_card_name, item.getBank_name());
        // Keeps only the last four characters, e.g. "6222001234567890" shows "7890". A card number
        // shorter than four characters makes substring throw, so the server value must have at
        // least four.
        helper.setText(R.id.tv_bank_card_id, item.getBank_number().substring(item.getBank_number().length() - 4, item.getBank_number().length()));
        // The whole name is compared with equals, so any difference in spelling or spacing falls
        // through to the else branch.
        if (item.getBank_name().equals("中国银行")) {
            helper.setBackgroundColor(R.id.rl_bank_card_bg, Color.parseColor("#A3002A"));
            helper.setImageResource(R.id.iv_bank_card_icon, R.mipmap.zgyh_bank_icon);
            helper.setImageResource(R.id.iv_bank_card_white_icon, R.mipmap.zgyh_bank_white_icon);
        } else if (item.getBank_name().equals("中国建设银行")) {
            helper.setBackgroundColor(R.id.rl_bank_card_bg, Color.parseColor("#163A8E"));
            helper.setImageResource(R.id.iv_bank_card_icon, R.mipmap.js_bank_icon);
            helper.setImageResource(R.id.iv_bank_card_white_icon, R.mipmap.js_bank_icon_white);
        } else if (item.getBank_name().equals("中国工商银行")) {
            helper.setBackgroundColor(R.id.rl_bank_card_bg, Color.parseColor("#D90B18"));
            helper.setImageResource(R.id.iv_bank_card_icon, R.mipmap.gs_bank_icon);
            helper.setImageResource(R.id.iv_bank_card_white_icon, R.mipmap.gs_bank_white_icon);
        } else {
            helper.setBackgroundColor(R.id.rl_bank_card_bg, Color.parseColor("#163A8E"));
            helper.setImageResource(R.id.iv_bank_card_icon, R.mipmap.js_bank_icon);
            helper.setImageResource(R.id.iv_bank_card_white_icon, R.mipmap.js_bank_icon_white);
        }

    }
}
