/*
 * Survey screen where the user picks female or male from two fixed cards and submits the choice.
 * The options are built locally in initView, so initData has nothing to load. tvNextStep turns the
 * selected position into a value for modifyUserInfo. onModifyComplete then opens the age survey
 * and finishes this screen. Back is disabled, so the flow can only move forward.
 */
package com.vallavex.bencao.ui.account;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.ui.account.bean.Gender;
import com.vallavex.bencao.ui.account.contract.AccountContract;
import com.vallavex.bencao.ui.account.presenter.InvestigateGenderPresenter;

import java.util.Arrays;
import java.util.List;

import org.privirix.core.adapter.SelectionAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ToastHelper;

/**
 * 性别调查
 */
public class InvestigateGenderActivity
        extends BaseMvpActivity<AccountContract.InvestigateGenderView, InvestigateGenderPresenter>
        implements AccountContract.InvestigateGenderView {

    public static void start(Context context) {
        context.startActivity(new Intent(context, InvestigateGenderActivity.class));
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SelectionAdapter<Gender> adapter;

    @Override
    protected void initView() {
        // Two columns place the two options side by side.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Order matters: tvNextStep maps position 0 to the female value and any other position to
        // the male value. Reordering or adding entries here requires changing that mapping too.
        List<Gender> genderList = Arrays.asList(
                new Gender(R.mipmap.bg_investigate_gender_normal,
                        R.mipmap.bg_investigate_gender_selected,
                        R.mipmap.ic_female_normal,
                        R.mipmap.ic_female_selected,
                        "女"),
                new Gender(R.mipmap.bg_investigate_gender_normal,
                        R.mipmap.bg_investigate_gender_selected,
                        R.mipmap.ic_male_normal,
                        R.mipmap.ic_male_selected,
                        "男")
        );
        adapter = new SelectionAdapter<Gender>(this, R.layout.item_investigate_gender, genderList, SelectionAdapter.TYPE_SINGLE_SELECTION_MODE) {
            @Override
            protected void onBindData(ViewHolder viewHolder, int position, Gender item, boolean checked) {
                // Each Gender carries a normal and a selected background and icon, and the checked
                // flag picks one of each.
                viewHolder.background(R.id.llBackground, checked ? item.selectedBgRes : item.bgRes);
                viewHolder.image(R.id.ivIcon, checked ? item.selectedIcon : item.icon);
                viewHolder.text(R.id.tvTitle, item.title);
                viewHolder.textColor(R.id.tvTitle, checked ? 0xff205e43 : 0xff29292c);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_investigate_gender;
    }

    /**
     * Not calling super leaves the back button with no effect.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick(R.id.tvNextStep)
    void tvNextStep() {
        if (!adapter.hasSelected()) {
            ToastHelper.show("请选择");
            return;
        }
        int selectionPosition = adapter.getSelectionPosition();
        // The sent string comes from the position, not from item.title; for example, position 1
        // sends "男".
        getPresenter().modifyUserInfo(selectionPosition == 0 ? "女" : "男");
    }

    @Override
    protected InvestigateGenderPresenter createPresenter() {
        return new InvestigateGenderPresenter();
    }

    @Override
    public void onModifyComplete() {
        InvestigateAgeActivity.start(this);
        finish();
    }
}
