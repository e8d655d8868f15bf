package com.solnenix.twowheeler.bean.leaseorder;

/**
 * 微信支付结束通知
 */
public class FinishWxPayEvent {
}
