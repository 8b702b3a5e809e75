package com.fenvitia.fastline.ui.activity.delivery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvitia.fastline.bean.eventbus.UpdateMyFastLineOrderEvent;
import com.fenvitia.fastline.manager.FastLineOrderManager;
import com.fenvitia.fastline.ui.activity.order.FastLineOrderStatusActivity;
import com.fenvitia.fastline.ui.activity.order.FastLinePickupStatusActivity;
import com.fenvitia.fastline.ui.contract.FastLineGatheringContract;
import com.fenvitia.fastline.ui.presenter.FastLineGatheringPresenter;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.utils.WaitingProgressTool;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * 收款页：现金收款，或出示微信/支付宝收款二维码并轮询支付状态。
 * 收款成功后以结果码30、"payStatus"交回，从我的订单来则刷新订单列表；下单、揽件后收款则进入其结果页。
 */
public class FastLineGatheringActivity extends AppCompatActivity implements FastLineGatheringContract.View,
        View.OnClickListener {

    private FastLineGatheringContract.Presenter mPresenter;
    private String mOrderid;
    private int mFeeType;
    private ImageView ivQcode;
    private TextView tvStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fastline_gathering);
        mOrderid = getIntent().getStringExtra("orderid");
        // Order id and fee type go with every pay and status call. A missing "pay_money" shows 0元,
        // and ###.## drops trailing zeros, e.g. 1250 shows "12.5元" and 1200 shows "12元".
        mFeeType = getIntent().getIntExtra("fee_type", FastLineOrderManager.FeeType.TOTAL);
        // 金额单位为分
        float payMoney = getIntent().getIntExtra("pay_money", 0) / 100.0f;
        ((TextView) findViewById(R.id.tv_gathering_money)).setText(new DecimalFormat("###.##").format(payMoney) + "元");
        ivQcode = (ImageView) findViewById(R.id.iv_gathering_qcode);
        tvStatus = (TextView) findViewById(R.id.tv_gathering_status);
        findViewById(R.id.gathering_back).setOnClickListener(this);
        findViewById(R.id.btn_gathering_cash).setOnClickListener(this);
        findViewById(R.id.btn_gathering_wechat).setOnClickListener(this);
        findViewById(R.id.btn_gathering_alipay).setOnClickListener(this);
        // Answers come back through this activity's View methods, and they may arrive after the
        // activity is destroyed.
        mPresenter = new FastLineGatheringPresenter();
        mPresenter.addView(this);
    }

    @Override
    protected void onDestroy() {
        // the view stays attached: a payment answer still out when the screen goes reaches it, and
        // isDestroyed() below lets it end there
        mPresenter.getPayState(false, mOrderid, mFeeType);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gathering_back:
                finish();
                break;
            case R.id.btn_gathering_cash:
                // Cash has no online pay name, so 0 is passed. The answer comes back in
                // finishCashPay.
                mPresenter.payOrder(mOrderid, mFeeType, FastLineOrderManager.PayType.CASH, 0);
                break;
            case R.id.btn_gathering_wechat:
                // Online payment first fetches a QR link; showQcode then starts polling the pay
                // status.
                mPresenter.payOrder(mOrderid, mFeeType, FastLineOrderManager.PayType.ONLINE_PAY,
                        FastLineOrderManager.OnlinePayName.Wechat);
                break;
            case R.id.btn_gathering_alipay:
                mPresenter.payOrder(mOrderid, mFeeType, FastLineOrderManager.PayType.ONLINE_PAY,
                        FastLineOrderManager.OnlinePayName.Alipay);
                break;
        }
    }

    @Override
    public void showQcode(String qcodeLink, int errCode, String errMsg, int payName) {
        // The answer may arrive after the screen is gone, and drawing then would touch a destroyed
        // activity.
        if (isDestroyed()) {
            return;
        }
        if (errCode != 0) {
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        ivQcode.setImageBitmap(createQcode(qcodeLink));
        // Any payName other than Wechat is shown as Alipay.
        tvStatus.setText(payName == FastLineOrderManager.OnlinePayName.Wechat ? "请用微信扫码付款" : "请用支付宝扫码付款");
        // Polling starts only after a QR code is shown, so a failed link never polls.
        mPresenter.getPayState(true, mOrderid, mFeeType);
    }

    @Override
    public void showProgress() {
        WaitingProgressTool.showProgress(this);
    }

    @Override
    public void hideProgress() {
        WaitingProgressTool.closeshowProgress();
    }

    @Override
    public void showPayStatus(boolean isPay) {
        // A false status changes nothing on screen.
        if (isPay) {
            onPaid();
        }
    }

    @Override
    public void finishCashPay(int errCode, String errMsg) {
        // Cash skips the QR code and the polling; success goes straight to onPaid().
        if (errCode == 0) {
            onPaid();
        } else {
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        }
    }

    private void onPaid() {
        // Late answers after destruction are dropped here, so no result is set and no page is
        // started from a destroyed screen.
        if (isDestroyed()) {
            return;
        }
        Toast.makeText(this, "收款成功", Toast.LENGTH_SHORT).show();
        // Result code 30 with "payStatus" true tells the opener the order is paid, whichever page
        // follows.
        setResult(30, new Intent().putExtra("payStatus", true));
        Intent intent = null;
        // The flags are checked in this order and only the first true one counts. Coming from my
        // order list opens no page; the list refreshes through the event instead.
        if (getIntent().getBooleanExtra("from_my_order_list", false)) {
            EventBus.getDefault().post(new UpdateMyFastLineOrderEvent());
        } else if (getIntent().getBooleanExtra("from_order", false)) {
            intent = new Intent(this, FastLineOrderStatusActivity.class);
            intent.putExtra("orderStatus", true);
        } else if (getIntent().getBooleanExtra("from_pick_up", false)) {
            intent = new Intent(this, FastLinePickupStatusActivity.class);
        }
        if (intent != null) {
            // Both result pages receive the same "express_detail" unchanged.
            intent.putExtra("express_detail", getIntent().getStringExtra("express_detail"));
            startActivity(intent);
        }
        // Finishes in every case, so the user returns to the opener or sees only the result page.
        finish();
    }

    private Bitmap createQcode(String content) {
        // QRCodeWriter is asked for the same size as the bitmap, so matrix cells map one to one
        // onto pixels.
        int size = getResources().getDimensionPixelSize(R.dimen.fastline_qcode_size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException e) {
            // On an encoding failure the blank bitmap is still returned, never null.
            e.printStackTrace();
        }
        return bitmap;
    }
}
