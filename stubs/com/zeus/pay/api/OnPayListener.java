// Stand-in for the Zeus pay SDK's OnPayListener: the outcome of one payment request.
package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

public interface OnPayListener {
    void onPaySuccess(PayOrderInfo payOrderInfo);

    void onPayFailed(int errCode, String errMsg);

    void onPayCancel();
}
