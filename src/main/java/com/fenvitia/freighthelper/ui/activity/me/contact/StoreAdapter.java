package com.fenvitia.freighthelper.ui.activity.me.contact;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.bean.MtqStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a store list, loaded from the delivery service's store list: the store's name, then its
 * address and whether it is marked and confirmed; and the search of a store list by name.
 */
class StoreAdapter extends BaseAdapter {

    /**
     * Only page 1 is ever requested, so at most 100 stores are listed. The count passed to
     * OnLoaded is whatever the service reports, not the list's size.
     */
    private static final int PAGE_SIZE = 100;

    /**
     * What a load found: the count of stores, or -1 when the request failed.
     */
    interface OnLoaded {
        void onLoaded(int count);
    }

    private final List<MtqStore> mStores = new ArrayList<>();

    /**
     * The names of the driver's companies, for the company list.
     */
    static List<String> corpNames(List<String> corpIds) {
        List<String> names = new ArrayList<>();
        // One name per id, in the same order, so a row's position in the company list is also its
        // index into corpIds.
        for (String corpid : corpIds) {
            names.add(CldDalKDelivery.getInstance().getCorpName(corpid));
        }
        return names;
    }

    /**
     * @param ispos 1 marked, 0 not marked, -1 either
     * @param isconfirm 1 confirmed, 0 not confirmed, -1 either
     */
    void load(final Context context, String corpid, int ispos, int isconfirm, String kwd, final OnLoaded loaded) {
        CldKDeliveryAPI.getInstance().getStoreList(corpid, ispos, isconfirm, kwd, 1, PAGE_SIZE,
                new CldKDeliveryAPI.IGetStoreListListener() {
                    @Override
                    public void onGetResult(int errCode, String errMsg, List<MtqStore> list, int count) {
                        // The list is cleared on failure too, so a failed load shows no rows
                        // rather than the previous result.
                        mStores.clear();
                        if (errCode == 0) {
                            mStores.addAll(list);
                        } else {
                            Toast.makeText(context, "获取门店失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                        notifyDataSetChanged();
                        // -1 lets a caller tell a failed request from an empty result (0).
                        loaded.onLoaded(errCode == 0 ? count : -1);
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {
                    }
                });
    }

    /**
     * Runs a store list's search on each change of its search field.
     */
    static void searchOn(EditText field, final Runnable search) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search.run();
            }
        });
    }

    /**
     * A store list's search: the stores under the list's filters whose name holds kwd, loaded here
     * and shown in found in place of the list while kwd is not empty, their count in num.
     */
    void search(Context context, String corpid, int ispos, int isconfirm, String kwd, View list, View found,
            final TextView num) {
        // With an empty kwd no request is made: the found view is hidden and the list shown again.
        found.setVisibility(kwd.isEmpty() ? View.GONE : View.VISIBLE);
        list.setVisibility(kwd.isEmpty() ? View.VISIBLE : View.GONE);
        // Cleared at once so an old count is not shown while the new search loads.
        num.setText("");
        if (!kwd.isEmpty()) {
            load(context, corpid, ispos, isconfirm, kwd, new OnLoaded() {
                @Override
                public void onLoaded(int count) {
                    num.setText(count < 0 ? "" : "找到" + count + "个门店");
                }
            });
        }
    }

    @Override
    public int getCount() {
        return mStores.size();
    }

    @Override
    public MtqStore getItem(int position) {
        return mStores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused through convertView and always use simple_list_item_2, whose text1 and
        // text2 are filled below.
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        MtqStore store = mStores.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(store.storename);
        ((TextView) view.findViewById(android.R.id.text2)).setText(store.storeaddr + "  "
                + (store.ispos == 1 ? "已标注" : "未标注") + " · " + (store.isconfirm == 1 ? "已确认" : "未确认"));
        return view;
    }
}
