/*
 * Lets a signed-in user create a new prescription entry or edit an existing one, depending on
 * whether an "id" extra came with the intent. In edit mode initData asks the presenter for the
 * entry's details, and onGetMethodDetails fills the form and keeps the loaded prescription and its
 * category id. The category is set from the search screen's result in onActivityResult or from the
 * options picker, and both write categoryId. tvPost checks the fields, closes without posting when
 * an edit changed nothing, and otherwise passes the values to the presenter. The presenter's
 * success callback posts a MethodEditEvent and closes the screen.
 */
package com.vallavex.bencao.ui.hospital.post;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.MethodCategoryBean;
import com.vallavex.bencao.bean.MethodDetailsBean;
import com.vallavex.bencao.event.MethodEditEvent;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.hospital.MethodCategorySearchActivity;
import com.vallavex.bencao.ui.hospital.contract.HospitalContract;
import com.vallavex.bencao.ui.hospital.presenter.MethodPostPresenter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ToastHelper;

public class MethodPostActivity extends BaseMvpActivity<HospitalContract.MethodPostView, MethodPostPresenter> implements HospitalContract.MethodPostView {

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvCategory)
    TextView tvCategory;


    /**
     * Null or empty means create mode. It is read from the intent in initView and not changed
     * afterwards.
     */
    private String id;
    /**
     * Starts null, so posting is blocked until the picker, the search result or the loaded details
     * set it.
     */
    private String categoryId;
    /**
     * Kept so that the picker's selected index can be mapped back to a category bean.
     */
    private List<MethodCategoryBean> categories;
    /**
     * The server's copy of the entry in edit mode, used to detect an unchanged form. It stays null
     * until the details arrive.
     */
    private MethodDetailsBean.Prescription prescription;

    /**
     * Opens the screen in edit mode by putting the entry id under the "id" extra, which initView
     * reads back. Unlike start, this does not go through the login check.
     */
    public static void startWithEdit(Context context, String id) {
        Intent intent = new Intent(context, MethodPostActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * The intent is only started inside the callback given to doThingsWithLogin. No id extra is
     * set, so the screen opens in create mode.
     */
    public static void start(Context context) {
        UserManager.instance().doThingsWithLogin(context, () -> {
            Intent intent = new Intent(context, MethodPostActivity.class);
            context.startActivity(intent);
        });
    }

    @Override
    protected void initView() {
        // The only place id is set, so isEditMode gives the same answer for the whole life of the
        // screen.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initData() {
        // Create mode loads nothing, so the form starts empty.
        if (isEditMode()) {
            getPresenter().getMethodDetails(id);
        }
    }

    @OnClick(R.id.tvCategory)
    void tvCategory() {
        // The chosen category comes back through onActivityResult.
        MethodCategorySearchActivity.start(this);
    }


    @OnClick(R.id.tvPost)
    void tvPost() {
        // The checks run in the order category, name, content. The first one that fails shows a
        // toast and stops, so each tap shows at most one message.
        if (TextUtils.isEmpty(categoryId)) {
            ToastHelper.show("请选择栏目");
            return;
        }

        // The text is trimmed, so input made only of spaces counts as empty.
        String name = etName.getText().toString().trim();
        if (name.isEmpty()) {
            ToastHelper.show("请输入方名");
            return;
        }

        String content = etContent.getText().toString().trim();
        if (content.isEmpty()) {
            ToastHelper.show("请输入内容");
            return;
        }

        if (isEditMode()) {
            // In edit mode, a tap before the details have loaded does nothing, because there is
            // nothing to compare against yet.
            if (prescription == null) {
                return;
            }
            // Nothing changed: close without posting
            if (name.equals(prescription.getName()) &&
                    content.equals(prescription.getIntor()) &&
                    prescription.getCid().equals(categoryId)) {
                finish();
                return;
            }
        }

        // The same call serves create and edit. In create mode id is null and is passed on as is.
        getPresenter().methodPostAndEdit(id, categoryId, name, content);
    }


    private boolean isEditMode() {
        // For example, start(context) sets no extra, so id is null and this returns false.
        // startWithEdit(context, "42") makes it return true.
        return !TextUtils.isEmpty(id);
    }


    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_method_post;
    }

    @Override
    protected MethodPostPresenter createPresenter() {
        return new MethodPostPresenter();
    }

    @Override
    public void onGetMethodCategories(List<MethodCategoryBean> categories) {
        // Stored before the picker is shown, because the picker's callback indexes into this list.
        this.categories = categories;
        showCategoryPicker();
    }

    @Override
    public void onMethodPostAndEdit() {
        // Notifies subscribers of MethodEditEvent that an entry was saved, and only then closes
        // the screen.
        EventBus.getDefault().post(new MethodEditEvent());
        finish();
    }

    @Override
    public void onGetMethodDetails(MethodDetailsBean data) {
        // Sets prescription and categoryId together, so a form the user leaves untouched matches
        // the unchanged-form check in tvPost.
        prescription = data.getPrescription();
        categoryId = prescription.getCid();
        tvCategory.setText(prescription.getCname());
        etName.setText(prescription.getName());
        etContent.setText(prescription.getIntor());
    }

    private void showCategoryPicker() {
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            // Only the first wheel index is used. For example, picking the third row gives
            // options1 = 2, which selects categories.get(2).
            MethodCategoryBean bean = categories.get(options1);
            tvCategory.setText(bean.name);
            categoryId = bean.id;
        })
                .setSubCalSize(15)
                .setSubmitColor(0xFF205E43)
                .setCancelColor(0xFF999999)
                .setTitleBgColor(0xFFeeeeee)
                .setBgColor(0xFFFFFFFF)
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.6F)
                .setItemVisibleCount(6)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .isRestoreItem(true)
                .build();
        // A single list is supplied, so the picker has one level.
        pickerView.setPicker(categories);
        pickerView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search leaves the current category as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The callback updates both the label and categoryId, so the name shown and the id that
        // gets posted stay in step.
        MethodCategorySearchActivity.handleResult(requestCode, data, new MethodCategorySearchActivity.ResultCallback() {
            @Override
            public void result(String name, String id) {
                tvCategory.setText(name);
                categoryId = id;
            }
        });
    }
}
