/*
 * Stand-in for XXPermissions 6.x (com.hjq.permissions), interface OnPermission: the result of
 * XXPermissions.request. hasPermission gets the granted permissions (isAll when every requested
 * one is granted); noPermission gets the refused ones (quick when at least one of them can no
 * longer be asked for, i.e. "don't ask again").
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);
}
