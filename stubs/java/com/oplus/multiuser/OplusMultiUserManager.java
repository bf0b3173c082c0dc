package com.oplus.multiuser;

import android.content.Context;
import android.content.pm.UserInfo;
import android.os.UserManager;

/** Stand-in for the device's hidden multi-user API: the study user is the user named "study-center". */
public class OplusMultiUserManager {
    public static int getStudyUserId(Context context) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        for (UserInfo user : userManager.getUsers()) {
            if ("study-center".equals(user.name)) return user.id;
        }
        return -1;
    }
}
