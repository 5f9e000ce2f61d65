// Stand-in for the channel SDK bridge (outside code, a sign-in and billing host); not the real bridge.
package com.yzjz.jh.bridge.enums;

public enum BridgeRoleInfoDataTypeEnum {
    TYPE_CREATE_ROLE, TYPE_ROLE_LOGIN, TYPE_ROLE_LEVEL_UP, TYPE_ROLE_LOGOUT, TYPE_OTHER
}
