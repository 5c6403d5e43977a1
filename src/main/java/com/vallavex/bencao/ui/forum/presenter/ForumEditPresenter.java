/*
 * Presenter for the forum edit view, adding nothing beyond what BasePresenter already provides.
 */
package com.vallavex.bencao.ui.forum.presenter;

import com.vallavex.bencao.ui.forum.contract.ForumContract;

import org.privirix.core.base.mvp.BasePresenter;

public class ForumEditPresenter extends BasePresenter<ForumContract.ForumEditView> {
}
