// Stand-in for the Zeus pay SDK's PayOrderInfo: the order of a successful payment. Nothing reads it, and the billing
// stand-in never succeeds, so it carries nothing.
package com.zeus.pay.api.entity;

public class PayOrderInfo {
}
