/*
 * Shows the sender or receiver address book list, chosen by the type passed to newInstance, and
 * keeps it in step with address edits and a search keyword. The type is stored in the arguments,
 * read in onCreate, and used during view setup to pick AddressBookManager's sender or receiver
 * list. An AddressModifyEvent triggers a redraw only for the matching type. The last keyword given
 * to setSearchkey is applied again before that redraw.
 */
package com.fenvitia.fastline.ui.activity.delivery.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenvitia.fastline.adapter.FastlineAddressListAdapter;
import com.fenvitia.fastline.bean.eventbus.AddressModifyEvent;
import com.fenvitia.fastline.manager.AddressBookManager;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.base.BaseButterKnifeFragment;
import com.fenvitia.freighthelper.bean.AddressBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 地址列表页面
 */

public class FastLineAddressListFragment extends BaseButterKnifeFragment{
    @BindView(R.id.base_recyleview)
    RecyclerView mRecylerView;
    @BindView(R.id.tab_list_refresh)
    SwipeRefreshLayout tabListRefresh;
    private static final String ARG_PARAM1 = "ARG_PARAM1"; // 1是发送方，2是接收方


    private ArrayList<AddressBean> mAddressList = new ArrayList<>();
    private ArrayList<AddressBean> mShowAddressList = new ArrayList<>();
    private FastlineAddressListAdapter adapter;
    /**
     * Holds 1 or 2 as set by newInstance; it stays 0 when no arguments were supplied.
     */
    private int mType;
    Unbinder unbinder;
    private String mSearchKeyWord;


    public FastLineAddressListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory rather than the empty constructor, so the type is carried in the arguments
     * Bundle that the framework keeps when it re-creates the fragment.
     */
    public static FastLineAddressListFragment newInstance(int type) {
        FastLineAddressListFragment fragment = new FastLineAddressListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_base_tab_list;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        tabListRefresh.setEnabled(false);
        mRecylerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Type 1 takes the sender list and type 2 the receiver list; for any other value no
        // adapter is created and the RecyclerView gets null.
        if(mType == 1){
            adapter = new FastlineAddressListAdapter(getActivity(),
                    AddressBookManager.getInstance().getmSenderAddressList(), mType);
        }else if(mType == 2){
            adapter = new FastlineAddressListAdapter(getActivity(),
                    AddressBookManager.getInstance().getmReceiveAddressList(), mType);
        }
        mRecylerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mType is set here in onCreate, which the framework runs before the fragment's view is
        // created.
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_PARAM1);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(AddressModifyEvent event){
        // Events for the other address type are ignored; for example, a receiver change (2) leaves
        // the sender list (1) untouched.
        if(event.mType == mType) {
            // Applies the stored keyword again so the redraw stays filtered by the current search.
            adapter.setSearchkey(mSearchKeyWord);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter must already exist, so call this only after the view is set up; the key is also
     * kept for later AddressModifyEvent redraws.
     */
    public void setSearchkey(String key){
        this.mSearchKeyWord =  key;
        adapter.setSearchkey(key);
    }

}
