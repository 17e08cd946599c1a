/*
 * Subclasses JCommonService unchanged, giving JPush a service class inside this app's package.
 */
package com.dorvarel.push.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
