/*
 * View callbacks for the herb screens, each extending BaseView, which the presenters call once a
 * response parses as OK. The category, list-page and details views each get one parsed result. The
 * correction view gets the uploaded image URLs and a signal that the correction was posted.
 */
package com.vallavex.bencao.ui.grass.contract;

import com.vallavex.bencao.bean.GrassCategoryBean;
import com.vallavex.bencao.bean.GrassDetailsBean;
import com.vallavex.bencao.bean.GrassItemBean;

import java.util.List;

import org.privirix.core.base.mvp.BaseView;

public class GrassContract {

    public interface GrassCategoryView extends BaseView {
        void onGetGrassCategories(List<GrassCategoryBean> categories);
    }

    public interface GrassCategoryPageView extends BaseView {
        void onGetGrassList(int count, List<GrassItemBean> items);
    }

    public interface GrassDetailsView extends BaseView {
        void onGetGrassDetails(GrassDetailsBean details);
    }

    public interface GrassCorrectView extends BaseView {
        void onUploadImages(List<String> imageUrls);

        void onCorrectPosted();
    }
}
