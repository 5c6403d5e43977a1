/*
 * Groups the view callbacks that the account presenters call back into, with one interface per
 * screen: login, registration, password recovery, and the gender, age and purpose survey steps.
 * Each extends BaseView, whose showLoading and hideLoading the presenters call around their
 * requests.
 */
package com.vallavex.bencao.ui.account.contract;

import com.vallavex.bencao.bean.AgeBean;
import com.vallavex.bencao.bean.PurposeBean;

import java.util.List;

import org.privirix.core.base.mvp.BaseView;

public class AccountContract {

    public interface LoginView extends BaseView {

        void onLoginSuccess();

    }


    public interface RegisterView extends BaseView {

        void onSendCaptcha();

        void onRegistered();

    }


    public interface ForgetPasswordView extends BaseView {

        void onSendCaptcha();

        void onModifiedPassword();

    }


    public interface InvestigateGenderView extends BaseView {

        void onModifyComplete();

    }


    public interface InvestigateAgeView extends BaseView {

        void onGetAgeList(List<AgeBean> ageList);

        void onModifyComplete();

    }


    public interface InvestigatePurposeView extends BaseView {

        void onGetPurposeList(List<PurposeBean> purposeList);

        void onModifyComplete();

    }

}
