package com.solnenix.twowheeler.bean.event;

/**
 * 用户已登录的标记
 */
public class LoginFinishEvent {
}
