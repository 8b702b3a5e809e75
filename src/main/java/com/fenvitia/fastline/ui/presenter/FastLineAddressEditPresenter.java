/*
 * Backs the address edit screen by loading region data on demand, resolving a region code and
 * saving the address. selectArea shows the area picker at once when CityDataManager reports its
 * data loaded. Otherwise it runs initMapData on an io thread and shows the picker on the main
 * thread once that succeeds. addAddress fills an AddressBean from the form fields, gets its
 * regioncode from getRegioncode, and then uploads the bean as new or edits an existing entry.
 * Either way, the view's onFinishView is called with success meaning errCode 0.
 */
package com.fenvitia.fastline.ui.presenter;

import cld.navi.region.CldRegionEx;

import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.fenvitia.fastline.manager.AddressBookManager;
import com.fenvitia.fastline.manager.CityDataManager;
import com.fenvitia.fastline.ui.contract.FastLineAddressEditContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 修改添加地址-控制器
 */

public class FastLineAddressEditPresenter extends
        FastLineAddressEditContract.presenter {

    @Override
    public void selectArea() {

        if(CityDataManager.getInstance().isLoad()){
            getView().showAreaPicker();
        }else {
            getView().showProgress();
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                    // A false result is turned into onError, so onNext only ever receives true and
                    // the loaded flag below is set to true.
                    boolean ret = CityDataManager.getInstance ().initMapData ();
                    CldRegionEx.getInstance();
                    if(ret) {
                        e.onNext(ret);
                    }else{
                        e.onError(new Throwable("初始化失败"));
                    }


                }
            }).subscribeOn(Schedulers.io()) //子线程
                    .observeOn(AndroidSchedulers.mainThread()) //主线程
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean load) {
                            // Records the successful load so the next selectArea call skips
                            // initMapData and goes straight to the picker.
                            CityDataManager.getInstance ().setLoad(load);
                            getView().hideProgress();
                            getView().showAreaPicker();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.getMessage();
                            // On failure the progress is hidden but no picker appears and the
                            // loaded flag is not set, so the next selectArea call retries the
                            // load.
                            getView().hideProgress();
                        }

                        @Override
                        public void onComplete() {
                            getView().hideProgress();
                        }
                    });

        }
    }

    @Override
    public void addAddress(String name, String phone, String regionname, String areaName, String address, int addressType, long lid, int position) {
        CldSapKDeliveryParam.AddressBean bean = new CldSapKDeliveryParam.AddressBean ();
        CldRegionEx.getInstance();
        // A result of 0 means neither a district nor a city matched; the bean is still saved with
        // that code.
        int regioncode = getRegioncode(regionname, areaName);

        bean.type = addressType;
        bean.name = name;
        bean.phone = phone;
        bean.regionname = regionname;
        bean.regioncode = regioncode;
        bean.address = address;
        // Stored in whole seconds; integer division truncates, e.g. 12,345 ms becomes 12.
        bean.addtime = System.currentTimeMillis() / 1000;
        bean.lid = lid;
        addAddress(bean,position);
    }

    private void addAddress(CldSapKDeliveryParam.AddressBean bean, int position) {
        getView().showProgress();

        // Position -1 marks a new address; any other value is the index passed to editAddress for
        // the entry being replaced.
        if(position == -1){
            AddressBookManager.getInstance().uploadAddress(bean, new AddressBookManager.IDealAddress() {
                @Override
                public void onGetRusult(int errCode, String errMsg) {
                    // The view gets true only for errCode 0 and receives the server message in
                    // both cases.
                    getView().onFinishView(errCode == 0,errMsg);
                }
            });

        }else{
            AddressBookManager.getInstance().editAddress(bean, position, new AddressBookManager.IDealAddress() {
                @Override
                public void onGetRusult(int errCode, String errMsg) {
                    getView().onFinishView(errCode == 0,errMsg);
                }
            });
        }
    }

    /**
     * 获取县区id
     */
    @Override
    public int getRegioncode(String regionname, String areaName) {
        CldRegionEx mRegionVoice = CldRegionEx.getInstance();
        int regioncode = 0;

        //先获取县区id
        //去掉最后的“市”字
        if (areaName.endsWith("市")) {
            // Removes a single trailing 市 so the search uses the bare place name.
            areaName = areaName.substring(0, areaName.length() - 1);
        }

        ArrayList<CldRegionEx.DistrictLevel> districtLevelList = mRegionVoice.searchDistrict(areaName);
        CldRegionEx.DistrictLevel districtLevel = null;
        if (districtLevelList != null) {
            // Only the first match is used; later matches are ignored.
            districtLevel = districtLevelList.get(0);
        }
        if (districtLevel != null) {
            regioncode = districtLevel.id;
        }

        //如果没获取到县区id，就查询城市id
        if (regioncode == 0) {
            //尝试取city
            ArrayList<CldRegionEx.CityLevel> cityLevelList = mRegionVoice.searchCity(areaName);
            // City search reuses the same trimmed areaName that the district search used.
            CldRegionEx.CityLevel cityLevel = null;
            if (cityLevelList != null) {
                cityLevel = cityLevelList.get(0);
            }
            if (cityLevel != null) {
                regioncode = cityLevel.id;
            }

            // 如果还没获取到县区id, 就截取第一个逗号与最后一个逗号之间的内容作为城市查询id
            if (regioncode == 0) {
                // Example: regionname "a,b,c" gives firstComma 1 and lastComma 3, so "b" is
                // searched, while "a,b,c,d" searches "b,c". With one comma or none, lastComma
                // equals firstComma and this step is skipped.
                int firstComma = regionname.indexOf(",");
                int lastComma = regionname.lastIndexOf(",");
                if (lastComma > firstComma) {
                    areaName = regionname.substring(firstComma + 1, lastComma);
                    cityLevelList = mRegionVoice.searchCity(areaName);
                    if (cityLevelList != null) {
                        cityLevel = cityLevelList.get(0);
                    }
                    if (cityLevel != null) {
                        regioncode = cityLevel.id;
                    }
                }
            }
        }
        // Lookup order is district, then city, then the middle of regionname; 0 means all three
        // failed.
        return regioncode;
    }

}
