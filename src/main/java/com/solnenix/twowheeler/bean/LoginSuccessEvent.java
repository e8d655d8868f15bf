/*
 * Has no fields, so receivers can act only on its class type.
 */
package com.solnenix.twowheeler.bean;

public class LoginSuccessEvent {
}
