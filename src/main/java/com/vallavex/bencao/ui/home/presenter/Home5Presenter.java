/*
 * Presenter for the fifth home tab; it adds nothing to BasePresenter and sends no requests.
 */
package com.vallavex.bencao.ui.home.presenter;

import com.vallavex.bencao.ui.home.contract.HomeContract;

import org.privirix.core.base.mvp.BasePresenter;

public class Home5Presenter extends BasePresenter<HomeContract.Home5View> {
}
