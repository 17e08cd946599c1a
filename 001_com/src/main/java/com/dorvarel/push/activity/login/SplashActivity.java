/*
 * Runs at launch to set up a security engine, clear a pending ReLogin flag and hand over to
 * WelcomeActivity. The isFirstIn preference decides whether this is the first run: when it is
 * absent, the app's file folder is deleted recursively and default preferences, including empty
 * stored credentials, are written before moving on. Both branches open WelcomeActivity only when
 * AppManager has no live instance of it, and both call finish, so this screen does not stay on the
 * back stack.
 */
package com.dorvarel.push.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorvarel.push.activity.base.AppManager;
import com.dorvarel.push.config.MySharedPreferences;
import com.dorvarel.push.config.UrlUtils;
import com.velrolor.GlobalSecurityEngine;
import com.velrolor.Olym_Device_SecurityEngine;
import com.velrolor.api.SecEngineException;
import com.orhanobut.logger.Logger;

import java.io.File;

public class SplashActivity extends Activity {
    private Olym_Device_SecurityEngine olymDeviceSecurityEngine;
    private GlobalSecurityEngine mGlobalSecurityEngine;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failure here is only logged, and startup continues either way.
            olymDeviceSecurityEngine = Olym_Device_SecurityEngine.getInstance();
            olymDeviceSecurityEngine.initSecurityEngineWithNtls(getBaseContext());
            olymDeviceSecurityEngine.setIBCServer(UrlUtils.getIBCServer());
        } catch (SecEngineException e) {
            e.printStackTrace();
            Logger.d("SM9初始化异常----------------->"+e.getMessage());
        }
        if(!TextUtils.isEmpty(MySharedPreferences.getValueByKey(this,"ReLogin"))){
            MySharedPreferences.remove(this,"ReLogin");
        }
        // Any stored isFirstIn value, even "false", means the app has run before.
        if (null != MySharedPreferences.getValueByKey(this,"isFirstIn")) {
            Activity activity = AppManager.getAppManager().getActivity(WelcomeActivity.class);
            if (activity == null || activity.isFinishing()) {
                Intent intent = new Intent(this, WelcomeActivity.class);
                startActivity(intent);
            }
            finish();
        } else {
            // On the first run, everything under the file path is removed, including the folder
            // itself.
            File file = new File(UrlUtils.getFilePath() + "/");
            RecursionDeleteFile(file);
            MySharedPreferences.save(this, "isFirstIn", "false");
            MySharedPreferences.save(this,"theme","1");
            MySharedPreferences.save(this,"2","1");
            MySharedPreferences.save(this,"userID","");
            MySharedPreferences.save(this,"userpwd","");
            Activity activity = AppManager.getAppManager().getActivity(WelcomeActivity.class);
            if (activity == null || activity.isFinishing()) {
                Intent intent = new Intent(this, WelcomeActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * Deletes depth-first: a file is deleted directly and a directory only after its children. A
     * null from listFiles is treated like an empty folder, and a path that is neither a file nor a
     * directory, such as one that does not exist, is left alone.
     */
    public void RecursionDeleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if(file.isDirectory()){
            File[] childFile = file.listFiles();
            if(childFile == null || childFile.length == 0){
                file.delete();
                return;
            }
            for(File childrens : childFile){
                RecursionDeleteFile(childrens);
            }
            file.delete();
        }
    }
}
