/*
 * Groups the view-side callback interfaces for the hospital, doctor, medicine-method and grass
 * screens. Each interface extends BaseView, so a screen implements one of them and receives
 * results through its methods. Several post screens share one pattern: in edit mode they load
 * details to prefill the form, they upload images, and they submit with a completion callback such
 * as onDoctorPostAndEdit. The nested interfaces only declare methods. DoctorPostActivity
 * implements DoctorPostView and acts on each of its callbacks.
 */
package com.vallavex.bencao.ui.hospital.contract;

import com.vallavex.bencao.bean.DoctorDetailsBean;
import com.vallavex.bencao.bean.DoctorItemBean;
import com.vallavex.bencao.bean.GrassCategoryBean;
import com.vallavex.bencao.bean.GrassDetailsBean;
import com.vallavex.bencao.bean.HospitalDetailsBean;
import com.vallavex.bencao.bean.HospitalItemBean;
import com.vallavex.bencao.bean.MethodCategoryBean;
import com.vallavex.bencao.bean.MethodDetailsBean;
import com.vallavex.bencao.bean.MethodItemBean;
import com.vallavex.bencao.bean.area.Province;

import java.util.List;

import org.privirix.core.base.mvp.BaseView;

public class HospitalContract {

    public interface FindHospitalView extends BaseView {

        void onGetHospitalList(List<HospitalItemBean> hospitalItems);

        void onGetCityList(List<Province> cities);
    }

    public interface HospitalDetailsView extends BaseView {

        void onGetHospitalDetails(HospitalDetailsBean hospital);
    }

    public interface HospitalMoreDetailsView extends BaseView {

        void onGetHospitalDetails(HospitalDetailsBean hospital);

        void onCollectComplete();
    }

    public interface FindDoctorView extends BaseView {

        /**
         * The count is passed as its own int next to the list, not taken from the list itself.
         */
        void onGetDoctorList(int actualCount, List<DoctorItemBean> doctors);
    }

    public interface DoctorDetailsView extends BaseView {

        void onGetDoctorDetails(DoctorDetailsBean doctor);

        void onCollectComplete();
    }

    public interface FindMethodView extends BaseView {

        void onGetMethodList(List<MethodItemBean> methods);
    }

    public interface MedicineMethodDetailsView extends BaseView {

        void onGetMethodDetails(MethodDetailsBean method);

        void onCollectComplete();
    }

    public interface MethodCategorySearchView extends BaseView {

        void onGetMethodCategories(List<MethodCategoryBean> methodCategories);
    }

    public interface HospitalPostView extends BaseView {

        void onHospitalPostAndEdit();

        void onGetHospitalDetails(HospitalDetailsBean hospital);

        void onGetCityList(List<Province> cities);

        /**
         * The boolean travels with the URLs so one callback can serve two upload purposes on the
         * hospital form. The implementing screen decides what each value means.
         */
        void onUploadImages(List<String> images, boolean isThumbnail);
    }

    public interface DoctorPostView extends BaseView {

        void onDoctorPostAndEdit();

        void onGetHospitalDataList(List<HospitalItemBean> hospitalItems);

        void onGetDoctorDetails(DoctorDetailsBean doctorDetails);

        /**
         * DoctorPostActivity reads only the first URL, because it uploads one thumbnail at a time.
         */
        void onUploadImages(List<String> images);
    }

    public interface GrassPostView extends BaseView {

        void onGetGrassCategories(List<GrassCategoryBean> categories);

        void onGetGrassDetails(GrassDetailsBean grass);

        void onGrassPostAndEdit();

        void onUploadImages(List<String> urls, boolean isCover);
    }

    public interface MethodPostView extends BaseView {

        void onGetMethodCategories(List<MethodCategoryBean> categoryBeans);

        void onMethodPostAndEdit();

        void onGetMethodDetails(MethodDetailsBean method);
    }
}
