// Stand-in for the channel SDK bridge (outside code, a sign-in and billing host); not the real bridge.
package com.yzjz.jh.bridge.entity;

public class BridgeRealNameInfo {
    public int stauts;
    public String idcard;
    public String birthday;
    public String realname;
}
