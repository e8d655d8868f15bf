package com.solnenix.twowheeler.activity;

/**
 * Code entry of registration (RegisterActivity passes the number's verify "state"): the code sent
 * to Constant.phone is checked and the number logged in with it, which opens the new account,
 * the same steps as CheckCodeActivity.
 */
public class RegistVerifyCodeActivity extends CheckCodeActivity {
}
