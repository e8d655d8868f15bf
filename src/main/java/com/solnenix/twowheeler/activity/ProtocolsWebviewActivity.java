package com.solnenix.twowheeler.activity;

/**
 * The agreement page the consent dialog, login, register, settings and the riding instructions
 * open with a "title" extra: ProtocolsActivity's screen under the name they start.
 */
public class ProtocolsWebviewActivity extends ProtocolsActivity {
}
