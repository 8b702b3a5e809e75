package com.fenvitia.freighthelper.ui.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.bean.TaskSpInfo;
import com.fenvitia.freighthelper.ui.activity.task.feedback.FeedBackActivity;
import com.fenvitia.freighthelper.ui.activity.task.feedback.FeedBackDialog;
import com.fenvitia.freighthelper.ui.customview.NoScrollGridView;
import com.fenvitia.freighthelper.utils.CallUtil;
import com.fenvitia.freighthelper.utils.SPHelper;
import com.fenvitia.freighthelper.utils.TruckNaviUtil;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * One point (store) of a whole-car task, from the extras the task list hands over ("corpid",
 * "taskid", "storeid", "carlicense", "pointname", "address", "kcode", "linkman", "linkphone",
 * "total" waybills, "x"/"y" in the engine's coordinates). The driver navigates there, calls the
 * contact, records the waybills, starts, pauses and finishes the delivery (finishing goes through
 * the payment upload) and reports problems.
 */
public class TaskPointDetailActivity extends AppCompatActivity {

    private static final int REQUEST_PAYMENT = 1;

    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_getpostion)
    TextView tvGetpostion;
    @BindView(R.id.tv_startnavi)
    TextView tvStartnavi;
    @BindView(R.id.iv_titleright)
    ImageView ivTitleright;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_pointname)
    TextView tvPointname;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_kcode)
    TextView tvKcode;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.iv_simplephone)
    ImageView ivsimplephone;
    @BindView(R.id.pll_navi)
    PercentLinearLayout pllNavi;
    @BindView(R.id.tv_ordernumber)
    TextView tvOrdernumber;
    @BindView(R.id.tv_sendtitle)
    TextView tvSendtitle;
    @BindView(R.id.tv_sendname)
    TextView tvSendname;
    @BindView(R.id.tv_sendphone)
    TextView tvSendphone;
    @BindView(R.id.tv_totitle)
    TextView tvTotitle;
    @BindView(R.id.tv_toname)
    TextView tvToname;
    @BindView(R.id.tv_tophone)
    TextView tvTophone;
    @BindView(R.id.tv_totime)
    TextView tvTotime;
    @BindView(R.id.tv_totime2)
    TextView tvTotime2;
    @BindView(R.id.tv_overtime)
    TextView tvOvertime;
    @BindView(R.id.tv_overtime2)
    TextView tvOvertime2;
    @BindView(R.id.tv_shouldpay)
    TextView tvShouldpay;
    @BindView(R.id.tv_refund)
    TextView tvRefund;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.tv_payway)
    TextView tvPayway;
    @BindView(R.id.tv_realpay)
    TextView tvRealpay;
    @BindView(R.id.pll_fee_finish)
    PercentLinearLayout pllFinishFeeInfo;
    @BindView(R.id.pll_simpleinfofoot)
    PercentLinearLayout pllSimpleinfofoot;
    @BindView(R.id.pll_simpleinfofoot2)
    PercentLinearLayout pllSimpleinfofoot2;
    @BindView(R.id.tv_checkscanrecord)
    TextView tvCheckscanrecord;
    @BindView(R.id.lv_goodinfo)
    NoScrollGridView lvGoodinfo;
    @BindView(R.id.gv_goodreceipt)
    NoScrollGridView gvGoodreceipt;
    @BindView(R.id.gv_goodpic)
    NoScrollGridView gvGoodpic;
    @BindView(R.id.pll_pic)
    PercentLinearLayout pllPic;
    @BindView(R.id.pll_remark)
    PercentLinearLayout pllRemark;
    @BindView(R.id.cupll_remark)
    PercentLinearLayout cupllRemark;
    @BindView(R.id.tv_starttrans)
    TextView tvStarttrans;
    @BindView(R.id.pll_starttranspotingbtn)
    PercentLinearLayout pllStarttransportingBtn;
    @BindView(R.id.tv_stoptrans)
    TextView tvStoptrans;
    @BindView(R.id.tv_finishtrans)
    TextView tvFinishtrans;
    @BindView(R.id.pll_TransportingBtn)
    PercentLinearLayout pllTransportingBtn;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_curemark)
    TextView tvCuRemark;
    @BindView(R.id.tv_goodinfo)
    TextView tvGoodinfo;
    @BindView(R.id.tv_feeinfo)
    TextView tvFeeinfo;
    @BindView(R.id.tv_simplename)
    TextView tvsimplename;
    @BindView(R.id.tv_simplename2)
    TextView tvsimplename2;
    @BindView(R.id.tv_simplenamehint)
    TextView tvsimplenamehint;
    @BindView(R.id.tv_simplenamehint2)
    TextView tvsimplenamehint2;
    @BindView(R.id.tv_simplephone)
    TextView tvsimplephone;
    @BindView(R.id.tv_simplephone2)
    TextView tvsimplephone2;
    @BindView(R.id.pll_orderinfo)
    PercentRelativeLayout pllorderinfo;
    @BindView(R.id.pll_goodinfo)
    PercentLinearLayout pllgoodinfo;
    @BindView(R.id.pll_feeinfo)
    PercentLinearLayout pllfeeinfo;
    @BindView(R.id.pll_scaninfo)
    PercentLinearLayout pllScaninfo;
    @BindView(R.id.sv_root)
    ScrollView svroot;
    @BindView(R.id.pll_simpleinfo)
    PercentLinearLayout pllsimpleinfo;
    @BindView(R.id.pll_simpleinfo2)
    PercentLinearLayout pllsimpleinfo2;
    @BindView(R.id.prl_taskpoint)
    PercentRelativeLayout prltaskpoint;
    @BindView(R.id.tv_recnumhint)
    TextView tvRecnumhint;
    @BindView(R.id.tv_picnumhint)
    TextView tvPicnumhint;
    @BindView(R.id.pb_waiting)
    PercentRelativeLayout pb_waiting;
    @BindView(R.id.pb_waiting2)
    PercentRelativeLayout pb_waiting2;
    @BindView(R.id.tv_titleright)
    TextView tvTitleright;
    @BindView(R.id.tv_titleright2)
    TextView tvTitleright2;
    @BindView(R.id.tv_looklookfeedback)
    TextView tvLookFeedback;
    @BindView(R.id.tv_kcodehint)
    TextView tvKcodehint;
    @BindView(R.id.prl_looklookfeedback)
    PercentRelativeLayout prlLookFeedback;
    @BindView(R.id.v_link)
    View vLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_point_detail);
        ButterKnife.bind(this);
        tvTitle.setText("任务点详情");
        Intent intent = getIntent();
        tvPointname.setText(intent.getStringExtra("pointname"));
        tvAddress.setText(intent.getStringExtra("address"));
        tvKcode.setText(intent.getStringExtra("kcode"));
        tvsimplename.setText(intent.getStringExtra("linkman"));
        tvsimplephone.setText(intent.getStringExtra("linkphone"));
        showStatus("待运输");
    }

    private void showStatus(String status) {
        tvStatus.setText(status);
        boolean running = "运输中".equals(status);
        pllStarttransportingBtn.setVisibility(running ? View.GONE : View.VISIBLE);
        pllTransportingBtn.setVisibility(running ? View.VISIBLE : View.GONE);
    }

    /**
     * The task this point belongs to becomes the task changed last (its truck's state is asked for
     * by that).
     */
    private void markModified() {
        Intent intent = getIntent();
        SPHelper.getInstance(this).setRecentModifyTask(new TaskSpInfo(intent.getStringExtra("corpid"),
                intent.getStringExtra("taskid"), intent.getStringExtra("carlicense")));
    }

    @OnClick({R.id.iv_titleleft, R.id.tv_getpostion, R.id.tv_startnavi, R.id.iv_titleright, R.id.tv_kcode,
            R.id.tv_sendphone, R.id.tv_tophone, R.id.tv_checkscanrecord, R.id.tv_starttrans, R.id.tv_stoptrans,
            R.id.tv_finishtrans, R.id.tv_simplephone, R.id.tv_simplephone2, R.id.prl_taskpoint, R.id.pb_waiting,
            R.id.tv_titleright, R.id.tv_titleright2, R.id.prl_looklookfeedback})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                finish();
                break;
            case R.id.tv_getpostion:
            case R.id.prl_taskpoint:
                Toast.makeText(this, tvAddress.getText(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_startnavi:
                TruckNaviUtil.naviTo(this, getIntent().getIntExtra("x", 0), getIntent().getIntExtra("y", 0),
                        tvPointname.getText().toString(), tvAddress.getText().toString());
                break;
            case R.id.tv_kcode:
                Toast.makeText(this, "K码：" + tvKcode.getText(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_sendphone:
            case R.id.tv_tophone:
            case R.id.tv_simplephone:
            case R.id.tv_simplephone2:
                String phone = ((TextView) view).getText().toString();
                if (CallUtil.isNumberLegal(phone)) {
                    CallUtil.call(this, phone);
                } else {
                    Toast.makeText(this, "无效的电话号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_checkscanrecord:
                startActivity(new Intent(getIntent()).setClass(this, WayBillNumberActivity.class));
                break;
            case R.id.tv_starttrans:
                markModified();
                showStatus("运输中");
                break;
            case R.id.tv_stoptrans:
                markModified();
                showStatus("已暂停");
                break;
            case R.id.tv_finishtrans:
                startActivityForResult(new Intent(getIntent()).setClass(this, UploadPaymentActivity.class), REQUEST_PAYMENT);
                break;
            case R.id.iv_titleright:
            case R.id.tv_titleright:
            case R.id.tv_titleright2:
                new FeedBackDialog(this, getIntent().getStringExtra("taskid"), getIntent().getStringExtra("storeid")).show();
                break;
            case R.id.prl_looklookfeedback:
                startActivity(new Intent(getIntent()).setClass(this, FeedBackActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAYMENT && resultCode == RESULT_OK) {
            markModified();
            showStatus("已完成");
            pllStarttransportingBtn.setVisibility(View.GONE);
        }
    }
}
