/*
 * Keeps an in-memory address book for the first corp id, split into a full list plus sender and
 * receiver lists, and mirrors server operations into it. getAllAddressList rebuilds the lists from
 * the server, while uploadAddress, editAddress and deleteAddress send one change and apply it
 * locally only when the result code is 0. Each operation then reports its result through
 * IDealAddress, so callers should read the getters inside that callback. The getters hand out the
 * live lists, so callers see later changes made here.
 */
package com.fenvitia.fastline.manager;

import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.belbetra.ols.tools.model.ICldResultListener;

import java.util.ArrayList;
import java.util.List;

public class AddressBookManager {

    private ArrayList<CldSapKDeliveryParam.AddressBean> mSenderAddressList = new ArrayList<>();

    private ArrayList<CldSapKDeliveryParam.AddressBean> mReceiveAddressList = new ArrayList<>();

    /**
     * Replaced by the server's list on a successful fetch and prepended to on upload; it can also
     * hold beans whose type is neither sender nor receiver.
     */
    private ArrayList<CldSapKDeliveryParam.AddressBean> mTotalAddressList = new ArrayList<>();

    private CldSapKDeliveryParam.AddressBean mCurAddress;

    private static AddressBookManager mAddressBookManager = null;


    /**
     * Called exactly once per request, whatever the result code, and never null-checked, so every
     * caller must pass a listener.
     */
    public interface IDealAddress {
        void onGetRusult(int errCode, String errMsg);
    }

    /**
     * Creates the shared instance on first call, so every caller then works on the same three
     * lists.
     */
    public static AddressBookManager getInstance(){
        if(mAddressBookManager==null){
            mAddressBookManager=new AddressBookManager();
        }
        return mAddressBookManager;
    }

    public ArrayList<CldSapKDeliveryParam.AddressBean> getmSenderAddressList() {
        return mSenderAddressList;
    }

    public void setmSenderAddressList(ArrayList<CldSapKDeliveryParam.AddressBean> mSenderAddressList) {
        this.mSenderAddressList = mSenderAddressList;
    }

    public ArrayList<CldSapKDeliveryParam.AddressBean> getmReceiveAddressList() {
        return mReceiveAddressList;
    }

    public void setmReceiveAddressList(ArrayList<CldSapKDeliveryParam.AddressBean> mReceiveAddressList) {
        this.mReceiveAddressList = mReceiveAddressList;
    }

    /**
     * Values compared against AddressBean.type when sorting beans into the sender and receiver
     * lists.
     */
    public static class AddressType {
        public static final int ALL = 0;
        public static final int SENDER = 1;
        public static final int RECEIVER = 2;
    }

    /**
     * 获取通讯录
     */
    public void getAllAddressList(int typeId, final IDealAddress listener) {
        final String corpid = CldDalKDelivery.getInstance().getFirstCorpId();
        CldKDeliveryAPI.getInstance().getAddressList(corpid, typeId, -1, "", 100, 1, new CldKDeliveryAPI.IAdressListListener() {
            @Override
            public void onGetResult(int errCode, List<CldSapKDeliveryParam.AddressBean> dictionaryBeanList, int count) {
                // A failure or an empty result leaves all three lists unchanged, but the listener
                // is still called below.
                if (errCode == 0 && count > 0) {
                    // The cast requires the API to hand back an ArrayList, and the total list then
                    // is that same list object.
                    mTotalAddressList = (ArrayList<CldSapKDeliveryParam.AddressBean>) dictionaryBeanList;
                    // Cleared in place rather than replaced, so list references already taken from
                    // the getters stay current.
                    mSenderAddressList.clear();
                    mReceiveAddressList.clear();
                    for (int i = 0; i < dictionaryBeanList.size(); i++) {
                        CldSapKDeliveryParam.AddressBean bean = dictionaryBeanList.get(i);
                        // Beans whose type is neither 1 nor 2 end up only in the total list.
                        if (bean.type == AddressType.SENDER) {
                            mSenderAddressList.add(bean);
                        } else if (bean.type == AddressType.RECEIVER) {
                            mReceiveAddressList.add(bean);
                        }
                    }
                }
                // The message passed on is always empty here, even when errCode reports a failure.
                listener.onGetRusult(errCode, "");
            }

            @Override
            public void onGetReqKey(String reqKey) {

            }
        });
    }

    /**
     * 上传地址信息到服务器
     *
     * @param bean 地址信息
     * @param listener 操作结果
     */
    public void uploadAddress(final CldSapKDeliveryParam.AddressBean bean, final IDealAddress listener) {
        final String corpid = CldDalKDelivery.getInstance().getFirstCorpId();

        CldKDeliveryAPI.getInstance().uploadAddress(corpid,
                bean.lid,
                bean.type,
                bean.regioncode,
                bean.regionname,
                bean.name,
                bean.phone,
                bean.address,
                bean.x,
                bean.y,
                bean.addtime,
                new CldKDeliveryAPI.IUpdateAdressListener() {
                    @Override
                    public void onGetResult(int errCode, long addressId, long addtime, String errMsg) {
                        // On success the server's id and time are written into the caller's bean,
                        // so the caller, the per-type list and the total list all share one
                        // updated object.
                        if (errCode == 0) {
                            bean.addtime = addtime;
                            bean.lid = addressId;
                            if (bean.type == AddressType.SENDER) {
                                mSenderAddressList.add(0, bean);
                            } else {
                                mReceiveAddressList.add(0, bean);
                            }
                            mTotalAddressList.add(0, bean);
                        }
                        listener.onGetRusult(errCode, errMsg);
                    }

                    @Override
                    public void onGetReqKey(String s) {

                    }
                });
    }

    /**
     * 编辑地址
     *
     * @param bean 地址信息
     * @param index 本地index
     * @param listener 操作结果
     */
    public void editAddress(final CldSapKDeliveryParam.AddressBean bean, final int index, final IDealAddress listener) {
        final String corpid = CldDalKDelivery.getInstance().getFirstCorpId();
        // Sends the same upload request as uploadAddress, carrying the bean's current lid.
        CldKDeliveryAPI.getInstance().uploadAddress(corpid,
                bean.lid,
                bean.type,
                bean.regioncode,
                bean.regionname,
                bean.name,
                bean.phone,
                bean.address,
                bean.x,
                bean.y,
                bean.addtime,
                new CldKDeliveryAPI.IUpdateAdressListener() {
                    @Override
                    public void onGetResult(int errCode, long addressId, long addtime, String errMsg) {
                        if (errCode == 0) {
                            bean.addtime = addtime;
                            bean.lid = addressId;
                            if (bean.type == AddressType.SENDER) {
                                // index must be the bean's position in the list matching its type;
                                // set replaces in place and throws if index is out of range, and
                                // the total list is not touched.
                                mSenderAddressList.set(index, bean);
                            } else {
                                mReceiveAddressList.set(index, bean);
                            }
                        }
                        listener.onGetRusult(errCode, errMsg);
                    }

                    @Override
                    public void onGetReqKey(String s) {

                    }
                });
    }

    /**
     * 删除地址
     *
     * @param bean 地址信息
     * @param index 本地index
     * @param listener 操作结果
     */
    public void deleteAddress(final CldSapKDeliveryParam.AddressBean bean, final int index, final IDealAddress listener) {
        final String corpid = CldDalKDelivery.getInstance().getFirstCorpId();
        // Integer division turns milliseconds into whole seconds, for example 12345 ms becomes 12.
        long currentTime = System.currentTimeMillis() / 1000L;
        CldKDeliveryAPI.getInstance().deleteAddress(corpid,
                bean.lid,
                currentTime,
                new ICldResultListener() {
                    @Override
                    public void onGetResult(int errCode) {
                        if (errCode == 0) {
                            if (bean.type == AddressType.SENDER) {
                                // remove(int) deletes by position, so index must still match the
                                // bean's place in its per-type list when the reply arrives.
                                mSenderAddressList.remove(index);
                            } else {
                                mReceiveAddressList.remove(index);
                            }
                        }
                        // The message is always empty for deletions.
                        listener.onGetRusult(errCode, "");

                    }
                });
    }
}
